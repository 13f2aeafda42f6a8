/*
 * Shows a four-tab screen of delivery listings: jobs, requests, to-do items and an income summary.
 * The lists are loaded from the server through AQuery and drawn as rows built in code. onCreate
 * wires a ViewPager to an inner PagerAdapter, which inflates each tab and stores its container in
 * ll01..ll04. Each data* method posts the device id and login token, clears its container in the
 * callback and refills it from the JSON rows. A false result clears stored preferences and returns
 * to Index. The row builders read the c_lat/c_lon fields that the data methods last copied from
 * DataPreferences, so the current position must be stored before rows are drawn.
 */
package com.garsavan.parselday;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.garsavan.parselday.common.SlidingTabLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity holding the tab pager and the shared state that every loader and row builder uses: the
 * AQuery instance, the helpers, the four tab containers and the two arrow bitmaps.
 */
public class List extends FragmentActivity {
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private AQuery aq;
    private General g;
    private DataPreferences dp;
    /**
     * Containers for the four tabs, assigned only when the adapter inflates each page; the loaders
     * call removeAllViews and addView on them from their ajax callbacks.
     */
    private LinearLayout ll01, ll02, ll03, ll04;
    /**
     * Source arrows decoded once in onCreate; every row makes a rotated copy of one of them rather
     * than decoding the resource again.
     */
    private Bitmap imgGrey, imgOrange;

    /**
     * Full-width, 1-pixel-high params used for the light grey divider under each row and above the
     * income total.
     */
    private LinearLayout.LayoutParams lp00 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
    /**
     * The weighted params form the columns of a row: 0.4 + 0.3 + 0.2 + 0.1 adds up to 1.0, so a
     * row of village, price, distance and arrow fills the width exactly. lp01 also fixes the arrow
     * cell at 30 pixels high.
     */
    private LinearLayout.LayoutParams lp01 = new LinearLayout.LayoutParams(0, 30, 0.1f);
    private LinearLayout.LayoutParams lp02 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f);
    private LinearLayout.LayoutParams lp25 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);
    private LinearLayout.LayoutParams lp03 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
    private LinearLayout.LayoutParams lp04 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4f);
    private LinearLayout.LayoutParams lp50 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);

    /**
     * Current position copied from DataPreferences by the list loaders and read by the row
     * builders as the start point for the first distance and arrow. It stays 0.0 until a loader
     * runs.
     */
    private Double c_lat=0.0, c_lon=0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // AQuery is created first because General and DataPreferences are both built from its
        // context, and every later view and request also uses that context.
        aq=new AQuery(this);
        g=new General(aq.getContext());
        dp=new DataPreferences(aq.getContext());

        // The grey arrow points toward a row's origin and the orange arrow toward its destination.
        // The two bitmaps are kept only as sources for rotated copies.
        imgGrey= BitmapFactory.decodeResource(getResources(), R.drawable.arrow_grey);
        imgOrange= BitmapFactory.decodeResource(getResources(), R.drawable.arrow_orange);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 4 covers all three other pages on each side, so once the pager has laid out,
        // every tab stays instantiated and ll01..ll04 keep pointing at attached views while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new SamplePagerAdapter());

        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);

        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.parselday));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        if(dp.getRegister()) {
            menu.add(Menu.NONE, 100, Menu.NONE, "Keluar");
        }

        return result;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case 100:
                dp.ClearAll();

                startActivity(new Intent(this, Index.class));
                finish();
                result = true;
                break;
            default:
                result = super.onMenuItemSelected(featureId, item);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();

        dataKerjaan();
        dataMinta();
        dataTugas();
        dataPendapatan();
    }

    /**
     * The four refresh handlers are identical. Each reloads every tab, not only the one it belongs
     * to. They are public with a single View parameter, the signature a layout onClick attribute
     * requires.
     */
    public void ibRefresh01_Clicked(View v) {
        dataKerjaan();
        dataMinta();
        dataTugas();
        dataPendapatan();
    }
    public void ibRefresh02_Clicked(View v) {
        dataKerjaan();
        dataMinta();
        dataTugas();
        dataPendapatan();
    }
    public void ibRefresh03_Clicked(View v) {
        dataKerjaan();
        dataMinta();
        dataTugas();
        dataPendapatan();
    }
    public void ibRefresh04_Clicked(View v) {
        dataKerjaan();
        dataMinta();
        dataTugas();
        dataPendapatan();
    }

    /**
     * Builds the four tab pages. Each returned page view is also the adapter key for that page.
     */
    class SamplePagerAdapter extends PagerAdapter {
        /**
         * Tab titles in page order; the array length also sets the page count, so the order here
         * must match the cases in instantiateItem.
         */
        private String[] page= {"Kerjaan", "Minta", "Tugas", "Pendapatan"};

        @Override
        public int getCount() {
            return page.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the inflated view itself
            // as the page key.
            return o == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return page[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;

            switch (position) {
                case 0:
                    // Inflated with attachToRoot false because the adapter must add the view to
                    // the container itself, below, and return it as the key.
                    view = getLayoutInflater().inflate(R.layout.fragment_l_01_kerjaan, container, false);

                    ll01=(LinearLayout)view.findViewById(R.id.ll01);
                    dataKerjaan();
                    break;
                case 1:
                    view = getLayoutInflater().inflate(R.layout.fragment_l_02_minta, container, false);

                    ll02=(LinearLayout)view.findViewById(R.id.ll02);
                    dataMinta();
                    break;
                case 2:
                    view = getLayoutInflater().inflate(R.layout.fragment_l_03_tugas, container, false);

                    ll03=(LinearLayout)view.findViewById(R.id.ll03);
                    dataTugas();
                    break;
                case 3:
                    view = getLayoutInflater().inflate(R.layout.fragment_l_04_pendapatan, container, false);

                    ll04=(LinearLayout)view.findViewById(R.id.ll04);
                    dataPendapatan();
                    break;
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added; with the offscreen limit above
            // this runs only if pages are released.
            container.removeView((View) object);
        }
    }

    /**
     * Loads the job list into the first tab. It is the only loader that also sends the current
     * latitude, longitude and accuracy. The position is first copied into c_lat/c_lon so the rows
     * built in the callback measure from it.
     */
    private void dataKerjaan() {
        c_lat=dp.getCurrentLatitude();
        c_lon=dp.getCurrentLongitude();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", g.getDataIMEI());
        params.put("auth", dp.getLoginAuth());
        params.put("lat", dp.getCurrentLatitude());
        params.put("lon", dp.getCurrentLongitude());
        params.put("acc", dp.getCurrentAccuracy());

        ProgressDialog dialog = new ProgressDialog(aq.getContext());
        dialog.setTitle("Loading...");

        // AQuery shows the dialog while the request runs and passes the parsed JSONObject to the
        // callback, or null when the request or parse fails.
        aq.progress(dialog).ajax(g.URL_LIST_JOB, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // A null body means the request failed, so only the HTTP status code is shown. A
                // body with result false is treated as an expired login.
                if (json != null) {
                    try {
                        Boolean result = json.getBoolean("result");
                        if (result) {
                            // Old rows are removed before the loop. If a later row throws, the
                            // rows added before it stay on screen and the toast below is shown.
                            ll01.removeAllViews();

                            JSONArray rows = json.getJSONArray("rows");
                            for (int i = 0; i < rows.length(); i++) {
                                final JSONObject row = rows.getJSONObject(i);
                                final String job = row.getString("job");
                                final String village=row.getString("village");
                                final Double price=row.getDouble("price");

                                // Coordinates and sizes are read as strings and parsed. A missing
                                // key or a value such as "12.5" for an int field throws, which the
                                // catch below reports as a parse error.
                                final Double o_lat=Double.parseDouble(row.getString("o_lat"));
                                final Double o_lon=Double.parseDouble(row.getString("o_lon"));
                                final int l=Integer.parseInt(row.getString("l"));
                                final int w=Integer.parseInt(row.getString("w"));
                                final int h=Integer.parseInt(row.getString("h"));
                                final int aw=Integer.parseInt(row.getString("aw"));
                                final Double d_lat=Double.parseDouble(row.getString("d_lat"));
                                final Double d_lon=Double.parseDouble(row.getString("d_lon"));

                                ll01.addView(llDataJob(job, village, price, o_lat, o_lon, l ,w, h, aw, d_lat, d_lon));
                            }
                        }
                        else {
                            // Login rejected: the stored session is wiped and the user is sent
                            // back to Index. This activity finishes so back cannot reopen the
                            // list.
                            Toast.makeText(aq.getContext(), "Silakan login", Toast.LENGTH_LONG).show();

                            dp.ClearAll();

                            startActivity(new Intent(aq.getContext(), Index.class));
                            finish();
                        }
                    }
                    catch (Exception e) { e.printStackTrace(); Toast.makeText(aq.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show(); }
                }
                else {
                    Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void dataMinta() {
        c_lat=dp.getCurrentLatitude();
        c_lon=dp.getCurrentLongitude();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", g.getDataIMEI());
        params.put("auth", dp.getLoginAuth());

        ProgressDialog dialog = new ProgressDialog(aq.getContext());
        dialog.setTitle("Loading...");

        aq.progress(dialog).ajax(g.URL_LIST_REQUEST, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {
                    try {
                        Boolean result = json.getBoolean("result");
                        if (result) {
                            ll02.removeAllViews();

                            JSONArray rows = json.getJSONArray("rows");
                            for (int i = 0; i < rows.length(); i++) {
                                final JSONObject row = rows.getJSONObject(i);
                                final String job = row.getString("job");
                                final String village=row.getString("village");
                                final Double price=row.getDouble("price");

                                final Double o_lat=Double.parseDouble(row.getString("o_lat"));
                                final Double o_lon=Double.parseDouble(row.getString("o_lon"));
                                final int l=Integer.parseInt(row.getString("l"));
                                final int w=Integer.parseInt(row.getString("w"));
                                final int h=Integer.parseInt(row.getString("h"));
                                final int aw=Integer.parseInt(row.getString("aw"));
                                final Double d_lat=Double.parseDouble(row.getString("d_lat"));
                                final Double d_lon=Double.parseDouble(row.getString("d_lon"));

                                ll02.addView(llDataRequest(job, village, price, o_lat, o_lon, l ,w, h, aw, d_lat, d_lon));
                            }
                        }
                        else {
                            Toast.makeText(aq.getContext(), "Silakan login", Toast.LENGTH_LONG).show();

                            dp.ClearAll();

                            startActivity(new Intent(aq.getContext(), Index.class));
                            finish();
                        }
                    }
                    catch (Exception e) { e.printStackTrace(); Toast.makeText(aq.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show(); }
                }
                else {
                    Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads the to-do list into the third tab. Each row carries separate origin and destination
     * villages and an integer status that llDataToDo uses to decide which legs it shows and
     * emphasises.
     */
    private void dataTugas() {
        c_lat=dp.getCurrentLatitude();
        c_lon=dp.getCurrentLongitude();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", g.getDataIMEI());
        params.put("auth", dp.getLoginAuth());

        ProgressDialog dialog = new ProgressDialog(aq.getContext());
        dialog.setTitle("Loading...");

        aq.progress(dialog).ajax(g.URL_LIST_TODO, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {
                    try {
                        Boolean result = json.getBoolean("result");
                        if (result) {
                            ll03.removeAllViews();

                            JSONArray rows = json.getJSONArray("rows");
                            for (int i = 0; i < rows.length(); i++) {
                                final JSONObject row = rows.getJSONObject(i);
                                final String job = row.getString("job");
                                final String o_village=row.getString("o_village");
                                final String d_village=row.getString("d_village");
                                final Double price=row.getDouble("price");

                                final Double o_lat=Double.parseDouble(row.getString("o_lat"));
                                final Double o_lon=Double.parseDouble(row.getString("o_lon"));
                                final int l=Integer.parseInt(row.getString("l"));
                                final int w=Integer.parseInt(row.getString("w"));
                                final int h=Integer.parseInt(row.getString("h"));
                                final int aw=Integer.parseInt(row.getString("aw"));
                                final Double d_lat=Double.parseDouble(row.getString("d_lat"));
                                final Double d_lon=Double.parseDouble(row.getString("d_lon"));

                                // Status is read with getInt, unlike the string-parsed fields
                                // above, so a numeric string is also accepted by org.json's
                                // coercion.
                                final int todo=row.getInt("status");

                                ll03.addView(llDataToDo(job, o_village, d_village, price,
                                        o_lat, o_lon, l ,w, h, aw, d_lat, d_lon, todo));
                            }
                        }
                        else {
                            Toast.makeText(aq.getContext(), "Silakan login", Toast.LENGTH_LONG).show();

                            dp.ClearAll();

                            startActivity(new Intent(aq.getContext(), Index.class));
                            finish();
                        }
                    }
                    catch (Exception e) { e.printStackTrace(); Toast.makeText(aq.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show(); }
                }
                else {
                    Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads the income summary into the fourth tab. Here "rows" is a single object, not an array,
     * holding three amounts shown as labelled lines with a divider and their sum. It does not
     * touch c_lat/c_lon because nothing here is positional.
     */
    private void dataPendapatan() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", g.getDataIMEI());
        params.put("auth", dp.getLoginAuth());

        ProgressDialog dialog = new ProgressDialog(aq.getContext());
        dialog.setTitle("Loading...");

        aq.progress(dialog).ajax(g.URL_LIST_INCOME, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {
                    try {
                        Boolean result = json.getBoolean("result");
                        if (result) {
                            JSONObject row = json.getJSONObject("rows");

                            ll04.removeAllViews();

                            final Double todoIncome = row.getDouble("todoIncome");
                            final Double doneIncome = row.getDouble("doneIncome");
                            final Double paidIncome = row.getDouble("paidIncome");

                            // The grouping separator is replaced with a space, so the pattern
                            // formats 1500000.0 as "Rp. 1 500 000". The pattern has no fraction
                            // digits and DecimalFormat rounds half-even, so 1234.5 shows as "Rp. 1
                            // 234".
                            DecimalFormatSymbols symbols=DecimalFormatSymbols.getInstance();
                            symbols.setGroupingSeparator(' ');

                            LinearLayout llRow01=new LinearLayout(aq.getContext());
                            llRow01.setOrientation(LinearLayout.HORIZONTAL);
                            llRow01.addView(tvData("Tugas", lp50, false));
                            llRow01.addView(tvData(new DecimalFormat("'Rp.' ###,###", symbols).format(todoIncome), lp50, false));

                            LinearLayout llRow02=new LinearLayout(aq.getContext());
                            llRow02.setOrientation(LinearLayout.HORIZONTAL);
                            llRow02.addView(tvData("Terkirim", lp50, false));
                            llRow02.addView(tvData(new DecimalFormat("'Rp.' ###,###", symbols).format(doneIncome), lp50, false));

                            LinearLayout llRow03=new LinearLayout(aq.getContext());
                            llRow03.setOrientation(LinearLayout.HORIZONTAL);
                            llRow03.addView(tvData("Lunas", lp50, false));
                            llRow03.addView(tvData(new DecimalFormat("'Rp.' ###,###", symbols).format(paidIncome), lp50, false));

                            View vLine=new View(aq.getContext());
                            vLine.setBackgroundColor(Color.LTGRAY);
                            vLine.setLayoutParams(lp00);

                            LinearLayout llRow04=new LinearLayout(aq.getContext());
                            llRow04.setOrientation(LinearLayout.HORIZONTAL);
                            llRow04.addView(tvData("Total", lp50, false));
                            // The total is computed on the client from the three amounts: 10000 +
                            // 20000 + 5000 shows as "Rp. 35 000".
                            llRow04.addView(tvData(new DecimalFormat("'Rp.' ###,###", symbols).format(todoIncome+doneIncome+paidIncome), lp50, false));

                            // Rows are added in display order, so the divider sits between the
                            // three amounts and the total.
                            ll04.addView(llRow01);
                            ll04.addView(llRow02);
                            ll04.addView(llRow03);
                            ll04.addView(vLine);
                            ll04.addView(llRow04);
                        }
                        else {
                            Toast.makeText(aq.getContext(), "Silakan login", Toast.LENGTH_LONG).show();

                            dp.ClearAll();

                            startActivity(new Intent(aq.getContext(), Index.class));
                            finish();
                        }
                    }
                    catch (Exception e) { e.printStackTrace(); Toast.makeText(aq.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show(); }
                }
                else {
                    Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private LinearLayout llDataJob(String data, String village, Double price,
                                   Double o_lat, Double o_lon, final int l, final int w, final int h, final int aw,
                                   Double d_lat, Double d_lon) {
        // Copied into a final local so the click listener below can capture it.
        final String JobNo=data;

        DecimalFormatSymbols symbols=DecimalFormatSymbols.getInstance();
        symbols.setGroupingSeparator(' ');

        TextView tvOrigin=new TextView(aq.getContext());
        tvOrigin.setText(village);
        tvOrigin.setLayoutParams(lp04);
        tvOrigin.setGravity(Gravity.END);
        tvOrigin.setTypeface(Typeface.DEFAULT_BOLD);

        TextView tvPrice=new TextView(aq.getContext());
        tvPrice.setText(new DecimalFormat("'Rp.' ###,###", symbols).format(price));
        tvPrice.setLayoutParams(lp03);
        tvPrice.setGravity(Gravity.END);
        tvPrice.setTypeface(Typeface.DEFAULT_BOLD);

        TextView tvDistance01=new TextView(aq.getContext());
        // Distance is measured from c_lat/c_lon, so it reflects the position the latest loader
        // copied, not necessarily the one sent with this request.
        tvDistance01.setText(g.getDistanceFromLatLonInKm(c_lat, c_lon, o_lat, o_lon) + " Km");
        tvDistance01.setLayoutParams(lp02);
        tvDistance01.setGravity(Gravity.END);

        Matrix mOrigin=new Matrix();
        // General.degree receives the longitudes first and then the latitudes. Its result is used
        // as a rotation in degrees for postRotate.
        mOrigin.postRotate((float) g.degree(c_lon, o_lon, c_lat, o_lat));
        // createBitmap with the matrix produces a rotated copy and leaves the shared source arrow
        // unchanged. At angles that are not multiples of 90 the copy's bounds grow, and the fixed
        // 30-pixel cell scales it down.
        Bitmap imgOrigin=Bitmap.createBitmap(imgGrey, 0, 0, imgGrey.getWidth(), imgGrey.getHeight(), mOrigin, true);

        ImageView ivOrigin=new ImageView(aq.getContext());
        ivOrigin.setImageBitmap(imgOrigin);
        ivOrigin.setLayoutParams(lp01);

        LinearLayout hLinear01=new LinearLayout(aq.getContext());
        hLinear01.setGravity(Gravity.CENTER_VERTICAL);
        hLinear01.setOrientation(LinearLayout.HORIZONTAL);
        hLinear01.addView(tvOrigin);
        hLinear01.addView(tvPrice);
        hLinear01.addView(tvDistance01);
        hLinear01.addView(ivOrigin);

        TextView tvVolume=new TextView(aq.getContext());
        // Dimensions are joined as length x width x height, for example 40, 30 and 20 show as
        // "40x30x20 Cm".
        tvVolume.setText(l + "x" + w + "x" + h + " Cm");
        tvVolume.setLayoutParams(lp04);
        tvVolume.setGravity(Gravity.END);

        TextView tvWeight=new TextView(aq.getContext());
        tvWeight.setText(aw + " Kg");
        tvWeight.setLayoutParams(lp03);
        tvWeight.setGravity(Gravity.END);

        TextView tvDistance02=new TextView(aq.getContext());
        tvDistance02.setText(g.getDistanceFromLatLonInKm(o_lat, o_lon, d_lat, d_lon) + " Km");
        tvDistance02.setLayoutParams(lp02);
        tvDistance02.setGravity(Gravity.END);

        Matrix mDestination=new Matrix();
        mDestination.postRotate((float) g.degree(o_lon, d_lon, o_lat, d_lat));
        Bitmap imgDestination=Bitmap.createBitmap(imgOrange, 0, 0, imgOrange.getWidth(), imgOrange.getHeight(), mDestination, true);

        ImageView ivDestination=new ImageView(aq.getContext());
        ivDestination.setImageBitmap(imgDestination);
        ivDestination.setLayoutParams(lp01);

        LinearLayout hLinear02=new LinearLayout(aq.getContext());
        hLinear02.setGravity(Gravity.CENTER_VERTICAL);
        hLinear02.setOrientation(LinearLayout.HORIZONTAL);
        hLinear02.addView(tvVolume);
        hLinear02.addView(tvWeight);
        hLinear02.addView(tvDistance02);
        hLinear02.addView(ivDestination);

        View vLine=new View(aq.getContext());
        vLine.setBackgroundColor(Color.LTGRAY);
        vLine.setLayoutParams(lp00);

        // The outer vertical layout takes the click, so tapping anywhere on either line or the
        // divider opens the detail screen.
        LinearLayout vLinear=new LinearLayout(aq.getContext());
        vLinear.setOrientation(LinearLayout.VERTICAL);
        vLinear.addView(hLinear01);
        vLinear.addView(hLinear02);
        vLinear.addView(vLine);
        vLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(aq.getContext(), ToDo.class);
                intent.putExtra("action", "Job");
                intent.putExtra("job", ""+JobNo);
                aq.getContext().startActivity(intent);
            }
        });

        return vLinear;
    }

    /**
     * Builds a request row with the same two lines and column weights as llDataJob. It differs
     * only in the "Request" action extra sent when clicked.
     */
    private LinearLayout llDataRequest(String data, String village, Double price,
                                       Double o_lat, Double o_lon, final int l, final int w, final int h, final int aw,
                                       Double d_lat, Double d_lon) {
        final String JobNo=data;

        DecimalFormatSymbols symbols=DecimalFormatSymbols.getInstance();
        symbols.setGroupingSeparator(' ');

        TextView tvOrigin=new TextView(aq.getContext());
        tvOrigin.setText(village);
        tvOrigin.setLayoutParams(lp04);
        tvOrigin.setGravity(Gravity.END);
        tvOrigin.setTypeface(Typeface.DEFAULT_BOLD);

        TextView tvPrice=new TextView(aq.getContext());
        tvPrice.setText(new DecimalFormat("'Rp.' ###,###", symbols).format(price));
        tvPrice.setLayoutParams(lp03);
        tvPrice.setGravity(Gravity.END);
        tvPrice.setTypeface(Typeface.DEFAULT_BOLD);

        TextView tvDistance01=new TextView(aq.getContext());
        // As in the job rows, the first distance and arrow run from the stored current position to
        // the pickup point.
        tvDistance01.setText(g.getDistanceFromLatLonInKm(c_lat, c_lon, o_lat, o_lon) + " Km");
        tvDistance01.setLayoutParams(lp02);
        tvDistance01.setGravity(Gravity.END);

        Matrix mOrigin=new Matrix();
        mOrigin.postRotate((float) g.degree(c_lon, o_lon, c_lat, o_lat));
        Bitmap imgOrigin=Bitmap.createBitmap(imgGrey, 0, 0, imgGrey.getWidth(), imgGrey.getHeight(), mOrigin, true);

        ImageView ivOrigin=new ImageView(aq.getContext());
        ivOrigin.setImageBitmap(imgOrigin);
        ivOrigin.setLayoutParams(lp01);

        LinearLayout hLinear01=new LinearLayout(aq.getContext());
        hLinear01.setGravity(Gravity.CENTER_VERTICAL);
        hLinear01.setOrientation(LinearLayout.HORIZONTAL);
        hLinear01.addView(tvOrigin);
        hLinear01.addView(tvPrice);
        hLinear01.addView(tvDistance01);
        hLinear01.addView(ivOrigin);

        TextView tvVolume=new TextView(aq.getContext());
        tvVolume.setText(l + "x" + w + "x" + h + " Cm");
        tvVolume.setLayoutParams(lp04);
        tvVolume.setGravity(Gravity.END);

        TextView tvWeight=new TextView(aq.getContext());
        tvWeight.setText(aw + " Kg");
        tvWeight.setLayoutParams(lp03);
        tvWeight.setGravity(Gravity.END);

        TextView tvDistance02=new TextView(aq.getContext());
        tvDistance02.setText(g.getDistanceFromLatLonInKm(o_lat, o_lon, d_lat, d_lon) + " Km");
        tvDistance02.setLayoutParams(lp02);
        tvDistance02.setGravity(Gravity.END);

        Matrix mDestination=new Matrix();
        mDestination.postRotate((float) g.degree(o_lon, d_lon, o_lat, d_lat));
        Bitmap imgDestination=Bitmap.createBitmap(imgOrange, 0, 0, imgOrange.getWidth(), imgOrange.getHeight(), mDestination, true);

        ImageView ivDestination=new ImageView(aq.getContext());
        ivDestination.setImageBitmap(imgDestination);
        ivDestination.setLayoutParams(lp01);

        LinearLayout hLinear02=new LinearLayout(aq.getContext());
        hLinear02.setGravity(Gravity.CENTER_VERTICAL);
        hLinear02.setOrientation(LinearLayout.HORIZONTAL);
        hLinear02.addView(tvVolume);
        hLinear02.addView(tvWeight);
        hLinear02.addView(tvDistance02);
        hLinear02.addView(ivDestination);

        View vLine=new View(aq.getContext());
        vLine.setBackgroundColor(Color.LTGRAY);
        vLine.setLayoutParams(lp00);

        LinearLayout vLinear=new LinearLayout(aq.getContext());
        vLinear.setOrientation(LinearLayout.VERTICAL);
        vLinear.addView(hLinear01);
        vLinear.addView(hLinear02);
        vLinear.addView(vLine);
        vLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(aq.getContext(), ToDo.class);
                intent.putExtra("action", "Request");
                intent.putExtra("job", ""+JobNo);
                aq.getContext().startActivity(intent);
            }
        });

        return vLinear;
    }

    private LinearLayout llDataToDo(String data, String o_village, String d_village, Double price,
                                    Double o_lat, Double o_lon, final int l, final int w, final int h, final int aw,
                                    Double d_lat, Double d_lon, final int todo) {
        final String JobNo=data;

        DecimalFormatSymbols symbols=DecimalFormatSymbols.getInstance();
        symbols.setGroupingSeparator(' ');

        LinearLayout hLinear01=new LinearLayout(aq.getContext());
        hLinear01.setGravity(Gravity.CENTER_VERTICAL);
        hLinear01.setOrientation(LinearLayout.HORIZONTAL);

        // Only in status 2 does the row show the leg from the current position to the origin, with
        // the grey arrow rotated toward it.
        if (todo==2) {
            TextView tvGet=new TextView(aq.getContext());
            tvGet.setText("Ambil");
            // The column weights 0.3, 0.4, 0.2 and 0.1 add up to 1.0, as in the other rows.
            tvGet.setLayoutParams(lp03);
            tvGet.setTypeface(Typeface.DEFAULT_BOLD);

            TextView tvOrigin=new TextView(aq.getContext());
            tvOrigin.setText(o_village);
            tvOrigin.setLayoutParams(lp04);
            tvOrigin.setTypeface(Typeface.DEFAULT_BOLD);

            TextView tvDistance01=new TextView(aq.getContext());
            tvDistance01.setText(g.getDistanceFromLatLonInKm(c_lat, c_lon, o_lat, o_lon) + " Km");
            tvDistance01.setLayoutParams(lp02);
            tvDistance01.setGravity(Gravity.END);
            tvDistance01.setTypeface(Typeface.DEFAULT_BOLD);

            Matrix mOrigin=new Matrix();
            mOrigin.postRotate((float) g.degree(c_lon, o_lon, c_lat, o_lat));
            Bitmap imgOrigin=Bitmap.createBitmap(imgGrey, 0, 0, imgGrey.getWidth(), imgGrey.getHeight(), mOrigin, true);

            ImageView ivOrigin=new ImageView(aq.getContext());
            ivOrigin.setImageBitmap(imgOrigin);
            ivOrigin.setLayoutParams(lp01);

            hLinear01.addView(tvGet);
            hLinear01.addView(tvOrigin);
            hLinear01.addView(tvDistance01);
            hLinear01.addView(ivOrigin);
        }

        TextView tvSend=new TextView(aq.getContext());
        tvSend.setText("Kirim");
        tvSend.setLayoutParams(lp03);

        TextView tvDestination=new TextView(aq.getContext());
        tvDestination.setText(d_village);
        tvDestination.setLayoutParams(lp04);

        TextView tvDistance02=new TextView(aq.getContext());
        // The delivery distance always runs from origin to destination, whatever the status.
        tvDistance02.setText(g.getDistanceFromLatLonInKm(o_lat, o_lon, d_lat, d_lon) + " Km");
        tvDistance02.setLayoutParams(lp02);
        tvDistance02.setGravity(Gravity.END);

        // Status 3 emphasises the delivery leg, the counterpart of status 2 bolding the pickup leg
        // above.
        if (todo==3) {
            tvSend.setTypeface(Typeface.DEFAULT_BOLD);
            tvDestination.setTypeface(Typeface.DEFAULT_BOLD);
            tvDistance02.setTypeface(Typeface.DEFAULT_BOLD);
        }

        Matrix mDestination=new Matrix();
        mDestination.postRotate((float) g.degree(o_lon, d_lon, o_lat, d_lat));
        Bitmap imgDestination=Bitmap.createBitmap(imgOrange, 0, 0, imgOrange.getWidth(), imgOrange.getHeight(), mDestination, true);

        ImageView ivDestination=new ImageView(aq.getContext());
        ivDestination.setImageBitmap(imgDestination);
        ivDestination.setLayoutParams(lp01);

        LinearLayout hLinear02=new LinearLayout(aq.getContext());
        hLinear02.setGravity(Gravity.CENTER_VERTICAL);
        hLinear02.setOrientation(LinearLayout.HORIZONTAL);
        hLinear02.addView(tvSend);
        hLinear02.addView(tvDestination);
        hLinear02.addView(tvDistance02);
        hLinear02.addView(ivDestination);

        TextView tvJobNo=new TextView(aq.getContext());
        tvJobNo.setText(JobNo);
        tvJobNo.setLayoutParams(lp03);

        TextView tvVolume=new TextView(aq.getContext());
        tvVolume.setText(l + "x" + w + "x" + h + " Cm");
        tvVolume.setLayoutParams(lp04);

        TextView tvWeight=new TextView(aq.getContext());
        tvWeight.setText(aw + " Kg");
        // Weight uses lp02 here rather than lp03, so with the job id at 0.3 and size at 0.4 the
        // third line still sums to 1.0 with the spacer.
        tvWeight.setLayoutParams(lp02);
        tvWeight.setGravity(Gravity.END);

        // Empty text cell with the arrow column's params, keeping the third line's columns aligned
        // with the two lines above.
        TextView tvEmpty=new TextView(aq.getContext());
        tvEmpty.setLayoutParams(lp01);

        LinearLayout hLinear03=new LinearLayout(aq.getContext());
        hLinear03.setGravity(Gravity.CENTER_VERTICAL);
        hLinear03.setOrientation(LinearLayout.HORIZONTAL);
        hLinear03.addView(tvJobNo);
        hLinear03.addView(tvVolume);
        hLinear03.addView(tvWeight);
        hLinear03.addView(tvEmpty);

        View vLine=new View(aq.getContext());
        vLine.setBackgroundColor(Color.LTGRAY);
        vLine.setLayoutParams(lp00);

        LinearLayout vLinear=new LinearLayout(aq.getContext());
        vLinear.setOrientation(LinearLayout.VERTICAL);
        vLinear.addView(hLinear01);
        vLinear.addView(hLinear02);
        vLinear.addView(hLinear03);
        vLinear.addView(vLine);
        vLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(aq.getContext(), ToDo.class);
                intent.putExtra("action", "ToDo");
                intent.putExtra("job", ""+JobNo);
                aq.getContext().startActivity(intent);
            }
        });

        return vLinear;
    }

    /**
     * Creates a text cell with the given params, bold only when asked; the income tab uses it for
     * each label and amount.
     */
    private TextView tvData(String text, LinearLayout.LayoutParams lp, Boolean bold) {
        TextView tvNew=new TextView(aq.getContext());
        tvNew.setText(text);
        tvNew.setLayoutParams(lp);

        if (bold) {
            tvNew.setTypeface(Typeface.DEFAULT_BOLD);
        }

        return tvNew;
    }
}
