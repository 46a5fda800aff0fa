/*
 * Describes one game in the game lists, read from JSON. Deserializer first turns three integer
 * flags into booleans through ApiUtils, passing each call's result to the next. It then parses the
 * adjusted object into the public fields with a fresh Gson instance. Equality and hashing rely
 * only on description and groupGameId.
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

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.lang.reflect.Type;

public class GameSummary {

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("starttime")
    @Expose
    public String startTime;

    @SerializedName("group_game_id")
    @Expose
    public String groupGameId;

    @SerializedName("game")
    @Expose
    public String game;

    /**
     * Gson maps the quoted codes "0" to "3" through GamePeriod's serialized names. A code with no
     * matching constant leaves this field null.
     */
    @SerializedName("period")
    @Expose
    public GamePeriod period;

    @SerializedName("total_yards")
    @Expose
    public String totalYards;


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal summaries always share a hash code.
        return new HashCodeBuilder()
                .append(this.description)
                .append(this.groupGameId)
                .toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GameSummary)) {
            return false;
        }
        final GameSummary rhs = ((GameSummary) other);
        return new EqualsBuilder()
                .append(this.description, rhs.description)
                .append(this.groupGameId, rhs.groupGameId)
                .isEquals();
    }


    /*
     * Converts the integer flags to booleans before parsing.
     */
    public static class Deserializer implements JsonDeserializer<GameSummary> {
        @Override
        public GameSummary deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            // Throws IllegalStateException if the element is not a JSON object, for example an
            // array or null literal.
            JsonObject jsonObject = json.getAsJsonObject();

            // Each returned object is reassigned and fed to the next call, so the three
            // conversions apply one after another.
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "head_to_head");
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "game_started");
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "friends_game");

            // A new Gson is used instead of context. If this deserializer is registered for
            // GameSummary, context.deserialize would route straight back into it and recurse.
            return new Gson().fromJson(jsonObject, GameSummary.class);
        }
    }


}
