/*
 * Gives typed access to the phone prompt layout. Its frame-layout root holds a background image, a
 * title, a reason text, a phone number input inside its text input layout, and a verify button.
 * Seven slots are read from the view tree once in the constructor and copied into final fields.
 * invalidateAll sets a dirty flag and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings clears it under the same lock without binding any values.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class OnboardingPhonePromptFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Slots 1 to 6 hold the six views looked up by id; the input layout sits at 4, just before its
     * edit text at 5.
     */
    private static final SparseIntArray viewsWithIds;
    public final ImageView backgroundImage;
    public final TextInputEditText phoneNumberEditText;
    public final TextInputLayout phoneNumberLayout;
    public final TextView phoneReasonText;
    public final TextView promptTitle;
    /**
     * Pending-rebind marker guarded by synchronized (this); nonzero means pending.
     */
    private long mDirtyFlags;
    private final FrameLayout mboundView0;
    public final Button verifyPhoneButton;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layout_backgroundImageView, 1);
        viewsWithIds.put(R.id.prompt_titleTextView, 2);
        viewsWithIds.put(R.id.phone_reasonTextView, 3);
        viewsWithIds.put(R.id.phone_numberTextInputLayout, 4);
        viewsWithIds.put(R.id.phone_numberEditText, 5);
        viewsWithIds.put(R.id.verify_phoneButton, 6);
    }

    public OnboardingPhonePromptFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // No observable-field slots are reserved.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: the root plus six mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.backgroundImage = (ImageView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the lookup tag on the root.
        this.mboundView0.setTag(null);
        this.phoneNumberEditText = (TextInputEditText) bindings[5];
        this.phoneNumberLayout = (TextInputLayout) bindings[4];
        this.phoneReasonText = (TextView) bindings[3];
        this.promptTitle = (TextView) bindings[2];
        this.verifyPhoneButton = (Button) bindings[6];
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag before requestRebind so the scheduled pass finds work pending.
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
            // Zeroing the flag ends the pending state that hasPendingBindings reports.
            this.mDirtyFlags = 0;
        }
    }

    public static OnboardingPhonePromptFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's exact string, null included, with an
        // exception naming the tag.
        if ("layout/fragment_onboarding_phone_prompt_0".equals(view.getTag())) {
            return new OnboardingPhonePromptFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
