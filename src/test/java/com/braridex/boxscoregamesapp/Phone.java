package com.braridex.boxscoregamesapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.activities.MainActivity;

import gameserver.GameServer;

import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone's part, which Robolectric only records: starts the activities and services the app
 * asks for, runs the main looper, and reads the screen on top. Its test is the start
 * (build/start.sh), which surefire runs only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    /** The back stack, bottom first, with the request code each was started for (-1: none). */
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final List<Integer> requestCodes = new ArrayList<>();
    /** Intents for other apps (mail, store, share, text message), in the order the app sent them. */
    public static final List<Intent> outside = new ArrayList<>();

    /** The launcher's tap on the app icon, on a clean back stack; returns the screen then on top. */
    public static Activity launch() {
        stack.clear();
        requestCodes.clear();
        outside.clear();
        // the phone's one camera, a front one
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, front);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        push(launcher, -1);
        return settle();
    }

    public static Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and what the app asks for until nothing is left; returns the top. */
    public static Activity settle() {
        Application app = RuntimeEnvironment.getApplication();
        boolean busy = true;
        while (busy) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                busy = true;
            }
            IntentForResult started;
            while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                    // the phone's permission dialog: the test answers it (getLastRequestedPermission)
                } else if (started.intent.getComponent() == null) {
                    outside.add(started.intent);
                } else {
                    stack.get(stack.size() - 1).pause().stop();
                    push(started.intent, started.requestCode);
                }
                busy = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    pop(i);
                    busy = true;
                }
            }
        }
        return top();
    }

    /** Settles the phone until done holds: the server's answers arrive from OkHttp's threads. */
    public static void settleUntil(BooleanSupplier done) {
        for (int tries = 0; !done.getAsBoolean(); tries++) {
            assertTrue("timed out on " + screen(), tries < 500);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            settle();
        }
    }

    /**
     * Runs only the main looper until done holds, for screens built apart from the back stack:
     * what they start stays with Robolectric for the test to read.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Gives requests whose replies change nothing on screen the time to arrive and run. */
    public static void waitForReplies() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    /** Lets the given time pass on the main looper, drawing the top screen every frame, as animations need. */
    public static void frames(long millis) {
        for (long passed = 0; passed < millis; passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View decor = top().getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The top activity's class name, then its visible texts in order, one a line (a shown dialog's after). */
    public static String screen() {
        StringBuilder out = new StringBuilder(top().getClass().getName());
        texts(top().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static void push(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(activity, intent).setup());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes a finished activity off the stack; the one uncovered gets its result and comes back. */
    private static void pop(int index) {
        boolean wasTop = index == stack.size() - 1;
        Activity finished = stack.get(index).get();
        if (wasTop) {
            stack.get(index).pause().stop();
        }
        stack.remove(index).destroy();
        int requestCode = requestCodes.remove(index);
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> uncovered = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                shadowOf(uncovered.get()).callOnActivityResult(requestCode,
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            uncovered.restart().start().resume();
        }
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        try {
            Class<?> service = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(service)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) service, intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService((Class<? extends Service>) service, intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append('\n').append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The start: a fresh install launched from the launcher, with the stand-in game server. */
    @Test
    public void start() throws IOException {
        GameServer.start(RuntimeEnvironment.getApplication());
        launch();
        try (FileWriter screen = new FileWriter(System.getProperty("screenFile", "target/screen.txt"))) {
            screen.write(screen() + "\n");
        }
    }
}
