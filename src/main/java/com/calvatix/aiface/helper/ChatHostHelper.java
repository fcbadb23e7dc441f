/*
 * Picks a working API host by probing candidate hosts in order on a background thread, then builds
 * request URLs from path templates against that host. init turns each host into an http or https
 * URL, with or without the "gpt-wechat" subdomain, and takes the first one that answers. If none
 * answers, it falls back to the first entry and records proxy use. The static fields are shared
 * across init, getUrl and just: just() queues work while no host is set, and init posts the queue
 * to the UI thread once probing ends.
 */
package com.calvatix.aiface.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.belnofen.yfoo.host.utils.UiKit;
import com.calvatix.aiface.callback.Callback;
import com.calvatix.aiface.callback.CallbackHelper;
import com.calvatix.aiface.config.ServerConfig;
import com.calvatix.aiface.util.QQUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import timber.log.Timber;

public class ChatHostHelper {
    /**
     * Chosen host. It stays empty until init finishes probing or setHost is called, and just()
     * uses that emptiness to decide whether to defer work.
     */
    private static String sHost = "";
    /**
     * Filled only by the addServersIp overloads; init probes the list it is given instead.
     */
    private static List<String> sServersIp = new ArrayList<>();
    private static boolean isSucceed = false;
    /**
     * Runnables deferred by just() while sHost is empty. init posts each one to the UI thread and
     * then clears the list.
     */
    private static List<Runnable> waits = new ArrayList<>();
    /**
     * sisUseProxy records that no probed host answered. Proxy URLs are built only when
     * sisLinkableProxy is also true (see isUseProxy).
     */
    private static boolean sisUseProxy, sisLinkableProxy;

    /**
     * Probes the fixed host list from getAllHost, in its order.
     */
    public static void init(Callback<Void> callback) {
        init(getAllHost(), callback);
    }

    public static void init(List<String> list, Callback<Void> callback) {
        // Probing makes blocking network calls with 5-second timeouts, so it runs on a new thread.
        // Results reach the callback on the UI thread via CallbackHelper.
        new Thread(() -> {
            boolean useProxy = true;
            try {
                // The first entry is taken when no host answers; an empty list throws here and
                // the callback is never called.
                String firstHost = list.get(0);

                for (String host : list) {
                    String scheme = "http";
                    if (isHttpsByHost(host)) {
                        scheme = "https";
                    }
                    String url;
                    if (ChatHostHelper.isIP(host) || ChatHostHelper.isRemoveSubDomain(host)) {
                        url = scheme + "://" + host;
                    } else {
                        url = scheme + "://" + getSubDomain() + "." + host;
                    }
                    boolean linkable = isLinkable(url);
                    Timber.d(url + " linkable -> " + linkable);
                    if (linkable) {
                        sHost = host;
                        useProxy = false;
                        break;
                    }
                }
                // No host answered, so sHost falls back to the first entry and is never left empty
                // after a completed probe.
                if (useProxy) {
                    sHost = firstHost;
                }
                sisUseProxy = useProxy;
                // Reports failure when no host answered and the proxy is not marked reachable.
                // isSucceed is set only on the success branch.
                if (!sisLinkableProxy && useProxy) {
                    CallbackHelper.failedOnUiThread(callback, "域名轮询失败");
                } else {
                    isSucceed = true;
                    CallbackHelper.succeedOnUiThread(callback, null);
                }
                // Queued runnables are released on both outcomes, so work deferred through just()
                // runs even after a failed probe.
                for (Runnable runnable : waits) {
                    UiKit.post(runnable);
                }
                waits.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Builds the dialog with the given context and shows it through UiKit.post. The message is
     * rendered with Html.fromHtml, and the positive button opens a QQ chat with the support number
     * from ServerConfig.
     */
    public static void showMsg(Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String msg = "非常抱歉，我们注意到一些用户反馈无法正常访问我们的服务器。" +
                    "我们已经调查了这些问题，并发现这些问题可能是由于您的网络连接问题导致的。" +
                    "我们推荐您检查您的网络连接，确保网络稳定和速度良好。" +
                    "您可以尝试切换WiFi、切换移动网络，如果还是不行，" +
                    "请联系客服QQ" + ServerConfig.KEFU_QQ;
            UiKit.post(() -> {
                try {
                    builder.setTitle("温馨提示")
                            .setCancelable(false)
                            .setMessage(Html.fromHtml(msg))
                            .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    QQUtils.openQQChat(context, ServerConfig.KEFU_QQ);
                                }
                            }).setNegativeButton("取消", null)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据Host 获取api/path URL
     */
    public static String getUrl(String path) {
        // The path is a template with "[http]" and "[host]" placeholders. The scheme is https for
        // IP hosts, or for gateway-one hosts when the path contains the subdomain.
        String scheme = "http";
        if (isHttpsByUrl(sHost, path)) {
            scheme = "https";
        }
        String url;
        // Proxy mode swaps the subdomain for "gpt-proxy" and targets the fixed gateway host over
        // plain http, ignoring sHost.
        if (isUseProxy()) {
            url = path.replace(getSubDomain(), "gpt-proxy")
                    .replace("[http]", "http")
                    .replace("[host]", "gateway-one.example");
        } else {
            url = path.replace("[http]", scheme)
                    .replace("[host]", sHost);
            if (ChatHostHelper.isIP(sHost)) {
                url = url.replace(getSubDomain() + ".", "");
            } else if (isRemoveSubDomain(url)) {
                url = url.replace(getSubDomain() + ".", "");
            }
        }
        Timber.d("getUrl %s", url);
        return url;
    }

    /**
     * Runs the task at once on the caller's thread if a host is known. Otherwise it defers the
     * task until init finishes, and deferred tasks then run on the UI thread.
     */
    public static void just(Runnable runnable) {
        if (sHost.isEmpty()) {
            waits.add(runnable);
        } else {
            runnable.run();
        }
    }

    // A host counts as reachable only when it answers with HTTP 500
    private static boolean isLinkable(String url) {
        // try-with-resources closes the response. A network error or timeout (5 s each for
        // connect, read and write) falls through to false.
        try (Response response = OkHttpUtils.get().url(url).build()
                    .connTimeOut(5 * 1000).readTimeOut(5 * 1000)
                    .writeTimeOut(5 * 1000).execute()) {
            Timber.d("isLinkable url -> " + url + ",code:" + response.code() + ",msg:" + response.message());
            return response.code() == 500;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Check order matters: "ai-api.gateway-one.example" contains both markers, but the ai-api test
     * comes first, so it gets http.
     */
    private static boolean isHttpsByHost(String host) {
        if (ChatHostHelper.isIP(host)) {
            return true;
        }
        if (host.contains("ai-api")) {
            return false;
        }
        if (host.contains("gateway-one")) {
            return true;
        }
        return false;
    }

    /**
     * Same as isHttpsByHost, except gateway-one hosts get https only when the URL contains the
     * subdomain.
     */
    private static boolean isHttpsByUrl(String host, String url) {
        if (ChatHostHelper.isIP(host)) {
            return true;
        }
        if (host.contains("ai-api")) {
            return false;
        }
        if (host.contains("gateway-one")) {
            if (url.contains(getSubDomain())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isUseProxy(){
        return sisUseProxy && sisLinkableProxy;
    }


    public static String getHost() {
        return sHost;
    }

    /**
     * A non-empty host makes just() run tasks at once, but does not flush runnables already in
     * waits.
     */
    public static void setHost(String sHost) {
        ChatHostHelper.sHost = sHost;
    }

    public static void addServersIp(String ip) {
        sServersIp.add(ip);
    }

    public static void addServersIp(List<String> ip) {
        sServersIp.addAll(ip);
    }


    public static boolean isSucceed() {
        return isSucceed;
    }

    public static boolean isIP(String host) {
        String ipRegex = "^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}" +
                "([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$";
        return host.matches(ipRegex);
    }

    public static boolean isRemoveSubDomain(String host) {
        if (host.contains("ai-api")) {
            return true;
        }
        return false;
    }

    /**
     * Order matters: init picks the first reachable entry and falls back to the first one.
     */
    private static List<String> getAllHost() {
        List<String> list = new ArrayList<>();
        list.add("gateway-one.example");
        list.add("ai-api.gateway-one.example");
        list.add("gateway-two.example");
        list.add("gateway-three.example");
        list.add("gateway-four.example");
        return list;
    }

    /**
     * Prefixed to other hosts in init, and stripped or replaced by "gpt-proxy" in getUrl.
     */
    public static String getSubDomain() {
        return "gpt-wechat";
    }
}
