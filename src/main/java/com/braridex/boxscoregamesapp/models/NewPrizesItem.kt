/*
 * Describes one prize from a prize reply and can be passed between Android components as a
 * Parcelable. Its nested deserializer turns the integer status field into a boolean before plain
 * Gson maps it onto prizeWasRedeemed. All Parcel reading and writing is handed to
 * PaperParcelNewPrizesItem.
 */
package com.braridex.boxscoregamesapp.models

import android.os.Parcel
import android.os.Parcelable
import com.braridex.boxscoregamesapp.networking.support.ApiUtils
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import java.lang.reflect.Type

@PaperParcel
data class NewPrizesItem(
        @Expose @SerializedName("prize_id") val prizeId: String? = null,
        @Expose @SerializedName("description") val description: String? = null,
        @Expose @SerializedName("prize_code") val prizeCode: String? = null,
        @Expose @SerializedName("prize_name") val prizeName: String? = null,
        @Expose @SerializedName("date_awarded") val dateAwarded: String? = null,
        @Expose @SerializedName("status") val prizeWasRedeemed: Boolean? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewPrizesItem> = PaperParcelNewPrizesItem.CREATOR
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        PaperParcelNewPrizesItem.writeToParcel(this, dest, flags)
    }

    override fun describeContents(): Int {
        // Zero marks that the parcel holds no file descriptors.
        return 0
    }

    class NewPrizesItemDeserializer : JsonDeserializer<NewPrizesItem> {

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NewPrizesItem {
            val prizesJson = json.asJsonObject

            //Convert the integer status field to a boolean
            val convertedJson = ApiUtils.convertIntPropertyToBoolean(prizesJson, "status")

            // A plain Gson is used, so this deserializer is not called again on the same object.
            return Gson().fromJson(convertedJson, NewPrizesItem::class.java)
        }
    }
}
