/*
 * Robolectric tests of ChatHostHelper against a local stub server that logs each request as
 * method, host and path. The first three tests expect init to probe candidate domains in order,
 * stop at the first one that answers, and report success or a failure message to the callback.
 * They also expect work queued through just to be held until probing ends. getUrl templating and
 * the support dialog are checked on their own. setUp clears the stored host so every test starts
 * with none selected.
 */
package com.calvatix.aiface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.calvatix.aiface.callback.Callback;
import com.calvatix.aiface.helper.ChatHostHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChatHostHelperTest {
    StubServer server;
    /**
     * Callback outcomes and just-runs are both appended here, so assertions can check their
     * relative order.
     */
    List<String> got = new ArrayList<>();
    Callback<Void> cb = new Callback<Void>() {
        public void succeed(Void r) { got.add("ok"); }
        public void failed(String e) { got.add(e); }
    };

    @Before public void setUp() {
        server = StubServer.start();
        ChatHostHelper.setHost("");
    }
    @After public void tearDown() { server.stop(); }

    @Test public void initPicksFirstAnsweringHostAndRunsDeferredWork() throws Exception {
        ChatHostHelper.just(() -> got.add("just"));
        // Before init has finished, just only queues its work and runs nothing.
        assertTrue(got.isEmpty());
        ChatHostHelper.init(List.of("gateway-two.example", "ai-api.gateway-two.example", "gateway-three.example", "gateway-four.example"), cb);
        StartApp.idle(server, 20000);
        // A bare domain is probed through its gpt-wechat subdomain, while an ai-api name is
        // requested as is. The fourth candidate never appears in the log because the third one
        // answered.
        assertEquals(List.of("GET gpt-wechat.gateway-two.example /", "GET ai-api.gateway-two.example /",
                "GET gpt-wechat.gateway-three.example /"), server.requests());
        // The init callback's success arrives before the queued work runs.
        assertEquals(List.of("ok", "just"), got);
        assertEquals("http://gpt-wechat.gateway-three.example/v1", ChatHostHelper.getUrl("[http]://gpt-wechat.[host]/v1"));
        ChatHostHelper.just(() -> got.add("now"));
        // Once a host is chosen, just runs its work immediately instead of queuing it.
        assertEquals("now", got.get(2));
    }

    @Test public void initFailsWhenNoHostAnswers() throws Exception {
        ChatHostHelper.just(() -> got.add("just"));
        ChatHostHelper.init(List.of("gateway-four.example"), cb);
        StartApp.idle(server, 20000);
        // When no candidate answers, failed receives the polling-failure text, and the queued work
        // still runs after it.
        assertEquals(List.of("域名轮询失败", "just"), got);
    }

    @Test public void justWaitsWhileHostsAreProbed() throws Exception {
        ChatHostHelper.init(List.of("gateway-two.example", "gateway-four.example", "ai-api.gateway-two.example", "gateway-five.example"), cb);
        while (server.requests().isEmpty()) Thread.onSpinWait();
        // The loop above waits until the first probe is in flight, so this just call is made
        // mid-probing.
        ChatHostHelper.just(() -> got.add("just after " + server.requests().size()));
        StartApp.idle(server, 20000);
        // The recorded count of 4 shows the queued work waited until every candidate had been
        // requested.
        assertTrue(got.toString(), got.contains("just after 4"));
    }

    @Test public void getUrlBuildsByHostKind() {
        String p = "[http]://gpt-wechat.[host]/v1";
        ChatHostHelper.setHost("192.0.2.7");
        assertEquals("https://192.0.2.7/v1", ChatHostHelper.getUrl(p));
        ChatHostHelper.setHost("ai-api.gateway-one.example");
        // An ai-api host also drops the prefix but keeps http.
        assertEquals("http://ai-api.gateway-one.example/v1", ChatHostHelper.getUrl(p));
        ChatHostHelper.setHost("gateway-one.example");
        // A bare domain keeps the prefix and switches to https.
        assertEquals("https://gpt-wechat.gateway-one.example/v1", ChatHostHelper.getUrl(p));
        // The same bare domain in a template without a prefix stays on http.
        assertEquals("http://gateway-one.example/v1", ChatHostHelper.getUrl("[http]://[host]/v1"));
    }

    @Test public void showMsgOffersSupportChat() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ChatHostHelper.showMsg(a);
        // The dialog appears only after the main looper runs the work that showMsg posted.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("请联系客服QQ10000001"));
        // The positive button starts an intent whose data carries the same contact number shown in
        // the message.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000001", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
