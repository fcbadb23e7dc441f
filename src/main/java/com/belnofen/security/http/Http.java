/*
 * Fetches a URL on a new thread with one shared OkHttpClient and hands the outcome to the main
 * thread through UiKit.post. The callback gets ok true only for a 2xx response whose body was
 * read.
 */
package com.belnofen.security.http;

import com.belnofen.security.util.UiKit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Http {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** GET on a worker thread; the callback runs on the UI thread with the body ("" on failure). */
    public void getCallUi(String url, Callback callback) {
        new Thread(() -> {
            boolean ok = false;
            String src = "";
            // try-with-resources closes the response on every path, including a non-2xx status.
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful()) {
                    src = response.body().string();
                    ok = true;
                }
            } catch (Exception e) {
                // A network or read error is only logged; ok stays false and the callback still
                // runs.
                e.printStackTrace();
            }
            ResponseData data = new ResponseData(src);
            // Copied into an effectively final local, because the lambda cannot capture the
            // reassigned ok.
            boolean result = ok;
            UiKit.post(() -> callback.call(result, data));
        }).start();
    }

    public interface Callback {
        void call(boolean ok, ResponseData responseData);
    }

    /**
     * Wraps the raw body text that the callback receives.
     */
    public static class ResponseData {
        private final String src;

        public ResponseData(String src) {
            this.src = src;
        }

        public String getSrc() {
            return src;
        }
    }
}
