/*
 * Checks several small helpers against a fresh plain Activity and the test Application: version
 * and MD5 helpers in SecurityJNI, null skipping and main-thread posting in CallbackHelper, cause
 * chains in CrashUtils, the finishing-activity guard in ImageLoaderUtils, and the copy button of
 * HostHelper's dialog. idle() drains the main looper so that posted work runs before the
 * assertions.
 */
package com.calvatix.aiface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;


import com.belnofen.yfoo.host.HostHelper;
import com.calvatix.aiface.callback.Callback;
import com.calvatix.aiface.callback.CallbackHelper;
import com.calvatix.aiface.util.CrashUtils;
import com.calvatix.aiface.util.ImageLoaderUtils;
import com.calvevan.yfoo.nativesecurity.SecurityJNI;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallUtilsTest {
    Context app = RuntimeEnvironment.getApplication();
    Activity a;

    @Before public void setUp() { a = Robolectric.buildActivity(Activity.class).setup().get(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test public void securityJniHelpers() {
        // The expected value is the standard MD5 digest of "abc" in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecurityJNI.md5Hex("abc"));
        assertEquals("1.1", SecurityJNI.getVersionName(app));
        assertEquals(11, SecurityJNI.getVersionCode(app));
        // This wrapper reports a package that is not installed, so both version lookups fall back
        // to "0" and 0.
        Context other = new ContextWrapper(app) {
            @Override public String getPackageName() { return "no.such.app"; }
        };
        assertEquals("0", SecurityJNI.getVersionName(other));
        assertEquals(0, SecurityJNI.getVersionCode(other));
    }

    @Test public void callbackHelperSkipsNullAndPostsToUiThread() {
        List<String> got = new ArrayList<>();
        // Null callbacks must be ignored, not throw.
        CallbackHelper.failed(null, "x");
        CallbackHelper.succeedOnUiThread(null, "x");
        CallbackHelper.failedOnUiThread(new Callback<String>() {
            public void succeed(String r) { got.add(r); }
            public void failed(String e) { got.add(e); }
        }, new IOException("io"));
        // Nothing has arrived yet because failedOnUiThread posts to the main looper. After idle()
        // the callback runs and receives the exception's toString().
        assertTrue(got.isEmpty());
        idle();
        assertEquals(List.of("java.io.IOException: io"), got);
    }

    @Test public void crashUtilsWalksCauses() {
        String s = CrashUtils.getStackTrace(new RuntimeException("outer", new IOException("inner")));
        assertTrue(s.startsWith("java.lang.RuntimeException: outer"));
        assertTrue(s.contains("Caused by: java.io.IOException: inner"));
        // The inner exception's own trace must also begin on a new line, after the outer trace.
        assertTrue(s.contains("\njava.io.IOException: inner"));
    }

    @Test public void imageLoaderRejectsFinishingActivity() {
        // The application context and a wrapper around a live activity are both accepted. Once the
        // activity finishes, the check fails both for the activity and for the wrapper.
        assertTrue(ImageLoaderUtils.assertValidRequest(app));
        assertTrue(ImageLoaderUtils.assertValidRequest(new ContextWrapper(a)));
        a.finish();
        assertFalse(ImageLoaderUtils.assertValidRequest(a));
        assertFalse(ImageLoaderUtils.assertValidRequest(new ContextWrapper(a)));
    }

    @Test public void hostHelperShowMsgCopiesAccountName() {
        HostHelper.showMsg(a);
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("晨光小站 回复：AI换脸"));
        // The negative button copies the account name to the clipboard and shows a toast that
        // contains it.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("晨光小站", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功,晨光小站", ShadowToast.getTextOfLatestToast());
    }
}
