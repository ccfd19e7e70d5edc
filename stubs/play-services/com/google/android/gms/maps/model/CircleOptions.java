/* Stand-in for Google Maps' CircleOptions (play-services-maps): a plain fluent holder; nothing is drawn, so colours and width are only taken. */
package com.google.android.gms.maps.model;

public final class CircleOptions {

    private LatLng center;
    private double radius;

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    LatLng getCenter() {
        return center;
    }

    double getRadius() {
        return radius;
    }
}
