// Stand-in for Google Maps' Marker: a placed marker's position and title.
package com.google.android.gms.maps.model;

public class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
}
