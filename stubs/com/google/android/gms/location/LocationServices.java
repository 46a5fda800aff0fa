// Stand-in for Play services' LocationServices (the device has no Play services app): locations and
// the settings check come from the platform LocationManager's providers.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backs the fused location and settings APIs with the platform LocationManager; unlike Play
 * services, locations are not fused, and each provider that is on reports separately.
 */
public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new PlatformFusedLocation();
    public static final SettingsApi SettingsApi = new PlatformSettings();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The platform providers that are on, the passive one aside. */
    private static List<String> providersOn(LocationManager manager) {
        List<String> providers = new ArrayList<>(manager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }

    private static final class PlatformFusedLocation implements FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        /** The newest location any provider that is on last had, or null. */
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = locationManager(client);
            Location newest = null;
            for (String provider : providersOn(manager)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        /**
         * Every provider that is on reports to listener on the main thread, at most once per interval,
         * until the client disconnects; asking again for the same listener replaces its request.
         */
        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            LocationManager manager = locationManager(client);
            android.location.LocationListener earlier = registered.remove(listener);
            if (earlier != null) {
                manager.removeUpdates(earlier);
            }
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Updates stop only when one arrives after disconnecting; Play services stops
                    // them at the disconnect itself.
                    if (client.isConnected()) {
                        listener.onLocationChanged(location);
                    } else {
                        manager.removeUpdates(this);
                        registered.remove(listener, this);
                    }
                }
            };
            registered.put(listener, platformListener);
            // Providers switched on after this call never report to this listener.
            for (String provider : providersOn(manager)) {
                manager.requestLocationUpdates(provider, request.interval, 0f, platformListener, Looper.getMainLooper());
            }
        }
    }

    private static final class PlatformSettings implements SettingsApi {
        /**
         * Satisfied when a location provider is on (or nothing is asked); otherwise the resolution
         * opens the system's location settings.
         */
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                LocationSettingsRequest request) {
            Status status;
            // Only whether any request was added counts; the requests' intervals and priorities
            // are ignored, unlike Play services.
            if (request.requests.isEmpty() || !providersOn(locationManager(client)).isEmpty()) {
                status = new Status(CommonStatusCodes.SUCCESS);
            } else {
                Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                status = new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off",
                        PendingIntent.getActivity(client.getContext(), 0, settings, PendingIntent.FLAG_IMMUTABLE));
            }
            return new ReadyResult<>(new LocationSettingsResult(status));
        }
    }

    private static final class ReadyResult<R extends Result> extends PendingResult<R> {
        private final R result;

        ReadyResult(R result) {
            this.result = result;
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            MAIN_HANDLER.post(() -> callback.onResult(result));
        }
    }
}
