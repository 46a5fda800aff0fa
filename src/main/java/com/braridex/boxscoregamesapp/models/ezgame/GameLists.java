/*
 * Holds the three lists of game summaries that Gson fills from the current_games, invited_games
 * and past_games keys. Each list starts empty, so a missing key leaves an empty list rather than
 * null.
 */
package com.braridex.boxscoregamesapp.models.ezgame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.util.ArrayList;
import java.util.List;

public class GameLists {
    @SerializedName("current_games")
    @Expose
    public List<GameSummary> currentGames = new ArrayList<>();

    @SerializedName("invited_games")
    @Expose
    public List<GameSummary> invitedGames = new ArrayList<>();

     @SerializedName("past_games")
     @Expose
     public List<GameSummary> pastGames = new ArrayList<>();


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Only currentGames and pastGames are hashed, which matches equals below. Two objects that
     * differ only in invitedGames therefore compare equal and hash alike.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(currentGames).append(pastGames).toHashCode();
    }


    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GameLists)) {
            return false;
        }
        final GameLists rhs = ((GameLists) other);
        // Lists compare with List.equals, so the same games in a different order are not equal.
        return new EqualsBuilder()
                .append(this.currentGames, rhs.currentGames)
                .append(this.pastGames, rhs.pastGames)
                .isEquals();
    }

}
