/*
 * Row binding without variables. It locates the icon, number and number type views through viewIds
 * and exposes them as public fields; nothing here writes to them, and the dirty flag only serves
 * the first rebind.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

/**
 * Binding for one phone number row of a contact with several numbers, with no variables.
 */
public class FriendsNumberRowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the icon slot 1, the number slot 2 and the number type slot 3; slot 0 is the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLinearLayout;
    public final ImageView iconImageView;
    public final TextView numberTextView;
    public final TextView numberTypeTextView;
    /**
     * -1 sets every bit, so the row counts as pending until its first rebind.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.iconImageView, 1);
        viewIds.put(R.id.numberTextView, 2);
        viewIds.put(R.id.number_typeTextView, 3);
    }

    public FriendsNumberRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.rootLinearLayout = (LinearLayout) bindings[0];
        // Drops the layout tag that bind checks; setRootTag below then records this binding on the
        // root.
        this.rootLinearLayout.setTag(null);
        this.iconImageView = (ImageView) bindings[1];
        this.numberTextView = (TextView) bindings[2];
        this.numberTypeTextView = (TextView) bindings[3];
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

    public static FriendsNumberRowBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of row_friends_number is accepted; anything else throws.
        if (!"layout/row_friends_number_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FriendsNumberRowBinding(bindingComponent, view);
    }
}
