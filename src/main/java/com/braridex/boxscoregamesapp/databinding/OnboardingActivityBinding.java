/*
 * Binding with no variables for the onboarding layout. It exposes its root FrameLayout as the
 * public layoutContainer, and the dirty flag only marks the first rebind as pending.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding for activity_onboarding, whose root FrameLayout is the container the onboarding steps are placed in.
 */
public class OnboardingActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    public final FrameLayout layoutContainer;
    /**
     * -1 reads as pending until the first rebind clears it.
     */
    private long dirtyFlags = -1;

    public OnboardingActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // viewIds is null, so only slot 0, the root, is filled.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIds);
        this.layoutContainer = (FrameLayout) bindings[0];
        // The root's layout tag is dropped here; setRootTag then records this binding on it.
        this.layoutContainer.setTag(null);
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

    public static OnboardingActivityBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of activity_onboarding is accepted; anything else throws.
        if (!"layout/activity_onboarding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingActivityBinding(bindingComponent, view);
    }
}
