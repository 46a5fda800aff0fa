/*
 * Inflates the lobby layout and wires each tappable area to open one activity through
 * startActivityOfClass; beyond the click listeners it keeps no state. Only Triple Threat makes a
 * choice: a stored age confirmation decides between the game and the age gate.
 */
package com.braridex.boxscoregamesapp.fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.AgeGateActivity
import com.braridex.boxscoregamesapp.activities.photo.CameraActivity
import com.braridex.boxscoregamesapp.activities.prizehub.PrizeHubActivity
import com.braridex.boxscoregamesapp.activities.statsgame.EnterGameCodeActivity
import com.braridex.boxscoregamesapp.activities.statsgame.endzone.EndzoneActivity
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TripleThreatActivity
import com.braridex.boxscoregamesapp.databinding.LobbyFragmentBinding
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.utils.startActivityOfClass

/**
 * The lobby: join by game code, the prizes, Triple Threat (behind the age gate until the age is
 * confirmed), Endzone and the player photo.
 */
class LobbyFragment : BoxScoreFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<LobbyFragmentBinding>(inflater, R.layout.fragment_lobby, container, false)
        // Each listener uses activity!!, so it expects the fragment to still be attached when the
        // click arrives.
        binding.gameCodeButton.setOnClickListener { activity!!.startActivityOfClass(EnterGameCodeActivity::class.java) }
        binding.prizeButton.setOnClickListener { activity!!.startActivityOfClass(PrizeHubActivity::class.java) }
        binding.tripleThreatLayout.setOnClickListener {
            // Read on every tap, not once, so a confirmation stored after the view was built takes
            // effect on the next tap; a missing key counts as false and leads to AgeGateActivity.
            val ageConfirmed = PreferenceStore.getBoolean(activity!!, PreferenceStore.userConfirmedAgeKey, false)
            activity!!.startActivityOfClass(if (ageConfirmed) TripleThreatActivity::class.java else AgeGateActivity::class.java)
        }
        binding.chevronEndzone.setOnClickListener { activity!!.startActivityOfClass(EndzoneActivity::class.java) }
        binding.cameraRelativeLayout.setOnClickListener { activity!!.startActivityOfClass(CameraActivity::class.java) }
        return binding.root
    }

    companion object {
        /**
         * Takes no arguments, since the lobby reads none.
         */
        fun newInstance() = LobbyFragment()
    }
}
