/*
 * Tests CreateGameActivity as the Triple Threat home's friends button starts it: the question
 * screen, the form, creation on the server, sharing from the success dialog, opening the board,
 * Back at each stage, recreation and a network failure. setUp builds one controller per test, and
 * the helpers click and then idle the main looper. Phone's waitFor and waitForReplies wait for
 * server answers, which arrive off the main thread. The event list comes from GameServer, so
 * fillForm expects its first event by name.
 */
package com.braridex.boxscoregamesapp.activities.statsgame;

import static com.braridex.boxscoregamesapp.Phone.waitFor;
import static com.braridex.boxscoregamesapp.Phone.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TTGameBoardActivity;
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TripleThreatActivity;
import com.braridex.boxscoregamesapp.models.triplethreat.GameBoard;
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
import org.robolectric.shadows.ShadowToast;

/** Creating a Triple Threat game: question, form, code, share and the way to the board. */
@RunWith(RobolectricTestRunner.class)
public class CreateGameActivityTest {

    private String uuid;
    /**
     * The controller is kept so a test can recreate the screen.
     */
    private ActivityController<CreateGameActivity> controller;
    private CreateGameActivity activity;

    @Before
    public void signIn() throws Exception {
        uuid = TestUsers.signIn("Ann");
        // The screen gets the very intent the home button sends, not one built by hand.
        controller = Robolectric.buildActivity(CreateGameActivity.class, fromTripleThreatHome(R.id.play_friendsButton)).setup();
        activity = controller.get();
    }

    /** The intent the Triple Threat home sends for a button, with the user's age confirmed. */
    static Intent fromTripleThreatHome(int buttonId) {
        // The age confirmation is stored before the home screen is built and its button pressed.
        PreferenceStore.INSTANCE.putBoolean(RuntimeEnvironment.getApplication(), PreferenceStore.INSTANCE.getUserConfirmedAgeKey(), true);
        Activity home = Robolectric.buildActivity(TripleThreatActivity.class).setup().get();
        home.findViewById(buttonId).performClick();
        // Returns, and removes from the shadow's queue, the intent the click started.
        return shadowOf(home).getNextStartedActivity();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the form and picks the first sporting event from the list the server sends. */
    private void fillForm(String name) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.name_gameEditText)).setText(name);
        click(R.id.select_gameEditText);
        RecyclerView events = activity.findViewById(R.id.select_gamesRecyclerView);
        // The event list loads from the server, so the test waits for its first row.
        waitFor(() -> events.findViewHolderForAdapterPosition(0) != null);
        events.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Harbor Hawks vs Canyon Coyotes", text(R.id.select_gameEditText));
    }

    /** Creates a friends game from the question onward; returns the code it shows. */
    private String createFridayCrew() throws InterruptedException {
        click(R.id.play_friendsButton);
        fillForm("Friday crew");
        click(R.id.join_gameButton);
        // The code view only exists after a create attempt, and a created game fills it with a
        // five-character code.
        waitFor(() -> activity.findViewById(R.id.codeTextView) != null && text(R.id.codeTextView).length() == 5);
        return text(R.id.codeTextView);
    }

    @Test
    public void createsAFriendsGameSharesItsCodeAndOpensItsBoard() throws Exception {
        String code = createFridayCrew();
        // A created game sets RESULT_OK at once.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // the success dialog's share button sends the event and the code, as a link too
        ResolveInfo shareApp = new ResolveInfo();
        shareApp.activityInfo = new ActivityInfo();
        shareApp.activityInfo.packageName = "share.app";
        shareApp.activityInfo.name = "Share";
        // A share app is registered so that a text/plain ACTION_SEND intent resolves to an
        // activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), shareApp);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next started intent is the ACTION_SEND itself.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text holds the event name and the code, then the code again as a boxscoregames deep
        // link.
        assertEquals("Join my game Harbor Hawks vs Canyon Coyotes with code " + code + ": boxscoregames://gamecode/" + code,
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.goto_gameButton);
        Intent board = shadowOf(activity).getNextStartedActivity();
        assertEquals(TTGameBoardActivity.class.getName(), board.getComponent().getClassName());
        // Going to the board also finishes the creating screen.
        assertTrue(activity.isFinishing());
        GameBoard game = BoxScoreApplication.getInstance().getApi()
                .getTTGameBoard(uuid, board.getStringExtra(TTGameBoardActivity.Companion.getGameIdKey())).execute().body();
        assertEquals(code, game.getGameCode());
        assertTrue(game.getFriendsGame());
    }

    @Test
    public void formRefusesAnEmptyNameAndNoEventAndBackStepsToTheQuestion() {
        click(R.id.play_randomButton);
        // a random game comes named, with no stakes
        assertEquals(activity.getString(R.string.endzone_invite_head_to_head_game), text(R.id.name_gameEditText));
        assertFalse(activity.findViewById(R.id.stakesTextInputLayout).isShown());
        ((EditText) activity.findViewById(R.id.name_gameEditText)).setText("");

        // An empty name and no chosen event raise both field errors together, and no code view
        // appears.
        click(R.id.join_gameButton);
        assertEquals(activity.getString(R.string.endzone_invite_name_your_game_error),
                ((TextInputLayout) activity.findViewById(R.id.name_gameTextInputLayout)).getError().toString());
        assertEquals(activity.getString(R.string.stats_game_select_game_error),
                ((TextInputLayout) activity.findViewById(R.id.select_gameTextInputLayout)).getError().toString());
        assertNull(activity.findViewById(R.id.codeTextView));

        // Back on the form returns to the question screen and does not finish the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.play_randomButton).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedCreateKeepsTheFormUntilACodeIsMadeThenBackCloses() throws Exception {
        click(R.id.play_friendsButton);
        // A name of spaces gets past the form but reaches the server.
        fillForm("   ");
        click(R.id.join_gameButton);
        // the server turns a blank name down: no code, no success, and Back returns to the form
        waitFor(() -> activity.findViewById(R.id.codeTextView) != null);
        // Waits until the server has answered, so the empty code is the final state and not just
        // an early one.
        waitForReplies();
        assertEquals("", text(R.id.codeTextView));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // After the refusal, Back keeps the screen open.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.name_gameEditText)).setText("Friday crew");
        click(R.id.join_gameButton);
        waitFor(() -> activity.findViewById(R.id.codeTextView) != null && text(R.id.codeTextView).length() == 5);
        // Once a code exists, Back closes the screen with RESULT_OK.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRecreatedScreenKeepsItsGameWithoutMakingAnother() throws Exception {
        String code = createFridayCrew();

        // recreate replaces the activity, so the field is reassigned before the views are read.
        activity = controller.recreate().get();
        waitForReplies();
        assertEquals(code, text(R.id.codeTextView));
        // The server holds exactly one game, so the recreated screen did not create another.
        assertEquals(1, BoxScoreApplication.getInstance().getApi().getTTGameList(uuid).execute().body().getGameList().size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aCreateThatCannotReachTheServerSaysSo() throws Exception {
        click(R.id.play_friendsButton);
        fillForm("Friday crew");
        // With answerStatus 0 the create ends as a network failure, shown by the error_networking
        // toast.
        GameServer.answerStatus = 0;
        click(R.id.join_gameButton);
        waitFor(() -> activity.getString(R.string.error_networking).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.codeTextView));
    }
}
