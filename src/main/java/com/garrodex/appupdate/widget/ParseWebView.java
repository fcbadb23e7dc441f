/*
 * Fetches a share page and reports the first .apk href found in it, resolved against the page URL.
 * The result goes only to the listener set at the moment the body arrives; if none is set, it is
 * dropped.
 */
package com.garrodex.appupdate.widget;

import android.content.Context;

import com.garrodex.appupdate.util.HttpUtil;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析分享页，取出第一个 .apk 下载链接（页面用 HttpUtil 取，回调在主线程）
 */
public class ParseWebView {

    /**
     * Accepts either quote style and spaces around '='. The lazy group ends at the first .apk just
     * before the closing quote, ignoring case. For example, href='files/App.APK' captures
     * files/App.APK.
     */
    private static final Pattern APK_HREF = Pattern.compile("href\\s*=\\s*[\"']([^\"']+?\\.apk)[\"']", Pattern.CASE_INSENSITIVE);
    private OnCallBack onCallBack;

    public ParseWebView(Context context) {
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public void paresLink(String url) {
        new HttpUtil().get(url, body -> {
            if (onCallBack == null) {
                return;
            }
            Matcher matcher = APK_HREF.matcher(body);
            if (!matcher.find()) {
                // An empty body means the fetch itself failed, because HttpUtil passes "" on
                // failure. A non-empty body means the page loaded but held no link.
                onCallBack.onError(body.isEmpty() ? "页面加载失败" : "未找到下载链接");
                return;
            }
            try {
                onCallBack.onSuccess(new URL(new URL(url), matcher.group(1)).toString());
            } catch (Exception e) {
                onCallBack.onError(e.toString());
            }
        });
    }

    public interface OnCallBack {
        void onSuccess(String link);

        void onError(String reason);
    }
}
