// Stand-in for Google Maps' Polyline: a drawn line's points.
package com.google.android.gms.maps.model;

import java.util.List;

public class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) { points = options.getPoints(); }
    public List<LatLng> getPoints() { return points; }
}
