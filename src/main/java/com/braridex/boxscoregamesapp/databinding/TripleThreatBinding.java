/*
 * Holds typed references to the Triple Threat layout's twenty id-mapped views plus its root
 * relative layout. They cover a stats area with points, next level text, tier progress bar and
 * ball image, the stats buttons, a games pager with tabs, survey, play friends and get code
 * buttons, a venue block, and a location block with title, description and button. mapBindings
 * finds them all once in the constructor. No data is bound, so a binding pass only clears the
 * dirty flag that invalidateAll sets. bind() accepts only a view tagged for this layout.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.support.design.widget.TabLayout;
import android.support.percent.PercentFrameLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class TripleThreatBinding extends android.databinding.ViewDataBinding {


    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        // Each id maps to one slot from 1 to 20; slot 0 is the root, so mapBindings gets 21 slots.
        viewsIdMap.put(R.id.statsPercentFrameLayout, 1);
        viewsIdMap.put(R.id.stats_wrapperFrameLayout, 2);
        viewsIdMap.put(R.id.points_earnedTextView, 3);
        viewsIdMap.put(R.id.next_levelTextView, 4);
        viewsIdMap.put(R.id.next_tierProgressBar, 5);
        viewsIdMap.put(R.id.ballImageView, 6);
        viewsIdMap.put(R.id.stats_buttonsLinearLayout, 7);
        viewsIdMap.put(R.id.full_rewardsButton, 8);
        viewsIdMap.put(R.id.leaderboardButton, 9);
        viewsIdMap.put(R.id.gamesViewPager, 10);
        viewsIdMap.put(R.id.gamesTabLayout, 11);
        viewsIdMap.put(R.id.surveyButton, 12);
        viewsIdMap.put(R.id.play_friendsButton, 13);
        viewsIdMap.put(R.id.get_codeButton, 14);
        viewsIdMap.put(R.id.venueFrameLayout, 15);
        viewsIdMap.put(R.id.venueTextView, 16);
        viewsIdMap.put(R.id.locationLinearLayout, 17);
        viewsIdMap.put(R.id.location_titleTextView, 18);
        viewsIdMap.put(R.id.location_descriptionTextView, 19);
        viewsIdMap.put(R.id.locationButton, 20);
    }

    // views
    public final ImageView ballImageView;
    private final RelativeLayout rootLayout;
    public final Button fullRewardsButton;
    public final TabLayout gamesTabLayout;
    public final ViewPager gamesViewPager;
    public final Button getCodeButton;
    public final TextView locationDescriptionTextView;
    public final Button leaderboardButton;
    public final Button locationButton;
    public final LinearLayout locationLinearLayout;
    public final TextView locationTitleTextView;
    public final TextView nextLevelTextView;
    /**
     * A plain view reference; nothing in this binding sets its progress.
     */
    public final ProgressBar nextTierProgressBar;
    public final Button playFriendsButton;
    public final TextView pointsEarnedTextView;
    public final LinearLayout statsButtonsLinearLayout;
    public final PercentFrameLayout statsPercentFrameLayout;
    public final FrameLayout statsWrapperFrameLayout;
    public final Button surveyButton;
    public final FrameLayout venueFrameLayout;
    public final TextView venueTextView;

        // runtime
    private long dirtyFlags = -1;

    public TripleThreatBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 21, includedLayouts, viewsIdMap);
        
        // Fields are filled by the slot numbers from the id map above, not in declaration order. A
        // mismatched slot would give a ClassCastException or the wrong view.
        this.ballImageView = (ImageView) bindings[6];
        this.fullRewardsButton = (Button) bindings[8];
        this.gamesTabLayout = (TabLayout) bindings[11];
        this.gamesViewPager = (ViewPager) bindings[10];
        this.getCodeButton = (Button) bindings[14];
        this.leaderboardButton = (Button) bindings[9];
        this.locationButton = (Button) bindings[20];
        this.locationDescriptionTextView = (TextView) bindings[19];
        this.locationLinearLayout = (LinearLayout) bindings[17];
        this.locationTitleTextView = (TextView) bindings[18];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag below then links this binding to
        // the root view.
        this.rootLayout.setTag(null);
        
        this.nextLevelTextView = (TextView) bindings[4];
        
        this.nextTierProgressBar = (ProgressBar) bindings[5];
        
        this.playFriendsButton = (Button) bindings[13];
        this.pointsEarnedTextView = (TextView) bindings[3];
        this.statsButtonsLinearLayout = (LinearLayout) bindings[7];
        this.statsPercentFrameLayout = (PercentFrameLayout) bindings[1];
        this.statsWrapperFrameLayout = (FrameLayout) bindings[2];
        this.surveyButton = (Button) bindings[12];
        this.venueFrameLayout = (FrameLayout) bindings[15];
        this.venueTextView = (TextView) bindings[16];
        
        setRootTag(root);
        // Ends construction with a rebind request, so hasPendingBindings is true until the first
        // pass.
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, and hasPendingBindings() stays true until executeBindings() clears it.
                dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // Nonzero means pending; the flag starts at -1 and is reset only in
                // executeBindings.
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
            // The reset happens under the lock that invalidateAll and hasPendingBindings share, so
            // reading and clearing happen in one step.
            dirtyFlags = 0;
        }
        // batch finished
    }

    public static TripleThreatBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {

        if (!"layout/fragment_triple_threat_0".equals(view.getTag())) {
            // The tag is compared first, and the constructor runs only on a match.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TripleThreatBinding(bindingComponent, view);
    }
}
