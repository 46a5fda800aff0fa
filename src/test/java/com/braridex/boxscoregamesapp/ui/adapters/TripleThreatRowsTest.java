/*
 * Binds rows of three Triple Threat adapters by hand and checks the view state each row ends with.
 * Each test creates view holders against a RecyclerView in a set-up activity, calls
 * onBindViewHolder directly and reads child views back. Rebinding one holder to another item
 * checks that state set for the earlier item is undone. The game list test reads the tint of each
 * status background by reflection on the drawable's constant state.
 */
package com.braridex.boxscoregamesapp.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.models.triplethreat.GameSummary;
import com.braridex.boxscoregamesapp.models.triplethreat.PlayersItem;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Rows of the Triple Threat lists as a RecyclerView binds them and binds them again for another item. */
@RunWith(RobolectricTestRunner.class)
public class TripleThreatRowsTest {

    /**
     * A fully set-up activity gives the inflaters a themed context with the app's resources.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView parent = new RecyclerView(activity);

    {
        // Inflating a row against a RecyclerView parent asks that parent for layout params, which
        // fails while it has no layout manager.
        parent.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * The name is spliced into the JSON unescaped, so it must not contain a quote.
     */
    private static PlayersItem player(String name, int points) {
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"points\":" + points + ",\"possession\":false}", PlayersItem.class);
    }

    @Test
    public void aBoardColumnBindsBesideAnEmptySlot_andOnlyTheWinnersResultRowShowsThePrize() {
        // The null entry is an empty slot beside Ann; binding position 1 must still show her
        // leader indicator, and the click listener does nothing.
        TtPlayerAdapter board = new TtPlayerAdapter(Arrays.asList(null, player("Ann", 3)), (player, position) -> { }, false);
        TtPlayerAdapter.PlayerViewHolder column = board.onCreateViewHolder(parent, 0);
        board.onBindViewHolder(column, 1);
        assertEquals(View.VISIBLE, column.itemView.findViewById(R.id.leader_indicatorView).getVisibility());

        // Row 0 is the winner, Ann with 9 points, the only row meant to show the prize text.
        PlayersAdapter results = new PlayersAdapter(Arrays.asList(player("Ann", 9), player("Bob", 4)), "$25 gift card", player -> { });
        PlayersAdapter.PlayerViewHolder row = results.onCreateViewHolder(parent, 0);
        results.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.prizeTextView).getVisibility());
        // the winner's row scrolls off and comes back for Bob
        results.onBindViewHolder(row, 1);
        // Reusing the holder for Bob must hide the prize again, so the adapter has to set GONE and
        // not only set VISIBLE for the winner.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.prizeTextView).getVisibility());
    }

    @Test
    public void eachLiveGameKeepsItsOwnStatusColour() {
        // The two summaries differ in their flags and last field; under CURRENT_GAME one binds as
        // live and one as not started.
        GamesAdapter games = new GamesAdapter(Arrays.asList(
                new GameSummary("1", true, "Canyon Coyotes", "Sat 7:00 PM", false, "Harbor Hawks", null),
                new GameSummary("2", false, "Summit Bears", "Sun 1:00 PM", true, "Lakeside Lynx", "ABCD")),
                GamesAdapter.GameStatus.CURRENT_GAME, game -> { });
        // Two separate holders: if their backgrounds shared one drawable state, binding the second
        // would recolour the first as well.
        GamesAdapter.GameViewHolder live = games.onCreateViewHolder(parent, 0);
        GamesAdapter.GameViewHolder notStarted = games.onCreateViewHolder(parent, 0);
        games.onBindViewHolder(live, 0);
        games.onBindViewHolder(notStarted, 1);
        assertEquals(ContextCompat.getColor(activity, R.color.yellow), tint(live));
        assertEquals(ContextCompat.getColor(activity, R.color.red), tint(notStarted));
    }

    /** The colour the status box's background is tinted with. */
    private static int tint(RecyclerView.ViewHolder row) {
        // The background's constant state keeps the tint; its private mTint field is read with
        // Robolectric's ReflectionHelpers.
        Object state = row.itemView.findViewById(R.id.game_statusFrameLayout).getBackground().getConstantState();
        // A tint made from one colour reports that colour as its default.
        return ((ColorStateList) ReflectionHelpers.getField(state, "mTint")).getDefaultColor();
    }
}
