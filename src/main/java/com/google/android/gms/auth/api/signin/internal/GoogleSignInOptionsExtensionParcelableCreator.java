/*
 * Serializes the extension parcelable in SafeParcel form. writeToParcel writes a header, then the
 * fields, then back-fills the size. readFromParcel walks field headers up to the recorded end,
 * assigns each by its id and skips ids it does not know. The Parcelable.Creator methods only
 * delegate to the typed methods.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable creator that writes and reads GoogleSignInOptionsExtensionParcelable as numbered fields 1 to 3.
 */
public class GoogleSignInOptionsExtensionParcelableCreator implements Parcelable.Creator
{

    public GoogleSignInOptionsExtensionParcelableCreator()
    {
    }

    /**
     * Field numbers here must match the cases in readFromParcel(Parcel); the start marker and the final call
     * enclose the written fields.
     */
    static void writeToParcel(GoogleSignInOptionsExtensionParcelable source, Parcel parcel, int flags)
    {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, source.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, source.getType());
        // With the last argument false, a null bundle writes no field at all, and the reader then
        // leaves bundle at its null default.
        SafeParcelWriter.writeBundle(parcel, 3, source.getBundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public GoogleSignInOptionsExtensionParcelable readFromParcel(Parcel parcel)
    {
        // These defaults are kept for any field missing from the parcel: type 0, versionCode 0,
        // bundle null.
        int type = 0;
        // Returns the offset where this object's data ends, and the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
            default:
                // Unknown ids are skipped by their recorded size, so a parcel with extra fields
                // still reads.
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 1:
                versionCode = SafeParcelReader.readInt(parcel, header);
                break;

            case 2:
                type = SafeParcelReader.readInt(parcel, header);
                break;

            case 3:
                bundle = SafeParcelReader.createBundle(parcel, header);
                break;
            }
        }
        // Landing past the end means a field read ran over the object's declared size, which
        // raises a ParseException.
        if (parcel.dataPosition() != end)
        {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else
        {
            return new GoogleSignInOptionsExtensionParcelable(versionCode, type, bundle);
        }
    }

    /**
     * Typed array for callers, and newArray returns it as Object[].
     */
    public GoogleSignInOptionsExtensionParcelable[] newTypedArray(int size)
    {
        return new GoogleSignInOptionsExtensionParcelable[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newTypedArray(size);
    }
}
