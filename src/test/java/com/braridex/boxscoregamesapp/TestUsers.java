package com.braridex.boxscoregamesapp;

import android.content.Context;

import com.braridex.boxscoregamesapp.utils.PreferenceStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import gameserver.GameServer;

import org.robolectric.RuntimeEnvironment;

/**
 * What the job tests share: a clean stand-in game server, and users made there through the app's
 * own API. signIn leaves the phone as a finished onboarding leaves it.
 */
public final class TestUsers {

    private TestUsers() {}

    /** Resets the stand-in server and makes the phone's user; returns the user's uuid. */
    public static String signIn(String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        GameServer.reset(context);
        JsonObject user = create(name);
        PreferenceStore pref = PreferenceStore.INSTANCE;
        pref.putString(context, pref.getUserNameKey(), name);
        pref.putString(context, pref.getUserIdKey(), user.get("userId").getAsString());
        pref.putString(context, pref.getUserUuidKey(), user.get("uuid").getAsString());
        pref.putBoolean(context, pref.isFirstInstallKey(), false);
        pref.putBoolean(context, pref.getHasEnabledGpsKey(), true);
        pref.putBoolean(context, pref.getHasVerifiedPhoneKey(), true);
        pref.putBoolean(context, pref.isOnboardingDoneKey(), true);
        return user.get("uuid").getAsString();
    }

    /** Makes another user on the stand-in server (a second player); returns {userId, uuid}. */
    public static JsonObject create(String name) throws IOException {
        return new JsonParser().parse(BoxScoreApplication.getInstance().getApi()
                .bsCreateUser(name).execute().body().string()).getAsJsonObject();
    }
}
