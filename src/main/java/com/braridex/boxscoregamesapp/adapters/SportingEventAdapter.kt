/*
 * Binds a list of sporting events into RecyclerView rows and reports taps back to one listener.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills three text views. The row's colour
 * and its clickability both depend on the event's timeSlotUsed value. The list is only read by
 * index and size here, never changed.
 */
package com.braridex.boxscoregamesapp.adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.braridex.boxscoregamesapp.AppResources
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.models.SportingEventsItem

import debug.log.Logger

/**
 * A single listener is shared by every row and receives only the events that pass the check in the
 * click handler.
 */
class SportingEventAdapter(private val sportingEvents: List<SportingEventsItem>, private val listener: OnItemClickListener) :
        RecyclerView.Adapter<SportingEventAdapter.SportingEventViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportingEventViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_sporting_event, parent, false)
        // The parent's context is kept by the holder so that colour resources can be resolved
        // later when binding.
        return SportingEventViewHolder(v, parent.context)
    }

    override fun onBindViewHolder(holder: SportingEventViewHolder, position: Int) {
        val sportingEvent = sportingEvents[position]
        holder.bind(sportingEvent)
        // The click listener is set again on every bind because holders are recycled. Otherwise a
        // reused row would still report the event it showed before.
        holder.setOnItemClickListener(sportingEvent, listener)
    }

    override fun getItemCount(): Int {
        return sportingEvents.size
    }

    interface OnItemClickListener {
        fun onItemClick(sportingEvent: SportingEventsItem)
    }

    class SportingEventViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

        fun bind(sportingEvent: SportingEventsItem) {
            // The IDs come from AppResources.ViewIds, not R.id. The !! throws if the inflated row
            // lacks any of these views.
            itemView.findViewById<TextView>(AppResources.ViewIds.teamsTextView)!!.text = sportingEvent.gameDescription
            itemView.findViewById<TextView>(AppResources.ViewIds.leagueTextView)!!.text = sportingEvent.league
            itemView.findViewById<TextView>(AppResources.ViewIds.dateTextView)!!.text = sportingEvent.startTime
            setTextColorsByStatus(sportingEvent)
        }

        private fun setTextColorsByStatus(sportingEvent: SportingEventsItem) {
            val views = arrayListOf<TextView>()
            views.add(itemView.findViewById(AppResources.ViewIds.dateTextView)!!)
            views.add(itemView.findViewById(AppResources.ViewIds.teamsTextView)!!)
            views.add(itemView.findViewById(AppResources.ViewIds.leagueTextView)!!)

            val color = R.color.white

            val disabledResource = R.color.grey

            // A value of "1" gives grey; "0" or any other value gives white.
            val resource = if (sportingEvent.timeSlotUsed == "1") disabledResource else color
            for (view in views) {
                // Every bind sets the colour explicitly, so a recycled row that showed a used slot
                // does not stay grey.
                view.setTextColor(ContextCompat.getColor(context, resource))
            }
        }

        fun setOnItemClickListener(event: SportingEventsItem, listener: OnItemClickListener) {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Only "0" makes a row clickable. "1" and any other value are ignored
                    // silently, and the listener runs before the event is logged.
                    if (event.timeSlotUsed == "0") {
                        listener.onItemClick(event)
                        Logger.log(event.toString())
                    }
                }
            })
        }
    }
}
