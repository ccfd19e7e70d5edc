/* Stand-in for Google Maps' BitmapDescriptor (play-services-maps): only remembers the drawable resource id. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor(resource 0x" + Integer.toHexString(resourceId) + ")";
    }
}
