/*
 * Uses the same "data" unwrapping as the fastjson converter but parses with Gson. The status and
 * message are read from errorCode and errorMsg.
 */
package com.belnofen.utils.net.converter

import com.drake.net.convert.JSONConvert
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.lang.reflect.Type

class GsonConverter : JSONConvert(codeKey = "errorCode", messageKey = "errorMsg") {
    companion object {
        /**
         * serializeNulls only changes how Gson writes JSON; this converter only reads with it.
         */
        private val gson: Gson = GsonBuilder().serializeNulls().create()
    }

    override fun <R> String.parseBody(succeed: Type): R {
        // For example, {"errorCode":0,"data":{"id":1}} yields {"id":1}, while a bare [1,2] throws
        // in JSONObject and is parsed as it is.
        val content = try {
            val json = JSONObject(this)
            json.getString("data")
        } catch (e: Exception) {
            this
        }
        return gson.fromJson(content, succeed)
    }
}
