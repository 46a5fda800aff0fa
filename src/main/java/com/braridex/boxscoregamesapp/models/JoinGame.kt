/*
 * Models a join-game reply and turns its failure reason into a user-facing message. The nested
 * deserializer rewrites the integer success field, then a plain Gson fills the fields. Callers
 * read isSuccess and, on failure, call getErrorMessage with a Context to fetch the matching string
 * resource.
 */
package com.braridex.boxscoregamesapp.models

import android.content.Context
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.networking.support.ApiUtils
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class JoinGame {
    @Expose @SerializedName("success") private var success = false
    @Expose @SerializedName("players") var players: List<String> ?= null
    @Expose @SerializedName("game_info") var gameInfo: String ?= null

    @Expose @SerializedName("reason") private var reason: String ?= null

    val isSuccess: Boolean
        get() = success

    fun getErrorMessage(context: Context) : String {

        // Each known reason code picks its own resource, and any other value, including a null
        // reason, falls to the game-code-length message. So "max_players" gives the max-players
        // text, while a missing reason gives the length text.
        when (reason) {
            "invalid_code" -> {
                return context.getString(R.string.game_code_error_invalid_code)
            }
            "max_players" -> {
                return context.getString(R.string.game_code_error_max_players)
            }
            "player_duplicate" -> {
                return context.getString(R.string.game_code_error_player_duplicate)
            }
            "different_location" -> {
                return context.getString(R.string.game_code_error_different_location)
            }
            "game_over" -> {
                return context.getString(R.string.game_code_error_game_over)
            }
            else -> {
                return context.getString(R.string.game_code_error_game_code_length)
            }
        }
    }

    class JoinGameDeserializer : JsonDeserializer<JoinGame> {

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JoinGame {
            val gameJson = json.asJsonObject

            //Convert the integer success field to a boolean
            val convertedJson = ApiUtils.convertIntPropertyToBoolean(gameJson, "success")

            // A fresh Gson without this adapter is used, so parsing does not re-enter this
            // deserializer.
            return Gson().fromJson(convertedJson, JoinGame::class.java)

        }
    }
}
