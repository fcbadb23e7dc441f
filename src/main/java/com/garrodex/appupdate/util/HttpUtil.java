/*
 * Runs a GET and passes the response source text to the callback. The success flag is dropped, so
 * callers can only detect failure by an empty body.
 */
package com.garrodex.appupdate.util;

import com.belnofen.security.http.Http;

public class HttpUtil {

    public interface CallBack {
        /**
         * 在主线程回调，失败时 body 为 ""
         */
        void onBody(String body);
    }

    public void get(String url, CallBack callBack) {
        new Http().getCallUi(url, (ok, responseData) -> callBack.onBody(responseData.getSrc()));
    }
}
