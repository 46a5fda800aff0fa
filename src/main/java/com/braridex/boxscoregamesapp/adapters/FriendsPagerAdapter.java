/*
 * Feeds a two-tab ViewPager with a phone-friends page and a box-score-friends page. Each position
 * is mapped through the private FriendsTab enum, whose declaration order fixes both the tab order
 * and the tab count. Fragments are created on first request and cached in fields, so later calls
 * for the same position return the same instance. Titles come from string resources, upper-cased,
 * using the context given at construction.
 */
package com.braridex.boxscoregamesapp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.fragments.friends.FriendsBaseFragment;
import com.braridex.boxscoregamesapp.fragments.friends.FriendsBoxScoreFragment;
import com.braridex.boxscoregamesapp.fragments.friends.FriendsPhoneFragment;

import org.apache.commons.lang3.StringUtils;

public class FriendsPagerAdapter extends FragmentPagerAdapter {

    private FriendsPhoneFragment phoneFragment;
    private FriendsBoxScoreFragment boxScoreFragment;
    Context context;

    @Override
    public Fragment getItem(int position) {
        // Delegates to fragmentAt, so code holding the adapter can get the same cached fragment
        // typed as FriendsBaseFragment.
        return fragmentAt(position);
    }

    public FriendsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public FriendsBaseFragment fragmentAt(int position) {
        FriendsBaseFragment fragment = null;
        // FriendsTab.fromPosition indexes an array, so a position outside 0..count()-1 throws
        // ArrayIndexOutOfBoundsException before the switch runs.
        FriendsTab tabType = FriendsTab.fromPosition(position);
        switch (tabType) {
            case PHONE:
                // Lazy creation keeps one instance per tab for the adapter's lifetime; without the
                // null check every call would build a new fragment.
                if (phoneFragment == null) {
                    phoneFragment = FriendsPhoneFragment.newInstance();
                }
                fragment = phoneFragment;
                break;
            case BOX_SCORE:
                if (boxScoreFragment == null) {
                    boxScoreFragment = FriendsBoxScoreFragment.newInstance();
                }
                fragment = boxScoreFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return FriendsTab.count();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        FriendsTab tabType = FriendsTab.fromPosition(position);
        switch (tabType) {
            case PHONE:
                title = StringUtils.upperCase(context.getString(R.string.friends_phone));
                break;
            case BOX_SCORE:
                title = StringUtils.upperCase(context.getString(R.string.friends_box_score));
                break;
            // Reached only for a FriendsTab constant without a case above, and then falls back to
            // the PagerAdapter default title.
            default:
                title = super.getPageTitle(position);
        }
        return title;
    }

    private enum FriendsTab {
        PHONE, BOX_SCORE;

        /**
         * values() returns a fresh array on every call, so it is cached once and shared by
         * fromPosition and count.
         */
        private static final FriendsTab[] VALUES = values();

        public static FriendsTab fromPosition(int position) {
            return VALUES[position];
        }

        public static int count() {
            return VALUES.length;
        }
    }
}
