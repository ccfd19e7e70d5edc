/* Stand-in for Google Maps' Circle (play-services-maps): draws nothing; keeps centre, radius and fill colour and can take itself off its map. */
package com.google.android.gms.maps.model;

public final class Circle {

    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private final Runnable onRemove;

    /** Made by the GoogleMap stand-in; onRemove takes the circle off that map. */
    public Circle(CircleOptions options, Runnable onRemove) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.fillColor = options.getFillColor();
        this.onRemove = onRemove;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        onRemove.run();
    }
}
