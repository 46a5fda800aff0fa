/*
 * Part of the game server stand-in (GameServer.java): an Endzone group game on a football game.
 * Its members take turns holding possession, one play each; the yards of each play are the
 * holder's, doubled on a 2X possession (every third turn). The first poll finds the game not
 * started; each later poll plays one play: PLAYS_PER_HALF plays, halftime, PLAYS_PER_HALF plays,
 * then the end (period 3).
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static gameserver.GameServer.json;

final class EndzoneGame extends Game {

    static final int PLAYS_PER_HALF = 8;
    private static final int PLAYS_PER_QUARTER = PLAYS_PER_HALF / 2;
    private static final int QUARTER_SECONDS = 15 * 60;
    private static final String[] ORDINALS = {"1st", "2nd", "3rd", "4th"};

    final GameServer.User creator;
    final Map<GameServer.User, Integer> yards = new HashMap<>();
    /** The plays, newest first. */
    final List<JsonObject> plays = new ArrayList<>();
    /** 0 before the kickoff, 1 and 2 the halves, 3 once over. */
    int period;
    boolean halftime;
    int polls;
    int turn;
    int homeScore;
    int awayScore;
    boolean homeHasBall = true;
    /** Yards from the offense's own goal line. */
    int ballOn = 25;
    int down = 1;
    int toGo = 10;

    EndzoneGame(String id, String name, GameServer.Event event, GameServer.User creator, List<GameServer.User> invited) {
        super(id, name, event, creator, !invited.isEmpty());
        this.creator = creator;
        players.add(creator);
        players.addAll(invited);
        for (GameServer.User member : players) yards.put(member, 0);
    }

    @Override
    boolean over() {
        return period == 3;
    }

    @Override
    void step() {
        if (polls++ == 0 || over()) return;
        if (plays.size() == PLAYS_PER_HALF && !halftime && period == 1) {
            halftime = true;
        } else if (plays.size() == 2 * PLAYS_PER_HALF) {
            period = 3;
        } else {
            if (halftime) {
                halftime = false;
                newPossession(false, 25);
            }
            period = plays.size() < PLAYS_PER_HALF ? 1 : 2;
            play();
        }
    }

    private void play() {
        GameServer.User member = players.get(turn % players.size());
        boolean twoX = twoX();
        turn++;
        int roll = random.nextInt(100);
        boolean interception = roll < 5;
        boolean fumble = roll >= 5 && roll < 10;
        int gain = roll < 10 ? 0
                : roll < 18 ? -1 - random.nextInt(5)
                : roll < 70 ? 1 + random.nextInt(12)
                : roll < 90 ? 20 + random.nextInt(20)
                : 40 + random.nextInt(21);
        gain = Math.min(gain, 100 - ballOn);
        boolean touchdown = ballOn + gain == 100;
        String team = homeHasBall ? event.home : event.away;
        String downText = ORDINALS[down - 1] + " & " + toGo;
        yards.merge(member, gain * (twoX ? 2 : 1), Integer::sum);
        String summary = interception ? team + " pass intercepted"
                : fumble ? team + " fumble, turnover"
                : team + (gain < 0 ? " lose " + -gain : " gain " + gain) + (Math.abs(gain) == 1 ? " yard" : " yards")
                + (touchdown ? ", TOUCHDOWN" : "");
        if (touchdown) {
            if (homeHasBall) homeScore += 7;
            else awayScore += 7;
            newPossession(!homeHasBall, 25);
        } else if (interception || fumble) {
            newPossession(!homeHasBall, 100 - ballOn);
        } else {
            ballOn += gain;
            toGo -= gain;
            if (toGo <= 0) newPossession(homeHasBall, ballOn);
            else if (++down > 4) newPossession(!homeHasBall, 100 - ballOn);
        }
        int index = plays.size();
        plays.add(0, json("player", member.name, "yards", String.valueOf(gain), "summary", summary + " (" + member.name + ")",
                "down", downText, "clock", playClock(index), "quarter", ORDINALS[index / PLAYS_PER_QUARTER],
                "2X_play", twoX ? 1 : 0, "touchdown", touchdown ? 1 : 0, "interception", interception ? 1 : 0,
                "fumble", fumble ? 1 : 0, "big_play", gain >= 20 && gain < 40 ? 1 : 0, "huge_play", gain >= 40 ? 1 : 0));
    }

    /** A first down for the home team or the visitors at the given yard line. */
    private void newPossession(boolean home, int yardLine) {
        homeHasBall = home;
        ballOn = yardLine;
        down = 1;
        toGo = Math.min(10, 100 - yardLine);
    }

    private boolean twoX() {
        return turn % 3 == 2;
    }

    /** The quarter clock after the play of that index. */
    private static String playClock(int index) {
        int left = QUARTER_SECONDS - (index % PLAYS_PER_QUARTER + 1) * QUARTER_SECONDS / PLAYS_PER_QUARTER;
        return clock(left);
    }

    private String quarter() {
        return over() ? "Final" : halftime ? "Half" : plays.isEmpty() ? ORDINALS[0] : plays.get(0).get("quarter").getAsString();
    }

    /** The live game (EZGame) as the viewer sees it: the member who makes the next play holds possession. */
    JsonObject live(GameServer.User viewer) {
        GameServer.User holder = over() ? null : players.get(turn % players.size());
        JsonArray members = new JsonArray();
        for (GameServer.User member : players) members.add(member(member, member == holder ? 1 : 0));
        JsonArray pbp = new JsonArray();
        plays.forEach(pbp::add);
        JsonObject latest = plays.isEmpty() ? json("summary", "", "yards", "0") : plays.get(0);
        return json("success", 1, "client_id", venueId, "halftime", halftime ? 1 : 0, "2X_possession", twoX() && !over() ? 1 : 0,
                "my_pic", viewer.id, "clock", plays.isEmpty() ? "15:00" : plays.get(0).get("clock").getAsString(),
                "latest_play_summary", latest.get("summary").getAsString(), "latest_yards", latest.get("yards").getAsString(),
                "latest_play_id", "p" + plays.size(), "quarter", quarter(), "period", String.valueOf(period),
                "home", event.home, "away", event.away,
                "homescore", String.valueOf(homeScore), "awayscore", String.valueOf(awayScore),
                "possession_team", homeHasBall ? event.home : event.away, "players", members, "pbp", pbp);
    }

    /** The standings (EZGameResults), most yards first. */
    JsonObject results() {
        JsonArray members = new JsonArray();
        for (GameServer.User member : ranked(yards)) members.add(member(member, false));
        return json("success", 1, "home", event.home, "away", event.away,
                "homescore", String.valueOf(homeScore), "awayscore", String.valueOf(awayScore),
                "starttime", event.starttime, "quarter", quarter(), "players", members,
                "game_name", name, "event_name", event.description(), "member_count", players.size(), "member_results", members);
    }

    /** A member's row in the live game and in the standings. */
    private JsonObject member(GameServer.User member, Object possession) {
        return json("username", member.name, "yards_gained", String.valueOf(yards.get(member)), "face", member.id,
                "ingame", "1", "possession", possession);
    }

    /** The viewer's row in the game lists (EZGameList). */
    JsonObject summary(GameServer.User viewer) {
        return json("group_game_id", id, "description", name, "game", event.description(), "starttime", event.starttime,
                "period", String.valueOf(period), "total_yards", String.valueOf(yards.getOrDefault(viewer, 0)),
                "head_to_head", players.size() == 2 ? 1 : 0, "game_started", period > 0 ? 1 : 0, "friends_game", friends ? 1 : 0);
    }
}
