/*
 * Hosts one EndzoneInviteFragment whose invite type comes from an integer intent extra. It dresses
 * the shared single-fragment screen with the drawer enabled, an Endzone background image, status
 * bar padding and the Endzone app bar title.
 */
package com.braridex.boxscoregamesapp.activities.statsgame.endzone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.activities.base.SingleFragmentActivity;
import com.braridex.boxscoregamesapp.fragments.statsgame.endzone.EndzoneInviteFragment;
import com.braridex.boxscoregamesapp.utils.AppBarHelper;

public class EndzoneInviteFriendsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return createInviteFragment();
    }

    /**
     * The extra is an index into InviteType.values. A missing extra gives 0, the first type, and a
     * value outside the array throws ArrayIndexOutOfBoundsException.
     */
    protected EndzoneInviteFragment createInviteFragment() {
        // Get intent
        final Intent intent = getIntent();

        // Extract args
        final int inviteTypeInt = intent.getIntExtra("EndzoneInviteFragment.EXTRA_INVITE_TYPE", 0);

        // Create fragment
        return EndzoneInviteFragment.newInstance(EndzoneInviteFragment.InviteType.values[inviteTypeInt]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDrawerEnabled(true);
        super.onCreate(savedInstanceState);

        getBinding().backgroundImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.temp_bg_ez_create_game, null));
        setupStatusBarPadding();
        AppBarHelper.INSTANCE.setupAppBarWithBinding(this, getBinding(), AppBarHelper.INSTANCE.getEndzoneTitle(this));
    }
}
