/*
 * Shows one delivery job and lets the user act on it. onCreate asks the server for the job's
 * details by job code; when the request fails with a network error, it reads a locally stored
 * Tugas record instead. Either source fills the shared static job fields and then calls
 * initializeForm, which draws a driving route between origin and destination and builds a form
 * chosen by the "action" extra and the job status. Buttons on the form pass their code to
 * button_clicked, which either opens SignatureActivity with every job field or posts to a request
 * or cancel endpoint through kirim_data. A false "result" from any server call clears the stored
 * preferences and returns to Index.
 */
package com.garsavan.parselday;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.akexorcist.gdaplibrary.GoogleDirection;
import app.akexorcist.gdaplibrary.GoogleDirection.OnDirectionResponseListener;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garsavan.parselday.model.Tugas;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * The screen's content is built in code at run time and added to llToDo; the layout file only
 * supplies the container and the map fragment.
 */
public class ToDo extends FragmentActivity {

	/**
	 * Obtained in initializeForm and used later by the route listener to draw the line and the
	 * flag markers.
	 */
	private GoogleMap mMap;
	LinearLayout llToDo;
	GoogleDirection gd;
	/**
	 * start and end are fields so that the route listener, which runs after the directions
	 * response arrives, can place the flag markers on them.
	 */
	LatLng start;
	LatLng end;
	private Activity activity;
	private AQuery ajaxQuery;
	private General general;
	private DataPreferences dataPreferences;
	/**
	 * Job fields are static, so every instance of this screen shares them. The detail callback
	 * writes them, and initializeForm and button_clicked read them.
	 */
	private static String job;
	private static String action;
	private static String tgl;
	private static String stat;
	private static String o_address;
	private static String o_village;
	private static String o_city;
	private static String o_zip;
	private static Double o_lat;
	private static Double o_lon;
	private static String o_contact;
	private static String o_phone;
	private static String d_address;
	private static String d_village;
	private static String d_city;
	private static String d_zip;
	private static Double d_lat;
	private static Double d_lon;
	private static String d_contact;
	private static String d_phone;
	private static String item;
	/**
	 * Dimensions and weight are kept as text because they are only joined into labels and passed
	 * on as extras. On the offline path, String.valueOf converts the stored numbers.
	 */
	private static String length;
	private static String width;
	private static String height;
	private static String weight;
	private static Double price;
	/**
	 * Reset to "" on each click, then set to the request or cancel endpoint before it is sent.
	 */
	private static String url;

	/**
	 * lp20, lp30 and lp50 have zero width and a weight, so a row splits its width in proportion.
	 * For example, a row using lp20, lp30, lp20 and lp30 has weights that sum to 1.0, giving
	 * columns of 20%, 30%, 20% and 30%.
	 */
	private LinearLayout.LayoutParams lp100;
	private LinearLayout.LayoutParams lp20;
	private LinearLayout.LayoutParams lp30;
	private LinearLayout.LayoutParams lp50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todo);

		activity = this;
		ajaxQuery = new AQuery(this);
		general = new General(ajaxQuery.getContext());
		dataPreferences = new DataPreferences(ajaxQuery.getContext());

		// action decides which form initializeForm builds. job is the code sent to the server and
		// also the key for the offline lookup.
		action = getIntent().getStringExtra("action");
		job = getIntent().getStringExtra("job");

		llToDo = (LinearLayout) findViewById(R.id.llToDo);

		lp20 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.2f);
		lp30 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.3f);
		lp50 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.5f);
		lp100 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("job", job);
		params.put("auth", dataPreferences.getLoginAuth());

		ProgressDialog dialog = new ProgressDialog(ajaxQuery.getContext());
		dialog.setTitle("Loading...");

		// The request is asynchronous, so the form is built only inside the callback, once the job
		// fields have values.
		ajaxQuery.progress(dialog).ajax(General.URL_DETAIL_JOB, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				if (json != null) {
					try {
						// A false result is taken to mean the login is no longer valid, and the
						// user is signed out.
						Boolean result = json.getBoolean("result");
						if (result) {
							JSONArray jsonArray = json.getJSONArray("rows");
							// Only the first row is read. An empty array throws here, which the
							// catch below turns into an "ERROR PARSING" toast, and no form is
							// built.
							JSONObject row = jsonArray.getJSONObject(0);

							// getString and getDouble throw when a key is missing, so one absent
							// field aborts the whole parse before initializeForm runs.
							tgl = row.getString("tgl");
							stat = row.getString("stat");
							o_address = row.getString("o_address");
							o_village = row.getString("o_village");
							o_city = row.getString("o_city");
							o_zip = row.getString("o_zip");
							o_lat = row.getDouble("o_lat");
							o_lon = row.getDouble("o_lon");
							o_contact = row.getString("o_contact");
							o_phone = row.getString("o_phone");
							d_address = row.getString("d_address");
							d_village = row.getString("d_village");
							d_city = row.getString("d_city");
							d_zip = row.getString("d_zip");
							d_lat = row.getDouble("d_lat");
							d_lon = row.getDouble("d_lon");
							d_contact = row.getString("d_contact");
							d_phone = row.getString("d_phone");
							item = row.getString("item");
							length = row.getString("l");
							width = row.getString("w");
							height = row.getString("h");
							weight = row.getString("aw");
							price = row.getDouble("price");

							initializeForm();
						} else {
							Toast.makeText(ajaxQuery.getContext(), "Silakan login", Toast.LENGTH_LONG).show();
							dataPreferences.ClearAll();
							startActivity(new Intent(ajaxQuery.getContext(), Index.class));
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ajaxQuery.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show();
					}

				} else {
					// The status code is always shown, but only a network error falls back to the
					// stored copy. Other failures leave the screen empty.
					Toast.makeText(ajaxQuery.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
					if (status.getCode() == AjaxStatus.NETWORK_ERROR) {
						// Jika tidak ada koneksi, ambil offline data
						Realm realm = Realm.getInstance(getApplicationContext());
						// Takes the first stored Tugas whose jobCode equals the requested job. If
						// none matches, no form is built.
						RealmQuery<Tugas> query = realm.where(Tugas.class);

						query.equalTo("jobCode", job);
						Tugas tugas = query.findFirst();
						if (tugas != null) {
							tgl = tugas.getDate();
							// The stored status is converted to text so that the stat.equals("2")
							// and stat.equals("3") checks in initializeForm behave the same for
							// both sources.
							stat = String.valueOf(tugas.getStatus());
							o_address = tugas.getOriginAddress();
							o_village = tugas.getOriginVillage();
							o_city = tugas.getOriginCity();
							o_zip = tugas.getOriginZIPCode();
							o_lat = tugas.getOriginLatitude();
							o_lon = tugas.getOriginLongitude();
							o_contact = tugas.getOriginContactName();
							o_phone = tugas.getOriginContactPhone();
							d_address = tugas.getDestAddress();
							d_village = tugas.getDestVillage();
							d_city = tugas.getDestCity();
							d_zip = tugas.getDestZIPCode();
							d_lat = tugas.getDestLatitude();
							d_lon = tugas.getDestLongitude();
							d_contact = tugas.getDestContactName();
							d_phone = tugas.getDestContactPhone();
							item = tugas.getItemName();
							length = String.valueOf(tugas.getLongDimension());
							width = String.valueOf(tugas.getWidthDimension());
							height = String.valueOf(tugas.getHeightDimension());
							weight = String.valueOf(tugas.getWeightDimension());
							price = tugas.getPrice();

							initializeForm();
						}

						// Every value has already been copied into the static fields, so nothing
						// read later depends on the Realm object after the close.
						realm.close();
					}
				}
			}
		});

	}

	private void initializeForm() {
		// Requires all four coordinates to be non-null, because they are unboxed here.
		start = new LatLng(o_lat, o_lon);
		end = new LatLng(d_lat, d_lon);

		// Hitung bounding box terlebih dahulu
		LatLngBounds.Builder b = new LatLngBounds.Builder();
		b.include(start);
		b.include(end);
		// The bounds are the smallest box that holds both start and end.
		LatLngBounds bounds = b.build();

		// The drawable is only used to measure its intrinsic width, which becomes the camera
		// padding.
		Drawable drawable = getResources().getDrawable(R.drawable.ic_flag_start);

		mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

		// Then zoom out to the range, the flag icon width is the margin in pixels.
		mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, drawable.getIntrinsicWidth()));

		// A failure while setting up the directions request is only logged, so the form below is
		// still built, just without a route or markers.
		try {
			gd = new GoogleDirection(ajaxQuery.getContext());
			gd.setOnDirectionResponseListener(new OnDirectionResponseListener() {
				@Override
				public void onResponse(String status, Document doc, GoogleDirection gd) {
					// The polyline is drawn with width 5 in gray. Both flag markers are added only
					// when a directions response arrives.
					mMap.addPolyline(gd.getPolyline(doc, 5, Color.GRAY));
					mMap.addMarker(new MarkerOptions().position(start).icon(
							BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_start)));
					mMap.addMarker(new MarkerOptions().position(end).icon(
							BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_finish)));
				}
			});

			gd.setLogging(true);
			// Asks for a driving route from start to end.
			gd.request(start, end, "driving");
		} catch (Exception e) {
			Log.d("LOG", "Exception: " + e.getMessage());
			e.printStackTrace();
		}

		// A space as the grouping separator. For example, a price of 1250000.0 formats as "Rp. 1
		// 250 000"; the pattern has no fraction digits, so fractions are rounded away.
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
		symbols.setGroupingSeparator(' ');

		// The three action checks are independent. An action matching none of them sets no title
		// and adds no content. "Job" and "Request" share the summary layout and differ only in
		// title and button.
		if (action.equals("Job")) {
			setTitle("Detil Kerjaan");

			// The distance between the origin and destination coordinates comes from General and
			// gets a " Km" suffix.
			llToDo.addView(llData(o_village, o_city, d_village, d_city, length + "x" + width + "x" + height + " Cm", weight + " Kg",
					new DecimalFormat("'Rp.' ###,###", symbols).format(price), general.getDistanceFromLatLonInKm(o_lat, o_lon, d_lat, d_lon)
							+ " Km"));

			llToDo.addView(button("Request"));
		}
		if (action.equals("Request")) {
			setTitle("Detil Permintaan");

			llToDo.addView(llData(o_village, o_city, d_village, d_city, length + "x" + width + "x" + height + " Cm", weight + " Kg",
					new DecimalFormat("'Rp.' ###,###", symbols).format(price), general.getDistanceFromLatLonInKm(o_lat, o_lon, d_lat, d_lon)
							+ " Km"));

			llToDo.addView(button("Cancel"));
		}
		if (action.equals("ToDo")) {
			if (stat.equals("2")) {
				setTitle("Detil Tugas Pengambilan");

				llToDo.addView(tvData("Dari:", lp100, false));
				llToDo.addView(tvData(o_address, lp100, true));
				llToDo.addView(tvData(o_village + ", " + o_city + " " + o_zip, lp100, true));
				llToDo.addView(llSpace());
				llToDo.addView(tvData("Kontak Info:", lp100, false));
				llToDo.addView(tvData(o_contact, lp100, true));
				llToDo.addView(tvData(o_phone, lp100, true));
				llToDo.addView(llSpace());
				llToDo.addView(button("POP"));
				// 50 empty spacers, each with 15 px bottom padding, add about 750 px of gap that
				// pushes the second address well below the action button.
				for (int i = 0; i < 50; i++) {
					llToDo.addView(llSpace());
				}
				llToDo.addView(tvData("Tujuan:", lp100, false));
				// The second address block is not bold, so the active address stands out above it.
				llToDo.addView(tvData(d_address, lp100, false));
				llToDo.addView(tvData(d_village + ", " + d_city + " " + d_zip, lp100, false));
				llToDo.addView(llSpace());
				llToDo.addView(tvData("Kontak Info:", lp100, false));
				llToDo.addView(tvData(d_contact, lp100, false));
				llToDo.addView(tvData(d_phone, lp100, false));
			}
			if (stat.equals("3")) {
				setTitle("Detil Tugas Pengiriman");

				llToDo.addView(tvData("Tujuan:", lp100, false));
				llToDo.addView(tvData(d_address, lp100, true));
				llToDo.addView(tvData(d_village + ", " + d_city + " " + d_zip, lp100, true));
				llToDo.addView(llSpace());
				llToDo.addView(llSpace());
				llToDo.addView(tvData("Kontak Info:", lp100, false));
				llToDo.addView(tvData(d_contact, lp100, true));
				llToDo.addView(tvData(d_phone, lp100, true));
				llToDo.addView(button("POD"));

				for (int i = 0; i < 50; i++) {
					llToDo.addView(llSpace());
				}

				llToDo.addView(tvData("Dari:", lp100, false));
				llToDo.addView(tvData(o_address, lp100, false));
				llToDo.addView(tvData(o_village + ", " + o_city + " " + o_zip, lp100, false));
				llToDo.addView(llSpace());
				llToDo.addView(tvData("Kontak Info:", lp100, false));
				llToDo.addView(tvData(o_contact, lp100, false));
				llToDo.addView(tvData(o_phone, lp100, false));
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The exit item (id 100) is added only when getRegister() is true. onMenuItemSelected
		// handles that id.
		if (dataPreferences.getRegister()) {
			menu.add(Menu.NONE, 100, Menu.NONE, "Keluar");
		}
		return result;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 100: {
			// Logging out clears the stored preferences, opens Index and closes this screen so the
			// back button cannot return to it.
			dataPreferences.ClearAll();
			startActivity(new Intent(this, Index.class));
			finish();
			return true;
		}
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Maps a button code to its caption; an unknown code leaves the caption empty. The click
	 * handler passes the code, not the caption, to button_clicked.
	 */
	private Button button(String title) {
		final String data = title;
		String cap = "";
		if (title.equals("Request")) {
			cap = "Minta";
		} else if (title.equals("Cancel")) {
			cap = "Batal";
		} else if (title.equals("POP")) {
			cap = "Tanda Terima Pengambilan";
		} else if (title.equals("POD")) {
			cap = "Tanda Terima Pengiriman";
		}

		LinearLayout.LayoutParams lp01 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		Button b = new Button(ajaxQuery.getContext());
		b.setText(cap);
		b.setLayoutParams(lp01);
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				button_clicked(data);
			}
		});

		return b;
	}

	/**
	 * Builds a vertical block of horizontal rows. llRow35 and llRow55 hold nothing and only add 20
	 * px of top padding as gaps.
	 */
	private LinearLayout llData(String o_village, String o_city, String d_village, String d_city, String dimension, String weight,
			String price, String distance) {
		// Row
		LinearLayout llRow01 = new LinearLayout(ajaxQuery.getContext());
		llRow01.setOrientation(LinearLayout.HORIZONTAL);
		llRow01.addView(tvData("Asal", lp50, false));
		llRow01.addView(tvData("Tujuan", lp50, false));

		LinearLayout llRow02 = new LinearLayout(ajaxQuery.getContext());
		llRow02.setOrientation(LinearLayout.HORIZONTAL);
		llRow02.addView(tvData(o_village, lp50, true));
		llRow02.addView(tvData(d_village, lp50, true));

		LinearLayout llRow03 = new LinearLayout(ajaxQuery.getContext());
		llRow03.setOrientation(LinearLayout.HORIZONTAL);
		llRow03.addView(tvData(o_city, lp50, false));
		llRow03.addView(tvData(d_city, lp50, false));

		LinearLayout llRow35 = new LinearLayout(ajaxQuery.getContext());
		llRow35.setPadding(0, 20, 0, 0);

		LinearLayout llRow04 = new LinearLayout(ajaxQuery.getContext());
		llRow04.setOrientation(LinearLayout.HORIZONTAL);
		// These two rows split into 20/30/20/30 columns, pairing each label with its value.
		llRow04.addView(tvData("Dimensi", lp20, false));
		llRow04.addView(tvData(dimension, lp30, false));
		llRow04.addView(tvData("Bayaran", lp20, false));
		llRow04.addView(tvData(price, lp30, true));

		LinearLayout llRow05 = new LinearLayout(ajaxQuery.getContext());
		llRow05.setOrientation(LinearLayout.HORIZONTAL);
		llRow05.addView(tvData("Berat", lp20, false));
		llRow05.addView(tvData(weight, lp30, false));
		llRow05.addView(tvData("Jarak", lp20, false));
		llRow05.addView(tvData(distance, lp30, false));

		LinearLayout llRow55 = new LinearLayout(ajaxQuery.getContext());
		llRow55.setPadding(0, 20, 0, 0);

		// New LinearLayout
		LinearLayout llNew = new LinearLayout(ajaxQuery.getContext());
		llNew.setOrientation(LinearLayout.VERTICAL);
		llNew.addView(llRow01);
		llNew.addView(llRow02);
		llNew.addView(llRow03);
		llNew.addView(llRow35);
		llNew.addView(llRow04);
		llNew.addView(llRow05);
		llNew.addView(llRow55);

		return llNew;
	}

	/**
	 * Uses the bold default typeface when bold is true; otherwise the TextView's default typeface
	 * is kept.
	 */
	private TextView tvData(String text, LinearLayout.LayoutParams lp, Boolean bold) {
		TextView tvNew = new TextView(ajaxQuery.getContext());
		tvNew.setText(text);
		tvNew.setLayoutParams(lp);
		if (bold)
			tvNew.setTypeface(Typeface.DEFAULT_BOLD);

		return tvNew;
	}

	/**
	 * An empty layout whose 15 px bottom padding serves as vertical spacing.
	 */
	private LinearLayout llSpace() {
		LinearLayout ll = new LinearLayout(ajaxQuery.getContext());
		ll.setPadding(0, 0, 0, 15);
		return ll;
	}

	private void button_clicked(String data) {
		url = "";
		// POP and POD open SignatureActivity with every job field. The extra keys "l", "w", "h"
		// and "aw" reuse the server's field names.
		if (data.equals("POD") || data.equals("POP")) {
			// SignatureActivity
			Intent intent = new Intent(ajaxQuery.getContext(), SignatureActivity.class);
			intent.putExtra("title", data);
			intent.putExtra("job", job);
			intent.putExtra("tgl", tgl);
			intent.putExtra("o_address", o_address);
			intent.putExtra("o_village", o_village);
			intent.putExtra("o_city", o_city);
			intent.putExtra("o_zip", o_zip);
			intent.putExtra("o_lat", o_lat);
			intent.putExtra("o_lon", o_lon);
			intent.putExtra("o_contact", o_contact);
			intent.putExtra("o_phone", o_phone);
			intent.putExtra("d_address", d_address);
			intent.putExtra("d_village", d_village);
			intent.putExtra("d_city", d_city);
			intent.putExtra("d_zip", d_zip);
			intent.putExtra("d_lat", d_lat);
			intent.putExtra("d_lon", d_lon);
			intent.putExtra("d_contact", d_contact);
			intent.putExtra("d_phone", d_phone);
			intent.putExtra("item", item);
			intent.putExtra("l", length);
			intent.putExtra("w", width);
			intent.putExtra("h", height);
			intent.putExtra("aw", weight);
			intent.putExtra("price", price);

			ajaxQuery.getContext().startActivity(intent);
			// This screen is closed once the signature screen starts.
			activity.finish();
		}
		if (data.equals("Request")) {
			url = General.URL_REQUEST_JOB;
			kirim_data(url);
		}
		// Cancelling needs confirmation. Only the positive button sends the request; the negative
		// button just dismisses the dialog.
		if (data.equals("Cancel")) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(ajaxQuery.getContext());
			alertDialog.setTitle("Pembatalan Shipment");
			alertDialog.setMessage("Yakin akan membatalkan?");
			alertDialog.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
				// Kirim data pembatalan
				public void onClick(DialogInterface dialog, int which) {
					url = General.URL_CANCEL_JOB;
					kirim_data(url);
				}
			});
			alertDialog.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialog.show();
		}
	}

	/**
	 * Posts the device IMEI, the job code and the stored auth token to the given endpoint. The
	 * progress dialog cannot be dismissed while the request runs.
	 */
	private void kirim_data(String alamat) {
		ProgressDialog dialog = new ProgressDialog(ajaxQuery.getContext());
		dialog.setCancelable(false);
		dialog.setTitle("Loading...");
		AQuery aJob = ajaxQuery.progress(dialog);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", general.getDataIMEI());
		params.put("job", job);
		params.put("auth", dataPreferences.getLoginAuth());

		aJob.ajax(alamat, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				if (json != null) {
					try {
						Boolean result = json.getBoolean("result");
						// optString gives an empty string when "message" is missing, so the
						// success toast may be blank.
						String message = json.optString("message");
						if (result) {
							Toast.makeText(ajaxQuery.getContext(), message, Toast.LENGTH_LONG).show();
							// On success, this screen closes and returns to whatever screen is
							// below it.
							activity.finish();
						} else {
							Toast.makeText(ajaxQuery.getContext(), "Silakan login", Toast.LENGTH_LONG).show();
							dataPreferences.ClearAll();
							activity.startActivity(new Intent(ajaxQuery.getContext(), Index.class));
							activity.finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ajaxQuery.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show();
					}

				} else {
					// Unlike onCreate, there is no offline fallback here. Any failure only shows
					// the status code.
					Toast.makeText(ajaxQuery.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
