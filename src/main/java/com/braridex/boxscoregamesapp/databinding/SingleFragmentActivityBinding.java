/*
 * Binds the single-fragment activity layout: it picks the root frame, the included app bar binding
 * and the background image out of the inflated views. Invalidating, checking for pending work and
 * executing each act on this binding first and then pass to the app bar binding, so one rebind
 * also refreshes the include.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braridex.boxscoregamesapp.R;

/**
 * Binding for activity_single_fragment: the background image and the included app bar, whose own
 * binding is invalidated and rebound together with this one.
 */
public class SingleFragmentActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final FrameLayout rootFrameLayout;
    public final AppbarBinding appbarInclude;
    public final ImageView backgroundImageView;
    /**
     * Nonzero means bindings are pending; after construction it changes only inside synchronized
     * blocks.
     */
    private long dirtyFlags = -1;

    static {
        includes = new ViewDataBinding.IncludedLayouts(3);
        // The root includes the appbar layout, whose binding fills slot 1.
        includes.setIncludes(0, new String[]{"appbar"}, new int[]{1}, new int[]{R.layout.appbar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.backgroundImageView, 2);
    }

    public SingleFragmentActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Slot 0 is the root, 1 the included app bar binding and 2 the image found through
        // viewIds, which is why the casts below use those slots.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.appbarInclude = (AppbarBinding) bindings[1];
        setContainedBinding(this.appbarInclude);
        this.backgroundImageView = (ImageView) bindings[2];
        // Stores this binding on the root view so the data binding library can find it from the
        // view later.
        setRootTag(root);
        // Starts dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        appbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; only when they are clear does the app bar's state decide.
        return appbarInclude.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(appbarInclude);
    }

    public static SingleFragmentActivityBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_single_fragment carries this tag; a view with no tag
        // also fails the check and throws.
        if (!"layout/activity_single_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SingleFragmentActivityBinding(bindingComponent, view);
    }
}
