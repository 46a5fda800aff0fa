/*
 * Describes one sporting event parsed from JSON, where time_slot_used arrives as an integer flag.
 * Deserializer passes the object through ApiUtils to convert that flag, then hands it to a fresh
 * Gson to fill the fields. equals and hashCode cover all five fields, and toString prints them by
 * name.
 */
package com.braridex.boxscoregamesapp.models.ezgame;

import com.braridex.boxscoregamesapp.networking.support.ApiUtils;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.lang.reflect.Type;

public class SportingEvent {

    @Expose
    @SerializedName("game_description")
    public String gameDescription;

    @Expose
    @SerializedName("sporting_event_id")
    public String sportingEventId;

    /**
     * Gson's boolean adapter rejects a bare number such as 0 or 1. That is why Deserializer
     * converts time_slot_used before parsing.
     */
    @Expose
    @SerializedName("time_slot_used")
    public boolean timeSlotUsed;

    @Expose
    @SerializedName("starttime")
    public String startTime;

    @Expose
    @SerializedName("league")
    public String league;

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, in the same order, so equal events always share a
        // hash code.
        return new HashCodeBuilder().append(gameDescription).append(sportingEventId).append(timeSlotUsed).append(startTime).append(league).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SportingEvent)) {
            return false;
        }
        final SportingEvent rhs = ((SportingEvent) other);
        return new EqualsBuilder().append(this.gameDescription, rhs.gameDescription)
                .append(this.sportingEventId, rhs.sportingEventId)
                .append(this.timeSlotUsed, rhs.timeSlotUsed)
                .append(this.startTime, rhs.startTime)
                .append(this.league, rhs.league)
                .isEquals();
    }

    @Override
    public String toString() {
        // The text is built by hand, so any new field must be added here too. String values appear
        // in single quotes and the boolean appears bare.
        return "EzSportingEvent{" + "gameDescription='" + gameDescription + '\'' + ", sportingEventId='" + sportingEventId + '\'' + ", isTimeSlotUsed=" + timeSlotUsed + ", startTime='" + startTime + '\'' + ", league='" + league + '\'' + '}';
    }

    /*
     * Converts "time_slot_used" to a boolean before parsing.
     */
    public static class Deserializer implements JsonDeserializer<SportingEvent> {
        @Override
        public SportingEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            // Throws IllegalStateException if the element is not a JSON object.
            JsonObject jsonObject = json.getAsJsonObject();

            // The returned object is not kept, so parsing continues from jsonObject itself.
            ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "time_slot_used");
            // A fresh Gson is used instead of context, so parsing does not re-enter this
            // deserializer when it is registered for SportingEvent.
            return new Gson().fromJson(jsonObject, SportingEvent.class);
        }
    }


}
