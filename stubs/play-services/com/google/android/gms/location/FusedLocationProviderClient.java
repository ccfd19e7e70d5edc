/*
 * Stand-in for fused location's FusedLocationProviderClient (play-services-location): no fusing;
 * reads and listens to Android's LocationManager (GPS and network providers), so a test feeds fixes
 * with Robolectric's ShadowLocationManager. Tasks come from the real play-services-tasks library.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER
    };

    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of the GPS and network providers, or null when there is none. */
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            if (!hasProvider(provider)) {
                continue;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    /**
     * Listens on the GPS and network providers, at most one fix per request interval each; every
     * fix reaches the callback as a LocationResult holding that one fix. A callback that is already
     * registered is registered again with the new request. A null looper means the main looper.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback,
            Looper looper) {
        removeListeners(callback);
        Looper deliveryLooper = looper != null ? looper : Looper.getMainLooper();
        List<LocationListener> registered = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (!hasProvider(provider)) {
                continue;
            }
            LocationListener listener = new CallbackListener(callback);
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, deliveryLooper);
            registered.add(listener);
        }
        listeners.put(callback, registered);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListeners(callback);
        return Tasks.forResult(null);
    }

    private void removeListeners(LocationCallback callback) {
        List<LocationListener> registered = listeners.remove(callback);
        if (registered == null) {
            return;
        }
        for (LocationListener listener : registered) {
            locationManager.removeUpdates(listener);
        }
    }

    private boolean hasProvider(String provider) {
        return locationManager.getAllProviders().contains(provider);
    }

    /** Hands each fix of one provider to the app's callback. */
    private static final class CallbackListener implements LocationListener {

        private final LocationCallback callback;

        CallbackListener(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
