/*
 * End-to-end Robolectric test of the face-swap screen against a stub server. It opens the main
 * screen, waits out startup, and switches to the template and face pagers. Starting with no face
 * selected must toast and send no request. With a face selected, it must show a progress dialog,
 * write one combined png and open the result screen with static paths. Then, with a base URL that
 * fails, it must toast an error, start nothing and add no file.
 */
package com.calvatix.aiface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calvatix.aiface.app.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FaceChangingTest {
    StubServer server;

    @Before
    public void up() {
        server = StubServer.start();
    }

    @After
    public void down() {
        server.stop();
    }

    /**
     * Reads the top-left pixel of a drawable straight from the source tree, so output colours can
     * be compared with the inputs.
     */
    static int px(String name) throws Exception {
        return ImageIO.read(new File("src/main/res/drawable/" + name + ".png")).getRGB(0, 0);
    }

    @Test
    public void faceChanging() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.idle(server, 20000);
        // Consumes the activity launched during startup, so later getNextStartedActivity calls see
        // only what this test triggers.
        shadowOf(a).getNextStartedActivity();
        // Config.MainUrl is static and points requests at the stub host that answers the swap. The
        // failure case later switches it to another host.
        Config.MainUrl = "http://ai-face.beta.example";
        a.findViewById(R.id.create1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup vp = a.findViewById(R.id.vp), vp2 = a.findViewById(R.id.vp2);
        View create = a.findViewById(R.id.create);
        int[] at = new int[2];
        create.getLocationInWindow(at);
        // The touch goes to the centre of the create view in window coordinates. A real down/up
        // pair goes through window touch dispatch, unlike performClick.
        float x = at[0] + create.getWidth() / 2f, y = at[1] + create.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(create.getWidth() > 0);
        // No activity starts, so the create touch changes views within this screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(vp.isShown());
        // vp2 holds the template tabs, and selecting the second one must mark it alone as checked.
        View t0 = vp2.getChildAt(0), t1 = vp2.getChildAt(1);
        t1.performClick();
        assertEquals(View.VISIBLE, t1.findViewById(R.id.checked).getVisibility());
        assertEquals(View.GONE, t0.findViewById(R.id.checked).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.placeholder2Layout).getVisibility());

        View start = a.findViewById(R.id.start);
        start.performClick();
        StartApp.idle(server, 2000);
        // With no face chosen, start only toasts, and no face.php request reaches the server.
        assertEquals("请先选择人脸", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().toString().contains("face.php"));

        vp.getChildAt(0).performClick();
        start.performClick();
        // The progress dialog shows synchronously on click and is closed once the response has
        // been handled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        StartApp.idle(server, 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AIFaceChangingResultActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one png must land in the files directory.
        File[] out = a.getFilesDir().listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, out.length);
        BufferedImage r = ImageIO.read(out[0]);
        // The centre pixel matches the colour of drawable one and the corner matches tp2, so the
        // face sits inside the template image.
        assertEquals(px("one"), r.getRGB(r.getWidth() / 2, r.getHeight() / 2));
        assertEquals(px("tp2"), r.getRGB(0, 0));
        // The result screen's paths live in private static fields, read here by reflection. The
        // original is a template copy in the cache directory.
        assertEquals(new File(a.getCacheDir(), "template.png").getPath(), path("originalImagePath"));
        assertEquals(out[0].getPath(), path("resultImagePath"));

        // With a base URL the stub does not serve, the swap fails with a toast, starts no activity
        // and leaves the png count at one.
        Config.MainUrl = "http://beta.example";
        start.performClick();
        StartApp.idle(server, 10000);
        assertEquals("换脸失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, a.getFilesDir().listFiles((d, n) -> n.endsWith(".png")).length);
    }

    /**
     * Returns a declared static field of the result activity, bypassing its access modifier.
     */
    static Object path(String name) throws Exception {
        Field f = AIFaceChangingResultActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}
