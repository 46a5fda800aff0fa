/*
 * Shows the shared friends list layout with only its empty-view text set; no adapter or click
 * handler is attached, so nothing beyond that text is filled in.
 */
package com.braridex.boxscoregamesapp.fragments.friends

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.databinding.FriendsListFragmentBinding

/**
 * Friends on Box Score. The server has no friends call, so the empty view says so.
 */
class FriendsBoxScoreFragment : FriendsBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FriendsListFragmentBinding>(inflater, R.layout.fragment_friends_list, container, false)
        // The same layout serves FriendsPhoneFragment, which sets its own empty text.
        binding.emptyViewTextView.setText(R.string.friends_box_score_empty)
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = FriendsBoxScoreFragment()
    }
}
