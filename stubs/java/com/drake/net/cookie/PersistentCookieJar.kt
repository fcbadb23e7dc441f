// Stand-in for Net (com.drake.net), written from the app's calls.
package com.drake.net.cookie

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Cookies kept in SharedPreferences ("domain|path|name" -> Set-Cookie text), so they survive restarts. */
class PersistentCookieJar(context: Context) : CookieJar {
    private val prefs = context.getSharedPreferences("net_cookies", Context.MODE_PRIVATE)

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val editor = prefs.edit()
        for (cookie in cookies) {
            val key = "${cookie.domain}|${cookie.path}|${cookie.name}"
            if (cookie.expiresAt <= System.currentTimeMillis()) editor.remove(key) else editor.putString(key, cookie.toString())
        }
        editor.apply()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        return prefs.all.mapNotNull { (key, value) ->
            Cookie.parse("https://${key.substringBefore('|')}/".toHttpUrl(), value as String)
        }.filter { it.expiresAt > now && it.matches(url) }
    }
}
