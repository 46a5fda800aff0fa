/*
 * Builds the Triple Threat home screen: a pager of games, buttons into game creation, game code
 * entry, the survey and the prize hub, and a venue area that depends on location. The host, which
 * must be a BoxScoreActivity, supplies the venue when the view is created, and the public
 * resolveGpsSettings and setVenueUi let it update location state later. onActivityResult rebuilds
 * the pager after a game is created or joined, and onRequestPermissionsResult restarts the
 * activity once location is granted.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.triplethreat

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity
import com.braridex.boxscoregamesapp.activities.prizehub.PrizeHubActivity
import com.braridex.boxscoregamesapp.activities.statsgame.CreateGameActivity
import com.braridex.boxscoregamesapp.activities.statsgame.EnterGameCodeActivity
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.SurveyWebViewActivity
import com.braridex.boxscoregamesapp.adapters.pager.games.TtGamesPagerAdapter
import com.braridex.boxscoregamesapp.databinding.TripleThreatBinding
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment
import com.braridex.boxscoregamesapp.fragments.WebViewFragment
import com.braridex.boxscoregamesapp.models.GameLocation
import com.braridex.boxscoregamesapp.models.LocationResult
import com.braridex.boxscoregamesapp.utils.AppBarHelper
import com.braridex.boxscoregamesapp.utils.PermissionUtils
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationSettingsResult
import timber.log.Timber

/**
 * Triple Threat home: the venue, the live and past games, and the ways into a game (play with
 * friends, game code), the survey and the prizes.
 */
class TripleThreatFragment : BoxScoreFragment() {

    companion object {
        /**
         * 41 and 42 keep the location settings resolution and the permission request apart.
         */
        val gpsSettingsRequestCode = 41
        val locationPermissionRequestCode = 42

        fun newInstance(): TripleThreatFragment {
            return TripleThreatFragment()
        }
    }

    /**
     * Null before onCreateView; setupGamesPager and setVenueUi return early while it is.
     */
    private var binding: TripleThreatBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_triple_threat, container, false)
        val binding = binding!!

        setupGamesPager()

        binding.playFriendsButton.setOnClickListener {
            // Started for a result so onActivityResult can refresh the games; the code entry below
            // works the same way.
            startActivityForResult(Intent(context, CreateGameActivity::class.java), CreateGameActivity.requestCode)
        }
        binding.getCodeButton.setOnClickListener {
            startActivityForResult(Intent(context, EnterGameCodeActivity::class.java), EnterGameCodeActivity.requestCode)
        }
        binding.surveyButton.setOnClickListener {
            val intent = Intent(context, SurveyWebViewActivity::class.java)
            // The survey address comes from the same string resource that onResume uses to decide
            // whether the button shows.
            intent.putExtra(WebViewFragment.EXTRA_URL, getString(SurveyWebViewFragment.CURRENT_SURVEY_RES))
            intent.putExtra(WebViewFragment.EXTRA_TITLE, getString(R.string.tt_survey))
            startActivityForResult(intent, SurveyWebViewActivity.surveyRequestCode)
        }
        binding.fullRewardsButton.setOnClickListener {
            startActivity(Intent(context, PrizeHubActivity::class.java))
        }
        // Without the location permissions ask for them; with them, location itself is off.
        binding.locationButton.setOnClickListener {
            if (PermissionUtils.hasLocationPermissions(context!!)) {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            } else {
                // Coarse and fine are asked for together, and onRequestPermissionsResult acts only
                // when all are granted.
                requestPermissions(arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION), locationPermissionRequestCode)
            }
        }

        // Any host other than a BoxScoreActivity fails this cast.
        val host = activity as BoxScoreActivity
        setVenueUi(host.addressInfo, host.venue)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The survey button goes once the current survey is completed.
        val surveyTag = SurveyWebViewFragment.getSurveyTag(getString(SurveyWebViewFragment.CURRENT_SURVEY_RES))
        // The stored tag of the last completed survey is compared with the current survey's tag,
        // so a new survey resource brings the button back.
        val surveyCompleted = PreferenceStore.getString(context!!, PreferenceStore.surveyLastCompletedKey, "") == surveyTag
        // Checked on every resume, so the button hides right after returning from a completed
        // survey.
        binding!!.surveyButton.visibility = if (surveyCompleted) View.GONE else View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A game created or joined shows up in the lists
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == CreateGameActivity.requestCode || requestCode == EnterGameCodeActivity.requestCode)) {
            // Other request codes and cancelled results leave the games as they are.
            setupGamesPager()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Location services start when the screen is created, so it is created again
        if (requestCode == locationPermissionRequestCode && PermissionUtils.allGranted(grantResults)) {
            // Stored before recreating so the new activity finds the flag already set; a partial
            // or denied grant changes nothing.
            PreferenceStore.putBoolean(context!!, PreferenceStore.hasEnabledGpsKey, true)
            activity!!.recreate()
        }
    }

    private fun setupGamesPager() {
        val binding = binding ?: return
        // A new adapter on each call rebuilds every page, which is how new games appear.
        binding.gamesViewPager.adapter = TtGamesPagerAdapter(childFragmentManager, context!!)
        binding.gamesTabLayout.setupWithViewPager(binding.gamesViewPager)
    }

    /**
     * When the location settings do not serve the location requests, asks the user to change them.
     */
    fun resolveGpsSettings(result: PendingResult<LocationSettingsResult>) {
        result.setResultCallback(ResultCallback<LocationSettingsResult> { settingsResult ->
            val status = settingsResult.status
            val host = activity
            // Any other status is ignored, and so is one that arrives after the fragment is
            // detached.
            if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED && host != null) {
                try {
                    // The user's answer goes to the host activity's onActivityResult with code 41,
                    // not to this fragment.
                    status.startResolutionForResult(host, gpsSettingsRequestCode)
                } catch (e: IntentSender.SendIntentException) {
                    Timber.e(e.message)
                }
            }
        })
    }

    /**
     * Shows the venue's name, or away from a venue (none, or the default one) the prompt to turn
     * location on.
     */
    fun setVenueUi(locationResult: LocationResult?, gameLocation: GameLocation?) {
        val binding = binding ?: return
        val hasVenue = locationResult != null && AppBarHelper.isNotDefaultVenue(gameLocation)
        // The name is set even while its frame is hidden.
        binding.venueTextView.text = gameLocation?.locationName
        binding.venueFrameLayout.visibility = if (hasVenue) View.VISIBLE else View.GONE
        // Exactly one of the venue frame and the location prompt is visible; for example, a null
        // locationResult shows the prompt.
        binding.locationLinearLayout.visibility = if (hasVenue) View.GONE else View.VISIBLE
    }
}
