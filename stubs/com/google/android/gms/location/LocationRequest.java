// Stand-in for Play services' LocationRequest (the device has no Play services app): how often and
// how precisely the app wants locations.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    // LocationManager's updates come at the interval asked; the fastest one and the priority change nothing.
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
