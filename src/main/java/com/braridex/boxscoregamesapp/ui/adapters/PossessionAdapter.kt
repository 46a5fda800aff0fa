/*
 * Shows one column per possession of a GameBoard, inflating column_tt_possession for each.
 * onBindViewHolder finds the possession's player by its one-based playerPosition, and the view
 * holder fills the start time, end time and player name, then shades the column by whether that
 * position is odd or even. Each bind resets the column's progress bar, and only the first column
 * is then filled from the board clock.
 */
package com.braridex.boxscoregamesapp.ui.adapters

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.player_possessionTextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.possessionProgressBar
import com.braridex.boxscoregamesapp.AppResources.ViewIds.possessionRelativeLayout
import com.braridex.boxscoregamesapp.AppResources.ViewIds.time_currentTextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.time_nextTextView
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.models.triplethreat.GameBoard
import com.braridex.boxscoregamesapp.models.triplethreat.PlayersItem
import com.braridex.boxscoregamesapp.models.triplethreat.PossessionsItem

class PossessionAdapter(private val gameBoard: GameBoard, private val listener: PossessionListener): RecyclerView.Adapter<PossessionAdapter.PossessionViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PossessionAdapter.PossessionViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.column_tt_possession, parent, false)
        return PossessionViewHolder(view, parent.context as Activity)
    }

    override fun getItemCount(): Int {
        // A null possessions list throws here, as it does in onBindViewHolder.
        return gameBoard.possessions!!.size
    }

    override fun onBindViewHolder(holder: PossessionAdapter.PossessionViewHolder, position: Int) {
        val possession = gameBoard.possessions?.get(position)!!
        // playerPosition is a string read as a one-based seat: "3" is odd and gets the black
        // column, while "2" gets black_t80.
        val isOdd = ((possession.playerPosition!!.toInt() % 2) != 0)
        // The minus one maps the one-based seat onto the players list, so "3" reads players[2]; a
        // seat outside the list throws.
        val player = gameBoard.players?.get(possession.playerPosition!!.toInt() - 1)!!

        //Bind the possession data
        holder.bind(possession, player, isOdd)

        //Set the progress bar
        // A recycled column keeps its bar, so it is emptied first: 60 elapsed seconds leave 0.
        holder.setPossessionProgress(60)
        if(position == 0){
            // Period "0" leaves the first column at the reset value. Otherwise the last two
            // characters of the clock are read as elapsed seconds, so "1:45" gives 45 and a
            // progress of 15.
            if(gameBoard.period!! != "0"){
                val clock = gameBoard.clock!!
                holder.setPossessionProgress(clock.substring(clock.length - 2, clock.length).toInt())
            }
        }

        // Check if a player is booming
        val boomingPlayer = gameBoard.players?.firstOrNull { it?.booming == true }
    }

    class PossessionViewHolder(itemView: View, private val activity: Activity): RecyclerView.ViewHolder(itemView){

        fun bind(possession: PossessionsItem, player: PlayersItem, isOdd: Boolean){
            //Set the current time
            itemView.findViewById<TextView>(time_currentTextView)!!.text = possession.starttime

            //Set the current time for the next possession
            itemView.findViewById<TextView>(time_nextTextView)!!.text = possession.endtime

            //Set the player name for the possession
            itemView.findViewById<TextView>(player_possessionTextView)!!.text = player.name

            // Set the background color based on the player position
            val color = if(isOdd){
                android.support.v4.content.ContextCompat.getColor(activity, R.color.black)
            }else{
                android.support.v4.content.ContextCompat.getColor(activity, R.color.black_t80)
            }

            val layout = itemView.findViewById<RelativeLayout>(possessionRelativeLayout)!!
            layout.setBackgroundColor(color)
        }

        fun setPossessionProgress(elapsedSeconds: Int){
            // Progress counts down from 60: 0 elapsed seconds gives 60, and 45 gives 15.
            itemView.findViewById<ProgressBar>(possessionProgressBar)!!.setProgress(60 - elapsedSeconds)
        }
    }

    interface PossessionListener{
        fun onPossessionClick(position: Int)
    }
}
