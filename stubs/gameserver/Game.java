/*
 * Part of the game server stand-in (GameServer.java): what a Triple Threat game and an Endzone
 * group game share.
 */
package gameserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

abstract class Game {

    final String id;
    final String name;
    final GameServer.Event event;
    final boolean friends;
    /** The venue its creator was at (the last BSLocationServices answer). */
    final int venueId;
    final List<GameServer.User> players = new ArrayList<>();
    /** Each game plays out the same way for the same id. */
    final Random random;

    Game(String id, String name, GameServer.Event event, GameServer.User creator, boolean friends) {
        this.id = id;
        this.name = name;
        this.event = event;
        this.friends = friends;
        this.venueId = creator.venueId;
        this.random = new Random(Long.parseLong(id));
    }

    abstract boolean over();

    /** The players, the highest score first (the first to join wins a tie). */
    List<GameServer.User> ranked(Map<GameServer.User, Integer> score) {
        List<GameServer.User> ranked = new ArrayList<>(players);
        ranked.sort((a, b) -> score.get(b) - score.get(a));
        return ranked;
    }

    static String clock(int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /** Moves the game on by one poll. */
    abstract void step();
}
