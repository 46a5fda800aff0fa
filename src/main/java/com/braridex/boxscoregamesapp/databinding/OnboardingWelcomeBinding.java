/*
 * Holds typed references to the welcome layout's views, each found once by mapBindings: the root
 * frame, the background and logo images, the goal, questions and email text views, and the play
 * button. No values are bound, so a binding pass only resets the dirty flag that invalidateAll
 * sets. bind() accepts only a view tagged for this welcome layout and throws otherwise.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class OnboardingWelcomeBinding extends android.databinding.ViewDataBinding {


    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.layout_backgroundImageView, 1);
        viewsIdMap.put(R.id.boxscore_logoImageView, 2);
        viewsIdMap.put(R.id.goalTextView, 3);
        viewsIdMap.put(R.id.questions_commentsTextView, 4);
        viewsIdMap.put(R.id.emailTextView, 5);
        // Six id-mapped views fill slots 1 to 6 and the root takes slot 0, hence the 7 slots
        // passed to mapBindings.
        viewsIdMap.put(R.id.play_gamesButton, 6);
    }

    // views
    public final ImageView boxscoreLogoImageView;
    public final TextView emailTextView;
    public final TextView goalTextView;
    public final ImageView layoutBackgroundImageView;
    private final FrameLayout rootLayout;
    public final Button playGamesButton;
    public final TextView questionsCommentsTextView;

        // runtime
    private long dirtyFlags = -1;

    public OnboardingWelcomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsIdMap);
        
        this.boxscoreLogoImageView = (ImageView) bindings[2];
        this.emailTextView = (TextView) bindings[5];
        this.goalTextView = (TextView) bindings[3];
        this.layoutBackgroundImageView = (ImageView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's layout tag is cleared after mapping, and setRootTag then associates this
        // binding with the root.
        this.rootLayout.setTag(null);
        
        this.playGamesButton = (Button) bindings[6];
        
        this.questionsCommentsTextView = (TextView) bindings[4];
        
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending work; 0x1 is the only bit this binding uses.
                dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // dirtyFlags starts at -1 and invalidateAll sets it to 0x1, so this returns true until
            // executeBindings() has run.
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
            // The reset happens under the same lock that invalidateAll and hasPendingBindings
            // take, so the flag is read and cleared in one step.
            dirtyFlags = 0;
        }
        // batch finished
    }

    public static OnboardingWelcomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        if (!"layout/fragment_onboarding_welcome_0".equals(view.getTag())) {
            // The message includes the tag found, which shows which layout the view came from.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingWelcomeBinding(bindingComponent, view);
    }
}
