package com.garrodex.appupdate.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface CallBack {
        /**
         * 在主线程回调，失败时 body 为 ""
         */
        void onBody(String body);
    }

    public void get(String url, CallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            LogUtil.E("HttpUtil", "bad url: " + url);
            handler.post(() -> callBack.onBody(""));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.E("HttpUtil", "get " + url + ": " + e);
                handler.post(() -> callBack.onBody(""));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.isSuccessful() ? response.body().string() : "";
                response.close();
                handler.post(() -> callBack.onBody(body));
            }
        });
    }
}
