/*
 * Lobby response that lists open games as GameSummary entries and past games as GameHistoryItem
 * entries. The TD points and success values are private, so they are parsed but not exposed.
 */
package com.braridex.boxscoregamesapp.models.triplethreat

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GameLobby(
  @Expose @SerializedName("TD_points") private val tDPoints: String? = null,
  @Expose @SerializedName("success") private val success: Int? = null,
  @Expose @SerializedName("gameList") val gameList: List<GameSummary?>? = null,
  @Expose @SerializedName("game_history") val gameHistory: List<GameHistoryItem?>? = null
)
