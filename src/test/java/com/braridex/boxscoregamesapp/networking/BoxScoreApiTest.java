/*
 * Runs the app's BoxScoreApi, built by a fresh ApiClient, against GameServer and checks its
 * answers through the app's models and ApiUtils. GameServer.reset runs before each test so that
 * each one starts from the same server state. Calls run synchronously with execute. Helpers turn a
 * call into parsed JSON, a success flag, a new user's uuid or a join error message. The tests
 * follow whole flows: users, venues, a triple threat game from its code to its winner, an Endzone
 * game to its results, and a prize's redeem and clear.
 */
package com.braridex.boxscoregamesapp.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.models.GameCode;
import com.braridex.boxscoregamesapp.models.GameLocation;
import com.braridex.boxscoregamesapp.models.JoinGame;
import com.braridex.boxscoregamesapp.models.NewPrizesItem;
import com.braridex.boxscoregamesapp.models.ezgame.GamePeriod;
import com.braridex.boxscoregamesapp.models.ezgame.LiveGame;
import com.braridex.boxscoregamesapp.models.triplethreat.GameBoard;
import com.braridex.boxscoregamesapp.models.triplethreat.GameHistoryItem;
import com.braridex.boxscoregamesapp.models.triplethreat.PlayersItem;
import com.braridex.boxscoregamesapp.networking.support.ApiUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import gameserver.GameServer;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own BoxScoreApi (ApiClient) against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class BoxScoreApiTest {

    private Context context;
    private BoxScoreApi api;

    @Before
    public void startServer() {
        context = RuntimeEnvironment.getApplication();
        GameServer.reset(context);
        // A new ApiClient on the test context rather than the application's client.
        api = new ApiClient(context).getApi();
    }

    private static JsonObject json(Call<ResponseBody> call) throws IOException {
        // A response body can be read only once, so it is read to a string and parsed in one step.
        return new JsonParser().parse(call.execute().body().string()).getAsJsonObject();
    }

    private static boolean succeeds(Call<ResponseBody> call) throws IOException {
        // ApiUtils judges success on the whole response, not on the HTTP status alone, as the
        // error-page test shows.
        return ApiUtils.INSTANCE.isSuccessResponse(call.execute());
    }

    private String newUser(String name) throws IOException {
        return json(api.bsCreateUser(name)).get("uuid").getAsString();
    }

    private String joinError(String uuid, String code) throws IOException {
        JoinGame info = api.getFriendsGameInfo(uuid, code).execute().body();
        // The call itself answers, but the JoinGame must report failure; its error becomes the
        // app's localized message.
        assertFalse(info.isSuccess());
        return info.getErrorMessage(context);
    }

    @Test
    public void usersAreCreatedOnceByName() throws IOException {
        JsonObject created = json(api.bsCreateUser("Sam"));
        assertEquals(1, created.get("success").getAsInt());
        // Names are compared without case: sam clashes with Sam.
        assertEquals("That user name is taken.", json(api.bsCreateUser("sam")).get("errorMessage").getAsString());
        assertEquals(0, json(api.bsCreateUser(" ")).get("success").getAsInt());
        assertTrue(succeeds(api.updateUserSocial(created.get("uuid").getAsString(), "+15555550100")));
        // An unknown uuid cannot update the phone number.
        assertFalse(succeeds(api.updateUserSocial("nobody", "+15555550100")));
    }

    @Test
    public void anErrorPageOrAWordForSuccessIsNoSuccess() {
        for (String body : new String[] {"<html>Server error</html>", "{\"success\":\"yes\"}"}) {
            // Response.success gives a 200 status, so these bodies, one not JSON and one with
            // success as a word, are refused on content alone.
            assertFalse(ApiUtils.INSTANCE.isSuccessResponse(Response.success(ResponseBody.create(null, body))));
        }
    }

    @Test
    public void venueIsTheOneHoldingTheLocationElseTheDefault() throws IOException {
        String uuid = newUser("Sam");
        GameLocation arena = api.getVenue(uuid, "47.595", "-122.33", "Seattle", "WA").execute().body();
        assertEquals("Harbor Arena", arena.getLocationName());
        // The literal string null for both coordinates, with an empty city and state, falls back
        // to the default venue.
        GameLocation nowhere = api.getVenue(uuid, "null", "null", "", "").execute().body();
        assertEquals(GameServer.DEFAULT_VENUE_ID, (int) nowhere.getLocationId());
    }

    @Test
    public void tripleThreatGameIsJoinedByCodeStartedAndPlayedToItsEnd() throws IOException {
        // Maps player names to uuids, because the board lists players by name and the winner's
        // uuid is needed later.
        Map<String, String> uuids = new HashMap<>();
        String captain = newUser("P0");
        uuids.put("P0", captain);
        api.getVenue(captain, "47.595", "-122.33", "", "").execute();
        GameCode game = api.createTTGame(captain, "Friday", "101", "yes").execute().body();
        String code = game.getGameCode();
        // Creating the game marks the first sporting event's time slot as used, reported here as
        // the string 1.
        assertEquals("1", api.getSportingEvents(captain).execute().body().getSportingEvents().get(0).getTimeSlotUsed());
        assertEquals(context.getString(R.string.game_code_error_invalid_code), joinError(captain, "ZZZZZ"));
        // The captain is already in the game, so joining by its code counts as a duplicate.
        assertEquals(context.getString(R.string.game_code_error_player_duplicate), joinError(captain, code));
        for (int i = 1; i < 5; i++) {
            uuids.put("P" + i, newUser("P" + i));
            // The code is sent lower-cased and still accepted, and the captain P0 is listed first.
            JoinGame info = api.getFriendsGameInfo(uuids.get("P" + i), code.toLowerCase()).execute().body();
            assertTrue(info.isSuccess());
            assertEquals("P0", info.getPlayers().get(0));
            assertTrue(succeeds(api.joinGame(uuids.get("P" + i), code)));
        }
        String late = newUser("Late");
        // With five players in, a sixth is refused.
        assertEquals(context.getString(R.string.game_code_error_max_players), joinError(late, code));

        assertTrue(succeeds(api.activateBoomMode(captain, game.getTdGameId())));
        // Boom mode is granted once per game; a second request fails.
        assertFalse(succeeds(api.activateBoomMode(captain, game.getTdGameId())));
        assertTrue(succeeds(api.startTTGame(game.getTdGameId())));
        GameBoard board = api.getTTGameBoard(captain, game.getTdGameId()).execute().body();
        assertTrue(board.getPlayers().get(0).getBooming());
        assertEquals(2, (int) board.getNumOfBooms());
        // Polls until the period passes 2, capped at 100 polls so a stuck game fails the assertion
        // instead of hanging; Late never joined but can still read the board.
        for (int polls = 0; Integer.parseInt(board.getPeriod()) <= 2 && polls < 100; polls++) {
            board = api.getTTGameBoard(late, game.getTdGameId()).execute().body();
        }
        assertEquals("3", board.getPeriod());
        PlayersItem first = board.getPlayers().get(0);
        // Players come back ordered by points, highest first, so the first one is the winner.
        assertTrue(first.getPoints() >= board.getPlayers().get(1).getPoints());
        String winner = uuids.get(first.getName());
        assertTrue(api.getTTGameBoard(winner, game.getTdGameId()).execute().body().getWon());
        assertFalse(api.getTTGameBoard(uuids.get(board.getPlayers().get(1).getName()), game.getTdGameId()).execute().body().getWon());
        GameHistoryItem past = api.getTTGameList(winner).execute().body().getGameHistory().get(0);
        assertTrue(past.getWon());
        assertEquals("$25 gift card", api.getPrizes(winner).execute().body().getNewPrizes().get(0).getPrizeName());
        assertEquals(context.getString(R.string.game_code_error_game_over), joinError(late, code));
    }

    @Test
    public void endzoneGameIsCreatedListedAndPlayedToItsResults() throws IOException {
        String uuid = newUser("Sam");
        assertTrue(succeeds(api.createEzGame(uuid, "Sunday crew", "201", null, null)));
        // Here the time slot flag is a boolean, unlike the triple threat's string.
        assertTrue(api.getEzSportingEventList(uuid).execute().body().sportingEvents.get(0).timeSlotUsed);
        String id = api.getEzGameList(uuid).execute().body().currentGames.get(0).groupGameId;
        // Fully qualified because the imported LiveGame is the results model.
        com.braridex.boxscoregamesapp.models.ezgame.detail.LiveGame live = api.getEzGame(uuid, id).execute().body();
        assertEquals(GamePeriod.gameNotStarted, live.period);
        boolean halftime = false;
        boolean touchdown = false;
        // Capped at 100 polls; halftime and touchdown are ORed in because they show on different
        // polls, and the last poll alone would miss them.
        for (int polls = 0; live.period != GamePeriod.gameEnded && polls < 100; polls++) {
            live = api.getEzGame(uuid, id).execute().body();
            halftime |= live.halftime;
            touchdown |= !live.plays.isEmpty() && live.plays.get(0).touchdown;
        }
        assertTrue(halftime && touchdown);
        LiveGame results = api.getEzGameResults(uuid, id).execute().body();
        assertEquals("Sunday crew", results.gameName);
        assertEquals(1, (int) results.memberCount);
        // The only member's yards on the final board match the results.
        assertEquals(live.players.get(0).yardsGained, results.memberResults.get(0).yardsGained);
        // The finished game moves to the past games list.
        assertEquals(id, api.getEzGameList(uuid).execute().body().pastGames.get(0).groupGameId);
        assertNotNull(api.calculateEzPoints(uuid).execute().body().nextTierPrize);
    }

    @Test
    public void prizesAreRedeemedReopenedAndRemoved() throws IOException {
        String uuid = newUser("Sam");
        // The prize is given directly on the server, without any game being played.
        String prizeId = GameServer.awardPrize(uuid, "T-shirt", "A shirt");
        NewPrizesItem prize = api.getPrizes(uuid).execute().body().getNewPrizes().get(0);
        assertFalse(prize.getPrizeWasRedeemed());
        // Redeeming with 1 marks the prize redeemed, and 0 reopens it.
        assertTrue(succeeds(api.redeemPrize(uuid, prizeId, "1")));
        assertTrue(api.getPrizes(uuid).execute().body().getNewPrizes().get(0).getPrizeWasRedeemed());
        assertTrue(succeeds(api.redeemPrize(uuid, prizeId, "0")));
        assertFalse(api.getPrizes(uuid).execute().body().getNewPrizes().get(0).getPrizeWasRedeemed());
        assertTrue(succeeds(api.clearPrize(uuid, prizeId)));
        assertTrue(api.getPrizes(uuid).execute().body().getNewPrizes().isEmpty());
        // A cleared prize is gone, so clearing it again fails.
        assertFalse(succeeds(api.clearPrize(uuid, prizeId)));
    }
}
