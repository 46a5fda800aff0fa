/*
 * Exercises the Endzone screens end to end under Robolectric against GameServer. Tests first seed
 * state through the app's BoxScoreApi with newGame and playToTheEnd, then open the screens through
 * Phone or Robolectric controllers. Lists, boards and results fill in asynchronously, so the
 * helpers row, create and nextPoll wait on view state through waitFor instead of sleeping. Each
 * test signs in before any API call, because signIn supplies the uuid those calls need.
 * GameServer.answerStatus is static shared state: one test forces error answers and sets it to -1
 * before it ends.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.endzone;

import static com.braridex.boxscoregamesapp.Phone.text;
import static com.braridex.boxscoregamesapp.Phone.waitFor;
import static com.braridex.boxscoregamesapp.Phone.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.activities.statsgame.endzone.EndzoneActivity;
import com.braridex.boxscoregamesapp.activities.statsgame.endzone.EndzoneGameBoardActivity;
import com.braridex.boxscoregamesapp.activities.statsgame.endzone.EndzoneGameOverActivity;
import com.braridex.boxscoregamesapp.fragments.statsgame.endzone.gameboard.EndzoneGameBoardFragment;
import com.braridex.boxscoregamesapp.models.ezgame.GameSummary;
import com.braridex.boxscoregamesapp.models.ezgame.PrizeProgress;
import com.braridex.boxscoregamesapp.networking.BoxScoreApi;
import com.google.gson.JsonParser;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Endzone from its home screen: prize progress and game lists, creating games, the live board, the results. */
@RunWith(RobolectricTestRunner.class)
public class EndzoneTest {

    /**
     * Taken from the application singleton, so the test's seeding calls go through the same client
     * the screens use.
     */
    private final BoxScoreApi api = BoxScoreApplication.getInstance().getApi();

    /** The row of the named game on the pager's page, or null. */
    private static View row(Activity home, int page, String name) {
        // ViewPager holds only the pages it has created, so the child at this index can be null
        // early on; the null checks then return null, which lets waitFor keep polling.
        View pageView = ((ViewPager) home.findViewById(R.id.gamesViewPager)).getChildAt(page);
        RecyclerView list = pageView == null ? null : pageView.findViewById(R.id.live_gamesRecyclerView);
        // Only rows currently attached to the RecyclerView are scanned, not every adapter item, so
        // a game scrolled out of view is not found.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.game_titleTextView))) return list.getChildAt(i);
        }
        return null;
    }

    private String newGame(String uuid, String name, String eventId, String friendIds) throws Exception {
        // The body can be read only once, so it is read to a string and parsed here; group_game_id
        // is the id the board and results screens take as their extra.
        String body = api.createEzGame(uuid, name, eventId, "", friendIds).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject().get("group_game_id").getAsString();
    }

    private void playToTheEnd(String uuid, String gameId) throws Exception {
        // Nineteen reads of the game, the same count the board test needs to reach Final: one
        // first load plus 18 polls.
        for (int i = 0; i < 19; i++) api.getEzGame(uuid, gameId).execute();
    }

    /** The Endzone home, opened from the lobby. */
    private static EndzoneActivity openHome() {
        Phone.launch().findViewById(R.id.chevron_endzone).performClick();
        // settle hands back the activity now in front, which the chevron click has made the
        // Endzone home.
        return (EndzoneActivity) Phone.settle();
    }

    @Test
    public void homeShowsProgressAndTheLiveAndPastGames() throws Exception {
        String uuid = TestUsers.signIn("ann");
        // The past game is played out before the live one is created, so the home shows it on page
        // 1 and Tonight on page 0.
        String past = newGame(uuid, "Last week", "201", "");
        playToTheEnd(uuid, past);
        String live = newGame(uuid, "Tonight", "202", "");
        PrizeProgress progress = api.calculateEzPoints(uuid).execute().body();
        // Requiring non-zero yards keeps the comparisons below from passing on zeros.
        assertTrue(progress.userYards > 0);

        EndzoneActivity home = openHome();
        // Both pages load from the server after the activity opens, so the test waits until each
        // holds its game's row.
        waitFor(() -> row(home, 0, "Tonight") != null && row(home, 1, "Last week") != null);
        ImageView background = home.findViewById(R.id.backgroundImageView);
        assertTrue(background.isShown() && background.getDrawable() != null);
        assertEquals("ENDZONE", text(home, R.id.toolbar_titleTextView));
        assertTrue(home.findViewById(R.id.toolbar_titleTextView).isShown());
        assertEquals(String.valueOf(progress.userYards), text(home, R.id.yards_earnedTextView));
        assertEquals(String.valueOf(progress.yardsUntilNextTier), text(home, R.id.next_levelTextView));
        ProgressBar bar = home.findViewById(R.id.next_tierProgressBar);
        // The bar's maximum is the next tier's threshold and its progress is the user's yards, so
        // its fill is yards over threshold.
        assertEquals(progress.nextTierYardThreshold, bar.getMax());
        assertEquals(progress.userYards, bar.getProgress());
        assertEquals(progress.userYards, new PrizeProgress(home).userYards);

        row(home, 0, "Tonight").performClick();
        // Robolectric records the started intent instead of launching it; getNextStartedActivity
        // takes it off that record, so each click is checked right after it.
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals(EndzoneGameBoardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals(live, board.getStringExtra(EndzoneGameBoardFragment.KEY_GROUP_ID));
        row(home, 1, "Last week").performClick();
        Intent results = shadowOf(home).getNextStartedActivity();
        assertEquals(EndzoneGameOverActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(past, results.getStringExtra(EndzoneGameOverFragment.KEY_GROUP_ID));

        // Idling the main looper lets the dialog fragment's transaction commit before it is looked
        // up by tag.
        shadowOf(home).clickMenuItem(R.id.action_tips);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(EndzoneTipsDialogFragment.TAG));
    }

    /** Creates a game on the invite screen the button opens, back to home with its result. */
    private static void create(Activity home, int button, String name, int... rows) throws Exception {
        home.findViewById(button).performClick();
        Activity invite = Phone.settle();
        TextInputLayout nameLayout = invite.findViewById(R.id.name_gameTextInputLayout);
        TextInputLayout eventLayout = invite.findViewById(R.id.select_gameTextInputLayout);
        EditText event = invite.findViewById(R.id.select_gameEditText);
        // The friends button shows the friends and stakes steps and any other button hides them:
        // play_friendsButton expects VISIBLE, play_randomButton GONE.
        int steps = button == R.id.play_friendsButton ? View.VISIBLE : View.GONE;
        assertEquals(steps, invite.findViewById(R.id.select_friends_stepLinearLayout).getVisibility());
        assertEquals(steps, invite.findViewById(R.id.stakes_stepLinearLayout).getVisibility());

        // typed text is no picked event
        event.setText("River City Rams");
        // Joining now fails validation: the event error always shows, and the name error only when
        // no name was given.
        invite.findViewById(R.id.join_gameButton).performClick();
        assertEquals(invite.getString(R.string.stats_game_select_game_error), eventLayout.getError().toString());
        // With an empty name the error is checked, then a name is typed and assigned to name, so
        // the later row lookup searches for Sunday crew.
        if (name.isEmpty()) {
            assertEquals(invite.getString(R.string.endzone_invite_name_your_game_error), nameLayout.getError().toString());
            ((EditText) invite.findViewById(R.id.name_gameEditText)).setText(name = "Sunday crew");
        } else {
            // A given name must already be in the field when the invite opens, with no error on
            // it.
            assertEquals(name, text(invite, R.id.name_gameEditText));
            assertNull(nameLayout.getError());
        }
        // The typed text is cleared so that the picker, not typing, sets the event.
        event.setText("");

        event.performClick();
        // One second of main-looper time lets delayed work from the tap run before the event list
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView events = invite.findViewById(R.id.select_gamesRecyclerView);
        waitFor(() -> events.getChildCount() == 3);
        // Rows are tapped in order; in the friends game row 0 picks nothing, so the field ends up
        // showing the teams of the last row tapped.
        for (int row : rows) events.getChildAt(row).performClick();
        assertEquals(text(events.getChildAt(rows[rows.length - 1]), R.id.teamsTextView), event.getText().toString());
        invite.findViewById(R.id.join_gameButton).performClick();
        // A valid join finishes the invite with RESULT_OK, and the home comes back to the front.
        waitFor(invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        assertEquals(home, Phone.settle());
        // name may have been reassigned above, so the lambda needs an effectively final copy.
        String created = name;
        waitFor(() -> row(home, 0, created) != null);
    }

    @Test
    public void createsARandomAndAFriendsGameAfterTheFieldErrors() throws Exception {
        TestUsers.signIn("ann");
        Activity home = openHome();
        create(home, R.id.play_randomButton, "Head to head", 0);
        // the first event's time slot is now taken: tapping it picks nothing
        create(home, R.id.play_friendsButton, "", 0, 1);
    }

    /** Waits for the board's next poll: the quarter or the clock moves on each one. */
    private static void nextPoll(Activity board, Duration after) throws InterruptedException {
        // Quarter and clock are captured together because a poll may change only one of them;
        // after the looper advances by after, the wait ends on the first change.
        String before = text(board, R.id.scoreboard_quarterTextView) + text(board, R.id.scoreboard_timeTextView);
        shadowOf(Looper.getMainLooper()).idleFor(after);
        waitFor(() -> !before.equals(text(board, R.id.scoreboard_quarterTextView) + text(board, R.id.scoreboard_timeTextView)));
    }

    private static void assertOverlay(Activity board, int mainText) {
        assertTrue(board.findViewById(R.id.overlayFrameLayout).isShown());
        assertEquals(board.getString(mainText), text(board, R.id.mainTextView));
    }

    @Test
    public void boardPollsThroughATouchdownHalftimeAndTheEnd() throws Exception {
        String uuid = TestUsers.signIn("ann");
        // Three friends plus the signed-in user make four players, the count the board's player
        // list is checked for.
        String friends = TestUsers.create("bob").get("userId").getAsString() + ","
                + TestUsers.create("cid").get("userId").getAsString() + "," + TestUsers.create("dan").get("userId").getAsString();
        // the stand-in plays game 5 the same way each time: a touchdown on play 6, a big play last
        String game = newGame(uuid, "Sunday crew", "201", friends);
        assertEquals("5", game);
        Intent intent = new Intent().putExtra(EndzoneGameBoardFragment.KEY_GROUP_ID, game);
        // setup runs create, start and resume, so the board begins polling at once.
        ActivityController<EndzoneGameBoardActivity> controller = Robolectric.buildActivity(EndzoneGameBoardActivity.class, intent).setup();
        Activity board = controller.get();

        // An empty clock means the first answer has not arrived yet.
        waitFor(() -> !text(board, R.id.scoreboard_timeTextView).isEmpty());
        assertOverlay(board, R.string.endzone_game_board_overlay_game_not_started);
        assertEquals("River City Rams", text(board.findViewById(R.id.home_team_infoInclude), R.id.team_nameTextView));
        assertTrue(board.findViewById(R.id.home_possessionImageView).isShown());
        assertEquals(4, ((RecyclerView) board.findViewById(R.id.playersRecyclerView)).getAdapter().getItemCount());
        // Tapping the game info dismisses the not-started overlay.
        board.findViewById(R.id.game_infoInclude).performClick();
        assertFalse(board.findViewById(R.id.overlayFrameLayout).isShown());

        // Six ten-second polls bring the game to its touchdown on play 6.
        for (int poll = 1; poll <= 6; poll++) nextPoll(board, Duration.ofSeconds(10));
        assertOverlay(board, R.string.endzone_game_board_overlay_touchdown);
        assertTrue(text(board, R.id.last_playTextView).contains("TOUCHDOWN"));

        // away from the screen the board stops polling, and it polls again on its return
        controller.pause().stop();
        String clock = text(board, R.id.scoreboard_timeTextView);
        // Thirty seconds covers three poll intervals; the sleep lets a reply already on its way
        // arrive and the idle delivers it, so an unchanged clock shows that no poll ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(clock, text(board, R.id.scoreboard_timeTextView));
        // Only start, not resume, comes before the awaited poll, so polling restarts on start with
        // no delay.
        controller.start();
        nextPoll(board, Duration.ZERO);
        // a plain play: the touchdown's overlay, never tapped, is gone whole and the board undimmed
        assertFalse(board.findViewById(R.id.game_infoInclude).isShown());
        controller.resume();

        // Poll 7 was the one awaited after the return; polls 8 and 9 reach halftime.
        for (int poll = 8; poll <= 9; poll++) nextPoll(board, Duration.ofSeconds(10));
        assertOverlay(board, R.string.endzone_game_board_overlay_halftime);
        assertEquals(board.getString(R.string.endzone_game_board_overlay_halftime_possession_subtext), text(board, R.id.sub_titleTextView));
        assertTrue(board.findViewById(R.id.subTextView).isShown());
        assertEquals("ann", text(board, R.id.subTextView));

        // Polls 10 to 17 reach the big play; poll 18 then ends the game.
        for (int poll = 10; poll <= 17; poll++) nextPoll(board, Duration.ofSeconds(10));
        assertOverlay(board, R.string.endzone_game_board_overlay_big_play);
        // the end repeats the last play: its overlay stays, though an earlier one was tapped away
        nextPoll(board, Duration.ofSeconds(10));
        assertEquals("Final", text(board, R.id.scoreboard_quarterTextView));
        assertOverlay(board, R.string.endzone_game_board_overlay_big_play);

        // The specials menu opens a dialog whose positive button starts an email to support;
        // idling shows the dialog before it is fetched.
        shadowOf(board).clickMenuItem(R.id.action_ez_specials);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(board.getString(R.string.email_subject_support_endzone), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void resultsRankMostYardsFirst() throws Exception {
        String uuid = TestUsers.signIn("ann");
        // Two members, ann and bob, so the list has two rows and the info text a member count of
        // 2.
        String game = newGame(uuid, "Sunday crew", "201", TestUsers.create("bob").get("userId").getAsString());
        playToTheEnd(uuid, game);
        Intent intent = new Intent().putExtra(EndzoneGameOverFragment.KEY_GROUP_ID, game);
        Activity results = Robolectric.buildActivity(EndzoneGameOverActivity.class, intent).setup().get();

        RecyclerView list = results.findViewById(R.id.players_listRecyclerView);
        // Also waits for the second row's yards, since rows can be laid out before their yards are
        // filled in.
        waitFor(() -> list.getChildCount() == 2 && !text(list.getChildAt(1), R.id.yardsTextView).isEmpty());
        assertEquals(results.getString(R.string.endzone_game_over_teams_info, "Sunday crew", "River City Rams vs Coastal Gulls", 2),
                text(results, R.id.game_infoTextView));
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("1.", text(first, R.id.placeTextView));
        assertEquals("2.", text(second, R.id.placeTextView));
        assertTrue(Integer.parseInt(text(first, R.id.yardsTextView)) > Integer.parseInt(text(second, R.id.yardsTextView)));
        // the winner's row, recycled for the second, leaves the red behind
        int plain = ((TextView) second.findViewById(R.id.placeTextView)).getCurrentTextColor();
        // Rebinding the first row's holder at position 1 turns it into the second-place row; its
        // colour must match the plain colour read from the real second row.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(first), 1);
        assertEquals(plain, ((TextView) first.findViewById(R.id.placeTextView)).getCurrentTextColor());

        results.findViewById(R.id.play_againButton).performClick();
        assertTrue(results.isFinishing());
    }

    /** The intent of the board and of the results of one game. */
    private static Intent gameIntent(String game) {
        // Both keys carry the same id, so one intent opens either the board or the results for
        // that game.
        return new Intent().putExtra(EndzoneGameOverFragment.KEY_GROUP_ID, game)
                .putExtra(EndzoneGameBoardFragment.KEY_GROUP_ID, game);
    }

    @Test
    public void answersThatAreNotTwoHundredLeaveEachScreenUp() throws Exception {
        String game = newGame(TestUsers.signIn("ann"), "Tonight", "202", "");
        Activity lobby = Phone.launch();
        // Set after the lobby has launched, so only the Endzone screens opened from here on get
        // 500 answers.
        GameServer.answerStatus = 500;
        lobby.findViewById(R.id.chevron_endzone).performClick();
        Activity home = Phone.settle();
        // The pager's adapter is set even though the list requests fail; waitForReplies then lets
        // the failing answers arrive.
        waitFor(() -> ((ViewPager) home.findViewById(R.id.gamesViewPager)).getAdapter() != null);
        waitForReplies();
        home.findViewById(R.id.play_randomButton).performClick();
        Activity invite = Phone.settle();
        Intent intent = gameIntent(game);
        Activity results = Robolectric.buildActivity(EndzoneGameOverActivity.class, intent).setup().get();
        Activity board = Robolectric.buildActivity(EndzoneGameBoardActivity.class, intent).setup().get();
        waitForReplies();
        // After the failed answers the results info and the board clock stay empty, and the
        // screens stay open.
        assertEquals("", text(results, R.id.game_infoTextView));
        assertEquals("", text(board, R.id.scoreboard_timeTextView));

        // back on the home, the lists load once the server answers again
        GameServer.answerStatus = -1;
        // Finishing the invite brings the home back, and with the status at -1 its lists load.
        invite.finish();
        Phone.settle();
        waitFor(() -> row(home, 0, "Tonight") != null);
    }

    @Test
    public void answersAfterTheScreenClosedAreDropped() throws Exception {
        String game = newGame(TestUsers.signIn("ann"), "Tonight", "202", "");
        Intent intent = gameIntent(game);
        // holding the stand-in's lock keeps its answers back until both screens are closed
        synchronized (GameServer.class) {
            // Each screen goes through its whole lifecycle while the lock is held, so its requests
            // are still unanswered when it is destroyed.
            Robolectric.buildActivity(EndzoneGameBoardActivity.class, intent).setup().pause().stop().destroy();
            Robolectric.buildActivity(EndzoneGameOverActivity.class, intent).setup().pause().stop().destroy();
        }
        // Once the lock is released the held answers reach destroyed screens; the test passes if
        // they are dropped without an error.
        waitForReplies();
    }

    @Test
    public void equalGameSummariesHashAlike() {
        GameSummary listed = new GameSummary();
        GameSummary renamed = new GameSummary();
        listed.description = renamed.description = "Tonight";
        listed.groupGameId = renamed.groupGameId = "5";
        listed.game = "River City Rams vs Coastal Gulls";
        // The two differ only in game, so equality and hashCode must not depend on that field.
        assertEquals(listed, renamed);
        assertEquals(listed.hashCode(), renamed.hashCode());
    }
}
