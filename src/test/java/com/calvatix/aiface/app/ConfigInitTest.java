/*
 * Feeds Config.init the bundled config body and variants of it, then checks the returned flag and
 * the static fields it sets. init returns false for the unchanged body, for non-JSON text and once
 * "ad" is removed. It returns true when edition.code is raised to "12". The first call also clears
 * isShowAd, which is set true beforehand, and fills in the share text and appPromotion.
 */
package com.calvatix.aiface.app;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigInitTest {
    @Test
    public void initBranches() throws Exception {
        String body;
        try (InputStream in = getClass().getResourceAsStream("/stubdata/config.json")) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Config.isShowAd = true;
        assertFalse(Config.init(null, body));
        assertFalse(Config.isShowAd);
        assertEquals("AI换脸，一键换脸：http://ai-face.beta.example/share.html", Config.Companion.getShareContent());
        assertEquals("示例应用", Config.appPromotion.getAppName());
        assertFalse(Config.init(null, "<html>"));
        JSONObject j = new JSONObject(body);
        j.getJSONObject("edition").put("code", "12");
        assertTrue(Config.init(null, j.toString()));
        j.remove("ad");
        assertFalse(Config.init(null, j.toString()));
    }
}
