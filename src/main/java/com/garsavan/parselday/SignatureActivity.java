/*
 * Runs a four-page swipe flow: the courier checks identity and job details, fills in a receipt
 * with names, condition, signature and photo, picks a rating, and submits it. onCreate copies the
 * job's Intent extras into fields, and SamplePagerAdapter renders those fields into the pages. The
 * page-change listener holds the user on the receipt page until both name fields are filled and
 * the SIGN_ and CAM_ files for this action and job exist under the public Downloads/ParselDay
 * folder. The listener, the adapter, onActivityResult, the click handlers and sendData each
 * rebuild those two file paths, so a naming change in one place must be made in all of them.
 * sendData posts the receipt with both images; on a network error it instead stores the receipt in
 * Realm and updates the matching Tugas status.
 */
package com.garsavan.parselday;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.garsavan.parselday.common.MyImage;
import com.garsavan.parselday.model.Signature;
import com.garsavan.parselday.model.Tugas;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every handler below reads fields that onCreate sets, and the receipt EditTexts are found by id
 * through query, so they are only reachable while the receipt page's view is attached.
 */
public class SignatureActivity extends FragmentActivity
{
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to pick which
	 * image file to resize and show.
	 */
	private static final int TANDA_TERIMA_CAM = 106;
    private static final int TANDA_TERIMA_SIGN = 105;

    /**
     * Supplies the login email, first name, phone, auth value and current location; it is cleared
     * on logout and when the server returns a false result.
     */
    private DataPreferences dataPreferences;
    /**
     * Callbacks use its context for toasts and view lookups.
     */
    private AQuery query;
    
    /**
     * The instance is used only for getDataIMEI in sendData; the upload URL is read statically
     * from General.
     */
    private General general;

    /**
     * Buttons of the rating page, assigned when that page is inflated; together with rate they
     * form a single-choice group with one button checked after any tap.
     */
    private RadioButton radio01;
    private RadioButton radio02;
    private RadioButton radio03;
    private RadioButton radio04;
    private RadioButton radio05;
    
    /**
     * Its current page is tracked in pos, and setCurrentItem calls here both move and hold the
     * user.
     */
    private ViewPager mViewPager;
    /**
     * The o_ and d_ fields come from Intent extras with the same names; o_ values fill the page-1
     * Dari rows and the POP giver field, while d_ values fill the Untuk rows and the receiver
     * field of other receipts.
     */
    private String o_address;
    private String o_village;
    private String o_city;
    private String o_zip;
    private String o_contact;
    private String o_phone;
    private String d_address;
    private String d_village;
    private String d_city;
    private String d_zip;
    private String d_contact;
    private String d_phone;
    /**
     * Filled from the extras "item", "l", "w", "h" and "aw", and shown on pages 1 and 2, for
     * example as "30x20x10 cm" and "2 kg".
     */
    private String item;
    private String length;
    private String width;
    private String height;
    private String weight;
    /**
     * Taken from the "title" extra; it chooses the page-2 wording and locked fields, the file
     * names, the uploaded tipe and the Realm status.
     */
    private String action;
    /**
     * Index of the last selected page; the back and forward buttons step from it.
     */
    private int pos;
    /**
     * Appears in the file names, the ParselDay# labels, the upload and the Realm lookups.
     */
    private String job;
    /**
     * Captured once in onCreate, so the time shown on page 2 and the time uploaded or stored come
     * from the same instant.
     */
    private Date tanggal;
    /**
     * The "tgl" extra, shown as-is on page 1.
     */
    private String tgl;
    /**
     * Formatted form of tanggal, written when page 2 is built.
     */
    private String tgl2;
    /**
     * Each receipt starts from "5". Only the handlers below set it, always to "1" through "5".
     */
    private String rate = "5";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // Built first because general and dataPreferences both take its context.
        query = new AQuery(this);
        
        general = new General(query.getContext());
        dataPreferences = new DataPreferences(query.getContext());
        
        tanggal = new Date();

    	pos = 0;
    	// Absent extras leave these fields null, and string concatenation then prints the word
    	// null, so a missing "l" extra shows as "nullx20x10 cm".
    	job = getIntent().getStringExtra("job");
	    action = getIntent().getStringExtra("title");
	  	tgl = getIntent().getStringExtra("tgl");
        o_address = getIntent().getStringExtra("o_address");
        o_village = getIntent().getStringExtra("o_village");
        o_city = getIntent().getStringExtra("o_city");
        o_zip = getIntent().getStringExtra("o_zip");
        o_contact = getIntent().getStringExtra("o_contact");
        o_phone = getIntent().getStringExtra("o_phone");
        d_address = getIntent().getStringExtra("d_address");
        d_village = getIntent().getStringExtra("d_village");
        d_city = getIntent().getStringExtra("d_city");
        d_zip = getIntent().getStringExtra("d_zip");
        d_contact = getIntent().getStringExtra("d_contact");
        d_phone = getIntent().getStringExtra("d_phone");
        item = getIntent().getStringExtra("item");
        length = getIntent().getStringExtra("l");
        width = getIntent().getStringExtra("w");
        height = getIntent().getStringExtra("h");
        weight = getIntent().getStringExtra("aw");
            
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // With only four pages, a limit of 4 keeps every page's view attached after it is built.
        // instantiateItem therefore normally runs once per page, and the page-2 EditTexts that
        // onPageSelected and sendData look up by id stay in the activity's view tree.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // pos is stored before the checks; setCurrentItem(2) below selects page 2 again,
                // which re-enters this method and resets pos to 2.
                pos = position;

                // Only entering the rating page is guarded; all other pages can be reached freely.
                switch(position)
                {
                    case 3:
                        // The rating page needs both names, a signature and a photo first
	            		if(query.id(R.id.etTT03Pemberi).getText().length() != 0 && query.id(R.id.etTT03Penerima).getText().length() != 0)
		            	{
		                    // The signature is checked before the photo. With both files missing,
		                    // the first attempt to reach page 3 opens the pad, a later attempt
		                    // opens the camera, and only once both files exist does page 3 stay
		                    // selected.
		                    final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ParselDay/SIGN_"+ action +"_"+ job +".jpg");
		
	                		if(!file.exists())
	                		{
                                Intent i = new Intent(query.getContext(), SignaturePad.class);
                                i.putExtra("action", action);
                                i.putExtra("job", job);
                                // Started for a result so onActivityResult can resize the new
                                // signature and show it on page 2.
                                startActivityForResult(i, TANDA_TERIMA_SIGN);
                                // Sending the user back to page 2 means page 3 cannot stay
                                // selected while the file is missing.
                                mViewPager.setCurrentItem(2);
	                			// This break leaves the switch, so the photo check waits for the
	                			// next attempt.
	                			break;
	                		}

	                		final File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ParselDay/CAM_"+ action +"_"+ job +".jpg");
	                		if(!f.exists())
	                		{
	        	        		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			                	// The camera writes the full image straight to the CAM_ path,
			                	// which is where onActivityResult looks for it.
			                	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
	                            startActivityForResult(intent, TANDA_TERIMA_CAM);
	                			mViewPager.setCurrentItem(2);
	                			break;
	                		}
		            	}
		            	else
		            	{
		            		// Empty names also return the user to page 2, with a toast instead of
		            		// an activity launch.
		            		mViewPager.setCurrentItem(2);
                            Toast.makeText(query.getContext(), "Input semua data dengan benar", Toast.LENGTH_SHORT).show();
		            	}

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * Builds each page's view from the activity's fields; the page array fixes both the count and
     * the titles at four.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private String[] page = {"ID Card","Drop Order","Tanda Terima","Rating"};

        @Override
        public int getCount() {
            return page.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // the match.
            return o == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return page[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view;

            // Each case inflates its layout and fills it from fields or preferences; the view is
            // attached after the switch.
            switch(position)
            {
                case 0:
                    view = getLayoutInflater().inflate(R.layout.fragment_tt_01_identitas, container, false);
                	// FOTO.jpg is read from the app's private files directory, not from Downloads;
                	// without it the ImageView keeps whatever its layout defines.
                	File fileFoto = getFileStreamPath("FOTO.jpg");
                    if(fileFoto.exists())
                    {
                    	Bitmap b = BitmapFactory.decodeFile(fileFoto.getAbsolutePath());
                    	ImageView iv = (ImageView) view.findViewById(R.id.ivTT01Foto);
                    	iv.setImageBitmap(b);
                    }

                    TextView tv01ID = (TextView) view.findViewById(R.id.tvTT01ID);
                    tv01ID.setText(dataPreferences.getEmailLogin());
                    
                    TextView tv02Nama = (TextView) view.findViewById(R.id.tvTT01Nama);
                    tv02Nama.setText(dataPreferences.getNamaDepan());
                    
                    TextView tv03Handphone = (TextView) view.findViewById(R.id.tvTT01Handphone);
                    tv03Handphone.setText(dataPreferences.getNomerHandphone());
                	
                    break;

                case 1:
                    view = getLayoutInflater().inflate(R.layout.fragment_tt_02_surat_jalan, container, false);

                    TextView tv02ParselID = (TextView) view.findViewById(R.id.tvTT02ParselID);
                    // The job code follows a fixed "ParselDay#: " prefix, the same label used on
                    // page 2.
                    tv02ParselID.setText("ParselDay#: "+job);
                    
                    TextView tv02Tanggal = (TextView) view.findViewById(R.id.tvTT02Tanggal);
                    tv02Tanggal.setText("Tanggal: "+tgl);
                    
                    TextView tv02Pengirim = (TextView) view.findViewById(R.id.tvTT02Pengirim);
                    // The first name from preferences is embedded in a fixed sentence.
                    tv02Pengirim.setText("Saya " + dataPreferences.getNamaDepan() + " bertanggung jawab mengirimkan");

                    TextView tv02Item = (TextView) view.findViewById(R.id.tvTT02Item);
                    tv02Item.setText(item);
                    
                    TextView tv02Dimensi = (TextView) view.findViewById(R.id.tvTT02Dimensi);
                    tv02Dimensi.setText(length+"x"+width+"x"+height+" cm");
                    
                    TextView tv02Berat = (TextView) view.findViewById(R.id.tvTT02Berat);
                    tv02Berat.setText(weight+" kg");

	    			TextView tv02DariAlamat1 = (TextView) view.findViewById(R.id.tvTT02DariAlamat1);
                    tv02DariAlamat1.setText(o_address);
	    			TextView tv02DariAlamat2 = (TextView) view.findViewById(R.id.tvTT02DariAlamat2);
                    // Joined as village, comma, city, space, zip, for example "A, B 12345".
                    tv02DariAlamat2.setText(o_village+", "+o_city+" "+o_zip);
	    			TextView tv02DariKontak = (TextView) view.findViewById(R.id.tvTT02DariKontak);
                    tv02DariKontak.setText(o_contact+", "+o_phone);

	    			TextView tv02UntukAlamat1 = (TextView) view.findViewById(R.id.tvTT02UntukAlamat1);
                    tv02UntukAlamat1.setText(d_address);
	    			TextView tv02UntukAlamat2 = (TextView) view.findViewById(R.id.tvTT02UntukAlamat2);
                    tv02UntukAlamat2.setText(d_village+", "+d_city+" "+d_zip);
	    			TextView tv02UntukKontak = (TextView) view.findViewById(R.id.tvTT02UntukKontak);
                    tv02UntukKontak.setText(d_contact+", "+d_phone);
                    
                    break;

                case 2:
                    view = getLayoutInflater().inflate(R.layout.fragment_tt_03_tanda_terima, container, false);

                    TextView tv03ParselID = (TextView) view.findViewById(R.id.tvTT03ParselID);
                    tv03ParselID.setText("ParselDay#: "+job);
                    
                    TextView tv03Item = (TextView) view.findViewById(R.id.tvTT03Item);
                    tv03Item.setText(item);
                    
                    TextView tv03Dimensi = (TextView) view.findViewById(R.id.tvTT03Dimensi);
                    tv03Dimensi.setText(length+"x"+width+"x"+height+" cm");
                    
                    TextView tv03Berat = (TextView) view.findViewById(R.id.tvTT03Berat);
                    tv03Berat.setText(weight+" kg");

	                // POP and every other action value share one layout but swap the title, which
	                // field is locked and the signature caption.
	                if(action.equals("POP"))
	                {
                        TextView tv03Judul = (TextView) view.findViewById(R.id.tvTT03Judul);
                        tv03Judul.setText("Bukti Penerimaan");

	                    EditText et01_pemberi = (EditText) view.findViewById(R.id.etTT03Pemberi);
                        et01_pemberi.setText(o_contact+" "+o_phone);
	                    EditText et02_penerima = (EditText) view.findViewById(R.id.etTT03Penerima);
                        et02_penerima.setText(dataPreferences.getNamaDepan() + " " + dataPreferences.getEmailLogin());
	                    // Locked so the courier's own name and email cannot be edited on a POP
	                    // receipt.
	                    et02_penerima.setEnabled(false);

                        TextView tv03TandaTangan = (TextView) view.findViewById(R.id.tvTT03TandaTangan);
                        tv03TandaTangan.setText("Tanda tangan kurir:");
	                }
	                else {
                        TextView tv03Judul = (TextView) view.findViewById(R.id.tvTT03Judul);
                        tv03Judul.setText("Bukti Penyerahan");

                        EditText et01_pemberi = (EditText) view.findViewById(R.id.etTT03Pemberi);
                        et01_pemberi.setText(dataPreferences.getEmailLogin());
	                    // For other actions the giver is locked to the login email and the
	                    // receiver stays editable, prefilled from the d_ contact.
	                    et01_pemberi.setEnabled(false);
	                    EditText et02_penerima = (EditText) view.findViewById(R.id.etTT03Penerima);
                        et02_penerima.setText(d_contact + " " + d_phone);

                        TextView tv03TandaTangan = (TextView) view.findViewById(R.id.tvTT03TandaTangan);
                        tv03TandaTangan.setText("Tanda tangan penerima:");
	                }

                    EditText et03_kondisi = (EditText) view.findViewById(R.id.etTT03Kondisi);
                    // Editable default text that sendData sends as catatan.
                    et03_kondisi.setText("Dalam keadaan baik");
                    
                    // Files already on disk are shown, so reopening the same action and job
                    // restores the earlier photo and signature.
                    File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ParselDay/CAM_"+ action +"_"+ job +".jpg");
	                if(f.exists())
	                {
	                	Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
	                	ImageView iv = (ImageView) view.findViewById(R.id.ivTT03Foto);
	                	iv.setImageBitmap(b);
	                }
	                
	                File t = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ParselDay/SIGN_"+ action +"_"+ job +".jpg");
	                if(t.exists())
	                {
	                	Bitmap b = BitmapFactory.decodeFile(t.getAbsolutePath());
	                	ImageView iv = (ImageView) view.findViewById(R.id.ivTT03TandaTangan);
	                	iv.setImageBitmap(b);
	                }

                    // Pattern of day, abbreviated month in the device locale, year and 24-hour
                    // time; it differs from the pattern used for upload.
                    SimpleDateFormat format3 = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());
                    tgl2 = format3.format(tanggal);
                    TextView tv03Tanggal = (TextView) view.findViewById(R.id.tvTT03Tanggal);
                    tv03Tanggal.setText(tgl2);
                    
                    break;

                case 3:
                    view = getLayoutInflater().inflate(R.layout.fragment_tt_04_rating, container, false);

                    // The fields are reassigned each time page 3 is inflated, and the click
                    // handlers below read whichever set is current.
                    radio01 = (RadioButton) view.findViewById(R.id.radio01);
                    radio02 = (RadioButton) view.findViewById(R.id.radio02);
                    radio03 = (RadioButton) view.findViewById(R.id.radio03);
                    radio04 = (RadioButton) view.findViewById(R.id.radio04);
                    radio05 = (RadioButton) view.findViewById(R.id.radio05);

                    LinearLayout llRadio01 = (LinearLayout) view.findViewById(R.id.llRadio01);
                    LinearLayout llRadio02 = (LinearLayout) view.findViewById(R.id.llRadio02);
                    LinearLayout llRadio03 = (LinearLayout) view.findViewById(R.id.llRadio03);
                    LinearLayout llRadio04 = (LinearLayout) view.findViewById(R.id.llRadio04);
                    LinearLayout llRadio05 = (LinearLayout) view.findViewById(R.id.llRadio05);

                    // Each radio and its surrounding row have the same effect: check one button,
                    // clear the other four and store the button's number in rate.
                    radio01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radio01.setChecked(true);
                            radio02.setChecked(false);
                            radio03.setChecked(false);
                            radio04.setChecked(false);
                            radio05.setChecked(false);
                            rate = "1";
                        }
                    });
                    radio02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radio01.setChecked(false);
                            radio02.setChecked(true);
                            radio03.setChecked(false);
                            radio04.setChecked(false);
                            radio05.setChecked(false);
                            rate = "2";
                        }
                    });
                    radio03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radio01.setChecked(false);
                            radio02.setChecked(false);
                            radio03.setChecked(true);
                            radio04.setChecked(false);
                            radio05.setChecked(false);
                            rate = "3";
                        }
                    });
                    radio04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radio01.setChecked(false);
                            radio02.setChecked(false);
                            radio03.setChecked(false);
                            radio04.setChecked(true);
                            radio05.setChecked(false);
                            rate = "4";
                        }
                    });
                    radio05.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radio01.setChecked(false);
                            radio02.setChecked(false);
                            radio03.setChecked(false);
                            radio04.setChecked(false);
                            radio05.setChecked(true);
                            rate = "5";
                        }
                    });

                    // The rows repeat the radio handlers so that a tap anywhere on a row selects
                    // it.
                    llRadio01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radio01.setChecked(true);
                            radio02.setChecked(false);
                            radio03.setChecked(false);
                            radio04.setChecked(false);
                            radio05.setChecked(false);
                            rate = "1";
                        }
                    });
                    llRadio02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radio01.setChecked(false);
                            radio02.setChecked(true);
                            radio03.setChecked(false);
                            radio04.setChecked(false);
                            radio05.setChecked(false);
                            rate = "2";
                        }
                    });
                    llRadio03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radio01.setChecked(false);
                            radio02.setChecked(false);
                            radio03.setChecked(true);
                            radio04.setChecked(false);
                            radio05.setChecked(false);
                            rate = "3";
                        }
                    });
                    llRadio04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radio01.setChecked(false);
                            radio02.setChecked(false);
                            radio03.setChecked(false);
                            radio04.setChecked(true);
                            radio05.setChecked(false);
                            rate = "4";
                        }
                    });
                    llRadio05.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radio01.setChecked(false);
                            radio02.setChecked(false);
                            radio03.setChecked(false);
                            radio04.setChecked(false);
                            radio05.setChecked(true);
                            rate = "5";
                        }
                    });
                    break;

                default:
                    // Any position beyond the four known pages falls back to the identity layout,
                    // left unfilled.
                    view = getLayoutInflater().inflate(R.layout.fragment_tt_01_identitas,container,false);
                    break;
            }

            System.out.println("create " + page[position]);

            // The view must join the container before it is returned as the key.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Pairs with instantiateItem by removing the same view object that was returned as the
            // key.
            container.removeView((View)view);
        }
    }
    
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean ret = super.onCreateOptionsMenu(menu);
        
        // The logout item is added only when getRegister() is true, so id 100 is otherwise never
        // selectable.
        if(dataPreferences.getRegister())
        {
        	menu.add(Menu.NONE, 100, Menu.NONE, "Keluar");
        }

        return ret;
    }
	
	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        switch(item.getItemId())
        {
        	case 100:
        		// Clears all preferences, opens Index and closes this screen.
        		dataPreferences.ClearAll();
	    		startActivity(new Intent(this, Index.class));
	    		finish();
        		return true;
		}

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	MyImage mi = new MyImage();

        switch(requestCode)
        {
            // resultCode is not checked; the file's presence decides, so after a cancelled launch
            // an earlier file is still resized and shown.
            case TANDA_TERIMA_SIGN:

	            final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ParselDay/SIGN_"+ action +"_"+ job +".jpg");
	            if(file.exists())
	            {
                    // Source and destination are the same path with 640 and 480, so the file on
                    // disk is replaced before it is displayed and later uploaded.
                    mi.Resize(file.getAbsolutePath(), file.getAbsolutePath(), 640, 480);
                    // The lookup by id reaches page 2's ImageView because that page stays
                    // attached.
                    query.id(R.id.ivTT03TandaTangan).image(file.getAbsolutePath(), false, true);
	            }
                break;

            case TANDA_TERIMA_CAM:

                final File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ParselDay/CAM_"+ action +"_"+ job +".jpg");
	            if(f.exists())
	            {
	            	mi.Resize(f.getAbsolutePath(), f.getAbsolutePath(), 640, 480);
	                query.id(R.id.ivTT03Foto).image(f.getAbsolutePath(), false, true);
	            }
                break;
        }
    }

    public void ibBack_Clicked(View view)
    {
        // ViewPager clamps out-of-range indexes, so back on page 0 or forward on page 3 leaves the
        // page unchanged; moving forward onto page 3 still runs the guard.
        mViewPager.setCurrentItem(pos-1);
    }

    public void ibForward_Clicked(View view)
    {
        mViewPager.setCurrentItem(pos+1);
    }

    /**
     * Unlike the page-3 guard, this opens the pad even when a signature file already exists.
     */
    public void ivTT03TandaTangan_Clicked(View view)
    {
        Intent i = new Intent(query.getContext(), SignaturePad.class);
        i.putExtra("action", action);
        i.putExtra("job", job);
        startActivityForResult(i, TANDA_TERIMA_SIGN);
        mViewPager.setCurrentItem(2);
    }

    public void ivTT03Foto_Clicked(View view)
    {
        // Same CAM_ path as the guard and onActivityResult, so a retake is written where the rest
        // of the code reads.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ParselDay/CAM_"+ action +"_"+ job +".jpg");
    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        startActivityForResult(intent, TANDA_TERIMA_CAM);
        mViewPager.setCurrentItem(2);
    }

    public void bKirim_Clicked(View view)
    {
        // The only entry to sendData; nothing here re-checks the names or files before sending.
        sendData();
    }

    private void sendData()
    {
        // Holds the form fields for the POST; the values are a mix of strings, numbers and Files.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("job", job);

        // Device and login identity, followed by the current location taken from preferences.
        params.put("imei", general.getDataIMEI());
        params.put("auth", dataPreferences.getLoginAuth());
        params.put("lat", dataPreferences.getCurrentLatitude());
        params.put("lon", dataPreferences.getCurrentLongitude());
        params.put("acc", dataPreferences.getCurrentAccuracy());

        params.put("tipe", action);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Formats tanggal as yyyy-MM-dd HH:mm:ss; this is the same instant shown on page 2, in a
        // different pattern.
        params.put("tanggal", format.format(tanggal));
        params.put("pemberi", query.id(R.id.etTT03Pemberi).getText().toString());
        params.put("penerima", query.id(R.id.etTT03Penerima).getText().toString());
        // penandatangan takes the receiver field's text, the same value as penerima.
        params.put("penandatangan", query.id(R.id.etTT03Penerima).getText().toString());
        params.put("catatan", query.id(R.id.etTT03Kondisi).getText().toString());
        // Holds "5" unless a rating was tapped.
        params.put("rate", rate);

    	File pic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ParselDay/CAM_"+ action +"_"+ job +".jpg");
    	// AQuery sends File values in the params as file parts, so the photo and the signature
    	// travel as gambar1 and gambar2.
    	params.put("gambar1", pic);
    	
    	File sign = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ParselDay/SIGN_"+ action +"_"+ job +".jpg");
    	params.put("gambar2", sign);

        /** Creating the progress dialog. */
        ProgressDialog pd = new ProgressDialog(query.getContext());
        pd.setTitle("Loading...");
        // The dialog shows while the request runs; AQuery runs this callback on the main thread,
        // so it may update views and show toasts.
        query.progress(pd).ajax(General.URL_UPLOAD_SIGNATURE, params, JSONObject.class, new AjaxCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status)
            {
            	// A null json means no parsable JSON reply arrived, and status then carries the
            	// reason.
            	if(json != null)
                {
		            try
		            {
		                // A missing key throws and lands in the catch, which keeps the activity
		                // open.
		                Boolean result = json.getBoolean("result");
		                String message = json.getString("message");
		
		                if(result == true)
		                {
                            Toast.makeText(query.getContext(), message, Toast.LENGTH_LONG).show();
		                    SignatureActivity.this.finish();
		                }
		                else
		                {
                            // Any false result is handled as a lost login: preferences are
                            // cleared, Index is opened and this screen closes, and the server's
                            // message is not shown.
                            Toast.makeText(query.getContext(), "Silakan login", Toast.LENGTH_LONG).show();
		            		dataPreferences.ClearAll();
		                    startActivity(new Intent(query.getContext(), Index.class));
		                    SignatureActivity.this.finish();
		                }
		            }
		            catch(Exception e)
		            {
		                e.printStackTrace();
                        Toast.makeText(query.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show();
		            }
                }
                else
                {
                    // Every failure shows its status code; only a network error goes on to store
                    // the receipt locally.
                    Toast.makeText(query.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                    
                    // No network: keep the receipt locally
                    if(status.getCode() == AjaxStatus.NETWORK_ERROR)
                    {
                        // Each call opens its own Realm instance, and it is closed below.
                        Realm realm = Realm.getInstance(getApplicationContext());
                        RealmQuery<Tugas> queryTugas = realm.where(Tugas.class);
                        queryTugas.equalTo("jobCode", job);
                        RealmQuery<Signature> querySignature = realm.where(Signature.class);
                        querySignature.equalTo("jobCode", job);
                        querySignature.equalTo("type", action);

                        // findFirst returns null when no row matches, and the code below branches
                        // on that.
                        Tugas currTugas = queryTugas.findFirst();
                        Signature currSignature = querySignature.findFirst();

                        // Without a matching Tugas nothing is written, yet the activity still
                        // closes below.
                        if(currTugas != null)
                        {
                            realm.beginTransaction();

                            // Action values other than POP and POD leave the status unchanged but
                            // still store the Signature.
                            if(action.equals("POP")) { currTugas.setStatus(3); }
                            else if(action.equals("POD")) { currTugas.setStatus(4); }

                            // An existing Signature for this job and type is reused, so a second
                            // offline attempt overwrites it instead of adding another row.
                            if(currSignature == null) { currSignature = realm.createObject(Signature.class); }

                            currSignature.setJobCode(job);
                            currSignature.setLatitude(dataPreferences.getCurrentLatitude());
                            currSignature.setLongitude(dataPreferences.getCurrentLongitude());
                            // The cast narrows the stored accuracy to int.
                            currSignature.setAccuracy((int) dataPreferences.getCurrentAccuracy());
                            currSignature.setType(action);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            currSignature.setTanggal(format.format(tanggal));
                            currSignature.setPemberi(query.id(R.id.etTT03Pemberi).getText().toString());
                            currSignature.setPenerima(query.id(R.id.etTT03Penerima).getText().toString());
                            currSignature.setPenandatangan(query.id(R.id.etTT03Penerima).getText().toString());
                            currSignature.setCatatan(query.id(R.id.etTT03Kondisi).getText().toString());
                            // rate only ever holds "1" to "5", so valueOf always parses it.
                            currSignature.setRate(Integer.valueOf(rate));

                            realm.commitTransaction();
                        }

                        // Closed on both paths, whether or not a Tugas matched.
                        realm.close();

                        // The activity finishes only after a network error; other failure codes
                        // leave it open so the user can press send again.
                        SignatureActivity.this.finish();
                    }
                }
            }
        });
    }
}
