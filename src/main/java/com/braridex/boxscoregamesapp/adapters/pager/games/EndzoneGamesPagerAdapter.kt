/*
 * Supplies the Endzone fragments for the two game tabs. getItem delegates to getGamesListFragment,
 * which creates each page's fragment on its first request, stores it in the base class's field and
 * returns that same instance on later calls.
 */
package com.braridex.boxscoregamesapp.adapters.pager.games

import android.content.Context
import android.support.v4.app.FragmentManager

import com.braridex.boxscoregamesapp.adapters.pager.GamesPagerAdapter
import com.braridex.boxscoregamesapp.fragments.statsgame.gameslist.EndzoneCurrentGamesListFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.gameslist.EndzonePastGamesListFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.gameslist.GamesListFragment

import org.jetbrains.anko.bundleOf

class EndzoneGamesPagerAdapter(fm: FragmentManager, context: Context) : GamesPagerAdapter(fm, context) {

    override fun getItem(position: Int): GamesListFragment? {
        return getGamesListFragment(position)
    }

    /**
     * The return type is nullable, but each branch returns the field it has just filled, so null
     * comes back only if that field is cleared elsewhere.
     */
    fun getGamesListFragment(position: Int): GamesListFragment? {
        val tab = GamesPagerAdapter.GamesTab.getTab(position)
        when (tab) {
            GamesPagerAdapter.GamesTab.INVITED_AND_LIVE_GAMES -> {
                if (currentGamesFragment == null) {
                    // Creating the fragment by reflection needs a public no-argument constructor;
                    // otherwise newInstance throws.
                    val invitesAndLiveGamesFragment = EndzoneCurrentGamesListFragment::class.java.newInstance()
                    // An empty bundle makes the fragment's arguments non-null even though it
                    // carries no values.
                    invitesAndLiveGamesFragment.arguments = bundleOf()
                    currentGamesFragment = invitesAndLiveGamesFragment
                }
                return currentGamesFragment
            }
            else -> {
                if (pastGamesFragment == null) {
                    val fragment = EndzonePastGamesListFragment::class.java.newInstance()
                    fragment.arguments = bundleOf()
                    pastGamesFragment = fragment
                }
                return pastGamesFragment
            }
        }
    }
}
