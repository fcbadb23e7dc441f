/*
 * Adds a client header with the value Android to every request made through Net.
 */
package com.belnofen.utils.net.interceptor

import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest

class GlobalHeaderInterceptor : RequestInterceptor {
    override fun interceptor(request: BaseRequest) {
        request.setHeader("client", "Android")
    }
}
