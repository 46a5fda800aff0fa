/*
 * Tests the player-photo flow from start to end: a picture taken from the lobby's camera block,
 * dressed on SelectBodyActivity with two seek bars, then saved and uploaded, shared, reported, or
 * refused when its file cannot be written. Uploads land in a TemporaryFolder whose path is given
 * through the "s3.folder" system property, so the tests check for files under it. takePicture and
 * dress are the steps the tests share. waitFor pumps the main looper a bounded number of times,
 * because composing, uploading and loading finish off the main thread.
 */
package com.braridex.boxscoregamesapp.activities.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.activities.MainActivity;
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TTGameBoardActivity;
import com.braridex.boxscoregamesapp.models.GameCode;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The player photo: taken with the phone's front camera, dressed, saved and uploaded, shared, reported. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPhotoTest {

    /**
     * The folder is made anew for each test; uploaded pictures appear in its
     * boxscore-user-pictures subfolder, named by user id.
     */
    @Rule public TemporaryFolder s3 = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore pref = PreferenceStore.INSTANCE;
    /**
     * The three permissions the camera screen must request; takePicture grants them before
     * launching.
     */
    private final String[] media = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String userId;

    @Before
    public void setUp() throws Exception {
        TestUsers.signIn("Ann");
        // The signed-in user's id names the uploaded file; "" is returned if no id was stored.
        userId = pref.getString(app, pref.getUserIdKey(), "");
        // Set before any step uploads, and cleared in tearDown so that later tests do not inherit
        // it.
        System.setProperty("s3.folder", s3.getRoot().getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("s3.folder");
    }

    @Test
    public void pictureTakenDressedAndSavedIsTheUsersPhotoInTheStoreAndOnTheGameBoard() throws Exception {
        SelectBodyActivity body = takePicture();
        // The camera passes the taken picture's path to SelectBodyActivity as an intent extra.
        File taken = new File(body.getIntent().getStringExtra(SelectBodyActivity.CONSTANTS.getEXTRA_PICTURE_PATH_KEY()));
        assertTrue(taken.isFile());
        // Save is disabled until a body is chosen.
        assertFalse(body.findViewById(R.id.button_saveFAB).isEnabled());

        dress(body);
        assertTrue(body.findViewById(R.id.button_saveFAB).isEnabled());
        body.findViewById(R.id.button_saveFAB).performClick();
        // The upload ends in the background; its completion toast is the sign that it is done.
        waitFor(() -> app.getString(R.string.camera_uploading_complete).equals(ShadowToast.getTextOfLatestToast()));
        // The preference holds the path of the photo saved on the phone.
        File saved = new File(pref.getString(app, pref.getUserTtPhotoKey(), ""));
        File stored = new File(s3.getRoot(), "boxscore-user-pictures/" + userId);
        assertTrue(saved.isFile());
        // Equal lengths are the check that the saved file is what was uploaded.
        assertEquals(saved.length(), stored.length());
        // Once saved, the raw picture is deleted.
        assertFalse(taken.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(body).getResultCode());
        // the camera closes with the photo screen, back to the lobby
        assertTrue(Phone.settle() instanceof MainActivity);

        // the board of Ann's game, Ann in possession, shows the photo saved on this phone (none in the store)
        stored.delete();
        String ann = pref.getString(app, pref.getUserUuidKey(), "");
        // The game is created through the app's API before the board opens; body() must be
        // non-null for getTdGameId.
        GameCode game = BoxScoreApplication.getInstance().getApi().createTTGame(ann, "Monday", "103", "no").execute().body();
        Activity board = Robolectric.buildActivity(TTGameBoardActivity.class, new Intent(app, TTGameBoardActivity.class)
                .putExtra(TTGameBoardActivity.Companion.getGameIdKey(), game.getTdGameId())).setup().get();
        ImageView photo = board.findViewById(R.id.player_uniformImageView);
        // The photo loads asynchronously, so the test waits until the view holds a BitmapDrawable.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        // a picture from a file, not one of the bundled sample uniforms
        String shown = shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getDescription();
        // The bitmap's shadow description names its source, and it also serves as the failure
        // message.
        assertFalse(shown, shown.contains("resource:"));
    }

    @Test
    public void cameraAsksForCameraAndStorageAndKeepsOnePreviewAcrossStops() {
        // setup runs create, start and resume, and the permission request is already made by then.
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class).setup();
        String[] asked = shadowOf(camera.get()).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(media)));
        ViewGroup preview = camera.get().findViewById(R.id.camera_previewFrameLayout);
        // There is no preview while permissions are not granted.
        assertEquals(0, preview.getChildCount());

        shadowOf(app).grantPermissions(media);
        // Each 0 is PERMISSION_GRANTED, one for each of the three requested permissions.
        camera.get().onRequestPermissionsResult(shadowOf(camera.get()).getLastRequestedPermission().requestCode,
                asked, new int[] {0, 0, 0});
        // After a full stop-and-restart cycle the frame still holds one child, so the restart does
        // not add a second preview.
        camera.pause().stop().restart().start().resume();
        assertEquals(1, preview.getChildCount());
    }

    @Test
    public void shareSendsTheDressedPictureAndInstagramFallsBackToItsPage() throws Exception {
        SelectBodyActivity body = takePicture();
        body.findViewById(R.id.share_shareLinearLayout).performClick();
        // Sharing before dressing only shows the share error.
        assertEquals(app.getString(R.string.camera_share_error), ShadowToast.getTextOfLatestToast());

        dress(body);
        body.findViewById(R.id.share_shareLinearLayout).performClick();
        // The started intent wraps the ACTION_SEND under EXTRA_INTENT, as Intent.createChooser
        // does.
        ShadowActivity.IntentForResult shared = waitForStarted(body);
        Intent send = shared.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The shared stream is a real PNG file on disk.
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
        // the picture is composed of the one taken, masked, under uniform 5 and hair 3
        ImageView face = body.findViewById(R.id.player_faceImageView);
        // The one-slot array lets the lambda keep the last description for the failure message.
        String[] composed = new String[1];
        // Composition follows the seek bars asynchronously, so the test waits until uniform 5
        // appears.
        waitFor(() -> (composed[0] = shadowOf(((BitmapDrawable) face.getDrawable()).getBitmap()).getDescription())
                .contains("drawable/camera_player5"));
        assertTrue(composed[0], composed[0].contains("SnapArena/IMG_") && composed[0].contains("drawable/camera_mask")
                && composed[0].contains("drawable/camera_hair3"));

        body.findViewById(R.id.share_instagramLinearLayout).performClick();
        shared = waitForStarted(body);
        // The second button opens the url_instagram page.
        assertEquals(Uri.parse(app.getString(R.string.url_instagram)), shared.intent.getData());
        // Delivering that page's result hides the progress overlay again.
        shadowOf(body).receiveResult(shared.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, body.findViewById(R.id.progressFrameLayout).getVisibility());
    }

    @Test
    public void reportUploadsTheDressedPictureUnderErrorIdAndKeepsTheSavedPhoto() throws Exception {
        // A one-byte file at the saved-photo path, stored in preferences, shows whether the report
        // overwrites or forgets it.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BoxScore/BoxScore_.png");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[] {1});
        pref.putString(app, pref.getUserTtPhotoKey(), saved.getPath());
        SelectBodyActivity body = takePicture();
        // The report menu item asks for confirmation, and the positive button confirms.
        shadowOf(body).clickMenuItem(R.id.action_select_body_report);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> app.getString(R.string.camera_uploading_complete).equals(ShadowToast.getTextOfLatestToast()));

        // A report uploads under an "ERROR-" prefix, not under the user's normal photo name.
        assertTrue(new File(s3.getRoot(), "boxscore-user-pictures/ERROR-" + userId).isFile());
        assertFalse(new File(s3.getRoot(), "boxscore-user-pictures/" + userId).exists());
        // The saved photo keeps its single byte.
        assertEquals(1, saved.length());
        assertEquals(saved.getPath(), pref.getString(app, pref.getUserTtPhotoKey(), ""));
        // A report cancels the screen's result and closes it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(body).getResultCode());
        assertTrue(body.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNeitherStoredNorUploaded() throws Exception {
        SelectBodyActivity body = takePicture();
        dress(body);
        // A directory at the PNG's path makes writing the file fail.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BoxScore/BoxScore_.png").mkdirs();
        body.findViewById(R.id.button_saveFAB).performClick();
        // The failed save still closes the screen, so the test waits for it to finish.
        waitFor(body::isFinishing);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(body).getResultCode());
        // No path is stored, so the preference falls back to its "" default.
        assertEquals("", pref.getString(app, pref.getUserTtPhotoKey(), ""));
        assertFalse(new File(s3.getRoot(), "boxscore-user-pictures/" + userId).exists());
    }

    /** From the lobby's camera block: the picture taken, and the screen it goes to with its preview composed. */
    private SelectBodyActivity takePicture() throws InterruptedException {
        // Granting the permissions first lets the camera open its preview without asking.
        shadowOf(app).grantPermissions(media);
        Phone.launch().findViewById(R.id.cameraRelativeLayout).performClick();
        Phone.settle().findViewById(R.id.button_captureFAB).performClick();
        SelectBodyActivity body = (SelectBodyActivity) Phone.settle();
        // The face view gets a drawable once the taken picture is composed, so the screen is ready
        // to use.
        waitFor(() -> ((ImageView) body.findViewById(R.id.player_faceImageView)).getDrawable() != null);
        return body;
    }

    /**
     * Uniform 5 and hair 3 are the values the share test looks for in the composed picture's
     * description.
     */
    private static void dress(SelectBodyActivity body) {
        ((SeekBar) body.findViewById(R.id.body_selectorSeekBar)).setProgress(5);
        ((SeekBar) body.findViewById(R.id.hair_selectorSeekBar)).setProgress(3);
    }

    private static ShadowActivity.IntentForResult waitForStarted(Activity activity) throws InterruptedException {
        // A one-slot array lets the lambda store the intent it popped.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Runs the main looper, its clock moving as Picasso needs, while the app's background work ends. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Tries at most 500 rounds: each adds 50 ms of looper time, for up to 25 s, and a 10 ms
        // real sleep. If the condition is still false after that, the test fails with "still
        // waiting".
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("still waiting", i < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads time to run between looper turns.
            Thread.sleep(10);
        }
    }
}
