/*
 * Maps each TransferState ordinal to a switch case number: COMPLETED gives 1, and every other
 * state keeps 0.
 */
package com.braridex.boxscoregamesapp.activities.photo;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

public final /* synthetic */ class PhotoTransferStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        $EnumSwitchMapping$0 = new int[TransferState.values().length];

        $EnumSwitchMapping$0[TransferState.COMPLETED.ordinal()] = 1;
    }
}
