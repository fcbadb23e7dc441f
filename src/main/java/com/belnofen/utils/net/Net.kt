/*
 * Sets up the shared Net client once at app start. It applies 60-second connect, read and write
 * timeouts, keeps cookies across launches and adds a header interceptor to every request. It uses
 * GsonConverter to turn responses into objects. init must run before any request, because requests
 * read this configuration.
 */
package com.belnofen.utils.net

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.cookie.PersistentCookieJar
import com.drake.net.interceptor.LogRecordInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setRequestInterceptor
import com.belnofen.utils.net.converter.GsonConverter
import com.belnofen.utils.net.interceptor.GlobalHeaderInterceptor
import okhttp3.Cache
import java.util.concurrent.TimeUnit

object Net {
    @JvmStatic
    fun init(context: Context) {
        NetConfig.initialize("", context) {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            // 128 MB response cache
            cache(Cache(context.cacheDir, 128L * 1024 * 1024))
            // Debug mode is off, and the log interceptor is built with false, so neither adds
            // output in this setup.
            setDebug(false)
            addInterceptor(LogRecordInterceptor(false))
            cookieJar(PersistentCookieJar(context))
            setRequestInterceptor(GlobalHeaderInterceptor())
            setConverter(GsonConverter())
        }
    }
}
