/*
 * Robolectric tests that drive the Index activity and the app's background work against the server
 * AppHost starts in setUp and shuts down in tearDown. Each test sets up state through helpers such
 * as loggedIn, type, store and receipt. It then triggers an action: a login click, the
 * imageButton1 refresh, menu item 100, an alarm or a broadcast. Because results arrive
 * asynchronously, it polls with waitFor until toasts, "LOG"-tagged log lines, DataPreferences
 * values or Realm counts reach the expected state. Stopping or restarting the server mid-test
 * turns requests into network errors ("Error:-101") or refusals.
 */
package com.garsavan.parselday;

import static org.junit.Assert.*;
import static com.garsavan.parselday.AppHost.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsavan.parselday.model.Signature;
import com.garsavan.parselday.model.Tugas;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import io.realm.Realm;
import io.realm.internal.ImplicitTransaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    /**
     * Typed into the login form by type, and the key for the courier record whose push_token
     * pushToken checks.
     */
    private static final String EMAIL = "budi.santoso@parselday.id";
    /**
     * Set from AppHost.device() in setUp and rebuilt for each test.
     */
    private Application app;
    /**
     * Rebuilt with app in each setUp, so every assertion reads the preferences the app has written
     * by then.
     */
    private DataPreferences dp;

    @Before
    public void setUp() throws Exception {
        // The field is static and outlives a single test, so it is cleared before each one. The
        // alarm test clears it again before its stale-fix check.
        GPSTracker.location = null;
        startServer();
        app = device();
        dp = new DataPreferences(app);
    }

    @After
    public void tearDown() throws Exception {
        shutDown();
    }

    // Job 1: Realm default config, location updates stored, login form (no menu) when not registered
    @Test
    public void appStart() throws Exception {
        // No activity exists yet at this point, so the Realm file name and the stored position
        // below result from setUp alone.
        assertTrue(Realm.getInstance(app).getPath().endsWith("/parselday.realm"));
        // Tolerance 1e-9 because the stored coordinates must equal AppHost's LAT and LON, not
        // merely be close to them.
        assertEquals(LAT, dp.getCurrentLatitude(), 1e-9);
        assertEquals(LON, dp.getCurrentLongitude(), 1e-9);
        assertEquals(12f, dp.getCurrentAccuracy(), 0);
        // Stopped before Index is built, so its first request fails and the -101 toast appears.
        stopServer();
        Index index = Robolectric.buildActivity(Index.class).setup().get();
        // The toast appears only after the failed request completes, so it is polled, not asserted
        // at once.
        waitFor(() -> "Error:-101".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, index.findViewById(R.id.llLogin).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.llMenu).getVisibility());
        // Item 100 is the logout entry, titled "Keluar" in the logout test; a courier who is not
        // registered gets no such item.
        assertNull(shadowOf(index).getOptionsMenu().findItem(100));
    }

    // Job 2: login validation, network error, wrong password; profile and photos stored, menu shown
    @Test
    public void login() throws Exception {
        Index index = guest();
        // An empty password is refused synchronously: its toast is asserted without waiting.
        type(index, EMAIL, "");
        assertEquals("Input semua data dengan benar", ShadowToast.getTextOfLatestToast());
        // With the server down, the next attempt fails on the network, not on the credentials.
        stopServer();
        type(index, EMAIL, "kurir123");
        waitFor(() -> "Error:-101".equals(ShadowToast.getTextOfLatestToast()));
        startServer();
        // The server is back, so the wrong password now reaches it and is refused. register stays
        // false.
        type(index, EMAIL, "salah");
        waitFor(() -> "Email atau password salah".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dp.getRegister());
        // loggedIn also asserts the menu layout and "Tugas (3)" before returning.
        loggedIn();
        assertTrue(dp.getRegister());
        assertEquals("Budi Santoso", dp.getNamaDepan());
        assertEquals("081234567890", dp.getNomerHandphone());
        // Four images are saved under filesDir as FOTO.jpg, KTP.jpg, SIM.jpg and KENDARAAN.jpg.
        // They may still be written after loggedIn returns, so each is polled until non-empty.
        for (String f : new String[] {"FOTO", "KTP", "SIM", "KENDARAAN"}) {
            File file = new File(app.getFilesDir(), f + ".jpg");
            waitFor(() -> file.length() > 0);
        }
    }

    // Job 3: logout from Index's menu clears preferences and shows the login form
    @Test
    public void logout() throws Exception {
        Index index = loggedIn();
        assertEquals("Keluar", shadowOf(index).getOptionsMenu().findItem(100).getTitle());
        shadowOf(index).clickMenuItem(100);
        assertFalse(dp.getRegister());
        assertNull(dp.getLoginAuth());
        // The old Index finishes itself. The one it started, reached through follow, must show the
        // login form again.
        assertTrue(index.isFinishing());
        Index next = follow(index, Index.class);
        assertEquals(View.VISIBLE, next.findViewById(R.id.llLogin).getVisibility());
    }

    // Job 4: markers and counts from the server; network error shows ??? and the offline count
    @Test
    public void map() throws Exception {
        Index index = loggedIn();
        // The map view's text is "Peta" followed by one marker label per job sent by the server.
        assertEquals("Peta\nPD0001\nPD0002\nPD0003\n", texts(map(index)));
        assertEquals("Kerjaan (3)", text(index, R.id.bKerjaan));
        assertEquals("Minta (2)", text(index, R.id.bMinta));
        // The three Tugas rows are cached in Realm before the server stops; the offline count
        // "Tugas (3)" below depends on them.
        waitFor(() -> Realm.getInstance(app).where(Tugas.class).count() == 3);
        stopServer();
        // imageButton1 refreshes the counts. Server-backed counts fall back to "???", while bTugas
        // keeps the 3 read from Realm.
        index.findViewById(R.id.imageButton1).performClick();
        waitFor(() -> text(index, R.id.bKerjaan).equals("Kerjaan (???)"));
        assertEquals("Minta (???)", text(index, R.id.bMinta));
        assertEquals("Tugas (3)", text(index, R.id.bTugas));
    }

    // Job 5: marker tap opens ToDo "Job" when registered, asks to log in otherwise
    @Test
    public void markerTap() throws Exception {
        Index guest = guest();
        // marker searches the map view for the TextView labelled PD0002 and clicks it.
        marker(map(guest), "PD0002").performClick();
        assertEquals("Silakan login", ShadowToast.getTextOfLatestToast());
        // The guest tap only toasts; it starts no activity.
        assertNull(shadowOf(guest).getNextStartedActivity());
        Index index = loggedIn();
        marker(map(index), "PD0002").performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(ToDo.class.getName(), intent.getComponent().getClassName());
        assertEquals("Job", intent.getStringExtra("action"));
        assertEquals("PD0002", intent.getStringExtra("job"));
    }

    // Job 6: to-do rows mirrored into Realm; rows gone from the server deleted, others updated
    @Test
    public void offlineCache() throws Exception {
        Index index = loggedIn();
        Realm realm = Realm.getInstance(app);
        waitFor(() -> realm.where(Tugas.class).count() == 3);
        // Shows how a server row is mirrored into Realm. For example, origin village "Tebet Barat"
        // and destination village "Babakan" joined with a space give the asserted string.
        Tugas t = tugas(realm, "PD0006");
        assertEquals(6, t.getShipmentId());
        assertEquals(2, t.getStatus());
        assertEquals("Tebet Barat Babakan", t.getOriginVillage() + " " + t.getDestVillage());
        assertEquals(-6.232106, t.getOriginLatitude(), 1e-9);
        assertEquals(106.800318, t.getDestLongitude(), 1e-9);
        assertEquals(2, tugas(realm, "PD0007").getStatus());
        assertEquals(3, tugas(realm, "PD0008").getStatus());
        // Posts receipts straight to the upload endpoint, outside the app, so only the server's
        // data changes. POP on PD0006 and POD on PD0008 must surface in Realm only after the next
        // refresh.
        receipt("PD0006", "POP");
        receipt("PD0008", "POD");
        index.findViewById(R.id.imageButton1).performClick();
        // After refresh PD0008 is deleted and PD0006 is updated to status 3. The count of 2 that
        // follows is the 3 cached rows minus PD0008.
        waitFor(() -> tugas(realm, "PD0008") == null && tugas(realm, "PD0006").getStatus() == 3);
        assertEquals(2, realm.where(Tugas.class).count());
    }

    // Job 7: stored receipts uploaded with their files, marked synced, then removed
    @Test
    public void offlineSync() throws Exception {
        Index index = loggedIn();
        Realm realm = Realm.getInstance(app);
        waitFor(() -> realm.where(Tugas.class).count() == 3);
        // Three receipts: POD and POP for PD0006, POP for PD0007. After the refresh every
        // Signature row is removed, PD0006 leaves the cache, and PD0007 reaches status 3 with its
        // POP flagged as synced.
        store(realm, "POD_PD0006", "POP_PD0006", "POP_PD0007");
        index.findViewById(R.id.imageButton1).performClick();
        waitFor(() -> realm.where(Signature.class).count() == 0 && realm.where(Tugas.class).count() == 2
                && tugas(realm, "PD0007").getStatus() == 3);
        assertTrue(tugas(realm, "PD0007").isSignaturePOPSynced());
        // A log line from the cleanup step that runs after the uploads.
        assertTrue(logged("2/2: Cleaning Cache...(1/1)"));
    }

    // Rule: a receipt stays when its upload gets an error status or a false result (login expired) or nobody is logged in; no Realm write is held during the upload
    @Test
    public void syncRefused() throws Exception {
        Index index = loggedIn();
        Realm realm = Realm.getInstance(app);
        waitFor(() -> realm.where(Tugas.class).count() == 3);
        store(realm, "POP_PD0007");
        // Realm's store field is read by reflection, and setAccessible allows that for a
        // non-public field. This exposes the write lock of its ImplicitTransaction, so the server
        // hook can see whether a write transaction is open during an upload.
        Field store = Realm.class.getDeclaredField("store");
        store.setAccessible(true);
        ReentrantLock lock = ((ImplicitTransaction) store.get(realm)).writeLock;
        boolean[] writing = {false}, expired = {false};
        // The server's token map, taken through AppHost.field. Clearing it inside the upload hook
        // makes the auth unknown while that request is being handled.
        Map<?, ?> tokens = (Map<?, ?>) field("tokens");
        before("/upload_signature", x -> {
            // |= keeps writing true once any upload sees the lock held.
            writing[0] |= lock.isLocked();
            if (expired[0]) {
                tokens.clear();
            }
        });
        // Deleting the uploads directory makes the server answer the upload with status 500, as
        // the awaited log line shows.
        Path uploads = (Path) field("uploads");
        Files.delete(uploads);
        index.findViewById(R.id.imageButton1).performClick();
        waitFor(() -> logged("Error: Not uploaded: 500"));
        // The directory is restored, so the next upload gets status 200. Because expired[0] is now
        // set, the tokens are cleared and the upload gets a false result.
        Files.createDirectories(uploads);
        expired[0] = true;
        index.findViewById(R.id.imageButton1).performClick();
        waitFor(() -> logged("Error: Not uploaded: 200"));
        assertFalse(writing[0]);
        // Logs out, so the third refresh runs with nobody logged in.
        dp.ClearAll();
        index.findViewById(R.id.imageButton1).performClick();
        // Waits until three refresh runs have each logged a line ending "(1/1) -- done". This
        // includes the run made after ClearAll.
        waitFor(() -> ShadowLog.getLogsForTag("LOG").stream().filter(l -> l.msg.endsWith("(1/1) -- done")).count() == 3);
        // After all three refused runs the single receipt is still stored, and PD0007's POP is
        // still unsynced.
        assertEquals(1, realm.where(Signature.class).count());
        assertFalse(tugas(realm, "PD0007").isSignaturePOPSynced());
    }

    /**
     * Each argument has the form "TYPE_JOB": the first three characters become the type and
     * everything from index 4 the job code. For example, "POP_PD0007" gives type "POP" and job
     * "PD0007", plus files CAM_POP_PD0007.jpg and SIGN_POP_PD0007.jpg with two bytes each. All
     * rows are created in one Realm transaction.
     */
    private static void store(Realm realm, String... receipts) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ParselDay");
        // Files.write does not create parent directories, so ParselDay is created first.
        dir.mkdirs();
        realm.beginTransaction();
        for (String s : receipts) {
            Signature sig = realm.createObject(Signature.class);
            sig.setType(s.substring(0, 3));
            sig.setJobCode(s.substring(4));
            for (String f : new String[] {"CAM_", "SIGN_"}) {
                Files.write(new File(dir, f + s + ".jpg").toPath(), new byte[] {1, 2});
            }
            sig.setTanggal("2016-03-16 10:00:00");
            sig.setPemberi("Lina");
            sig.setPenerima("Budi");
            sig.setPenandatangan("Budi");
            sig.setCatatan("");
        }
        realm.commitTransaction();
    }

    // Job 8: push token stored and registrationComplete received; only a logged-in courier's token is sent
    @Test
    public void pushToken() throws Exception {
        guest();
        String token = dp.getPushToken();
        assertNotNull(token);
        // The default given is true, so reading false proves the flag was actually stored as
        // false, not merely absent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", true));
        assertTrue(logged("Token not sent!"));
        loggedIn();
        assertEquals(token, dp.getPushToken());
        waitFor(() -> logged("Token sent!"));
        // record reads the server's courier entry by email; after login it must hold the same
        // token the device stored.
        assertEquals(token, record("couriers", "email", EMAIL).get("push_token"));
    }

    // Job 9: the 5-minute alarm stores the tracked position without adding listeners; a stale fix never replaces a newer one
    @Test
    public void alarm() throws Exception {
        guest();
        // 300000 ms is the 5-minute repeat interval.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(300000, alarm.getIntervalMs());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Captured before any alarm fires. The equal count later shows that the three firings
        // registered no new listeners.
        int listeners = shadowOf(lm).getLocationUpdateListeners().size();
        moveTo(-6.59, 106.8);
        // Clears the stored position, so any position found afterwards was written by the alarms.
        dp.ClearAll();
        for (int i = 0; i < 3; i++) {
            alarm.operation.send();
            idle();
        }
        assertEquals(listeners, shadowOf(lm).getLocationUpdateListeners().size());
        assertEquals(-6.59, dp.getCurrentLatitude(), 1e-9);
        assertEquals(106.8, dp.getCurrentLongitude(), 1e-9);
        // A network fix at latitude -7.0, 600000 ms (10 minutes) old. With GPSTracker.location
        // cleared, one more alarm runs, and latitude must still read -6.59.
        Location stale = new Location(LocationManager.NETWORK_PROVIDER);
        stale.setLatitude(-7.0);
        stale.setTime(System.currentTimeMillis() - 600000);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, stale);
        GPSTracker.location = null;
        alarm.operation.send();
        idle();
        assertEquals(-6.59, dp.getCurrentLatitude(), 1e-9);
    }

    // Job 19: push RECEIVE logs the data and shows Parse's notification, OPEN hands on to Parse's default
    @Test
    public void pushMessage() throws Exception {
        String data = "{\"alert\":\"Job baru PD0001\"}";
        // setPackage limits the broadcast to this app's own receivers; the Parse payload goes in
        // the "com.parse.Data" extra.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("com.parse.Data", data));
        idle();
        assertTrue(logged("Received Object: " + data));
        // Exactly one notification is posted for the RECEIVE broadcast.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        app.sendBroadcast(new Intent("com.parse.push.intent.OPEN").setPackage(app.getPackageName()).putExtra("com.parse.Data", data));
        idle();
        assertTrue(logged("On Push Opened..."));
    }

    // Rule: an auth the server no longer knows logs out on refresh; list_todo's false result toasts
    @Test
    public void expiredLogin() throws Exception {
        Index index = loggedIn();
        stopServer();
        // After the restart the server no longer recognises the stored login, so the refresh gets
        // the refusal and the app logs out.
        startServer();
        index.findViewById(R.id.imageButton1).performClick();
        waitFor(() -> "Silakan login".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dp.getRegister());
        assertEquals(View.VISIBLE, index.findViewById(R.id.llLogin).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.llMenu).getVisibility());
    }

    // Rule: with no location provider Index asks to open the location settings and sends nothing
    @Test
    public void noLocation() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Index index = Robolectric.buildActivity(Index.class).setup().get();
        // No request is awaited here, so a fixed settle lets startup finish; the map then holds
        // only its "Peta" label.
        settle(500);
        assertEquals("Peta\n", texts(map(index)));
        // The dialog's positive button must start the system location settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(index).getNextStartedActivity().getAction());
    }


    /**
     * Logs in through AppHost.login. It also checks that the returned Index shows the menu instead
     * of the login form and reports three cached tasks.
     */
    private Index loggedIn() throws Exception {
        Index next = AppHost.login();
        assertEquals(View.GONE, next.findViewById(R.id.llLogin).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.llMenu).getVisibility());
        assertEquals("Tugas (3)", text(next, R.id.bTugas));
        return next;
    }

    /**
     * Fills both fields and clicks bLogin. Any synchronous validation toast exists as soon as this
     * returns.
     */
    private static void type(Activity a, String email, String password) {
        ((TextView) a.findViewById(R.id.tLoginEmail)).setText(email);
        ((TextView) a.findViewById(R.id.tLoginPassword)).setText(password);
        a.findViewById(R.id.bLogin).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The view of the fragment in R.id.map, whose text holds the markers.
     */
    private static View map(Index index) {
        return index.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    /**
     * Depth-first search returning the first TextView whose text equals job, or null if none does.
     * The loop condition's instanceof check stops the search at leaf views.
     */
    private static View marker(View v, String job) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(job)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = marker(((ViewGroup) v).getChildAt(i), job);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns null once the row is gone, which lets waitFor conditions detect deletions.
     */
    private static Tugas tugas(Realm realm, String job) {
        return realm.where(Tugas.class).equalTo("jobCode", job).findFirst();
    }

    /**
     * Matches the whole message exactly, and only among logs tagged "LOG".
     */
    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("LOG").stream().anyMatch(l -> l.msg.equals(msg));
    }

    /**
     * Builds a multipart form with the logged-in auth from dp, the job, the receipt type and two
     * 1-byte JPEG parts. The request runs synchronously on the test thread, and its response is
     * discarded.
     */
    private void receipt(String job, String tipe) throws Exception {
        RequestBody jpg = RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {1});
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("auth", dp.getLoginAuth())
                .addFormDataPart("job", job).addFormDataPart("tipe", tipe)
                .addFormDataPart("gambar1", "1.jpg", jpg).addFormDataPart("gambar2", "2.jpg", jpg).build();
        new OkHttpClient().newCall(new Request.Builder().url(General.URL_UPLOAD_SIGNATURE).post(body).build()).execute();
    }
}
