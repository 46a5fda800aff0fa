/*
 * Sets up the shared screen for the app's activities: a toolbar, an optional navigation drawer,
 * and an optional subclass layout swapped into the default container. It also runs a location
 * pipeline. onCreate builds a Play services client when permission is held, and onStart connects
 * it. onConnected reads the last location, hands a settings check to subclasses that implement
 * GpsSettingsChecker, and requests periodic updates. Each update starts FetchAddressIntentService,
 * whose result returns through ResultCallbackReceiver to onResult, which stores city and state and
 * calls loadVenue; a venue response is stored and passed to onVenueLoaded. Subclasses must call
 * setDrawerEnabled and setLayoutResId before super.onCreate, since onCreate reads both.
 */
package com.braridex.boxscoregamesapp.activities.base

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import com.braridex.boxscoregamesapp.AppResources
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.FriendsActivity
import com.braridex.boxscoregamesapp.activities.WebViewActivity
import com.braridex.boxscoregamesapp.activities.prizehub.PrizeHubActivity
import com.braridex.boxscoregamesapp.utils.EmailIntents
import com.braridex.boxscoregamesapp.utils.PermissionUtils
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.utils.ScreenUtils
import com.braridex.boxscoregamesapp.fragments.WebViewFragment
import com.braridex.boxscoregamesapp.models.GameLocation
import com.braridex.boxscoregamesapp.models.LocationResult
import com.braridex.boxscoregamesapp.services.FetchAddressIntentService
import com.braridex.boxscoregamesapp.services.ResultCallbackReceiver
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult

import debug.log.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Silences the lint check for activities without a manifest entry; this class is abstract, so only
 * its subclasses can be started.
 */
@SuppressLint("Registered")
/**
 * GoogleApiClient.OnConnectionFailedListener, LocationListener are helping
 * with location services and getting city and state
 */
abstract class BoxScoreActivity : AppCompatActivity(), ResultCallbackReceiver.ResultListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * City and state of the last known location
     */
    var addressInfo: LocationResult? = null
        /**
         * Written only in onResult after a successful address lookup, so it stays null until the
         * first city and state arrive.
         */
        private set

    /**
     * Set from the venue response body in loadVenue, which may be null; public and writable, so
     * other code can replace it too.
     */
    var venue: GameLocation? = null

    /**
     * Replaced by every update in onLocationChanged and read by fetchAddress, loadVenue and
     * onResult; it can be null before the first fix.
     */
    private var lastLocation: Location? = null
    /**
     * Stays null when location permission was missing at onCreate, so the safe calls in onStart
     * and onStop then do nothing.
     */
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Rebuilt on each startLocationServices call and passed to the address service as an extra, so
     * lookup results come back to onResult.
     */
    private var addressReceiver: ResultCallbackReceiver? = null
    /**
     * Assigned only in onConnected, and only when the activity itself implements
     * GpsSettingsChecker; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var gpsSettingsChecker: GpsSettingsChecker
    private var drawerEnabled: Boolean = true

    /**
     * Null until startLocationServices runs createLocationRequest; onConnected passes it to both
     * the settings check and the update request.
     */
    private var locationRequest: LocationRequest? = null

    // Location updates intervals in ms
    private val locationIntervalMs: Long = 60000L * 5 // Every 5 minutes
    /**
     * 60000 × 5 = 300000 ms, so updates are asked for every five minutes, but are taken no faster
     * than every 10000 ms when other requests produce locations sooner.
     */
    private val locationFastestIntervalMs: Long = 10000

    /**
     * Null keeps the default container; a value set by a subclass replaces it in onCreate.
     */
    private var layoutResId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In SingleFragmentActivity this call goes through its setContentView override, which
        // moves the bound views into this layout.
        setContentView(R.layout.activity_box_score)

        // Without permission no client is built, so no location, address or venue loads unless
        // startLocationServices is called later.
        if (PermissionUtils.hasLocationPermissions(this)) {
            startLocationServices()
        }

        // Throws if the layout has no app bar include, because of the non-null assertion.
        val appBarLayout = findViewById<View>(AppResources.ViewIds.appbarInclude)!!
        val toolbar = appBarLayout.findViewById<Toolbar>(AppResources.ViewIds.toolbar)
        setSupportActionBar(toolbar)

        // Read here only, so a later setDrawerEnabled call has no effect on this screen.
        if (drawerEnabled) {
            /**
             * Sets up drawer
             */
            val actionbar = supportActionBar!!
            // The home button shows the menu icon; onOptionsItemSelected opens the drawer when it
            // is tapped.
            actionbar.setHomeAsUpIndicator(R.drawable.ic_menu)
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setTitle("")

            val navigationView = findViewById<NavigationView>(AppResources.ViewIds.navigationView)!!
            setupNavigation(navigationView)
        }

        // Like drawerEnabled, this must be set before super.onCreate runs.
        if (layoutResId != null) {
            /**
             * Inflate a subclass layout in place of the default container
             */

            val defaultLayout =
                findViewById<View>(R.id.layoutContainer)!!
            val parent = defaultLayout.parent as ViewGroup
            // The index is kept so the new layout takes the same place among its siblings as the
            // one it replaces.
            val defaultLayoutPosition = parent.indexOfChild(defaultLayout)

            // remove the default
            parent.removeView(defaultLayout)

            // inflate the one indicated for this activity
            val inflatedLayout = layoutInflater.inflate(layoutResId!!, parent, false)

            // add it back to the parent where the default was
            parent.addView(inflatedLayout, defaultLayoutPosition)
            // The cast assumes the parent is a CoordinatorLayout; the scrolling behavior places
            // the content below the app bar and scrolls with it.
            val params = inflatedLayout.layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = AppBarLayout.ScrollingViewBehavior()
            inflatedLayout.requestLayout()
        }
    }

    override fun onStart() {
        super.onStart()
        // A successful connect leads to onConnected; it pairs with the disconnect in onStop.
        googleApiClient?.connect()
    }

    /**
     * The drawer shows the stored name each time the screen comes back, so a name saved by
     * onboarding appears at once.
     */
    override fun onResume() {
        super.onResume()
        if (drawerEnabled) {
            val header = findViewById<NavigationView>(AppResources.ViewIds.navigationView)!!.getHeaderView(0)
            val name = header.findViewById<TextView>(R.id.nav_header_user)!!
            // Falls back to an empty name when none is stored.
            name.text = PreferenceStore.getString(this, PreferenceStore.userNameKey, "")
        }
    }

    override fun onStop() {
        googleApiClient?.disconnect()
        super.onStop()
    }

    /**
     * Home opens the drawer when it is enabled, and otherwise closes the screen like a back
     * action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if (drawerEnabled) {
                    val drawerLayout = findViewById<DrawerLayout>(AppResources.ViewIds.navDrawerLayout)
                    drawerLayout!!.openDrawer(GravityCompat.START)
                } else {
                    finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sets up drawer navigation for all activities
     */
    private fun setupNavigation(navigationView: NavigationView) {

        /**
         * The behavior of our navigation drawer. Change activity depending on what item was clicked.
         */
        navigationView.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                handleMenuItem(menuItem)
                // Returning true marks the item as handled and shows it as selected.
                return true
            }
        })

        navigationView.menu.findItem(R.id.nav_app_version).title =
            "Version 1.6.5 (16502)"
    }

    /**
     * Public so other code can route menu items here; an unmatched id only closes the drawer.
     */
    fun handleMenuItem(menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.nav_prizes -> startActivity(Intent(this, PrizeHubActivity::class.java))
            R.id.nav_help_center -> {
                val webIntent = Intent(this, WebViewActivity::class.java)
                webIntent.putExtra(WebViewFragment.EXTRA_URL, getString(R.string.url_faq))
                webIntent.putExtra(WebViewFragment.EXTRA_TITLE, getString(R.string.nav_help_center))
                startActivity(webIntent)
            }

            R.id.nav_friends -> startActivity(Intent(this, FriendsActivity::class.java))

            R.id.nav_feedback -> {
                // Open the store app, or the store web page if no store app is installed
                val appPackageName = packageName
                // The market scheme opens the store app. If none is installed, startActivity
                // throws ActivityNotFoundException and the same package id opens in the store web
                // page instead.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName"))
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"))
                    )
                }
            }

            R.id.nav_about -> {
                val webIntent = Intent(this, WebViewActivity::class.java)
                webIntent.putExtra(WebViewFragment.EXTRA_URL, getString(R.string.url_home))
                webIntent.putExtra(WebViewFragment.EXTRA_TITLE, getString(R.string.nav_about))
                startActivity(webIntent)
            }

            R.id.nav_contact -> EmailIntents.composeEmail(this, getString(R.string.email_subject_support))

            R.id.nav_terms -> {
                val webIntent = Intent(this, WebViewActivity::class.java)
                webIntent.putExtra(WebViewFragment.EXTRA_URL, getString(R.string.url_terms))
                webIntent.putExtra(WebViewFragment.EXTRA_TITLE, getString(R.string.nav_terms))
                startActivity(webIntent)
            }
        }

        // The drawer is closed after every item, whether it matched or not.
        val drawerLayout = findViewById<DrawerLayout>(AppResources.ViewIds.navDrawerLayout)
        drawerLayout!!.closeDrawers()
    }

    /**
     * Makes the status bar translucent and pads the toolbar by its height
     */
    protected fun setupStatusBarPadding() {
        val appBarLayout = findViewById<View>(AppResources.ViewIds.appbarInclude)!!
        val toolbar = appBarLayout.findViewById<Toolbar>(AppResources.ViewIds.toolbar)!!
        val statusBarOffset = ScreenUtils.getStatusBarHeight(this)

        // Add margin if possible
        val rootLayout = findViewById<CoordinatorLayout>(AppResources.ViewIds.rootCoordinatorLayout)!!
        // A status bar 24 px high turns a top margin of 0 into −24, pulling the root up under the
        // now translucent status bar.
        rootLayout.fitsSystemWindows = true
        val rootParams = rootLayout.layoutParams
        if (rootParams is ViewGroup.MarginLayoutParams) {
            rootParams.setMargins(
                rootParams.leftMargin,
                rootParams.topMargin - statusBarOffset,
                rootParams.rightMargin,
                rootParams.bottomMargin
            )
            rootLayout.requestLayout()
        }
        // The translucent status flag exists only from KitKat on, so older devices keep an opaque
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }

        val toolbarPaddingLeft = toolbar.paddingLeft
        val toolbarPaddingRight = toolbar.paddingRight
        val toolbarPaddingBottom = toolbar.paddingBottom

        // Top padding grows by the status bar height, e.g. 0 to 24, so the toolbar contents sit
        // below the status bar.
        toolbar.setPadding(
            toolbarPaddingLeft,
            toolbar.paddingTop + statusBarOffset,
            toolbarPaddingRight,
            toolbarPaddingBottom
        )

        val toolbarParams = toolbar.layoutParams
        if (toolbarParams is ViewGroup.MarginLayoutParams) {
            // The height grows by the same amount so the padding does not shrink the toolbar's
            // content area.
            toolbarParams.height += statusBarOffset
            toolbar.requestLayout()
        }
    }

    /**
     * Enables or disables the navigation drawer; read in onCreate
     */
    protected fun setDrawerEnabled(enabled: Boolean) {
        // Only takes effect if called before this class's onCreate.
        drawerEnabled = enabled
    }

    protected fun setLayoutResId(resId: Int) {
        layoutResId = resId
    }

    /**
     * Subclasses implement this to receive the pending settings check; onConnected finds out by
     * casting the activity.
     */
    interface GpsSettingsChecker {
        fun requestSettingsCheck(pendingResult: PendingResult<LocationSettingsResult>)
    }

    /**
     * Called only when both the address and the venue are non-null; the default does nothing.
     */
    protected open fun onVenueLoaded(addressInfo: LocationResult, venue: GameLocation?) {

    }

    /**
     * Google Play services location services
     */
    fun startLocationServices() {
        // An existing client is reused; the receiver and request are rebuilt on each call.
        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
        }
        // Handler() binds to the calling thread's looper, which is the main thread when called
        // from onCreate, so onResult runs there.
        addressReceiver = ResultCallbackReceiver(Handler(), this)

        // Build the location request used for updates
        createLocationRequest()
    }

    private fun createLocationRequest() {
        locationRequest = LocationRequest()
        locationRequest!!.setInterval(locationIntervalMs)
        locationRequest!!.setFastestInterval(locationFastestIntervalMs)
        locationRequest!!.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
    }

    override fun onConnected(bundle: Bundle?) {
        // Can be null when no location is known yet.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        try {
            // Subclasses that do not implement GpsSettingsChecker make this cast throw; the catch
            // only logs, and updates are still requested below.
            gpsSettingsChecker = this as GpsSettingsChecker
            val result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
            gpsSettingsChecker.requestSettingsCheck(result)
        } catch (ex: ClassCastException) {
            Logger.log("gps settings Not implemented")
        }

        // Each update reaches onLocationChanged, because this activity is the LocationListener.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)
    }

    override fun onLocationChanged(location: Location?) {
        lastLocation = location
        Logger.log("Location is ${lastLocation?.latitude}, ${lastLocation?.longitude}")

        // Geocoder.isPresent is false when no geocoding backend exists, so the address lookup is
        // skipped.
        if (lastLocation != null && Geocoder.isPresent()) {
            fetchAddress()
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        Logger.log("Connection suspended!")
        // Asks for a new connection at once; success calls onConnected again and repeats the
        // setup.
        googleApiClient?.connect()
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        // Only the version-update error shows a toast; all failures are logged.
        if (result.errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            Toast.makeText(this, getString(R.string.google_play_too_old), Toast.LENGTH_LONG).show()
        }
        Logger.log("Connection failed!")
    }

    /**
     * Starts the address lookup for the last location
     */
    fun fetchAddress() {
        // The service gets the receiver and the current location, and it replies through the
        // receiver.
        val intent = Intent(this, FetchAddressIntentService::class.java).apply {
            putExtra(FetchAddressIntentService.receiverKey, addressReceiver)
            putExtra(FetchAddressIntentService.locationDataExtraKey, lastLocation)
        }
        startService(intent)
    }

    fun loadVenue() {
        val userUuid = PreferenceStore.getUserUuid(this)
        BoxScoreApplication.instance.api.getVenue(
            userUuid,
            lastLocation?.latitude.toString(),
            lastLocation?.longitude.toString(),
            addressInfo?.city ?: "",
            addressInfo?.state ?: ""
        ).enqueue(object: Callback<GameLocation> {

            override fun onFailure(call: Call<GameLocation>?, t: Throwable?) {
            }

            override fun onResponse(call: Call<GameLocation>?, response: Response<GameLocation>?) {
                // body() is null for a non-success response, and that null still replaces the
                // stored venue.
                val venue = response?.body()
                this@BoxScoreActivity.venue = venue
                if (addressInfo != null && venue != null) {
                    onVenueLoaded(addressInfo!!, venue)
                }
            }
        })
    }


    /**
     * Receives data sent from FetchAddressIntentService and updates the location
     */
    override fun onResult(resultCode: Int, resultData: Bundle?) {
        // Other result codes are ignored, leaving addressInfo as it was.
        if (resultCode == FetchAddressIntentService.successCode) {
            val city = resultData?.getString(FetchAddressIntentService.resultCityKey)
            val state = resultData?.getString(FetchAddressIntentService.resultStateKey)

            // A missing city or state becomes an empty string, so for example city "Austin" with
            // no state gives ("Austin", "").
            addressInfo = LocationResult(lastLocation!!, city ?: "", state ?: "")

            Logger.log("The city is $city")
            Logger.log("The state is $state")

            // Every successful lookup sends a new venue request, so venues refresh at the pace of
            // location updates.
            loadVenue()
        }
    }
}
