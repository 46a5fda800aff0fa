/*
 * Gives typed access to a relative-layout screen holding a reasons list layout and an
 * allow-contacts button. The constructor resolves the tree into three slots once and assigns the
 * final fields. invalidateAll, hasPendingBindings and executeBindings only set, test and clear a
 * dirty flag held under this object's lock.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braridex.boxscoregamesapp.R;

public class FriendsReasonFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final Button allowContactsButton;
    /**
     * Pending-rebind marker: -1 at construction, 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final LinearLayout reasonsLayout;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.reasonsLinearLayout, 1);
        viewsWithIds.put(R.id.allow_contactsButton, 2);
    }

    public FriendsReasonFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root, 1 the reasons layout and 2 the button, per viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.allowContactsButton = (Button) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the lookup tag on the root once it has been resolved.
        this.mboundView0.setTag(null);
        this.reasonsLayout = (LinearLayout) bindings[1];
        // Lets the binding be found from the root view later.
        setRootTag(root);
        // Called after all fields are set, so the first rebind is scheduled for a complete object.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
            this.mDirtyFlags = 0;
        }
    }

    public static FriendsReasonFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted; otherwise a
        // RuntimeException reports the tag seen, including null.
        if ("layout/fragment_friends_reason_0".equals(view.getTag())) {
            return new FriendsReasonFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
