/*
 * setPlayer stores a PlayerSummary, sets bit 0x1 and requests a rebind. executeBindings then
 * snapshots and clears the flags under the lock. When either bit is set, it writes username into
 * userNameTextView and yardsGained into yardsEarnedTextView. executeBindings leaves the two
 * possession views untouched and exposes them only as fields.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.models.ezgame.detail.PlayerSummary;

/**
 * One player's column on the Endzone scoreboard: the player's name and yards from the
 * PlayerSummary set as variable 1, and the possession marks the adapter shows or hides.
 */
public class EzPlayerColumnBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final FrameLayout rootLayout;
    public final TextView yardsEarnedTextView;
    public final ImageView possessionImageView;
    public final TextView userNameTextView;
    public final View possessionIndicatorView;
    /**
     * Null until setPlayer is called; a null player makes both texts null on the next rebind.
     */
    private PlayerSummary player;
    /**
     * Bit 0x1 marks player as changed and bit 0x2 a full invalidation; executeBindings reacts to
     * either.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.yards_earnedTextView, 1);
        viewIds.put(R.id.possessionImageView, 2);
        viewIds.put(R.id.user_nameTextView, 3);
        viewIds.put(R.id.possession_indicatorView, 4);
    }

    public EzPlayerColumnBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four views in viewIds, in the order listed there.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.yardsEarnedTextView = (TextView) bindings[1];
        this.possessionImageView = (ImageView) bindings[2];
        this.userNameTextView = (TextView) bindings[3];
        this.possessionIndicatorView = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Full invalidation. Assigning drops a pending 0x1 bit, which 0x2 covers anyway.
            dirtyFlags = 0x2L;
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

    /**
     * The adapter's variable id 1 is the player; any other id is not this layout's.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            setPlayer((PlayerSummary) value);
            return true;
        }
        return false;
    }

    public void setPlayer(PlayerSummary player) {
        this.player = player;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces variable 1 as changed to property observers of this binding.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Because the read and the clear share one lock, a setPlayer from another thread after
            // this point is kept for the next pass.
            this.dirtyFlags = 0;
        }
        PlayerSummary player = this.player;
        java.lang.String playerUsername = null;
        java.lang.String playerYardsGained = null;

        // For example, a setPlayer between rebinds leaves 0x1, and 0x1 & 0x3 is nonzero, so both
        // texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            if (player != null) {
                playerUsername = player.username;
                playerYardsGained = player.yardsGained;
            }
            TextViewBindingAdapter.setText(this.userNameTextView, playerUsername);
            TextViewBindingAdapter.setText(this.yardsEarnedTextView, playerYardsGained);
        }
    }

    public static EzPlayerColumnBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of column_ez_player is accepted; anything else throws.
        if (!"layout/column_ez_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EzPlayerColumnBinding(bindingComponent, view);
    }
}
