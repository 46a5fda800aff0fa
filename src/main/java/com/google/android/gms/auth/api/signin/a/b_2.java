package com.google.android.gms.auth.api.signin.a;

import android.os.Bundle;

/**
 * The value that a_2 writes and reads: a version code, a type and a bundle, as fields 1 to 3.
 */
public class b_2
{
    final int a;
    private final int type;
    private final Bundle bundle;

    b_2(int versionCode, int type, Bundle bundle)
    {
        this.a = versionCode;
        this.type = type;
        this.bundle = bundle;
    }

    public int a()
    {
        return type;
    }

    public Bundle b()
    {
        return bundle;
    }
}
