/*
 * Models one play-by-play entry, with its text fields kept as strings and six flags as booleans.
 * PlayEventDeserializer rewrites the numeric flag values through ApiUtils, then reads the result
 * with a plain Gson. isNotable and isHighlight combine the outcome flags into two filters, and
 * equals and hashCode cover all twelve fields.
 */
package com.braridex.boxscoregamesapp.models.ezgame.detail;

import com.braridex.boxscoregamesapp.networking.support.ApiUtils;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PlayEvent {
    @SerializedName("player")
    @Expose
    public String player;
    /**
     * Kept as the raw string; nothing here parses it as a number.
     */
    @SerializedName("yards")
    @Expose
    public String yards;
    /**
     * The key starts with a digit, so SerializedName maps it to a Java name; it takes no part in
     * isNotable or isHighlight.
     */
    @SerializedName("2X_play")
    @Expose
    public boolean twoXPlay;
    @SerializedName("summary")
    @Expose
    public String summary;
    @SerializedName("down")
    @Expose
    public String down;
    @SerializedName("clock")
    @Expose
    public String clock;
    @SerializedName("quarter")
    @Expose
    public String quarter;
    /**
     * Primitive, so a missing key leaves it false.
     */
    @SerializedName("touchdown")
    @Expose
    public boolean touchdown;
    @SerializedName("interception")
    @Expose
    public boolean interception;
    @SerializedName("fumble")
    @Expose
    public boolean fumble;
    @SerializedName("big_play")
    @Expose
    public boolean bigPlay;
    @SerializedName("huge_play")
    @Expose
    public boolean hugePlay;

    /**
     * True when any of the five outcome flags is set; for example, an interception alone is
     * notable but not a highlight.
     */
    public boolean isNotable() {
        return touchdown || interception || fumble || bigPlay || hugePlay;
    }

    /**
     * A subset of isNotable that drops interception and fumble, so every highlight is also
     * notable.
     */
    public boolean isHighlight() {
        return touchdown || bigPlay || hugePlay;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Same twelve fields as equals, so equal plays hash alike.
        return new HashCodeBuilder().append(player).append(yards)
                .append(twoXPlay).append(summary)
                .append(down).append(clock)
                .append(quarter).append(touchdown)
                .append(interception).append(fumble)
                .append(bigPlay).append(hugePlay).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PlayEvent)) {
            return false;
        }

        PlayEvent that = (PlayEvent) obj;
        // Strings compare with equals, and a null field matches only another null.
        return new EqualsBuilder().append(player, that.player).append(yards, that.yards)
                .append(twoXPlay, that.twoXPlay).append(summary, that.summary)
                .append(down, that.down).append(clock, that.clock)
                .append(quarter, that.quarter).append(touchdown, that.touchdown)
                .append(interception, that.interception).append(fumble, that.fumble)
                .append(bigPlay, that.bigPlay).append(hugePlay, that.hugePlay).isEquals();
    }

    /**
     * LiveGameDeserializer registers this for PlayEvent.class, so each entry of the "pbp" list
     * passes through parse.
     */
    @SuppressWarnings({"unused"})
    public static class PlayEventDeserializer implements JsonDeserializer<PlayEvent> {
        @Override
        public PlayEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Delegates to parse, which can be called directly.
            return parse(json, typeOfT, context);
        }

        public PlayEvent parse(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Throws IllegalStateException when the element is not a JSON object.
            JsonObject jsonObject = json.getAsJsonObject();
            // Fix weird value types in the response! (A number instead of boolean type)
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "2X_play");
            // Every boolean key is rewritten before fromJson; a new boolean field needs its own
            // line here, or Gson receives its numeric form.
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "touchdown");
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "interception");
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "fumble");
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "big_play");
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "huge_play");

            // Plain Gson instance: there are no nested objects that need their own deserializers.
            Gson gson = new Gson();

            // Only call the built-in deserializer after all the value types are fixed.
            return gson.fromJson(jsonObject, PlayEvent.class);
        }
    }
}
