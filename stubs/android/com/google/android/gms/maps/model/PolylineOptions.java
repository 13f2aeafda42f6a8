// Stand-in for Google Maps' PolylineOptions: points, width and colour of a line to add.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private float width;
    private int color;

    public PolylineOptions add(LatLng... points) { this.points.addAll(Arrays.asList(points)); return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public List<LatLng> getPoints() { return points; }
}
