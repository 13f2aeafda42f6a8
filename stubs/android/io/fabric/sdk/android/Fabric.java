// Stand-in for Fabric's setup call: nothing is sent anywhere, it only logs the kits.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d("Fabric", "Kit " + kit.getClass().getSimpleName() + " (stand-in, no reporting)");
        }
    }
}
