/* Stand-in for Google Maps' Circle (play-services-maps): draws nothing; keeps centre and radius and can take itself off its map. */
package com.google.android.gms.maps.model;

public final class Circle {

    private final LatLng center;
    private final double radius;
    private final Runnable onRemove;

    /** Made by the GoogleMap stand-in; onRemove takes the circle off that map. */
    public Circle(CircleOptions options, Runnable onRemove) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.onRemove = onRemove;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        onRemove.run();
    }
}
