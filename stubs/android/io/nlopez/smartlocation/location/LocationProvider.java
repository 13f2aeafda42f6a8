// Stand-in for SmartLocation's location provider contract.
package io.nlopez.smartlocation.location;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.location.config.LocationParams;

public interface LocationProvider {
    /**
     * The library's contract also has stop().
     */
    void start(OnLocationUpdatedListener listener, LocationParams params);
}
