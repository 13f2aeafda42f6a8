// Stand-in for SmartLocation's accuracy levels.
package io.nlopez.smartlocation.location.config;

public enum LocationAccuracy {
    HIGH, MEDIUM, LOW, LOWEST
}
