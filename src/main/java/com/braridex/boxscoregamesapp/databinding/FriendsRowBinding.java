/*
 * Contact row binding without variables. It locates the photo, name, phone number and invite views
 * through viewIds and exposes them as public fields, and rebinding does nothing beyond clearing
 * the dirty flag.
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
 * Binding for one contact row of the friends lists, with no variables.
 */
public class FriendsRowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 4 hold the contact image, name, phone number and invite views, in that order;
     * slot 0 is the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLinearLayout;
    public final ImageView contactImageView;
    public final TextView nameTextView;
    public final TextView phoneNumberTextView;
    public final TextView inviteTextView;
    /**
     * -1 sets every bit, so the row counts as pending until its first rebind.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.contactImageView, 1);
        viewIds.put(R.id.nameTextView, 2);
        viewIds.put(R.id.phone_numberTextView, 3);
        viewIds.put(R.id.inviteTextView, 4);
    }

    public FriendsRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.rootLinearLayout = (LinearLayout) bindings[0];
        // Drops the layout tag that bind checks; setRootTag below then records this binding on the
        // root.
        this.rootLinearLayout.setTag(null);
        this.contactImageView = (ImageView) bindings[1];
        this.nameTextView = (TextView) bindings[2];
        this.phoneNumberTextView = (TextView) bindings[3];
        this.inviteTextView = (TextView) bindings[4];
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

    public static FriendsRowBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of row_friends is accepted; anything else throws.
        if (!"layout/row_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FriendsRowBinding(bindingComponent, view);
    }
}
