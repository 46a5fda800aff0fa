/*
 * Holds references to an overlay frame, a background image and four text views inside a
 * FrameLayout root. They are found once by id, so callers can set them directly. No model or
 * expression is bound: the dirty flag only records that a binding pass is pending, and the pass
 * clears it.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class EzGbGameInfoOverlayBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Assigns slots 1 to 6 by id; each index must match the cast on the same index in the
     * constructor.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final ImageView backgroundImageView;
    public final FrameLayout rootFrameLayout;
    public final TextView mainTextView;
    public final FrameLayout overlayFrameLayout;
    public final TextView positiveInfoTextView;
    public final TextView subTextView;
    public final TextView subTitleTextView;
    /**
     * Stays -1 until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.overlayFrameLayout, 1);
        viewIds.put(R.id.backgroundImageView, 2);
        viewIds.put(R.id.mainTextView, 3);
        viewIds.put(R.id.sub_titleTextView, 4);
        viewIds.put(R.id.subTextView, 5);
        viewIds.put(R.id.positive_infoTextView, 6);
    }

    public EzGbGameInfoOverlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus the six ids above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds);
        this.backgroundImageView = (ImageView) bindings[2];
        this.rootFrameLayout = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; the other six views come from the id table.
        this.rootFrameLayout.setTag(null);
        this.mainTextView = (TextView) bindings[3];
        this.overlayFrameLayout = (FrameLayout) bindings[1];
        this.positiveInfoTextView = (TextView) bindings[6];
        this.subTextView = (TextView) bindings[5];
        this.subTitleTextView = (TextView) bindings[4];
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
     * Checks for the root tag "layout/ez_gb_game_info_overlay_0" before building; a mismatch
     * throws RuntimeException naming the tag found.
     */
    public static EzGbGameInfoOverlayBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/ez_gb_game_info_overlay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EzGbGameInfoOverlayBinding(bindingComponent, view);
    }
}
