/*
 * Gson model for one sporting event in a list reply, with league, description, start time, time
 * slot and id each kept as a nullable string.
 */
package com.braridex.boxscoregamesapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SportingEventsItem(

    @Expose @SerializedName("league") val league: String ? = null,
    @Expose @SerializedName("game_description") val gameDescription: String ? = null,
    @Expose @SerializedName("starttime") val startTime: String ? = null,
    @Expose @SerializedName("time_slot_used") val timeSlotUsed: String ? = null,
    @Expose @SerializedName("sporting_event_id") val sportingEventId: String ? = null

)
