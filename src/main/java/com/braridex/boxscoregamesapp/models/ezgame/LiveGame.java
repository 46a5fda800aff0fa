/*
 * Holds one live game as read from JSON by Gson: teams, scores, start time, quarter, names, member
 * count and two player-summary lists. Scores and quarter are kept as text exactly as they arrive.
 * toString, hashCode and equals each cover all eleven fields, so two instances are equal only when
 * every field matches.
 */
package com.braridex.boxscoregamesapp.models.ezgame;

import com.braridex.boxscoregamesapp.models.ezgame.detail.PlayerSummary;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.util.List;

public class LiveGame {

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

    @SerializedName("starttime")
    @Expose
    public String startTime;

    @SerializedName("quarter")
    @Expose
    public String quarter;

    /**
     * Starts null rather than empty, so code that iterates players must check for null first.
     */
    @SerializedName("players")
    @Expose
    public List<PlayerSummary> players = null;

    @SerializedName("game_name")
    @Expose
    public String gameName;

    @SerializedName("event_name")
    @Expose
    public String eventName;

    /**
     * Boxed Integer, so a missing member_count stays null instead of becoming 0.
     */
    @SerializedName("member_count")
    @Expose
    public Integer memberCount;

    /**
     * The members' standings; like players, null when the key is absent.
     */
    @SerializedName("member_results")
    @Expose
    public List<PlayerSummary> memberResults = null;


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, keeping the two consistent. The
        // lists hash through List.hashCode, which depends on their elements.
        return new HashCodeBuilder().append(home)
                .append(away)
                .append(homeScore)
                .append(awayScore)
                .append(startTime)
                .append(quarter)
                .append(players)
                .append(gameName)
                .append(eventName)
                .append(memberCount)
                .append(memberResults)
                .toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LiveGame)) {
            return false;
        }
        final LiveGame rhs = ((LiveGame) other);
        // The player lists compare with List.equals, so the same players in a different order make
        // two games unequal.
        return new EqualsBuilder().append(this.home, rhs.home)
                .append(this.away, rhs.away)
                .append(this.homeScore, rhs.homeScore)
                .append(this.awayScore, rhs.awayScore)
                .append(this.startTime, rhs.startTime)
                .append(this.quarter, rhs.quarter)
                .append(this.players, rhs.players)
                .append(this.gameName, rhs.gameName)
                .append(this.eventName, rhs.eventName)
                .append(this.memberCount, rhs.memberCount)
                .append(this.memberResults, rhs.memberResults)
                .isEquals();
    }


}
