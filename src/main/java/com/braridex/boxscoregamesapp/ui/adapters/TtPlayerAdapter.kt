/*
 * Lays out one column per player, sized so that up to four fill the screen width. Each bind fills
 * the name and points, colours the column for possession and boom mode, and marks the highest
 * scorer with the leader indicator. It also wires a click that reports the player and position,
 * and then lets applyColors repaint the background. The boomMode flag passes from the adapter into
 * each view holder during bind, and applyColors reads it there, so bind must run before
 * applyColors.
 */
package com.braridex.boxscoregamesapp.ui.adapters

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.leader_indicatorView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.player_infoFrameLayout
import com.braridex.boxscoregamesapp.AppResources.ViewIds.pointsTextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.points_titleTextView
import com.braridex.boxscoregamesapp.AppResources.ViewIds.user_nameTextView
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.utils.ScreenUtils
import com.braridex.boxscoregamesapp.models.triplethreat.PlayersItem
import timber.log.Timber

class TtPlayerAdapter(private val ttPlayers: List<PlayersItem?>, private val listener: PlayerClickListener, private val boomMode: Boolean):
        RecyclerView.Adapter<TtPlayerAdapter.PlayerViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TtPlayerAdapter.PlayerViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.column_tt_player, parent, false)
        return PlayerViewHolder(view, parent.context as Activity)
    }

    override fun getItemCount(): Int {
        return ttPlayers.size
    }

    override fun onBindViewHolder(holder: TtPlayerAdapter.PlayerViewHolder, position: Int) {
        // A null slot gets no bind, click or colours.
        val player = ttPlayers[position] ?: return

        //Populate the player info
        holder.bind(player, itemCount, boomMode)

        // This runs on every bind. Null slots are skipped; every player's points must be non-null,
        // or it throws. On a tie, maxBy returns the first highest entry.
        val leader = ttPlayers.filterNotNull().maxBy { it.points!! }

        //Set the leader indicator
        if(leader == ttPlayers[position]){
            holder.setLeaderIndicator(true)
        }
        else{
            holder.setLeaderIndicator(false)
        }

        //Bind the click listener
        holder.bindClick(player, position, listener)

        //Color the row
        holder.applyColors(player)
    }

    class PlayerViewHolder(itemView: View, private val activity: Activity): RecyclerView.ViewHolder(itemView){
        /**
         * Copied from the adapter on every bind so that applyColors can choose the possession
         * colour.
         */
        private var boomMode: Boolean = false

        fun bind(player: PlayersItem, playerCount: Int, boomMode: Boolean){
            this.boomMode = boomMode

            //Set the player name
            itemView.findViewById<TextView>(user_nameTextView)!!.text = player.name

            //Set the player points
            itemView.findViewById<TextView>(pointsTextView)!!.text = player.points.toString()

            //Get the player info layout
            val playerInfoFrameLayout = itemView.findViewById<FrameLayout>(player_infoFrameLayout)!!

            var textColor: Int

            // A null possession flag throws here and again in applyColors.
            if(player.possession!!) {
                val padding = activity.resources.getDimensionPixelOffset(R.dimen.ez_game_board_possession_player_padding)
                playerInfoFrameLayout.setBackgroundColor(if(boomMode) ContextCompat.getColor(activity, R.color.boom_mode) else ContextCompat.getColor(activity, R.color.green))
                // textColor holds a colour resource id, which is turned into a colour value only
                // when applied below.
                textColor = R.color.white
            } else{
                val padding = activity.resources.getDimensionPixelOffset(R.dimen.ez_game_board_regular_player_padding)
                playerInfoFrameLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.black))
                textColor = R.color.grey
            }

            // Name, points and points title all take the same colour: white for the player in
            // possession, grey otherwise.
            val textViews = arrayOf(itemView.findViewById<TextView>(user_nameTextView), itemView.findViewById<TextView>(pointsTextView), itemView.findViewById<TextView>(points_titleTextView))

            textViews.forEach {
                it!!.setTextColor(ContextCompat.getColor(activity, textColor))
            }

            setLayoutWidth(activity, playerInfoFrameLayout, playerCount)
        }

        /**
         * Shows or hides the leader indicator
         */
        fun setLeaderIndicator(isLeader: Boolean){
            itemView.findViewById<View>(leader_indicatorView)!!.visibility = if(isLeader) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Runs after bind and overwrites its background. A selected player without possession
         * turns grey_dark instead of black, while the possession colours repeat bind's choice
         * using the stored boomMode.
         */
        fun applyColors(player: PlayersItem){
            val layout = itemView.findViewById<FrameLayout>(player_infoFrameLayout)!!

            //Set the backgroud color of the viewholder
            if(!player.possession!!){
                val bg = if(player.selected){
                        android.support.v4.content.ContextCompat.getColor(activity, R.color.grey_dark)
                    }else{
                        android.support.v4.content.ContextCompat.getColor(activity, R.color.black)
                    }

                layout.setBackgroundColor(bg)
                Timber.d("${player.name} is NOT in possession and has a color of $bg")
            }else{
                //Set the background color
                val bg = if(boomMode){
                    ContextCompat.getColor(activity, R.color.boom_mode)
                }else{
                    ContextCompat.getColor(activity, R.color.green)
                }
                layout.setBackgroundColor(bg)
                Timber.d("${player.name} is in possession and has a color of $bg")
            }
        }

        fun bindClick(player: PlayersItem, position: Int, listener: PlayerClickListener){
            // Setting a new listener replaces the old one, so a recycled column reports the player
            // and position from its latest bind.
            itemView.setOnClickListener {
                listener.onPlayerClick(player, position)
            }
        }

        private fun setLayoutWidth(activity: Activity, layout: FrameLayout, playerCount : Int){
            val displayWidth = ScreenUtils.getScreenWidth(activity)
            // On a 1080-pixel screen three players get 360 each. Five players, or a count of zero,
            // fall to the else branch and get 270, so a zero count never divides by zero.
            val width = when {
                playerCount in  1..4 -> displayWidth/playerCount
                else -> displayWidth/4
            }

            layout.layoutParams.width = width.toInt()
            // Changing width on the existing LayoutParams does not by itself start a new layout
            // pass, so requestLayout is called.
            layout.requestLayout()
        }
    }

    interface PlayerClickListener{
        /**
         * Called from the click set in bindClick, with the position captured at bind time.
         */
        fun onPlayerClick(player: PlayersItem, position: Int)
    }
}
