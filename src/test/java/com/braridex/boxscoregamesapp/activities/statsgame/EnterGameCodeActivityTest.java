/*
 * Drives the game-code screen through Robolectric against the game server that the app's API
 * reaches. Each test starts with a signed-in user and a friends game made by a second user. It
 * then enters that game's code, typed or from the shared link, looks the game up, joins it, and
 * checks where the screen goes next. Replies are not in place after one looper idle, so helpers
 * click, idle the main looper, then poll with waitFor until the view or dialog the reply produces
 * appears. After a join, asking the server for the game's info returns the duplicate-player error,
 * which confirms the join reached the server.
 */
package com.braridex.boxscoregamesapp.activities.statsgame;

import static com.braridex.boxscoregamesapp.Phone.waitFor;
import static com.braridex.boxscoregamesapp.Phone.waitForReplies;
import static com.braridex.boxscoregamesapp.activities.statsgame.CreateGameActivityTest.fromTripleThreatHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TripleThreatActivity;
import com.braridex.boxscoregamesapp.networking.BoxScoreApi;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Joining a Triple Threat game by its code, typed or from the shared link. */
@RunWith(RobolectricTestRunner.class)
public class EnterGameCodeActivityTest {

    /**
     * Used by the test itself, outside the screen, to make games and to check afterwards what a
     * join did on the server.
     */
    private final BoxScoreApi api = BoxScoreApplication.getInstance().getApi();
    /**
     * Uuid of the phone's signed-in user, the one who joins.
     */
    private String uuid;
    /** Bob's friends game, which the phone's user joins. */
    private String code;
    /**
     * Set by each test when it builds the screen; every helper reads its views from it.
     */
    private EnterGameCodeActivity activity;

    @Before
    public void bobMakesAGame() throws Exception {
        uuid = TestUsers.signIn("Ann");
        // The game is created under this second user's uuid, so the game info screen later shows
        // that user as captain and not the phone's user.
        String bob = TestUsers.create("Bob").get("uuid").getAsString();
        // Only the code is kept; tests enter it exactly as the server returned it.
        code = api.createTTGame(bob, "Bob's game", "101", "yes").execute().body().getGameCode();
    }

    private void startFromTripleThreatHome() {
        // Built with the intent the Triple Threat home sends for its get-code button, so the
        // screen is opened as that home would open it.
        activity = Robolectric.buildActivity(EnterGameCodeActivity.class, fromTripleThreatHome(R.id.get_codeButton)).setup().get();
        // Marks the screen as opened above another activity rather than first in its task.
        shadowOf(activity).setIsTaskRoot(false);
    }

    private EditText codeField() {
        return activity.findViewById(R.id.codeEditText);
    }

    private CharSequence codeError() {
        return ((TextInputLayout) activity.findViewById(R.id.game_codeTextInputLayout)).getError();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void nextToGameInfo() throws InterruptedException {
        click(R.id.nextButton);
        // The captain view is null until the lookup reply has put the game info on screen, so its
        // appearance marks that reply.
        waitFor(() -> activity.findViewById(R.id.captainTextView) != null);
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.captainTextView)).getText().toString());
        assertEquals("Harbor Hawks vs Canyon Coyotes, Sat 7:00 PM",
                ((TextView) activity.findViewById(R.id.live_eventTextView)).getText().toString());
    }

    /** Joins from the game info screen and presses the success dialog's OK. */
    private void joinAndConfirm() throws InterruptedException {
        click(R.id.join_gameButton);
        // The success dialog comes only with the join reply, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.join_game_success_info),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The looper idle after the click runs the dialog's handler before the caller checks
        // whether the screen finished or started another activity.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String joinReason() throws Exception {
        // Asks the server for the game as the phone's user and turns the reply's error into text
        // with the activity's resources; valueOf turns a null error into the text "null", so
        // assertEquals still compares strings.
        return String.valueOf(api.getFriendsGameInfo(uuid, code).execute().body().getErrorMessage(activity));
    }

    @Test
    public void joinsByTypedCodeAndReturnsToTheCaller() throws Exception {
        startFromTripleThreatHome();
        codeField().setText(code);
        nextToGameInfo();
        // The OK result is already set once the game info is shown, before any join.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        joinAndConfirm();
        // Opened from the Triple Threat home, a confirmed join finishes the screen to go back to
        // its caller.
        assertTrue(activity.isFinishing());
        // The server now refuses this user as a duplicate player, which proves the join went
        // through.
        assertEquals(activity.getString(R.string.game_code_error_player_duplicate), joinReason());
    }

    @Test
    public void joinsByTheSharedLinkAndOpensTripleThreat() throws Exception {
        // Builds the message the share button sends, then keeps only the text from the app's link
        // scheme onward, which is the URI the phone would open.
        String message = RuntimeEnvironment.getApplication().getString(R.string.stats_share_code_message, "Bob's game", code);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(message.substring(message.indexOf("boxscoregames://"))));
        // the manifest hands the link to the game code screen
        assertEquals(EnterGameCodeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // Sets the age-confirmed preference before any screen is built from a link.
        PreferenceStore.INSTANCE.putBoolean(RuntimeEnvironment.getApplication(), PreferenceStore.INSTANCE.getUserConfirmedAgeKey(), true);
        // a link without a code opens the screen with the field empty
        activity = Robolectric.buildActivity(EnterGameCodeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("boxscoregames://gamecode"))).setup().get();
        // Shows that the empty text comes from a link without a code.
        assertEquals("", codeField().getText().toString());
        activity = Robolectric.buildActivity(EnterGameCodeActivity.class, link).setup().get();
        assertEquals(code, codeField().getText().toString());

        nextToGameInfo();
        joinAndConfirm();
        // Opened from a link rather than from the home, a confirmed join starts the Triple Threat
        // home.
        assertEquals(TripleThreatActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.game_code_error_player_duplicate), joinReason());
    }

    @Test
    public void refusesAWrongLengthOrUnknownCodeAndAFailedJoin() throws Exception {
        startFromTripleThreatHome();
        codeField().setText("ABC");
        click(R.id.nextButton);
        // A three-character code is refused at once; the error is read right after one looper
        // idle, without waiting for any reply.
        assertEquals(activity.getString(R.string.game_code_error_game_code_length), codeError().toString());

        codeField().setText("ZZZZ1");
        click(R.id.nextButton);
        // This code passes the length check but matches no game, so its error comes from the
        // lookup reply and has to be polled for.
        waitFor(() -> activity.getString(R.string.game_code_error_invalid_code).equals(String.valueOf(codeError())));
        // No game info was shown for the unknown code.
        assertNull(activity.findViewById(R.id.captainTextView));

        // the game is found, but the join is turned down (Ann is in it by then): no success
        codeField().setText(code);
        nextToGameInfo();
        // The direct join comes after the lookup, so the game info is still on screen when the
        // screen's own join meets an existing member.
        api.joinGame(uuid, code).execute();
        click(R.id.join_gameButton);
        // Lets the refused join's reply arrive before checking that no dialog came and the screen
        // stayed open.
        waitForReplies();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingBeforeTheLookupOrTheJoinIsAnsweredCrashesNothing() throws Exception {
        // Runs once leaving during the lookup, then once leaving during the join after the game
        // info is shown.
        for (int id : new int[] {R.id.nextButton, R.id.join_gameButton}) {
            ActivityController<EnterGameCodeActivity> controller =
                    Robolectric.buildActivity(EnterGameCodeActivity.class, fromTripleThreatHome(R.id.get_codeButton)).setup();
            activity = controller.get();
            codeField().setText(code);
            if (id == R.id.join_gameButton) nextToGameInfo();
            // the server holds its answer until the user has left the screen
            synchronized (GameServer.class) {
                activity.findViewById(id).performClick();
                controller.pause().stop().destroy();
            }
            // The test passes if delivering the late replies throws nothing.
            waitForReplies();
        }
    }
}
