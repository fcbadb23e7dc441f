/*
 * Robolectric screen tests that open the main activity against a stub server and wait out startup.
 * They then drive the image list, the preview screen and the account-list screen through clicks,
 * building each launched intent into the next activity. They check toasts, dialog texts, files
 * copied to external storage, clipboard content and the double-back exit.
 */
package com.calvatix.aiface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    StubServer server;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets startup network work settle before any test starts clicking.
        StartApp.idle(server, 20000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The image format is the text after the first two characters, so names must look like a.png
     * or b.jpg; for example, "a.png".substring(2) is "png".
     */
    File img(String name, int w, int h) throws Exception {
        File f = new File(main.getFilesDir(), name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), name.substring(2), f);
        return f;
    }

    /**
     * Takes the next recorded started intent, checks its target class and builds that activity
     * from it, so each screen receives the extras set by the previous one.
     */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    /**
     * The main looper is idled first so the RecyclerView has laid out and bound the row. Otherwise
     * findViewHolderForAdapterPosition returns null.
     */
    static View row(Activity a, int list, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    ActivityController<CreateActivity> create() {
        main.findViewById(R.id.create).performClick();
        return next(main, CreateActivity.class);
    }

    @Test
    public void mainShowsButtonsAndOneBackToasts() {
        assertTrue(main.findViewById(R.id.create).isShown());
        assertTrue(main.findViewById(R.id.create1).isShown());
        // A single back press only toasts and records its time, and the activity stays open.
        main.onBackPressed();
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
        assertTrue(main.backPressedTime > 0);
        assertFalse(main.isFinishing());
    }

    @Test
    public void createListsImagesRefreshesAndOpensPreview() throws Exception {
        ActivityController<CreateActivity> c = create();
        CreateActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.create_recy);
        // The list is a two-column grid that starts empty, with the empty-state text visible.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tx).getVisibility());
        File png = img("a.png", 30, 20);
        img("b.jpg", 40, 10);
        Files.write(new File(a.getFilesDir(), "c.txt").toPath(), new byte[]{1});
        // Cycling through restart makes the screen list its files again: the two images are picked
        // up and the txt file is not.
        c.pause().stop().restart().start().resume();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.tx).getVisibility());
        // List order is not assumed, so the png's position is looked up through the same
        // getImageFiles call.
        int pos = CreateActivity.getImageFiles(a.getFilesDir().getPath()).get(0).path.equals(png.getPath()) ? 0 : 1;
        row(a, R.id.create_recy, pos).performClick();
        assertEquals(png.getPath(), next(a, PreActivity.class).getIntent().getStringExtra("path"));
    }

    @Test
    public void previewDownloadsSharesSavesDeletes() throws Exception {
        File f = img("a.png", 30, 20);
        CreateActivity ca = create().get();
        row(ca, R.id.create_recy, 0).performClick();
        PreActivity p = next(ca, PreActivity.class).get();
        View decor = p.getWindow().getDecorView();
        // A 30 by 20 image shows its resolution as 30x20.
        assertEquals("图片分辨率（30x20）", text(decor, R.id.tx));
        p.findViewById(R.id.down).performClick();
        // Download copies the file into AIFace/下载 under external storage, and the dialog names
        // that folder.
        File d = new File(Environment.getExternalStorageDirectory(), "AIFace/下载/a.png");
        assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(d.toPath()));
        assertEquals("已保存到" + d.getParent(), text(decor, R.id.tvText));
        p.findViewById(R.id.share).performClick();
        Intent s = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, s.getAction());
        Uri u = ((Intent) s.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Share goes through a chooser that wraps an intent whose stream is a content URI with the
        // app's file-provider authority.
        assertEquals("com.calvatix.aiface.fileprovider", u.getAuthority());
        p.findViewById(R.id.save).performClick();
        assertEquals("已保存到相册", text(decor, R.id.tvText));
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The gallery save finishes asynchronously, so the test polls for up to about 10 seconds
        // until a file appears.
        for (int i = 0; i < 200 && (pics.list() == null || pics.list().length == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(pics.listFiles()[0].toPath()));
        // After delete removes the source, the next download reports save failure, and by then the
        // screen is finishing.
        p.findViewById(R.id.del).performClick();
        assertFalse(f.exists());
        p.findViewById(R.id.down).performClick();
        assertEquals("保存失败", text(decor, R.id.tvTitle));
        assertTrue(p.isFinishing());
    }

    @Test
    public void gzhListCopiesReplyAndOpensOrCopiesRows() throws Exception {
        // The stub serves this list URL with two entries.
        GzhUpdateActivity.start(main, "http://ai-face.beta.example/gzh.json");
        GzhUpdateActivity g = next(main, GzhUpdateActivity.class).get();
        StartApp.idle(server, 5000);
        assertEquals(2, ((RecyclerView) g.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("晨光小站", text(row(g, R.id.recyclerView, 0), R.id.title));
        ClipboardManager cm = g.getSystemService(ClipboardManager.class);
        // The reply button copies the keyword text to the clipboard.
        g.findViewById(R.id.reply).performClick();
        assertEquals("AI换脸", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Tapping the first row opens its page link through ACTION_VIEW.
        row(g, R.id.recyclerView, 0).performClick();
        Intent v = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals("http://ai-face.beta.example/dir.html", v.getDataString());
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.tencent.mm";
        // Once a fake package with this name is installed, tapping the second row copies its
        // account name and toasts.
        shadowOf(g.getPackageManager()).installPackage(pi);
        row(g, R.id.recyclerView, 1).performClick();
        assertEquals("晨光小站备用", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制公众号,快粘贴搜索吧", ShadowToast.getTextOfLatestToast());
        // The first back press only toasts. An immediate second press finishes this screen and the
        // main one, and kills the process.
        g.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(g.isFinishing());
        g.onBackPressed();
        assertTrue(g.isFinishing() && main.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }
}
