/*
 * Gives typed access to the GPS prompt layout: a frame-layout root with a background image, a
 * title, an explanation text, and buttons to allow or decline GPS. The constructor resolves six
 * slots from the view tree once and assigns the final fields. The dirty flag, held under this
 * object's lock, only records whether a rebind pass is due.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class OnboardingGpsPromptFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Maps five view ids to slots 1 to 5 in layout order; the deny button takes slot 4 and the
     * allow button slot 5.
     */
    private static final SparseIntArray viewsWithIds;
    public final Button allowGpsButton;
    public final ImageView backgroundImage;
    public final Button denyGpsButton;
    /**
     * Nonzero means a rebind is pending; guarded by synchronized (this).
     */
    private long mDirtyFlags;
    private final FrameLayout mboundView0;
    public final TextView promptTitle;
    public final TextView whyText;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layout_backgroundImageView, 1);
        viewsWithIds.put(R.id.prompt_titleTextView, 2);
        viewsWithIds.put(R.id.whyTextView, 3);
        viewsWithIds.put(R.id.do_not_allow_gpsButton, 4);
        viewsWithIds.put(R.id.allow_gpsButton, 5);
    }

    public OnboardingGpsPromptFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root at 0 and the five views from viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.allowGpsButton = (Button) bindings[5];
        this.backgroundImage = (ImageView) bindings[1];
        this.denyGpsButton = (Button) bindings[4];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the lookup tag on the root after mapping.
        this.mboundView0.setTag(null);
        this.promptTitle = (TextView) bindings[2];
        this.whyText = (TextView) bindings[3];
        setRootTag(root);
        // Runs once all fields are set, leaving the flag at 1 and a rebind scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks for the rebind pass that will call executeBindings.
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
            // Clearing to zero is the whole pass, as this layout has no bound values.
            this.mDirtyFlags = 0;
        }
    }

    public static OnboardingGpsPromptFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, fails the match and throws with the tag in the message.
        if ("layout/fragment_onboarding_gps_prompt_0".equals(view.getTag())) {
            return new OnboardingGpsPromptFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
