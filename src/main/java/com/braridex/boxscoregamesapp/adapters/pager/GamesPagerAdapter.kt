/*
 * Base pager adapter for a two-page games screen. The page count and titles come from the GamesTab
 * enum, where a position maps to the constant with that ordinal. Subclasses supply getItem and
 * cache their page fragments in the two protected fields.
 */
package com.braridex.boxscoregamesapp.adapters.pager

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.fragments.statsgame.gameslist.CurrentGamesListFragment
import com.braridex.boxscoregamesapp.fragments.statsgame.gameslist.PastGamesListFragment

import org.apache.commons.lang3.StringUtils

abstract class GamesPagerAdapter(fm: FragmentManager, private var context: Context) : FragmentPagerAdapter(fm) {

    /**
     * Stays null until a subclass creates the fragment. Keeping it here lets each page's fragment
     * be built only once per adapter.
     */
    protected var currentGamesFragment: CurrentGamesListFragment? = null

    protected var pastGamesFragment: PastGamesListFragment? = null

    override fun getCount(): Int {
        return GamesPagerAdapter.GamesTab.count
    }

    /**
     * The live-games title is upper-cased and the history title is returned as is. The when covers
     * both enum constants, so it needs no else.
     */
    override fun getPageTitle(position: Int): CharSequence {
        val tab = GamesPagerAdapter.GamesTab.getTab(position)
        return when (tab) {
            GamesPagerAdapter.GamesTab.INVITED_AND_LIVE_GAMES -> {
                val rawTitle = this.context.getString(com.braridex.boxscoregamesapp.R.string.stats_game_status_live)
                StringUtils.upperCase(rawTitle)
            }
            GamesPagerAdapter.GamesTab.PAST_GAMES -> {
                this.context.getString(com.braridex.boxscoregamesapp.R.string.stats_game_history)
            }
        }
    }

    enum class GamesTab {
        INVITED_AND_LIVE_GAMES,
        PAST_GAMES;

        companion object {
            /**
             * values() returns a new array on each call, so it is copied once here and reused for
             * every count and lookup.
             */
            private val cachedValues = GamesTab.values()
            private val allValues: Array<GamesPagerAdapter.GamesTab>
                get() = cachedValues
            val count: Int
                get() = GamesPagerAdapter.GamesTab.allValues.size

            /**
             * Position 0 gives INVITED_AND_LIVE_GAMES and position 1 gives PAST_GAMES. Any other
             * position throws ArrayIndexOutOfBoundsException.
             */
            fun getTab(position: Int): GamesPagerAdapter.GamesTab {
                return GamesPagerAdapter.GamesTab.allValues[position]
            }
        }
    }
}
