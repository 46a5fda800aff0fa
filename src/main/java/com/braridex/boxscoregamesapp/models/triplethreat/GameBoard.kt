/*
 * Holds one Triple Threat game's board as parsed from server JSON: scores, clock, period, teams,
 * players, possessions, booms and prize. GameBoardDeserializer converts the top-level integer
 * flags, then parses with a Gson whose registered adapters send each player and possession element
 * through that item's own deserializer. getPossessingPlayerIndex then reads the resulting players
 * list.
 */
package com.braridex.boxscoregamesapp.models.triplethreat

import com.braridex.boxscoregamesapp.networking.support.ApiUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Gson fills these fields by reflection. The private setters give other code read-only access, and
 * a key missing from the JSON leaves its field null.
 */
class GameBoard {
    @Expose @SerializedName("possession_history") var possessionHistory: List<PossessionHistoryItem>? = null
        private set
    @Expose @SerializedName("period") var period: String? = null
        private set
    @Expose @SerializedName("home_score") var homeScore: String? = null
        private set
    @Expose @SerializedName("away_score") var awayScore: String? = null
        private set
    @Expose @SerializedName("players") var players: List<PlayersItem?>? = null
        private set
    @Expose @SerializedName("clock") var clock: String? = null
        private set
    @Expose @SerializedName("friends_game") var friendsGame: Boolean? = null
        private set
    @Expose @SerializedName("client_id") var clientId: String? = null
        private set
    @Expose @SerializedName("away_team") var awayTeam: String? = null
        private set
    @Expose @SerializedName("possessions") var possessions: List<PossessionsItem>? = null
        private set
    @Expose @SerializedName("game_started") var gameStarted: Boolean? = null
        private set
    @Expose @SerializedName("halftime") var halftime: Boolean? = null
        private set
    @Expose @SerializedName("home_team") var homeTeam: String? = null
        private set
    @Expose @SerializedName("game_code") var gameCode: String? = null
        private set
    @Expose @SerializedName("boom_activated") var boomActivated: Boolean? = null
        private set
    @Expose @SerializedName("num_of_booms") var numOfBooms: Int? = null
        private set
    @Expose @SerializedName("won") var won: Boolean? = null
        private set
    @Expose @SerializedName("prize_type") var prizeType: String? = null
        private set
    @Expose @SerializedName("prize_count") var prizeCount: Int? = null
        private set

    // Index of the first player holding possession, -1 if none does
    fun getPossessingPlayerIndex(): Int {
        // Needs players to be non-null and every entry to have a non-null possession flag, since
        // !! throws otherwise. firstOrNull stops at the first true flag: with flags [false, true,
        // true] it picks the second player, and indexOf then returns 1.
        val possessingPlayer = players?.firstOrNull { it?.possession!! }
        return players!!.indexOf(possessingPlayer)
    }

    /**
     * The passed context goes unused; nested types are handled by the Gson built below.
     */
    class GameBoardDeserializer : JsonDeserializer<GameBoard> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GameBoard {
            // asJsonObject throws unless the element is a JSON object.
            var obj = json.asJsonObject;
            // Turn int flags into booleans
            obj = ApiUtils.convertIntPropertyToBoolean(obj, "halftime");
            obj = ApiUtils.convertIntPropertyToBoolean(obj, "game_started");
            obj = ApiUtils.convertIntPropertyToBoolean(obj, "friends_game");
            obj = ApiUtils.convertIntPropertyToBoolean(obj, "boom_activated");
            obj = ApiUtils.convertIntPropertyToBoolean(obj, "won");

            // GameBoard itself is not registered here, so fromJson maps its fields by reflection
            // instead of calling this deserializer again. Without
            // excludeFieldsWithoutExposeAnnotation, @Expose does not limit which fields are read.
            return GsonBuilder()
                    .registerTypeAdapter(PlayersItem::class.java, PlayersItem.PlayersItemDeserializer())
                    .registerTypeAdapter(PossessionsItem::class.java, PossessionsItem.PossessionsItemDeserializer())
                    .registerTypeAdapter(PossessionHistoryItem::class.java, PossessionHistoryItem.PossessionHistoryItemDeserializer())
                    .create().fromJson(obj, GameBoard::class.java);
        }
    }

}
