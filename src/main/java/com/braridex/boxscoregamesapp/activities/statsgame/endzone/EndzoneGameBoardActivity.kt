/*
 * Hosts the Endzone game board for one game group. The group id comes from the launching intent
 * and is passed into the fragment that createFragment builds. Setup matches the other Endzone
 * screens except for its background, and each of two menu items opens a dialog fragment.
 */
package com.braridex.boxscoregamesapp.activities.statsgame.endzone

import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.Menu
import android.view.MenuItem
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.SingleFragmentActivity
import com.braridex.boxscoregamesapp.fragments.statsgame.endzone.EndzoneTipsDialogFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.endzone.gameboard.EndzoneBetaDialogFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.endzone.gameboard.EndzoneGameBoardFragment
import com.braridex.boxscoregamesapp.utils.AppBarHelper

class EndzoneGameBoardActivity : SingleFragmentActivity<EndzoneGameBoardFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setDrawerEnabled(true)
        super.onCreate(savedInstanceState)

        binding!!.backgroundImageView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.temp_bg_ez_game_board, null))

        setupStatusBarPadding()

        AppBarHelper.setupAppBarWithBinding(this, binding!!, AppBarHelper.getEndzoneTitle(this))
    }

    override fun createFragment(): EndzoneGameBoardFragment {
        // The extra is read under the fragment's own KEY_GROUP_ID, so the launcher must put it
        // under that key. If the extra is missing, getStringExtra gives null and that null is
        // passed on.
        val gameGroupId = intent.getStringExtra(EndzoneGameBoardFragment.KEY_GROUP_ID)
        return EndzoneGameBoardFragment.newInstance(gameGroupId)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_ez_specials -> {
                // Each dialog is shown through the support fragment manager under its own TAG;
                // returning true marks the item as handled.
                EndzoneBetaDialogFragment().show(supportFragmentManager, EndzoneBetaDialogFragment.TAG)
                return true
            }
            R.id.action_ez_tips -> {
                EndzoneTipsDialogFragment().show(supportFragmentManager, EndzoneTipsDialogFragment.TAG)
                return true
            }

            else -> {
                // Items that match neither case go to the base class, and its result is returned.
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ez_game_board, menu)
        return super.onCreateOptionsMenu(menu)
    }

}
