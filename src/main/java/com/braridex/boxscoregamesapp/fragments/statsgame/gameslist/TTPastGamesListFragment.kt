/*
 * Lists the user's past games. getGames fetches the lobby for the stored user UUID, keeps the
 * response body in gameLobby, then calls setupUi and resetSwipeRefreshLayout; getGameListAdapter
 * shows the lobby's gameHistory as past games whose clicks open GameOverActivity.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.gameslist

import android.content.Intent
import android.support.v7.widget.RecyclerView

import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.activities.statsgame.GameOverActivity
import com.braridex.boxscoregamesapp.ui.adapters.GamesAdapter
import com.braridex.boxscoregamesapp.models.triplethreat.GameLobby
import com.braridex.boxscoregamesapp.models.triplethreat.GameSummary
import com.braridex.boxscoregamesapp.utils.PreferenceStore

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TTPastGamesListFragment : PastGamesListFragment() {
    override fun getGameListAdapter(): RecyclerView.Adapter<*> {
        // Create a GameClickListener.
        val gameClickListener = object : GamesAdapter.GameClickListener {
            override fun onItemClick(gameItem: GameSummary) {
                // Only the clicked game's tdGameId is passed on, under GameOverActivity's own
                // extra key.
                val intent = Intent(context, GameOverActivity::class.java)
                // Put the game id of the clicked game
                intent.putExtra(GameOverActivity.getExtraGameIdKey(), gameItem.tdGameId)
                // Start the activity
                startActivity(intent)
            }
        }

        // Collect the game history
        val gameHistory = gameLobby?.gameHistory ?: ArrayList()

        // A null lobby or a null history falls back to an empty list, so the adapter never gets
        // null; the history is copied into a new ArrayList for it.
        return GamesAdapter(ArrayList(gameHistory), GamesAdapter.GameStatus.PAST_GAME, gameClickListener)
    }

    protected var gameLobby: GameLobby? = GameLobby()

    override fun getGames() {
        BoxScoreApplication.instance.api
            .getTTGameList(PreferenceStore.getUserUuid(context!!))
            .enqueue(object : Callback<GameLobby> {
                override fun onResponse(call: Call<GameLobby>,
                                        response: Response<GameLobby>) {
                    // body() is null for an HTTP error status, which leaves gameLobby null and the
                    // list empty.
                    gameLobby = response.body()
                    setupUi()
                    resetSwipeRefreshLayout()
                }

                override fun onFailure(call: Call<GameLobby>, t: Throwable) {
                    resetSwipeRefreshLayout()
                }
            })
    }
}
