package com.braridex.boxscoregamesapp.fragments.statsgame.gameslist

import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.models.ezgame.GameLists
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base for Endzone lists sharing one fetch. It starts with an empty GameLists so subclasses can
 * read it before the first response.
 */
abstract class EndzoneGamesListFragment : GamesListFragment() {

    protected var gamesList: GameLists = GameLists()

    override fun getGames() {
        val service = BoxScoreApplication.instance.api

        service.getEzGameList(PreferenceStore.getUserUuid(context!!)).enqueue(object : Callback<GameLists> {
            override fun onResponse(call: Call<GameLists>, response: Response<GameLists>) {
                // Replaced whole on each response, and then the UI is rebuilt from it. A reply without
                // a body (not 2xx) keeps the shown list, as a failure does.
                gamesList = response.body() ?: return resetSwipeRefreshLayout()

                setupUi()
                resetSwipeRefreshLayout()
            }

            override fun onFailure(call: Call<GameLists>, t: Throwable) {
                resetSwipeRefreshLayout()
            }
        })
    }

}
