/*
 * Checks how PictureSelectorHelper sets up the picture selector library. It covers the path chosen
 * for a picked LocalMedia, and gallery selection of a single image with crop, compress and sandbox
 * engines. It also covers camera capture, which has no crop engine. The crop and compress engines
 * are read from the shared SelectorConfig that pictureSelection leaves behind and are run directly
 * on generated PNG files. The main looper's clock is advanced between steps so that delayed work
 * runs.
 */
package com.calvatix.aiface.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.*;
import com.luck.picture.lib.config.*;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.*;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectorHelperTest {
    /**
     * A fragment that records the result code and data the crop engine delivers through
     * onActivityResult.
     */
    public static class F extends Fragment {
        Intent data;
        int code;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            code = resultCode;
            this.data = data;
        }
    }

    @Test
    public void imagePath() {
        // A null media gives the empty string.
        assertEquals("", PictureSelectorHelper.getImagePath(null));
        LocalMedia m = LocalMedia.create();
        m.setRealPath("/r.png");
        m.setCompressPath("/c.png");
        m.setCut(true);
        m.setCutPath("/x.png");
        // Cut is true and a cut path is set, yet the real path is returned while compressed is
        // false. Once compressed is true, the compress path wins.
        assertEquals("/r.png", PictureSelectorHelper.getImagePath(m));
        m.setCompressed(true);
        assertEquals("/c.png", PictureSelectorHelper.getImagePath(m));
    }

    @Test
    public void galleryCropsAndCompressesCameraDoesNotCrop() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OnResultCallbackListener<LocalMedia> l = new OnResultCallbackListener<LocalMedia>() {
            public void onResult(ArrayList<LocalMedia> result) {}
            public void onCancel() {}
        };
        idle(Duration.ofDays(1));
        PictureSelectorHelper.pictureSelection(a, l);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SelectorConfig c = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(SelectMimeType.ofImage(), c.chooseMode);
        // 1 is the single-selection mode.
        assertEquals(1, c.selectionMode);
        assertNotNull(c.sandboxFileEngine);

        F f = new F();
        a.getSupportFragmentManager().beginTransaction().add(f, null).commitNow();
        LocalMedia m = LocalMedia.create();
        m.setPath(png(a, "s.png", 40).getPath());
        c.cropEngine.onStartCrop(f, m, new ArrayList<>(List.of(m)), 69);
        idle(Duration.ZERO);
        assertEquals(Activity.RESULT_OK, f.code);
        // The output URI is read from uCrop's result extra. The file must be a CROP_*.jpg inside
        // Sandbox under the app's external files dir.
        File out = new File(((Uri) f.data.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath());
        assertTrue(out.getName(), out.isFile() && out.getName().matches("CROP_.+\\.jpg"));
        assertEquals(new File(a.getExternalFilesDir(""), "Sandbox"), out.getParentFile());

        String[] r = new String[1];
        // The result path arrives asynchronously through the listener. The loop below polls up to
        // 200 times with 50 ms sleeps, about 10 seconds, idling the looper each time.
        c.compressFileEngine.onStartCompress(a, new ArrayList<>(List.of(Uri.fromFile(png(a, "b.png", 300)))), (s, p) -> r[0] = p);
        for (int i = 0; i < 200 && r[0] == null; i++) {
            idle(Duration.ZERO);
            Thread.sleep(50);
        }
        // Passing the path as the message puts it in the failure report.
        assertTrue(r[0], new File(r[0]).isFile() && new File(r[0]).getName().matches("CMP_.+\\.png"));

        idle(Duration.ofSeconds(1));
        PictureSelectorHelper.camera(a, l);
        assertEquals(PictureSelectorTransparentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Camera mode leaves no crop engine in the shared config.
        assertNull(SelectorProviders.getInstance().getSelectorConfig().cropEngine);
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static File png(Activity a, String name, int w) throws Exception {
        // The height is three quarters of the width: 40 gives 40x30 and 300 gives 300x225. Seed 1
        // makes the pixel noise the same on every run.
        BufferedImage img = new BufferedImage(w, w * 3 / 4, BufferedImage.TYPE_INT_RGB);
        Random rnd = new Random(1);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < w * 3 / 4; y++) img.setRGB(x, y, rnd.nextInt());
        File f = new File(a.getCacheDir(), name);
        ImageIO.write(img, "png", f);
        return f;
    }
}
