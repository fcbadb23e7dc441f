/*
 * Process-wide singleton in front of SecurityJNI. init runs the native setup on a new thread and
 * returns at once, so isInit can be polled while that work is still running. Encrypt passes
 * strings to SecurityJNI.doFinal with the flag true to encrypt and false to decrypt.
 */
package com.belnofen.security;

import android.content.Context;

import com.belnofen.security.util.UiKit;
import com.calvevan.yfoo.nativesecurity.SecurityJNI;

public class Security {

    private static final Security INSTANCE = new Security();
    private final Encrypt mEncrypt = new Encrypt();

    public static Security getInstance() {
        return INSTANCE;
    }

    /** Runs SecurityJNI.init off the UI thread, then the callback on the UI thread when it succeeded. */
    public void init(Context context, Runnable callback) {
        new Thread(() -> {
            // When native init returns false, nothing is posted, so the caller learns the outcome
            // only through isInit.
            if (SecurityJNI.init(context) && callback != null) {
                UiKit.post(callback);
            }
        }).start();
    }

    public boolean isInit() {
        return SecurityJNI.isInit();
    }

    public Encrypt getEncrypt() {
        return mEncrypt;
    }

    public static class Encrypt {
        public String encrypt(String data) {
            return SecurityJNI.doFinal(data, true);
        }

        public String decrypt(String data) {
            return SecurityJNI.doFinal(data, false);
        }
    }
}
