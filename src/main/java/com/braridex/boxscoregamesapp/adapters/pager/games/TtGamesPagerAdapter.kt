/*
 * Supplies the TT fragments for the two game tabs, using the same lazy scheme as the other
 * subclass. getItem delegates to getGamesListFragment, which builds a page's fragment once, keeps
 * it in the inherited field and hands back that instance each time afterwards.
 */
package com.braridex.boxscoregamesapp.adapters.pager.games

import android.content.Context
import android.support.v4.app.FragmentManager

import com.braridex.boxscoregamesapp.adapters.pager.GamesPagerAdapter
import com.braridex.boxscoregamesapp.fragments.statsgame.gameslist.GamesListFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.gameslist.TTCurrentGamesListFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.gameslist.TTPastGamesListFragment

import org.jetbrains.anko.bundleOf

class TtGamesPagerAdapter(fm: FragmentManager, context: Context) : GamesPagerAdapter(fm, context) {

    override fun getItem(position: Int): GamesListFragment? {
        return getGamesListFragment(position)
    }

    /**
     * Each branch checks its cached field first, so repeated calls for a position return one
     * shared fragment instead of new ones.
     */
    fun getGamesListFragment(position: Int): GamesListFragment? {
        val tab = GamesPagerAdapter.GamesTab.getTab(position)
        when (tab) {
            GamesPagerAdapter.GamesTab.INVITED_AND_LIVE_GAMES -> {
                if (currentGamesFragment == null) {
                    // newInstance builds the fragment by reflection and throws if the class lacks
                    // an accessible no-argument constructor.
                    val invitesAndLiveGamesFragment = TTCurrentGamesListFragment::class.java.newInstance()
                    // The empty bundle gives the fragment non-null arguments with nothing in them.
                    invitesAndLiveGamesFragment.arguments = bundleOf()
                    currentGamesFragment = invitesAndLiveGamesFragment
                }
                return currentGamesFragment
            }
            else -> {
                if (pastGamesFragment == null) {
                    val fragment = TTPastGamesListFragment::class.java.newInstance()
                    fragment.arguments = bundleOf()
                    pastGamesFragment = fragment
                }
                return pastGamesFragment
            }
        }
    }
}
