/*
 * Shows game summaries as RecyclerView rows in one of two modes, fixed for the whole adapter by
 * gameStatus. onCreateViewHolder inflates the row and gives the holder the parent's context.
 * onBindViewHolder takes the item at the position, calls bindDetails to fill the texts and switch
 * views for the mode, then calls bindClickListener so a tap reports that item. Every list entry
 * must be non-null, and in PAST_GAME mode every entry must also be a GameHistoryItem. Rows are
 * recycled, so each mode sets the visibility of all four mode-dependent views on every bind.
 */
package com.braridex.boxscoregamesapp.ui.adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.utils.setTextColorResource
import com.braridex.boxscoregamesapp.models.triplethreat.GameHistoryItem
import com.braridex.boxscoregamesapp.models.triplethreat.GameSummary

class GamesAdapter(
        private val gamesList: List<GameSummary?>,
        private val gameStatus: GameStatus,
        private val listener: GameClickListener
) : RecyclerView.Adapter<GamesAdapter.GameViewHolder>(){


    /**
     * Receives the GameSummary last bound to the tapped row. The click handler is set again on
     * each bind, so a recycled row reports its current item.
     */
    interface GameClickListener {
        fun onItemClick(game: GameSummary)
    }


    /**
     * Chosen once in the constructor and applied to every row, so one adapter never mixes the two
     * row styles.
     */
    enum class GameStatus{
        CURRENT_GAME,
        PAST_GAME
    }


    //////////////////////////
    // VIEW HOLDER
    //////////////////////////

    class GameViewHolder(itemView: View,
                         private val context: Context) : RecyclerView.ViewHolder(itemView) {


        ///////////////////////
        // VIEW BINDING
        ///////////////////////

        fun bindDetails(game: GameSummary, gameStatus: GameStatus){



            // SET TEAM INFO
            itemView.findViewById<TextView>(ViewIds.game_titleTextView)!!.text = String.format(context.getString(R.string.tt_game_list_teams_info),game.team1Name,game.team2Name)


            // SET DATE INFO
            itemView.findViewById<TextView>(ViewIds.game_infoTextView)!!.text = game.starttime


            when (gameStatus){

                // Live or upcoming rows show only the coloured status box. Points, result and
                // chevron are hidden so a recycled past-game row does not show stale values.
                GameStatus.CURRENT_GAME -> {

                    itemView.findViewById<FrameLayout>(ViewIds.game_statusFrameLayout)!!.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.pointsTextView)!!.visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.game_resultsTextView)!!.visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.chevronImageView)!!.visibility = View.GONE

                    // SET STATUS BOX INFO
                    val drawable = DrawableCompat.wrap( itemView.findViewById<FrameLayout>(ViewIds.game_statusFrameLayout)!!.background.mutate() )



                    // gameStatus CURRENT_GAME needs gameStarted set, and null throws. The box
                    // background is wrapped with DrawableCompat so the tint also applies on older
                    // platform versions, and mutated first so the tint stays with this row. A
                    // started game gets a yellow box with the live label, otherwise a red box with
                    // the view label.
                    if(game.gameStarted!!){
                        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.yellow))
                        itemView.findViewById<TextView>(ViewIds.game_statusTextView)!!.text = context.getString(R.string.stats_game_status_live)
                    }
                    else {
                        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.red))
                        itemView.findViewById<TextView>(ViewIds.game_statusTextView)!!.text = context.getString(R.string.stats_game_status_view)
                    }

                }

                // Past rows hide the status box and show the result, points and chevron instead.
                GameStatus.PAST_GAME -> {

                    // The cast throws ClassCastException for a plain GameSummary. It runs before
                    // any view is touched, so a failing bind leaves the row as it was.
                    val pastGame = game as GameHistoryItem

                    itemView.findViewById<FrameLayout>(ViewIds.game_statusFrameLayout)!!.visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.pointsTextView)!!.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.game_resultsTextView)!!.visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.chevronImageView)!!.visibility = View.VISIBLE


                    // won must be non-null. True gives the won label in green and false gives the
                    // loss label in red. The same view gets both its text and its colour on every
                    // bind.
                    if(pastGame.won!!) {


                        itemView.findViewById<TextView>(ViewIds.game_resultsTextView)!!.text =  context.getText(R.string.stats_game_status_results_won)

                        itemView.findViewById<TextView>(ViewIds.game_resultsTextView)!!.setTextColorResource( R.color.green, context )
                    }
                    else{
                        itemView.findViewById<TextView>(ViewIds.game_resultsTextView)!!.text =  context.getText(R.string.stats_game_status_results_loss)

                        itemView.findViewById<TextView>(ViewIds.game_resultsTextView)!!.setTextColorResource( R.color.red, context )
                    }

                    // totalPoints is shown exactly as the model holds it, with no formatting.
                    itemView.findViewById<TextView>(ViewIds.pointsTextView)!!.text = pastGame.totalPoints


                }
            }
        }

        fun bindClickListener(game: GameSummary, listener: GameClickListener){

            // Setting a new listener on the reused itemView replaces the one from its previous
            // item.
            itemView.setOnClickListener{
                listener.onItemClick(game)
            }
        }

    }


    ///////////////////////
    // VIEW LIFECYCLE
    ///////////////////////

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        // Entries are typed nullable, but the !! makes a null entry throw a NullPointerException
        // at bind time.
        gamesList.get(position)!!.apply {
            holder.bindDetails(this, gameStatus)
            holder.bindClickListener(this, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout params are built correctly.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_tt_game_list, parent, false)

        val context = parent.context

        return GameViewHolder(itemView, context)

    }

    /**
     * The count is read from the list on each call, so it matches whatever the list holds when
     * RecyclerView asks.
     */
    override fun getItemCount(): Int {
        return gamesList.size
    }

}
