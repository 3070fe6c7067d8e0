/*
 * A plain stand-in for the AMap map SDK, whose map is a native GL renderer that can't load here.
 * It draws no map; it keeps what it is given (markers, camera position, listeners) so the code
 * runs.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import java.util.List;

/** A marker on the map. At most one marker of a map shows its info window. */
public class Marker {

    private final List<Marker> markers;
    private final MarkerOptions options;
    private boolean infoWindowShown;
    private Point pixelPosition;

    /** markers: the map's markers, in drawing order, which this one belongs to. */
    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public String getTitle() {
        return options.title;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        for (Marker marker : markers) {
            marker.infoWindowShown = false;
        }
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        infoWindowShown = false;
        markers.remove(this);
    }

    /** Fixes the marker at a point of the screen instead of a place on the map. */
    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
    }

    /** Draws it above the other markers. */
    public void setToTop() {
        if (markers.remove(this)) {
            markers.add(this);
        }
    }
}
