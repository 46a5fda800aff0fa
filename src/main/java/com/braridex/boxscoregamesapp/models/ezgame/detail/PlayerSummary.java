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
import java.util.Comparator;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * One player's line within a live game. possession arrives as a number and is turned into a
 * boolean by PlayerSummaryDeserializer.
 */
public class PlayerSummary {
    @SerializedName("yards_gained")
    @Expose
    public String yardsGained;
    @SerializedName("possession")
    @Expose
    public boolean possession;
    @SerializedName("face")
    @Expose
    public String face;
    @SerializedName("username")
    @Expose
    public String username;
    /**
     * Kept as received, as a string.
     */
    @SerializedName("ingame")
    @Expose
    public String ingame;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(yardsGained).append(possession)
                .append(face).append(username).append(ingame).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PlayerSummary)) {
            return false;
        }

        PlayerSummary that = (PlayerSummary) obj;
        return new EqualsBuilder().append(yardsGained, that.yardsGained).append(possession, that.possession)
                .append(face, that.face).append(username, that.username).append(ingame, that.ingame).isEquals();
    }

    @SuppressWarnings({"unused"})
    public static class PlayerSummaryDeserializer implements JsonDeserializer<PlayerSummary> {
        @Override
        public PlayerSummary deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Delegates to parse so that the same logic can also be called directly.
            return parse(json, typeOfT, context);
        }

        public PlayerSummary parse(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();

            // Fix weird value types in the response! (A number instead of boolean type)
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "possession");

            // Plain Gson instance: there are no nested objects that need their own deserializers.
            Gson gson = new Gson();

            // Only call the built-in deserializer after all the value types are fixed.
            return gson.fromJson(jsonObject, PlayerSummary.class);
        }
    }

    /**
     * Sorts descending by yardsGained read as a decimal integer, most yards first. Every compared
     * yardsGained must be non-null and numeric, or parseInt throws NumberFormatException.
     */
    public static class YardsComparator implements java.util.Comparator<PlayerSummary> {
        @Override
        public int compare(PlayerSummary ps1, PlayerSummary ps2) {
            // For example, "12" against "30" gives 18, so the 30-yard player sorts first.
            return Integer.parseInt(ps2.yardsGained) - Integer.parseInt(ps1.yardsGained);
        }
    }
}
