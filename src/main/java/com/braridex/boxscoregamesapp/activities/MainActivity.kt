/*
 * Hosts the lobby fragment in a SingleFragmentActivity with the navigation drawer turned on. It
 * also adds a camera entry to the options menu. Every time it is created, it launches
 * OnboardingActivity unless the onboarding-done preference is set.
 */
package com.braridex.boxscoregamesapp.activities

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Menu
import android.view.MenuItem

import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.SingleFragmentActivity
import com.braridex.boxscoregamesapp.activities.photo.CameraActivity
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.fragments.LobbyFragment

class MainActivity : SingleFragmentActivity<Fragment>() {

    override fun createFragment(): Fragment {
        return createLobbyFragment()
    }

    protected fun createLobbyFragment(): LobbyFragment {
        return LobbyFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The drawer flag is set before super.onCreate, the same order the other activities use
        // for their setup calls.
        setDrawerEnabled(true)
        super.onCreate(savedInstanceState)
        // This also runs after a configuration change, so onboarding reopens on each recreation
        // until it is marked done.
        startOnboardingIfNeeded()
    }

    private fun startOnboardingIfNeeded() {
        // The default of false means a fresh install, with nothing stored yet, always shows
        // onboarding.
        val onboardingNotCompleted = !PreferenceStore.getBoolean(this, PreferenceStore.isOnboardingDoneKey, false)
        if (onboardingNotCompleted) {
            val deferredIntent = Intent(this, OnboardingActivity::class.java)
            // It uses plain startActivity, so this activity never receives the result code
            // OnboardingActivity may set.
            startActivity(deferredIntent)
        }
    }

    /**
     * Only the camera item is handled here. Every other item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_lobby_camera -> {
                startActivity(Intent(this, CameraActivity::class.java))
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_lobby, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
