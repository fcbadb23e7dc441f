// Stand-in for Net (com.drake.net), written from the app's calls.
package com.drake.net.okhttp

import com.drake.net.NetConfig
import com.drake.net.convert.JSONConvert
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import okhttp3.Interceptor
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.setConverter(converter: JSONConvert) = apply { NetConfig.converter = converter }

fun OkHttpClient.Builder.setDebug(debug: Boolean) = apply { NetConfig.debug = debug }

/** Every request of the built client goes through [interceptor] as a [BaseRequest] before it is sent. */
fun OkHttpClient.Builder.setRequestInterceptor(interceptor: RequestInterceptor?) = apply {
    NetConfig.requestInterceptor = interceptor
    addInterceptor(Interceptor { chain ->
        val current = NetConfig.requestInterceptor ?: return@Interceptor chain.proceed(chain.request())
        val request = BaseRequest(chain.request())
        current.interceptor(request)
        chain.proceed(request.okHttpRequest.build())
    })
}
