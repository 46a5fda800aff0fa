/*
 * Serves as the Gson target for a notification's additional data. The setters are private, so only
 * Gson's reflection fills the fields. NotificationRouter compares gameType with the companion's
 * triple threat constant.
 */
package com.braridex.boxscoregamesapp.notifications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationPayload {

    @SerializedName("gametype")
    @Expose
    var gameType: String? = null
        private set
    @SerializedName("td_game_id")
    @Expose
    var tdGameId: String? = null
        private set

    companion object {

        private val gameTypeTripleThreat = "GAME_TYPE_TRIPLE_THREAT"

        val tripleThreatGameType: String
            get() = gameTypeTripleThreat
    }
}
