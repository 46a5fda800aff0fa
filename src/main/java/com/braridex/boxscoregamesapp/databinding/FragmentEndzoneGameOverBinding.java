/*
 * Exposes five views under a FrameLayout root: a container frame, an overlay frame, a game-info
 * text view, a RecyclerView list and a button, all found by id. No model is bound; the flag only
 * tracks whether a pass is pending, and executeBindings clears it.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class FragmentEndzoneGameOverBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 5 follow the order of these puts; the constructor reads the same indices.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final FrameLayout rootFrameLayout;
    public final TextView gameInfoTextView;
    /**
     * Found through R.id.containerFramelayout, whose spelling differs in case from this field's
     * name.
     */
    public final FrameLayout containerFrameLayout;
    public final FrameLayout overlayFrameLayout;
    public final Button playAgainButton;
    public final RecyclerView playersListRecyclerView;
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.containerFramelayout, 1);
        viewIds.put(R.id.overlayFrameLayout, 2);
        viewIds.put(R.id.game_infoTextView, 3);
        viewIds.put(R.id.players_listRecyclerView, 4);
        viewIds.put(R.id.play_againButton, 5);
    }

    public FragmentEndzoneGameOverBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root and five ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.containerFrameLayout = (FrameLayout) bindings[1];
        this.gameInfoTextView = (TextView) bindings[3];
        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.overlayFrameLayout = (FrameLayout) bindings[2];
        this.playAgainButton = (Button) bindings[5];
        this.playersListRecyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        // Sets the flag to 0x1 and schedules the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        // Replaces whatever flag was there rather than adding to it.
        synchronized (this) {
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
     * Throws RuntimeException when the tag is missing or differs from
     * "layout/fragment_endzone_game_over_0".
     */
    public static FragmentEndzoneGameOverBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/fragment_endzone_game_over_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEndzoneGameOverBinding(bindingComponent, view);
    }
}
