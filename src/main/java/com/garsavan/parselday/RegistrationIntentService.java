package com.garsavan.parselday;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

/**
 * Gets the push token, stores it and tells Index through a local broadcast.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean sent;
        try {
            String token = InstanceID.getInstance(this)
                    .getToken(getPackageName(), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            new DataPreferences(this).setPushToken(token);
            sent = true;
        } catch (Exception e) {
            Log.d("LOG", "Failed to get token: " + e.getMessage());
            sent = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, sent).apply();
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
    }
}
