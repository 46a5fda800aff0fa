/*
 * Wraps a FrameLayout root that holds a single text view, looks that view up once by id and
 * exposes it through a public field. No model is bound: invalidateAll sets one flag and requests a
 * pass, hasPendingBindings reads that flag, and executeBindings takes and clears it under the same
 * lock.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class EmptyViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Sends R.id.empty_viewTextView to slot 1; mapBindings puts the root at slot 0.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final FrameLayout rootFrameLayout;
    public final TextView emptyViewTextView;
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.empty_viewTextView, 1);
    }

    public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds);
        this.emptyViewTextView = (TextView) bindings[1];
        this.rootFrameLayout = (FrameLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then stores this binding on the
        // root view.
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
        long dirtyFlags = 0;
        // Copies and zeroes the flag inside one lock, so an invalidateAll from another thread
        // lands either before the copy or after the reset, and is not overwritten between them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    
    /**
     * Rejects any view whose tag is not "layout/empty_view_0", including an untagged one, by
     * throwing RuntimeException.
     */
    public static EmptyViewBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/empty_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyViewBinding(bindingComponent, view);
    }
}
