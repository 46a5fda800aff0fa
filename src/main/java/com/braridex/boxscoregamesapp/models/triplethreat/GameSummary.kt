/*
 * Basic listing data for one game: id, team names, start time, and the started and friends flags.
 * Every parameter has a default, so Kotlin generates the no-argument constructor that Gson and
 * GameHistoryItem's superclass call rely on.
 */
package com.braridex.boxscoregamesapp.models.triplethreat

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class GameSummary(
    @Expose @SerializedName("td_game_id") val tdGameId: String? = null,
    @Expose @SerializedName("game_started") val gameStarted: Boolean? = null,
    @Expose @SerializedName("team2_name") val team2Name: String? = null,
    @Expose @SerializedName("starttime") val starttime: String? = null,
    @Expose @SerializedName("friends_game") private val friendsGame: Boolean? = null,
    @Expose @SerializedName("team1_name") val team1Name: String? = null,
    @Expose @SerializedName("game_code") private val gameCode: String? = null
)
