/*
 * Base for fragments that list live games. onCreateView inflates the shared games layout, keeps
 * the binding, recycler view and swipe layout, then starts a load with getGames. Subclasses call
 * setupUi once their data arrives. setupUi sets the empty-state text, installs the adapter from
 * getGameListAdapter and turns on pull to refresh. It uses the stored views with !!, so it must
 * only run after onCreateView.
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

abstract class CurrentGamesListFragment : GamesListFragment() {

    private var binding: StatsGamesBinding? = null

    /**
     * Recycler view listing the live games.
     */
    private var liveGamesRecyclerView: EmptyViewRecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater!!, R.layout.fragment_statsgame_games,
                container, false)
        val view = binding!!.root

        liveGamesRecyclerView = binding!!.liveGamesRecyclerView
        swipeRefreshLayout = binding!!.swipeContainer

        // Starts the first load. Nothing is shown until the subclass's reply handler calls
        // setupUi.
        getGames()

        return view
    }

    override fun setupUi() {
        // A network reply can arrive after the fragment is detached, when getString would throw,
        // so the whole setup is skipped then.
        if (isAdded) {
            val emptyViewTextView = binding!!.emptyViewTextView
            emptyViewTextView.text = getString(R.string.endzone_no_live_games)

            liveGamesRecyclerView!!.setEmptyView(emptyViewTextView)

            liveGamesRecyclerView!!.setHasFixedSize(true)
            liveGamesRecyclerView!!.isNestedScrollingEnabled = false

            // The adapter is assigned a few lines below, so a layout manager is attached only on
            // the first setupUi. Later refreshes keep it.
            if (liveGamesRecyclerView!!.adapter == null) {
                val linearLayoutManager = LinearLayoutManager(context)
                liveGamesRecyclerView!!.layoutManager = linearLayoutManager
            }

            // A new adapter is built on every call, so each reply replaces the rows rather than
            // adding to them.
            liveGamesRecyclerView!!.adapter = getGameListAdapter()

            setupSwipeRefresh()
        }
    }
}
