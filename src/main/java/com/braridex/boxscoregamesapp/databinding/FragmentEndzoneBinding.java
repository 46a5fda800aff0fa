/*
 * Collects the views of a RelativeLayout screen: a percent frame with yards and next-level text
 * views, a progress bar, a button row with two buttons, a ViewPager with a TabLayout, and two more
 * buttons. All eleven are found by id in one mapBindings call and exposed as public fields, while
 * the root stays private. No values are bound here; the dirty flag only records that a pass is
 * pending, and executeBindings clears it.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.percent.PercentFrameLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class FragmentEndzoneBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 11 follow these puts. Each index must match the cast in the constructor, or that
     * cast throws ClassCastException.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final Button fullRewardsButton;
    public final TabLayout gamesTabLayout;
    public final ViewPager gamesViewPager;
    public final Button leaderboardButton;
    private final RelativeLayout rootRelativeLayout;
    public final TextView nextLevelTextView;
    public final ProgressBar nextTierProgressBar;
    public final Button playFriendsButton;
    public final Button playRandomButton;
    public final LinearLayout statsButtonsLinearLayout;
    public final PercentFrameLayout statsPercentFrameLayout;
    public final TextView yardsEarnedTextView;
    /**
     * All bits stay set until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.statsPercentFrameLayout, 1);
        viewIds.put(R.id.yards_earnedTextView, 2);
        viewIds.put(R.id.next_levelTextView, 3);
        viewIds.put(R.id.next_tierProgressBar, 4);
        viewIds.put(R.id.stats_buttonsLinearLayout, 5);
        viewIds.put(R.id.full_rewardsButton, 6);
        viewIds.put(R.id.leaderboardButton, 7);
        viewIds.put(R.id.gamesViewPager, 8);
        viewIds.put(R.id.gamesTabLayout, 9);
        viewIds.put(R.id.play_friendsButton, 10);
        viewIds.put(R.id.play_randomButton, 11);
    }

    public FragmentEndzoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root plus eleven ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIds);
        this.fullRewardsButton = (Button) bindings[6];
        this.gamesTabLayout = (TabLayout) bindings[9];
        this.gamesViewPager = (ViewPager) bindings[8];
        this.leaderboardButton = (Button) bindings[7];
        this.rootRelativeLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag; the other views are reached through the id table.
        this.rootRelativeLayout.setTag(null);
        this.nextLevelTextView = (TextView) bindings[3];
        this.nextTierProgressBar = (ProgressBar) bindings[4];
        this.playFriendsButton = (Button) bindings[10];
        this.playRandomButton = (Button) bindings[11];
        this.statsButtonsLinearLayout = (LinearLayout) bindings[5];
        this.statsPercentFrameLayout = (PercentFrameLayout) bindings[1];
        this.yardsEarnedTextView = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit marks the whole layout dirty; there are no finer flags.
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
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock, so hasPendingBindings returns
        // false after this block unless invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    
    /**
     * Throws RuntimeException if the tag is not "layout/fragment_endzone_0".
     */
    public static FragmentEndzoneBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/fragment_endzone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEndzoneBinding(bindingComponent, view);
    }
}
