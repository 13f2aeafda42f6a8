// Stand-in for SmartLocation's fluent entry point; the provider does the work.
package io.nlopez.smartlocation;

import android.content.Context;
import io.nlopez.smartlocation.location.LocationProvider;
import io.nlopez.smartlocation.location.config.LocationParams;

public class SmartLocation {
    private LocationParams params = new LocationParams.Builder().build();
    private LocationProvider provider;

    public static SmartLocation with(Context context) { return new SmartLocation(); }
    public SmartLocation location() { return this; }
    public SmartLocation config(LocationParams params) { this.params = params; return this; }
    public SmartLocation provider(LocationProvider provider) { this.provider = provider; return this; }
    /**
     * Needs provider() first, while SmartLocation itself falls back to a default provider.
     */
    public void start(OnLocationUpdatedListener listener) { provider.start(listener, params); }
}
