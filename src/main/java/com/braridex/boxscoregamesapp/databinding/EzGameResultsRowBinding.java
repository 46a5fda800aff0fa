/*
 * Binds a PlayerSummary to a standings row. setPlayer stores it, sets bit 0x1 and asks for a
 * rebind. executeBindings later copies username into resultTextView and yardsGained into
 * dateTextView. The flags are read and cleared under the lock, so a setPlayer that lands during a
 * rebind leaves its bit for the next pass. bind checks the layout tag before building the binding.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.models.ezgame.detail.PlayerSummary;

/**
 * One row of an Endzone game's final standings: the player's name and yards from the PlayerSummary
 * set as variable 3; the adapter writes the place.
 */
public class EzGameResultsRowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final LinearLayout rootLinearLayout;
    public final TextView placeTextView;
    public final TextView resultTextView;
    public final TextView dateTextView;
    /**
     * Null until setPlayer is called; a null player makes the next rebind pass null for both
     * texts.
     */
    private PlayerSummary player;
    /**
     * Bit 0x1 marks player as changed and bit 0x2 a full invalidation; executeBindings reacts to
     * either.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.placeTextView, 1);
        viewIds.put(R.id.playerTextView, 2);
        viewIds.put(R.id.yardsTextView, 3);
    }

    public EzGameResultsRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and the three text views listed in viewIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.rootLinearLayout = (LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.placeTextView = (TextView) bindings[1];
        this.resultTextView = (TextView) bindings[2];
        this.dateTextView = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped; this loses nothing because
            // executeBindings treats 0x2 the same way.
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
     * The adapter's variable id 3 is the player; any other id is not this layout's.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 3) {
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
        // Tells property observers of this binding that variable 3 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under one lock, so a bit set after this point is kept for
            // the next rebind instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlayerSummary player = this.player;
        java.lang.String playerUsername = null;
        java.lang.String playerYardsGained = null;

        // 0x3 covers both bits. A setPlayer right after construction gives 0x2 | 0x1 = 0x3, and a
        // setPlayer after a finished rebind gives 0x1; both pass this test.
        if ((dirtyFlags & 0x3L) != 0) {
            if (player != null) {
                playerUsername = player.username;
                playerYardsGained = player.yardsGained;
            }
            // resultTextView takes the username and dateTextView the yards.
            TextViewBindingAdapter.setText(this.resultTextView, playerUsername);
            TextViewBindingAdapter.setText(this.dateTextView, playerYardsGained);
        }
    }

    public static EzGameResultsRowBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of row_ez_game_results is accepted.
        if (!"layout/row_ez_game_results_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EzGameResultsRowBinding(bindingComponent, view);
    }
}
