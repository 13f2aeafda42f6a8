package com.garsavan.parselday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;


import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavan.parselday.model.Signature;
import com.garsavan.parselday.model.Tugas;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToDoTest {
    /**
     * setUp starts AppHost's server and device before every test; tearDown calls AppHost.shutDown
     * after it.
     */
    @Before public void setUp() throws Exception { AppHost.startServer(); AppHost.device(); }
    @After public void tearDown() throws Exception { AppHost.shutDown(); }



    private static ToDo todo(Activity list, int row) throws Exception {
        ((ViewGroup) list.findViewById(R.id.llData)).getChildAt(row).performClick();
        ToDo todo = AppHost.follow(list, ToDo.class);
        ViewGroup ll = todo.findViewById(R.id.llToDo);
        AppHost.waitFor(() -> ll.getChildCount() > 0);
        return todo;
    }

    /**
     * Depth-first search: the view itself, then its children in index order. It returns the first
     * TextView (buttons included, as Button extends TextView) whose whole text equals the caption,
     * or null when none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Searches the whole decor view, so any attached page or fragment is covered. If two views
     * share the caption, the first one found depth-first is clicked; if none matches, the click
     * throws a NullPointerException.
     */
    private static void press(Activity a, String caption) {
        find(a.getWindow().getDecorView(), caption).performClick();
    }

    /**
     * Sends a form-encoded POST with the current login auth token to the local server's endpoint
     * and returns the whole reply decoded as UTF-8. The tests use it to see server state after an
     * action.
     */
    private static String post(String endpoint, Context c) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8080/" + endpoint).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("auth=" + new DataPreferences(c).getLoginAuth()).getBytes());
        return new String(http.getInputStream().readAllBytes(), "UTF-8");
    }

    /**
     * Down time and event time are both t, with meta state 0; x and y are in the view's own
     * pixels.
     */
    private static void touch(View v, long t, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test // Job 16 Job: details and route on the map; "Minta" requests the job and closes
    public void jobDetailRequest() throws Exception {
        ToDo todo = todo(AppHost.open(AppHost.login(), R.id.bKerjaan, ListKerjaan.class), 0);
        AppHost.idle();
        // The map fragment's texts are its title followed by the origin and destination
        // coordinates, each line ending in a newline.
        assertEquals("Peta\n-6.195212, 106.832461\n-6.885123, 107.613442\n",
                AppHost.texts(todo.getSupportFragmentManager().findFragmentById(R.id.map).getView()));
        assertEquals("Asal\nTujuan\nMenteng\nDago\nJakarta Pusat\nBandung\nDimensi\n40x30x20 Cm\nBayaran\nRp. 1 500 000\n"
                + "Berat\n5 Kg\nJarak\n115.45 Km\nMinta\n", AppHost.texts(todo.findViewById(R.id.llToDo)));
        press(todo, "Minta");
        AppHost.waitFor(todo::isFinishing);
        assertEquals("Permintaan job PD0001 sudah dikirim", ShadowToast.getTextOfLatestToast());
        // After "Minta" the server's request list must contain PD0001.
        assertTrue(post("list_request", todo).contains("\"job\":\"PD0001\""));
    }

    @Test // Job 16 Request: "Batal" asks, "Ya" cancels the request and closes
    public void requestCancel() throws Exception {
        // Row 0 of ListMinta is the request for PD0004, whose origin is Cempaka Putih Timur.
        ToDo todo = todo(AppHost.open(AppHost.login(), R.id.bMinta, ListMinta.class), 0);
        assertTrue(AppHost.texts(todo.findViewById(R.id.llToDo)).startsWith("Asal\nTujuan\nCempaka Putih Timur\nMargahayu\n"));
        press(todo, "Batal");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yakin akan membatalkan?", shadowOf(dialog).getMessage());
        // The positive button confirms the cancel; after it, PD0004 must be back in the server's
        // list_job.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(todo::isFinishing);
        assertEquals("Permintaan job PD0004 dibatalkan", ShadowToast.getTextOfLatestToast());
        assertTrue(post("list_job", todo).contains("\"job\":\"PD0004\""));
    }

    @Test // Jobs 16 (status 2: POP), 17 (4 pages, names, signature, photo resized to 640x480, Kirim) and 18 (signature pad)
    public void pickupReceipt() throws Exception {
        ToDo todo = todo(AppHost.open(AppHost.login(), R.id.bTugas, ListTugas.class), 0);
        assertTrue(AppHost.texts(todo.findViewById(R.id.llToDo)).startsWith("Dari:\nJl. Tebet Raya No. 84\n"
                + "Tebet Barat, Jakarta Selatan 12810\nKontak Info:\nLina Marlina\n081366665555\nTanda Terima Pengambilan\nTujuan:\n"));
        press(todo, "Tanda Terima Pengambilan");
        assertTrue(todo.isFinishing());
        SignatureActivity sig = AppHost.follow(todo, SignatureActivity.class);
        assertEquals("POP", sig.getIntent().getStringExtra("title"));
        assertEquals("PD0006", sig.getIntent().getStringExtra("job"));
        assertEquals("Jl. Pajajaran No. 20", sig.getIntent().getStringExtra("d_address"));
        ViewPager pager = sig.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        EditText giver = sig.findViewById(R.id.etTT03Pemberi);
        assertEquals("Lina Marlina 081366665555", giver.getText().toString());
        // With the giver field empty, jumping to the last page is refused with a toast and the
        // pager is left on index 2.
        giver.setText("");
        pager.setCurrentItem(3);
        assertEquals("Input semua data dengan benar", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getCurrentItem());

        giver.setText("Lina Marlina");
        // Even with valid names, the last page stays closed until a signature exists; the attempt
        // starts SignaturePad with action POP.
        pager.setCurrentItem(3);
        assertEquals(2, pager.getCurrentItem());
        IntentForResult pad = shadowOf(sig).getNextStartedActivityForResult();
        assertEquals(SignaturePad.class.getName(), pad.intent.getComponent().getClassName());
        assertEquals("POP", pad.intent.getStringExtra("action"));
        // Robolectric does not launch started activities, so the pad is built from the captured
        // intent.
        SignaturePad signaturePad = Robolectric.buildActivity(SignaturePad.class, pad.intent).setup().get();
        View view = signaturePad.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        // One stroke: down at (20, 20), moves to (120, 80) and (200, 40), up at (260, 100).
        touch(view, t, MotionEvent.ACTION_DOWN, 20, 20);
        touch(view, t + 30, MotionEvent.ACTION_MOVE, 120, 80);
        touch(view, t + 60, MotionEvent.ACTION_MOVE, 200, 40);
        touch(view, t + 90, MotionEvent.ACTION_UP, 260, 100);
        press(signaturePad, "Simpan");
        assertTrue(signaturePad.isFinishing());
        // The saved signature's name comes from the action and job: SIGN_<action>_<job>.jpg under
        // the public Downloads/ParselDay folder.
        File sign = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ParselDay/SIGN_POP_PD0006.jpg");
        Bitmap drawn = BitmapFactory.decodeFile(sign.getPath());
        boolean ink = false;
        // Scans the row at one eighth of the image height and counts any pixel that differs from
        // the top-left corner, taken as background, as ink.
        for (int x = 0; x < drawn.getWidth(); x++) ink |= drawn.getPixel(x, drawn.getHeight() / 8) != drawn.getPixel(0, 0);
        assertTrue(ink);
        // Returns RESULT_OK for the pad with the original request intent and no data.
        shadowOf(sig).receiveResult(pad.intent, Activity.RESULT_OK, null);
        pager.setCurrentItem(3);
        // With the signature done, the next attempt at the last page asks for a photo instead.
        IntentForResult camera = shadowOf(sig).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream os = new FileOutputStream(photo.getPath())) {
            // A portrait 900x1600 capture must be overwritten in place by a 640x480 image, so the
            // app forces landscape size whatever the input shape.
            Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(sig).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Bitmap resized = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(640, resized.getWidth());
        assertEquals(480, resized.getHeight());
        pager.setCurrentItem(3);
        // Signature and photo both exist now, so the pager finally reaches index 3.
        assertEquals(3, pager.getCurrentItem());
        press(sig, "Kirim");
        AppHost.waitFor(sig::isFinishing);
        assertEquals("Tanda terima POP job PD0006 tersimpan", ShadowToast.getTextOfLatestToast());
        // The substring match needs the server to write "status" directly before "job"; status 3
        // marks the POP receipt.
        assertTrue(post("list_todo", sig).contains("\"status\":3,\"job\":\"PD0006\""));
    }

    @Test // Jobs 16/17 offline: detail from Realm; Kirim stores the Signature with its own rating, Tugas status 3 (POP) / 4 (POD)
    public void offlineReceipts() throws Exception {
        ListTugas list = AppHost.open(AppHost.login(), R.id.bTugas, ListTugas.class);
        AppHost.stopServer();
        // Columns: list row, receipt button caption, job code, signature type and the Tugas status
        // expected after Kirim.
        String[][] cases = {{"0", "Tanda Terima Pengambilan", "PD0006", "POP", "3"}, {"2", "Tanda Terima Pengiriman", "PD0008", "POD", "4"}};
        for (String[] c : cases) {
            ToDo todo = todo(list, Integer.parseInt(c[0]));
            // A failed fetch shows "Error:-101", yet the buttons still appear, so the detail comes
            // from Realm.
            assertEquals("Error:-101", ShadowToast.getTextOfLatestToast());
            press(todo, c[1]);
            SignatureActivity sig = AppHost.follow(todo, SignatureActivity.class);
            // Only the POP case clicks radio01. The POD case sends untouched defaults, which must
            // give rate 5 and the prefilled receiver.
            if (c[3].equals("POP")) {
                sig.findViewById(R.id.radio01).performClick();
            }
            press(sig, "Kirim");
            AppHost.waitFor(sig::isFinishing);
            Realm realm = Realm.getInstance(sig);
            assertEquals(Integer.parseInt(c[4]), realm.where(Tugas.class).equalTo("jobCode", c[2]).findFirst().getStatus());
            assertNotNull(realm.where(Signature.class).equalTo("jobCode", c[2]).equalTo("type", c[3]).findFirst());
        }
        Signature pod = Realm.getInstance(list).where(Signature.class).equalTo("type", "POD").findFirst();
        assertEquals("Eko Prasetyo 081211110000", pod.getPenerima());
        assertEquals(5, pod.getRate());
    }

    @Test // Rule: List, RegisterActivity and SignatureActivity recreated from saved state (a rotation) keep their pages
    public void recreated() throws Exception {
        Index index = AppHost.login();
        // The List is built and then recreated from its saved state; ll01 must rebuild exactly
        // three children.
        ActivityController<List> list = Robolectric.buildActivity(List.class, new Intent(index, List.class)).setup().recreate();
        AppHost.idle();
        ViewGroup ll01 = list.get().findViewById(R.id.ll01);
        AppHost.waitFor(() -> ll01.getChildCount() == 3);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().recreate().get();
        assertEquals(5, ((ViewPager) reg.findViewById(R.id.viewpager)).getAdapter().getCount());
        ToDo todo = todo(AppHost.open(index, R.id.bTugas, ListTugas.class), 0);
        press(todo, "Tanda Terima Pengambilan");
        // The intent is taken from the shadow rather than followed, so SignatureActivity can be
        // built and recreated from it.
        Intent intent = shadowOf(todo).getNextStartedActivity();
        SignatureActivity sig = Robolectric.buildActivity(SignatureActivity.class, intent).setup().recreate().get();
        AppHost.idle();
        // The forward handler is called directly with a null view; the pager must move to page 1
        // and keep the prefilled giver.
        sig.ibForward_Clicked(null);
        assertEquals(1, ((ViewPager) sig.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Lina Marlina 081366665555", ((EditText) sig.findViewById(R.id.etTT03Pemberi)).getText().toString());
    }

    @Test // Job 3: "Keluar" (menu item 100) on List, the four lists, ToDo and SignatureActivity clears preferences
    public void logoutEverywhere() throws Exception {
        int[] buttons = {R.id.bKerjaan, R.id.bMinta, R.id.bTugas, R.id.bPendapatan};
        Class<?>[] lists = {ListKerjaan.class, ListMinta.class, ListTugas.class, ListPendapatan.class};
        for (int s = 0; s < 7; s++) {
            Index index = AppHost.login();
            Activity a;
            if (s == 0) {
                a = Robolectric.buildActivity(List.class, new Intent(index, List.class)).setup().get();
                ViewGroup income = a.findViewById(R.id.ll04);
                // List is used only after its income section ll04 has rows and AppHost.settle(300)
                // has run.
                AppHost.waitFor(() -> income.getChildCount() > 0);
                AppHost.settle(300);
            } else if (s < 5) {
                // asSubclass turns the Class<?> entry into Class<? extends Activity> for
                // AppHost.open.
                a = AppHost.open(index, buttons[s - 1], lists[s - 1].asSubclass(Activity.class));
            } else {
                a = todo(AppHost.open(index, R.id.bTugas, ListTugas.class), 0);
                if (s == 6) {
                    press(a, "Tanda Terima Pengambilan");
                    a = AppHost.follow(a, SignatureActivity.class);
                }
            }
            assertEquals("Keluar", shadowOf(a).getOptionsMenu().findItem(100).getTitle());
            shadowOf(a).clickMenuItem(100);
            assertTrue(a.isFinishing());
            assertNull(new DataPreferences(a).getLoginAuth());
            assertFalse(new DataPreferences(a).getRegister());
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(s == 0 || s > 4 ? Index.class.getName() : null, next == null ? null : next.getComponent().getClassName());
        }
    }
}
