/*
 * Wraps a FrameLayout root holding one image view, which is looked up by id and exposed publicly;
 * no model is bound. Construction maps the two views, stores this binding on the root and marks it
 * dirty, and executeBindings only resets that mark.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braridex.boxscoregamesapp.R;

public class EzGbPlayerUniformBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final FrameLayout rootFrameLayout;
    public final ImageView playerUniformImageView;
    private long dirtyFlags = -1;

    static {
        // The image view goes to slot 1; slot 0 is the root.
        viewIds.put(R.id.player_uniformImageView, 1);
    }

    public EzGbPlayerUniformBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, matching the root plus one id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds);
        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.playerUniformImageView = (ImageView) bindings[1];
        setRootTag(root);
        // Runs after every field is assigned, because it requests a pass on this binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it here.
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
     * Throws RuntimeException unless the tag equals "layout/ez_gb_player_uniform_0".
     */
    public static EzGbPlayerUniformBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/ez_gb_player_uniform_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EzGbPlayerUniformBinding(bindingComponent, view);
    }
}
