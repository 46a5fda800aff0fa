/*
 * Lists a GameBoard's possession history as rows, colouring each by whether it is already played
 * or still to come. At construction the adapter copies the history's leading run of entries not
 * marked current, and onCreateViewHolder appends the first entry marked current to that copy.
 * onBindViewHolder treats any history entry missing from the copy as upcoming. It passes the
 * player's name, looked up by one-based seat, to the view holder, which sets the texts, colours
 * and boom indicator.
 */
package com.braridex.boxscoregamesapp.ui.adapters

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.boom_indicatorImageView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.pointsTextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.possessionCountTextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.timeTextView
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.models.triplethreat.GameBoard
import com.braridex.boxscoregamesapp.models.triplethreat.PossessionHistoryItem

class PossessionHistoryAdapter(private val gameBoard: GameBoard, private val listener: HistoryListener?): RecyclerView.Adapter<PossessionHistoryAdapter.HistoryViewHolder>(){
    /**
     * takeWhile stops at the first entry whose currentPossession is not false, and a null entry
     * also stops it. For flags false, false, true, false the copy holds the first two.
     */
    private val possessionHistory: MutableList<PossessionHistoryItem?>? = gameBoard.possessionHistory?.takeWhile { it?.currentPossession == false }?.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PossessionHistoryAdapter.HistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_tt_game_possession_history, parent, false)

        // With no current entry, firstOrNull adds null, which matches no row.
        possessionHistory?.add(gameBoard.possessionHistory?.firstOrNull { it?.currentPossession == true })

        return HistoryViewHolder(view, parent.context as Activity)
    }

    override fun getItemCount(): Int {
        return gameBoard.possessions!!.size
    }

    override fun onBindViewHolder(holder: PossessionHistoryAdapter.HistoryViewHolder, position: Int) {
        val history = gameBoard.possessionHistory?.get(position) ?: return
        // In the example above, rows 0 to 2 are in the copy once the current entry is added, so
        // only row 3 is upcoming.
        val upcoming = possessionHistory?.contains(history) != true
        // A null players list or a null name leaves the name empty, while a null playerPosition
        // throws.
        val playerName = gameBoard.players?.get(history.playerPosition!!.toInt() - 1)?.name ?: ""

        holder.bind(history, playerName , position, upcoming)
    }

    class HistoryViewHolder(itemView: View, private val activity: Activity): RecyclerView.ViewHolder(itemView){

        /**
         * A false upcoming highlights the row. A true one leaves all three texts grey.
         */
        fun bind(history: PossessionHistoryItem, playerName: String, position: Int, upcoming: Boolean){

            //Set the possession count
            itemView.findViewById<TextView>(possessionCountTextView)!!.text = activity.getString(R.string.tt_possession_history_player, position + 1, playerName)

            //Set the possession time
            itemView.findViewById<TextView>(timeTextView)!!.text = "${history.starttime}-${history.endtime}"

            //Set the points
            itemView.findViewById<TextView>(pointsTextView)!!.text = history.points?.toInt()?.toString()

            //Set the possession counter text color
            var counterTextColor = ContextCompat.getColor(activity, R.color.grey)
            // Points and time share the counter's grey until the row is highlighted.
            var pointsTextColor = counterTextColor
            var timeTextColor = counterTextColor

            //Highlight the possessions up to the current one
            if(!upcoming){
                counterTextColor = ContextCompat.getColor(activity, R.color.white)
                timeTextColor = ContextCompat.getColor(activity, R.color.grey_90)
                pointsTextColor = ContextCompat.getColor(activity, R.color.green)
            }

            //Apply the colors
            itemView.findViewById<TextView>(possessionCountTextView)!!.setTextColor(counterTextColor)
            itemView.findViewById<TextView>(timeTextView)!!.setTextColor(timeTextColor)
            itemView.findViewById<TextView>(pointsTextView)!!.setTextColor(pointsTextColor)

            //toggle boom mode view
            val boomMode = history.boomMode!!
            // INVISIBLE hides the icon but keeps its space, so the row layout does not shift. A
            // null boomMode throws.
            itemView.findViewById<ImageView>(boom_indicatorImageView)!!.visibility = if(boomMode) View.VISIBLE else View.INVISIBLE
        }
    }

    interface HistoryListener{

    }
}
