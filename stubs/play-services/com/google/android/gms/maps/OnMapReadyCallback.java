/* Stand-in for Google Maps' OnMapReadyCallback (play-services-maps): same one-method interface. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
