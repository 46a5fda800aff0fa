/*
 * Part of the game server stand-in (GameServer.java): a Triple Threat game on a basketball game.
 * Its players take turns holding possession, one minute of the game clock each; the points both
 * teams score meanwhile are the holder's, doubled in a boom possession. Once started, each poll
 * moves the clock on by STEP_SECONDS; halftime follows period 1, and after period 2 the game is
 * over (period 3) and the top scorer has won.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static gameserver.GameServer.json;

final class TripleThreatGame extends Game {

    static final int STEP_SECONDS = 20;
    static final int POSSESSION_SECONDS = 60;
    static final int PERIOD_SECONDS = 4 * POSSESSION_SECONDS;
    static final int MAX_PLAYERS = 5;
    private static final int[] SCORES = {0, 0, 0, 2, 2, 3};

    final String code;
    final Map<GameServer.User, Integer> points = new HashMap<>();
    final Map<GameServer.User, Integer> booms = new HashMap<>();
    /** Players whose next possession is a boom. */
    final Set<GameServer.User> boomPending = new HashSet<>();
    /** Possessions begun so far, in order. */
    final List<Possession> history = new ArrayList<>();
    boolean started;
    boolean halftime;
    boolean settled;
    /** 0 before the start, 1 and 2 while played, 3 once over. */
    int period;
    /** Seconds played of the period. */
    int second;
    int homeScore;
    int awayScore;

    TripleThreatGame(String id, String code, String name, GameServer.Event event, GameServer.User captain, boolean friends) {
        super(id, name, event, captain, friends);
        this.code = code;
        join(captain);
        // a random game has no lobby
        if (!friends) start();
    }

    void join(GameServer.User user) {
        players.add(user);
        points.put(user, 0);
        booms.put(user, GameServer.boomsPerGame);
    }

    void start() {
        if (started) return;
        started = true;
        period = 1;
        beginPossession();
    }

    @Override
    boolean over() {
        return period > 2;
    }

    Possession current() {
        return started && !halftime && !over() ? history.get(history.size() - 1) : null;
    }

    @Override
    void step() {
        if (!started || over()) return;
        if (halftime) {
            halftime = false;
            period = 2;
            second = 0;
            beginPossession();
            return;
        }
        Possession possession = current();
        int home = SCORES[random.nextInt(SCORES.length)];
        int away = SCORES[random.nextInt(SCORES.length)];
        homeScore += home;
        awayScore += away;
        int won = (home + away) * (possession.boom ? 2 : 1);
        possession.points += won;
        points.merge(possession.player, won, Integer::sum);
        second += STEP_SECONDS;
        if (second % POSSESSION_SECONDS != 0) return;
        if (second < PERIOD_SECONDS) beginPossession();
        else if (period == 1) halftime = true;
        else period = 3;
    }

    private void beginPossession() {
        GameServer.User player = players.get(history.size() % players.size());
        history.add(new Possession(player, second, boomPending.remove(player)));
    }

    /** Refuses, or spends one of the user's booms on their current or next possession. */
    void boom(GameServer.User user) {
        Possession current = current();
        if (!players.contains(user)) throw new GameServer.Refusal(null, "You are not in that game.");
        if (over()) throw new GameServer.Refusal(null, "That game is over.");
        if (booms.get(user) <= 0) throw new GameServer.Refusal(null, "No booms left.");
        if (boomPending.contains(user) || current != null && current.player == user && current.boom) {
            throw new GameServer.Refusal(null, "A boom is already scheduled.");
        }
        booms.merge(user, -1, Integer::sum);
        if (current != null && current.player == user) current.boom = true;
        else boomPending.add(user);
    }

    /** The board (TDGame) as the viewer sees it; the players are ranked once the game is over. */
    JsonObject board(GameServer.User viewer, GameServer.Venue venue) {
        List<GameServer.User> order = over() ? ranked(points) : players;
        Possession current = current();
        JsonArray past = new JsonArray();
        for (int i = history.size() - 1; i >= 0; i--) past.add(history.get(i).json(order, history.get(i) == current));
        // the app shows one history row for each entry of possessions
        JsonArray coming = new JsonArray();
        if (current != null) coming.add(current.json(order, true));
        int start = current != null ? current.start + POSSESSION_SECONDS : second % PERIOD_SECONDS;
        Set<GameServer.User> boomNext = new HashSet<>(boomPending);
        for (int next = history.size(); !over() && coming.size() < Math.min(past.size(), players.size()); next++) {
            GameServer.User player = players.get(next % players.size());
            coming.add(new Possession(player, start % PERIOD_SECONDS, boomNext.remove(player)).json(order, false));
            start += POSSESSION_SECONDS;
        }
        JsonArray playerList = new JsonArray();
        for (GameServer.User player : order) {
            boolean holds = current != null && current.player == player;
            playerList.add(json("user_id", player.id, "name", player.name, "points", points.get(player),
                    "possession", holds ? 1 : 0, "booming", holds && current.boom));
        }
        boolean boomActivated = boomPending.contains(viewer) || current != null && current.player == viewer && current.boom;
        return json("success", 1, "period", String.valueOf(period), "clock", clock(second),
                "home_team", event.home, "away_team", event.away,
                "home_score", String.valueOf(homeScore), "away_score", String.valueOf(awayScore),
                "client_id", String.valueOf(venueId), "game_code", code,
                "prize_type", venue.prizeType, "prize_count", venue.prizeCount,
                "num_of_booms", booms.getOrDefault(viewer, 0), "halftime", halftime ? 1 : 0,
                "game_started", started ? 1 : 0, "friends_game", friends ? 1 : 0,
                "boom_activated", boomActivated ? 1 : 0, "won", over() && order.get(0) == viewer ? 1 : 0,
                "players", playerList, "possessions", coming, "possession_history", past);
    }

    /** The viewer's row in the lobby (TDLobby): a live game, or a past one with its result. */
    JsonObject summary(GameServer.User viewer) {
        JsonObject summary = json("td_game_id", id, "team1_name", event.home, "team2_name", event.away,
                "starttime", event.starttime, "game_started", started, "friends_game", friends, "game_code", code);
        if (over()) {
            summary.addProperty("won", ranked(points).get(0) == viewer ? 1 : 0);
            summary.addProperty("total_points", String.valueOf(points.get(viewer)));
        }
        return summary;
    }

    static final class Possession {
        final GameServer.User player;
        final int start;
        boolean boom;
        int points;

        Possession(GameServer.User player, int start, boolean boom) {
            this.player = player;
            this.start = start;
            this.boom = boom;
        }

        JsonObject json(List<GameServer.User> order, boolean current) {
            return GameServer.json("player_position", String.valueOf(order.indexOf(player) + 1),
                    "starttime", clock(start), "endtime", clock(start + POSSESSION_SECONDS), "points", points,
                    "current_possession", current, "boom_mode", boom ? 1 : 0);
        }
    }
}
