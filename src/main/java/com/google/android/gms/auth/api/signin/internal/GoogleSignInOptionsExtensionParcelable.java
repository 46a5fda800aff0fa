package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

/**
 * The value that GoogleSignInOptionsExtensionParcelableCreator writes and reads: a version code, a type and a bundle, as fields 1 to 3.
 */
public class GoogleSignInOptionsExtensionParcelable
{
    final int versionCode;
    private final int type;
    private final Bundle bundle;

    GoogleSignInOptionsExtensionParcelable(int versionCode, int type, Bundle bundle)
    {
        this.versionCode = versionCode;
        this.type = type;
        this.bundle = bundle;
    }

    public int getType()
    {
        return type;
    }

    public Bundle getBundle()
    {
        return bundle;
    }
}
