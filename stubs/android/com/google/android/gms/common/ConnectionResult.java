// Stand-in for Google Play services' ConnectionResult: the success code only.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
