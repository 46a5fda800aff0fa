/*
 * Hosts the Endzone game-over screen for one game group. createFragment builds the fragment from
 * the group id in the launching intent, and onCreate adds its own background and the shared
 * Endzone app bar title.
 */
package com.braridex.boxscoregamesapp.activities.statsgame.endzone

import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.Menu
import android.view.MenuItem
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.SingleFragmentActivity
import com.braridex.boxscoregamesapp.fragments.statsgame.endzone.EndzoneGameOverFragment
import com.braridex.boxscoregamesapp.utils.AppBarHelper

class EndzoneGameOverActivity : SingleFragmentActivity<EndzoneGameOverFragment>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setDrawerEnabled(true)
        super.onCreate(savedInstanceState)

        binding!!.backgroundImageView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.temp_bg_ez_game_over, null))

        setupStatusBarPadding()

        AppBarHelper.setupAppBarWithBinding(this, binding!!, AppBarHelper.getEndzoneTitle(this))
    }

    override fun createFragment(): EndzoneGameOverFragment {
        // Read under EndzoneGameOverFragment.KEY_GROUP_ID; a missing extra becomes null and is
        // passed to newInstance unchanged.
        val gameGroupId = intent.getStringExtra(EndzoneGameOverFragment.KEY_GROUP_ID)
        return EndzoneGameOverFragment.newInstance(gameGroupId)
    }

    /**
     * Both menu callbacks only delegate to super and no menu is inflated here, so this screen adds
     * no menu items of its own.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

}
