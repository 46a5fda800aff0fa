/*
 * Shows the friends screen, gated on a stored flag that says contact reading was enabled. Without
 * the flag, onCreate puts a FriendsReasonFragment into the overlay frame; with it, onCreate builds
 * the tabbed pager at once. The reason fragment reports back through onPermissionTaskFinished,
 * which reads the flag again. If it is still unset the activity closes; if it is set, the overlay
 * fades out, the fragment is removed and the pager is built.
 */
package com.braridex.boxscoregamesapp.activities;

import android.databinding.DataBindingUtil;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.adapters.FriendsPagerAdapter;
import com.braridex.boxscoregamesapp.databinding.ActivityFriendsBinding;
import com.braridex.boxscoregamesapp.fragments.friends.FriendsBaseFragment;
import com.braridex.boxscoregamesapp.fragments.friends.FriendsReasonFragment;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;

public class FriendsActivity extends AppCompatActivity implements FriendsBaseFragment.FriendTaskListener {

    private ActivityFriendsBinding binding;
    private Toolbar toolbar;
    private ViewPager viewPager;
    /**
     * Assigned only when onCreate shows the reason fragment, so onPermissionTaskFinished relies on
     * onCreate having taken that path.
     */
    private FrameLayout overlayFrameLayout;
    private FriendsReasonFragment reasonFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_friends);

        toolbar = binding.appBar.toolbar;
        viewPager = binding.friendsViewPager;

        setSupportActionBar(toolbar);

        final FragmentManager fragmentManager = getSupportFragmentManager();

        // A missing preference reads as false, so a first launch takes the reason-fragment path.
        if (!PreferenceStore.INSTANCE.getBoolean(this, PreferenceStore.INSTANCE.getHasEnabledReadContactsKey(), false)) {
            overlayFrameLayout = binding.overlayFrameLayout;

            // A recreated screen finds the reason fragment that the fragment manager restored.
            reasonFragment = (FriendsReasonFragment) fragmentManager.findFragmentById(overlayFrameLayout.getId());
            if (reasonFragment == null) {
                reasonFragment = FriendsReasonFragment.newInstance();

                fragmentManager.beginTransaction()
                        .add(overlayFrameLayout.getId(), reasonFragment)
                        .commit();
            }

        } else {
            setupViewPager();
        }


    }

    private void setupViewPager() {
        // Keeps an adapter the pager already holds instead of replacing it, so a repeated call
        // does not build a second one.
        if (binding.friendsViewPager.getAdapter() == null) {
            viewPager.setAdapter(new FriendsPagerAdapter(getSupportFragmentManager(), this));
        }

        binding.friendsTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPermissionTaskFinished() {
        // The flag decides the outcome: if it is unset, the screen closes without ever building
        // the pager.
        if (!PreferenceStore.INSTANCE.getBoolean(this, PreferenceStore.INSTANCE.getHasEnabledReadContactsKey(), false)) {
            finish();
        } else {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            // Fades the overlay from opaque to transparent over 300 ms, while setupViewPager,
            // called right after start(), builds the pager beneath it.
            ValueAnimator animator = ObjectAnimator.ofFloat(overlayFrameLayout,
                    "alpha", 1f, 0f);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    overlayFrameLayout.setVisibility(View.GONE);
                    // The end callback can fire after the activity has saved its state, when
                    // commit() would throw, so the removal tolerates state loss.
                    fragmentManager.beginTransaction().remove(reasonFragment).commitAllowingStateLoss();
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(300);
            animator.start();

            setupViewPager();
        }
    }
}
