package com.calvatix.aiface.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class QQUtils {

    /** Opens a chat with the given QQ number in the QQ app. */
    public static void openQQChat(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
