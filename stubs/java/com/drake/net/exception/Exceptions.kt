// Stand-in for Net (com.drake.net), written from the app's calls.
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

/** The body could not be converted. */
class ConvertException(val response: Response, message: String? = null, cause: Throwable? = null) :
    IOException(message, cause)

/** HTTP 4xx. */
class RequestParamsException(val response: Response, message: String? = null, cause: Throwable? = null) :
    IOException(message, cause)

/** The server answered with a code other than the success code; [tag] holds that code. */
class ResponseException(
    val response: Response, message: String? = null, cause: Throwable? = null, val tag: Any? = null
) : IOException(message, cause)

/** HTTP 5xx. */
class ServerResponseException(val response: Response, message: String? = null, cause: Throwable? = null) :
    IOException(message, cause)
