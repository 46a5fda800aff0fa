/*
 * Lookup table from TransferState ordinal to a switch case number, where COMPLETED maps to 1 and
 * all other states stay at 0.
 */
package com.braridex.boxscoregamesapp.activities.statsgame.triplethreat;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

public final /* synthetic */ class TripleThreatTransferStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        $EnumSwitchMapping$0 = new int[TransferState.values().length];

        $EnumSwitchMapping$0[TransferState.COMPLETED.ordinal()] = 1;
    }
}
