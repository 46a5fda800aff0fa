/*
 * Data binding with no variables. The constructor finds the toolbar, title and logo through
 * mapBindings and the static id table, then marks itself dirty, and a rebind only clears that
 * mark.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

/**
 * Binding for the appbar layout: the AppBarLayout root, its toolbar, and the logo and title the toolbar holds.
 */
public class AppbarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each child's view id to its slot in the bindings array. Slot 0 is the tagged root, so
     * the children take slots 1 to 3.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final TextView titleTextView;
    public final ImageView logoImageView;
    /**
     * -1 sets every bit, so hasPendingBindings is true even before the constructor's invalidateAll
     * runs.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.toolbar_titleTextView, 2);
        viewIds.put(R.id.toolbar_logoImageView, 3);
    }

    public AppbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the slot count: the root plus three children. A view not found in the layout leaves
        // its slot null.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.appBarLayout = (AppBarLayout) bindings[0];
        // Drops the layout tag that bind checks for; setRootTag below then records this binding on
        // the root.
        this.appBarLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.titleTextView = (TextView) bindings[2];
        this.logoImageView = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending, and with no variables one bit is enough.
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

    public static AppbarBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A view not tagged as the root of the appbar layout is rejected with a RuntimeException
        // before any cast is tried.
        if (!"layout/appbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppbarBinding(bindingComponent, view);
    }
}
