/*
 * Models one live-game snapshot read from JSON: scores, clock, quarter, possession, halftime, a
 * list of player summaries and a play-by-play list. LiveGameDeserializer first rewrites the
 * numeric "2X_possession" and "halftime" values through ApiUtils. It then hands the adjusted
 * object to a new Gson that has the PlayerSummary and PlayEvent deserializers registered, so each
 * nested player and play gets its own flag rewriting. equals and hashCode use the same eighteen
 * fields, so two snapshots are equal only when every field, including both lists, matches.
 */
package com.braridex.boxscoregamesapp.models.ezgame.detail;

import com.braridex.boxscoregamesapp.models.ezgame.GamePeriod;
import com.braridex.boxscoregamesapp.networking.support.ApiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class LiveGame {
    /**
     * Boxed, so it stays null when the key is missing from the JSON.
     */
    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("client_id")
    @Expose
    public Integer clientId;
    /**
     * Primitive, so it stays false when the key is absent; the response sends a number here, which
     * parse rewrites before Gson reads it.
     */
    @SerializedName("halftime")
    @Expose
    public boolean halftime;
    @SerializedName("my_pic")
    @Expose
    public String myPic;
    @SerializedName("clock")
    @Expose
    public String clock;
    @SerializedName("latest_play_summary")
    @Expose
    public String latestPlaySummary;
    @SerializedName("latest_yards")
    @Expose
    public String latestYards;
    @SerializedName("latest_play_id")
    @Expose
    public String latestPlayId;
    @SerializedName("quarter")
    @Expose
    public String quarter;
    /**
     * LiveGameDeserializer registers no adapter for GamePeriod, so this field is read with Gson's
     * normal handling for that type.
     */
    @SerializedName("period")
    @Expose
    public GamePeriod period;
    @SerializedName("home")
    @Expose
    public String home;
    @SerializedName("away")
    @Expose
    public String away;
    @SerializedName("homescore")
    @Expose
    public String homeScore;
    @SerializedName("awayscore")
    @Expose
    public String awayScore;
    @SerializedName("possession_team")
    @Expose
    public String possessionTeam;
    /**
     * The JSON key starts with a digit and cannot be a Java name, so SerializedName maps it; parse
     * rewrites its numeric value before Gson reads it.
     */
    @SerializedName("2X_possession")
    @Expose
    public boolean twoXPossession;
    /**
     * Stays null when the key is absent, so callers must check for null before iterating.
     */
    @Expose
    @SerializedName("players")
    public List<PlayerSummary> players = null;
    @Expose
    @SerializedName("pbp")
    public List<PlayEvent> plays = null;

    /**
     * Prints every field by reflection; the two lists print through their elements' own toString.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal snapshots hash alike; each list hashes by its
        // elements, so every player and play is hashed.
        return new HashCodeBuilder().append(success).append(clientId).append(halftime).append(myPic)
                .append(clock).append(latestPlaySummary).append(latestYards).append(latestPlayId)
                .append(quarter).append(period).append(home).append(away)
                .append(homeScore).append(awayScore).append(possessionTeam)
                .append(twoXPossession).append(players).append(plays).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof LiveGame)) {
            return false;
        }

        LiveGame that = (LiveGame) obj;
        // Lists are compared with List.equals, so the same players or plays in a different order
        // make the snapshots unequal.
        return new EqualsBuilder().append(success, that.success).append(clientId, that.clientId)
                .append(halftime, that.halftime).append(myPic, that.myPic)
                .append(clock, that.clock).append(latestPlaySummary, that.latestPlaySummary)
                .append(latestYards, that.latestYards).append(latestPlayId, that.latestPlayId)
                .append(quarter, that.quarter).append(period, that.period)
                .append(home, that.home).append(away, that.away)
                .append(homeScore, that.homeScore).append(awayScore, that.awayScore)
                .append(possessionTeam, that.possessionTeam).append(twoXPossession, that.twoXPossession)
                .append(players, that.players).append(plays, that.plays).isEquals();
    }

    @SuppressWarnings({"unused"})
    public static class LiveGameDeserializer implements JsonDeserializer<LiveGame> {
        @Override
        public LiveGame deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Delegates everything to parse, which can also be called directly with the same
            // arguments.
            return parse(json, typeOfT, context);
        }
        // typeOfT and context are not used; the nested lists are read by a Gson built inside this
        // method on each call, not by the caller's context.
        public LiveGame parse(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Throws IllegalStateException if the element is not a JSON object, for example an
            // array.
            JsonObject jsonObject = json.getAsJsonObject();

            // Fix weird value types in the response! (A number instead of boolean type)
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "2X_possession");
            // Both rewrites must run before fromJson, and each result is reassigned because the
            // helper returns the object to use next.
            jsonObject = ApiUtils.INSTANCE.convertIntPropertyToBoolean(jsonObject, "halftime");

            // Create a Gson instance that uses the PlayerSummary and PlayEvent deserializers
            // for the nested objects.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(PlayerSummary.class, new PlayerSummary.PlayerSummaryDeserializer())
                    .registerTypeAdapter(PlayEvent.class, new PlayEvent.PlayEventDeserializer())
                    .create();

            // Only call the built-in deserializer after all the value types are fixed.
            return gson.fromJson(jsonObject, LiveGame.class);
        }
    }
}
