/*
 * Robolectric tests of the result screen, opened through its static start method with tp1 as the
 * original path and one as the result path. One test expects the tab layout to open on the result
 * tab and to show the original after switching to tab 0. The other expects save to report success
 * and copy the result file byte for byte into the public Pictures folder.
 */
package com.calvatix.aiface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FaceResultTest {

    /**
     * Polls at most 200 times, idling the main looper and sleeping 50 ms each round, which is
     * about 10 seconds. It then fails if the condition still does not hold.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static int shown(ImageView v) throws InterruptedException {
        // The image arrives asynchronously, so the wait continues until a bitmap drawable is set
        // before its centre pixel is read.
        until(() -> v.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    File p1 = new File("src/main/res/drawable/tp1.png").getAbsoluteFile(), p2 = new File("src/main/res/drawable/one.png").getAbsoluteFile();
    AIFaceChangingResultActivity a;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        AIFaceChangingResultActivity.start(app, p1.getPath(), p2.getPath());
        // start launches from the application context, and the recorded intent is replayed to
        // build the activity with the same extras.
        a = Robolectric.buildActivity(AIFaceChangingResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabs() throws Exception {
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        ImageView iv = a.findViewById(R.id.imageView);
        // Tab 1 holds the result and is selected first, so its centre pixel matches one, while tab
        // 0 then shows tp1.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(FaceChangingTest.px("one"), shown(iv));
        tabs.getTabAt(0).select();
        assertEquals(FaceChangingTest.px("tp1"), shown(iv));
    }

    // LEGACY: native BitmapFactory.decodeFile needs --add-opens java.base/java.io on JDK 17
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void save() throws Exception {
        a.findViewById(R.id.save).performClick();
        TextView title = a.getWindow().getDecorView().findViewById(R.id.tvTitle);
        assertEquals("保存成功", title.getText().toString());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The copy finishes asynchronously, so the test waits until exactly one file appears in
        // Pictures.
        until(() -> dir.list() != null && dir.list().length == 1);
        assertArrayEquals(Files.readAllBytes(p2.toPath()), Files.readAllBytes(dir.listFiles()[0].toPath()));
    }
}
