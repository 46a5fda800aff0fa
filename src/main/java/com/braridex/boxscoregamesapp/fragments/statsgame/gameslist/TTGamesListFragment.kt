package com.braridex.boxscoregamesapp.fragments.statsgame.gameslist

import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.models.ezgame.GameLists
import com.braridex.boxscoregamesapp.utils.PreferenceStore

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class TTGamesListFragment : GamesListFragment() {

    override fun getGames() {
        BoxScoreApplication.instance.api
            .getEzGameList(PreferenceStore.getUserUuid(context!!))
            .enqueue(object : Callback<GameLists> {
                override fun onResponse(call: Call<GameLists>,
                                        response: Response<GameLists>
                ) {
                    // Retrofit calls onResponse for any HTTP status, so the list is rebuilt even
                    // on error codes; only a transport failure skips setupUi.
                    setupUi()
                    resetSwipeRefreshLayout()
                }

                override fun onFailure(call: Call<GameLists>, t: Throwable) {
                    // The refresh spinner is stopped on both paths.
                    resetSwipeRefreshLayout()
                }
            })
    }
}
