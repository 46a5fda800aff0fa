/*
 * Maps the JSON period codes "0" to "3" to game phases through Gson's SerializedName. VALUES keeps
 * one copy of values(), so callers avoid a new array per call.
 */
package com.braridex.boxscoregamesapp.models.ezgame;

import com.google.gson.annotations.SerializedName;

public enum GamePeriod {
    @SerializedName("0")
    gameNotStarted,

    @SerializedName("1")
    firstHalf,

    @SerializedName("2")
    secondHalf,

    @SerializedName("3")
    gameEnded;

    public static final GamePeriod[] VALUES = GamePeriod.values();
}
