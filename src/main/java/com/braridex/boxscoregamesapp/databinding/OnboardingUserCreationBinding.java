/*
 * Holds typed references to the user creation layout, each found once by mapBindings: the root
 * constraint layout, the name text input layout and its edit text, the logo image and the next
 * button. Nothing is bound to data. The dirty flag only records that a rebind was requested, and
 * executeBindings clears it. bind() refuses any view not tagged for this layout.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.braridex.boxscoregamesapp.R;

public class OnboardingUserCreationBinding extends android.databinding.ViewDataBinding {


    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.user_nameTextInputLayout, 1);
        viewsIdMap.put(R.id.user_nameEditText, 2);
        viewsIdMap.put(R.id.logoImageView, 3);
        // Id-mapped views fill slots 1 to 4, and slot 0 is the root, which gives the 5 slots
        // passed to mapBindings.
        viewsIdMap.put(R.id.nextButton, 4);
    }

    // views
    public final ImageView logoImageView;
    private final ConstraintLayout rootLayout;
    public final Button nextButton;
    public final TextInputEditText userNameEditText;
    public final TextInputLayout userNameTextInputLayout;

        // runtime
    private long dirtyFlags = -1;

    public OnboardingUserCreationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsIdMap);
        
        this.logoImageView = (ImageView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag below then ties the
        // binding to the root view.
        this.rootLayout.setTag(null);
        
        this.nextButton = (Button) bindings[4];
        
        this.userNameEditText = (TextInputEditText) bindings[2];
        this.userNameTextInputLayout = (TextInputLayout) bindings[1];
        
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
                // The flag is nonzero from construction, since invalidateAll sets 0x1, until
                // executeBindings resets it.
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
            // The reset happens under the same lock that invalidateAll and hasPendingBindings
            // take.
            dirtyFlags = 0;
        }
        // batch finished
    }

    public static OnboardingUserCreationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        if (!"layout/fragment_onboarding_user_creation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingUserCreationBinding(bindingComponent, view);
    }
}
