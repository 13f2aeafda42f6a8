// Stand-in for Google Play services' availability check: the services app is the device's, so it reports it present.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }

    // 1 missing, 2 update required, 3 disabled: the user can fix these.
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Layanan Google Play tidak tersedia").create();
    }
}
