/*
 * Converts NewPrizesItem objects to and from an Android Parcel so they can travel as Parcelables.
 * writeToParcel writes five strings and then a nullable Boolean. CREATOR reads them back in the
 * same order and builds a new item through the six-argument constructor. The two sides share no
 * state, only the field order, which must match exactly.
 */
package com.braridex.boxscoregamesapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelNewPrizesItem {
    private PaperParcelNewPrizesItem() {}

    static final Parcelable.Creator<NewPrizesItem> CREATOR = new Parcelable.Creator<NewPrizesItem>() {
        @Override
        public NewPrizesItem createFromParcel(Parcel parcel) {
            // Reads must follow the order writeToParcel uses: prizeId, description, prizeCode,
            // prizeName, dateAwarded. Swapping two lines would put one field's text into another
            // without any error.
            String prizeId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String description = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String prizeCode = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String prizeName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String dateAwarded = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            // readNullable pairs with writeNullable below, so a null redeemed flag can be carried
            // across as well as true or false.
            Boolean prizeWasRedeemed = Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER);
            NewPrizesItem newPrizesItem = 
                new NewPrizesItem(prizeId,
                description,
                prizeCode,
                prizeName,
                dateAwarded,
                prizeWasRedeemed)
            
            ;
            return newPrizesItem;
        }

        @Override
        public NewPrizesItem[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires for typed array reads.
            NewPrizesItem[] tArray = new NewPrizesItem[size];
            return tArray;
        }
    };

    static void writeToParcel(NewPrizesItem newPrizesItem, Parcel parcel, int flags) {
        String prizeId = newPrizesItem.getPrizeId();
        StaticAdapters.STRING_ADAPTER.writeToParcel(prizeId, parcel, flags);
        String description = newPrizesItem.getDescription();
        StaticAdapters.STRING_ADAPTER.writeToParcel(description, parcel, flags);
        String prizeCode = newPrizesItem.getPrizeCode();
        StaticAdapters.STRING_ADAPTER.writeToParcel(prizeCode, parcel, flags);
        String prizeName = newPrizesItem.getPrizeName();
        StaticAdapters.STRING_ADAPTER.writeToParcel(prizeName, parcel, flags);
        String dateAwarded = newPrizesItem.getDateAwarded();
        StaticAdapters.STRING_ADAPTER.writeToParcel(dateAwarded, parcel, flags);
        Boolean prizeWasRedeemed = newPrizesItem.getPrizeWasRedeemed();
        // The Boolean must stay the last value written, matching its position in createFromParcel.
        Utils.writeNullable(prizeWasRedeemed, parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    }
}
