/*
 * Lookup from GamesAdapter.GameStatus ordinal to switch case number: CURRENT_GAME gives 1,
 * PAST_GAME gives 2, and any other status gives 0.
 */
package com.braridex.boxscoregamesapp.ui.adapters;

public final /* synthetic */ class GameStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        $EnumSwitchMapping$0 = new int[GamesAdapter.GameStatus.values().length];

        $EnumSwitchMapping$0[GamesAdapter.GameStatus.CURRENT_GAME.ordinal()] = 1;
        $EnumSwitchMapping$0[GamesAdapter.GameStatus.PAST_GAME.ordinal()] = 2;
    }
}
