/*
 * Gives access to a circle background image, a check image and a step-indicator text view inside a
 * FrameLayout root. The three views are found by id once. No model is bound, so nothing here
 * changes what they show, and the dirty flag only signals a pending pass.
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

public class EzInviteStepBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The circle background goes to slot 1, the check image to slot 2 and the indicator text to
     * slot 3.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final ImageView checkImageView;
    public final ImageView circleBackgroundImageView;
    /**
     * Private; callers use getRoot for the container.
     */
    private final FrameLayout rootFrameLayout;
    public final TextView stepIndicatorTextView;
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.circle_backgroundImageView, 1);
        viewIds.put(R.id.checkImageView, 2);
        viewIds.put(R.id.step_indicatorTextView, 3);
    }

    public EzInviteStepBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, with the root at 0.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.checkImageView = (ImageView) bindings[2];
        this.circleBackgroundImageView = (ImageView) bindings[1];
        this.rootFrameLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared once mapping is done; setRootTag then attaches this binding to
        // the root.
        this.rootFrameLayout.setTag(null);
        this.stepIndicatorTextView = (TextView) bindings[3];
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
        // The local copy is taken under the lock, and the field is zeroed in the same block.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    
    /**
     * Throws RuntimeException for any tag other than "layout/ez_invite_step_0".
     */
    public static EzInviteStepBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/ez_invite_step_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EzInviteStepBinding(bindingComponent, view);
    }
}
