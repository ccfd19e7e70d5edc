/* Stand-in for fused location's LocationCallback (play-services-location): an abstract class the app overrides. */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
