/*
 * Lets the user join a stats game by entering its code, which can be pre-filled from a deep link.
 * onCreate builds the entry fragment, with the code from a "gamecode" link or empty, and adds it
 * to the container only on a fresh start. When the fragment reports an entered code with its game,
 * the activity swaps in a game info fragment and sets an OK result. As on the create screen, it
 * closes when a non-default venue loads and the age-confirmation preference is not set.
 */
package com.braridex.boxscoregamesapp.activities.statsgame

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.braridex.boxscoregamesapp.AppResources
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity
import com.braridex.boxscoregamesapp.utils.AppBarHelper
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.utils.defaultAnimations
import com.braridex.boxscoregamesapp.utils.replaceWithAnimation
import com.braridex.boxscoregamesapp.fragments.statsgame.gamecode.EnterCodeFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.gamecode.GameInfoFragment
import com.braridex.boxscoregamesapp.models.GameLocation
import com.braridex.boxscoregamesapp.models.JoinGame
import com.braridex.boxscoregamesapp.models.LocationResult
import com.squareup.picasso.Picasso
import org.apache.commons.lang3.StringUtils

class EnterGameCodeActivity : BoxScoreActivity(),
                              EnterCodeFragment.OnCodeEnteredListener {

    private var launchedFromLink = false

    companion object {
        val requestCode = 29
    }

    // EnterCodeFragment.OnCodeEnteredListener

    override fun onCodeEntered(game: JoinGame, code: String) {
        val gameInfoFragment = GameInfoFragment.newInstance(game, code)
        this.replaceWithAnimation(gameInfoFragment, defaultAnimations)
        // The result becomes OK as soon as a game is found for the code, so backing out of the
        // info screen afterwards still reports OK to the caller.
        setResult(Activity.RESULT_OK)
    }

    // Fragment + View initialization

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = intent.data

        // Assigned exactly once in either branch below, before the layout setup.
        val enterCodeFragment: EnterCodeFragment

        // Links with authority "gamecode" carry the code as the last path segment. For example, a
        // path ending in /ABC123 pre-fills "ABC123". A link with no path segment leaves the field
        // empty.
        if (data != null && data.authority == "gamecode") {
            val codeSegment = intent.data!!.lastPathSegment
            enterCodeFragment = EnterCodeFragment.newInstance(codeSegment ?: "")
            this.launchedFromLink = true
        } else {
            // A normal launch without a matching link starts with an empty code field.
            enterCodeFragment = EnterCodeFragment.newInstance()
        }

        val appBar = findViewById<View>(AppResources.ViewIds.appbarInclude)!!
        val title = getString(R.string.game_code)

        Picasso.with(this).load(R.drawable.bg_tt_game_creation).fit().into(findViewById<ImageView>(AppResources.ViewIds.activity_backgroundImageView))

        setupStatusBarPadding()
        AppBarHelper.setupAppBarWithActivity(this, appBar, StringUtils.capitalize(title))
        // The fragment is built on every onCreate, but it is added only when there is no saved
        // state. On recreation it is discarded and the restored fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.layoutContainer, enterCodeFragment)
                    .commit()
        } else {
            supportFragmentManager.fragments.last()
        }
    }

    override fun onVenueLoaded(locationResult: LocationResult, gameLocation: GameLocation?) {
        // Closes the screen for a known location other than the default one, unless the preference is set
        if (!AppBarHelper.isNotDefaultVenue(gameLocation)) return
        if (PreferenceStore.getBoolean(this, PreferenceStore.userConfirmedAgeKey, false)) return
        // No result is set here, so the caller sees a cancelled result unless a code had already
        // been entered.
        finish()
    }
}
