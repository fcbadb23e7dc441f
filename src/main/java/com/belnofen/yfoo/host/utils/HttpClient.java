/*
 * One OkHttpClient is shared by every call so connections are reused; the GET blocks, so it must
 * run off the main thread.
 */
package com.belnofen.yfoo.host.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Blocking GET; returns the response body. */
    public static String doGet(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // The status is not checked, so an error page's body comes back like a success.
            return response.body().string();
        }
    }
}
