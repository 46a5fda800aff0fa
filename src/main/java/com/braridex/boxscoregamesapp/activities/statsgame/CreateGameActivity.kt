/*
 * Runs a three-step flow for creating a stats game inside the layout container. A question
 * fragment picks the game type, a creation fragment collects the group and sporting event, and a
 * code fragment finishes the game. Each fragment reports back through a listener interface this
 * activity implements, and the activity then swaps in the next fragment with the default
 * animations. Once a code is created, the activity sets an OK result and turns Back into a plain
 * close. It also closes when a non-default venue loads and the age-confirmation preference is not
 * set.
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
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.creategame.CreateGameCodeFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.creategame.CreateGameFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.creategame.CreateGameQuestionFragment
import com.braridex.boxscoregamesapp.models.GameLocation
import com.braridex.boxscoregamesapp.models.LocationResult
import com.squareup.picasso.Picasso
import org.apache.commons.lang3.StringUtils
import org.jetbrains.anko.bundleOf

class CreateGameActivity : BoxScoreActivity(),
                           CreateGameCodeFragment.OnCodeCreatedListener,
                           CreateGameFragment.OnGameCreatedListener,
                           CreateGameQuestionFragment.OnGameTypeSelectedListener {

    /**
     * Stays true until onCodeCreated runs, and onBackPressed reads it to choose between normal
     * back handling and closing.
     */
    private var backPressEnabled = true

    companion object {
        val requestCode = 15

        /**
         * Only friendsGameType is compared in onGameTypeSelected, so any other string,
         * randomGameType included, creates a non-friend game.
         */
        val friendsGameType = "GAME_TYPE_FRIENDS"
        val randomGameType = "GAME_TYPE_RANDOM"

        private val gameTypeExtraKey = "CreateGameActivity.GAME_TYPE"
    }

    // CreateGameQuestionFragment.OnGameTypeSelectedListener

    override fun onGameTypeSelected(gameType: String) {
        // For example, "GAME_TYPE_FRIENDS" gives isFriend = true, while "GAME_TYPE_RANDOM" gives
        // false.
        val isFriend = gameType == CreateGameActivity.friendsGameType
        val createGameFragment = CreateGameFragment.newInstance(isFriend)
        showFragment(createGameFragment)
    }

    // CreateGameFragment.OnGameCreatedListener

    override fun onGameCreated(groupName: String, sportingEventId: String, sportingEventName: String) {
        showFragment(CreateGameCodeFragment.newInstance(groupName, sportingEventId, sportingEventName))
    }

    // CreateGameCodeFragment.OnCodeCreatedListener

    override fun onCodeCreated() {
        // After this, Back closes the whole screen instead of returning to the creation form, and
        // the caller already sees RESULT_OK.
        this.backPressEnabled = false
        setResult(Activity.RESULT_OK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setDrawerEnabled(false)

        super.onCreate(savedInstanceState)

        Picasso.with(this).load(R.drawable.bg_tt_game_creation).fit().into(findViewById<ImageView>(AppResources.ViewIds.activity_backgroundImageView))

        setupStatusBarPadding()

        val appBar = findViewById<View>(AppResources.ViewIds.appbarInclude)!!
        val title = getString(R.string.tt_create_game)
        AppBarHelper.setupAppBarWithActivity(this, appBar, StringUtils.capitalize(title))
        // The question fragment is added only on a fresh start. After recreation the fragment
        // manager restores its fragments, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val createGameQuestionFragment = CreateGameQuestionFragment::class.java.newInstance()
            createGameQuestionFragment.arguments = bundleOf()
            supportFragmentManager.beginTransaction()
                    .add(R.id.layoutContainer, createGameQuestionFragment)
                    .commit()
        } else {
            supportFragmentManager.fragments.last()
        }
    }

    override fun onVenueLoaded(locationResult: LocationResult, gameLocation: GameLocation?) {
        // Closes the screen for a known location other than the default one, unless the preference is set
        if (!AppBarHelper.isNotDefaultVenue(gameLocation)) return
        if (PreferenceStore.getBoolean(this, PreferenceStore.userConfirmedAgeKey, false)) return
        // No result is set on this path, so the caller gets the default cancelled result unless
        // onCodeCreated had already set OK.
        finish()
    }

    // UI helpers

    fun showFragment(fragment: BoxScoreFragment) {
        // Every step of the flow goes through this helper, so all transitions share
        // defaultAnimations.
        this.replaceWithAnimation(fragment, defaultAnimations)
    }

    // Consume back button press if game was created

    override fun onBackPressed() {
        // While enabled, the base handling applies, which may step back through the earlier
        // screens.
        if (backPressEnabled) {
            super.onBackPressed()
        } else {
            this.finish()
        }
    }
}
