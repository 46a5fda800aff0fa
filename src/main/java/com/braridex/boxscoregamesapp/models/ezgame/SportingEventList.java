/*
 * Wraps a list of sporting events and a success code read from JSON by Gson. equals and hashCode
 * compare both fields, with the list compared element by element and in order.
 */
package com.braridex.boxscoregamesapp.models.ezgame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.util.List;

public class SportingEventList {

    @SerializedName("success")
    @Expose
    public Integer success;

    @SerializedName("sporting_events")
    @Expose
    public List<SportingEvent> sportingEvents = null;

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(success).append(sportingEvents).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SportingEventList)) {
            return false;
        }
        final SportingEventList rhs = ((SportingEventList)other);
        return new EqualsBuilder()
                .append(this.success, rhs.success)
                .append(this.sportingEvents, rhs.sportingEvents)
                .isEquals();
    }
}
