/*
 * Holds typed references to the friends layout's views, found once by mapBindings in the
 * constructor: the root linear layout, the view pager, the tab layout, the overlay frame and the
 * included app bar binding. No data is bound. The dirty flag only tracks whether a rebind is
 * pending, and executeBindings clears it and passes the rebind on to the included app bar. bind()
 * accepts only a view whose tag names this layout.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.braridex.boxscoregamesapp.R;

public class ActivityFriendsBinding extends android.databinding.ViewDataBinding {


    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = new IncludedLayouts(5);
        // The root, slot 0, includes the appbar layout, and that layout's binding lands in slot 1.
        includedLayouts.setIncludes(0, new String[]{"appbar"}, new int[]{1}, new int[]{R.layout.appbar});
        viewsIdMap = new SparseIntArray();
        // Views found by id fill slots 2 to 4; slots 0 and 1 are the root and the include, giving
        // the 5 slots passed to mapBindings.
        viewsIdMap.put(R.id.friendsViewPager, 2);
        viewsIdMap.put(R.id.friendsTabLayout, 3);
        viewsIdMap.put(R.id.fragmentOverlayFrameLayout, 4);
    }

    // views
    public final AppbarBinding appBar;
    public final FrameLayout overlayFrameLayout;
    public final TabLayout friendsTabLayout;
    public final ViewPager friendsViewPager;
    private final LinearLayout rootLayout;

        // runtime
    private long dirtyFlags = -1;

    public ActivityFriendsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsIdMap);
        
        this.appBar = (AppbarBinding) bindings[1];
        setContainedBinding(this.appBar);
        
        // Slot 4 is the view with id fragmentOverlayFrameLayout, exposed here under the name
        // overlayFrameLayout.
        this.overlayFrameLayout = (FrameLayout) bindings[4];
        this.friendsTabLayout = (TabLayout) bindings[3];
        this.friendsViewPager = (ViewPager) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending in hasPendingBindings until executeBindings
                // resets it.
                dirtyFlags = 0x2;
        }
        // The included appbar is invalidated too, and hasPendingBindings() reports pending work if either side has
        // any.
        this.appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(this.appBar);
    }

    public static ActivityFriendsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        if (!"layout/activity_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFriendsBinding(bindingComponent, view);
    }
}
