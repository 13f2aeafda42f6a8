// Stand-in for SmartLocation's LocationParams: accuracy, minimum distance (m) and interval (ms).
package io.nlopez.smartlocation.location.config;

public class LocationParams {
    /**
     * Kept without a getter, so no provider here can act on accuracy.
     */
    private LocationAccuracy accuracy = LocationAccuracy.MEDIUM;
    private float distance;
    private long interval = 60 * 1000;

    public float getDistance() { return distance; }
    public long getInterval() { return interval; }

    public static class Builder {
        private final LocationParams params = new LocationParams();

        public Builder setAccuracy(LocationAccuracy accuracy) { params.accuracy = accuracy; return this; }
        public Builder setDistance(float distance) { params.distance = distance; return this; }
        public Builder setInterval(long interval) { params.interval = interval; return this; }
        public LocationParams build() { return params; }
    }
}
