/*
 * Static helpers that copy plain text to the system clipboard and read it back. Each one branches
 * on API level: below HONEYCOMB it uses the older text-only clipboard methods, otherwise ClipData.
 * copyText catches failures and shows a toast, while hasText and getText do not catch.
 */
package com.calvatix.aiface.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.hjq.toast.ToastUtils;

public class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * 复制文本到剪贴板
     *
     * @param context Context
     * @param text    文本
     */
    public static void copyText(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The clip gets an empty label; only the text matters to readers.
                ClipData clip = ClipData.newPlainText("", text);
                clipboard.setPrimaryClip(clip);
            } else {
                clipboard.setText(text);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // The toast includes the exception's string form so the user sees the cause.
            ToastUtils.show("复制失败：" + e);
        }
    }

    /**
     * 判断剪贴板中是否有文本
     */
    public static boolean hasText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        boolean hasText;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            hasText = clipboard.hasText();
        } else {
            ClipDescription description = clipboard.getPrimaryClipDescription();
            // Counts as text only when there is a clip and its description declares plain-text
            // MIME type.
            hasText = clipboard.getPrimaryClip() != null
                    && description != null
                    && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
        }
        return hasText;
    }

    /**
     * 从剪贴板中获取文本
     */
    public static CharSequence getText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            text = clipboard.getText();
        } else {
            ClipDescription description = clipboard.getPrimaryClipDescription();
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && description != null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // Reads only the first item. ClipData.Item.getText can be null when that item
                // holds a URI or intent instead of text.
                text = clip.getItemAt(0).getText();
            } else {
                // Falls back to an empty string instead of null when there is no plain-text clip.
                text = "";
            }
        }
        return text;
    }

}
