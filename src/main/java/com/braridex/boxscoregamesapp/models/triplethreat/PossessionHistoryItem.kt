/*
 * One past or current possession in a game: which player position held it, its start and end
 * times, the points scored, and whether boom mode and current possession applied. GameBoard's Gson
 * routes each possession_history element through PossessionHistoryItemDeserializer, which rewrites
 * boom_mode before plain parsing.
 */
package com.braridex.boxscoregamesapp.models.triplethreat

import com.braridex.boxscoregamesapp.networking.support.ApiUtils
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class PossessionHistoryItem {
    @Expose @SerializedName("player_position") var playerPosition: String? = null
        private set
    @Expose @SerializedName("endtime") var endtime: String? = null
        private set
    @Expose @SerializedName("starttime") var starttime: String? = null
        private set
    @Expose @SerializedName("current_possession") var currentPossession: Boolean? = null
        private set
    @Expose @SerializedName("boom_mode") var boomMode: Boolean? = null
        private set
    @Expose @SerializedName("points") var points: Int? = null
        private set

    class PossessionHistoryItemDeserializer : JsonDeserializer<PossessionHistoryItem> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PossessionHistoryItem {
            // Turn int flags into booleans
            var obj = json.asJsonObject
            // current_possession is left as sent, unlike boom_mode, so Gson must read it as a
            // Boolean directly.
            obj = ApiUtils.convertIntPropertyToBoolean(obj, "boom_mode")

            // A plain Gson without this adapter parses the object, so the call does not recurse.
            return Gson().fromJson(obj, PossessionHistoryItem::class.java)
        }
    }
}
