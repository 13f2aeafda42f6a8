package io.fabric.sdk.android;

// Stand-in for Fabric's Kit: a named add-on.
public abstract class Kit {
}
