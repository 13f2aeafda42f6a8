// Stand-in for Fabric's Kit: a named add-on.
package io.fabric.sdk.android;

public abstract class Kit {
}
