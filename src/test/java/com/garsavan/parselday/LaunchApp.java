/*
 * A single test that starts the app the way the launcher would, against AppHost's server, and
 * dumps the resulting screen as text and as a PNG.
 */
package com.garsavan.parselday;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: Android (here Robolectric) has created PDApplication; this launches the
 * launcher activity from the manifest, prints what the screen shows and writes
 * target/screens/index.png. With -Demail=.. -Dpassword=.. it logs in first, as a user would.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        AppHost.startServer();
        Application app = AppHost.device();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launcher intent, so whichever activity the manifest declares is
        // the one built.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        // Waits a fixed 3000 ms so the activity's asynchronous startup can show its results before
        // anything is read.
        AppHost.settle(3000);

        String email = System.getProperty("email");
        if (email != null) {
            ((EditText) activity.findViewById(R.id.tLoginEmail)).setText(email);
            ((EditText) activity.findViewById(R.id.tLoginPassword)).setText(System.getProperty("password", ""));
            // Clears earlier toasts, so any toast printed below came from the login attempt or
            // after it.
            ShadowToast.reset();
            activity.findViewById(R.id.bLogin).performClick();
            AppHost.settle(3000);
            // A successful login finishes this activity. The replacement of the same class is then
            // taken through follow and given time to settle.
            if (activity.isFinishing()) {
                activity = AppHost.follow(activity, cls);
                AppHost.settle(3000);
            }
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        System.out.print(AppHost.texts(root));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The bitmap is sized from the decor view's laid-out size; GraphicsMode NATIVE makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(new File(dir, "index.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        AppHost.shutDown();
    }
}
