/*
 * Binds a layout whose root is a ScrollView holding one text view, and exposes that text view to
 * callers. No model is bound, so a binding pass only clears the pending flag. The static id table,
 * the one-time view lookup in the constructor and the dirty flag work together: construction maps
 * the views, then invalidateAll marks the layout dirty and schedules a pass.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class DialogGbTipsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps R.id.tipsTextView to slot 1 of the array that mapBindings returns; slot 0 is always the
     * root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final ScrollView scrollView;
    public final TextView tipsTextView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x1 before
     * any pass can run.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.tipsTextView, 1);
    }

    public DialogGbTipsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for two slots: the root ScrollView and the text view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.tipsTextView = (TextView) bindings[1];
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    
    /**
     * Throws RuntimeException unless the view's tag is exactly "layout/dialog_gb_tips_0". A null
     * tag also fails, and the message then ends in "null".
     */
    public static DialogGbTipsBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/dialog_gb_tips_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogGbTipsBinding(bindingComponent, view);
    }
}
