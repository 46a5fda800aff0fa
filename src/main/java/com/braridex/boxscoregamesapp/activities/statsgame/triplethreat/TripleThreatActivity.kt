/*
 * Shows the triple threat game screen as a single fragment inside the drawer-enabled base
 * activity, and on creation loads a background image and styles the app bar. The base activity
 * reports location-settings checks and loaded venue data through callbacks. Both callbacks look up
 * the fragment in R.id.layoutContainer, cast it to TripleThreatFragment and pass the data on. When
 * the container is empty, nothing happens. The options menu adds a tips entry that opens a dialog.
 */
package com.braridex.boxscoregamesapp.activities.statsgame.triplethreat

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import com.braridex.boxscoregamesapp.AppResources
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity
import com.braridex.boxscoregamesapp.activities.base.SingleFragmentActivity
import com.braridex.boxscoregamesapp.fragments.statsgame.triplethreat.TTTipsDialogFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.triplethreat.TripleThreatFragment
import com.braridex.boxscoregamesapp.models.GameLocation
import com.braridex.boxscoregamesapp.models.LocationResult
import com.braridex.boxscoregamesapp.utils.AppBarHelper
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.location.LocationSettingsResult
import com.squareup.picasso.Picasso

class TripleThreatActivity : SingleFragmentActivity<Fragment>(), BoxScoreActivity.GpsSettingsChecker {

    override fun createFragment(): Fragment {
        return createTripleThreatFragment()
    }

    protected fun createTripleThreatFragment(): TripleThreatFragment {
        return TripleThreatFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setDrawerEnabled(true)
        super.onCreate(savedInstanceState)

        // Picasso throws if the background view is absent, so this must run after super.onCreate.
        // fit() scales the image to the view's measured size.
        Picasso.with(this).load(R.drawable.bg_tt_game_select).fit().into(findViewById<ImageView>(AppResources.ViewIds.activity_backgroundImageView))

        setupStatusBarPadding()

        // The !! throws if the layout has no app bar include. The capitalized title is uppercased
        // again inside setupAppBar.
        AppBarHelper.setupAppBar(this, findViewById<View>(AppResources.ViewIds.appbarInclude)!!, AppBarHelper.getTripleThreatTitle(this))
    }

    /**
     * The pending settings result is dropped silently when no fragment is attached yet, so the
     * fragment must be in place before a check is requested.
     */
    override fun requestSettingsCheck(result: PendingResult<LocationSettingsResult>) {
        (supportFragmentManager.findFragmentById(R.id.layoutContainer) as TripleThreatFragment?)?.resolveGpsSettings(result)
    }

    /**
     * The venue result goes to the fragment's UI. A null gameLocation is passed through as-is for
     * the fragment to handle.
     */
    override fun onVenueLoaded(locationResult: LocationResult, gameLocation: GameLocation?) {
        (supportFragmentManager.findFragmentById(R.id.layoutContainer) as TripleThreatFragment?)?.setVenueUi(locationResult, gameLocation)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_tips -> {
                // Returning true marks the tips item as handled, so only other items reach the
                // superclass.
                TTTipsDialogFragment().show(supportFragmentManager, TTTipsDialogFragment.TAG)
                true
            }
            else -> super.onOptionsItemSelected(item)

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflating before calling super makes the tips item part of whatever menu the base class
        // builds.
        menuInflater.inflate(R.menu.menu_ez, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
