// Stand-in for Net (com.drake.net), written from the app's calls.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * [success] is the value of the [code] key that means success; [message] names the key of the
 * server's error text.
 */
abstract class JSONConvert(
    val success: String = "0",
    codeKey: String = "code",
    messageKey: String = "msg"
) {
    val code: String = codeKey
    val message: String = messageKey

    open fun <R> onConvert(succeed: Type, response: Response): R? {
        val status = response.code
        return when {
            status in 200..299 -> {
                val body = response.body?.string() ?: return null
                try {
                    val json = JSONObject(body)
                    val serverCode = json.getString(code)
                    if (serverCode != success) {
                        throw ResponseException(response, json.optString(message, "请求失败"), null, serverCode)
                    }
                    body.parseBody(succeed)
                } catch (e: JSONException) {
                    body.parseBody(succeed)
                }
            }
            status in 400..499 -> throw RequestParamsException(response, status.toString())
            status >= 500 -> throw ServerResponseException(response, status.toString())
            else -> throw ConvertException(response, "Http status code not within range")
        }
    }

    abstract fun <R> String.parseBody(succeed: Type): R?
}
