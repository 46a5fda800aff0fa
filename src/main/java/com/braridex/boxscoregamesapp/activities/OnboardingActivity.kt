/*
 * Shows a queue of onboarding fragments one at a time in layoutContainer, then finishes when the
 * queue runs out. The queue is built from stored preference flags the first time the activity is
 * created. Each fragment reports completion through onOnboardingTaskFinished, which removes the
 * head of the queue and shows the next fragment. Across recreation, the queue is kept by attaching
 * it to the visible fragment's onboardingFragments before saving and reading it back after
 * restore.
 */
package com.braridex.boxscoregamesapp.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.databinding.DataBindingUtil

import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.utils.PermissionUtils
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.databinding.OnboardingActivityBinding
import com.braridex.boxscoregamesapp.fragments.onboarding.OnboardingAbstractFragment
import com.braridex.boxscoregamesapp.fragments.onboarding.OnboardingGpsPromptFragment
import com.braridex.boxscoregamesapp.fragments.onboarding.OnboardingPhonePromptFragment
import com.braridex.boxscoregamesapp.fragments.onboarding.OnboardingUserCreationFragment
import com.braridex.boxscoregamesapp.fragments.onboarding.OnboardingWelcomeFragment

class OnboardingActivity : AppCompatActivity(),
        OnboardingAbstractFragment.OnOnboardingTaskFinishedListener {

    lateinit var binding: OnboardingActivityBinding
    private val fragmentExtraKey = "OnboardingActivity.EXTRA_ONBOARDING_FRAGMENT"

    /**
     * The head of the list is always the fragment on screen. It is nullable because it may be
     * replaced by the list restored from a fragment.
     */
    private var fragments: ArrayList<Fragment>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)

        val fragmentManager = supportFragmentManager

        // Only a fresh start builds the queue. On restore, the fragment manager brings back the
        // fragment that was showing.
        if (savedInstanceState == null) {
            addOnboardingFragments()

            if (fragments != null && fragments!!.size != 0 && !fragments!!.isEmpty()) {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(R.id.layoutContainer, fragments!![0]).commit()
            } else {
                // Nothing left to show, so onboarding counts as done
                PreferenceStore.putBoolean(this, PreferenceStore.isOnboardingDoneKey, true)
                finish()
            }
        } else {
            // Assumes onSaveInstanceState stored a fragment under this key. The cast fails if none
            // was stored.
            val onboardingFragment = fragmentManager.getFragment(savedInstanceState, fragmentExtraKey) as OnboardingAbstractFragment
            fragments = onboardingFragment.onboardingFragments
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val fragmentManager = supportFragmentManager
        // Takes the first non-null fragment and casts it, so any fragment hosted here must be an
        // OnboardingAbstractFragment.
        val fragments = fragmentManager.fragments
        if (!fragments.isEmpty()) {
            var onboardingFragment: OnboardingAbstractFragment? = null
            for (fragment in fragments) {
                if (fragment == null) {
                    continue
                }

                onboardingFragment = fragment as OnboardingAbstractFragment?
                break
            }

            if (onboardingFragment != null) {
                // Hands the current queue to the fragment so it survives the activity being
                // recreated.
                onboardingFragment!!.onboardingFragments = this.fragments
                fragmentManager.putFragment(outState, fragmentExtraKey, onboardingFragment)
            }
        }
    }

    private fun addOnboardingFragments() {
        // With no stored flag, the install counts as the first one. It clears the GPS and phone
        // flags and queues all four screens in order.
        if (PreferenceStore.getBoolean(this, PreferenceStore.isFirstInstallKey, true)) {
            PreferenceStore.putBoolean(this, PreferenceStore.hasEnabledGpsKey, false)
            PreferenceStore.putBoolean(this, PreferenceStore.hasVerifiedPhoneKey, false)

            fragments!!.add(OnboardingUserCreationFragment.newInstance())
            fragments!!.add(OnboardingGpsPromptFragment.newInstance())
            fragments!!.add(OnboardingPhonePromptFragment.newInstance())
            fragments!!.add(OnboardingWelcomeFragment.newInstance())
        } else {
            if (!PreferenceStore.getBoolean(this, PreferenceStore.hasEnabledGpsKey, false)) {
                fragments!!.add(OnboardingGpsPromptFragment.newInstance())
            }
            if (!PreferenceStore.getBoolean(this, PreferenceStore.hasVerifiedPhoneKey, false)) {
                fragments!!.add(OnboardingPhonePromptFragment.newInstance())
            }
        }
    }

    /**
     * Drops the finished head, then shows the next entry. For example, [Gps, Phone] becomes
     * [Phone], and Phone replaces the container.
     */
    override fun onOnboardingTaskFinished() {
        if (fragments != null && !fragments!!.isEmpty()) {
            fragments!!.removeAt(0)
        }

        if (fragments == null || fragments!!.isEmpty()) {
            if (PermissionUtils.hasLocationPermissions(this)) {
                // The custom result code is set only when location permission was granted;
                // otherwise the default result stands.
                setResult(RequestCodes.resultCode())
            }
            finish()
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            // Uses commitAllowingStateLoss so the swap still happens if the callback arrives after
            // state was saved, though that change may then be lost on restore.
            transaction.replace(R.id.layoutContainer, fragments!![0]).commitAllowingStateLoss()
        }
    }

    /**
     * Holds fixed request and result codes that callers read through the two getters.
     */
    companion object RequestCodes {
        private var onboardingRequest = 123
        fun requestCode(): Int {
            return onboardingRequest
        }

        private var onboardingResult = 321
        fun resultCode(): Int {
            return onboardingResult
        }
    }
}
