/*
 * Shows the courier's shipment list. On every start, and on each refresh, it posts the device IMEI
 * and the stored auth value to the list endpoint. It then syncs the returned rows into the local
 * Realm store of Tugas objects and rebuilds llData with one card per shipment. Cached shipments
 * missing from the reply are deleted, existing ones are updated in place and new ones are created.
 * If the request fails with a network error, the cards are rebuilt from the Realm cache instead.
 * In all three paths llDataToDo builds each card from the row's status and the position captured
 * by sendData, and status-4 cards are appended after all others.
 */
package com.garsavan.parselday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.garsavan.parselday.model.Tugas;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requires a registered user: onStart finishes the activity otherwise, and a false result from the
 * server clears preferences and sends the user to Index.
 */
public class ListTugas extends Activity {
    /**
     * Set in `onCreate`. Callbacks and row builders use this activity's context and `llData`.
     */
    private AQuery ajaxQuery;
    /**
     * Container for the shipment cards; every rebuild calls removeAllViews first, so cards never
     * pile up across refreshes.
     */
    private LinearLayout llData;

    private DataPreferences dataPreferences;
    private General general;

    /**
     * These params objects are shared. setLayoutParams keeps the reference, so editing one of them
     * changes every view that uses it. The widths in a card row add to 1.0: 0.30 + 0.40 + 0.20 +
     * 0.10 for label, village, distance and arrow. lp00 is the full-width, 1-pixel divider, and
     * lp01 also fixes the arrow column at 30 pixels high.
     */
    private LinearLayout.LayoutParams lp00 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    private LinearLayout.LayoutParams lp01 = new LinearLayout.LayoutParams(0, 30, 0.10f);
    private LinearLayout.LayoutParams lp02 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.20f);
    private LinearLayout.LayoutParams lp25 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);
    private LinearLayout.LayoutParams lp03 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.30f);
    private LinearLayout.LayoutParams lp04 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.40f);
    private LinearLayout.LayoutParams lp50 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.50f);

    /**
     * Reference point for the pickup distance and arrow. It is 0.0 until the first sendData and is
     * copied from preferences at the start of each call, so all cards from one reply share one
     * position.
     */
    private Double c_lat = 0.0;
    private Double c_lon = 0.0;


    /**
     * Decoded once in onCreate; llDataToDo draws a rotated copy per card, never these bitmaps
     * themselves.
     */
    private Bitmap imgGrey;
    private Bitmap imgOrange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list2);

        ajaxQuery   = new AQuery(this);

        general = new General(ajaxQuery.getContext());
        dataPreferences = new DataPreferences(ajaxQuery.getContext());

        imgGrey = BitmapFactory.decodeResource(this.getResources(), R.drawable.arrow_grey);
        imgOrange = BitmapFactory.decodeResource(this.getResources(), R.drawable.arrow_orange);

        // AQuery binds this click by method name, so ibRefresh_clicked must stay public, keep that
        // exact name and take a single View.
        ajaxQuery.id(R.id.ibRefresh).clicked(ajaxQuery.getContext(), "ibRefresh_clicked");


        llData = (LinearLayout)findViewById(R.id.llData);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The logout item exists only while registered; its id 100 is matched in
        // onMenuItemSelected.
        if (dataPreferences.getRegister()) {
            menu.add(Menu.NONE, 100, Menu.NONE, "Keluar");
        }
        return result;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case 100:
                // Logout clears the stored preferences and closes the list; no request is sent to
                // the server.
                dataPreferences.ClearAll();

                finish();

                return true;
        }

        return super.onMenuItemSelected(featureId, item);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so the list is refetched whenever the
        // activity becomes visible, not only when it is created.
        if(!dataPreferences.getRegister()){
            finish();
        } else {
            sendData();
        }
    }

    /**
     * Target of the name-based click binding set up in onCreate.
     */
    public void ibRefresh_clicked(View v) {
        sendData();
    }

    /**
     * The request is asynchronous. The AQuery callback runs on the UI thread, which is why it can
     * change llData directly.
     */
    private void sendData() {
        // Snapshot taken before the request. Cards built from this reply, or from the offline
        // cache, use these values even if a newer location arrives in the meantime.
        c_lat = dataPreferences.getCurrentLatitude();
        c_lon = dataPreferences.getCurrentLongitude();

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("imei", general.getDataIMEI());
        params.put("auth", dataPreferences.getLoginAuth());

        ProgressDialog pd = new ProgressDialog(ajaxQuery.getContext());
        pd.setTitle("Loading...");

        ajaxQuery.progress(pd).ajax(General.URL_LIST_TODO, params, JSONObject.class,
            new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {

                    // A null json means the request or its JSON parsing failed, and status carries
                    // the code used in the else branch.
                    if (json != null) {
                        // This instance is closed in the finally block, whatever the outcome.
                        Realm realm = Realm.getInstance(getApplicationContext());

                        try {
                            Boolean result = json.getBoolean("result");
                            if (result) {
                                RealmResults<Tugas> queryResultAll;
                                RealmQuery<Tugas> querySingle;
                                RealmQuery<Tugas> query = realm.where(Tugas.class);
                                ArrayList<Integer> newResultQuery = new ArrayList<Integer>();
                                ArrayList<Integer> shipmentInDBs = new ArrayList<Integer>();
                                Tugas t;
                                JSONArray rows;
                                int i;

                                // The list is cleared before any row is parsed. If a later row
                                // fails, only the cards built before it stay visible.
                                llData.removeAllViews();

                                rows = json.getJSONArray("rows");
                                Log.d("LOG", "Received " + rows.length() + " result(s)");

                                //Compare between DB result and new results
                                for(i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    int shipmentId = row.getInt("shipment_id");

                                    Log.d("LOG", "Processing Shipment ID: "+shipmentId);

                                    //It is the one that will on DBs
                                    newResultQuery.add(shipmentId);
                                    shipmentInDBs.add(shipmentId);
                                }

                                //Deleting shipment data if not within result(s)
                                queryResultAll = query.findAll();
                                // All stale deletions share this one transaction.
                                realm.beginTransaction();
                                Log.d("LOG", "Cleaning local cache from completed shipments");
                                // Walks from the last index down, so removing an object from the
                                // live results cannot shift an index not yet visited. With cached
                                // ids 5, 7 and 9 and reply ids [7, 9], only 5 is removed.
                                for (i = queryResultAll.size() - 1; i >= 0; i--) {
                                    //Get Resultset
                                    t = queryResultAll.get(i);
                                    //Get ShipmentID to variable
                                    int thisShipmentId = t.getShipmentId();
                                    //Is it not within new Resultset?
                                    Log.d("LOG", "Check is "+thisShipmentId+" in result(s)");
                                    if(!newResultQuery.contains(thisShipmentId)){
                                        Log.d("LOG", thisShipmentId+" noat found in result(s), deleting...");
                                        //Remove from DB
                                        shipmentInDBs.remove(Integer.valueOf(thisShipmentId));
                                        t.removeFromRealm();
                                        Log.d("LOG", thisShipmentId+" deleted");
                                    }
                                }
                                realm.commitTransaction();

                                // Status-4 cards are held here and appended after the loop, so
                                // they sit below every other card, in reply order.
                                ArrayList<LinearLayout> listDataStatus4 = new ArrayList<LinearLayout>();
                                Log.d("LOG", "Processing shipments results from API");
                                // Second pass looks up each row by shipmentId, then updates or
                                // creates the record in a transaction of its own. A failure on one
                                // row therefore leaves the earlier rows committed.
                                for(i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);

                                    querySingle = realm.where(Tugas.class);
                                    querySingle.equalTo("shipmentId", row.getInt("shipment_id"));
                                    t = querySingle.findFirst();

                                    // Existing record: every field except shipmentId and requestId
                                    // is overwritten from the row.
                                    if (t != null) {
                                        Log.d("LOG", "Found shipment id " + t.getShipmentId() + ".");

                                        realm.beginTransaction();
                                            // Each JSON getter throws on a missing key or a value
                                            // it cannot convert; the catch below then cancels this
                                            // open transaction.
                                            t.setJobCode(row.getString("job"));
                                            t.setItemName(row.getString("item"));
                                            t.setOriginVillage(row.getString("o_village"));
                                            t.setOriginAddress(row.getString("o_address"));
                                            t.setOriginCity(row.getString("o_city"));
                                            t.setOriginZIPCode(row.getString("o_zip"));
                                            t.setOriginContactName(row.getString("o_contact"));
                                            t.setOriginContactPhone(row.getString("o_phone"));
                                            t.setOriginLatitude(row.getDouble("o_lat"));
                                            t.setOriginLongitude(row.getDouble("o_lon"));
                                            t.setDestVillage(row.getString("d_village"));
                                            t.setDestAddress(row.getString("d_address"));
                                            t.setDestCity(row.getString("d_city"));
                                            t.setDestZIPCode(row.getString("d_zip"));
                                            t.setDestContactName(row.getString("d_contact"));
                                            t.setDestContactPhone(row.getString("d_phone"));
                                            t.setDestLatitude(row.getDouble("d_lat"));
                                            t.setDestLongitude(row.getDouble("d_lon"));
                                            t.setLongDimension(row.getInt("l"));
                                            t.setWidthDimension(row.getInt("w"));
                                            t.setHeightDimension(row.getInt("h"));
                                            t.setWeightDimension(row.getInt("aw"));
                                            t.setPrice(row.getDouble("price"));
                                            t.setStatus(row.getInt("status"));
                                            t.setDate(row.getString("tgl"));

                                            // The card is built inside the transaction, from the
                                            // values just set.
                                            LinearLayout ll = llDataToDo(t.getJobCode(),
                                                    t.getOriginVillage(),
                                                    t.getDestVillage(),
                                                    t.getPrice(),
                                                    t.getOriginLatitude(),
                                                    t.getOriginLongitude(),
                                                    t.getLongDimension(),
                                                    t.getWidthDimension(),
                                                    t.getHeightDimension(),
                                                    t.getWeightDimension(),
                                                    t.getDestLatitude(),
                                                    t.getDestLongitude(),
                                                    t.getStatus()
                                            );

                                            // Status-4 cards wait in listDataStatus4; all others
                                            // go straight into llData in reply order.
                                            if(t.getStatus() != 4){
                                                llData.addView(ll);
                                            } else {
                                                listDataStatus4.add(ll);
                                            }

                                        realm.commitTransaction();
                                    } else {
                                        Log.d("LOG", "Not found shipment id "+row.getInt("shipment_id")+".");

                                        realm.beginTransaction();
                                        // New record: the same fields as the update path, plus
                                        // shipmentId and requestId, which that path never changes.
                                        Tugas tugas = realm.createObject(Tugas.class);
                                            tugas.setShipmentId(row.getInt("shipment_id"));
                                            tugas.setRequestId(row.getInt("request_id"));
                                            tugas.setJobCode(row.getString("job"));
                                            tugas.setItemName(row.getString("item"));
                                            tugas.setOriginVillage(row.getString("o_village"));
                                            tugas.setOriginAddress(row.getString("o_address"));
                                            tugas.setOriginCity(row.getString("o_city"));
                                            tugas.setOriginZIPCode(row.getString("o_zip"));
                                            tugas.setOriginContactName(row.getString("o_contact"));
                                            tugas.setOriginContactPhone(row.getString("o_phone"));
                                            tugas.setOriginLatitude(row.getDouble("o_lat"));
                                            tugas.setOriginLongitude(row.getDouble("o_lon"));
                                            tugas.setDestVillage(row.getString("d_village"));
                                            tugas.setDestAddress(row.getString("d_address"));
                                            tugas.setDestCity(row.getString("d_city"));
                                            tugas.setDestZIPCode(row.getString("d_zip"));
                                            tugas.setDestContactName(row.getString("d_contact"));
                                            tugas.setDestContactPhone(row.getString("d_phone"));
                                            tugas.setDestLatitude(row.getDouble("d_lat"));
                                            tugas.setDestLongitude(row.getDouble("d_lon"));
                                            tugas.setLongDimension(row.getInt("l"));
                                            tugas.setWidthDimension(row.getInt("w"));
                                            tugas.setHeightDimension(row.getInt("h"));
                                            tugas.setWeightDimension(row.getInt("aw"));
                                            tugas.setPrice(row.getDouble("price"));
                                            tugas.setStatus(row.getInt("status"));
                                            tugas.setDate(row.getString("tgl"));

                                            LinearLayout ll = llDataToDo(tugas.getJobCode(),
                                                    tugas.getOriginVillage(),
                                                    tugas.getDestVillage(),
                                                    tugas.getPrice(),
                                                    tugas.getOriginLatitude(),
                                                    tugas.getOriginLongitude(),
                                                    tugas.getLongDimension(),
                                                    tugas.getWidthDimension(),
                                                    tugas.getHeightDimension(),
                                                    tugas.getWeightDimension(),
                                                    tugas.getDestLatitude(),
                                                    tugas.getDestLongitude(),
                                                    tugas.getStatus()
                                            );

                                            if(tugas.getStatus() != 4){
                                                llData.addView(ll);
                                            } else {
                                                listDataStatus4.add(ll);
                                            }

                                        realm.commitTransaction();
                                    }
                                }
                                // Deferred status-4 cards are appended last.
                                for(i = 0; i < listDataStatus4.size(); i++) {
                                    llData.addView(listDataStatus4.get(i));
                                }
                            } else {
                                // A false result is treated as a lost login: preferences are
                                // cleared, Index is opened and this activity ends.
                                Toast.makeText(ajaxQuery.getContext(), "Silakan login", Toast.LENGTH_LONG).show();

                                dataPreferences.ClearAll();

                                startActivity(new Intent(ajaxQuery.getContext(), Index.class));

                                finish();
                            }
                        } catch (Exception e) {
                            // Any parse or Realm error lands here. Cancelling discards only the
                            // row being written, since earlier rows were already committed.
                            e.printStackTrace();
                            if (realm.isInTransaction()) realm.cancelTransaction();
                            Toast.makeText(ajaxQuery.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show();
                        } finally {
                            // Runs for both result branches and after errors, releasing the
                            // instance opened above.
                            realm.close();
                        }
                    } else {
                        // The code is shown for every failure. The cache is used only for a
                        // network error; for any other code the current cards stay as they are.
                        Toast.makeText(ajaxQuery.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();

                        if(status.getCode() == AjaxStatus.NETWORK_ERROR){
                            int i;
                            llData.removeAllViews();

                            // Offline rebuild reads every cached Tugas in store order and keeps
                            // the rule that status-4 cards go last. It only reads, so no
                            // transaction is opened.
                            Realm realm = Realm.getInstance(getApplicationContext());
                            RealmQuery<Tugas> query = realm.where(Tugas.class);
                            RealmResults<Tugas> results = query.findAll();

                            ArrayList<LinearLayout> listDataStatus4 = new ArrayList<LinearLayout>();

                            for (Tugas t : results) {
                                String  job         = t.getJobCode();
                                String  o_village   = t.getOriginVillage();
                                String  d_village   = t.getDestVillage();
                                Double  price       = t.getPrice();
                                Double  o_lat       = t.getOriginLatitude();
                                Double  o_lon       = t.getOriginLongitude();
                                int     l           = t.getLongDimension();
                                int     w           = t.getWidthDimension();
                                int     h           = t.getHeightDimension();
                                int     aw          = t.getWeightDimension();
                                Double  d_lat       = t.getDestLatitude();
                                Double  d_lon       = t.getDestLongitude();
                                int     todo        = t.getStatus();

                                LinearLayout ll = llDataToDo(job,
                                        o_village,
                                        d_village,
                                        price,
                                        o_lat,
                                        o_lon,
                                        l,
                                        w,
                                        h,
                                        aw,
                                        d_lat,
                                        d_lon,
                                        todo
                                );
                                if(t.getStatus() != 4){
                                    llData.addView(ll);
                                } else {
                                    listDataStatus4.add(ll);
                                }
                            }

                            for(i = 0; i < listDataStatus4.size(); i++) {
                                llData.addView(listDataStatus4.get(i));
                            }

                            // Closed only after the loop, because the loop reads fields from live
                            // Realm objects.
                            realm.close();
                        }
                    }
                }
            }
        );
    }

    private LinearLayout llDataToDo(String data,
                                    String o_village,
                                    String d_village,
                                    Double price,
                                    Double o_lat,
                                    Double o_lon,
                                    int length,
                                    int width,
                                    int height,
                                    int weight,
                                    Double d_lat,
                                    Double d_lon,
                                    int todo) {
        // Final copy so the card's click listener can capture the job code.
        final String JobNo = data;

        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setGroupingSeparator(' ');

        LinearLayout hLinear01 = new LinearLayout(ajaxQuery.getContext());
            hLinear01.setGravity(Gravity.CENTER_VERTICAL);
            hLinear01.setOrientation(LinearLayout.HORIZONTAL);
        if(todo == 2){
            TextView tvGet = new TextView(ajaxQuery.getContext());
            tvGet.setText("Ambil");
            tvGet.setLayoutParams(lp03);
            tvGet.setTypeface(Typeface.DEFAULT_BOLD);

            TextView tvOrigin = new TextView(ajaxQuery.getContext());
            tvOrigin.setText(o_village);
            tvOrigin.setLayoutParams(lp04);
            tvOrigin.setTypeface(Typeface.DEFAULT_BOLD);

            TextView tvDistance01 = new TextView(ajaxQuery.getContext());
            // Distance from the snapshot position (c_lat, c_lon) to the origin.
            tvDistance01.setText(general.getDistanceFromLatLonInKm(c_lat, c_lon, o_lat, o_lon) + " Km");
            tvDistance01.setLayoutParams(lp02);
            tvDistance01.setGravity(Gravity.END);
            tvDistance01.setTypeface(Typeface.DEFAULT_BOLD);

            Matrix m01 = new Matrix();
            // general.degree is called as (lon1, lon2, lat1, lat2), here from the reference point
            // to the origin. The grey arrow is copied with that rotation and with filtering on.
            m01.postRotate((float) general.degree(c_lon, o_lon, c_lat, o_lat));
            Bitmap imgOrigin = Bitmap.createBitmap(imgGrey, 0, 0, imgGrey.getWidth(), imgGrey.getHeight(), m01, true);

            ImageView ivOrigin = new ImageView(ajaxQuery.getContext());
            ivOrigin.setImageBitmap(imgOrigin);
            ivOrigin.setLayoutParams(lp01);
            ivOrigin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Tapping the arrow opens whatever app handles a maps link, with the origin as
                    // destination.
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?daddr=" + String.valueOf(o_lat) + "," + String.valueOf(o_lon))
                    );
                    startActivity(intent);
                }
            });

            hLinear01.addView(tvGet);
            hLinear01.addView(tvOrigin);
            hLinear01.addView(tvDistance01);
            hLinear01.addView(ivOrigin);
        }

        TextView tvSend = new TextView(ajaxQuery.getContext());
        tvSend.setText("Kirim");
        tvSend.setLayoutParams(lp03);

        TextView tvDestination = new TextView(ajaxQuery.getContext());
        tvDestination.setText(d_village);
        tvDestination.setLayoutParams(lp04);

        TextView tvDistance02 = new TextView(ajaxQuery.getContext());
        // Route length from origin to destination, not from the current position.
        tvDistance02.setText(general.getDistanceFromLatLonInKm(o_lat, o_lon, d_lat, d_lon) + " Km");
        tvDistance02.setLayoutParams(lp02);
        tvDistance02.setGravity(Gravity.END);

        if(todo == 3){
            tvSend.setTypeface(Typeface.DEFAULT_BOLD);
            tvDestination.setTypeface(Typeface.DEFAULT_BOLD);
            tvDistance02.setTypeface(Typeface.DEFAULT_BOLD);
        }

        Matrix m02 = new Matrix();
        // The arrow points from origin to destination, using the same argument order as the pickup
        // arrow.
        m02.postRotate((float) general.degree(o_lon, d_lon, o_lat, d_lat));
        Bitmap imgDestination = Bitmap.createBitmap(imgOrange, 0, 0, imgOrange.getWidth(), imgOrange.getHeight(), m02, true);

        ImageView ivDestination = new ImageView(ajaxQuery.getContext());
        ivDestination.setImageBitmap(imgDestination);
        ivDestination.setLayoutParams(lp01);
        ivDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(
                        android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr="+String.valueOf(d_lat)+","+String.valueOf(d_lon))
                );
                startActivity(intent);
            }
        });

        LinearLayout hLinear02 = new LinearLayout(ajaxQuery.getContext());
            hLinear02.setGravity(Gravity.CENTER_VERTICAL);
            hLinear02.setOrientation(LinearLayout.HORIZONTAL);
            hLinear02.addView(tvSend);
            hLinear02.addView(tvDestination);
            hLinear02.addView(tvDistance02);
            hLinear02.addView(ivDestination);

        TextView tvJobNo = new TextView(ajaxQuery.getContext());
        tvJobNo.setText(JobNo);
        tvJobNo.setLayoutParams(lp03);

        TextView tvVolume = new TextView(ajaxQuery.getContext());
        // For example, 30, 20 and 10 give "30x20x10 Cm".
        tvVolume.setText(length+"x"+width+"x"+height+" Cm");
        tvVolume.setLayoutParams(lp04);

        TextView tvWeight = new TextView(ajaxQuery.getContext());
        tvWeight.setText(weight+" Kg");
        tvWeight.setLayoutParams(lp02);
        tvWeight.setGravity(Gravity.END);

        // Blank cell with the arrow column's params, so this row's columns line up with the rows
        // above.
        TextView tvEmpty = new TextView(ajaxQuery.getContext());
        tvEmpty.setLayoutParams(lp01);

        LinearLayout hLinear03 = new LinearLayout(ajaxQuery.getContext());
            hLinear03.setGravity(Gravity.CENTER_VERTICAL);
            hLinear03.setOrientation(LinearLayout.HORIZONTAL);
            hLinear03.addView(tvJobNo);
            hLinear03.addView(tvVolume);
            hLinear03.addView(tvWeight);
            hLinear03.addView(tvEmpty);

        View vLine = new View(ajaxQuery.getContext());
        vLine.setBackgroundColor(Color.LTGRAY);
        vLine.setLayoutParams(lp00);

        LinearLayout vLinear = new LinearLayout(ajaxQuery.getContext());
        vLinear.setOrientation(LinearLayout.VERTICAL);
        // For status 4 the waiting label replaces both route rows; the job row below is added in
        // every case.
        if(todo != 4){
            vLinear.addView(hLinear01);
            vLinear.addView(hLinear02);
        } else {
            LinearLayout hLinear04 = new LinearLayout(ajaxQuery.getContext());
                hLinear04.setGravity(Gravity.CENTER_VERTICAL);
                hLinear04.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvWaitingSync = new TextView(ajaxQuery.getContext());
                tvWaitingSync.setText("Menunggu Singkronisasi");
                tvWaitingSync.setLayoutParams(lp03);
                tvWaitingSync.setTypeface(Typeface.DEFAULT_BOLD);
                hLinear04.addView(tvWaitingSync);
            vLinear.addView(hLinear04);
        }
        vLinear.addView(hLinear03);

        Button button = new Button(ajaxQuery.getContext());
        // Directions buttons read the location from preferences at tap time, not the snapshot in
        // c_lat and c_lon.
        if(todo == 2) {
            button.setText("Panduan Arah Ambil");
            button.setLayoutParams(lp03);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?"+
                                    "f=d"+
                                    "&saddr=" + dataPreferences.getCurrentLatitude() + "," + dataPreferences.getCurrentLongitude()+
                                    "&daddr=" + String.valueOf(o_lat) + "," + String.valueOf(o_lon)
                            )
                    );
                    // Pins the intent to the Google Maps activity, so it resolves only when that
                    // app is installed.
                    intent.setComponent(
                            new ComponentName(
                                "com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity"
                            )
                    );
                    startActivity(intent);
                }
            });
        } else if(todo == 3) {
            button.setText("Panduan Arah Kirim");
            button.setLayoutParams(lp03);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?"+
                                    "f=d"+
                                    "&saddr=" + dataPreferences.getCurrentLatitude() + "," + dataPreferences.getCurrentLongitude()+
                                    "&daddr=" + String.valueOf(d_lat) + "," + String.valueOf(d_lon)
                            )
                    );
                    intent.setComponent(
                            new ComponentName(
                                "com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity"
                            )
                    );
                    startActivity(intent);
                }
            });
        }
        LinearLayout hLinear04 = new LinearLayout(ajaxQuery.getContext());
            hLinear04.setGravity(Gravity.CENTER_VERTICAL);
            hLinear04.setOrientation(LinearLayout.HORIZONTAL);
        // The button row is left out for status 4.
        if(todo != 4){
            hLinear04.addView(button);
            vLinear.addView(hLinear04);
        }

        vLinear.addView(vLine);

        vLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            Intent intent = new Intent(ajaxQuery.getContext(), ToDo.class);
            intent.putExtra("action", "ToDo");
            intent.putExtra("job", ""+JobNo);
            ajaxQuery.getContext().startActivity(intent);
            }
        });
        return vLinear;
    }
}
