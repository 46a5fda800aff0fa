package com.braridex.boxscoregamesapp.fragments.statsgame.gameslist

import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.models.triplethreat.GameLobby
import com.braridex.boxscoregamesapp.utils.PreferenceStore

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class TTGamesListFragment : GamesListFragment() {

    protected var gameLobby: GameLobby? = GameLobby()

    override fun getGames() {
        BoxScoreApplication.instance.api
            .getTTGameList(PreferenceStore.getUserUuid(context!!))
            .enqueue(object : Callback<GameLobby> {
                override fun onResponse(call: Call<GameLobby>,
                                        response: Response<GameLobby>
                ) {
                    // Retrofit calls onResponse for any HTTP status, so the list is rebuilt even
                    // on error codes (from a null lobby); only a transport failure skips setupUi.
                    gameLobby = response.body()
                    setupUi()
                    resetSwipeRefreshLayout()
                }

                override fun onFailure(call: Call<GameLobby>, t: Throwable) {
                    // The refresh spinner is stopped on both paths.
                    resetSwipeRefreshLayout()
                }
            })
    }
}
