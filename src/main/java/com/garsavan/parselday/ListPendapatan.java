/*
 * Fetches three income figures for a registered user from a server and shows them as labelled rows
 * with a summed total. Each time the activity starts, onStart closes it if dp.getRegister() is
 * false and otherwise calls sendData. The refresh button, wired by method name in onCreate, calls
 * the same method. sendData sends the IMEI and stored auth value through AQuery with a progress
 * dialog, and its callback rebuilds llData from the JSON "rows" object. A false "result" clears
 * the preferences and opens Index, while a missing response or a parse failure only shows a toast.
 */
package com.garsavan.parselday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ListPendapatan extends Activity {

    private AQuery aq;
    private General g;
    private DataPreferences dp;
    private LinearLayout llData;
    /**
     * Full width and one pixel high, used for the divider drawn between the three figures and the
     * total.
     */
    private LayoutParams lp00 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
    private LayoutParams lp01 = new LayoutParams(0, 30, 0.1f);
    private LayoutParams lp02 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.2f);
    private LayoutParams lp25 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.25f);
    private LayoutParams lp03 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.3f);
    private LayoutParams lp04 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.4f);
    /**
     * Half of each row's weight, so every row splits evenly between its label and its amount.
     */
    private LayoutParams lp50 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.5f);
    private Double c_lat = 0.0d, c_lon = 0.0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list2);
        aq = new AQuery(this);
        g = new General(aq.getContext());
        dp = new DataPreferences(aq.getContext());

        // AQuery finds the handler by the string name, so renaming ibRefresh_clicked breaks the
        // button without any compile error.
        aq.id(R.id.ibRefresh).clicked(aq.getContext(), "ibRefresh_clicked");

        llData = (LinearLayout) findViewById(R.id.llData);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        // The menu item with id 100 is added only for registered users, and onMenuItemSelected
        // handles that same id.
        if (dp.getRegister()) {
            menu.add(Menu.NONE, 100, Menu.NONE, "Keluar");
        }

        return result;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case 100:
                // Clearing all preferences makes dp.getRegister() false, so onStart would close
                // this activity on any later start.
                dp.ClearAll();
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
        // This runs on every start, including returns from other screens, so the figures reload
        // each time the activity comes back into view.
        if (!dp.getRegister()) {
            finish();
        } else {
            sendData();
        }
    }

    public void ibRefresh_clicked(View v) {
        sendData();
    }

    private void sendData() {
        // These two values are the only request parameters; the server's "result" flag decides
        // whether they are accepted.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", g.getDataIMEI());
        params.put("auth", dp.getLoginAuth());

        ProgressDialog pd = new ProgressDialog(aq.getContext());
        pd.setTitle("Loading...");
        aq.progress(pd).ajax(g.URL_LIST_INCOME, params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        if (json != null) {
                            try {
                                Boolean result = json.getBoolean("result");
                                if (result) {
                                    JSONObject res = json.getJSONObject("rows");

                                    // Old rows are removed before new ones are added, so repeated
                                    // refreshes replace the list rather than append to it. This
                                    // happens before the getDouble calls, so a missing amount key
                                    // leaves llData empty.
                                    llData.removeAllViews();

                                    Double todoIncome = res.getDouble("todoIncome");
                                    Double doneIncome = res.getDouble("doneIncome");
                                    Double paidIncome = res.getDouble("paidIncome");
                                    DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
                                    // With a space as grouping separator and no fraction digits in
                                    // the pattern, 1500000.0 formats as "Rp. 1 500 000", and
                                    // 1500.6 is rounded to "Rp. 1 501".
                                    dfs.setGroupingSeparator(' ');

                                    LinearLayout llRow01 = new LinearLayout(aq.getContext());
                                    llRow01.setOrientation(LinearLayout.HORIZONTAL);
                                    llRow01.addView(g.tvData("Tugas", lp50, false));
                                    llRow01.addView(g.tvData(
                                            new DecimalFormat("'Rp.' ###,###", dfs).format(todoIncome)
                                            , lp50, false));

                                    LinearLayout llRow02 = new LinearLayout(aq.getContext());
                                    llRow02.setOrientation(LinearLayout.HORIZONTAL);
                                    llRow02.addView(g.tvData("Terkirim", lp50, false));
                                    llRow02.addView(g.tvData(
                                            new DecimalFormat("'Rp.' ###,###", dfs).format(doneIncome)
                                            , lp50, false));

                                    LinearLayout llRow03 = new LinearLayout(aq.getContext());
                                    llRow03.setOrientation(LinearLayout.HORIZONTAL);
                                    llRow03.addView(g.tvData("Lunas", lp50, false));
                                    llRow03.addView(g.tvData(
                                            new DecimalFormat("'Rp.' ###,###", dfs).format(paidIncome)
                                            , lp50, false));

                                    View vLine = new View(aq.getContext());
                                    vLine.setBackgroundColor(Color.LTGRAY);
                                    vLine.setLayoutParams(lp00);

                                    LinearLayout llRow04 = new LinearLayout(aq.getContext());
                                    llRow04.setOrientation(LinearLayout.HORIZONTAL);
                                    llRow04.addView(g.tvData("Total", lp50, false));
                                    // The total is summed as doubles before formatting, so 100000
                                    // + 50000 + 25000 is shown as "Rp. 175 000".
                                    llRow04.addView(g.tvData(
                                            new DecimalFormat("'Rp.' ###,###", dfs).format(todoIncome + doneIncome + paidIncome)
                                            , lp50, false));

                                    // The order of these calls fixes the on-screen order: the
                                    // three figures, then the divider, then the total.
                                    llData.addView(llRow01);
                                    llData.addView(llRow02);
                                    llData.addView(llRow03);
                                    llData.addView(vLine);
                                    llData.addView(llRow04);
                                } else {
                                    // A false "result" is treated as a rejected login, so the
                                    // stored preferences are wiped.
                                    Toast.makeText(aq.getContext(),
                                            "Silakan login", Toast.LENGTH_LONG).show();
                                    dp.ClearAll();
                                    // Index is started and this activity finished, so pressing
                                    // back does not return to the income list.
                                    startActivity(new Intent(aq.getContext(), Index.class));
                                    finish();
                                }
                            } catch (Exception e) {
                                // Any JSON error lands here, such as a missing "result" or "rows"
                                // key or a value of the wrong type.
                                e.printStackTrace();
                                Toast.makeText(aq.getContext(),
                                        "ERROR PARSING",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // json is null when the request fails or the reply is not JSON; the
                            // status code is shown and the current rows stay as they were.
                            Toast.makeText(aq.getContext(),
                                    "Error:" + status.getCode(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
