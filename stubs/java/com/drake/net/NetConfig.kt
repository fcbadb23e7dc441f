// Stand-in for Net (com.drake.net), written from the app's calls.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.JSONConvert
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    lateinit var app: Application
    var host: String = ""
    var debug: Boolean = false
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: JSONConvert? = null
    var requestInterceptor: RequestInterceptor? = null

    /** Keeps the host and the application, builds [okHttpClient] from [config]. */
    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext as Application
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
