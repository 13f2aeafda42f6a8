/*
 * Runs the app's home screen, which shows either a login form or a menu depending on the stored
 * registration flag, draws a map of job markers fetched from a web service, and keeps local Realm
 * data in step with the server. onCreate wires the button handlers, schedules a repeating Alarm
 * broadcast, pushes the stored push token for registered users and starts GCM registration.
 * onStart then switches the panels and calls setUpMapIfNeeded, which calls sendData once a
 * location is known. Each non-null sendData reply starts AsyncSyncUpload, and its onPostExecute
 * calls getListTugasForOffline to refresh the cached Tugas rows. Login, logout and a Login failed
 * reply all reset DataPreferences, the state that most steps read.
 */
package com.garsavan.parselday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garsavan.parselday.model.Signature;
import com.garsavan.parselday.model.Tugas;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Index extends FragmentActivity {
    /**
     * Stays null until setUpMapIfNeeded gets it from the map fragment; sendData does nothing while
     * it is null, so no markers, counters or sync happen without a map.
     */
    private GoogleMap mMap;
    /**
     * Supplies the endpoint URLs and the device IMEI sent with each request.
     */
    private General g;
    /**
     * Persisted login, location and token state, read by most methods here and reset by ClearAll
     * on logout, on login and on a Login failed reply.
     */
    private DataPreferences dp;
    /**
     * The login panel and the menu panel below are shown one at a time, switched by onStart and by
     * a Login failed reply in sendData.
     */
    private LinearLayout llLogin;
    private LinearLayout llMenu;
    private AQuery aq;
    /**
     * Created in initializeGCM from onCreate, which runs before onResume registers it and onPause
     * unregisters it, so it is never null at those points.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Passed as the request code to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        // AQuery is built first because General and DataPreferences are both constructed from its
        // context.
        aq = new AQuery(this);
        g = new General(aq.getContext());
        dp = new DataPreferences(aq.getContext());

        llLogin = (LinearLayout) findViewById(R.id.llLogin);
        llMenu = (LinearLayout) findViewById(R.id.llMenu);
        // AQuery binds each click to the public method of that name on the activity by reflection,
        // so renaming a handler below breaks its button at run time, not at compile time.
        aq.id(R.id.imageButton1).clicked(aq.getContext(), "imageButton1_clicked");
        aq.id(R.id.bRegister).clicked(aq.getContext(), "bRegister_Clicked");
        aq.id(R.id.bLogin).clicked(aq.getContext(), "bLogin_Clicked");
        aq.id(R.id.bKerjaan).clicked(aq.getContext(), "bKerjaan_Clicked");
        aq.id(R.id.bMinta).clicked(aq.getContext(), "bMinta_Clicked");
        aq.id(R.id.bTugas).clicked(aq.getContext(), "bTugas_Clicked");
        aq.id(R.id.bPendapatan).clicked(aq.getContext(), "bPendapatan_Clicked");

        // GPSTracker.location is static and shared, so a tracker is only built while no fix exists
        // yet; if canGetLocation is false, showSetting is called.
        if (GPSTracker.location == null) {
            GPSTracker gps = new GPSTracker(aq.getContext());
            if (!gps.canGetLocation()) {
                gps.showSetting();
            }
        }

        // Start alarm
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this, Alarm.class), 0);
        // The PendingIntent uses request code 0, an Alarm intent and flags 0, so a later onCreate
        // gets an equal PendingIntent back and AlarmManager replaces the old repeating alarm
        // instead of adding a second one.
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        int interval = 300000; // 5 minutes = 300*1000
        // The first broadcast fires right away, because the trigger time is the current wall
        // clock; RTC_WAKEUP wakes the device for each one.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pi);

        // Only a registered user sends the token update. The blocking OkHttp execute call runs on
        // a new thread because Android forbids network access on the main thread.
        if (dp.getRegister()) {
            Log.d("LOG", "onCerate() -> Token present: " + (dp.getPushToken() != null));
            // Send Update Token
            Runnable runnable = new Runnable() {
                public void run() {
                    OkHttpClient client = new OkHttpClient();

                    // The token is read when the thread runs, so it carries whatever value
                    // DataPreferences holds at that moment, along with the stored login auth.
                    final String token = dp.getPushToken();

                    RequestBody requestBody = new MultipartBuilder()
                            .type(MultipartBuilder.FORM)
                            .addFormDataPart("auth", dp.getLoginAuth())
                            .addFormDataPart("token", token)
                            .build();

                    Request request = new Request.Builder()
                            .url(g.URL_UPDATE_PUSH_TOKEN)
                            .post(requestBody)
                            .build();

                    try {
                        Response response = client.newCall(request).execute();
                        // The reply is only logged; a failure is logged and dropped, and the
                        // update is not retried until the next onCreate of a registered session.
                        Log.d("LOG", "Update Token: "+response.body().string());
                    } catch (Exception ex) {
                        Log.d("LOG", ex.getMessage() + "   ");
                        ex.printStackTrace();
                    }
                }
            };

            Thread mythread = new Thread(runnable);
            mythread.start();
        }

        initializeGCM();
    }

    private void initializeGCM() {
        // The receiver only logs whether the SENT_TOKEN_TO_SERVER flag in the default shared
        // preferences is set; it changes no state.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences.getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false);
                if (sentToken) {
                    Log.d("LOG", "Token sent!");
                } else {
                    Log.d("LOG", "Token not sent!");
                }
            }
        };

        // The registration service starts only when Play services are usable; checkPlayServices
        // may show a dialog or finish the activity instead.
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    /**
     * The logout item with id 100 is added only while registered; onMenuItemSelected matches that
     * same id, so both numbers must change together.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean b = super.onCreateOptionsMenu(menu);
        if(dp.getRegister())
            menu.add(Menu.NONE,100, Menu.NONE,"Keluar");
        return(b);
    }

    /**
     * Logout wipes every preference and starts a fresh Index before finishing this one, so the new
     * instance's onStart shows the login panel.
     */
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case 100:
                dp.ClearAll();
                startActivity(new Intent(this, Index.class));
                finish();
                return true;
        }

        return(super.onMenuItemSelected(featureId, item));
    }

    /**
     * onStart runs on each return to this screen, so a login or logout made elsewhere is reflected
     * in the panels before the map and job data refresh.
     */
    public void onStart() {
        super.onStart();

        if (dp.getRegister()) {
            llLogin.setVisibility(View.GONE);
            llMenu.setVisibility(View.VISIBLE);
        } else {
            llLogin.setVisibility(View.VISIBLE);
            llMenu.setVisibility(View.GONE);
        }

        setUpMapIfNeeded();
    }

    /**
     * Refresh button: reruns the map setup and, when a location exists, a new sendData request.
     */
    public void imageButton1_clicked(View button) {
        setUpMapIfNeeded();
    }

    public void bRegister_Clicked(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    public void bLogin_Clicked(View v) {
        // Only emptiness is checked, not format; for example, email "a@b" with an empty password
        // shows the toast and sends nothing.
        boolean email = (aq.id(R.id.tLoginEmail).getText().length() != 0);
        boolean password = (aq.id(R.id.tLoginPassword).getText().length() != 0);

        if (email && password) {
            sendDataLogin();
        } else {
            Toast.makeText(aq.getContext(), "Input semua data dengan benar", Toast.LENGTH_SHORT).show();
        }
    }

    public void bKerjaan_Clicked(View v) {
        startActivity(new Intent(this, ListKerjaan.class));
    }

    public void bMinta_Clicked(View v) {
        startActivity(new Intent(this, ListMinta.class));
    }

    public void bTugas_Clicked(View v) {
        startActivity(new Intent(this, ListTugas.class));
    }

    public void bPendapatan_Clicked(View v) {
        startActivity(new Intent(this, ListPendapatan.class));
    }

    /**
     * Posts the IMEI, the last stored latitude, longitude and accuracy, and the typed credentials
     * to the login endpoint; the callback either stores the session and restarts Index or shows an
     * error toast.
     */
    private void sendDataLogin() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", g.getDataIMEI());
        params.put("lat", dp.getCurrentLatitude());
        params.put("lon", dp.getCurrentLongitude());
        params.put("acc", dp.getCurrentAccuracy());

        params.put("email", aq.id(R.id.tLoginEmail).getText().toString());
        params.put("password", aq.id(R.id.tLoginPassword).getText().toString());

        // Call Web Service
        ProgressDialog pD = new ProgressDialog(aq.getContext());
        pD.setTitle("Loading...");
        // AQuery shows the progress dialog while the request runs and delivers the callback on the
        // UI thread, which is why it can touch views and start activities directly.
        aq.progress(pD).ajax(g.URL_LOGIN, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {
                    try {
                        Boolean result = json.getBoolean("result");
                        String message = json.getString("message");

                        // Only result true with message Success counts as a login. Result true
                        // with any other message shows the wrong-credentials toast, and result
                        // false reaches neither branch, so no toast appears.
                        if (result) {
                            if (message.equals("Success")) {

                                // The Realm file is deleted before the new account is stored, so
                                // cached Tugas and Signature rows of a previous user do not carry
                                // over.
                                cleanupRealmData();

                                // Clean Data Diri
                                String token = dp.getPushToken();
                                dp.ClearAll();
                                dp.setPushToken(token);

                                // These getString calls throw if a key is missing; because
                                // ClearAll has already run, such a reply leaves preferences
                                // cleared with the register flag unset and ends in the ERROR
                                // PARSING toast.
                                String nama = json.getString("nama");
                                String telpon = json.getString("telpon");
                                String foto = json.getString("foto");
                                String ktp = json.getString("ktp");
                                String sim = json.getString("sim");
                                String kendaraan = json.getString("kendaraan");
                                String auth = "";

                                // login_auth is optional; when it is absent an empty auth is
                                // stored and later sent as the auth field by sendData, the token
                                // update and the uploads.
                                if (json.has("login_auth"))
                                    auth = json.getString("login_auth");

                                dp.setRegister(true);
                                // The credentials are read again from the input fields, which
                                // still hold the values that were posted.
                                dp.setEmailLogin(aq.id(R.id.tLoginEmail).getText().toString());
                                dp.setPasswordLogin(aq.id(R.id.tLoginPassword).getText().toString());
                                dp.setNamaDepan(nama);
                                dp.setNomerHandphone(telpon);
                                dp.setLoginAuth(auth);

                                // Save Image To local storage
                                File target = getFileStreamPath("FOTO.jpg");
                                aq.download(g.URL_DATA_COURIER + foto, target, new AjaxCallback<File>() {
                                });

                                target = getFileStreamPath("KTP.jpg");
                                aq.download(g.URL_DATA_COURIER + ktp, target, new AjaxCallback<File>() {
                                });

                                target = getFileStreamPath("SIM.jpg");
                                aq.download(g.URL_DATA_COURIER + sim, target, new AjaxCallback<File>() {
                                });

                                target = getFileStreamPath("KENDARAAN.jpg");
                                aq.download(g.URL_DATA_COURIER + kendaraan, target, new AjaxCallback<File>() {
                                });

                                // Reload
                                startActivity(new Intent(aq.getContext(), Index.class));
                                finish();
                            } else {
                                Toast.makeText(aq.getContext(), "Email atau password salah", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.d("LOG", "JSON Message: " + json);
                        Toast.makeText(aq.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A null reply means the request or parsing failed at the transport level; the
                    // AjaxStatus code is shown as-is.
                    Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The default instance is opened only to read its configuration and is closed before
     * deleteRealm, because Realm refuses to delete a file while an instance of it is still open.
     */
    private void cleanupRealmData() {
        Realm realm = Realm.getInstance(getApplicationContext());
        RealmConfiguration config = realm.getConfiguration();
        realm.close();
        Realm.deleteRealm(config);
    }

    /**
     * getMap can return null while the map is not ready, and mMap then stays null, so a later call
     * from onStart or the refresh button tries again.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                setUpMap();
            }
        }

        // The location check repeats the one in onCreate; sendData runs only once the shared
        // GPSTracker fix exists, although it reads its coordinates from DataPreferences.
        if (GPSTracker.location == null) {
            GPSTracker gps = new GPSTracker(aq.getContext());
            if (!gps.canGetLocation()) {
                gps.showSetting();
            }
        } else {
            sendData();
        }
    }

    private void setUpMap() {
        // Turns on the built-in my-location layer and installs the marker tap handler once for the
        // lifetime of the map.
        mMap.setMyLocationEnabled(true);

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (!marker.getTitle().equals("Current")) {
                    Boolean register = dp.getRegister();
                    if (register) {
                        Intent intent = new Intent(aq.getContext(), ToDo.class);
                        intent.putExtra("action", "Job");
                        intent.putExtra("job", marker.getTitle());
                        startActivity(intent);
                    } else {
                        Toast.makeText(aq.getContext(), "Silakan login", Toast.LENGTH_LONG).show();
                    }
                }
                // Returning true consumes every tap, so the map never shows its default info
                // window or moves the camera for a marker.
                return true;
            }
        });
    }

    private void sendData() {
        // Clears old markers first, so each call redraws the full job list; the camera centres on
        // the stored location at zoom 12.
        if (mMap != null) {
            mMap.clear();

            LatLng loc = new LatLng(dp.getCurrentLatitude(), dp.getCurrentLongitude());
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 12));

            // The auth value stored at login identifies the session; the server's Login failed
            // message is handled below.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("imei", g.getDataIMEI());
            params.put("auth", dp.getLoginAuth());
            params.put("lat", dp.getCurrentLatitude());
            params.put("lon", dp.getCurrentLongitude());
            params.put("acc", dp.getCurrentAccuracy());

            // Call Web Service
            ProgressDialog pD = new ProgressDialog(aq.getContext());
            pD.setTitle("Loading...");
            aq.progress(pD).ajax(g.URL_JOB, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    if (json != null) {
                        // The offline sync starts for any non-null reply, before its contents are
                        // checked, so it also runs when the reply reports Login failed.
                        syncOfflineData();

                        try {
                            Boolean result = json.getBoolean("result");
                            String message = json.getString("message");
                            JSONArray rows = json.getJSONArray("rows");

                            // On Login failed the session is cleared and the panels swap in place,
                            // without a restart; the rows below are still drawn as markers.
                            if (message.equals("Login failed")) {
                                dp.ClearAll();
                                llLogin.setVisibility(View.VISIBLE);
                                llMenu.setVisibility(View.GONE);
                            } else {
                                // The counts are shown exactly as the server sends them; for
                                // example, kerjaan "3" makes the label Kerjaan (3).
                                String n_kerjaan = json.getString("kerjaan");
                                String n_minta = json.getString("minta");
                                String n_tugas = json.getString("tugas");

                                aq.id(R.id.bKerjaan).text("Kerjaan (" + n_kerjaan + ")");
                                aq.id(R.id.bMinta).text("Minta (" + n_minta + ")");
                                aq.id(R.id.bTugas).text("Tugas (" + n_tugas + ")");
                            }

                            // lat and lon arrive as strings and are parsed; a non-numeric value
                            // throws into the catch, keeping the markers already added for earlier
                            // rows.
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject loc = rows.getJSONObject(i);

                                String job = loc.getString("job");
                                Double lat = Double.parseDouble(loc.getString("lat"));
                                Double lon = Double.parseDouble(loc.getString("lon"));

                                mMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(lat, lon))
                                        .title(job)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_start))
                                );
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(aq.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                        Log.d("LOG", "Error:" + status.getCode());

                        // Only a network error falls back to the local Tugas count, shown as Tugas
                        // (n), with unknown totals shown as ???; other error codes leave the
                        // labels unchanged.
                        if (status.getCode() == AjaxStatus.NETWORK_ERROR) {
                            Realm realm = Realm.getInstance(getApplicationContext());
                            RealmQuery<Tugas> query = realm.where(Tugas.class);
                            long n_tugas = query.count();
                            realm.close();

                            aq.id(R.id.bKerjaan).text("Kerjaan (???)");
                            aq.id(R.id.bMinta).text("Minta (???)");
                            aq.id(R.id.bTugas).text("Tugas (" + n_tugas + ")");
                        }
                    }
                }
            });
        }
    }

    /**
     * The upload runs off the main thread; the empty string argument is not read by
     * doInBackground.
     */
    private void syncOfflineData() {
        new AsyncSyncUpload().execute("");
    }


    /**
     * Mirrors the server's to-do list into the local Tugas table: it deletes local rows the server
     * no longer lists, then updates or creates one row per server entry.
     */
    private void getListTugasForOffline() {

        // Call Web Service
        ProgressDialog pD = new ProgressDialog(aq.getContext());
        pD.setTitle("Loading...");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", g.getDataIMEI());
        params.put("auth", dp.getLoginAuth());

        aq.progress(pD).ajax(g.URL_LIST_TODO, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {

                    // The Realm opened on the UI thread is closed in the finally block on every
                    // path that opens it.
                    Realm realm = Realm.getInstance(getApplicationContext());

                    try {
                        Boolean result = json.getBoolean("result");

                        if (result) {
                            JSONArray rows = json.getJSONArray("rows");
                            Log.d("LOG", "Received " + rows.length() + " result(s)");
                            RealmQuery<Tugas> query;

                            // newResultQuery holds the server's shipment ids for the membership
                            // test in the deletion pass.
                            ArrayList<Integer> newResultQuery = new ArrayList<Integer>();
                            ArrayList<Integer> shipmentInDBs = new ArrayList<Integer>();

                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                int shipmentId = row.getInt("shipment_id");
                                Log.d("LOG", "Processing Shipment ID: " + shipmentId);
                                newResultQuery.add(shipmentId);
                                shipmentInDBs.add(shipmentId);
                            }

                            query = realm.where(Tugas.class);
                            RealmResults<Tugas> queryResultAll = query.findAll();

                            realm.beginTransaction();
                            Log.d("LOG", "Cleaning local cache from completed shipments");
                            // The loop runs backwards because removeFromRealm shrinks the live
                            // results. For local ids [5, 7, 9] and server ids [7], i=2 removes 9,
                            // i=1 keeps 7 and i=0 removes 5, and no entry is skipped.
                            for (int i = queryResultAll.size() - 1; i >= 0; i--) {
                                Tugas t = queryResultAll.get(i);

                                int thisShipmentId = t.getShipmentId();
                                Log.d("LOG", "Check is " + thisShipmentId + " in result(s)");
                                if (!newResultQuery.contains(t.getShipmentId())) {
                                    Log.d("LOG", thisShipmentId + " not found in result(s), deleting...");
                                    // The Object cast selects remove(Object) over remove(int
                                    // index); without it, id 5 would remove the element at index 5
                                    // instead of the value 5.
                                    shipmentInDBs.remove((Object) thisShipmentId);
                                    t.removeFromRealm();
                                    Log.d("LOG", thisShipmentId + " deleted");
                                }
                            }
                            // All deletions commit together in a single transaction before the
                            // update pass starts.
                            realm.commitTransaction();

                            Log.d("LOG", "Processing shipments results from API");
                            // Each server row is looked up by shipmentId and either updated or
                            // created, with one transaction per row.
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);

                                query = realm.where(Tugas.class);
                                query.equalTo("shipmentId", row.getInt("shipment_id"));
                                Tugas t = query.findFirst();

                                // Updating an existing row leaves its shipmentId, requestId and
                                // signature sync flags as they are; only new rows get their ids
                                // set.
                                if (t != null) {
                                    Log.d("LOG", "Found shipment id " + t.getShipmentId() + ".");
                                    realm.beginTransaction();
                                    t.setJobCode(row.getString("job"));
                                    // Item
                                    t.setItemName(row.getString("item"));
                                    // Origin
                                    t.setOriginVillage(row.getString("o_village"));
                                    t.setOriginAddress(row.getString("o_address"));
                                    t.setOriginCity(row.getString("o_city"));
                                    t.setOriginZIPCode(row.getString("o_zip"));
                                    t.setOriginContactName(row.getString("o_contact"));
                                    t.setOriginContactPhone(row.getString("o_phone"));
                                    t.setOriginLatitude(row.getDouble("o_lat"));
                                    t.setOriginLongitude(row.getDouble("o_lon"));
                                    // Destination
                                    t.setDestVillage(row.getString("d_village"));
                                    t.setDestAddress(row.getString("d_address"));
                                    t.setDestCity(row.getString("d_city"));
                                    t.setDestZIPCode(row.getString("d_zip"));
                                    t.setDestContactName(row.getString("d_contact"));
                                    t.setDestContactPhone(row.getString("d_phone"));
                                    t.setDestLatitude(row.getDouble("d_lat"));
                                    t.setDestLongitude(row.getDouble("d_lon"));
                                    // Dimension
                                    t.setLongDimension(row.getInt("l"));
                                    t.setWidthDimension(row.getInt("w"));
                                    t.setHeightDimension(row.getInt("h"));
                                    t.setWeightDimension(row.getInt("aw"));
                                    // Others
                                    t.setPrice(row.getDouble("price"));
                                    t.setStatus(row.getInt("status"));
                                    t.setDate(row.getString("tgl"));
                                    realm.commitTransaction();
                                } else {
                                    Log.d("LOG", "Not found shipment id " + row.getInt("shipment_id") + ".");
                                    realm.beginTransaction();
                                    // A new object gets both ids from the row before its other
                                    // fields, so later lookups by shipmentId and by jobCode can
                                    // find it.
                                    Tugas tugas = realm.createObject(Tugas.class);
                                    tugas.setShipmentId(row.getInt("shipment_id"));
                                    tugas.setRequestId(row.getInt("request_id"));
                                    tugas.setJobCode(row.getString("job"));
                                    // Item
                                    tugas.setItemName(row.getString("item"));
                                    // Origin
                                    tugas.setOriginVillage(row.getString("o_village"));
                                    tugas.setOriginAddress(row.getString("o_address"));
                                    tugas.setOriginCity(row.getString("o_city"));
                                    tugas.setOriginZIPCode(row.getString("o_zip"));
                                    tugas.setOriginContactName(row.getString("o_contact"));
                                    tugas.setOriginContactPhone(row.getString("o_phone"));
                                    tugas.setOriginLatitude(row.getDouble("o_lat"));
                                    tugas.setOriginLongitude(row.getDouble("o_lon"));
                                    // Destination
                                    tugas.setDestVillage(row.getString("d_village"));
                                    tugas.setDestAddress(row.getString("d_address"));
                                    tugas.setDestCity(row.getString("d_city"));
                                    tugas.setDestZIPCode(row.getString("d_zip"));
                                    tugas.setDestContactName(row.getString("d_contact"));
                                    tugas.setDestContactPhone(row.getString("d_phone"));
                                    tugas.setDestLatitude(row.getDouble("d_lat"));
                                    tugas.setDestLongitude(row.getDouble("d_lon"));
                                    // Dimension
                                    tugas.setLongDimension(row.getInt("l"));
                                    tugas.setWidthDimension(row.getInt("w"));
                                    tugas.setHeightDimension(row.getInt("h"));
                                    tugas.setWeightDimension(row.getInt("aw"));
                                    // Others
                                    tugas.setPrice(row.getDouble("price"));
                                    tugas.setStatus(row.getInt("status"));
                                    tugas.setDate(row.getString("tgl"));
                                    realm.commitTransaction();
                                }
                            }
                        } else {
                            Toast.makeText(aq.getContext(), "Silakan login", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A missing or mistyped key throws mid-transaction; cancelling lets the
                        // finally block close the Realm, while rows committed before the failure
                        // stay in place.
                        if (realm.isInTransaction()) realm.cancelTransaction();
                        Toast.makeText(aq.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show();
                    } finally {
                        realm.close();
                    }
                } else {
                    // A failed fetch leaves the local Tugas table as it was, which is what the
                    // network-error fallback in sendData counts.
                    Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Uploads each pending Signature with its two images, deletes the ones the server accepts and
     * marks their Tugas rows, then removes Tugas rows whose two signatures are both synced. It
     * uses its own Realm because Realm instances belong to the thread that opened them.
     */
    private class AsyncSyncUpload extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            Realm realm = Realm.getInstance(getApplicationContext());
            OkHttpClient client = new OkHttpClient();

            final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/jpeg");

            RealmQuery<Signature> query = realm.where(Signature.class);
            RealmResults<Signature> results = query.findAll();
            // false sorts descending by type, so all signatures of one type are uploaded before
            // those of the other.
            results.sort("type", false);
            // sig_t is fixed at the start, so the progress text counts against the original total
            // even as uploaded entries leave the results.
            int sig_c = 0, sig_t = results.size();
            for (int i = 0; i < results.size(); i++) {
                Signature s = results.get(i);

                sig_c++;
                String log = "1/2: Signature " + s.getType() + "...(" + sig_c + "/" + sig_t + ")";
                publishProgress(log);
                Log.d("LOG", log);

                // The images are expected under Downloads/ParselDay, named from type and job code;
                // for example, type POP and job J1 give CAM_POP_J1.jpg and SIGN_POP_J1.jpg.
                File file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ParselDay/CAM_" + s.getType() + "_" + s.getJobCode() + ".jpg");
                File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ParselDay/SIGN_" + s.getType() + "_" + s.getJobCode() + ".jpg");

                Log.d("LOG", "File1: " + ((file1.exists()) ? "E" : "N") + " -> " + file1.getAbsolutePath());
                Log.d("LOG", "File2: " + ((file2.exists()) ? "E" : "N") + " -> " + file2.getAbsolutePath());

                try {
                    RequestBody requestBody = new MultipartBuilder()
                            .type(MultipartBuilder.FORM)
                            .addFormDataPart("gambar1", file1.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, file1))
                            .addFormDataPart("gambar2", file2.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, file2))
                            .addFormDataPart("job", s.getJobCode())
                            .addFormDataPart("imei", g.getDataIMEI())
                            .addFormDataPart("auth", dp.getLoginAuth())
                            .addFormDataPart("lat", String.valueOf(s.getLatitude()))
                            .addFormDataPart("lon", String.valueOf(s.getLongitude()))
                            .addFormDataPart("acc", String.valueOf(s.getAccuracy()))
                            .addFormDataPart("tipe", s.getType())
                            .addFormDataPart("tanggal", s.getTanggal())
                            .addFormDataPart("pemberi", s.getPemberi())
                            .addFormDataPart("penerima", s.getPenerima())
                            .addFormDataPart("penandatangan", s.getPenandatangan())
                            .addFormDataPart("catatan", s.getCatatan())
                            .addFormDataPart("rate", String.valueOf(s.getRate()))
                            .build();

                    Request request = new Request.Builder()
                            .url(g.URL_UPLOAD_SIGNATURE)
                            .post(requestBody)
                            .build();
                    Response response = client.newCall(request).execute();

                    String body = response.body().string();
                    Log.d("LOG", s.getType() + " Resonse: " + body);
                    // An upload counts only when the HTTP status is a success and the JSON reply
                    // has result true; otherwise the thrown exception skips deletion, and the
                    // signature stays for a later run.
                    if (!response.isSuccessful() || !new JSONObject(body).getBoolean("result")) throw new IOException("Not uploaded: " + response.code());

                    // The matching Tugas is found by job code: type POP sets the POP flag, and any
                    // other type sets the POD flag. The signature is deleted in the same
                    // transaction.
                    realm.beginTransaction();
                    RealmQuery<Tugas> tugasQuery = realm.where(Tugas.class);
                    tugasQuery.equalTo("jobCode", s.getJobCode());
                    Tugas t = tugasQuery.findFirst();
                    if (t != null) {
                        if (s.getType().equals("POP")) {
                            t.setSignaturePOPSynced(true);
                        } else {
                            t.setSignaturePODSynced(true);
                        }
                    }
                    s.removeFromRealm();
                    realm.commitTransaction();
                    // The removed signature drops out of the live results, shifting the next entry
                    // into index i; the decrement makes the loop's increment land on it. With
                    // three entries, an accepted upload at i=0 sets i to -1 and the next pass
                    // reads the former second entry at 0.
                    i--;
                } catch (IOException ioe) {
                    // Failures are only logged; the loop continues with the next signature, and
                    // the failed one is retried on the next sync.
                    Log.d("LOG", "Error: " + ioe.getMessage());
                    ioe.printStackTrace();
                } catch (Exception e) {
                    Log.d("LOG", "Error: " + e.getMessage());
                    e.printStackTrace();
                }

                Log.d("LOG", "" + log + " -- done");
            }

            // Rows with both signature flags set are removed in a single transaction, iterating
            // backwards for the same live-results reason as above; a row the server still lists is
            // recreated by the next refresh.
            realm.beginTransaction();
            RealmQuery<Tugas> syncedQuery = realm.where(Tugas.class);
            syncedQuery.equalTo("signaturePOPSynced", true);
            syncedQuery.equalTo("signaturePODSynced", true);
            RealmResults<Tugas> results2 = syncedQuery.findAll();
            sig_c = 0;
            sig_t = results2.size();
            for (int i = results2.size() - 1; i >= 0; i--) {
                Tugas t = results2.get(i);

                sig_c++;
                publishProgress("2/2: Cleaning Cache...(" + sig_c + "/" + sig_t + ")");

                Log.d("LOG", "2/2: Cleaning Cache...(" + sig_c + "/" + sig_t + ")");
                t.removeFromRealm();
            }
            realm.commitTransaction();
            realm.close();
            return null;
        }

        /**
         * onPostExecute runs on the UI thread after doInBackground returns, and
         * getListTugasForOffline needs that thread for its progress dialog and toasts.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            getListTugasForOffline();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only super is called, so the strings passed to publishProgress reach the log but not the
         * screen.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The registration receiver listens only while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Returns true only when Play services report SUCCESS. A recoverable error shows the
     * resolution dialog; an unrecoverable one finishes the activity. Both return false, so
     * initializeGCM does not start the registration service.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("LOG", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }
}
