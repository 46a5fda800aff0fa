package com.braridex.boxscoregamesapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable support for NewPrizesItem, which reads and writes its six fields in one fixed order.
 */
final class PaperParcelNewPrizesItem {
    private PaperParcelNewPrizesItem() {}

    static final Parcelable.Creator<NewPrizesItem> CREATOR = new Parcelable.Creator<NewPrizesItem>() {
        @Override
        public NewPrizesItem createFromParcel(Parcel parcel) {
            // A Parcel is read sequentially, so these reads must stay in the same order as the
            // writes in writeToParcel. Reordering a field, or adding one on only one side, shifts
            // every later value.
            String prizeId = paperparcel.a.a_2.x.a(parcel);
            String description = paperparcel.a.a_2.x.a(parcel);
            String prizeCode = paperparcel.a.a_2.x.a(parcel);
            String prizeName = paperparcel.a.a_2.x.a(parcel);
            String dateAwarded = paperparcel.a.a_2.x.a(parcel);
            Boolean prizeWasRedeemed = paperparcel.a.b_2.a(parcel, paperparcel.a.a_2.b);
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
            NewPrizesItem[] tArray = new NewPrizesItem[size];
            return tArray;
        }
    };

    /**
     * The field order here sets the layout that CREATOR reads back.
     */
    static void writeToParcel(NewPrizesItem newPrizesItem, Parcel parcel, int flags) {
        String prizeId = newPrizesItem.getPrizeId();
        paperparcel.a.a_2.x.a(prizeId, parcel, flags);
        String description = newPrizesItem.getDescription();
        paperparcel.a.a_2.x.a(description, parcel, flags);
        String prizeCode = newPrizesItem.getPrizeCode();
        paperparcel.a.a_2.x.a(prizeCode, parcel, flags);
        String prizeName = newPrizesItem.getPrizeName();
        paperparcel.a.a_2.x.a(prizeName, parcel, flags);
        String dateAwarded = newPrizesItem.getDateAwarded();
        paperparcel.a.a_2.x.a(dateAwarded, parcel, flags);
        Boolean prizeWasRedeemed = newPrizesItem.getPrizeWasRedeemed();
        paperparcel.a.b_2.a(prizeWasRedeemed, parcel, flags, paperparcel.a.a_2.b);
    }
}
