/*
 * Base for fragments that list finished games. It is built like the live list: onCreateView
 * inflates the shared games layout, stores the views and starts getGames. setupUi runs when the
 * subclass's reply arrives. It sets a no-results message as the empty state, installs the subclass
 * adapter and enables pull to refresh.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.gameslist

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.databinding.StatsGamesBinding
import com.braridex.boxscoregamesapp.ui.EmptyViewRecyclerView

abstract class PastGamesListFragment : GamesListFragment() {

    private var binding: StatsGamesBinding? = null

    private var pastGamesRecyclerView: EmptyViewRecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater!!, R.layout.fragment_statsgame_games,
                container, false)
        val view = binding!!.root

        // The shared layout has one recycler, exposed as liveGamesRecyclerView, so the past list
        // uses that same view.
        pastGamesRecyclerView = binding!!.liveGamesRecyclerView
        swipeRefreshLayout = binding!!.swipeContainer

        getGames()

        return view
    }

    override fun setupUi() {
        // Skips all setup when a late reply lands after detach, because getString and the context
        // calls would fail then.
        if (isAdded) {
            val emptyViewTextView = binding!!.emptyViewTextView
            emptyViewTextView.text = getString(R.string.endzone_no_results)

            pastGamesRecyclerView!!.setEmptyView(emptyViewTextView)
            pastGamesRecyclerView!!.setHasFixedSize(true)
            pastGamesRecyclerView!!.isNestedScrollingEnabled = false

            // The adapter is set only after this check, so the layout manager is created on the
            // first call alone.
            if (pastGamesRecyclerView!!.adapter == null) {
                val linearLayoutManager = LinearLayoutManager(context)
                pastGamesRecyclerView!!.layoutManager = linearLayoutManager
            }

            // Replaced on each reply, so the rows always match the latest stored data.
            pastGamesRecyclerView!!.adapter = getGameListAdapter()

            // Runs on every reply, so the refresh listener is set again each time.
            setupSwipeRefresh()
        }
    }

}
