/*
 * Starts a fresh backend server before each test and stops it after. The next screen is built from
 * the class name in the splash's started intent, using that same intent, and save() draws each
 * window at a fixed 1080 by 1920 size.
 */
package com.welvonex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welvonex.ui.activity.AppIntroductionActivity;
import com.welvonex.ui.activity.SplashActivity;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the program from SplashActivity with the replacement backend, prints the screen
 * it reaches and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(8765);
    }

    @After
    public void stopServer() {
        // Stopping after each test frees port 8765 for the next test's start.
        server.stop();
    }

    @Test
    public void startsFromSplashAndReachesTheIntroduction() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "1-splash");
        // Advances the main looper by 2.5 seconds of virtual time so delayed work posted by the
        // splash runs before the started intent is read; a longer splash delay would leave next
        // null.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Reached " + screen.getClass().getSimpleName());
        save(screen, "2-" + screen.getClass().getSimpleName());
        assertEquals(AppIntroductionActivity.class, screen.getClass());
    }

    static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Measuring with EXACTLY specs and laying out at the same size fixes the window at 1080 by
        // 1920 whatever screen size is configured.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Drawing produces real pixels because the class runs in native graphics mode.
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is not checked: an existing folder is fine, and a folder that could
        // not be made causes the stream below to throw.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect, and
            // try-with-resources closes the file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
