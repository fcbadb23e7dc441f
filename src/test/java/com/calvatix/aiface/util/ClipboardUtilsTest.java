/*
 * Checks that the clipboard helpers deal only in plain text. An empty clipboard and a URI-only
 * clip both read as no text and an empty string, and a copied string reads back unchanged. A copy
 * made through a context with no clipboard service shows a failure toast.
 */
package com.calvatix.aiface.util;

import static com.calvatix.aiface.util.ClipboardUtils.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContextWrapper;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilsTest {
    @Test
    public void plainTextOnly() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(hasText(app));
        assertEquals("", getText(app));
        copyText(app, "abc");
        assertTrue(hasText(app));
        assertEquals("abc", getText(app).toString());
        // A raw-URI clip holds no text, so hasText must go back to false even though the clipboard
        // is not empty.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://x/1")));
        assertFalse(hasText(app));
        assertEquals("", getText(app));
        copyText(new ContextWrapper(app) {
            // A null service makes copyText fail, which should produce the failure toast instead
            // of throwing.
            public Object getSystemService(String name) { return null; }
        }, "x");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("复制失败："));
    }
}
