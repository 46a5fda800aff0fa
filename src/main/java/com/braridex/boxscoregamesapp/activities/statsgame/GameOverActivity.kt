package com.braridex.boxscoregamesapp.activities.statsgame

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity
import com.braridex.boxscoregamesapp.activities.prizehub.PrizeHubActivity
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TTGameBoardActivity
import com.braridex.boxscoregamesapp.models.GameLocation
import com.braridex.boxscoregamesapp.models.LocationResult
import com.braridex.boxscoregamesapp.models.triplethreat.GameBoard
import com.braridex.boxscoregamesapp.models.triplethreat.PlayersItem
import com.braridex.boxscoregamesapp.ui.adapters.PlayersAdapter
import com.braridex.boxscoregamesapp.utils.AppBarHelper
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_game_over.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Shows the result of one finished game, loaded from the server by the id in the intent, and
 * points a qualifying win to the prize hub.
 */
class GameOverActivity : BoxScoreActivity() {
    companion object {
        fun getExtraGameIdKey(): String {
            return extraGameIdKey
        }

        /**
         * Intent extra key for the game id, read through getExtraGameIdKey(). Restoring from saved
         * state reads TTGameBoardActivity.gameIdKey instead of this key.
         */
        private var extraGameIdKey = "GameOverActivity.EXTRA_GAME_ID"
    }

    /**
     * Left unset when no usable id arrives; onCreate checks isInitialized before loading.
     */
    lateinit var gameId: String
    // If the person won the game
    private var won: Boolean = false
    // If the game is eligible for a prize
    var prizeEligible: Boolean = false
    // The game details loaded from the server.
    var gameBoard: GameBoard? = null

    /**
     * drawerEnabled and layoutResId are set ahead of super.onCreate; set after it, they would not
     * yet hold these values while the base onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setDrawerEnabled(true)
        setLayoutResId(R.layout.activity_game_over)

        super.onCreate(savedInstanceState)

        // If the data is new
        if (savedInstanceState == null) {
            //Get the gameID
            val mGameId: String? = intent.extras?.getString(getExtraGameIdKey())
            //If the game id is null or blank then we can't do anything
            if (mGameId == null || mGameId.isBlank()) {
                //Finish the activity
                finish()
            } else {
                // Set the gameID to what we received in the intent
                gameId = mGameId
            }
        } else if (savedInstanceState.getString(TTGameBoardActivity.gameIdKey) != null) {
            //Restore the gameID from the saved state
            gameId = savedInstanceState.getString(TTGameBoardActivity.gameIdKey)!!
        } else {
            //Finish the activity if the saved state has no game id.
            finish()
        }

        //Load the background image
        Picasso.with(this)
                .load(R.drawable.bg_tt_game_select)
                .fit()
                .into(activity_backgroundImageView)


        // The finish() calls above do not return from onCreate, so the code below still runs; the
        // isInitialized check keeps loadGameBoard from reading an unset gameId.
        setupStatusBarPadding()
        //Setup AppBar
        AppBarHelper.setupAppBar(this, appbarInclude, getString(R.string.stats_game_history))
        //Make sure we have a game id
        if (::gameId.isInitialized) {
            //Load the game board
            loadGameBoard(gameId)
        } else {
            //If we don't have a game id, finish the activity.
            finish()
        }
    }

    // Saves the game id under the key the restore branch in onCreate reads.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TTGameBoardActivity.gameIdKey, gameId)
    }

    // The venue comes after the location and the address, mostly after the result: the prize
    // check then runs again with it, until the prize is won, not on each later location update.
    override fun onVenueLoaded(locationResult: LocationResult, gameLocation: GameLocation?) {
        if (!prizeEligible) showResults()
    }

    //Function to display the results on the screen
    fun showResults() {
        //Create a reference to the board using smart cast.
        val board = gameBoard ?: return

        //Whether the user won the game.
        won = board.won
                ?: false

        //A prize is only offered for a win at this location with more than two players
        prizeEligible = (won
                && board.clientId?.toInt() == venue?.locationId
                && board.players!!.size > 2)

        // If the user won, display the end of the game text differently than if they lost.
        if (won) {
            resultsTextView.text = getString(R.string.stats_game_results_win)
        } else {
            resultsTextView.text = getString(R.string.stats_game_results_lost)
        }

        //Var to send to the adapter so it can construct the players list correctly
        val prize: String?

        //If the game is eligible for a prize
        if (prizeEligible) {
            //Show the prize info.
            prizeTextView.text = getString(R.string.stats_game_over_prize, board.prizeType!!)
            //Set the prize info to the prize variable so we can send it to the PlayerItem Adapter
            prize = board.prizeType!!

            //Tell the user how to claim the prize.
            AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.stats_game_results_won_prize_title))
                setMessage(getString(R.string.stats_game_results_won_prize_info))
                setNegativeButton(getString(R.string.cancel), DialogDismissListener)
                setPositiveButton(getString(R.string.stats_game_results_won_prize_positive_button)) { _, _ ->
                    //Start the prize hub activity and close this activity.
                    startActivity(Intent(this@GameOverActivity, PrizeHubActivity::class.java))
                    // Finishing here keeps Back from returning to this result screen once the
                    // prize hub opens.
                    finish()
                }
            }.show()
        } else {
            //Set the value of the TextView to inform the user they could have won something.
            prizeTextView.text = getString(R.string.stats_game_over_prize, getString(R.string.stats_game_create_stakes))
            //Set the prize info to null because there isn't a prize.
            prize = null
        }

        // Opens the prize hub when a player is clicked and a prize can be claimed
        val playerItemClickListener = object : PlayersAdapter.PlayerClickListener {
            // prizeEligible is read at click time, so clicks do nothing unless the game was a win
            // here with more than two players, e.g. three players qualify, two do not.
            override fun onPlayerClick(playersItem: PlayersItem) {
                if (prizeEligible) {
                    Timber.d("Item clicked")
                    startActivity(Intent(this@GameOverActivity, PrizeHubActivity::class.java))
                    finish()
                }
            }
        }

        //Declare the PlayersAdapter and set the data.
        val adapter = PlayersAdapter(board.players!!, prize, playerItemClickListener)

        // This will be needed to reference the RecyclerView
        val rv = game_over_playersInclude.findViewById<RecyclerView>(R.id.players_listRecyclerView)!!

        // showResults runs again for each response, so the layout manager is set only the first
        // time and later calls just swap the adapter.
        if (rv.adapter == null) {
            //Make sure the list is vertical
            rv.layoutManager = LinearLayoutManager(this).apply {
                setOrientation(LinearLayoutManager.VERTICAL)
            }
        }
        //Set the adapter for the RecyclerView
        rv.adapter = adapter
        //Redraw the list.
        rv.invalidate()
    }

    //Load the game board from the server.
    fun loadGameBoard(gameId: String) {
        // The request carries the stored user UUID together with the game id.
        val triplethreatService = BoxScoreApplication.instance.api.getTTGameBoard(
                PreferenceStore.getUserUuid(this@GameOverActivity),
                gameId
        )

        triplethreatService.enqueue(object : Callback<GameBoard> {
            // Retrofit gives a null body for non-2xx responses; showResults then returns at once
            // and the screen stays unfilled.
            override fun onResponse(call: Call<GameBoard>, response: Response<GameBoard>) {
                //Sets the GameBoardVar to the data given.
                gameBoard = response.body()
                //Display the results.
                showResults()
            }

            // Failure is logged and told; nothing retries and the screen keeps its empty state.
            override fun onFailure(call: Call<GameBoard>, t: Throwable) {
                //Oops something went wrong.
                Timber.d("failed to get gameboard!")
                Timber.e(t.message)
                Toast.makeText(this@GameOverActivity, R.string.tt_gameboard_error, Toast.LENGTH_SHORT).show()
            }
        })
    }


    //Responsible for dismissing/removing the dialog when the user chooses to negate a prize claim.
    private object DialogDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            // One shared listener object serves every dialog; it closes only the dialog that was
            // clicked.
            di!!.dismiss()
        }
    }
}
