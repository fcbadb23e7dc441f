/*
 * Wraps the native-security library and adds a few Android helpers. Loading happens once, when the
 * class is first initialized. Encryption and decryption go through doFinal, which reaches the
 * native methods only after init has reported success and set the shared static flag; until then
 * it returns an empty string. The other members are native declarations taking URLs, data and
 * header maps, a shell ping, browser and version lookups, a dialog listener that passes clicks to
 * native code, reflective class lookup and an MD5 hex digest of the Android ID.
 */
package com.calvevan.yfoo.nativesecurity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class SecurityJNI {


    static {
        // Runs during class initialization, so if the library is missing, loading this class fails
        // and even the pure-Java helpers below become unreachable.
        System.loadLibrary("native-security");
    }


    /**
     * Only init sets this, and only when nativeInit returns true; nothing resets it, so one
     * success enables doFinal from then on.
     */
    private static boolean isInit = false;

    /**
     * Holds the class lock while dispatching, and returns "" before a successful init, so an
     * uninitialized call looks the same as an empty result.
     */
    public static String doFinal(String data, boolean isEncrypt) {
        synchronized (SecurityJNI.class) {
            if (isInit) {
                if (isEncrypt) {
                    return nativeEncrypt(data);
                } else {
                    return nativeDecrypt(data);
                }
            }
            return "";
        }
    }

    /**
     * A false result leaves isInit untouched, so a later call can retry.
     */
    public static boolean init(Context context) {
        boolean isSuccess = nativeInit(context);
        if (isSuccess) {
            isInit = true;
        }
        return isSuccess;
    }

    public static boolean isInit() {
        return isInit;
    }


    public static native boolean nativeInit(Context context);

    /**
     * Private; the only shown caller is the listener from createClickListener, which passes 1.
     */
    private static native void nativeCall(int code);

    public static native void nativeCallBack(long time);

    public static native String nativeGET(String url, boolean needEncrypt);

    public static native String nativePOST(String url, String data, boolean needEncrypt);

    public static native  String nativeGETWithHeader(String url, HashMap<String,String> args, boolean needEncrypt);

    public static native String nativePOSTWithHeader(String url, String data, HashMap<String,String> args, boolean needEncrypt);

    public static native String nativeEncrypt(String data);

    public static native String nativeDecrypt(String data);

    public static boolean nativePing(String ip) {
        // Sends one echo request (-c 1) with a two-second deadline (-w 2); ip is appended
        // unchanged.
        String pingCmd = "ping -c 1 -w 2 " + ip;
        try {
            System.out.println("nativePing "+pingCmd);
            Runtime r = Runtime.getRuntime();
            Process p = r.exec(pingCmd);
            int statu = p.waitFor();
            // Exit status 0 counts as reachable; IO or interrupt errors fall through to false.
            return statu == 0;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void openInBrowser(Context context,String url){
        Intent intent=new Intent(Intent.ACTION_VIEW);
        Uri content_url=Uri.parse(url);
        intent.setData(content_url);
        // Needed when context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getVersionName(Context context){
        try {
            PackageInfo pi=context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // "0" is returned when the package lookup fails.
        return "0";
    }

    public static int getVersionCode(Context context){
        try {
            PackageInfo pi=context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returned as Object; every button press, whatever its which value, calls nativeCall(1).
     */
    public static Object createClickListener(){
        return new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                nativeCall(1);
            }
        };
    }

    public static Class loadClass(String name){
        try {
            // Any exception, including ClassNotFoundException, yields null instead of propagating.
            return Class.forName(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getHashedAndroidId(Context context) {
        // Reads android_id through Settings.System and hashes it with md5Hex.
        return md5Hex(Settings.System.getString(context.getContentResolver(), "android_id"));
    }

    public static String md5Hex(String src) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //bytes[]经过md5加密算法计算后，返回的字节数组
            byte[] bs = digest.digest(src.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : bs) {
                // Widens the signed byte to 0..255, e.g. -1 becomes 255 and prints as "ff" rather
                // than "ffffffff".
                int temp = b & 0x000000FF;
                String hexByte = Integer.toHexString(temp);
                // Pads single digits, e.g. 10 gives "a" then "0a", so each byte adds two
                // characters and the result is 32 long.
                if (hexByte.length() == 1) {
                    hexByte = "0" + hexByte;
                }
                hexString.append(hexByte);
            }
            return hexString.toString();

        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only if MD5 is unavailable.
        return "";
    }

}
