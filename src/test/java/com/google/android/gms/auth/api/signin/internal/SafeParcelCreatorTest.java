/*
 * Round-trips a GoogleSignInOptionsExtensionParcelable through its creator on a Parcel under
 * Robolectric. It also checks that a corrupted size header makes reading throw
 * SafeParcelReader.ParseException. written() builds a fresh parcel for each test, holding version
 * 3, type 7 and a one-entry bundle.
 */
package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelCreatorTest {

    private static Parcel written() {
        Bundle bundle = new Bundle();
        bundle.putString("scope", "email");
        Parcel parcel = Parcel.obtain();
        GoogleSignInOptionsExtensionParcelableCreator.writeToParcel(new GoogleSignInOptionsExtensionParcelable(3, 7, bundle), parcel, 0);
        // Rewinds so the reader starts at the object header that was written first.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void writtenValueReadsBack() {
        GoogleSignInOptionsExtensionParcelable read = (GoogleSignInOptionsExtensionParcelable) new GoogleSignInOptionsExtensionParcelableCreator().createFromParcel(written());
        assertEquals(3, read.versionCode);
        assertEquals(7, read.getType());
        assertEquals("email", read.getBundle().getString("scope"));
    }

    @Test(expected = SafeParcelReader.ParseException.class)
    public void fieldsRunningPastTheDeclaredSizeThrow() {
        Parcel parcel = written();
        parcel.setDataPosition(4); // the object's size, after its header
        // Declares a size of 4 bytes, less than the fields written after it, so reading them runs
        // past the object's end.
        parcel.writeInt(4);
        // Rewinds again so the creator reads from the header.
        parcel.setDataPosition(0);
        new GoogleSignInOptionsExtensionParcelableCreator().createFromParcel(parcel);
    }
}
