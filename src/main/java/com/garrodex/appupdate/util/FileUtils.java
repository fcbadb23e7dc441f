/*
 * Static file helpers for the update flow. One returns the app's private files directory as an
 * absolute path, one deletes a file and returns false when it did not exist, and one hands a file
 * to another app as a content URI rather than a raw path.
 */
package com.garrodex.appupdate.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {

    /**
     * 安装包存放目录（应用私有 files 目录）
     */
    public static String getThisAppInstallDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean delFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * 用系统应用打开文件（经 FileProvider，authority 为包名）
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        // The package name is used as the provider authority, so the manifest's FileProvider must
        // declare that same authority or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the receiving app open the content URI, and NEW_TASK allows the
        // start from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
