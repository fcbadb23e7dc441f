/*
 * Holds app-side settings: fixed agreement URLs, mutable flags, save folders under the external
 * storage root, server URLs built from HOST, and persisted preferences. Folder paths are
 * concatenated once during class initialization, while the URL getters read HOST on every call.
 * First-launch state lives in SPUtils. Every other stored setting goes through one MMKV instance
 * named app_config, where each setter and getter pair shares a key string and the getter supplies
 * the default when nothing is stored.
 */
package com.calvatix.aiface.config;

import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.calvatix.aiface.chat.ChatModelEnum;
import com.calvatix.aiface.manager.ChannelManager;
import com.tencent.mmkv.MMKV;

public class LocalConfig {

    // 用户协议网址
    public static final String USER_AGREEMENT_URL =
            "http://gpt.appsite.example/user-agreement.txt";
    // 隐私协议网址
    public static final String PRIVACY_AGREEMENT_URL =
            "http://gpt.appsite.example/privacy-agreement.txt";
    // AI大模型服务协议网址
    public static final String AI_AGREEMENT_URL =
            "http://gpt.appsite.example/ai-agreement.txt";

    public static boolean DEBUG = false;
    public static boolean IS_SHOW_ILLEGAL_KEYWORD = false;

    //客服qq
    public static String KEFU_QQ = "10000001";
    //域名，用于检查版本更新
    public static String HOST = "appsite.example";

    /**
     * Evaluated once at class load and ends with a slash, so the app name can be appended
     * directly.
     */
    public static String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static String BASE_NAME = AppUtils.getAppName();
    /**
     * For example, a root of /storage/emulated/0 and an app name of Demo give
     * /storage/emulated/0/Demo/, and TEXT_SAVE_PATH below becomes /storage/emulated/0/Demo/Text/.
     */
    public static String BASE_SAVE_PATH = SD_PATH + BASE_NAME + "/";//最底层路径
    /**
     * Every folder path is fixed at initialization from BASE_SAVE_PATH, so reassigning
     * BASE_SAVE_PATH later leaves these paths and the DownloadConfig folders unchanged.
     */
    public static String TEXT_SAVE_PATH = BASE_SAVE_PATH + "Text/";
    public static String POSTER_SAVE_PATH = BASE_SAVE_PATH + "Poster/";
    public static String AI_IMAGE_SAVE_PATH = BASE_SAVE_PATH + "AiImage/";
    public static String QRCODE_SAVE_PATH = BASE_SAVE_PATH + "QRCode/";
    public static String TTS_SAVE_PATH = BASE_SAVE_PATH + "Tts/";
    public static String SPLIT_AUDIO_FILE_SAVE_PATH = BASE_SAVE_PATH + "SplitAudioFile/";
    public static String DOC_SAVE_PATH = BASE_SAVE_PATH + "Doc/";
    public static String PPT_SAVE_PATH = BASE_SAVE_PATH + "Ppt/";
    public static String XMIND_SAVE_PATH = BASE_SAVE_PATH + "Xmind/";
    public static String PDF_SAVE_PATH = BASE_SAVE_PATH + "Pdf/";
    public static String DOC_TRANSLATE_SAVE_PATH = BASE_SAVE_PATH + "DocTranslate/";
    public static String WORK_REPORT_SAVE_PATH = BASE_SAVE_PATH + "WorkReport/";
    public static String ARTICLE_CORRECT_SAVE_PATH = BASE_SAVE_PATH + "ArticleCorrect/";
    public static String AI_IMAGE_ERASURE_SAVE_PATH = BASE_SAVE_PATH + "AiImageErasure/";
    public static String AI_IMAGE_MAGNIFY_SAVE_PATH = BASE_SAVE_PATH + "AiImageMagnify/";
    public static String AI_IMAGE_MATTING_SAVE_PATH = BASE_SAVE_PATH + "AiImageMatting/";
    public static String DOCUMENT_WRITING_SAVE_PATH = BASE_SAVE_PATH + "DocumentWriting/";
    public static String WRITING_ASSISTANT_SAVE_PATH = BASE_SAVE_PATH + "WritingAssistant/";
    public static String CHAT_HISTORY_SAVE_PATH = BASE_SAVE_PATH + "ChatHistory/";
    public static String MINDMAP_SAVE_PATH = BASE_SAVE_PATH + "Mindmap/";
    public static String ECHARTS_SAVE_PATH = BASE_SAVE_PATH + "Echarts/";
    public static String MERMAID_SAVE_PATH = BASE_SAVE_PATH + "Mermaid/";
    public static String WECHAT_QRCODE_SAVE_PATH = BASE_SAVE_PATH + "WeChatQrcode/";
    /**
     * Nested under a VoiceClone folder that it shares with VOICE_CLONE_CLONE_SAVE_PATH.
     */
    public static String VOICE_CLONE_TIMBRE_SAVE_PATH = BASE_SAVE_PATH + "VoiceClone/Timbre/";
    public static String VOICE_CLONE_CLONE_SAVE_PATH = BASE_SAVE_PATH + "VoiceClone/Clone/";
    public static String AIGC_CHECK_REPORT_SAVE_PATH = BASE_SAVE_PATH + "Aigc/Check/";

    //是否首次启动
    public static boolean isFirstLuanch() {
        // Read from the SPUtils default store, not MMKV; it defaults to true, so the app counts as
        // first launched until false is written.
        return SPUtils.getInstance().getBoolean("isFirstLuanch", true);
    }

    public static void isFirstLuanch(boolean flag) {
        SPUtils.getInstance().put("isFirstLuanch", flag);
    }

    //更新地址
    public static String getUpdateUrl() {
        String url = "";
        //是否是自己渠道
        if (ChannelManager.getInstance().isSelfChannel()) {
            // The app's own channel uses the common config.php; any other channel gets its channel
            // name in the file name, so channel abc reads config-abc.php.
            url = "http://gpt." + HOST + "/config.php";
        } else {
            url = "http://gpt." + HOST + "/config-" + ChannelManager.getInstance().getChannel() + ".php";
        }
        return url;
    }

    //Prompt地址
    public static String getPromptUrl() {
        // HOST is read at call time, so changing it redirects this and the other URL getters.
        return "http://gpt." + HOST + "/prompt.php";
    }

    //获取语音聊天对白角色
    public static String getVoiceChatRoleUrl() {
        return "http://gpt." + HOST + "/voiceChatRole.php";
    }

    //获取Tts
    public static String getTtsUrl() {
        return "http://gpt." + HOST + "/tts.php";
    }

    /**
     * Created during static initialization, so MMKV.initialize must have run before LocalConfig is
     * first used.
     */
    private static final MMKV sMmkv = MMKV.mmkvWithID("app_config");

    public static MMKV getMmkv() {
        return sMmkv;
    }

    public static String getHeader() {
        // Returns an empty string when no header has been stored.
        return sMmkv.getString("Header", "");
    }

    public static void setHeader(String header) {
        sMmkv.putString("Header", header);
    }

    /**
     * 获取App配置
     */
    public static boolean getAppBooleanConfig(String key) {
        // Any key never written reads as true, so every flag counts as enabled until it is set to
        // false.
        return sMmkv.getBoolean(key, true);
    }

    /**
     * 设置App配置
     */
    public static void setAppBooleanConfig(String key, boolean value) {
        sMmkv.putBoolean(key, value);
    }

    //提问超时时间 秒
    public static void setAskTimeout(long value) {
        sMmkv.putLong("AskTimeout", value);
    }

    public static long getAskTimeout() {
        // Falls back to 60 seconds when unset.
        return sMmkv.getLong("AskTimeout", 60);
    }

    //用户选择的聊天模块
    public static void setChatModel(int value) {
        sMmkv.putInt("ChatModel", value);
    }

    public static int getChatModel() {
        // Stored as an enum ordinal, so reordering ChatModelEnum changes what saved values mean;
        // the default is ONE_TO_ONE.
        return sMmkv.getInt("ChatModel", ChatModelEnum.ONE_TO_ONE.ordinal());
    }

    //省流模式
    public static void economyFlow(boolean value) {
        sMmkv.putBoolean("economyFlow", value);
    }

    public static boolean economyFlow() {
        // Economy mode is on unless false was stored.
        return sMmkv.getBoolean("economyFlow", true);
    }

    //是否默认显示首页
    public static boolean homeDefault() {
        return sMmkv.getBoolean("homeDefault", false);
    }

    //是否默认显示首页
    public static void homeDefault(boolean value) {
        // Chains commit() after the write, as homeDefaultF and offNewSpring also do, unlike the
        // other setters.
        sMmkv.putBoolean("homeDefault", value).commit();
    }

    //是否默认显示功能页
    public static boolean homeDefaultF() {
        return sMmkv.getBoolean("homeDefaultF", false);
    }

    //是否默认显示功能页
    public static void homeDefaultF(boolean value) {
        sMmkv.putBoolean("homeDefaultF", value).commit();
    }

    //允许读取粘贴板
    public static void allowReadClipData(boolean value) {
        sMmkv.putBoolean("allowReadClipData", value);
    }

    public static boolean allowReadClipData() {
        // Reading the clipboard is allowed by default.
        return sMmkv.getBoolean("allowReadClipData", true);
    }

    //收费模式
    public static void setChargeModel(boolean value) {
        // The key is ChargeModel_ plus today's yyyy-MM-dd string, so a value applies only to the
        // day it was written.
        String date = TimeUtils.getSafeDateFormat("yyyy-MM-dd").format(TimeUtils.getNowDate());
        sMmkv.putBoolean("ChargeModel_" + date, value);
    }

    public static boolean isChargeModel() {
        String date = TimeUtils.getSafeDateFormat("yyyy-MM-dd").format(TimeUtils.getNowDate());
        // On a new day the key is unset and this returns false; earlier days' keys stay in
        // storage.
        return sMmkv.getBoolean("ChargeModel_" + date, false);
    }

    //是否关闭春节
    public static boolean offNewSpring() {
        // Defaults to false until offNewSpring(true) is stored.
        return sMmkv.getBoolean("offNewSpring", false);
    }

    //关闭春节
    public static void offNewSpring(boolean value) {
        sMmkv.putBoolean("offNewSpring", value).commit();
    }
}
