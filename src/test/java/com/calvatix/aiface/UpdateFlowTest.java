/*
 * Covers the app-update paths that the start flow picks from the served config.json: a forced
 * popup that downloads and installs an APK, a failed download that copies and opens a link
 * instead, and an update shown as a list of official accounts. setUp loads the bundled config and
 * swaps every quoted "11" for "12", the same change ConfigInitTest makes to edition.code so that
 * init reports an update. It also binds FileDownloader's service inside this JVM. Each test turns
 * one false flag on through start() before building MainActivity. tearDown unbinds the downloader
 * and stops the server.
 */
package com.calvatix.aiface;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrodex.appupdate.R;
import com.garrodex.appupdate.WeChatOfficialAccountUpdateActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {
    StubServer server;
    Application app;
    /**
     * The config body the stub will serve; a test may edit it before start() publishes it.
     */
    String cfg;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        cfg = new String(data("config.json"), UTF_8).replace("\"11\"", "\"12\"");
        // FileDownloader's ":filedownloader" service, bound in this JVM (fresh per test, unbound in tearDown);
        // both "processes" share one MessageSnapshotFlow, whose receiver on the app side is the gate
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    @After
    public void tearDown() {
        FileDownloader.getImpl().unBindService();
        server.stop();
    }

    /**
     * Reads a classpath resource under stubdata/. An unknown name gives a null stream, and
     * readAllBytes then throws NullPointerException.
     */
    static byte[] data(String name) throws Exception {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            return in.readAllBytes();
        }
    }

    MainActivity start(String... on) throws Exception {
        // Each key must appear exactly as "key": "false", or the replace changes nothing and the
        // flag stays off. Example: start("isLinearChain") turns "isLinearChain": "false" into
        // "isLinearChain": "true".
        for (String k : on) cfg = cfg.replace("\"" + k + "\": \"false\"", "\"" + k + "\": \"true\"");
        // The body is published before the activity is built, because setup() starts the flow that
        // reads it.
        server.put("config.json", cfg);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.idle(server, 20000);
        return a;
    }

    static String text(Dialog d, int id) {
        // Throws if the id is missing from the dialog or is not a TextView.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    String clip() {
        // Assumes the clipboard holds a clip; getPrimaryClip is null otherwise.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void updatePopupDownloadsAndInstalls() throws Exception {
        MainActivity a = start("isForcedUpdating");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1.1", text(d, R.id.tvVersion));
        assertEquals("1. 修复已知问题\n2. 优化换脸效果", text(d, R.id.tvContent));
        // With the forced flag on, the popup hides its close button.
        assertEquals(View.GONE, d.findViewById(R.id.btnClose).getVisibility());
        d.findViewById(R.id.btnUpdate).performClick();
        StartApp.idle(server, 20000);
        // Advances the main looper's clock by one second, so delayed posts such as the final
        // progress update run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The download is expected to fetch share.html from the config host.
        assertTrue(server.requests().contains("GET ai-face.beta.example /share.html"));
        assertEquals("100%", text(ShadowDialog.getLatestDialog(), R.id.tv_progress));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("content://com.calvatix.aiface", i.getDataString().substring(0, 29));
        // The file saved under the app's files dir must match the bundled update.apk byte for
        // byte.
        assertArrayEquals(data("update.apk"), Files.readAllBytes(new File(a.getFilesDir(), "update.apk").toPath()));
    }

    @Test
    public void failedDownloadToastsAndOpensLink() throws Exception {
        // This test expects a download target named none.apk to fail.
        cfg = cfg.replace("update.apk", "none.apk");
        MainActivity a = start("isLinearChain");
        Dialog d = ShadowDialog.getLatestDialog();
        // Without the forced flag, the close button stays visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnClose).getVisibility());
        d.findViewById(R.id.btnUpdate).performClick();
        StartApp.idle(server, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("下载错误,已复制链接请打开浏览器下载", ShadowToast.getTextOfLatestToast());
        String link = "http://ai-face.beta.example/share.html";
        assertEquals(link, clip());
        // The same link is also opened through a started intent.
        assertEquals(link, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void weChatAccountUpdateListsAccounts() throws Exception {
        // This component is registered with a MAIN/LAUNCHER filter so the app finds it installed
        // and can launch it after copying a name.
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wx);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wx, f);
        MainActivity a = start("isWeChatOfficialAccountUpdate");
        WeChatOfficialAccountUpdateActivity w = Robolectric.buildActivity(WeChatOfficialAccountUpdateActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        StartApp.idle(server, 20000);
        assertEquals("1. 修复已知问题\n2. 优化换脸效果", ((TextView) w.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("AI换脸", ((TextView) w.findViewById(R.id.tvRevert)).getText().toString());
        RecyclerView rv = w.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 720x1280 so its item views exist. Two
        // children means both listed accounts were bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        assertEquals(2, rv.getChildCount());
        assertEquals("晨光小站", ((TextView) rv.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // Clicking the first entry copies its title, launches the registered component and shows a
        // toast.
        rv.getChildAt(0).performClick();
        assertEquals("晨光小站", clip());
        assertEquals(wx, shadowOf(w).getNextStartedActivity().getComponent());
        assertNotNull(ShadowToast.getLatestToast());
        // A full back press, key down then key up, must be swallowed, leaving the screen open.
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(w.isFinishing());
    }
}
