/*
 * Drives the real start under Robolectric: it grants runtime permissions, builds SplashActivity
 * from the launcher intent, advances the main looper past the splash delay and checks that
 * Main2Activity opens on the Scan screen. It then measures, lays out and draws the window's decor
 * view into a bitmap, writes that bitmap as a PNG and prints where the file went. Native graphics
 * mode makes the drawing produce real pixels.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start as Android does it: the launcher intent opens SplashActivity, which hands over
 * to Main2Activity on the Scan screen. Also the README's start command: it writes what the window
 * shows to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensScanScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the Scan screen finds camera and storage permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built from the package's launcher intent, as a launcher tap would start the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Two seconds is past the 1.5 second delay posted in SplashActivity.onCreate, so the
        // delayed handoff has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());

        // Robolectric records started activities instead of launching them, so the next screen is
        // built by hand from the recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, next).setup().visible().get();
        // Idling lets posted work, such as the first fragment transaction, finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ScanFragment);
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        assertEquals(R.id.nav_scan, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());

        View window = main.getWindow().getDecorView();
        // Measuring and laying out at the window's current size makes draw cover the whole window
        // even if no layout pass has run.
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // A relative path, so the file lands under the test run's working directory; mkdirs
        // creates the folder when it is missing.
        File file = new File("target/screens/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + main.getClass().getSimpleName() + " on the "
                + main.getSupportActionBar().getTitle() + " screen (Scan); picture: " + file.getAbsolutePath());
    }
}
