/*
 * One finished game in the player's history: GameSummary's fields plus total points and a won
 * flag. Its deserializer converts only the won flag before a plain Gson parses the object.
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

class GameHistoryItem : GameSummary() {
    @Expose @SerializedName("total_points") var totalPoints: String? = null
        private set
    @Expose @SerializedName("won") var won: Boolean? = null
        private set

    class GameHistoryItemDeserializer : JsonDeserializer<GameHistoryItem> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GameHistoryItem {
            // Turn int flags into booleans
            var obj = json.asJsonObject
            // Inherited game_started and friends_game are not converted here, so they are parsed
            // exactly as the server sends them.
            obj = ApiUtils.convertIntPropertyToBoolean(obj, "won")

            // Gson() without this adapter registered maps fields by reflection, including
            // inherited ones, and does not recurse into this deserializer.
            return Gson().fromJson(obj, GameHistoryItem::class.java)
        }
    }
}
