/*
 * Gives typed access to the lobby layout. Its linear-layout root holds a header, game-code and
 * prize buttons, a percent-based triple-threat area with a chevron image, and a camera section
 * with its title. The static map fixes the slots of seven id-bearing views, and the constructor
 * pulls an eight-slot array from the tree and assigns the fields. The dirty flag, guarded by this
 * object's lock, is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings, which binds nothing else.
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
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class LobbyFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Slots 1 to 7 hold the views found by id, in layout order; slot 0 is left for the root.
     */
    private static final SparseIntArray viewsWithIds;
    public final RelativeLayout cameraRelativeLayout;
    public final TextView cameraTitle;
    public final ImageView chevronEndzone;
    public final Button gameCodeButton;
    public final LinearLayout headerLayout;
    /**
     * Nonzero while a rebind is pending; only touched inside synchronized (this).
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
        viewsWithIds.put(R.id.camera_title, 7);
    }

    public LobbyFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eight slots: the root plus the seven mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.cameraRelativeLayout = (RelativeLayout) bindings[6];
        this.cameraTitle = (TextView) bindings[7];
        this.chevronEndzone = (ImageView) bindings[5];
        this.gameCodeButton = (Button) bindings[2];
        this.headerLayout = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the lookup tag from the root now that it is resolved.
        this.mboundView0.setTag(null);
        this.prizeButton = (Button) bindings[3];
        this.tripleThreatLayout = (PercentRelativeLayout) bindings[4];
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        // Replaces the initial -1 with 1 and asks for a rebind.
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
                // Any nonzero flag, including the initial -1, counts as pending.
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing is the whole pass, as no values are bound here.
            this.mDirtyFlags = 0;
        }
    }

    public static LobbyFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws, naming the tag found.
        if ("layout/fragment_lobby_0".equals(view.getTag())) {
            return new LobbyFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
