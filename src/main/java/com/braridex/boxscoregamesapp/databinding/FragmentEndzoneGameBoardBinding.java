/*
 * Builds a scoreboard binding that nests five child bindings: two team panels, a player-uniform
 * panel, a players panel and an info overlay. Alongside them it holds its own quarter, time and
 * drive text views and two possession images. The static includes table tells mapBindings which
 * included layouts sit under which parent slot, so the returned array holds child bindings as well
 * as views. Each lifecycle call fans out: invalidateAll marks this binding and every child,
 * hasPendingBindings checks this binding and then each child, and executeBindings clears its own
 * flag and then runs each child's pass.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class FragmentEndzoneGameBoardBinding extends ViewDataBinding {

    /**
     * Filled in the static block at the end of the class, which runs when the class loads, before
     * any constructor can read it.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final ImageView awayPossessionImageView;
    /**
     * Both team fields hold the same binding class, built from the same included layout.
     */
    public final EzGbScoreboardTeamBinding awayTeamLayout;
    public final EzGbScoreboardTeamBinding homeTeamLayout;
    public final EzGbGameInfoOverlayBinding gameInfoOverlay;
    public final ImageView homePossessionImageView;
    private final FrameLayout rootFrameLayout;
    private final RelativeLayout rootRelativeLayout;
    public final EzGbScoreboardPlayersBinding playersLayout;
    public final EzGbPlayerUniformBinding playerUniformLayout;
    public final TextView driveTextView;
    public final TextView quarterTextView;
    public final TextView timeTextView;
    private long dirtyFlags = -1;

    public FragmentEndzoneGameBoardBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: two containers, five included bindings and five views.
        super(bindingComponent, root, 5);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIds);
        this.awayPossessionImageView = (ImageView) bindings[11];
        this.awayTeamLayout = (EzGbScoreboardTeamBinding) bindings[3];
        // Registers this binding as the child's container, so a rebind that the child requests is
        // routed through this binding.
        setContainedBinding(this.awayTeamLayout);
        this.gameInfoOverlay = (EzGbGameInfoOverlayBinding) bindings[6];
        setContainedBinding(this.gameInfoOverlay);
        this.homePossessionImageView = (ImageView) bindings[10];
        // Slot 2 is the first include under the relative layout and becomes the home panel; slot
        // 3, the second include, became the away panel above.
        this.homeTeamLayout = (EzGbScoreboardTeamBinding) bindings[2];
        setContainedBinding(this.homeTeamLayout);
        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.rootRelativeLayout = (RelativeLayout) bindings[1];
        // Both container tags are cleared; the includes table keys its entries on slots 0 and 1.
        this.rootRelativeLayout.setTag(null);
        this.playersLayout = (EzGbScoreboardPlayersBinding) bindings[5];
        setContainedBinding(this.playersLayout);
        this.playerUniformLayout = (EzGbPlayerUniformBinding) bindings[4];
        setContainedBinding(this.playerUniformLayout);
        this.driveTextView = (TextView) bindings[9];
        this.quarterTextView = (TextView) bindings[7];
        this.timeTextView = (TextView) bindings[8];
        setRootTag(root);
        // Must stay after the child fields are assigned, because invalidateAll calls into each
        // child.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets this binding's own nonzero flag; each child tracks its own state through its
            // own invalidateAll.
            dirtyFlags = 0x20L;
        }
        homeTeamLayout.invalidateAll();
        awayTeamLayout.invalidateAll();
        playerUniformLayout.invalidateAll();
        playersLayout.invalidateAll();
        gameInfoOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes the whole board pending, even when this binding's own
        // flag is zero.
        if (homeTeamLayout.hasPendingBindings()) {
            return true;
        }
        if (awayTeamLayout.hasPendingBindings()) {
            return true;
        }
        if (playerUniformLayout.hasPendingBindings()) {
            return true;
        }
        if (playersLayout.hasPendingBindings()) {
            return true;
        }
        if (gameInfoOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Hands each child to executeBindingsOn in the order home, away, uniform, players,
        // overlay; each child clears its own flag when its pass runs.
        executeBindingsOn(homeTeamLayout);
        executeBindingsOn(awayTeamLayout);
        executeBindingsOn(playerUniformLayout);
        executeBindingsOn(playersLayout);
        executeBindingsOn(gameInfoOverlay);
    }

    
    /**
     * Throws RuntimeException unless the root tag is "layout/fragment_endzone_game_board_0".
     */
    public static FragmentEndzoneGameBoardBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/fragment_endzone_game_board_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEndzoneGameBoardBinding(bindingComponent, view);
    }
    static {
        // Sized to the twelve binding slots, so any slot can own includes.
        includes = new ViewDataBinding.IncludedLayouts(12);
        // Slot 1, the relative layout, holds two team-panel includes, which go to slots 2 and 3.
        includes.setIncludes(1, new String[]{"ez_gb_scoreboard_team", "ez_gb_scoreboard_team"},
                        new int[]{2,3},
                        new int[]{R.layout.ez_gb_scoreboard_team,
                                R.layout.ez_gb_scoreboard_team});
        // Slot 0, the root frame, holds the uniform, players and overlay includes, which go to
        // slots 4, 5 and 6.
        includes.setIncludes(0, new String[]{"ez_gb_player_uniform", "ez_gb_scoreboard_players", "ez_gb_game_info_overlay"},
                        new int[]{4,5,6},
                        new int[]{R.layout.ez_gb_player_uniform,
                                R.layout.ez_gb_scoreboard_players,
                                R.layout.ez_gb_game_info_overlay});
        viewIds = new SparseIntArray();
        // Plain views found by id take slots 7 to 11, after the include slots.
        viewIds.put(R.id.scoreboard_quarterTextView, 7);
        viewIds.put(R.id.scoreboard_timeTextView, 8);
        viewIds.put(R.id.scoreboard_driveTextView, 9);
        viewIds.put(R.id.home_possessionImageView, 10);
        viewIds.put(R.id.away_possessionImageView, 11);
    }
}
