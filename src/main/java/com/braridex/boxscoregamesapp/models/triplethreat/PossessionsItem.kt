/*
 * One possession entry on a game board: player position, start and end times, and a boom mode
 * flag. Unlike PossessionHistoryItem, it has no points or current flag. GameBoard's Gson routes
 * each possessions element through PossessionsItemDeserializer.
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

class PossessionsItem {
    @Expose @SerializedName("player_position") var playerPosition: String? = null
        private set
    @Expose @SerializedName("endtime") var endtime: String? = null
        private set
    @Expose @SerializedName("starttime") var starttime: String? = null
        private set
    @Expose @SerializedName("boom_mode") var boomMode: Boolean? = null
        private set

    class PossessionsItemDeserializer : JsonDeserializer<PossessionsItem> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PossessionsItem {
            // Turn int flags into booleans
            var obj = json.asJsonObject
            // Only boom_mode is converted before parsing. The helper's result replaces obj, so the
            // object that gets parsed is the converted one.
            obj = ApiUtils.convertIntPropertyToBoolean(obj, "boom_mode")

            // A plain Gson with no adapters registered maps the fields by reflection without
            // calling this deserializer again.
            return Gson().fromJson(obj, PossessionsItem::class.java)
        }
    }
}
