/*
 * Binding with no variables for the beta dialog layout. mapBindings fills the root and the info
 * text view, and the dirty flag only marks the first rebind as pending until that rebind clears
 * it.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

/**
 * Binding for the Endzone beta dialog's content: the root and its info text, with no variables.
 */
public class EzGbBetaDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final FrameLayout rootFrameLayout;
    public final TextView betaInfoTextView;
    /**
     * -1 sets every bit, so the binding reads as pending from the start; invalidateAll then
     * narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.beta_infoTextView, 1);
    }

    public EzGbBetaDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root in slot 0 and the info text in slot 1, as viewIds assigns.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds);
        this.rootFrameLayout = (FrameLayout) bindings[0];
        // Drops the layout tag that bind checked; setRootTag then records this binding on the
        // root.
        this.rootFrameLayout.setTag(null);
        this.betaInfoTextView = (TextView) bindings[1];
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

    public static EzGbBetaDialogBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A view without the dialog_ez_gb_beta root tag throws instead of being bound.
        if (!"layout/dialog_ez_gb_beta_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EzGbBetaDialogBinding(bindingComponent, view);
    }
}
