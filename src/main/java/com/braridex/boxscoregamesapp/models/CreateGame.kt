/*
 * Gson model for a reply carrying an integer success code and a nullable list of sporting events.
 */
package com.braridex.boxscoregamesapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateGame(
    @Expose @SerializedName("success") private val success: Int? = null,
    @Expose @SerializedName("sporting_events") val sportingEvents: List<SportingEventsItem>? = null
)
