/* Stand-in for Google Maps' BitmapDescriptor (play-services-maps): nothing is drawn, so it only stands for the drawable resource. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
