/*
 * One player on a game board: name, user id, points, the possession and booming flags, and a local
 * selection mark. GameBoard's Gson routes every players element through PlayersItemDeserializer,
 * which converts only the possession flag.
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

class PlayersItem {
    @Expose @SerializedName("possession") var possession: Boolean? = null
        private set
    @Expose @SerializedName("name") var name: String? = null
        private set
    @Expose @SerializedName("user_id") var userId: String? = null
        private set
    @Expose @SerializedName("points") var points: Int? = null
        private set
    @Expose @SerializedName("booming") var booming: Boolean? = null
        private set

    /**
     * Has no SerializedName and can be set from outside. It stays false unless code or a JSON key
     * with the same name changes it.
     */
    var selected: Boolean = false

    class PlayersItemDeserializer : JsonDeserializer<PlayersItem> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PlayersItem {
            // Turn int flags into booleans
            var obj = json.asJsonObject
            // booming is not converted, so it must already arrive in a form Gson reads as a
            // Boolean.
            obj = ApiUtils.convertIntPropertyToBoolean(obj, "possession")

            return Gson().fromJson(obj, PlayersItem::class.java)
        }
    }

}
