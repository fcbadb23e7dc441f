/*
 * Application entry that stores itself in a static field and sets up shared services once per
 * process: MMKV storage, Net, toasts with a logging interceptor, activity tracking, and a Timber
 * tree in debug builds only.
 */
package com.calvatix.aiface.baseapp.app;

import android.app.Application;

import com.belnofen.utils.net.Net;
import com.calvatix.aiface.BuildConfig;
import com.calvatix.aiface.baseapp.manager.ActivityManager;
import com.calvatix.aiface.baseapp.other.DebugLoggerTree;
import com.calvatix.aiface.baseapp.other.ToastLogInterceptor;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;

import timber.log.Timber;

public class AppApplication extends Application {
    private static AppApplication sApplication;

    public static AppApplication getAppApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps so that getAppApplication already returns this while they
        // run.
        sApplication = this;
        MMKV.initialize(this);
        Net.init(this);
        ToastUtils.init(this);
        ToastUtils.setInterceptor(new ToastLogInterceptor());
        // From here on, ActivityManager sees every activity that is created.
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());
        // Release builds plant no tree, so Timber drops their log calls.
        if (BuildConfig.DEBUG) {
            Timber.plant(new DebugLoggerTree());
        }
    }
}
