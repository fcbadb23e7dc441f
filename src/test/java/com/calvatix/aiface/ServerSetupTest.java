/*
 * Drives MainActivity's start-up against StubServer and checks what the start flow leaves behind:
 * the static Config fields, toasts, dialogs and the server's request log. The Config fields are
 * static and outlive each test, so setUp resets HOST, isShowAd, adEvent and appPromotion every
 * time. Each test builds the activity through start(), which also waits for the request log to go
 * quiet. The three cases are a host probe followed by a config read, a body that fails to decrypt,
 * and a device with no active network.
 */
package com.calvatix.aiface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.calvatix.aiface.app.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerSetupTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own server.
     */
    StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        // These are set to values the config read is expected to overwrite, so the first test's
        // assertions show a change and not a leftover default.
        Config.HOST = "alpha.example";
        Config.isShowAd = true;
        Config.adEvent = 5;
        Config.appPromotion = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    MainActivity start() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 20 seconds, returning early once no new request has come for about 1.5
        // seconds (see StartApp.idle).
        StartApp.idle(server, 20000);
        return a;
    }

    @Test
    public void firstReachableHostWinsAndConfigIsRead() throws Exception {
        MainActivity a = start();
        // Only the first three requests are compared. alpha.example is probed first, beta.example
        // next, and the config is then fetched from the ai-face subdomain of beta, the host that
        // wins and becomes Config.HOST.
        assertEquals(List.of("GET alpha.example /test.php", "GET beta.example /test.php",
                "GET ai-face.beta.example /index.php"), server.requests().subList(0, 3));
        assertEquals("beta.example", Config.HOST);
        assertEquals("http://ai-face.beta.example", Config.MainUrl);
        assertEquals("AI换脸，一键换脸：http://ai-face.beta.example/share.html", Config.Companion.getShareContent());
        assertFalse(Config.isShowAd);
        assertEquals(0, Config.adEvent);
        assertEquals("示例应用", Config.appPromotion.getAppName());
        assertEquals("http://ai-face.beta.example/img/gzh2.png", Config.appPromotion.getAppContentImage());
        // A normal config read must neither launch another activity nor show a toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bodyThatDoesNotDecryptToastsInitFailed() throws Exception {
        // A plain-text body cannot be decrypted, so init fails and appPromotion keeps the null
        // from setUp.
        server.put("index.php", "not encrypted");
        start();
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertNull(Config.appPromotion);
    }

    @Test
    public void noNetworkDialogExitFinishes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is marked disconnected before the activity is built, so the flow stops at
        // the no-network dialog and sends no request, as the last assertion checks.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        MainActivity a = start();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无可用网络，请联网后使用软件", shadowOf(d).getMessage().toString());
        assertFalse(a.isFinishing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's effect is posted to the main looper, so the activity reports finishing only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertTrue(server.requests().isEmpty());
    }
}
