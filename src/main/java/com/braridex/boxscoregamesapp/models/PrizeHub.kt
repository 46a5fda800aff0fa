/*
 * Models a prize hub reply holding a list of new prizes. Its deserializer converts the top-level
 * success field, then builds a Gson with the item deserializers registered, so each nested prize
 * also gets its status converted.
 */
package com.braridex.boxscoregamesapp.models

import com.braridex.boxscoregamesapp.networking.support.ApiUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class PrizeHub {
    @Expose @SerializedName("new_prizes") var newPrizes: List<NewPrizesItem> ? = null

    class PrizeHubDeserializer : JsonDeserializer<PrizeHub> {

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PrizeHub {
            val prizeHubJson = json.asJsonObject

            //Convert the integer success field to a boolean
            val convertedJson = ApiUtils.convertIntPropertyToBoolean(prizeHubJson, "success")

            // A new Gson is built on every call, and because PrizeHub's own adapter is not
            // registered on it, parsing the hub does not recurse into this method.
            return GsonBuilder()
                    .registerTypeAdapter(PrizesItem::class.java, PrizesItem.PrizesItemDeserializer())
                    .registerTypeAdapter(NewPrizesItem::class.java, NewPrizesItem.NewPrizesItemDeserializer())
                    .create()
                    .fromJson(convertedJson, PrizeHub::class.java)

        }
    }
}
