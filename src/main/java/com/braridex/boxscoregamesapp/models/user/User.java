/*
 * Holds a user whose id, username, firstname and lastname are mapped from JSON, plus email and
 * phone fields that carry no @Expose. equals and hashCode use only id. compareTo orders by first
 * name, then last name, then id. PhoneType maps between its constants and the phone-type codes of
 * Android's contacts provider.
 */
package com.braridex.boxscoregamesapp.models.user;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Raw Comparable, so compareTo takes Object and casts it.
 */
public class User implements Comparable {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("firstname")
    @Expose
    public String firstName;
    @SerializedName("lastname")
    @Expose
    public String lastName;
    public String email;
    public PhoneType phoneType;
    public String phoneNumber;

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when given anything other than a User.
        return compareByName((User) o);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Only the id, as in equals.
        return new HashCodeBuilder().append(id).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof User)) {
            return false;
        }
        User that = (User) obj;
        // Two users whose ids are both null are equal.
        return new EqualsBuilder().append(this.id, that.id).isEquals();
    }

    public int compareByName(User user2) {
        // CompareToBuilder sorts a null before any non-null. Because id is a String, a tie on
        // names falls to text order, so id "10" sorts before "9".
        return new CompareToBuilder().append(firstName, user2.firstName)
                .append(lastName, user2.lastName)
                .append(id, user2.id).toComparison();
    }

    // Values mirror Android's contact phone number types.
    public enum PhoneType {
        /**
         * Each constant carries Android's integer code for that phone type.
         */
        TYPE_CUSTOM(Phone.TYPE_CUSTOM),
        TYPE_HOME(Phone.TYPE_HOME),
        TYPE_MOBILE(Phone.TYPE_MOBILE),
        TYPE_WORK(Phone.TYPE_WORK),
        TYPE_WORK_MOBILE(Phone.TYPE_WORK_MOBILE),
        TYPE_MAIN(Phone.TYPE_MAIN);

        /**
         * values() returns a new array on every call, so it is cached once for fromValue.
         */
        private static final PhoneType[] VALUES = values();
        private final int value;

        PhoneType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans every constant and returns null when no code matches, so callers must handle null.
         */
        public static PhoneType fromValue(int value) {
            PhoneType result = null;
            for(PhoneType type : VALUES) {
                if (type.getValue() == value) {
                    result = type;
                }
            }
            return result;
        }
    }
}
