/*
 * Gson model mapping a reply's game_code, td_game_id and integer success fields, each nullable and
 * null when absent.
 */
package com.braridex.boxscoregamesapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GameCode(
    @Expose @SerializedName("td_game_id") val tdGameId: String ? = null,
    @Expose @SerializedName("success") private val success: Int ? = null,
    @Expose @SerializedName("game_code") val gameCode: String ? = null
)
