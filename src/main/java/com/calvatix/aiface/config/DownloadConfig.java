/*
 * Save folders for images, videos and other files, built once from LocalConfig.BASE_SAVE_PATH when
 * this class loads.
 */
package com.calvatix.aiface.config;

public class DownloadConfig {
    //保存图片路径
    public static String SAVED_PATH_IMAGE = LocalConfig.BASE_SAVE_PATH + "Image/";
    //保存视频文件路径
    public static String SAVED_PATH_VIDEO = LocalConfig.BASE_SAVE_PATH + "Video/";
    //保存其他文件路径
    public static String SAVED_PATH_OTHER = LocalConfig.BASE_SAVE_PATH + "Other/";
}
