package io.nlopez.smartlocation;

import android.location.Location;

// Stand-in for SmartLocation's update callback.
public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
