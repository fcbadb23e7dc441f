/*
 * Holds server-side settings as public mutable statics with built-in defaults. The class has no
 * methods, so other code reads and reassigns these fields. Defaults come from field initializers
 * when the class loads. CHAT_MODEL_SORT stores ChatModelEnum ordinals, which ties it to that
 * enum's order. TENSOR is a fastjson array of length and count pairs, parsed from a string literal
 * at the same moment.
 */
package com.calvatix.aiface.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatix.aiface.chat.ChatModelEnum;
import com.calvatix.aiface.manager.ThemeStyleManager;

import java.util.ArrayList;
import java.util.List;

public class ServerConfig {

    //是否开放免费
    public static boolean IS_FREE = true;
    //是否开放分享
    public static boolean IS_SHARE = true;
    /**
     * Defaults to forced updates until another value is assigned.
     */
    public static boolean UPDATE_IS_FORCE = true;
    /**
     * The update and feedback strings start empty rather than null.
     */
    public static String UPDATE_INFO = "";
    public static String UPDATE_DOWN_URL = "";
    public static String FEEDBACK_URL = "";
    //普通用户每天使用次数
    public static int NORMAL_USER_USE_COUNT = 2;
    //快速模式每天使用次数
    public static int QUICKNESS_MODE_COUNT = 5;
    //快速模式的提示
    public static String QUICKNESS_MODE_INADEQUATE_TIPS_BY_FREE = "使用过多，服务器繁忙，请过会再来！";
    //是否开放普通模式
    public static boolean NORMAL_MODE = false;
    //是否开放快速模式
    public static boolean QUICKNESS_MODE = false;
    /**
     * Null until assigned, so readers must handle a missing video object.
     */
    public static JSONObject VIDEO_JSON = null;
    //QQ群号
    public static String QQ_GROUP = "";
    //群号（会员交流群）
    public static String MEMBER_QQ_GROUP = "";
    //分享内容
    public static String SHARE_CONTENT = "";
    //是否开启敏感词判断
    public static boolean ILLEGAL_WORD_STATE = false;
    /**
     * Has no initializer, so it is false by Java default, and CUSTOMIZATION_MODEL_SHOP below
     * starts as null.
     */
    public static boolean INVITE_AWARD_POPUP_STATE;
    public static String CUSTOMIZATION_MODEL_SHOP;
    //对话模块排序
    public static int[] CHAT_MODEL_SORT = {
            ChatModelEnum.ONE_TO_ONE.ordinal(),
            ChatModelEnum.CONTEXT.ordinal(),
            ChatModelEnum.AI_DRAWING.ordinal(),
            ChatModelEnum.QUICKNESS.ordinal(),
            ChatModelEnum.NORMAL.ordinal()
    };
    //聊天模块指定，如果不为-1则不允许用户选择，使用该模块
    public static int CHAT_MODEL_SPECIFIED = -1;
    //一对一聊天，超时提示，单位秒
    public static int ONE_TO_ONE_MODE_TIMEOUT = 20;
    //普通模式聊天，超时提示，单位秒
    public static int NORMAL_MODE_TIMEOUT = 20;
    //快速模式聊天，超时提示，单位秒
    public static int QUICKNESS_MODE_TIMEOUT = 20;
    //功能页面，超时提示，单位秒
    public static int V40_MODE_TIMEOUT = 300;
    //超时是否触发快速模式
    public static boolean TIMEOUT_TRIGGER_QUICKNESS_MODE = true;
    //电脑端下载地址
    public static String PC_DOWN_URL = "";
    //电脑端分享文案
    public static String PC_SHARE_TEXT = "";
    //一对一聊天模式发送的参数
    public static int CHAT_MODEL_PARAM_BY_PERSON = 815;
    //聊天模式发送的参数
    public static int CHAT_MODEL_PARAM_BY_COMPANY = 355;
    /**
     * Paired with CHAT_MODEL_PARAM_BY_COMPANY, but with its own default of 15 instead of 355.
     */
    public static int CHAT_MODEL_PARAM_BY_COMPANY2 = 15;
    //是否开放新增的聊天模块
    public static boolean ADD_CHAT_MODEL_STATE = false;
    //新增聊天模块未开放时的提示
    public static String ADD_CHAT_MODEL_TIPS = "暂未开放，敬请期待";
    //绘图数量
    public static int DRAWING_COUNT = 8;
    //绘图刷新间隔，单位秒
    public static long DRAWING_REFRESH_SECONDS = 3;
    //绘图预计时间，单位秒
    public static long DRAWING_PREDICT_SECONDS = 2;
    //文字审查类型
    public static int TEXT_CENSOR_TYPE = 1;
    //发送多少张图
    public static int DRAWING_IMAGE_COUNT = 4;
    //微信客服
    public static String KEFU_WX = "";
    //QQ客服
    public static String KEFU_QQ = "10000001";
    //邮箱客服
    public static String KEFU_EMAIL = "10000001@mail.example";
    //按长度分段的计数配置
    public static JSONArray TENSOR = JSON.parseArray("[{\"length\":100,\"count\":2},{\"length\":200,\"count\":3},{\"length\":300,\"count\":5},{\"length\":400,\"count\":6},{\"length\":500,\"count\":8},{\"length\":10000000,\"count\":8}]");

    //微信群链接
    public static String WECHAT_GROUP_URL = "";
    //微信客服链接
    public static String WECHAT_SERVICE_URL = "";
    //最近公告
    public static String GONGGAO = "最近上线插件-AI思维导图，自动生成PPT，一键修改文章中错误";
    //V40模块，普通会员且没有会员次数的提示
    public static String V40_NORMAL_NOCOUNT_TIPS = "该功能不允许普通用户使用，需开通会员使用。\n\n体验月卡会员5次/日(暂时)、年费会员5次/日(暂时)、永久会员10次/日(暂时)、超级永久会员15次/日(暂时)、普通办公会员20次/日(暂时)、高级办公会员30次/日(暂时)";
    //V40模块，有会员额度但是已经用完的提示
    public static String V40_VIP_NOCOUNT_TIPS = "今日你的会员次数已用完。\n\n体验月卡会员5次/日(暂时)、年费会员5次/日(暂时)、永久会员10次/日(暂时)、超级永久会员15次/日(暂时)、普通办公会员20次/日(暂时)、高级办公会员30次/日(暂时)";
    //文字审查模式
    public static int TEXT_CENSOR_MODE = 1;
    //文字审查超时时间，单位毫秒
    public static long TEXT_CENSOR_TIMEOUT = 3 * 1000;
    //AI绘图代理
    public static String AI_IMAGE_PROXY_HOST = "";
    /**
     * Port 0 and empty credentials are the defaults that go with the empty proxy host above.
     */
    public static int AI_IMAGE_PROXY_PORT = 0;
    public static String AI_IMAGE_PROXY_USERNAME = "";
    public static String AI_IMAGE_PROXY_PASSWORD = "";
    //V40介绍图片地址
    public static String IMAGE_V40_INTRODUCE_URL = "http://file.filehost.example/2023/09/20/33820f6cbdcd132f2a7838b9b7863842.jpg";
    //商品ID及价格
    public static String SHIPPING_SPACE_SHOP_ID = "";
    /**
     * Integer price that is 0 until assigned; the id above starts empty.
     */
    public static int SHIPPING_SPACE_SHOP_PRICE = 0;
    //辅助生成图片
    public static String ASSIST_CREATE_IMAGE = "";
    /**
     * QR code counterparts of the shipping-space id and price, with the same empty and zero
     * defaults.
     */
    public static String QRCODE_SHIPPING_SPACE_SHOP_ID = "";
    public static int QRCODE_SHIPPING_SPACE_SHOP_PRICE = 0;
    /**
     * Starts as null, unlike most string fields here, which default to an empty string.
     */
    public static String MIRROR_IMAGE_JSON;
    //文档写作开关
    public static boolean IS_SHOW_DOCUMENT_WRITING = false;
    //chat使用的接口地址
    public static List<String> CHAT_HOST = new ArrayList<>();
    //文件预览地址
    public static String DOC_FILE_PREVIEW_URL = "http://203.0.113.10:5423/file_to_text";
    //web版下载地址
    public static String WEB_DOWN_URL = "";
    //极速版下载地址
    public static String TOPSPEED_DOWN_URL = "";
    //语音克隆合成url
    public static String VOICE_CLONE_URL="https://voiceclone.example:8443";

    //主题风格
    public static int THEME_STYLE = ThemeStyleManager.STYLE_NORMAL;

    //微信公众号地址
    public static String WECHAT_PUBLIC_ACCOUNT_URL = "";
}
