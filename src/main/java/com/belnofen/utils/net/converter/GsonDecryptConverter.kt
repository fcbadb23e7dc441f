/*
 * Converts responses whose body may need decrypting before the usual errorCode check and "data"
 * unwrapping. onConvert routes the result by HTTP status. For a 2xx status it reads the body,
 * decrypts it only once Security reports it is initialised, checks the status field and then hands
 * the text to parseBody. Any other status becomes a typed exception without reading the body.
 */
package com.belnofen.utils.net.converter

import com.drake.net.NetConfig
import com.drake.net.convert.JSONConvert
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belnofen.security.Security
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.lang.reflect.Type

class GsonDecryptConverter : JSONConvert(codeKey = "errorCode", messageKey = "errorMsg") {

    companion object {
        private val gson: Gson = GsonBuilder().serializeNulls().create()
    }

    /**
     * The return inside let exits onConvert directly, so the null return below is reached only
     * when the body or its string is null.
     */
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        val code = response.code
        if (code in 200..299) {
            val body = response.body
            body?.string()?.let { rawString ->
                var bodyString = rawString
                // Decrypt the body when the security module is ready
                if (Security.getInstance().isInit()) {
                    bodyString = Security.getInstance().encrypt.decrypt(bodyString)
                }
                Timber.d("onConvert bodyString $bodyString")
                return try {
                    val json = JSONObject(bodyString)
                    // If errorCode is missing or the text is not a JSON object, JSONException
                    // skips the status check and the body is parsed anyway.
                    val statusCode = json.getString(this.code)
                    // ResponseException is not a JSONException, so the catch below lets it
                    // propagate. The message falls back to the request_failed string when errorMsg
                    // is absent.
                    if (statusCode != success) throw ResponseException(
                        response,
                        json.optString(
                            message, NetConfig.app.getString(R.string.request_failed)
                        ),
                        null,
                        statusCode
                    )
                    bodyString.parseBody(succeed)
                } catch (e: JSONException) {
                    bodyString.parseBody(succeed)
                }
            }
            return null
        }
        // For example, 404 gives RequestParamsException, 503 gives ServerResponseException, and
        // 1xx or 3xx codes give ConvertException.
        return when (code) {
            in 400..499 -> throw RequestParamsException(response, code.toString())
            in 500..Int.MAX_VALUE -> throw ServerResponseException(response, code.toString())
            else -> throw ConvertException(response, "Http status code not within range")
        }
    }

    override fun <R> String.parseBody(succeed: Type): R {
        // Takes the "data" field as text when present; otherwise it uses the whole string.
        val content = try {
            val json = JSONObject(this)
            json.getString("data")
        } catch (e: Exception) {
            this
        }
        Timber.d("parseBody string $content")
        return gson.fromJson(content, succeed)
    }
}
