/*
 * onHandleIntent runs on the IntentService worker thread and obtains the push token, saves it in
 * DataPreferences and, when a login exists, posts it. It then records whether the server accepted
 * it and always broadcasts REGISTRATION_COMPLETE, so listeners hear back even on failure.
 */
package com.garsavan.parselday;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

/**
 * Gets the push token, stores it, posts it to the server for the logged-in courier and tells
 * Index through a local broadcast.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stays false unless the server answers with result true; any exception at any step leaves
        // it false.
        boolean sent = false;
        try {
            String token = InstanceID.getInstance(this)
                    .getToken(getPackageName(), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            DataPreferences dp = new DataPreferences(this);
            dp.setPushToken(token);
            // Without a stored login there is no auth to send, so the token is only saved locally.
            if (dp.getLoginAuth() != null) {
                RequestBody requestBody = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("auth", dp.getLoginAuth())
                        .addFormDataPart("token", token)
                        .build();
                Request request = new Request.Builder()
                        .url(General.URL_UPDATE_PUSH_TOKEN)
                        .post(requestBody)
                        .build();
                Response response = new OkHttpClient().newCall(request).execute();
                // A body without a boolean "result" throws JSONException, which the catch below
                // turns into sent = false.
                sent = new JSONObject(response.body().string()).getBoolean("result");
            }
        } catch (Exception e) {
            Log.d("LOG", "Failed to send token: " + e.getMessage());
        }
        // This flag lives in the default preferences, not the ParselDay file, so
        // DataPreferences.ClearAll does not reset it.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, sent).apply();
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
    }
}
