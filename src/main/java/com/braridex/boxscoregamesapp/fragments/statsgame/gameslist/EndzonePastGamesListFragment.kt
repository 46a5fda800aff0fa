/*
 * Shows the user's finished Endzone games and opens the game-over screen for a tapped game.
 * getGames fetches the same game lists by user UUID and stores the reply in gamesList. It then
 * calls setupUi, which builds the adapter from that field.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.gameslist

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.activities.statsgame.endzone.EndzoneGameOverActivity
import com.braridex.boxscoregamesapp.adapters.pager.games.GameListAdapter
import com.braridex.boxscoregamesapp.fragments.statsgame.endzone.EndzoneGameOverFragment
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.models.ezgame.GameLists
import com.braridex.boxscoregamesapp.models.ezgame.GameSummary
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EndzonePastGamesListFragment : PastGamesListFragment() {

    /**
     * Null until a reply with a body is stored. getGameListAdapter uses it with !!, so it must be
     * set before setupUi runs.
     */
    var gamesList: GameLists? = null

    override fun getGameListAdapter(): RecyclerView.Adapter<*> {
        // Only pastGames is shown from the reply. It is copied into a new list, so the adapter
        // does not hold the model's own list.
        val gameList = ArrayList(gamesList!!.pastGames)
        val mode = GameListAdapter.GameListMode.PAST_GAME

        val listener: GameListAdapter.OnGameClickListener = object : GameListAdapter.OnGameClickListener {
            override fun onItemClick(gameSummary: GameSummary?) {
                val intent = Intent(context, EndzoneGameOverActivity::class.java)
                // Passes the tapped game's groupGameId. The target is the game-over activity, not
                // a game board. A null summary throws.
                intent.putExtra(EndzoneGameOverFragment.KEY_GROUP_ID, gameSummary!!.groupGameId)
                startActivity(intent)
            }
        }
        return GameListAdapter(gameList, mode, listener)
    }

    override fun getGames() {
        val service = BoxScoreApplication.instance.api

        // Same request as the current Endzone list. Each fragment fetches and keeps its own copy
        // of the reply.
        service.getEzGameList(PreferenceStore.getUserUuid(context!!)).enqueue(object : Callback<GameLists> {
            override fun onResponse(call: Call<GameLists>, response: Response<GameLists>) {
                // Stored before setupUi, which builds the adapter from this field. A reply without a
                // body (not 2xx) keeps the shown list, as a failure does.
                gamesList = response.body() ?: return resetSwipeRefreshLayout()

                setupUi()
                resetSwipeRefreshLayout()
            }

            override fun onFailure(call: Call<GameLists>, t: Throwable) {
                // Only ends the refresh spinner. The previously shown past games remain.
                resetSwipeRefreshLayout()
            }
        })
    }

}
