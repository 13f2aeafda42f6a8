package com.garsavan.parselday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the repeating alarm that Index sets: stores the current position, as PDApplication's
 * location listener does.
 */
public class Alarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (GPSTracker.location == null) {
            new GPSTracker(context.getApplicationContext());
        }
        if (GPSTracker.location != null) {
            DataPreferences dataPreferences = new DataPreferences(context);
            dataPreferences.setCurrentLatitude(GPSTracker.location.getLatitude());
            dataPreferences.setCurrentLongitude(GPSTracker.location.getLongitude());
            dataPreferences.setCurrentAccuracy(GPSTracker.location.getAccuracy());
        }
    }
}
