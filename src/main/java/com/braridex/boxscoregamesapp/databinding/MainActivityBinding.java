/*
 * Binding with no variables for the main activity layout. With viewIds null, mapBindings fills
 * only the root slot, and the dirty flag marks only the first rebind as pending.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding for activity_main: its root FrameLayout only, with no variables.
 */
public class MainActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final FrameLayout rootFrameLayout;
    /**
     * -1 reads as pending until the first rebind clears it.
     */
    private long dirtyFlags = -1;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIds);
        this.rootFrameLayout = (FrameLayout) bindings[0];
        // Drops the layout tag that bind checks; setRootTag then records this binding on the root.
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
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
        // No variables: clearing the flags is the whole rebind.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static MainActivityBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of activity_main is accepted; anything else throws.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }
}
