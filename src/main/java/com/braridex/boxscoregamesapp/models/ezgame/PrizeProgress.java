/*
 * Holds a user's prize-tier progress, read from JSON by Gson and mirrored in local preferences
 * through PreferenceStore. The Context constructor loads nine tier and yard fields from stored
 * values. save writes the same nine fields back under the same keys, so calling save and then new
 * PrizeProgress(context) restores them. The success string and the tiers list are neither saved
 * nor loaded. equals and hashCode cover success plus the nine stored fields but leave out tiers.
 */
package com.braridex.boxscoregamesapp.models.ezgame;

import android.content.Context;

import com.braridex.boxscoregamesapp.utils.PreferenceStore;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.util.ArrayList;
import java.util.List;

public class PrizeProgress {

    @SerializedName("success")
    @Expose
    public String success;

    @SerializedName("tiers")
    @Expose
    public List<Object> tiers = new ArrayList<Object>();

    @SerializedName("current_tier_prize")
    @Expose
    public String currentTierPrize;

    /**
     * Primitive int, so a missing key leaves 0, and a null would not fit here anyway.
     */
    @SerializedName("current_tier_level")
    @Expose
    public int currentTierLevel;

    @SerializedName("current_tier_description")
    @Expose
    public String currentTierDescription;

    @SerializedName("next_tier_level")
    @Expose
    public int nextTierLevel;

    @SerializedName("next_tier_description")
    @Expose
    public String nextTierDescription;

    @SerializedName("next_tier_yard_threshold")
    @Expose
    public int nextTierYardThreshold;

    @SerializedName("yards_until_next_tier")
    @Expose
    public int yardsUntilNextTier;

    @SerializedName("next_tier_prize")
    @Expose
    public String nextTierPrize;

    @SerializedName("user_yards")
    @Expose
    public int userYards;


    /**
     * Each default passed in is the field's current value. At this point that is null for the
     * strings and 0 for the ints, so a key that was never saved loads as null or 0. Strings go
     * through getPreferences(context).getString, while ints use PreferenceStore's own getInt.
     */
    public PrizeProgress(Context context) {
        currentTierPrize = PreferenceStore.INSTANCE.getPreferences(context).getString(PreferenceStore.INSTANCE.getCurrentTierPrizeKey(), currentTierPrize);
        currentTierLevel = PreferenceStore.INSTANCE.getInt(context, PreferenceStore.INSTANCE.getCurrentTierLevelKey(), currentTierLevel);
        currentTierDescription = PreferenceStore.INSTANCE.getPreferences(context).getString(PreferenceStore.INSTANCE.getCurrentTierDescriptionKey(), currentTierDescription);
        nextTierLevel = PreferenceStore.INSTANCE.getInt(context, PreferenceStore.INSTANCE.getNextTierLevelKey(), nextTierLevel);
        nextTierDescription = PreferenceStore.INSTANCE.getPreferences(context).getString(PreferenceStore.INSTANCE.getNextTierDescriptionKey(), nextTierDescription);
        nextTierYardThreshold = PreferenceStore.INSTANCE.getInt(context, PreferenceStore.INSTANCE.getNextTierYardThresholdKey(), nextTierYardThreshold);
        yardsUntilNextTier = PreferenceStore.INSTANCE.getInt(context, PreferenceStore.INSTANCE.getYardsUntilNextTierKey(), yardsUntilNextTier);
        nextTierPrize = PreferenceStore.INSTANCE.getPreferences(context).getString(PreferenceStore.INSTANCE.getNextTierPrizeKey(), nextTierPrize);
        userYards = PreferenceStore.INSTANCE.getInt(context, PreferenceStore.INSTANCE.getUserYardsKey(), userYards);
    }

    /**
     * Gson builds instances through a no-argument constructor when one exists, so parsing JSON
     * does not read preferences.
     */
    public PrizeProgress() {
    }

    /**
     * Persists the tier and yard fields to the preferences.
     */
    public void save(Context context) {
        // Each key must pair with the same field and the same type here and in the Context
        // constructor. Otherwise values would swap fields or fail to read after a reload. The
        // order of the calls itself does not matter.
        PreferenceStore.INSTANCE.putString(context, PreferenceStore.INSTANCE.getCurrentTierPrizeKey(), currentTierPrize);
        PreferenceStore.INSTANCE.putInt(context, PreferenceStore.INSTANCE.getCurrentTierLevelKey(), currentTierLevel);
        PreferenceStore.INSTANCE.putString(context, PreferenceStore.INSTANCE.getCurrentTierDescriptionKey(), currentTierDescription);
        PreferenceStore.INSTANCE.putInt(context, PreferenceStore.INSTANCE.getNextTierLevelKey(), nextTierLevel);
        PreferenceStore.INSTANCE.putString(context, PreferenceStore.INSTANCE.getNextTierDescriptionKey(), nextTierDescription);
        PreferenceStore.INSTANCE.putInt(context, PreferenceStore.INSTANCE.getNextTierYardThresholdKey(), nextTierYardThreshold);
        PreferenceStore.INSTANCE.putInt(context, PreferenceStore.INSTANCE.getYardsUntilNextTierKey(), yardsUntilNextTier);
        PreferenceStore.INSTANCE.putString(context, PreferenceStore.INSTANCE.getNextTierPrizeKey(), nextTierPrize);
        PreferenceStore.INSTANCE.putInt(context, PreferenceStore.INSTANCE.getUserYardsKey(), userYards);
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain PrizeProgress.
        if (other == null || getClass() != other.getClass()) return false;

        PrizeProgress rhs = (PrizeProgress) other;

        return new EqualsBuilder().append(this.success, rhs.success)
                .append(this.currentTierPrize, rhs.currentTierPrize)
                .append(this.currentTierLevel, rhs.currentTierLevel)
                .append(this.currentTierDescription, rhs.currentTierDescription)
                .append(this.nextTierLevel, rhs.nextTierLevel)
                .append(this.nextTierDescription, rhs.nextTierDescription)
                .append(this.nextTierYardThreshold, rhs.nextTierYardThreshold)
                .append(this.yardsUntilNextTier, rhs.yardsUntilNextTier)
                .append(this.nextTierPrize, rhs.nextTierPrize)
                .append(this.userYards, rhs.userYards)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // 17 and 37 are the starting value and multiplier for HashCodeBuilder, which requires both
        // to be odd. The fields match equals, so equal objects hash alike.
        return new HashCodeBuilder(17, 37).append(success)
                .append(currentTierPrize)
                .append(currentTierLevel)
                .append(currentTierDescription)
                .append(nextTierLevel)
                .append(nextTierDescription)
                .append(nextTierYardThreshold)
                .append(yardsUntilNextTier)
                .append(nextTierPrize)
                .append(userYards)
                .toHashCode();
    }
}
