/*
 * Unrelated static helpers: string-to-boolean parsing, installed version lookup, clipboard
 * copying, and launching a URL or another installed app. Failures in package lookup and in URL
 * opening are swallowed. They show up only as a -1 result or a printed stack trace.
 */
package com.garrodex.appupdate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calvatix.aiface.util.ClipboardUtils;
import com.calvatix.aiface.util.NetworkUtils;

public class Utils {

    /**
     * "true"/"false" 字符串转 boolean，其他值为 false
     */
    public static boolean String2Boolean(String s) {
        // trim lets " true " count as true, and parseBoolean ignores case, so "TRUE" is also true.
        // A null string gives false without being parsed.
        return s != null && Boolean.parseBoolean(s.trim());
    }

    /**
     * 获取应用版本号，找不到应用时为 -1
     */
    public static int getAppVersionsCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void setClipboardText(Context context, String text) {
        ClipboardUtils.copyText(context, text);
    }

    public static void putTextIntoClip(Context context, String text) {
        ClipboardUtils.copyText(context, text);
    }

    /**
     * 用浏览器打开链接
     */
    public static void openUrl(Context context, String url) {
        try {
            NetworkUtils.openUrl(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开已安装的应用，未安装时什么也不做
     */
    public static void openAPP(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is needed because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
