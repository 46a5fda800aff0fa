/*
 * Inflates two data-bound layouts with DataBindingUtil under Robolectric and checks the bindings
 * that are generated for them. The game board test reads view ids through the binding's include
 * fields, which shows which included layout and tagged view each field reaches. The row test sets
 * a GameSummary on the row binding and flushes the bindings. It then reads back the texts the
 * binding expressions produced, including those inside an included layout.
 */
package com.braridex.boxscoregamesapp.databinding;

import static org.junit.Assert.assertEquals;

import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.models.ezgame.GameSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bound layouts inflated through DataBindingUtil: their tags and includes give each binding its views. */
@RunWith(RobolectricTestRunner.class)
public class BoundLayoutsTest {

    /**
     * The application context is wrapped in AppTheme so that theme attributes the layouts refer to
     * resolve during inflation; the same inflater serves both tests.
     */
    private final LayoutInflater inflater =
            LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void gameBoardFindsItsIncludesInOrderAndItsTaggedViews() {
        // A null parent with attachToRoot false builds the view tree detached, so the binding is
        // the only handle on it.
        FragmentEndzoneGameBoardBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_endzone_game_board, null, false);

        // the binding_1 scoreboard hosts the two team includes in order: the away side's first
        assertEquals(R.id.away_team_infoInclude, binding.homeTeamLayout.getRoot().getId());
        assertEquals(R.id.home_team_infoInclude, binding.awayTeamLayout.getRoot().getId());
        assertEquals(R.id.team_nameTextView, binding.awayTeamLayout.teamNameTextView.getId());
        // the root hosts the uniform, players and overlay includes, in that order
        assertEquals(R.id.player_uniformInclude, binding.playerUniformLayout.getRoot().getId());
        assertEquals(R.id.playersRecyclerView, binding.playersLayout.playersRecyclerView.getId());
        assertEquals(R.id.backgroundImageView, binding.gameInfoOverlay.backgroundImageView.getId());
        assertEquals(R.id.scoreboard_timeTextView, binding.timeTextView.getId());
    }

    @Test
    public void gameRowFillsItsTextsAndItsIncludedInfoFromTheGame() {
        EzGameRowBinding binding = DataBindingUtil.inflate(inflater, R.layout.row_ez_game, null, false);
        GameSummary game = new GameSummary();
        game.description = "Sunday night";
        game.game = "Bears at Packers";
        game.startTime = "20:20";
        game.totalYards = "87";

        // The variable is set through the generic setVariable by its numeric id rather than
        // through a typed setter, which only schedules a rebind.
        binding.setVariable(2, game);
        // Forces the pending bindings to run now; without it the texts would be applied on a later
        // frame and the reads below would see empty views.
        binding.executePendingBindings();

        assertEquals("87", binding.nameTextView.getText().toString());
        assertEquals("Sunday night", binding.gameInfoLayout.titleTextView.getText().toString());
        // The combined text joins game and startTime with one space: "Bears at Packers" and
        // "20:20" give "Bears at Packers 20:20".
        assertEquals("Bears at Packers 20:20", binding.gameInfoLayout.combinedTextView.getText().toString());
    }
}
