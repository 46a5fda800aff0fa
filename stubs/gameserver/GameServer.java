/*
 * Stand-in for the app's game server (BoxScoreApi, json.php?q=<Name>), which can't be had here:
 * a small HTTP server on 127.0.0.1, at the port of R.string.api_base_url, with its state in
 * memory (users, venues, sporting events, Triple Threat and Endzone games, prizes). Written from
 * the app's callers and models. Every answer is HTTP 200 with a JSON object; a refusal is
 * "success":0 with errorMessage, and reason where the app reads one.
 */
package gameserver;

import android.content.Context;

import com.braridex.boxscoregamesapp.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class GameServer {

    // Each Robolectric sandbox loads its own copy of this class. The running HttpServer (a JDK
    // class, shared by all of them) is kept in the JVM's properties, so the copy that starts last
    // takes the port over with its own state.
    private static final String RUNNING = "gameserver.GameServer.running";
    private static HttpServer server;
    private static GameServer state;

    final Map<String, User> users = new LinkedHashMap<>();
    private int lastId;

    /** Starts the stand-in once; while this copy's server runs, it does nothing. */
    public static synchronized void start(Context context) {
        Object running = System.getProperties().get(RUNNING);
        if (running != null && running == server) return;
        if (running instanceof HttpServer) ((HttpServer) running).stop(0);
        if (state == null) state = new GameServer();
        int port = URI.create(context.getString(R.string.api_base_url)).getPort();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", GameServer::handle);
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    /** Starts the stand-in, if needed, with no users, games or prizes. */
    public static synchronized void reset(Context context) {
        state = new GameServer();
        start(context);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            Map<String, String> params = params(exchange);
            synchronized (GameServer.class) {
                reply = state.answer(String.valueOf(params.get("q")), params);
            }
        } catch (Refusal refusal) {
            reply = json("success", 0, "errorMessage", refusal.getMessage(), "reason", refusal.reason);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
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
            default:
                throw new Refusal(null, "Unknown call " + call);
        }
    }

    private JsonObject createUser(String name) {
        if (name.isEmpty()) throw new Refusal(null, "Please choose a user name.");
        for (User user : users.values()) {
            if (user.name.equalsIgnoreCase(name)) throw new Refusal(null, "That user name is taken.");
        }
        User user = new User(String.valueOf(++lastId), UUID.randomUUID().toString(), name);
        users.put(user.uuid, user);
        return json("success", 1, "userId", user.id, "uuid", user.uuid);
    }

    /** The user whose uuid the call sends; refuses an unknown one. */
    private User user(Map<String, String> p) {
        User user = users.get(p.get("uuid"));
        if (user == null) throw new Refusal(null, "Unknown user.");
        return user;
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

        User(String id, String uuid, String name) {
            this.id = id;
            this.uuid = uuid;
            this.name = name;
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
