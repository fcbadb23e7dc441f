/*
 * Reads channel settings from the app's manifest meta-data through a lazily created singleton.
 * Each public getter asks the PackageManager for the application's meta-data and pulls one key
 * through one of two private helpers. The helpers catch any failure and fall back to an empty
 * string or zero. print logs every value for diagnostics.
 */
package com.calvatix.aiface.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calvatix.aiface.baseapp.app.AppApplication;

import timber.log.Timber;

public class ChannelManager {
    /**
     * Volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * built instance.
     */
    private static volatile ChannelManager sInstance;

    public static final String CHANNEL_SELF = "self";
    public static final String CHANNEL_WUZI = "wuzi";
    public static final String CHANNEL_XIAOZHIV2 = "xiaozhiv2";

    public static ChannelManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (ChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new ChannelManager();
                }
            }
        }
        return sInstance;
    }

    public void print() {
        Timber.d("getChannel %s", getChannel());
        Timber.d("isSelfChannel %s", isSelfChannel());
        Timber.d("getUmengAppKey %s", getUmengAppKey());
        Timber.d("getPusherId %s", getPusherId());
    }

    public String getChannel() {
        return getMetaDataStringValue("channel");
    }

    public boolean isSelfChannel() {
        return getChannel().equals(CHANNEL_SELF);
    }

    public String getUmengAppKey() {
        String umengAppKey = getMetaDataStringValue("umeng_app_key");
        Timber.d("umengAppKey %s", umengAppKey);
        return umengAppKey;
    }

    /**
     * The meta-data value is read as an int and widened to long on return.
     */
    public long getPusherId() {
        int pusherId = getMetaDataIntValue("pusher_id");
        Timber.d("pusherId %s", pusherId);
        return pusherId;
    }

    private String getMetaDataStringValue(String key) {
        try {
            Context context = AppApplication.getAppApplication();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest declares no meta-data, metaData is null and the dereference throws,
            // which lands in the catch below. Bundle.getString returns null for a key that is
            // absent.
            return applicationInfo.metaData.getString(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    private int getMetaDataIntValue(String key) {
        try {
            Context context = AppApplication.getAppApplication();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key, the same value as the failure fallback,
            // so callers cannot tell the two cases apart.
            return applicationInfo.metaData.getInt(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }
}
