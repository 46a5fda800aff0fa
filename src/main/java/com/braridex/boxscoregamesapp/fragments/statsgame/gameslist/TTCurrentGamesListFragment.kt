/*
 * Lists the user's current Triple Threat games from a game lobby reply and opens a game board for
 * a tapped game. The board is also told whether the host activity's venue is not the default one.
 * getGames stores the reply in gameLobby and setupUi rebuilds the adapter from it. Unlike the
 * Endzone lists, a reply without a body stores null here, and the list then shows as empty.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.gameslist

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TTGameBoardActivity
import com.braridex.boxscoregamesapp.ui.adapters.GamesAdapter
import com.braridex.boxscoregamesapp.utils.AppBarHelper
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.models.triplethreat.GameLobby
import com.braridex.boxscoregamesapp.models.triplethreat.GameSummary
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TTCurrentGamesListFragment : CurrentGamesListFragment() {
    /**
     * Starts as an empty lobby and can become null after a reply with no body. getGameListAdapter
     * treats null as no games.
     */
    protected var gameLobby: GameLobby? = GameLobby()

    override fun getGameListAdapter(): RecyclerView.Adapter<*> {
        val listener: GamesAdapter.GameClickListener = object : GamesAdapter.GameClickListener {
            override fun onItemClick(gameItem: GameSummary) {
                // The cast throws ClassCastException unless the host is a BoxScoreActivity. The
                // venue is read when the game is tapped, not when the list is built.
                val venue = (activity as BoxScoreActivity).venue

                val intent = Intent(context, TTGameBoardActivity::class.java)
                intent.putExtra(TTGameBoardActivity.inVenueKey,
                        AppBarHelper.isNotDefaultVenue(venue))
                // The game is identified to the board by its tdGameId.
                intent.putExtra(TTGameBoardActivity.gameIdKey, gameItem.tdGameId)
                startActivity(intent)
            }
        }

        // A null lobby or a null gameList gives an empty copy, so the adapter always receives a
        // list object. Its items may still be null.
        val games: List<GameSummary?> = ArrayList<GameSummary?>(
                gameLobby?.gameList ?: ArrayList<GameSummary?>())
        val mode = GamesAdapter.GameStatus.CURRENT_GAME
        return GamesAdapter(games, mode, listener)
    }

    override fun getGames() {
        val service = BoxScoreApplication.instance.api

        service.getTTGameList(PreferenceStore.getUserUuid(context!!))
                .enqueue(object : Callback<GameLobby?> {
                    override fun onResponse(call: Call<GameLobby?>, response: Response<GameLobby?>) {
                        // A non-2xx reply has a null body, which is stored as is. The setupUi call
                        // that follows then shows no games.
                        gameLobby = response.body()

                        setupUi()
                        resetSwipeRefreshLayout()
                    }

                    override fun onFailure(call: Call<GameLobby?>, t: Throwable) {
                        // Failure keeps the current lobby and rows and only stops the spinner.
                        resetSwipeRefreshLayout()
                    }
                })
    }
}
