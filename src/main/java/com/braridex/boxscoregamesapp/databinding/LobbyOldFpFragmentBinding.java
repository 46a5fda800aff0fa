/*
 * Gives typed access to a lobby layout variant with a header, game-code and prize buttons, a
 * percent-based triple-threat area with its chevron image, and a camera section. Unlike the other
 * lobby layout, it has no camera title view. Seven slots are resolved from the tree once in the
 * constructor and copied into final fields. A single dirty flag held under this object's lock
 * records whether a rebind is pending; executeBindings only clears it, since no values are bound.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braridex.boxscoregamesapp.R;

public class LobbyOldFpFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Six id-bearing views at slots 1 to 6; slot 0 is reserved for the root.
     */
    private static final SparseIntArray viewsWithIds;
    public final RelativeLayout cameraRelativeLayout;
    public final ImageView chevronEndzone;
    public final Button gameCodeButton;
    public final LinearLayout headerLayout;
    /**
     * Pending when nonzero: starts at -1, is set to 1 by invalidateAll and is zeroed by
     * executeBindings.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final Button prizeButton;
    public final PercentRelativeLayout tripleThreatLayout;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.headerLinearLayout, 1);
        viewsWithIds.put(R.id.game_codeButton, 2);
        viewsWithIds.put(R.id.prizeButton, 3);
        viewsWithIds.put(R.id.triple_threatRelativeLayout, 4);
        viewsWithIds.put(R.id.chevron_endzone, 5);
        viewsWithIds.put(R.id.cameraRelativeLayout, 6);
    }

    public LobbyOldFpFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots, one more than the mapped views, to hold the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.cameraRelativeLayout = (RelativeLayout) bindings[6];
        this.chevronEndzone = (ImageView) bindings[5];
        this.gameCodeButton = (Button) bindings[2];
        this.headerLayout = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag used to find the root once it has been located.
        this.mboundView0.setTag(null);
        this.prizeButton = (Button) bindings[3];
        this.tripleThreatLayout = (PercentRelativeLayout) bindings[4];
        // Attaches this binding to root for later lookup from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind so the scheduled pass sees pending work.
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
            // Zeroing under the same lock as invalidateAll keeps the flag consistent across
            // threads.
            this.mDirtyFlags = 0;
        }
    }

    public static LobbyOldFpFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match this layout's exact string; otherwise, including when the tag is
        // null, the method throws.
        if ("layout/fragment_lobby_old_fp_0".equals(view.getTag())) {
            return new LobbyOldFpFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
