// Stand-in for SmartLocation's Play-services-with-fallback provider: always the fallback, LocationManager updates.
package io.nlopez.smartlocation.location.providers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.location.LocationProvider;
import io.nlopez.smartlocation.location.config.LocationParams;

public class LocationGooglePlayServicesWithFallbackProvider implements LocationProvider {
    private final Context context;

    public LocationGooglePlayServicesWithFallbackProvider(Context context) { this.context = context; }

    @Override
    public void start(OnLocationUpdatedListener listener, LocationParams params) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener updates = listener::onLocationUpdated;
        Location last = null;
        // Unlike SmartLocation, which chooses its source from the accuracy in params, this stub
        // asks both GPS and network for updates and never reads that accuracy.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location known = lm.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                if (lm.isProviderEnabled(provider)) {
                    lm.requestLocationUpdates(provider, params.getInterval(), params.getDistance(), updates,
                            Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                Log.w("SmartLocation", "No location permission for " + provider, e);
            }
        }
        if (last != null) {
            listener.onLocationUpdated(last);
        }
    }
}
