/*
 * Gives typed access to the friends list layout: a frame layout root holding a friends recycler
 * view and its empty-state text. The constructor fills three slots from the view tree and copies
 * them into fields. The dirty flag only tracks whether a rebind is pending, since executeBindings
 * just clears it.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.ui.EmptyViewRecyclerView;

public class FriendsListFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Id-to-slot map: slot 1 is the recycler and slot 2 the empty-view text, while slot 0 stays
     * the root.
     */
    private static final SparseIntArray viewsWithIds;
    public final TextView emptyViewTextView;
    public final EmptyViewRecyclerView friendsRecyclerView;
    private long mDirtyFlags;
    private final FrameLayout mboundView0;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.friendsRecyclerView, 1);
        viewsWithIds.put(R.id.empty_viewTextView, 2);
    }

    public FriendsListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // No observable-field slots are reserved.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: the root plus the two views listed in viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.emptyViewTextView = (TextView) bindings[2];
        this.friendsRecyclerView = (EmptyViewRecyclerView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending in hasPendingBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting to zero under the lock ends the pending state.
            this.mDirtyFlags = 0;
        }
    }

    public static FriendsListFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the string match and leads to the exception.
        if ("layout/fragment_friends_list_0".equals(view.getTag())) {
            return new FriendsListFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
