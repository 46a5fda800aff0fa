/*
 * Shared base for the game-list fragments. Subclasses supply getGames to load data, setupUi to
 * build the screen and getGameListAdapter for the rows. This class wires pull to refresh so that a
 * swipe calls getGames again. resetSwipeRefreshLayout clears the spinner when a load ends.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.gameslist

import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment

abstract class GamesListFragment : BoxScoreFragment() {

    /**
     * Assigned by subclasses in onCreateView and null before that. resetSwipeRefreshLayout checks
     * for null, but setupSwipeRefresh does not.
     */
    protected var swipeRefreshLayout: SwipeRefreshLayout? = null

    protected abstract fun getGames()

    protected abstract fun getGameListAdapter(): RecyclerView.Adapter<*>

    protected fun setupSwipeRefresh() {
        // activity!! throws if the fragment is detached. Both callers reach this only inside
        // setupUi's isAdded check.
        swipeRefreshLayout!!.setColorSchemeColors(
                ContextCompat.getColor(activity!!, R.color.black),
                ContextCompat.getColor(activity!!, R.color.grey_dark_light),
                ContextCompat.getColor(activity!!, R.color.grey_dark))

        // Setting a listener replaces any earlier one, so repeated calls leave a single refresh
        // handler.
        swipeRefreshLayout!!.setOnRefreshListener {
            getGames()
        }
    }

    protected abstract fun setupUi()

    fun resetSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout!!.isRefreshing) {
                swipeRefreshLayout!!.isRefreshing = false
            }
        }
    }
}
