/*
 * Hosts the Endzone start screen. The SingleFragmentActivity base gets its fragment from
 * createFragment, and onCreate sets the drawer, the background and the app bar title around the
 * base setup. A tips item in the options menu opens the tips dialog.
 */
package com.braridex.boxscoregamesapp.activities.statsgame.endzone

import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.Menu
import android.view.MenuItem
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.SingleFragmentActivity
import com.braridex.boxscoregamesapp.fragments.statsgame.endzone.EndzoneFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.endzone.EndzoneTipsDialogFragment
import com.braridex.boxscoregamesapp.utils.AppBarHelper

class EndzoneActivity : SingleFragmentActivity<EndzoneFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is already in place while the base setup runs.
        setDrawerEnabled(true)
        super.onCreate(savedInstanceState)

        // binding is read only after super.onCreate; the !! throws if it is still null at this
        // point.
        binding!!.backgroundImageView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.temp_bg_endzone_game_select, null))

        setupStatusBarPadding()

        AppBarHelper.setupAppBarWithBinding(this, binding!!, AppBarHelper.getEndzoneTitle(this))
    }

    override fun createFragment(): EndzoneFragment {
        return EndzoneFragment.newInstance()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_tips -> {
                // The inner return true leaves the method at once and marks the item as handled.
                EndzoneTipsDialogFragment().show(supportFragmentManager, EndzoneTipsDialogFragment.TAG)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ez, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
