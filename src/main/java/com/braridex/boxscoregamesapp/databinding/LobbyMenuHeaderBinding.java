/*
 * Holds typed references to the lobby menu header layout's two views, the root linear layout and
 * the user text view, found once by mapBindings in the constructor. No data is bound, so
 * executeBindings only clears the dirty flag. bind() rejects any view whose tag does not name this
 * layout.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class LobbyMenuHeaderBinding extends android.databinding.ViewDataBinding {


    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        // The user text view takes slot 1; slot 0 is the root, so the array has 2 slots.
        viewsIdMap.put(R.id.nav_header_user, 1);
    }

    // views
    private final LinearLayout rootLayout;
    public final TextView navHeaderUser;

        // runtime
    private long dirtyFlags = -1;

    public LobbyMenuHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsIdMap);
        
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, and setRootTag then links this binding to
        // the root.
        this.rootLayout.setTag(null);
        
        this.navHeaderUser = (TextView) bindings[1];
        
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
            if (dirtyFlags != 0) {
                // Returns true from construction until executeBindings() clears the flags; invalidateAll sets
                // 0x1 again.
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

    public static LobbyMenuHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        // A view from another layout, or one with no tag, fails this check and throws.
        if (!"layout/header_lobby_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LobbyMenuHeaderBinding(bindingComponent, view);
    }
}
