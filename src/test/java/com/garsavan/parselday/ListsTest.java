/*
 * Robolectric tests for the list screens reached from a logged-in Index: the four single lists and
 * the tabbed List that combines them. Each test logs in through AppHost, opens a screen, and reads
 * its rows as newline-joined text via AppHost.texts. tap checks the intent a click starts, and
 * arrow and turned compare direction arrows pixel by pixel. Some tests then change Realm or the
 * server's records, or restart the server, and press ibRefresh to check offline fallback, logout
 * and upsert.
 */
package com.garsavan.parselday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsavan.parselday.model.Tugas;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsTest {
    /**
     * Expected income view, shared by income and tabs. The Total line is the sum of the others: 2
     * 400 000 + 300 000 + 225 000 = 2 925 000.
     */
    private static final String INCOME = "Tugas\nRp. 2 400 000\nTerkirim\nRp. 300 000\nLunas\nRp. 225 000\nTotal\nRp. 2 925 000\n";

    /**
     * Each test gets a fresh server and device, so the seeded jobs are the same in every test.
     */
    @Before public void setUp() throws Exception { AppHost.startServer(); AppHost.device(); }
    @After public void tearDown() throws Exception { AppHost.shutDown(); }



    /**
     * Row i is the i-th child of llData.
     */
    private static ViewGroup row(Activity a, int i) {
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.llData)).getChildAt(i);
    }

    /**
     * A row's children are its lines, and each line's children are its cells, so (line, i) picks
     * one cell.
     */
    private static View cell(ViewGroup row, int line, int i) {
        return ((ViewGroup) row.getChildAt(line)).getChildAt(i);
    }

    /**
     * Clicks and returns the activity the click started, or null if it started none.
     */
    private static Intent tap(Activity a, View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Cell 3 of a line holds the arrow ImageView, backed by a BitmapDrawable.
     */
    private static Bitmap arrow(ViewGroup row, int line) {
        return ((BitmapDrawable) ((ImageView) cell(row, line, 3)).getDrawable()).getBitmap();
    }

    /**
     * Recomputes the expected arrow: the initial great-circle bearing from the first point to the
     * second, computed with atan2. It is shifted into [0, 360); for example, -100 becomes (260 +
     * 360) % 360 = 260. arrow_orange is rotated by that angle with filtering on, so sameAs passes
     * only if the app rotates the same way.
     */
    private static Bitmap turned(Activity a, double lat1, double lon1, double lat2, double lon2) {
        double f1 = Math.toRadians(lat1), f2 = Math.toRadians(lat2), dl = Math.toRadians(lon2 - lon1);
        double deg = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2), Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
        Matrix m = new Matrix();
        m.postRotate((float) ((deg + 360) % 360));
        Bitmap src = BitmapFactory.decodeResource(a.getResources(), R.drawable.arrow_orange);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    @Test // Job 11: a card per open job with price, distances and arrows turned by the bearing; tap opens ToDo "Job"
    public void jobList() throws Exception {
        ListKerjaan list = AppHost.open(AppHost.login(), R.id.bKerjaan, ListKerjaan.class);
        assertEquals(3, ((ViewGroup) list.findViewById(R.id.llData)).getChildCount());
        // The first card's full text, in order: place, price, a distance, size, weight and a
        // second distance.
        assertEquals("Menteng\nRp. 1 500 000\n2.1 Km\n40x30x20 Cm\n5 Kg\n115.45 Km\n", AppHost.texts(row(list, 0)));
        assertTrue(AppHost.texts(row(list, 1)).startsWith("Senayan\nRp. 250 000\n"));
        assertTrue(AppHost.texts(row(list, 2)).startsWith("Braga\nRp. 1 200 000\n"));
        assertTrue(arrow(row(list, 0), 1).sameAs(turned(list, -6.195212, 106.832461, -6.885123, 107.613442)));
        assertTrue(arrow(row(list, 1), 1).sameAs(turned(list, -6.227384, 106.799521, -6.375017, 106.817244)));
        assertTrue(arrow(row(list, 2), 1).sameAs(turned(list, -6.917464, 107.609235, -6.158321, 106.908117)));
        Intent todo = tap(list, row(list, 2));
        assertEquals(ToDo.class.getName(), todo.getComponent().getClassName());
        assertEquals("Job", todo.getStringExtra("action"));
        assertEquals("PD0003", todo.getStringExtra("job"));
    }

    @Test // Job 12: the courier's requested jobs; tap opens ToDo "Request"
    public void requestList() throws Exception {
        ListMinta list = AppHost.open(AppHost.login(), R.id.bMinta, ListMinta.class);
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.llData)).getChildCount());
        assertTrue(AppHost.texts(row(list, 0)).startsWith("Cempaka Putih Timur\nRp. 350 000\n"));
        assertTrue(AppHost.texts(row(list, 1)).startsWith("Sukajadi\nRp. 150 000\n"));
        Intent todo = tap(list, row(list, 1));
        assertEquals(ToDo.class.getName(), todo.getComponent().getClassName());
        assertEquals("Request", todo.getStringExtra("action"));
        assertEquals("PD0005", todo.getStringExtra("job"));
    }

    @Test // Job 13: pickup/delivery rows, map intents; on -101 drawn from Realm with status 4 last
    public void taskList() throws Exception {
        ListTugas list = AppHost.open(AppHost.login(), R.id.bTugas, ListTugas.class);
        assertEquals(3, ((ViewGroup) list.findViewById(R.id.llData)).getChildCount());
        // Row 0 carries both a pickup ("Ambil") and a delivery ("Kirim") part. Row 2, PD0008, has
        // only the delivery part.
        assertEquals("Ambil\nTebet Barat\n2.61 Km\nKirim\nBabakan\n40.17 Km\nPD0006\n65x20x50 Cm\n9 Kg\nPanduan Arah Ambil\n", AppHost.texts(row(list, 0)));
        assertEquals("Kirim\nMenteng\n115.9 Km\nPD0008\n30x25x20 Cm\n4 Kg\nPanduan Arah Kirim\n", AppHost.texts(row(list, 2)));
        Intent map = tap(list, cell(row(list, 0), 0, 3));
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.com/maps?daddr=-6.232106,106.848235", map.getDataString());
        map = tap(list, cell(row(list, 2), 1, 3));
        assertEquals("http://maps.google.com/maps?daddr=-6.191548,106.838721", map.getDataString());
        // The "Panduan Arah Kirim" cell adds a start point and targets the maps activity class
        // directly.
        map = tap(list, cell(row(list, 2), 3, 0));
        assertEquals("http://maps.google.com/maps?f=d&saddr=-6.2088,106.8456&daddr=-6.191548,106.838721", map.getDataString());
        assertEquals("com.google.android.maps.MapsActivity", map.getComponent().getClassName());
        assertEquals("PD0008", tap(list, row(list, 2)).getStringExtra("job"));

        Realm realm = Realm.getInstance(list);
        realm.beginTransaction();
        // PD0006 is set to status 4 in Realm only. With the server stopped, the refresh must draw
        // from Realm.
        realm.where(Tugas.class).equalTo("jobCode", "PD0006").findFirst().setStatus(4);
        realm.commitTransaction();
        AppHost.stopServer();
        list.findViewById(R.id.ibRefresh).performClick();
        AppHost.waitFor(() -> "Error:-101".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ((ViewGroup) list.findViewById(R.id.llData)).getChildCount());
        assertTrue(AppHost.texts(row(list, 0)).startsWith("Ambil\nGrogol\n"));
        // The status-4 row comes last and shows "Menunggu Singkronisasi" instead of the pickup and
        // delivery lines with their distances.
        assertEquals("Menunggu Singkronisasi\nPD0006\n65x20x50 Cm\n9 Kg\n", AppHost.texts(row(list, 2)));
    }

    @Test // Job 14: income rows and their total
    public void income() throws Exception {
        ListPendapatan list = AppHost.open(AppHost.login(), R.id.bPendapatan, ListPendapatan.class);
        assertEquals(INCOME, AppHost.texts(list.findViewById(R.id.llData)));
    }

    @Test // Job 15: List's four tabs filled as jobs 11-14; a tab tap selects its page
    public void tabs() throws Exception {
        Index index = AppHost.login();
        List list = Robolectric.buildActivity(List.class, new Intent(index, List.class)).setup().get();
        // The sliding tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals("Kerjaan\nMinta\nTugas\nPendapatan\n", AppHost.texts(tabs));
        ViewGroup ll01 = list.findViewById(R.id.ll01), ll02 = list.findViewById(R.id.ll02), ll03 = list.findViewById(R.id.ll03);
        // The four pages fill independently, so the test waits until every one has children.
        AppHost.waitFor(() -> ((ViewGroup) list.findViewById(R.id.ll04)).getChildCount() > 0 && ll01.getChildCount() > 0
                && ll02.getChildCount() > 0 && ll03.getChildCount() > 0);
        assertEquals("Menteng\nRp. 1 500 000\n2.1 Km\n40x30x20 Cm\n5 Kg\n115.45 Km\n", AppHost.texts(ll01.getChildAt(0)));
        assertEquals(3, ll01.getChildCount());
        assertEquals(2, ll02.getChildCount());
        assertTrue(AppHost.texts(ll02).startsWith("Cempaka Putih Timur\nRp. 350 000\n"));
        assertEquals(3, ll03.getChildCount());
        assertTrue(AppHost.texts(ll03).startsWith("Ambil\nTebet Barat\n2.61 Km\nKirim\nBabakan\n"));
        assertEquals(INCOME, AppHost.texts(list.findViewById(R.id.ll04)));
        assertEquals("Request", tap(list, ll02.getChildAt(0)).getStringExtra("action"));
        assertEquals("ToDo", tap(list, ll03.getChildAt(0)).getStringExtra("action"));
        tabs.getChildAt(2).performClick();
        // Clicking the third tab selects page index 2.
        assertEquals(2, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test // Rule: a false result (token unknown after a server restart) in each list clears preferences and returns to Index
    public void falseResultLogsOut() throws Exception {
        int[] buttons = {R.id.bKerjaan, R.id.bMinta, R.id.bTugas, R.id.bPendapatan};
        Class<?>[] screens = {ListKerjaan.class, ListMinta.class, ListTugas.class, ListPendapatan.class};
        // Each pass logs in again, because the previous pass ended logged out. Restarting the
        // server makes the new login unknown before the list opens.
        for (int i = 0; i < 4; i++) {
            Index index = AppHost.login();
            AppHost.stopServer();
            AppHost.startServer();
            index.findViewById(buttons[i]).performClick();
            Activity list = AppHost.follow(index, screens[i].asSubclass(Activity.class));
            AppHost.waitFor(list::isFinishing);
            assertEquals("Silakan login", ShadowToast.getTextOfLatestToast());
            assertFalse(new DataPreferences(list).getRegister());
            assertEquals(Index.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test // Rule: ListTugas upsert updates stored Tugas, deletes all those the server no longer sends, adds missing ones; a row lacking a key is rolled back
    public void taskUpsert() throws Exception {
        ListTugas list = AppHost.open(AppHost.login(), R.id.bTugas, ListTugas.class);
        Realm realm = Realm.getInstance(list);
        // PD0006's origin is renamed, PD0008 is removed, and two rows are added with only
        // shipmentId 98 and 99. After the refresh the count of 3 means both bare rows are gone,
        // PD0008 is back and PD0006 is overwritten.
        realm.beginTransaction();
        realm.where(Tugas.class).equalTo("jobCode", "PD0006").findFirst().setOriginVillage("Lama");
        realm.where(Tugas.class).equalTo("jobCode", "PD0008").findFirst().removeFromRealm();
        realm.createObject(Tugas.class).setShipmentId(98);
        realm.createObject(Tugas.class).setShipmentId(99);
        realm.commitTransaction();
        list.findViewById(R.id.ibRefresh).performClick();
        AppHost.waitFor(() -> realm.where(Tugas.class).count() == 3);
        assertNull(realm.where(Tugas.class).equalTo("shipmentId", 99).findFirst());
        Tugas pd0006 = realm.where(Tugas.class).equalTo("jobCode", "PD0006").findFirst();
        assertEquals("Tebet Barat", pd0006.getOriginVillage());
        assertEquals(3, realm.where(Tugas.class).equalTo("jobCode", "PD0008").findFirst().getStatus());
        // a server row lacking a key: its update is rolled back
        realm.beginTransaction();
        pd0006.setOriginVillage("Lama");
        realm.commitTransaction();
        // Removing "tgl" from the server's PD0006 record makes the refresh fail with "ERROR
        // PARSING".
        AppHost.record("ships", "job", "PD0006").remove("tgl");
        list.findViewById(R.id.ibRefresh).performClick();
        AppHost.waitFor(() -> "ERROR PARSING".equals(ShadowToast.getTextOfLatestToast()));
        // pd0006 is a live Realm object, so it shows the stored value. "Lama" surviving shows that
        // the failed update was rolled back.
        assertEquals("Lama", pd0006.getOriginVillage());
    }
}
