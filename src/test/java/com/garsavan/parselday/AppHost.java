package com.garsavan.parselday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavan.parselday.model.Tugas;
import com.parse.Parse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Does the host's and the device's part around the app: permissions, device id, location,
 * the backend stand-in, letting the main looper and network calls run, and reading the screen.
 */
public class AppHost {
    public static final double LAT = -6.2088, LON = 106.8456;
    private static Object server;

    public static Application device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        moveTo(LAT, LON);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        return app;
    }

    /** The device's media scanner: Android hands a camera app's file:// output to it when the app targets 22. */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    public static void moveTo(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(12);
        location.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location);
        idle();
    }

    /** Starts the backend stand-in on 8080 with fresh seed data, unless one already answers there. */
    public static void startServer() throws Exception {
        try (Socket ignored = new Socket("127.0.0.1", 8080)) {
            return;
        } catch (IOException notRunning) {
            Class<?> c = Class.forName("ParselDayServer");
            server = c.getMethod("start", int.class, java.nio.file.Path.class)
                    .invoke(null, 8080, Files.createTempDirectory("uploads"));
        }
    }

    /**
     * After a test: stops the backend and resets what lives once per process, Parse, which
     * PDApplication sets up, and the local broadcast manager, which holds the first test's context.
     */
    public static void shutDown() throws Exception {
        stopServer();
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Field queue = Parse.class.getDeclaredField("eventuallyQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        Object core = call(Class.forName("com.parse.ParseCorePlugins"), null, "getInstance");
        call(core.getClass(), core, "reset");
        call(Class.forName("com.parse.ParsePlugins"), null, "reset");
    }

    private static Object call(Class<?> cls, Object target, String name) throws Exception {
        Method method = cls.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }

    public static void stopServer() throws Exception {
        if (server != null) {
            server.getClass().getMethod("stop").invoke(server);
            server = null;
        }
    }

    /** The backend stand-in's record in the given list ("couriers", "ships") whose key has this value. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> record(String list, String key, String value) throws Exception {
        for (Map<String, String> c : (List<Map<String, String>>) field(list)) {
            if (value.equals(c.get(key))) {
                return c;
            }
        }
        return null;
    }

    /** Runs the check on each request to the path, then lets the backend stand-in answer it. */
    public static void before(String path, HttpHandler check) throws Exception {
        Method handle = server.getClass().getDeclaredMethod("handle", HttpExchange.class);
        handle.setAccessible(true);
        ((HttpServer) field("server")).createContext(path, x -> {
            check.handle(x);
            try {
                handle.invoke(server, x);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        });
    }

    /** A field of the backend stand-in, such as its "tokens" or its "uploads" folder. */
    public static Object field(String name) throws Exception {
        Field field = server.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(server);
    }

    /** Runs what is due on the main looper, the alarms and the services the app started, as Android would. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
                shadowOf(alarmManager).fireAlarm(alarm);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends IntentService> cls = Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class);
                Robolectric.buildIntentService(cls, service).create().handleIntent().destroy();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds, or fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets running calls finish: the main looper runs for the given time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts Index with nobody logged in and waits for its calls to end (the last, list_todo, asks to log in). */
    public static Index guest() throws Exception {
        Index index = Robolectric.buildActivity(Index.class).setup().get();
        waitFor(() -> "Silakan login".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        return index;
    }

    /** Logs in the seeded courier through Index, as a user does; returns the reloaded Index once its tasks are cached. */
    public static Index login() throws Exception {
        Index index = guest();
        ((EditText) index.findViewById(R.id.tLoginEmail)).setText("budi.santoso@parselday.id");
        ((EditText) index.findViewById(R.id.tLoginPassword)).setText("kurir123");
        index.findViewById(R.id.bLogin).performClick();
        waitFor(index::isFinishing);
        Index next = follow(index, Index.class);
        waitFor(() -> Realm.getInstance(next).where(Tugas.class).count() == 3);
        return next;
    }

    /** Opens a list screen with one of Index's buttons and waits for its rows. */
    public static <T extends Activity> T open(Index index, int button, Class<T> cls) throws Exception {
        index.findViewById(button).performClick();
        T a = follow(index, cls);
        ViewGroup data = a.findViewById(R.id.llData);
        waitFor(() -> data.getChildCount() > 0);
        return a;
    }

    /** The texts of the shown views, one a line, as a user reads them. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 || !(tv instanceof EditText) ? tv.getText() : "[" + tv.getHint() + "]";
            if (text != null && text.length() > 0) {
                sb.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
