/*
 * Holds the server endpoint addresses as constants, all built from one base address. The instance
 * methods need the Context given to the constructor: one reads the device id and one builds text
 * cells. Two pure geometry helpers compute distance and initial bearing between two coordinate
 * pairs.
 */
package com.garsavan.parselday;

import android.content.Context;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Server addresses and small helpers shared by the screens: device id, distance, bearing and
 * text cells.
 */
public class General {
    /**
     * Every endpoint is this base plus a path, so changing the base moves all of them together.
     */
    public static final String URL_SERVER = "http://localhost:8080/";
    public static final String URL_LOGIN = URL_SERVER + "login";
    public static final String URL_REGISTER = URL_SERVER + "register";
    public static final String URL_JOB = URL_SERVER + "job";
    public static final String URL_LIST_JOB = URL_SERVER + "list_job";
    public static final String URL_LIST_REQUEST = URL_SERVER + "list_request";
    public static final String URL_LIST_TODO = URL_SERVER + "list_todo";
    public static final String URL_LIST_INCOME = URL_SERVER + "list_income";
    public static final String URL_DETAIL_JOB = URL_SERVER + "detail_job";
    public static final String URL_REQUEST_JOB = URL_SERVER + "request_job";
    public static final String URL_CANCEL_JOB = URL_SERVER + "cancel_job";
    public static final String URL_UPLOAD_SIGNATURE = URL_SERVER + "upload_signature";
    public static final String URL_UPDATE_PUSH_TOKEN = URL_SERVER + "update_push_token";
    /**
     * Only this endpoint ends in '/', so a further path segment can be appended to it.
     */
    public static final String URL_DATA_COURIER = URL_SERVER + "data_courier/";

    /**
     * The distance result is in the same unit as this radius, kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6371;

    private Context context;

    public General(Context context) {
        this.context = context;
    }

    public String getDataIMEI() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device id needs the READ_PHONE_STATE permission.
        return tm.getDeviceId();
    }

    /**
     * Great-circle (haversine) distance in km, rounded to two decimals.
     */
    public double getDistanceFromLatLonInKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // The atan2 form of the haversine stays numerically stable for both very close and nearly
        // opposite points.
        double d = EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Rounds to hundredths: 3.14159 becomes 314.159, Math.round gives 314, and dividing by
        // 100.0 yields 3.14.
        return Math.round(d * 100) / 100.0;
    }

    /**
     * Initial bearing in degrees clockwise from north, from point 1 to point 2.
     */
    public double degree(double lon1, double lon2, double lat1, double lat2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLon);
        // atan2 returns -180 to 180 degrees; adding 360 and taking the remainder maps this to 0 to
        // 360, so -90 (due west) becomes 270.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    public TextView tvData(String text, LinearLayout.LayoutParams lp, Boolean bold) {
        TextView tvNew = new TextView(context);
        tvNew.setText(text);
        tvNew.setLayoutParams(lp);
        // bold is unboxed here, so it must not be null.
        if (bold) {
            tvNew.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return tvNew;
    }
}
