/*
 * Stand-in for the app's game server (BoxScoreApi, json.php?q=<Name>), which can't be had here:
 * a small HTTP server on 127.0.0.1, at the port of R.string.api_base_url, with its state in
 * memory (users, venues, sporting events, Triple Threat and Endzone games, prizes). Written from
 * the app's callers and models. Every answer is HTTP 200 with a JSON object; a refusal is
 * "success":0 with errorMessage, and reason where the app reads one. Venues, sporting events and
 * Endzone tiers come from data.json beside it.
 */
package gameserver;

import android.content.Context;

import com.braridex.boxscoregamesapp.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class GameServer {

    /**
     * The venue answered when no venue's area holds the location sent: GameLocation's constant
     * for the default venue must be this id.
     */
    public static final int DEFAULT_VENUE_ID = 1;
    /** For tests: how many clock steps a Triple Threat game moves on each poll (reset: 1). */
    public static volatile int stepsPerPoll = 1;
    /** For tests: the booms each player gets in a Triple Threat game they make or join (reset: 3). */
    public static volatile int boomsPerGame = 3;
    /** For tests: every call is answered with this status and "{}"; 0: hung up unanswered (reset: -1, answered as usual). */
    public static volatile int answerStatus = -1;

    // Each Robolectric sandbox loads its own copy of this class. The running HttpServer (a JDK
    // class, shared by all of them) is kept in the JVM's properties, so the copy that starts last
    // takes the port over with its own state.
    private static final String RUNNING = "gameserver.GameServer.running";
    private static HttpServer server;
    private static GameServer state;

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Venue> venues = new ArrayList<>();
    final List<Event> tripleThreatEvents = new ArrayList<>();
    final List<Event> endzoneEvents = new ArrayList<>();
    final JsonArray tiers;
    final List<TripleThreatGame> tripleThreatGames = new ArrayList<>();
    final List<EndzoneGame> endzoneGames = new ArrayList<>();
    private final Random random = new Random(0);
    private int lastId;

    private static final String CODE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private GameServer() {
        JsonObject data;
        try (Reader reader = new InputStreamReader(GameServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement venue : data.getAsJsonArray("venues")) venues.add(new Venue(venue.getAsJsonObject()));
        for (JsonElement event : data.getAsJsonArray("triple_threat_events")) tripleThreatEvents.add(new Event(event.getAsJsonObject()));
        for (JsonElement event : data.getAsJsonArray("endzone_events")) endzoneEvents.add(new Event(event.getAsJsonObject()));
        tiers = data.getAsJsonArray("endzone_tiers");
    }

    /** Starts the stand-in once; while this copy's server runs, it does nothing. */
    public static synchronized void start(Context context) {
        Object running = System.getProperties().get(RUNNING);
        if (running != null && running == server) return;
        if (running instanceof HttpServer) ((HttpServer) running).stop(0);
        if (state == null) state = new GameServer();
        int port = URI.create(context.getString(R.string.api_base_url)).getPort();
        // A build beside this one takes another port through API_BASE_URL (README).
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", GameServer::handle);
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    /** Starts the stand-in, if needed, with no users, games or prizes, and the test settings at their defaults. */
    public static synchronized void reset(Context context) {
        stepsPerPoll = 1;
        boomsPerGame = 3;
        answerStatus = -1;
        state = new GameServer();
        start(context);
    }

    /** For tests: gives a user a prize, as winning a prize game does; returns the prize's id. */
    public static synchronized String awardPrize(String uuid, String name, String description) {
        return state.award(state.users.get(uuid), name, description).id;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = answerStatus;
        if (status == 0) {
            exchange.close();
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            Map<String, String> params = params(exchange);
            synchronized (GameServer.class) {
                if (status < 0) reply = state.answer(String.valueOf(params.get("q")), params);
            }
        } catch (Refusal refusal) {
            reply = json("success", 0, "errorMessage", refusal.getMessage(), "reason", refusal.reason);
        } catch (RuntimeException e) {
            reply = json("success", 0, "errorMessage", e.toString());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status < 0 ? 200 : status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The query's and the form body's parameters. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : new String[] {exchange.getRequestURI().getRawQuery(), body}) {
            if (part == null || part.isEmpty()) continue;
            for (String pair : part.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private JsonObject answer(String call, Map<String, String> p) {
        switch (call) {
            case "createUser":
                return createUser(String.valueOf(p.getOrDefault("username", "")).trim());
            case "updateUserSocial":
                user(p).phoneNumber = p.get("phone_number");
                return ok();
            case "BSUserGameInvitations":
                user(p).notificationId = p.get("notificationId");
                return ok();
            case "BSLocationServices":
                return locate(p);
            case "TDSportingEventList":
                return events(viewer(p), tripleThreatEvents, tripleThreatGames, true);
            case "EZSportingEventList":
                return events(viewer(p), endzoneEvents, endzoneGames, false);
            case "BSUserPrizes": {
                JsonArray prizes = new JsonArray();
                for (Prize prize : viewer(p).prizes) prizes.add(prize.json());
                return json("success", 1, "new_prizes", prizes);
            }
            case "BSRedeemPrize":
                return redeem(user(p), p.get("prizeId"), String.valueOf(p.get("status")));
            case "CreateTDGame":
                return createTripleThreat(user(p), p);
            case "FriendsGameInfo": {
                TripleThreatGame game = joinable(user(p), p.get("tdGameCode"));
                JsonArray names = new JsonArray();
                for (User player : game.players) names.add(player.name);
                return json("success", 1, "players", names, "game_info", game.event.description() + ", " + game.event.starttime);
            }
            case "EZJoinFriendsGame": {
                User user = user(p);
                joinable(user, p.get("tdGameCode")).join(user);
                return ok();
            }
            case "startFriendsGame":
                tripleThreatGame(p.get("tdGameId")).start();
                return ok();
            case "activateBoomMode":
                tripleThreatGame(p.get("TDGameId")).boom(user(p));
                return ok();
            case "TDGame": {
                TripleThreatGame game = tripleThreatGame(p.get("TDGameId"));
                for (int i = 0; i < stepsPerPoll; i++) game.step();
                settle(game);
                return game.board(viewer(p), venue(game.venueId));
            }
            case "TDLobby":
                return lobby(viewer(p));
            case "CreateEZGame":
                return createEndzone(user(p), p);
            case "EZGameList":
                return endzoneLists(viewer(p));
            case "EZGame": {
                EndzoneGame game = endzoneGame(p.get("groupGameId"));
                game.step();
                return game.live(viewer(p));
            }
            case "EZGameResults":
                return endzoneGame(p.get("groupGameId")).results();
            case "CalculateEZPoints":
                return endzonePoints(viewer(p));
            default:
                throw new Refusal(null, "Unknown call " + call);
        }
    }

    private JsonObject createUser(String name) {
        if (name.isEmpty()) throw new Refusal(null, "Please choose a user name.");
        for (User user : users.values()) {
            if (user.name.equalsIgnoreCase(name)) throw new Refusal(null, "That user name is taken.");
        }
        User user = new User(nextId(), UUID.randomUUID().toString(), name);
        users.put(user.uuid, user);
        return json("success", 1, "userId", user.id, "uuid", user.uuid);
    }

    /** The user whose uuid the call sends; refuses an unknown one. */
    private User user(Map<String, String> p) {
        User user = users.get(p.get("uuid"));
        if (user == null) throw new Refusal(null, "Unknown user.");
        return user;
    }

    /** The user whose uuid the call sends, or nobody (no games, no prizes) for an unknown one. */
    private User viewer(Map<String, String> p) {
        User user = users.get(p.get("uuid"));
        return user != null ? user : new User("", "", "");
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    /** A game or prize code. */
    private String code(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(CODE_CHARACTERS.charAt(random.nextInt(CODE_CHARACTERS.length())));
        return code.toString();
    }

    /** BSLocationServices: the venue whose area holds the location, else the default venue. */
    private JsonObject locate(Map<String, String> p) {
        double latitude = number(p.get("latitude"));
        double longitude = number(p.get("longitude"));
        Venue found = venue(DEFAULT_VENUE_ID);
        for (Venue venue : venues) {
            if (venue.area != null && latitude >= venue.area[0] && longitude >= venue.area[1]
                    && latitude <= venue.area[2] && longitude <= venue.area[3]) found = venue;
        }
        User user = users.get(p.get("uuid"));
        if (user != null) user.venueId = found.id;
        return json("success", 1, "locationName", found.name, "location_id", found.id);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private Venue venue(int id) {
        for (Venue venue : venues) if (venue.id == id) return venue;
        throw new IllegalStateException("data.json has no venue " + id);
    }

    /** A sporting event list; time_slot_used tells whether the user has a game on the event yet. */
    private static JsonObject events(User user, List<Event> events, List<? extends Game> games, boolean tripleThreat) {
        JsonArray list = new JsonArray();
        for (Event event : events) {
            int used = slotUsed(user, event, games) ? 1 : 0;
            // Triple Threat's model reads the flag as a string, Endzone's as a number
            list.add(json("sporting_event_id", event.id, "game_description", event.description(), "starttime", event.starttime,
                    "league", event.league, "time_slot_used", tripleThreat ? String.valueOf(used) : used));
        }
        return json("success", 1, "sporting_events", list);
    }

    private static boolean slotUsed(User user, Event event, List<? extends Game> games) {
        for (Game game : games) {
            if (game.event == event && !game.over() && game.players.contains(user)) return true;
        }
        return false;
    }

    private static Event event(List<Event> events, String id) {
        for (Event event : events) if (event.id.equals(id)) return event;
        throw new Refusal(null, "Please pick a game.");
    }

    /** The group name and sporting event of a new game. */
    private static String checkNewGame(User user, String name, Event event, List<? extends Game> games) {
        if (name == null || name.trim().isEmpty()) throw new Refusal(null, "Please name your game.");
        if (slotUsed(user, event, games)) throw new Refusal(null, "You already have a game on that event.");
        return name.trim();
    }

    private Prize award(User user, String name, String description) {
        Prize prize = new Prize(nextId(), name, description, code(8));
        user.prizes.add(prize);
        return prize;
    }

    /** BSRedeemPrize: status 1 redeemed, 0 open again, 3 removed. */
    private static JsonObject redeem(User user, String prizeId, String status) {
        for (Prize prize : user.prizes) {
            if (!prize.id.equals(prizeId)) continue;
            if (status.equals("3")) user.prizes.remove(prize);
            else if (status.equals("0") || status.equals("1")) prize.status = Integer.parseInt(status);
            else throw new Refusal(null, "Unknown prize status " + status + ".");
            return ok();
        }
        throw new Refusal(null, "Unknown prize.");
    }

    private JsonObject createTripleThreat(User user, Map<String, String> p) {
        Event event = event(tripleThreatEvents, p.get("sportingEventId"));
        String name = checkNewGame(user, p.get("groupName"), event, tripleThreatGames);
        String code;
        do {
            code = code(5);
        } while (byCode(code) != null);
        TripleThreatGame game = new TripleThreatGame(nextId(), code, name, event, user, "yes".equals(p.get("friend_game")));
        tripleThreatGames.add(game);
        return json("success", 1, "td_game_id", game.id, "game_code", game.code);
    }

    private TripleThreatGame byCode(String code) {
        for (TripleThreatGame game : tripleThreatGames) if (game.code.equalsIgnoreCase(String.valueOf(code).trim())) return game;
        return null;
    }

    /** The game of that code if the user may join it, else the reason the app knows. */
    private TripleThreatGame joinable(User user, String code) {
        TripleThreatGame game = byCode(code);
        if (game == null) throw new Refusal("invalid_code", "That game code doesn't exist.");
        if (game.over()) throw new Refusal("game_over", "That game is over.");
        if (game.players.contains(user)) throw new Refusal("player_duplicate", "You are already in that game.");
        if (game.players.size() >= TripleThreatGame.MAX_PLAYERS) throw new Refusal("max_players", "That game is full.");
        return game;
    }

    private TripleThreatGame tripleThreatGame(String id) {
        for (TripleThreatGame game : tripleThreatGames) if (game.id.equals(id)) return game;
        throw new Refusal(null, "Unknown game.");
    }

    /** A friends game of 3 or more at a venue other than the default gives its winner a prize left there. */
    private void settle(TripleThreatGame game) {
        if (!game.over() || game.settled) return;
        game.settled = true;
        Venue venue = venue(game.venueId);
        if (game.friends && game.players.size() >= 3 && venue.id != DEFAULT_VENUE_ID && venue.prizeCount > 0) {
            venue.prizeCount--;
            award(game.ranked(game.points).get(0), venue.prizeType, "Won at " + venue.name + " in " + game.name + ".");
        }
    }

    /** TDLobby: the user's live games and past games. */
    private JsonObject lobby(User user) {
        JsonArray live = new JsonArray();
        JsonArray past = new JsonArray();
        int total = 0;
        for (TripleThreatGame game : tripleThreatGames) {
            if (!game.players.contains(user)) continue;
            (game.over() ? past : live).add(game.summary(user));
            total += game.points.get(user);
        }
        return json("success", 1, "TD_points", String.valueOf(total), "gameList", live, "game_history", past);
    }

    private JsonObject createEndzone(User user, Map<String, String> p) {
        Event event = event(endzoneEvents, p.get("sportingEventId"));
        String name = checkNewGame(user, p.get("groupName"), event, endzoneGames);
        // friends are invited by phone number or by user id, each list comma-separated
        List<String> phones = Arrays.asList(String.valueOf(p.get("phone_nums")).replaceAll("[^0-9,]", "").split(","));
        List<String> ids = Arrays.asList(String.valueOf(p.get("bs_friend_ids")).split(","));
        List<User> invited = new ArrayList<>();
        for (User other : users.values()) {
            String phone = String.valueOf(other.phoneNumber).replaceAll("[^0-9]", "");
            if (other != user && (ids.contains(other.id) || !phone.isEmpty() && phones.contains(phone))) invited.add(other);
        }
        EndzoneGame game = new EndzoneGame(nextId(), name, event, user, invited);
        endzoneGames.add(game);
        return json("success", 1, "group_game_id", game.id);
    }

    private EndzoneGame endzoneGame(String id) {
        for (EndzoneGame game : endzoneGames) if (game.id.equals(id)) return game;
        throw new Refusal(null, "Unknown game.");
    }

    /** EZGameList: games the user made (current), was invited to (invited), and the finished ones (past). */
    private JsonObject endzoneLists(User user) {
        JsonArray current = new JsonArray();
        JsonArray invited = new JsonArray();
        JsonArray past = new JsonArray();
        for (EndzoneGame game : endzoneGames) {
            if (!game.players.contains(user)) continue;
            (game.over() ? past : game.creator == user ? current : invited).add(game.summary(user));
        }
        return json("success", 1, "current_games", current, "invited_games", invited, "past_games", past);
    }

    /** CalculateEZPoints: the user's yards over all Endzone games, and the tier reached and the next. */
    private JsonObject endzonePoints(User user) {
        int yards = 0;
        for (EndzoneGame game : endzoneGames) yards += game.yards.getOrDefault(user, 0);
        yards = Math.max(0, yards);
        JsonObject current = json("level", 0, "description", "", "prize", "");
        JsonObject next = null;
        for (JsonElement element : tiers) {
            JsonObject tier = element.getAsJsonObject();
            if (tier.get("yards").getAsInt() <= yards) current = tier;
            else if (next == null) next = tier;
        }
        if (next == null) next = current;
        int threshold = next.has("yards") ? next.get("yards").getAsInt() : yards;
        return json("success", "1", "tiers", tiers,
                "current_tier_prize", current.get("prize"), "current_tier_level", current.get("level"),
                "current_tier_description", current.get("description"),
                "next_tier_level", next.get("level"), "next_tier_description", next.get("description"),
                "next_tier_yard_threshold", threshold, "yards_until_next_tier", threshold - yards,
                "next_tier_prize", next.get("prize"), "user_yards", yards);
    }

    static JsonObject ok() {
        return json("success", 1);
    }

    /** A JSON object of key, value pairs; null values are left out. */
    static JsonObject json(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof Number) object.addProperty(key, (Number) value);
            else if (value instanceof Boolean) object.addProperty(key, (Boolean) value);
            else if (value instanceof JsonElement) object.add(key, (JsonElement) value);
            else if (value != null) object.addProperty(key, value.toString());
        }
        return object;
    }

    static final class User {
        final String id;
        final String uuid;
        final String name;
        String phoneNumber;
        String notificationId;
        /** Where the user was last located (BSLocationServices). */
        int venueId = DEFAULT_VENUE_ID;
        final List<Prize> prizes = new ArrayList<>();

        User(String id, String uuid, String name) {
            this.id = id;
            this.uuid = uuid;
            this.name = name;
        }
    }

    static final class Venue {
        final int id;
        final String name;
        final String prizeType;
        /** [min latitude, min longitude, max latitude, max longitude], or null for the default venue. */
        final double[] area;
        int prizeCount;

        Venue(JsonObject data) {
            id = data.get("location_id").getAsInt();
            name = data.get("locationName").getAsString();
            prizeType = data.get("prize_type").getAsString();
            prizeCount = data.get("prize_count").getAsInt();
            area = data.has("area") ? new Gson().fromJson(data.get("area"), double[].class) : null;
        }
    }

    static final class Event {
        final String id;
        final String league;
        final String home;
        final String away;
        final String starttime;

        Event(JsonObject data) {
            id = data.get("sporting_event_id").getAsString();
            league = data.get("league").getAsString();
            home = data.get("home").getAsString();
            away = data.get("away").getAsString();
            starttime = data.get("starttime").getAsString();
        }

        String description() {
            return home + " vs " + away;
        }
    }

    static final class Prize {
        final String id;
        final String name;
        final String description;
        final String code;
        final String dateAwarded = LocalDate.now().toString();
        /** 0 open, 1 redeemed. */
        int status;

        Prize(String id, String name, String description, String code) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.code = code;
        }

        JsonObject json() {
            return GameServer.json("prize_id", id, "prize_name", name, "description", description, "prize_code", code,
                    "date_awarded", dateAwarded, "status", status);
        }
    }

    /** A call the server turns down: answered as "success":0 with errorMessage and reason. */
    static final class Refusal extends RuntimeException {
        final String reason;

        Refusal(String reason, String message) {
            super(message);
            this.reason = reason;
        }
    }
}
