/*
 * Lists players with their name and points. The row at adapter position 0 is highlighted with a
 * red background, white text, the winner image and, when given, the prize text. One prize string
 * serves the whole adapter and is passed to every bind, but only the first row can show it.
 * onCreateViewHolder casts the parent's context to Activity, and the holder uses that Activity to
 * resolve colours. List entries must be non-null.
 */
package com.braridex.boxscoregamesapp.ui.adapters

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.models.triplethreat.PlayersItem


class PlayersAdapter(
        private val ttPlayers: List<PlayersItem?>,
        private val prize: String?,
        private val listener: PlayerClickListener): RecyclerView.Adapter<PlayersAdapter.PlayerViewHolder>() {


    interface PlayerClickListener {
        fun onPlayerClick(player: PlayersItem)
    }

    class PlayerViewHolder(itemView: View,
                           private val activity: Activity) : RecyclerView.ViewHolder(itemView) {



        ////////////////////////////
        // VIEW BINDING
        ////////////////////////////

        fun bindDetails( player: PlayersItem, prize: String?, position: Int){


            itemView.findViewById<TextView>(ViewIds.user_nameTextView)!!.text = player.name
            // points is turned into text with toString, with no number formatting.
            itemView.findViewById<TextView>(ViewIds.pointsTextView)!!.text = player.points.toString()


            // Both are assigned in each branch below before use. They hold colour resource ids,
            // which are resolved to colour values only when applied.
            val textColor: Int
            val backgroundColor: Int

            // HIGHLIGHT THE FIRST PLAYER
            if(position == 0){
                // Recycled rows keep their old state, so both branches set the winner image and
                // prize visibility and both colours.
                itemView.findViewById<ImageView>(ViewIds.winnerImageView)!!.visibility = View.VISIBLE


                // isNullOrBlank hides the prize for null, an empty string or whitespace only. For
                // example, "  " is hidden and "Ball" is shown.
                if(prize.isNullOrBlank()){
                    itemView.findViewById<TextView>(ViewIds.prizeTextView)!!.visibility = View.GONE
                }
                else{
                    itemView.findViewById<TextView>(ViewIds.prizeTextView)!!.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.prizeTextView)!!.text = prize

                }

                 backgroundColor = R.color.red
                 textColor = R.color.white

            }
            else{
                // INVISIBLE still takes up the image's space, unlike GONE, which the prize uses.
                itemView.findViewById<ImageView>(ViewIds.winnerImageView)!!.visibility = View.INVISIBLE
                itemView.findViewById<TextView>(ViewIds.prizeTextView)!!.visibility = View.GONE
                backgroundColor = R.color.white
                textColor = R.color.black
            }
            //set text color
            itemView.findViewById<TextView>(ViewIds.user_nameTextView)!!.setTextColor(ContextCompat.getColor(this.activity, textColor))
            // The name and points share one colour, white on the winner row and black elsewhere.
            itemView.findViewById<TextView>(ViewIds.pointsTextView)!!.setTextColor(ContextCompat.getColor(this.activity, textColor))


            //set background color
            itemView.findViewById<LinearLayout>(ViewIds.rootRelativeLayout)!!.setBackgroundColor( ContextCompat.getColor(this.activity, backgroundColor))

        }

        fun bindClickListener(player: PlayersItem, listener: PlayerClickListener){

            itemView.setOnClickListener{
                listener.onPlayerClick(player)
            }
        }
    }


    ///////////////////////
    // VIEW FUNCTIONS
    ///////////////////////

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        // The row position decides the highlight, not any field of the player, so whichever player
        // is first in the list is drawn as the winner.
        ttPlayers.get(position)!!.apply {
            holder.bindDetails(this, prize, position)
            holder.bindClickListener(this, listener)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {

        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_stats_game_game_over_player, parent, false)

        // The cast throws ClassCastException if the RecyclerView's context is not an Activity.
        val activity = parent.context as Activity

        return PlayerViewHolder(itemView, activity)

    }


    override fun getItemCount(): Int {
        return ttPlayers.size
    }






}
