/*
 * Holds typed references to the web view layout: its root, which is itself a SwipeRefreshLayout,
 * and a WebView, found once by mapBindings. No data is bound; a pass only clears the dirty flag
 * that invalidateAll sets. bind() accepts only a view tagged for this layout.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import com.braridex.boxscoregamesapp.R;

public class WebViewBinding extends android.databinding.ViewDataBinding {


    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.webView, 1);
    }

    // views
    public final SwipeRefreshLayout swipeContainer;
    public final WebView webView;

        // runtime
    private long dirtyFlags = -1;

    public WebViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsIdMap);
        
        // Slot 0 is the root itself, so the swipe container field is the view passed to the
        // constructor.
        this.swipeContainer = (SwipeRefreshLayout) bindings[0];
        // Its layout tag is cleared after mapping, and setRootTag then links the binding to it.
        this.swipeContainer.setTag(null);
        
        this.webView = (WebView) bindings[1];
        
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // batch finished
    }

    public static WebViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        if (!"layout/fragment_web_view_0".equals(view.getTag())) {
            // Throws when the tag is missing or names another layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebViewBinding(bindingComponent, view);
    }
}
