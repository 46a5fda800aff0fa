/*
 * Central access to one private SharedPreferences file. It holds the key names used across the app
 * and typed get/put wrappers. Each call looks up the preferences through the given context, and
 * each put starts its own editor and applies it on its own.
 */
package com.braridex.boxscoregamesapp.utils

import android.content.Context
import android.content.SharedPreferences

object PreferenceStore {

    private val PREF_NAME = "com.braridex.boxscoregamesapp"

    private val PREF_MODE = Context.MODE_PRIVATE

    /**
     * Only the first four keys below use this prefix. The later keys are stored under their bare
     * names.
     */
    private val keyPrefix = "boxscore."

    val isFirstInstallKey = keyPrefix + "IS_FIRST_INSTALL"

    val isOnboardingDoneKey = keyPrefix + "IS_ONBOARDING_DONE"

    val hasEnabledGpsKey = keyPrefix + "HAS_ENABLED_GPS"

    val hasVerifiedPhoneKey = keyPrefix + "HAS_VERIFIED_PHONE"

    val hasEnabledReadContactsKey = "HAS_ENABLED_READ_CONTACTS"

    val userIdKey = "USER_ID"

    val userUuidKey = "USER_UUID"

    val userNameKey = "USER_NAME"

    val userPhoneNumberKey = "USER_PHONE_NUMBER"

    private val userLatitudeKey = "USER_LATITUDE"

    private val userLongitudeKey = "USER_LONGITUDE"

    private val userMostRecentCityKey = "USER_MOST_RECENT_CITY"

    private val userMostRecentStateKey = "USER_MOST_RECENT_STATE"

    val userConfirmedAgeKey = "USER_CONFIRMED_AGE"

    val userTtPhotoKey = "USER_TT_PHOTO"

    /**
     * The EZ-prefixed keys hold tier and yard progress values written through the generic put
     * methods.
     */
    val currentTierPrizeKey = "EZ_CURRENT_TIER_PRIZE"

    val currentTierLevelKey = "EZ_CURRENT_TIER_LEVEL"

    val currentTierDescriptionKey = "EZ_CURRENT_TIER_DESCRIPTION"

    val nextTierLevelKey = "EZ_NEXT_TIER_LEVEL"

    val nextTierDescriptionKey = "EZ_NEXT_TIER_DESCRIPTION"

    val nextTierYardThresholdKey = "EZ_NEXT_TIER_YARD_THRESHOLD"

    val yardsUntilNextTierKey = "EZ_YARDS_UNTIL_NEXT_TIER"

    val nextTierPrizeKey = "EZ_NEXT_TIER_PRIZE"

    val userYardsKey = "EZ_USER_YARDS"

    val surveyLastCompletedKey = "SURVEY_LAST_COMPLETED_SURVEY"

    fun getUserUuid(context: Context): String {
        // Returns an empty string when no id has been stored, which is what CrashlyticsTree then
        // attaches to reports.
        return getString(context, userUuidKey, "")
    }

    fun getUserName(context: Context): String {
        return getString(context, userNameKey, "")
    }



    fun getInt(context: Context, key: String, defaultValue: Int): Int {
        // The default is returned when the key is absent. A value stored under the same key with a
        // different type makes the read throw ClassCastException.
        return getPreferences(context).getInt(key, defaultValue)
    }

    fun putInt(context: Context, key: String, value: Int) {
        // apply updates the in-memory values at once and writes to disk in the background.
        getEditor(context).putInt(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
        return getPreferences(context).getBoolean(key, defaultValue)
    }

    fun putBoolean(context: Context, key: String, value: Boolean) {
        getEditor(context).putBoolean(key, value).apply()
    }

    fun getString(context: Context, key: String, defValue: String): String {
        // The !! holds because a missing key yields the non-null defValue. Storing null through
        // putString removes the key.
        return getPreferences(context).getString(key, defValue)!!
    }

    fun putString(context: Context, key: String, value: String?) {
        getEditor(context).putString(key, value).apply()
    }

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, PREF_MODE)
    }

    fun getEditor(context: Context): SharedPreferences.Editor {
        // Every call creates a new editor, so several puts are applied separately rather than as
        // one batch.
        return getPreferences(context).edit()
    }

}
