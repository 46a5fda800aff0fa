/*
 * Opens the Triple Threat game board with an intent carrying a game id and an in-venue flag, then
 * plays games to their end against the game server that the app's API reaches. Games are set up by
 * direct API calls that create users, join them and start games. The server's pace comes from
 * static GameServer fields: stepsPerPoll for how far the game moves on each board poll,
 * boomsPerGame for the booms each player gets, and answerStatus, set to 500 for a failing first
 * load and then back to -1. poll() advances the main looper one polling period, and waitFor waits
 * for the reply to show. When a game ends the board finishes and starts the game over screen,
 * which the tests build from that intent.
 */
package com.braridex.boxscoregamesapp.activities.statsgame.triplethreat;

import static android.os.Looper.getMainLooper;
import static com.braridex.boxscoregamesapp.Phone.text;
import static com.braridex.boxscoregamesapp.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.activities.prizehub.PrizeHubActivity;
import com.braridex.boxscoregamesapp.activities.statsgame.GameOverActivity;
import com.braridex.boxscoregamesapp.models.GameCode;
import com.braridex.boxscoregamesapp.networking.BoxScoreApi;
import com.braridex.boxscoregamesapp.services.FetchAddressIntentService;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;

/** The Triple Threat game board and its result, driven as a user does against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TTGameBoardActivityTest {

    /**
     * The application context, used for strings, the package manager and system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void captainStartsFriendsGameFromLobbyPlaysItToTheEndAndSeesTheWinner() throws Exception {
        String ann = TestUsers.signIn("Ann");
        // The signed-in user creates the game and so is its captain, first in the lobby.
        GameCode game = api().createTTGame(ann, "Friday", "101", "yes").execute().body();
        join("Bob", game);
        TTGameBoardActivity board = open(game, false).get();
        View lobby = board.findViewById(R.id.game_playersInclude);
        // The lobby shows only after the board's first reply, so the test waits for it.
        waitFor(() -> lobby.getVisibility() == View.VISIBLE);
        ViewGroup rows = board.findViewById(R.id.waiting_player_rowsLinearLayout);
        // Row 0 is the captain; row 1 is the joined user, shown ready by the check image and
        // without the captain indicator.
        assertEquals("Bob", text(rows.getChildAt(1), R.id.player_nameTextView));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.captain_indicatorTextView).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.captain_indicatorTextView).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.checkImageView).getVisibility());

        // sharing the code hands the invitation to a sharing app
        ComponentName sharer = new ComponentName("org.example.share", "Share");
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        board.findViewById(R.id.share_codeLinearLayout).performClick();
        // The shared message names the game by its two teams, not by the name the captain typed
        // when creating it.
        assertEquals(context.getString(R.string.stats_share_code_message, "Harbor Hawks vs Canyon Coyotes", game.getGameCode()),
                shadowOf(board).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        board.findViewById(R.id.start_gameButton).performClick();
        // Confirms the start dialog; the lobby hides once the server reports the game as started.
        button(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> lobby.getVisibility() == View.GONE);
        // One poll brings the running board: clock, quarter, both players in the list, and who has
        // possession.
        poll();
        waitFor(() -> "0:20".equals(text(board, R.id.scoreboard_timeTextView)));
        assertEquals("1st", text(board, R.id.scoreboard_quarterTextView));
        assertEquals(2, ((RecyclerView) board.findViewById(R.id.playersRecyclerView)).getChildCount());
        // The first possession goes to the captain.
        assertEquals("Ann", text(((RecyclerView) board.findViewById(R.id.possessionRecyclerView)).getChildAt(0),
                R.id.player_possessionTextView));

        // A large step count lets the next poll run the game to its end.
        GameServer.stepsPerPoll = 100;
        poll();
        // The board finishes itself when the game is over and starts the game over screen.
        waitFor(board::isFinishing);
        Intent result = shadowOf(board).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), result.getComponent().getClassName());

        ActivityController<GameOverActivity> controller = Robolectric.buildActivity(GameOverActivity.class, result).setup();
        // Recreating the game over screen checks that it survives a configuration change without
        // finishing.
        controller.recreate();
        GameOverActivity over = controller.get();
        assertFalse(over.isFinishing());
        waitFor(() -> !text(over, R.id.resultsTextView).isEmpty());
        RecyclerView ranked = over.findViewById(R.id.players_listRecyclerView);
        View first = ranked.getChildAt(0);
        // The ranking is by points, highest first; the result text is the win text only when the
        // signed-in user tops it, so either outcome of the game passes.
        assertTrue(Integer.parseInt(text(first, R.id.pointsTextView))
                >= Integer.parseInt(text(ranked.getChildAt(1), R.id.pointsTextView)));
        boolean annWon = text(first, R.id.user_nameTextView).equals("Ann");
        assertEquals(context.getString(annWon ? R.string.stats_game_results_win : R.string.stats_game_results_lost),
                text(over, R.id.resultsTextView));
    }

    @Test
    public void boomIsRefusedWithNoneLeftOrOneScheduledAndOtherwiseAlertsOnEachBoomPossession() throws Exception {
        String ann = TestUsers.signIn("Ann");
        String bob = TestUsers.create("Bob").get("uuid").getAsString();
        // Two booms per player, and zero steps per poll keeps the game still until the test raises
        // the count.
        GameServer.boomsPerGame = 2;
        GameServer.stepsPerPoll = 0;
        // Bob's random game starts at once, with Bob in possession
        GameCode game = api().createTTGame(bob, "Monday", "103", "no").execute().body();
        join(game, ann);
        TTGameBoardActivity board = open(game, false).get();
        // The counter shows the booms left once the board loads.
        waitFor(() -> "2".equals(text(board, R.id.boom_counterTextView)));

        // Scheduling a boom spends one, which the counter shows as 1.
        boom(board);
        waitFor(() -> "1".equals(text(board, R.id.boom_counterTextView)));
        // A second boom while one is scheduled is refused with a snackbar, and no boom title is
        // shown yet.
        board.findViewById(R.id.boom_buttonRelativeLayout).performClick();
        assertEquals(context.getString(R.string.tt_boom_error_scheduled_boom), snackbar(board));
        assertEquals(View.INVISIBLE, board.findViewById(R.id.boom_titleTextView).getVisibility());

        // Ann's possession comes, and it is a boom
        GameServer.stepsPerPoll = 3;
        // This poll moves the game into the scheduled boom possession: the title shows and a
        // vibration pattern is set.
        poll();
        waitFor(() -> board.findViewById(R.id.boom_titleTextView).getVisibility() == View.VISIBLE);
        assertNotNull(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

        // Bob's again: Ann spends her last boom, and the next Ann possession alerts again
        poll();
        waitFor(() -> board.findViewById(R.id.boom_titleTextView).getVisibility() == View.INVISIBLE);
        // Clears the recorded vibration, so the next check sees only the new alert.
        ShadowVibrator.reset();
        // Holds the game still while the last boom is scheduled.
        GameServer.stepsPerPoll = 0;
        boom(board);
        waitFor(() -> "0".equals(text(board, R.id.boom_counterTextView)));
        board.findViewById(R.id.boom_buttonRelativeLayout).performClick();
        // With none left, the refusal becomes the used-all-booms message.
        assertEquals(context.getString(R.string.tt_boom_error_used_all_booms), snackbar(board));
        GameServer.stepsPerPoll = 3;
        // The second boom possession alerts again, vibration included.
        poll();
        waitFor(() -> board.findViewById(R.id.boom_titleTextView).getVisibility() == View.VISIBLE);
        assertNotNull(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    @Test
    public void prizeIsOfferedFromThreePlayersAtTheVenueAndItsWinnerIsSentToThePrizeHub() throws Exception {
        String ann = TestUsers.signIn("Ann");
        // Ann makes the game at Harbor Arena
        api().getVenue(ann, "47.595", "-122.330", "", "").execute();
        GameCode game = api().createTTGame(ann, "Friday", "102", "yes").execute().body();
        // Maps names to uuids, so the winner found by name can later become the phone's user.
        Map<String, String> uuids = new HashMap<>();
        uuids.put("Ann", ann);
        uuids.put("Bob", join("Bob", game));
        // Opened with the in-venue flag set, so the board shows the prize panel.
        TTGameBoardActivity board = open(game, true).get();
        View panel = board.findViewById(R.id.prize_infoInclude);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        // With two players the panel shows the stakes text and the no-prize layout.
        assertEquals(context.getString(R.string.stats_game_create_stakes), text(board, R.id.prizeTextView));
        assertEquals(View.VISIBLE, board.findViewById(R.id.no_prize_info_LinearLayout).getVisibility());

        uuids.put("Cy", join("Cy", game));
        // The third player's join shows on the next poll as the real prize and its layout.
        poll();
        waitFor(() -> text(board, R.id.prizeTextView).equals(context.getString(R.string.tt_prize_stub_hub_gift_card)));
        assertEquals(View.VISIBLE, board.findViewById(R.id.real_prize_info_LinearLayout).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.no_prize_info_LinearLayout).getVisibility());

        // Dismissing the panel hides it, a later poll does not bring it back, and only the prize
        // menu item reopens it.
        board.findViewById(R.id.okButton).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        poll();
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(board).clickMenuItem(R.id.action_tt_prize);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The game is started through the API here, not from the lobby button.
        assertTrue(api().startTTGame(game.getTdGameId()).execute().isSuccessful());
        GameServer.stepsPerPoll = 100;
        poll();
        waitFor(board::isFinishing);
        // the result as the winner's phone shows it, where the location is Harbor Arena's
        String winner = api().getTTGameBoard(ann, game.getTdGameId()).execute().body().getPlayers().get(0).getName();
        // Storing the winner's uuid makes the game over screen load as that user.
        PreferenceStore.INSTANCE.putString(context, PreferenceStore.INSTANCE.getUserUuidKey(), uuids.get(winner));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Builds the game over screen from the intent the finishing board started.
        GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class, shadowOf(board).getNextStartedActivity())
                .setup().get();
        waitFor(() -> !text(over, R.id.resultsTextView).isEmpty());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.595);
        here.setLongitude(-122.330);
        here.setTime(1);
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(here);
        // Idles so the screen receives the simulated location.
        shadowOf(getMainLooper()).idle();
        // the address service's answer
        Bundle address = new Bundle();
        address.putString(FetchAddressIntentService.Companion.getResultCityKey(), "Seattle");
        address.putString(FetchAddressIntentService.Companion.getResultStateKey(), "WA");
        // Calls the screen's result handler directly with the success code and a city and state,
        // in the form the address service's reply takes.
        over.onResult(FetchAddressIntentService.Companion.getSuccessCode(), address);
        // The prize dialog is awaited after the address reply.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals(context.getString(R.string.stats_game_over_prize, "$25 gift card"), text(over, R.id.prizeTextView));
        button(DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button opens the prize hub.
        assertEquals(PrizeHubActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boardShowsAGameTheUserIsNotInPausesAndClosesWithoutAGameId() throws Exception {
        TestUsers.signIn("Ann");
        String bob = TestUsers.create("Bob").get("uuid").getAsString();
        GameCode game = api().createTTGame(bob, "Monday", "103", "no").execute().body();
        // The second user created this game, so the signed-in user is not a player in it.
        ActivityController<TTGameBoardActivity> controller = open(game, false);
        View home = controller.get().findViewById(R.id.home_team_infoInclude);
        // The board still loads the teams for a game the user is not in.
        waitFor(() -> "Bayside Otters".equals(text(home, R.id.team_nameTextView)));
        // Pauses and resumes once the teams show; this only has to run without throwing.
        controller.pause().resume();

        Intent noGame = new Intent(context, TTGameBoardActivity.class);
        // Without a game id extra, onCreate alone is enough for the board to finish.
        assertTrue(Robolectric.buildActivity(TTGameBoardActivity.class, noGame).create().get().isFinishing());
    }

    @Test
    public void thePrizeButtonBeforeTheBoardHasLoadedWaitsForIt() throws Exception {
        String ann = TestUsers.signIn("Ann");
        GameCode game = api().createTTGame(ann, "Friday", "101", "yes").execute().body();
        // The board's first load gets a 500 status.
        GameServer.answerStatus = 500;
        TTGameBoardActivity board = open(game, false).get();
        // The prize menu item is pressed while the board has no data yet.
        shadowOf(board).clickMenuItem(R.id.action_tt_prize);

        GameServer.answerStatus = -1;
        // With the status reset, the next poll loads the board, and the prize panel shows then:
        // the earlier press was kept.
        poll();
        View home = board.findViewById(R.id.home_team_infoInclude);
        waitFor(() -> "Harbor Hawks".equals(text(home, R.id.team_nameTextView)));
        assertEquals(View.VISIBLE, board.findViewById(R.id.prize_infoInclude).getVisibility());
    }

    private static BoxScoreApi api() {
        return BoxScoreApplication.getInstance().getApi();
    }

    /** A new user of that name joins the game by its code; returns the uuid. */
    private static String join(String name, GameCode game) throws IOException {
        // TestUsers.create returns the new user as JSON, and the uuid is read from it.
        String uuid = TestUsers.create(name).get("uuid").getAsString();
        join(game, uuid);
        return uuid;
    }

    private static void join(GameCode game, String uuid) throws IOException {
        // Asserts that the join succeeded, so a refused join stops the test here.
        assertTrue(api().joinGame(uuid, game.getGameCode()).execute().isSuccessful());
    }

    /** The board as the games list opens it. */
    private ActivityController<TTGameBoardActivity> open(GameCode game, boolean inVenue) {
        // The extras use the key names from the board's companion, so they stay in step with what
        // the activity reads.
        Intent intent = new Intent(context, TTGameBoardActivity.class)
                .putExtra(TTGameBoardActivity.Companion.getInVenueKey(), inVenue)
                .putExtra(TTGameBoardActivity.Companion.getGameIdKey(), game.getTdGameId());
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(TTGameBoardActivity.class, intent).setup();
    }

    /** The boom button, its information dialog, and the early-boom confirmation when shown. */
    private void boom(TTGameBoardActivity board) {
        board.findViewById(R.id.boom_buttonRelativeLayout).performClick();
        shadowOf(getMainLooper()).idle();
        // Keeps the info dialog to tell whether pressing OK opened a second one.
        Dialog info = ShadowDialog.getLatestDialog();
        button(DialogInterface.BUTTON_POSITIVE);
        // A new latest dialog means the early-boom confirmation came up, and it is confirmed too.
        if (ShadowDialog.getLatestDialog() != info) button(DialogInterface.BUTTON_POSITIVE);
    }

    private static void button(int which) {
        // Idles first, so a dialog posted by the last action exists before it is read.
        shadowOf(getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The next 10 s poll of the board. */
    private static void poll() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private static String snackbar(Activity activity) {
        shadowOf(getMainLooper()).idle();
        String shown = text(activity, android.support.design.R.id.snackbar_text);
        // The text is read before the three-second advance, while the snackbar is still shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shown;
    }
}
