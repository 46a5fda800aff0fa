/*
 * Gives PrizesItem a deserializer that rewrites the integer status field of a prize object before
 * handing it to plain Gson, and PrizeHub registers it when parsing.
 */
package com.braridex.boxscoregamesapp.models

import com.braridex.boxscoregamesapp.networking.support.ApiUtils
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class PrizesItem {

    class PrizesItemDeserializer : JsonDeserializer<PrizesItem> {

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PrizesItem {
            val prizesJson = json.asJsonObject

            //Convert the integer status field to a boolean
            val convertedJson = ApiUtils.convertIntPropertyToBoolean(prizesJson, "status")

            // Parsing with a fresh Gson keeps this adapter out of the loop and avoids recursion.
            return Gson().fromJson(convertedJson, PrizesItem::class.java)
        }
    }
}
