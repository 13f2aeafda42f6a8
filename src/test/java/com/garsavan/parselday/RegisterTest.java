/*
 * Robolectric test of the whole registration flow against the local server that AppHost starts
 * before each test. It writes prefill values into DataPreferences from Index, then opens
 * RegisterActivity and checks those values appear in the form. It fills the remaining fields and
 * plays the camera for each of the four photo buttons. It then uploads twice: first refused for
 * the unticked agreement, then accepted. A second registration with the same stored email must be
 * refused and stay open.
 */
package com.garsavan.parselday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;


import android.content.Intent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class RegisterTest {
    /**
     * Every text field that DataPreferences does not prefill; each gets "Isian", so only the
     * agreement checkbox is left missing before the first upload.
     */
    private static final int[] TYPED = {R.id.tReg01NamaBelakang, R.id.tReg01Alamat, R.id.tReg01TempatLahir,
            R.id.tReg01TanggalLahir, R.id.tReg01NomerHandphone, R.id.tReg02KantorCabang, R.id.tReg02NamaPemilik,
            R.id.tReg02NomerRekening, R.id.tReg03NamaBelakang, R.id.tReg03Hubungan, R.id.tReg03NomerHandphone};
    /**
     * PHOTOS and FILES are parallel: the button at index i must capture into FILES[i], so both
     * arrays must be reordered together.
     */
    private static final int[] PHOTOS = {R.id.iReg04Foto, R.id.iReg04KTP, R.id.iReg04SIM, R.id.iReg04Kendaraan};
    private static final String[] FILES = {"FOTO.jpg", "KTP.jpg", "SIM.jpg", "KENDARAAN.jpg"};

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        AppHost.device();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.shutDown();
    }

    // Job 10: prefill, camera photos kept in the app's files and resized to 640x480, incomplete form refused, upload, duplicate email refused with its message
    @Test
    public void registration() throws Exception {
        // Index shows a progress dialog while it starts up; preferences are written only after
        // that dialog closes.
        Activity index = Robolectric.buildActivity(Index.class).setup().get();
        awaitProgress();
        DataPreferences dp = new DataPreferences(index);
        dp.setNamaDepan("Andi");
        dp.setEmail("andi@contoh.id");
        dp.setNamaBank("BCA");
        dp.setENamaDepan("Siti");
        Activity reg = open(index);
        // The later lookups by id reach fields on pages 1 to 5, so they rely on all five pages
        // being attached to the activity's view tree.
        assertEquals(5, ((ViewPager) reg.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("Andi", text(reg, R.id.tReg01NamaDepan));
        assertEquals("andi@contoh.id", text(reg, R.id.tReg01Email));
        assertEquals("BCA", text(reg, R.id.tReg02NamaBank));
        assertEquals("Siti", text(reg, R.id.tReg03NamaDepan));
        for (int id : TYPED) {
            ((EditText) reg.findViewById(id)).setText("Isian");
        }

        // The app-specific external Downloads folder is where every capture intent must point its
        // EXTRA_OUTPUT file.
        File downloads = reg.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        ShadowActivity camera = shadowOf(reg);
        for (int i = 0; i < 4; i++) {
            reg.findViewById(PHOTOS[i]).performClick();
            Intent intent = camera.getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
            Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("file", out.getScheme());
            assertEquals(new File(downloads, FILES[i]).getPath(), out.getPath());
            // The test writes a 1600x900 JPEG where the camera would have written it. Being 16:9,
            // it checks that the app forces exactly 640x480 (4:3) rather than keeping the aspect
            // ratio.
            try (FileOutputStream os = new FileOutputStream(out.getPath())) {
                Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            camera.receiveResult(intent, Activity.RESULT_OK, null);
            // After RESULT_OK the capture in Downloads must be gone and a resized copy stored
            // under the same name in the app's private files.
            assertFalse(new File(out.getPath()).exists());
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only the size is decoded, so no pixel memory is allocated for the check.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(reg.getFileStreamPath(FILES[i]).getPath(), bounds);
            // The file name is the assertion message, so a failure names the photo that went
            // wrong.
            assertEquals(FILES[i], 640, bounds.outWidth);
            assertEquals(FILES[i], 480, bounds.outHeight);
        }

        // The latest dialog is remembered. If the refused upload had started work, a new progress
        // dialog would replace it and assertSame would fail.
        Dialog before = ShadowDialog.getLatestDialog();
        upload(reg);
        assertEquals("Lengkapi semua data dan baca seluruh peraturan", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        ((CheckBox) reg.findViewById(R.id.cbReg05Setuju)).setChecked(true);
        upload(reg);
        AppHost.waitFor(reg::isFinishing);
        assertEquals("Pendaftaran Andi sudah diterima dan menunggu verifikasi", ShadowToast.getTextOfLatestToast());

        // The form is not retyped here. The test expects this upload to run and be refused with
        // the duplicate-email toast, leaving the activity open.
        Activity again = open(index);
        ((CheckBox) again.findViewById(R.id.cbReg05Setuju)).setChecked(true);
        upload(again);
        awaitProgress();
        // Gives the activity time to finish if it wrongly would, so assertFalse below cannot pass
        // just by checking too early.
        AppHost.settle(300);
        assertFalse(again.isFinishing());
        assertEquals("Email andi@contoh.id sudah terdaftar", ShadowToast.getTextOfLatestToast());
    }


    /**
     * Opens RegisterActivity from Index's bRegister button and runs pending main-looper work, so
     * prefilled fields are already set when the caller reads them.
     */
    private static Activity open(Activity index) {
        index.findViewById(R.id.bRegister).performClick();
        Activity reg = AppHost.follow(index, RegisterActivity.class);
        AppHost.idle();
        return reg;
    }

    /**
     * Takes whichever dialog is latest at call time. It must be called after the progress dialog
     * has been shown. An older, already dismissed dialog returns at once, and no dialog at all
     * gives null.
     */
    private static void awaitProgress() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> !progress.isShowing());
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * The upload button has no id used here; it is taken as the third child (index 2) of the
     * checkbox's parent, so reordering that layout changes which view is clicked.
     */
    private static void upload(Activity reg) {
        ((ViewGroup) reg.findViewById(R.id.cbReg05Setuju).getParent()).getChildAt(2).performClick();
        AppHost.idle();
    }
}
