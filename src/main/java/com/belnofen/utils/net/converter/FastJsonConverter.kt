/*
 * Parses a response body into the requested type with fastjson. A status is successful when
 * errorCode equals "0", and errorMsg holds the failure message.
 */
package com.belnofen.utils.net.converter

import com.alibaba.fastjson.JSON
import com.drake.net.convert.JSONConvert
import org.json.JSONObject
import java.lang.reflect.Type

class FastJsonConverter : JSONConvert("0", "errorCode", "errorMsg") {
    override fun <R> String.parseBody(succeed: Type): R {
        val content = try {
            val json = JSONObject(this)
            json.getString("data")
        } catch (e: Exception) {
            // A body that is not a JSON object or has no "data" key is parsed whole.
            this
        }
        return JSON.parseObject(content, succeed)
    }
}
