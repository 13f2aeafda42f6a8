/*
 * Runs a five-page registration form, uploads it to the server and closes when the upload
 * succeeds. The inner pager adapter builds each page and pre-fills it from DataPreferences and
 * from any saved images. Four click handlers start the camera, each writing to its own fixed JPEG
 * name in the app's external Downloads folder. onActivityResult resizes that capture into the
 * internal files folder under the same name, shows it, and deletes the raw capture.
 * bUpload_Clicked checks the required fields, the four internal images and the agreement checkbox,
 * stores the text in DataPreferences, and posts everything with AQuery to General.URL_REGISTER.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.garsavan.parselday.common.MyImage;
import com.garsavan.parselday.common.SlidingTabLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends FragmentActivity {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    /**
     * Supplies the device IMEI sent with the upload; its class also holds the URL_REGISTER
     * constant used as the endpoint.
     */
    private General general;
    /**
     * Used both for looking up views by id across all pages and for the upload request.
     */
    private AQuery androidQuery;
    /**
     * Holds every form value between visits: the adapter reads it to pre-fill pages, and
     * bUpload_Clicked writes to it before building the request.
     */
    private DataPreferences dataPreferences;

    // Camera
    private final int CAMERA_FOTO = 101;
    /**
     * Like CAMERA_FOTO above, these request codes tie each camera launch to its onActivityResult
     * branch, which picks the file name and image view, so all four must stay distinct.
     */
    private final int CAMERA_KTP = 102;
    private final int CAMERA_SIM = 103;
    private final int CAMERA_KENDARAAN = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // Created before General and DataPreferences because both take their context from it.
        androidQuery = new AQuery(this);
        general = new General(androidQuery.getContext());
        dataPreferences = new DataPreferences(androidQuery.getContext());

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 5 on a five-page pager keeps every page attached once created, since
        // destroyItem removes a page's views. bUpload_Clicked and onActivityResult find fields and
        // images on any page by id from the activity, and that lookup fails for a page that has
        // been removed.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(new SamplePagerAdapter());
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setSelectedIndicatorColors( getResources().getColor(R.color.parselday));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // A cancelled or failed capture does nothing, so any image already stored internally for
        // that slot is kept and still counts for the upload check.
        if (resultCode == RESULT_OK) {
            MyImage mi = new MyImage();
            File file;
            File target;
            // Each branch handles one request code in the same way; an unmatched code is ignored.
            switch (requestCode) {
                case CAMERA_FOTO:
                    // The matching click handler told the camera to write here, so these names
                    // must stay in step with the ones used there.
                    file = new File(getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS) + "/FOTO.jpg");
                    // The resized copy goes to the app's internal files folder under the same
                    // name; bUpload_Clicked and the pager page at position 3 read it from there.
                    target = getFileStreamPath("FOTO.jpg");
                    // The raw file exists only if the camera wrote a new image, because it is
                    // deleted after every successful resize.
                    if (file.exists()) {
                        // Passes 640 and 480 to MyImage.Resize, which writes the target file, and
                        // the target path is then loaded into the image view on the page at
                        // position 3.
                        mi.Resize(file.getAbsolutePath(), target.getAbsolutePath(), 640, 480);
                        androidQuery.id(R.id.iReg04Foto).image(target.getAbsolutePath(), false, true);
                        // Deleting the raw capture means a later RESULT_OK with no new file leaves
                        // the stored copy untouched instead of reprocessing an old image.
                        file.delete();
                    }
                    break;
                case CAMERA_KTP:
                    file = new File(getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS) + "/KTP.jpg");
                    target = getFileStreamPath("KTP.jpg");
                    if (file.exists()) {
                        mi.Resize(file.getAbsolutePath(), target.getAbsolutePath(), 640, 480);
                        androidQuery.id(R.id.iReg04KTP).image(target.getAbsolutePath(), false, true);
                        file.delete();
                    }
                    break;
                case CAMERA_SIM:
                    file = new File(getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS) + "/SIM.jpg");
                    target = getFileStreamPath("SIM.jpg");
                    if (file.exists()) {
                        mi.Resize(file.getAbsolutePath(), target.getAbsolutePath(), 640, 480);
                        androidQuery.id(R.id.iReg04SIM).image(target.getAbsolutePath(), false, true);
                        file.delete();
                    }
                    break;
                case CAMERA_KENDARAAN:
                    file = new File(getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS) + "/KENDARAAN.jpg");
                    target = getFileStreamPath("KENDARAAN.jpg");
                    if (file.exists()) {
                        mi.Resize(file.getAbsolutePath(), target.getAbsolutePath(), 640, 480);
                        androidQuery.id(R.id.iReg04Kendaraan).image(target.getAbsolutePath(), false, true);
                        file.delete();
                    }
                    break;
            }
        }
    }

    public void iReg04Foto_Clicked(View v) {
        // The app's external Downloads folder is created if missing, so the camera's output file
        // has a parent folder.
        File directory = new File(getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS) + "/");
        if (!directory.exists()) { directory.mkdirs();}
        File myPath = new File(directory, "FOTO.jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera save the full image to FOTO.jpg instead of returning it in
        // the result intent, which is why onActivityResult ignores the returned intent and reads
        // the file.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(myPath));
        startActivityForResult(takePictureIntent, CAMERA_FOTO);
    }

    /**
     * Same flow as iReg04Foto_Clicked but for KTP.jpg and CAMERA_KTP; the two handlers below
     * follow it for SIM.jpg and KENDARAAN.jpg.
     */
    public void iReg04KTP_Clicked(View v) {
        File directory = new File(getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS) + "/");
        if (!directory.exists()) { directory.mkdirs();}
        File myPath = new File(directory, "KTP.jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(myPath));
        startActivityForResult(takePictureIntent, CAMERA_KTP);
    }

    public void iReg04SIM_Clicked(View v) {
        File directory = new File(getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS) + "/");
        if (!directory.exists()) { directory.mkdirs();}
        File myPath = new File(directory, "SIM.jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(myPath));
        startActivityForResult(takePictureIntent, CAMERA_SIM);
    }

    public void iReg04Kendaraan_Clicked(View v) {
        File directory = new File(getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS) + "/");
        if (!directory.exists()) { directory.mkdirs();}
        File myPath = new File(directory, "KENDARAAN.jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(myPath));
        startActivityForResult(takePictureIntent, CAMERA_KENDARAAN);
    }

    public void bUpload_Clicked (View v){
        // Checks 15 text fields for length 0, the four internal images and the cbReg05Setuju
        // checkbox. tReg01Facebook, tReg03Alamat and tReg03Email are not checked, so they may be
        // sent empty, and text made only of spaces has a length above 0 and passes.
        if (androidQuery.id(R.id.tReg01NamaDepan).getText().length()==0
                || androidQuery.id(R.id.tReg01NamaBelakang).getText().length()==0
                || androidQuery.id(R.id.tReg01Alamat).getText().length()==0
                || androidQuery.id(R.id.tReg01TempatLahir).getText().length()==0
                || androidQuery.id(R.id.tReg01TanggalLahir).getText().length()==0
                || androidQuery.id(R.id.tReg01NomerHandphone).getText().length()==0
                || androidQuery.id(R.id.tReg01Email).getText().length()==0
                || androidQuery.id(R.id.tReg02NamaBank).getText().length()==0
                || androidQuery.id(R.id.tReg02KantorCabang).getText().length()==0
                || androidQuery.id(R.id.tReg02NamaPemilik).getText().length()==0
                || androidQuery.id(R.id.tReg02NomerRekening).getText().length()==0
                || androidQuery.id(R.id.tReg03NamaDepan).getText().length()==0
                || androidQuery.id(R.id.tReg03NamaBelakang).getText().length()==0
                || androidQuery.id(R.id.tReg03Hubungan).getText().length()==0
                || androidQuery.id(R.id.tReg03NomerHandphone).getText().length()==0
                || getFileStreamPath("FOTO.jpg").exists()==false
                || getFileStreamPath("KTP.jpg").exists()==false
                || getFileStreamPath("SIM.jpg").exists()==false
                || getFileStreamPath("KENDARAAN.jpg").exists()==false
                || androidQuery.id(R.id.cbReg05Setuju).isChecked()==false){
            // One message covers every failed check, and nothing is saved when any check fails.
            Toast.makeText(androidQuery.getContext(), "Lengkapi semua data dan baca seluruh peraturan", Toast.LENGTH_LONG).show();
        }
        else{
            // All 18 text fields, optional ones included, are saved first, so typed data survives
            // a failed upload and the adapter can pre-fill the pages on the next visit.
            dataPreferences.setNamaDepan(androidQuery.id(R.id.tReg01NamaDepan).getText().toString());
            dataPreferences.setNamaBelakang(androidQuery.id(R.id.tReg01NamaBelakang).getText().toString());
            dataPreferences.setAlamat(androidQuery.id(R.id.tReg01Alamat).getText().toString());
            dataPreferences.setTempatLahir(androidQuery.id(R.id.tReg01TempatLahir).getText().toString());
            dataPreferences.setTanggalLahir(androidQuery.id(R.id.tReg01TanggalLahir).getText().toString());
            dataPreferences.setNomerHandphone(androidQuery.id(R.id.tReg01NomerHandphone).getText().toString());
            dataPreferences.setEmail(androidQuery.id(R.id.tReg01Email).getText().toString());
            dataPreferences.setFacebook(androidQuery.id(R.id.tReg01Facebook).getText().toString());
            dataPreferences.setNamaBank(androidQuery.id(R.id.tReg02NamaBank).getText().toString());
            dataPreferences.setNamaCabang(androidQuery.id(R.id.tReg02KantorCabang).getText().toString());
            dataPreferences.setNamaAkun(androidQuery.id(R.id.tReg02NamaPemilik).getText().toString());
            dataPreferences.setNomerRekening(androidQuery.id(R.id.tReg02NomerRekening).getText().toString());
            dataPreferences.setENamaDepan(androidQuery.id(R.id.tReg03NamaDepan).getText().toString());
            dataPreferences.setENamaBelakang(androidQuery.id(R.id.tReg03NamaBelakang).getText().toString());
            dataPreferences.setEAlamat(androidQuery.id(R.id.tReg03Alamat).getText().toString());
            dataPreferences.setEHubungan(androidQuery.id(R.id.tReg03Hubungan).getText().toString());
            dataPreferences.setENomerHandphone(androidQuery.id(R.id.tReg03NomerHandphone).getText().toString());
            dataPreferences.setEEmail(androidQuery.id(R.id.tReg03Email).getText().toString());

            // Parameters are read back through the DataPreferences getters rather than from the
            // views, so each value sent is whatever the preferences return after the save above.
            Map<String, Object> params = new HashMap<>();
            params.put("nama_depan", dataPreferences.getNamaDepan());
            params.put("nama_belakang", dataPreferences.getNamaBelakang());
            params.put("alamat", dataPreferences.getAlamat());
            params.put("tempat_lahir", dataPreferences.getTempatLahir());
            params.put("tanggal_lahir", dataPreferences.getTanggalLahir());
            params.put("nomer_handphone", dataPreferences.getNomerHandphone());
            params.put("email", dataPreferences.getEmail());
            params.put("facebook", dataPreferences.getFacebook());
            params.put("nama_bank", dataPreferences.getNamaBank());
            params.put("nama_cabang", dataPreferences.getNamaCabang());
            params.put("nama_akun", dataPreferences.getNamaAkun());
            params.put("nomer_rekening", dataPreferences.getNomerRekening());
            params.put("e_nama_depan", dataPreferences.getENamaDepan());
            params.put("e_nama_belakang", dataPreferences.getENamaBelakang());
            params.put("e_alamat", dataPreferences.getEAlamat());
            params.put("e_hubungan", dataPreferences.getEHubungan());
            params.put("e_nomer_handphone", dataPreferences.getENomerHandphone());
            params.put("e_email", dataPreferences.getEEmail());
            // The IMEI and the location values come from General and DataPreferences, not from the
            // form, and are not checked here before sending.
            params.put("imei", general.getDataIMEI());
            params.put("lat", dataPreferences.getCurrentLatitude());
            params.put("lon", dataPreferences.getCurrentLongitude());
            params.put("acc", dataPreferences.getCurrentAccuracy());

            // The four images are put in as File objects, unlike the string fields; they are the
            // internal resized copies whose existence the check above required.
            params.put("foto", getFileStreamPath("FOTO.jpg"));
            params.put("ktp", getFileStreamPath("KTP.jpg"));
            params.put("sim", getFileStreamPath("SIM.jpg"));
            params.put("kendaraan", getFileStreamPath("KENDARAAN.jpg"));

            // The dialog is handed to AQuery through progress() for this request.
            ProgressDialog pd = new ProgressDialog(androidQuery.getContext());
            pd.setTitle("Loading...");

            androidQuery.progress(pd).ajax(General.URL_REGISTER, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    // A null object means no JSON object came back, and then only the status code
                    // is shown.
                    if (object != null){
                        try{
                            // Expects a response such as {"result": true, "message": "..."}; a
                            // missing or mistyped key throws and lands in the catch below.
                            Boolean result = object.getBoolean("result");
                            String msg = object.getString("message");
                            // The server message is shown whatever the result, so a rejected
                            // registration still shows the server's text.
                            Toast.makeText(androidQuery.getContext(), msg, Toast.LENGTH_LONG).show();
                            // Only a true result closes the form; with false the user stays on the
                            // pages with all data in place and can retry.
                            if (result){
                                RegisterActivity.this.finish();
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(androidQuery.getContext(), "ERROR PARSING", Toast.LENGTH_LONG).show();
                        }
                    }
                    else { Toast.makeText(androidQuery.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show(); }
                }
            });
        }
    }

    /**
     * Builds the five registration pages as plain views, not fragments. instantiateItem returns
     * the inflated view itself, which is why isViewFromObject compares by identity.
     */
    class SamplePagerAdapter extends PagerAdapter {
        /**
         * Tab titles by position 0 to 4. Their count is the page count, so adding a page means
         * adding a title here and a case in instantiateItem.
         */
        private String[] page = new String[]{"1. Data Diri", "2. Data Bank", "3. Kontak Darurat", "4. Kelengkapan Lain", "5. Syarat & Ketentuan"};

        @Override
        public int getCount()
        {
            return page.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            return o == view;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return page[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount limits position to 0 to 4, and each of those cases assigns view before it
            // is added below.
            View view = null;
            switch (position){
                case 0:
                    // Inflated without attaching because the adapter adds the view itself below;
                    // each field is then filled from DataPreferences so earlier input reappears.
                    view = getLayoutInflater().inflate(R.layout.fragment_r_01_data_diri, container, false);
                    EditText tReg01NamaDepan = (EditText) view.findViewById(R.id.tReg01NamaDepan);
                    tReg01NamaDepan.setText(dataPreferences.getNamaDepan());
                    EditText tReg01NamaBelakang = (EditText) view.findViewById(R.id.tReg01NamaBelakang);
                    tReg01NamaBelakang.setText(dataPreferences.getNamaBelakang());
                    EditText tReg01Alamat = (EditText) view.findViewById(R.id.tReg01Alamat);
                    tReg01Alamat.setText(dataPreferences.getAlamat());
                    EditText tReg01TempatLahir = (EditText) view.findViewById(R.id.tReg01TempatLahir);
                    tReg01TempatLahir.setText(dataPreferences.getTempatLahir());
                    EditText tReg01TanggalLahir = (EditText) view.findViewById(R.id.tReg01TanggalLahir);
                    tReg01TanggalLahir.setText(dataPreferences.getTanggalLahir());
                    EditText tReg01NomerHandphone = (EditText) view.findViewById(R.id.tReg01NomerHandphone);
                    tReg01NomerHandphone.setText(dataPreferences.getNomerHandphone());
                    EditText tReg01Email = (EditText) view.findViewById(R.id.tReg01Email);
                    tReg01Email.setText(dataPreferences.getEmail());
                    EditText tReg01Facebook = (EditText) view.findViewById(R.id.tReg01Facebook);
                    tReg01Facebook.setText(dataPreferences.getFacebook());
                    break;
                case 1:
                    view = getLayoutInflater().inflate(R.layout.fragment_r_02_data_bank, container, false);
                    EditText tReg02NamaBank = (EditText) view.findViewById(R.id.tReg02NamaBank);
                    tReg02NamaBank.setText(dataPreferences.getNamaBank());
                    EditText tReg02KantorCabang = (EditText) view.findViewById(R.id.tReg02KantorCabang);
                    tReg02KantorCabang.setText(dataPreferences.getNamaCabang());
                    EditText tReg02NamaPemilik = (EditText) view.findViewById(R.id.tReg02NamaPemilik);
                    tReg02NamaPemilik.setText(dataPreferences.getNamaAkun());
                    EditText tReg02NomerRekening = (EditText) view.findViewById(R.id.tReg02NomerRekening);
                    tReg02NomerRekening.setText(dataPreferences.getNomerRekening());
                    break;
                case 2:
                    view = getLayoutInflater().inflate(R.layout.fragment_r_03_kontak_lain, container, false);
                    EditText tReg03NamaDepan = (EditText) view.findViewById(R.id.tReg03NamaDepan);
                    tReg03NamaDepan.setText(dataPreferences.getENamaDepan());
                    EditText tReg03NamaBelakang = (EditText) view.findViewById(R.id.tReg03NamaBelakang);
                    tReg03NamaBelakang.setText(dataPreferences.getENamaBelakang());
                    EditText tReg03Alamat = (EditText) view.findViewById(R.id.tReg03Alamat);
                    tReg03Alamat.setText(dataPreferences.getEAlamat());
                    EditText tReg03Hubungan = (EditText) view.findViewById(R.id.tReg03Hubungan);
                    tReg03Hubungan.setText(dataPreferences.getEHubungan());
                    EditText tReg03NomerHandphone = (EditText) view.findViewById(R.id.tReg03NomerHandphone);
                    tReg03NomerHandphone.setText(dataPreferences.getENomerHandphone());
                    EditText tReg03Email = (EditText) view.findViewById(R.id.tReg03Email);
                    tReg03Email.setText(dataPreferences.getEEmail());
                    break;
                case 3:
                    view = getLayoutInflater().inflate(R.layout.fragment_r_04_kelengkapan, container, false);
                    // Shows each internal image that already exists, so photos taken before the
                    // page was rebuilt still appear; a missing file leaves that image view as the
                    // layout defines it.
                    File file = getFileStreamPath("FOTO.jpg");
                    if (file.exists()){
                        // Decodes the stored file as written by MyImage.Resize in
                        // onActivityResult.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        ImageView imageView = (ImageView) view.findViewById(R.id.iReg04Foto);
                        imageView.setImageBitmap(bitmap);
                    }
                    file = getFileStreamPath("KTP.jpg");
                    if (file.exists()){
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        ImageView imageView = (ImageView) view.findViewById(R.id.iReg04KTP);
                        imageView.setImageBitmap(bitmap);
                    }
                    file = getFileStreamPath("SIM.jpg");
                    if (file.exists()){
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        ImageView imageView = (ImageView) view.findViewById(R.id.iReg04SIM);
                        imageView.setImageBitmap(bitmap);
                    }
                    file = getFileStreamPath("KENDARAAN.jpg");
                    if (file.exists()){
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        ImageView imageView = (ImageView) view.findViewById(R.id.iReg04Kendaraan);
                        imageView.setImageBitmap(bitmap);
                    }
                    break;
                case 4:
                    // Only inflated; nothing on this page is pre-filled.
                    view = getLayoutInflater().inflate(R.layout.fragment_r_05_upload, container, false);
                    break;
            }
            // The adapter must add the page to the container itself; destroyItem undoes this.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removes the same view that instantiateItem added, since that view is also the page
            // object.
            container.removeView((View) object);
        }
    }
}
