/*
 * Runs the first start of a fresh install through the Phone: the user name step, then the location
 * step, then the phone step, and then the lobby. Each test begins with GameServer.reset. Setting
 * answerStatus makes the server answer badly, and @After puts it back so that later test classes
 * get normal answers. Replies from the server arrive on OkHttp threads, so steps that wait for the
 * server use settleUntil, through awaitScreen or an error check. Steps that stay on the phone use
 * tap, which settles only once.
 */
package com.braridex.boxscoregamesapp.activities;

import static com.braridex.boxscoregamesapp.Phone.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;

import java.io.IOException;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** The first run on a fresh install: MainActivity, OnboardingActivity's steps, then the lobby. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    /**
     * These are instance fields, so each test reads the application that Robolectric builds for
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore pref = PreferenceStore.INSTANCE;

    @Before
    public void freshInstall() {
        // The server is cleared here, and Robolectric gives each test empty preferences, so the
        // app finds no stored user.
        GameServer.reset(app);
    }

    /** A test class after this one may not reset the stand-in. */
    @After
    public void standInAnswersAgain() {
        // Without this, a failure status set by a test here would go on breaking requests for
        // whatever runs next.
        GameServer.answerStatus = -1;
    }

    @Test
    public void firstRunMakesTheUserAsksForLocationAndPhoneThenTheLobbyShowsAndTheNextStartAsksNothing() {
        Phone.launch();
        // With no user stored, the launch ends on onboarding's first step.
        assertEquals(OnboardingActivity.class.getName() + "\nUser name\nNext", Phone.screen());
        createUser("Casey");

        // allowing asks the phone for location, and the user grants it
        tap(R.id.allow_gpsButton);
        // The request holds two permissions, which is why the answer array below has two entries.
        PermissionsRequest request = shadowOf(Phone.top()).getLastRequestedPermission();
        // Granting in the shadow application before the callback makes later permission checks
        // agree with the answer.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        Phone.top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Phone.settle();

        type(R.id.phone_numberEditText, "555 123 4567");
        tap(R.id.verify_phoneButton);
        // screen() appends a shown dialog's texts after the activity's texts, so endsWith checks
        // the confirmation dialog and the number as it is formatted there.
        assertTrue(Phone.screen().endsWith("\nIs this number right?\n(555) 123-4567\nCancel\nConfirm"));
        confirmPhone();
        tap(R.id.play_gamesButton);

        assertEquals(String.join("\n", MainActivity.class.getName(),
                "Camera", "Game code", "Prizes", "triple threat", "endzone", "Player photo"), Phone.screen());
        assertEquals("Casey", pref.getUserName(app));
        NavigationView drawer = Phone.top().findViewById(R.id.navigationView);
        assertEquals("Casey", ((TextView) drawer.getHeaderView(0).findViewById(R.id.nav_header_user)).getText().toString());
        // 36 is the length of a UUID in its standard form: 32 hex digits and 4 hyphens.
        assertEquals(36, pref.getUserUuid(app).length());
        // The number is stored as digits only. The spaces typed in the field are gone.
        assertEquals("5551234567", pref.getString(app, pref.getUserPhoneNumberKey(), ""));

        // the next start finds nothing left to ask: the lobby, and onboarding is recorded as done
        Phone.launch();
        assertEquals(MainActivity.class, Phone.top().getClass());
        assertTrue(pref.getBoolean(app, pref.isOnboardingDoneKey(), false));
    }

    @Test
    public void anEmptyOrTakenNameOrAFailedAnswerKeepsTheNameStepOpenWithAnErrorThatTypingClears() throws IOException {
        // The user is made on the server first. The lower-case name typed below is then expected
        // to count as taken.
        TestUsers.create("Casey");
        Phone.launch();
        tap(R.id.nextButton);
        // settleUntil is used because the error can appear only after a reply arrives from another
        // thread.
        settleUntil(() -> error(R.id.user_nameTextInputLayout) != null);
        assertEquals("Please choose a user name.", error(R.id.user_nameTextInputLayout).toString());
        type(R.id.user_nameEditText, "casey");
        // Typing clears the error, which is how each settleUntil below waits for a new error
        // rather than one left from before.
        assertNull(error(R.id.user_nameTextInputLayout));
        tap(R.id.nextButton);
        settleUntil(() -> error(R.id.user_nameTextInputLayout) != null);
        assertEquals("That user name is taken.", error(R.id.user_nameTextInputLayout).toString());

        // an answer that is not 2xx, one without success, and none at all
        for (int status : new int[] {500, 200, 0}) {
            // Dana is typed again on each round. That clears the previous error, so the wait ends
            // only when this round's failure shows.
            GameServer.answerStatus = status;
            type(R.id.user_nameEditText, "Dana");
            tap(R.id.nextButton);
            settleUntil(() -> error(R.id.user_nameTextInputLayout) != null);
            assertEquals(app.getString(R.string.error_networking), error(R.id.user_nameTextInputLayout).toString());
        }
        assertEquals(OnboardingActivity.class.getName() + "\nDana\n"
                + app.getString(R.string.error_networking) + "\nNext", Phone.screen());
        // An empty uuid means that no user was stored after any of the failures.
        assertEquals("", pref.getUserUuid(app));
    }

    @Test
    public void anInvalidPhoneNumberIsRefusedAtOnceAndANetworkFailureShowsTheNetworkingError() throws IOException {
        // location granted before: allowing asks the phone nothing
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Phone.launch();
        createUser("Casey");
        tap(R.id.allow_gpsButton);
        assertNull(shadowOf(Phone.top()).getLastRequestedPermission());

        type(R.id.phone_numberEditText, "555 123");
        tap(R.id.verify_phoneButton);
        // A number that is too short is refused before any confirmation dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.onboarding_error_valid_phone), error(R.id.phone_numberTextInputLayout).toString());
        type(R.id.phone_numberEditText, "555 123 4567");
        assertNull(error(R.id.phone_numberTextInputLayout));

        GameServer.answerStatus = 0;
        tap(R.id.verify_phoneButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> error(R.id.phone_numberTextInputLayout) != null);
        assertEquals(app.getString(R.string.error_networking), error(R.id.phone_numberTextInputLayout).toString());
        // The verified flag stays unset on failure, and the phone step stays open.
        assertFalse(pref.getBoolean(app, pref.getHasVerifiedPhoneKey(), false));
        assertEquals(OnboardingActivity.class, Phone.top().getClass());
    }

    @Test
    public void denyingLocationStillFinishesOnboardingAndTheNextStartAsksForLocationAgain() {
        Phone.launch();
        createUser("Casey");
        // Not now skips the permission request and moves on to the phone step.
        tap(R.id.do_not_allow_gpsButton);
        type(R.id.phone_numberEditText, "5551234567");
        tap(R.id.verify_phoneButton);
        confirmPhone();
        tap(R.id.play_gamesButton);
        assertEquals(MainActivity.class, Phone.top().getClass());

        // only the location prompt comes back; refused in the phone's dialog, onboarding ends again
        Phone.launch();
        // The name and the phone number are stored, so only the location step is shown again.
        assertEquals(String.join("\n", OnboardingActivity.class.getName(), "Allow location?",
                "Your location tells us which venue you play at.", "Allow", "Not now"), Phone.screen());
        tap(R.id.allow_gpsButton);
        PermissionsRequest request = shadowOf(Phone.top()).getLastRequestedPermission();
        Phone.top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Phone.settle();
        assertEquals(MainActivity.class, Phone.top().getClass());
        // The default here is true, so this passes only if false was actually stored. The same
        // holds for the next check.
        assertFalse(pref.getBoolean(app, pref.getHasEnabledGpsKey(), true));
        assertFalse(pref.getBoolean(app, pref.isOnboardingDoneKey(), true));
    }

    /** Types the name on the first step and waits for the server to make the user. */
    private static void createUser(String name) {
        type(R.id.user_nameEditText, name);
        tap(R.id.nextButton);
        // The location step's title appears only once the server has made the user.
        awaitScreen("Allow location?");
    }

    /** Confirms the number in the dialog and waits for the server to take it. */
    private static void confirmPhone() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Play games appears only after the server has taken the number.
        awaitScreen("Play games");
    }

    private static void type(int id, String text) {
        ((EditText) Phone.top().findViewById(id)).setText(text);
    }

    private static void tap(int id) {
        Phone.top().findViewById(id).performClick();
        // settle runs once and does not wait for replies from other threads.
        Phone.settle();
    }

    private static CharSequence error(int layout) {
        // getError returns null when no error is shown, which is what the null checks in the tests
        // rely on.
        return ((TextInputLayout) Phone.top().findViewById(layout)).getError();
    }

    private static void awaitScreen(String text) {
        // screen() includes the texts of a shown dialog as well, so the text may come from either
        // the activity or a dialog.
        settleUntil(() -> Phone.screen().contains(text));
    }
}
