/*
 * Shows the new prizes held by a PrizeHub, one row each, with name, description and a fixed image
 * on an orange background. Each row shows either a redeemed label with an overlay, or the date the
 * prize was awarded. Both the count and the bind read prizeHub.newPrizes on every call. A null
 * list therefore gives zero rows, and binding is never reached. A tap passes the bound
 * NewPrizesItem to the listener.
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
import com.braridex.boxscoregamesapp.AppResources.ViewIds
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.models.NewPrizesItem
import com.braridex.boxscoregamesapp.models.PrizeHub


class PrizesAdapter(
        private val prizeHub: PrizeHub,
        private val listener: PrizeClickListener): RecyclerView.Adapter<PrizesAdapter.PrizeViewHolder>() {


    interface PrizeClickListener {
        fun onPrizeClick(prize: NewPrizesItem)
    }

    class PrizeViewHolder(itemView: View,
                           private val activity: Activity) : RecyclerView.ViewHolder(itemView) {



        ////////////////////////////
        // VIEW BINDING
        ////////////////////////////

        fun bindDetails( prizesItem: NewPrizesItem){


            itemView.findViewById<TextView>(ViewIds.titleTextView)!!.text = prizesItem.prizeName
            itemView.findViewById<TextView>(ViewIds.descriptionTextView)!!.text = prizesItem.description
            // Every prize gets the same image; the item's own fields do not affect it.
            itemView.findViewById<ImageView>(ViewIds.prizeImageView)!!.setImageDrawable( ContextCompat.getDrawable(activity, R.drawable.img_tt_ball) )

            // getDrawable on a colour resource gives a plain drawable of that colour, which fills
            // the space behind the image.
            itemView.findViewById<ImageView>(ViewIds.prizeImageView)!!.background = ContextCompat.getDrawable(activity, R.color.orange )



            // prizeWasRedeemed must be non-null. Both branches set the label, overlay and date
            // visibility, because recycled rows keep their previous state.
            if(prizesItem.prizeWasRedeemed!!){
                itemView.findViewById<TextView>(ViewIds.redeemedTextView)!!.visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.redeemed_overlayView)!!.visibility = View.VISIBLE
                // Only the date's visibility changes here, so its text from an earlier bind stays
                // in the view but hidden.
                itemView.findViewById<TextView>(ViewIds.prize_dateTextView)!!.visibility = View.GONE

            }
            else{
                itemView.findViewById<TextView>(ViewIds.redeemedTextView)!!.visibility = View.GONE
                itemView.findViewById<View>(ViewIds.redeemed_overlayView)!!.visibility = View.GONE
                // The date text is set before the view is made visible, so an old date from a
                // recycled row is never shown.
                itemView.findViewById<TextView>(ViewIds.prize_dateTextView)!!.text = prizesItem.dateAwarded
                itemView.findViewById<TextView>(ViewIds.prize_dateTextView)!!.visibility = View.VISIBLE
            }


        }

        fun bindClickListener(prize: NewPrizesItem, listener: PrizeClickListener){

            itemView.setOnClickListener{
                listener.onPrizeClick(prize)
            }
        }
    }


    ///////////////////////
    // VIEW FUNCTIONS
    ///////////////////////

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        // newPrizes cannot be null here, because getItemCount then returns 0. A null entry still
        // throws a NullPointerException through !!.
        prizeHub.newPrizes?.get(position)!!.apply {
            holder.bindDetails(this)
            holder.bindClickListener(this, listener)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {

        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_prize_hub, parent, false)

        val activity = parent.context as Activity

        return PrizeViewHolder(itemView, activity)

    }


    override fun getItemCount(): Int {
        // The Elvis operator turns a null prize list into zero rows instead of throwing.
        return prizeHub.newPrizes?.size?: 0
    }






}
