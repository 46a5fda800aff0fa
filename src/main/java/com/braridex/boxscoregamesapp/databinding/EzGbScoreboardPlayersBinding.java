/*
 * Exposes the views of a player panel inside a RelativeLayout root: a multiplier image with a
 * divider, a linear layout, a last-play text view and a RecyclerView, all found once by id.
 * Nothing is bound from a model, so these views are filled from outside. The flag logic only
 * tracks whether a pass is pending.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class EzGbScoreboardPlayersBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 to 5, and the constructor's casts read the same indices. Adding a view
     * needs a new slot here and a larger count in mapBindings.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final TextView lastPlayTextView;
    /**
     * Kept private; callers reach the root through getRoot.
     */
    private final RelativeLayout rootRelativeLayout;
    public final View multiplierDividerView;
    public final ImageView multiplierImageView;
    public final LinearLayout playerScoreboardLinearLayout;
    public final RecyclerView playersRecyclerView;
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.multiplierImageView, 1);
        viewIds.put(R.id.multiplier_dividerView, 2);
        viewIds.put(R.id.player_scoreboardLinearLayout, 3);
        viewIds.put(R.id.last_playTextView, 4);
        viewIds.put(R.id.playersRecyclerView, 5);
    }

    public EzGbScoreboardPlayersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.lastPlayTextView = (TextView) bindings[4];
        this.rootRelativeLayout = (RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        // Typed as plain View, so any view class in the layout fits this slot.
        this.multiplierDividerView = (View) bindings[2];
        this.multiplierImageView = (ImageView) bindings[1];
        this.playerScoreboardLinearLayout = (LinearLayout) bindings[3];
        this.playersRecyclerView = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since no model values need their own flags.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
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
    }

    
    /**
     * Throws RuntimeException when the view's tag is not "layout/ez_gb_scoreboard_players_0".
     */
    public static EzGbScoreboardPlayersBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/ez_gb_scoreboard_players_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EzGbScoreboardPlayersBinding(bindingComponent, view);
    }
}
