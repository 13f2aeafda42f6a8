package io.nlopez.smartlocation.location.config;

// Stand-in for SmartLocation's accuracy levels.
public enum LocationAccuracy {
    HIGH, MEDIUM, LOW, LOWEST
}
