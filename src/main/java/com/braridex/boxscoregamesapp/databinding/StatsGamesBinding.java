/*
 * Holds typed references to the stats games layout, each found once by mapBindings: the root
 * frame, the swipe refresh container, the nested scroll view, the live games EmptyViewRecyclerView
 * and its empty-view text. Nothing is bound to data, so executeBindings just clears the dirty flag
 * that invalidateAll sets. bind() takes only a view whose tag names the stats game games layout.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.ui.EmptyViewRecyclerView;

public class StatsGamesBinding extends android.databinding.ViewDataBinding {


    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.swipeContainer, 1);
        viewsIdMap.put(R.id.recycler_view_containerNestedScrollView, 2);
        viewsIdMap.put(R.id.live_gamesRecyclerView, 3);
        // The four id-mapped views take slots 1 to 4 after the root in slot 0, matching the 5
        // slots given to mapBindings.
        viewsIdMap.put(R.id.empty_viewTextView, 4);
    }

    // views
    public final TextView emptyViewTextView;
    public final EmptyViewRecyclerView liveGamesRecyclerView;
    private final FrameLayout rootLayout;
    public final NestedScrollView recyclerViewContainerNestedScrollView;
    public final SwipeRefreshLayout swipeContainer;

        // runtime
    private long dirtyFlags = -1;

    public StatsGamesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsIdMap);
        
        this.emptyViewTextView = (TextView) bindings[4];
        this.liveGamesRecyclerView = (EmptyViewRecyclerView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then links the binding to that
        // root view.
        this.rootLayout.setTag(null);
        
        this.recyclerViewContainerNestedScrollView = (NestedScrollView) bindings[2];
        
        this.swipeContainer = (SwipeRefreshLayout) bindings[1];
        
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings() resets the flags, since invalidateAll sets
            // 0x1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            // Reading and resetting under the lock makes the clear a single step with respect to
            // invalidateAll and hasPendingBindings.
            dirtyFlags = 0;
        }
        // batch finished
    }

    public static StatsGamesBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        if (!"layout/fragment_statsgame_games_0".equals(view.getTag())) {
            // A mismatched or missing tag ends construction with a RuntimeException naming the tag
            // found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StatsGamesBinding(bindingComponent, view);
    }
}
