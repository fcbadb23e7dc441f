// Stand-in for Net (com.drake.net), written from the app's calls.
package com.drake.net.request

import okhttp3.Request

class BaseRequest(request: Request) {
    val okHttpRequest: Request.Builder = request.newBuilder()

    fun setHeader(name: String, value: String) {
        okHttpRequest.header(name, value)
    }
}
