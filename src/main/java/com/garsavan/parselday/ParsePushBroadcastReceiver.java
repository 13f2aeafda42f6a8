/*
 * Extends the Parse push receiver. Each push is first handled by the parent class, then its data
 * payload is parsed as JSON and logged. Opening a push is passed to the parent and logged.
 */
package com.garsavan.parselday;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsePushBroadcastReceiver extends com.parse.ParsePushBroadcastReceiver {

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        super.onPushReceive(context, intent);
        Log.d("LOG", "Push Received...");
        String json = intent.getStringExtra("com.parse.Data");
        // A malformed payload throws JSONException, which is only printed, so the push already
        // handled by the parent is unaffected.
        try {
            JSONObject obj = new JSONObject(json);
            Log.d("LOG", "Received Object: " + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        super.onPushOpen(context, intent);
        Log.d("LOG", "On Push Opened...");
    }
}
