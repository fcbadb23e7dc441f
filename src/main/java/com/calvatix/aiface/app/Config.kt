/*
 * Holds app-wide settings in static fields and fills them from a server JSON reply through init.
 * init first checks an outage flag, then reads the edition, share, ad and appPromotion objects,
 * and then compares the installed version code with the server's to start one of two update flows.
 * The fields are plain mutable statics, so code that reads them before init runs sees the defaults
 * below. A parse error stops init midway: fields set before the failing key keep their new values
 * and later ones keep their old values.
 */
package com.calvatix.aiface.app

import android.content.Context
import android.util.Log
import com.calvatix.aiface.baseapp.app.AppApplication
import com.calvatix.aiface.util.JsonUtil.Json
import com.garrodex.appupdate.UpdatePopupV2
import com.garrodex.appupdate.WeChatOfficialAccountUpdateActivity
import com.garrodex.appupdate.util.Utils
import org.json.JSONObject

class Config {
    companion object {
        @JvmField
        var dirName: String = "Ai换脸"//文件夹名
        @JvmField
        var HOST: String = "service.example" //主页API（设置app基本信息）
        @JvmField
        var MainUrl: String = "http://ai-face.${HOST}" //主页API（设置app基本信息）
        var QQqunKey = ""//qq群KEY
        @JvmField
        var isShowAd = false//是否有广告
        @JvmField
        var adEvent = 0//广告触发事件
        @JvmField
        var appPromotion: AppPromotion? = null//软件推广

        var shareContent="尼卡,一款炫酷的音乐app：https://share.example/app"

        /**
         * Filled only by init; the toString override wraps each string value in single quotes for
         * the log line below.
         */
        data class AppPromotion(
            var isShow: Boolean,
            var promotionTitle: String,
            var appName: String,
            var appIcon: String,
            var appInfo: String,
            var appInfo2: String,
            var appDownloadUrl: String,
            var appContentImage:String) {
            override fun toString(): String {
                return "AppPromotion(isShow=$isShow, promotionTitle='$promotionTitle', appName='$appName', appIcon='$appIcon', appInfo='$appInfo', appInfo2='$appInfo2', appDownloadUrl='$appDownloadUrl', appContentImage='$appContentImage')"
            }
        }

        @JvmStatic
        fun init(context: Context?, body: String?): Boolean {
            var isUpdating = false//是否正在更新
            try {
                val jsonObject: JSONObject = Json.newJSONObject(body)
                // A true Outage flag ends the process at once, before any other field is read.
                if (jsonObject.getBoolean("Outage")) {
                    System.exit(0)
                    return false
                }


                val edition: JSONObject = Json.getObj(jsonObject, "edition")
                // A non-numeric code throws here and is caught below, so share, ad and promotion
                // settings stay unchanged.
                val serverVersionCode: Int =
                    Json.getString(edition, "code").toInt()
                val title = Json.getString(edition, "name")
                val message: String = Json.getString(edition, "content")
                QQqunKey = Json.getString(edition, "qqkey")
                val url = Json.getString(edition, "link")
                val isForcedUpdating = Json.getString(edition, "isForcedUpdating")
                val isLinearChain = Json.getString(edition, "isLinearChain")
                val lanzouUrl = Json.getString(edition, "lanZouUrl")
                val lanZouDirUlrString = Json.getString(edition, "lanZouDirUlr")
                val isWeChatOfficialAccountUpdate: Boolean = Utils.String2Boolean(
                    Json.getString(edition, "isWeChatOfficialAccountUpdate")
                )
                val infoUrl = Json.getString(edition, "isWeChatOfficialAccountUpdateUrl")


                // The share, ad and promotion reads come before the version check, so a missing
                // key in any of them skips the update prompt entirely.
                shareContent = Json.getString(Json.getObj(jsonObject, "share"), "content");


                val adJson = Json.getObj(jsonObject, "ad")
                isShowAd = adJson.getBoolean("isShowAd")
                adEvent = adJson.getInt("adEvent")


                val promotionJson = Json.getObj(jsonObject, "appPromotion")
                appPromotion = AppPromotion(
                    promotionJson.getBoolean("isShow"),
                    promotionJson.getString("promotionTitle"),
                    promotionJson.getString("appName"),
                    promotionJson.getString("appIcon"),
                    promotionJson.getString("appInfo"),
                    promotionJson.getString("appInfo2"),
                    promotionJson.getString("appDownloadUrl"),
                    promotionJson.getString("appContentImage")
                )
                Log.d("appPromotion",appPromotion.toString())
                val versionCode =
                    Utils.getAppVersionsCode(
                        AppApplication.getAppApplication(),
                        AppApplication.getAppApplication().packageName
                    )
                if (versionCode != serverVersionCode) {
                    // Set before the update calls, so an exception thrown inside them still makes
                    // init return true.
                    isUpdating = true
                    if (isWeChatOfficialAccountUpdate) {
                        //使用微信官方提供更新
                        WeChatOfficialAccountUpdateActivity.setUrl(infoUrl)
                        WeChatOfficialAccountUpdateActivity.update(context, message)
                    } else {
                        //自己提供更新
                        var updatePopup: UpdatePopupV2? = null
                        // Without a context no popup is shown, yet init still returns true.
                        if (context != null) {
                            updatePopup = UpdatePopupV2(context)
                        }
                        updatePopup?.upDate(
                            url,
                            message,
                            title,
                            lanzouUrl,
                            lanZouDirUlrString,
                            Utils.String2Boolean(isForcedUpdating),
                            Utils.String2Boolean(isLinearChain)
                        )
                    }
                }
                Log.d("Config", "code2" + serverVersionCode.toString())
            } catch (e: Exception) {
                // Exceptions are only logged, so a caller sees a failure before the version check
                // only as a false result, the same as matching versions.
                e.printStackTrace()
                Log.d("Config", e.toString())
            }
            return isUpdating
        }
    }
}
