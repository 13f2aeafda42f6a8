package com.garsavan.parselday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListKerjaan extends  Activity {

    private AQuery aq;
    private LinearLayout llData;
    /**
     * Shared layout params. The weighted ones have zero width and split a line by weight, so each
     * four-cell line uses 0.4 + 0.3 + 0.2 + 0.1 = 1.0 of the width; lp00 gives a 1-pixel,
     * full-width separator.
     */
    private LinearLayout.LayoutParams lp00 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
    /**
     * Fixed 30-pixel height for the arrow image cells.
     */
    private LinearLayout.LayoutParams lp01 = new LinearLayout.LayoutParams(0,30, 0.1f);
    private LinearLayout.LayoutParams lp02 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f);
    private LinearLayout.LayoutParams lp25 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);
    private LinearLayout.LayoutParams lp03 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
    private LinearLayout.LayoutParams lp04 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT, 0.4f);
    private LinearLayout.LayoutParams lp50 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);

    /**
     * Device position captured by sendData at request time; llDataJob measures the first distance
     * and arrow from it, so rows match the coordinates sent in that same request. Stays 0.0 until
     * the first request.
     */
    private Double c_lat=0.0, c_lon=0.0;

    /**
     * Decoded once in onCreate and never drawn directly; llDataJob makes a rotated copy for each
     * row.
     */
    private Bitmap imgGrey, imgOrange;

    private DataPreferences dp;
    private General g;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list2);

        // The AQuery context is this activity and is used for every view, toast and intent created
        // here.
        aq = new AQuery(this);
        g = new General(aq.getContext());

        dp=new DataPreferences(aq.getContext());

        imgGrey = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_grey);
        imgOrange = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_orange);

        // AQuery invokes the handler by method name through reflection, so renaming
        // ibRefresh_clicked or making it non-public silently breaks the refresh button.
        aq.id(R.id.ibRefresh).clicked(aq.getContext(),"ibRefresh_clicked");
        llData = (LinearLayout) findViewById(R.id.llData);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean lResult = super.onCreateOptionsMenu(menu);
        // The exit item (id 100) is added only if the registration flag is set when the menu is
        // created.
        if (dp.getRegister()) {
            menu.add(Menu.NONE, 100, Menu.NONE, "Keluar");
        }

        return lResult;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean lResult = true;
        switch (item.getItemId()) {
            case 100:
                // Clears all stored preferences, including the registration flag, then closes this
                // screen; lResult stays true to mark the item handled.
                dp.ClearAll();
                finish();
                break;
            default:
                lResult = super.onMenuItemSelected(featureId, item);
        }
        return lResult;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(!dp.getRegister()) {
            finish();
        } else {
            sendData();
        }
    }

    public void ibRefresh_clicked(View v){
        sendData();
    }

    /**
     * Posts the device id, auth value and current position with accuracy to g.URL_LIST_JOB; rows
     * are built later in the callback, after this method has returned.
     */
    private void sendData() {
        // Read before the request so the rows built in the callback use the same position as the
        // "lat" and "lon" params.
        c_lat = dp.getCurrentLatitude();
        c_lon = dp.getCurrentLongitude();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", g.getDataIMEI());
        params.put("auth", dp.getLoginAuth());
        params.put("lat", dp.getCurrentLatitude());
        params.put("lon", dp.getCurrentLongitude());
        params.put("acc", dp.getCurrentAccuracy());

        // AQuery shows this dialog while the request runs.
        ProgressDialog pd = new ProgressDialog(aq.getContext());
        pd.setTitle("Loading...");

        aq.progress(pd).ajax(g.URL_LIST_JOB, params, JSONObject.class, new AjaxCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // A null json means the request or JSON conversion failed; only the status code is
                // shown and the existing rows stay on screen.
                if (json != null) {
                    try {
                        Boolean isOK = json.getBoolean("result");
                        if (isOK) {
                            // Old rows are removed only on a true result; an empty "rows" array
                            // leaves the list empty.
                            llData.removeAllViews();
                            JSONArray jArray = json.getJSONArray("rows");
                            for (int x=0; x<jArray.length(); x++) {
                                JSONObject jObj = jArray.getJSONObject(x);

                                String job = jObj.getString("job");
                                String village = jObj.getString("village");
                                Double price = jObj.getDouble("price");
                                // These values arrive as strings and are parsed here. A missing
                                // key or a value like "12.5" for an int field throws and jumps to
                                // the catch, leaving the rows added before the failing one on
                                // screen.
                                Double o_lat = Double.parseDouble(jObj.getString("o_lat"));
                                Double o_lon = Double.parseDouble(jObj.getString("o_lon"));
                                int l = Integer.parseInt(jObj.getString("l"));
                                int w = Integer.parseInt(jObj.getString("w"));
                                int h = Integer.parseInt(jObj.getString("h"));
                                int aw = Integer.parseInt(jObj.getString("aw"));
                                Double d_lat = Double.parseDouble(jObj.getString("d_lat"));
                                Double d_lon = Double.parseDouble(jObj.getString("d_lon"));

                                llData.addView(llDataJob(job, village, price, o_lat, o_lon, l, w, h, aw, d_lat, d_lon));
                            }
                        }
                        else {
                            // A false result is handled as a lost login: preferences are cleared,
                            // Index is started and this activity closes.
                            Toast.makeText(aq.getContext(), "Silakan login", Toast.LENGTH_LONG).show();
                            dp.ClearAll();
                            startActivity(new Intent(aq.getContext(), Index.class));
                            finish();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(aq.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds one tappable block. The first line holds the place name, price, distance and a grey
     * arrow from the stored position to the origin point. The second line holds the three sizes,
     * the weight, and the distance and orange arrow from origin to destination. A grey separator
     * follows.
     */
    private LinearLayout llDataJob(String data,
                                   String village,
                                   Double price,
                                   Double o_lat,
                                   Double o_lon,
                                   int l,
                                   int w,
                                   int h,
                                   int aw,
                                   Double d_lat,
                                   Double d_lon){
        // Final local so the anonymous click listener can capture it.
        final String JobNo = data;

        // VARIABLE
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        // Uses a space as the grouping separator in the price pattern below, instead of the locale
        // default.
        dfs.setGroupingSeparator(' ');

        // DATA.village
        TextView tvOrigin = new TextView(aq.getContext());
        tvOrigin.setText(village);
        tvOrigin.setLayoutParams(lp04);
        tvOrigin.setGravity(Gravity.END);
        tvOrigin.setTypeface(Typeface.DEFAULT_BOLD);

        // DATA.price
        TextView tvPrice = new TextView(aq.getContext());
        // The pattern has no fraction digits, so the price is rounded to a whole number; 1234567.0
        // becomes "Rp. 1 234 567".
        tvPrice.setText(new DecimalFormat("'Rp.' ###,###", dfs).format(price));
        tvPrice.setLayoutParams(lp03);
        tvPrice.setGravity(Gravity.END);
        tvPrice.setTypeface(Typeface.DEFAULT_BOLD);

        // DATA.distance
        TextView tvDistance01 = new TextView(aq.getContext());
        // The distance is appended exactly as returned, with no rounding here, followed by " Km".
        tvDistance01.setText(g.getDistanceFromLatLonInKm(c_lat,c_lon,o_lat,o_lon) + " Km");
        tvDistance01.setLayoutParams(lp02);
        tvDistance01.setGravity(Gravity.END);

        // DATA.degree
        Double dgr1 = g.degree(c_lon,o_lon,c_lat,o_lat);
        Matrix m01 = new Matrix();
        m01.postRotate(dgr1.floatValue());

        // Returns a new, filtered, rotated copy; the shared grey bitmap itself is left unchanged.
        Bitmap b01 = Bitmap.createBitmap(imgGrey, 0, 0, imgGrey.getWidth(), imgGrey.getHeight(), m01, true);
        ImageView iv01 = new ImageView(aq.getContext());
        iv01.setImageBitmap(b01);
        iv01.setLayoutParams(lp01);

        // hLinearPoint1
        LinearLayout hLinear01 = new LinearLayout(aq.getContext());
        hLinear01.setGravity(Gravity.CENTER_VERTICAL);
        hLinear01.setOrientation(LinearLayout.HORIZONTAL);
        hLinear01.addView(tvOrigin);
        hLinear01.addView(tvPrice);
        hLinear01.addView(tvDistance01);
        hLinear01.addView(iv01);

        // VOLUME
        TextView tvVolume = new TextView(aq.getContext());
        // For example 30, 20 and 10 display as "30x20x10 Cm".
        tvVolume.setText(l + "x" + w + "x" + h + " Cm");
        tvVolume.setLayoutParams(lp04);
        tvVolume.setGravity(Gravity.END);

        // WEIGHT
        TextView tvWeight = new TextView(aq.getContext());
        tvWeight.setText(aw + " Kg");
        tvWeight.setLayoutParams(lp03);
        tvWeight.setGravity(Gravity.END);

        // DISTANCE
        TextView tvDistance02 = new TextView(aq.getContext());
        tvDistance02.setText(g.getDistanceFromLatLonInKm(o_lat,o_lon,d_lat,d_lon) + " Km");
        tvDistance02.setLayoutParams(lp02);
        tvDistance02.setGravity(Gravity.END);

        // DEGREE
        Double dgr2 = g.degree(o_lon,d_lon,o_lat,d_lat);
        Matrix m02 = new Matrix();
        m02.postRotate(dgr2.floatValue());

        Bitmap b02 = Bitmap.createBitmap(imgOrange, 0, 0, imgOrange.getWidth(), imgOrange.getHeight(), m02, true);
        ImageView iv02 = new ImageView(aq.getContext());
        iv02.setImageBitmap(b02);
        iv02.setLayoutParams(lp01);

        // hLinearPoint2
        LinearLayout hLinear02 = new LinearLayout(aq.getContext());
        hLinear02.setGravity(Gravity.CENTER_VERTICAL);
        hLinear02.setOrientation(LinearLayout.HORIZONTAL);
        hLinear02.addView(tvVolume);
        hLinear02.addView(tvWeight);
        hLinear02.addView(tvDistance02);
        hLinear02.addView(iv02);

        // vLine
        View vLine = new View(aq.getContext());
        vLine.setBackgroundColor(Color.LTGRAY);
        // A 1-pixel, full-width line closing each block.
        vLine.setLayoutParams(lp00);

        // vList
        LinearLayout vLinear = new LinearLayout(aq.getContext());
        vLinear.setOrientation(LinearLayout.VERTICAL);
        vLinear.addView(hLinear01);
        vLinear.addView(hLinear02);
        vLinear.addView(vLine);

        // The whole block is the click target, not the single cells.
        vLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent IntentToDo = new Intent(aq.getContext(), ToDo.class);
                IntentToDo.putExtra("action", "Job");
                IntentToDo.putExtra("job", "" + JobNo);
                aq.getContext().startActivity(IntentToDo);
            }
        });

        return vLinear;
    }
}
