/*
 * Binds a GameSummary to a games-list row that includes an ez_game_info layout. The constructor
 * registers the included binding as contained. invalidateAll, hasPendingBindings and
 * executeBindings all forward to it, so the parent counts as pending while the child is, and
 * rebinding the parent also rebinds the child. setGameInfo sets bit 0x1, and executeBindings
 * writes totalYards into nameTextView and hands the same GameSummary to the included binding.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.models.ezgame.GameSummary;

/**
 * One Endzone game in a games list. The GameSummary set as variable 2 is handed on to the included
 * ez_game_info (title, game and start time) and gives the total yards; the adapter shows either
 * the yards or the status box.
 */
public class EzGameRowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final LinearLayout rootLinearLayout;
    public final EzGameInfoBinding gameInfoLayout;
    public final TextView nameTextView;
    public final FrameLayout statusFrameLayout;
    public final TextView statusTextView;
    private GameSummary gameInfo;
    /**
     * Bit 0x1 marks gameInfo as changed and bit 0x2 a full invalidation; executeBindings reacts to
     * either.
     */
    private long dirtyFlags = -1;

    static {
        // Sized for five slots, which matches the count the constructor passes to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(5);
        // The root includes ez_game_info, whose binding fills slot 1.
        includes.setIncludes(0, new String[]{"ez_game_info"}, new int[]{1}, new int[]{R.layout.ez_game_info});
        viewIds = new SparseIntArray();
        // The plain views follow the include, in slots 2 to 4.
        viewIds.put(R.id.total_yardsTextView, 2);
        viewIds.put(R.id.game_statusFrameLayout, 3);
        viewIds.put(R.id.game_statusTextView, 4);
    }

    public EzGameRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.rootLinearLayout = (LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        // This slot holds the child binding that mapBindings made for the include, not a view.
        this.gameInfoLayout = (EzGameInfoBinding) bindings[1];
        // Makes this binding the child's container, so the child is rebound from here.
        setContainedBinding(this.gameInfoLayout);
        this.nameTextView = (TextView) bindings[2];
        this.statusFrameLayout = (FrameLayout) bindings[3];
        this.statusTextView = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind here also refreshes everything the
        // included layout shows.
        gameInfoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With no flags of its own set, the row is still pending if the included layout has
        // unbound changes.
        return gameInfoLayout.hasPendingBindings();
    }

    /**
     * The adapter's variable id 2 is the gameInfo; any other id is not this layout's.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 2) {
            setGameInfo((GameSummary) value);
            return true;
        }
        return false;
    }

    public void setGameInfo(GameSummary gameInfo) {
        this.gameInfo = gameInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GameSummary gameInfo = this.gameInfo;
        java.lang.String gameInfoTotalYards = null;

        // Runs when gameInfo changed or on a full invalidation; for example, flags of 0x1 after
        // setGameInfo alone pass.
        if ((dirtyFlags & 0x3L) != 0) {
            if (gameInfo != null) {
                gameInfoTotalYards = gameInfo.totalYards;
            }
            TextViewBindingAdapter.setText(this.nameTextView, gameInfoTotalYards);
            // The child receives the same object, null included, so both layouts always show the
            // same game.
            this.gameInfoLayout.setGameInfo(gameInfo);
        }
        // Runs even when this row had no flags, so changes pending only in the child still get
        // bound.
        executeBindingsOn(gameInfoLayout);
    }

    public static EzGameRowBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of row_ez_game is accepted; anything else throws.
        if (!"layout/row_ez_game_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EzGameRowBinding(bindingComponent, view);
    }
}
