/*
 * Launches MainActivity under Robolectric, using native graphics and a fixed 360x640dp xhdpi
 * configuration. It lets the network start flow settle, then builds each activity the main screen
 * started and saves a PNG of every screen. idle() and screenshot() are static so the other tests
 * in this package can reuse them.
 */
package com.calvatix.aiface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start command (see README): the app against the stub server, with a screenshot of each
 * screen it shows saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is stopped in finally, so a failure while building a screen does not leave it
        // running.
        StubServer server = StubServer.start();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Activity activity = controller.get();
            idle(server, 20000);
            System.out.println("stub server requests: " + server.requests());
            screenshot(activity, "main");
            Intent next;
            int i = 0;
            // Started intents are only taken from the main activity; anything a shown screen
            // starts is never followed. Files are numbered in launch order, for example
            // screen1_<ClassName>.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                // The started component is resolved by class name. It must be an Activity subclass
                // on the test classpath, or Class.forName or asSubclass throws.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity shown = Robolectric.buildActivity(cls, next).setup().get();
                idle(server, 5000);
                screenshot(shown, "screen" + (++i) + "_" + cls.getSimpleName());
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the requests stop coming (the start flow has settled). */
    static void idle(StubServer server, long max) throws InterruptedException {
        // Example: with max 20000 the loop gives up after 20 seconds. It stops earlier once the
        // request count has stayed unchanged for more than 1.5 seconds, checked about every 50 ms.
        long end = System.currentTimeMillis() + max;
        // Starting at -1 makes the first count, even 0, register as a change, which starts the
        // quiet timer.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                break;
            }
            Thread.sleep(50);
        }
        // One last idle runs any work posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already have a size; a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory. An existing directory is fine, because
        // the mkdirs result is ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screens/" + name + ".png");
    }
}
