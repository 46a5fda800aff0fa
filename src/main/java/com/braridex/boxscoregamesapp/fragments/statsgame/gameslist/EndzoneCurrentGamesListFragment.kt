/*
 * Shows the user's Endzone games that are invited or in progress, fetched by user UUID, and opens
 * the game board for a tapped game. getGames stores the reply in gamesList and then calls the
 * inherited setupUi. setupUi in turn calls getGameListAdapter, which reads gamesList, so the field
 * must be set before the UI is built.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.gameslist

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.activities.statsgame.endzone.EndzoneGameBoardActivity
import com.braridex.boxscoregamesapp.adapters.pager.games.GameListAdapter
import com.braridex.boxscoregamesapp.fragments.statsgame.endzone.gameboard.EndzoneGameBoardFragment
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.models.ezgame.GameLists
import com.braridex.boxscoregamesapp.models.ezgame.GameSummary
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EndzoneCurrentGamesListFragment : CurrentGamesListFragment() {

    /**
     * Null until the first reply with a body. getGameListAdapter dereferences it with !!, so it is
     * only reached through setupUi after a store.
     */
    var gamesList: GameLists? = null

    override fun getGameListAdapter(): RecyclerView.Adapter<*> {
        // Invited games come first, then current ones. With 2 invited and 3 current games the
        // adapter gets 5 items, with the invited games at positions 0 and 1.
        val all = ArrayList<GameSummary>()
        all.addAll(gamesList!!.invitedGames)
        all.addAll(gamesList!!.currentGames)
        val mode = GameListAdapter.GameListMode.CURRENT_GAME

        val listener: GameListAdapter.OnGameClickListener = object : GameListAdapter.OnGameClickListener {
            override fun onItemClick(gameSummary: GameSummary?) {
                val intent = Intent(context, EndzoneGameBoardActivity::class.java)
                // The tapped game's groupGameId is the only extra passed. A null summary throws
                // here.
                intent.putExtra(EndzoneGameBoardFragment.KEY_GROUP_ID, gameSummary!!.groupGameId)
                startActivity(intent)
            }
        }
        return GameListAdapter(all, mode, listener)
    }

    override fun getGames() {
        val service = BoxScoreApplication.instance.api

        // context!! throws if a load starts while the fragment is detached. Loads start from
        // onCreateView and from pull to refresh.
        service.getEzGameList(PreferenceStore.getUserUuid(context!!)).enqueue(object : Callback<GameLists> {
            override fun onResponse(call: Call<GameLists>, response: Response<GameLists>) {
                // Stored before setupUi, which builds the adapter from this field. A reply without a
                // body (not 2xx) keeps the shown list, as a failure does.
                gamesList = response.body() ?: return resetSwipeRefreshLayout()

                setupUi()
                resetSwipeRefreshLayout()
            }

            override fun onFailure(call: Call<GameLists>, t: Throwable) {
                // Only stops the spinner. The rows on screen stay as they were.
                resetSwipeRefreshLayout()
            }
        })
    }

}
