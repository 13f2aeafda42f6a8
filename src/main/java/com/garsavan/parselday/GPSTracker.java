/*
 * Building an instance registers it as a listener with each enabled provider, GPS first and then
 * network. From their last known fixes it seeds the static location with the newest one, and every
 * later update simply overwrites it. Because location is static, all instances share one value,
 * and Alarm reads it directly. A first instance is therefore needed before location can be
 * non-null.
 */
package com.garsavan.parselday;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

/**
 * Follows the GPS and network providers and keeps the newest position in {@link #location}.
 */
public class GPSTracker implements LocationListener {
    /**
     * requestLocationUpdates takes milliseconds and metres: updates at most once a minute and only
     * after moving 10 m.
     */
    private static final long MIN_TIME = 60 * 1000;
    private static final float MIN_DISTANCE = 10;

    /**
     * Null until a provider supplies a fix; shared by every instance and by readers such as Alarm.
     */
    public static Location location;

    private Context context;
    private boolean canGetLocation;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            if (!lm.isProviderEnabled(provider)) {
                continue;
            }
            // Set before the permission check, so it turns true when any provider is enabled even
            // if the request then throws SecurityException.
            canGetLocation = true;
            try {
                lm.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
                Location last = lm.getLastKnownLocation(provider);
                // The strictly newer fix wins: a GPS fix at time 1000 is replaced by a network fix
                // at time 2000, but not by one at 1000 or earlier.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            } catch (SecurityException e) {
                // Without location permission the error is only logged and the loop moves on to
                // the next provider.
                Log.d("LOG", "No location permission: " + e.getMessage());
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public void showSetting() {
        // AlertDialog needs a context that can show windows, such as an Activity; Alarm builds its
        // tracker from the application context.
        new AlertDialog.Builder(context)
                .setTitle("Pengaturan GPS")
                .setMessage("GPS tidak aktif. Buka pengaturan lokasi?")
                .setPositiveButton("Pengaturan", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Batal", null)
                .show();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Overwrites regardless of provider, time or accuracy, so the last update to arrive wins.
        location = newLocation;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
