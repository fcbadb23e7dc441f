package com.belnofen.yfoo.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.Log;

import com.belnofen.yfoo.host.utils.ActivityUtils;
import com.belnofen.yfoo.host.utils.ClipboardUtils;
import com.belnofen.yfoo.host.utils.HttpClient;
import com.belnofen.yfoo.host.utils.ResourceUtils;
import com.belnofen.yfoo.host.utils.ToastUtils;
import com.belnofen.yfoo.host.utils.UiKit;
import com.belnofen.yfoo.host.utils.UpdateManager;

import java.util.ArrayList;
import java.util.List;

public class HostHelper {

    private static String TAG = "HostHelper";
    /**
     * Candidate hosts in probe order; stays null until initHost fills it, and is shared by every
     * probe.
     */
    private static List<String> sHost = null;

    /**
     * Builds the builder and message on the calling thread, then posts only the dialog setup and
     * show through UiKit.post; errors on either side are printed and swallowed. ResourceUtils.init
     * must run before getStringId looks up app_name.
     */
    public static void showMsg(Context context) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            ResourceUtils.init(context);
            String msg = "服务器初始化失败，可能会导致软件无法正常使用。建议重启应用或者切换网络。"
                    + "<br/>"
                    + "<br/>"
                    + "如频繁弹出此公告，请关注微信公众号：<font color = '#F44236'>" + "晨光小站" + "</font> 回复：<font color = '#F44236'>" + context.getString(ResourceUtils.getStringId("app_name")) + "</font>，获取最新版本。";
            UiKit.post(() -> {
                try {
                    // Html.fromHtml turns the br tags and font colors in the message into styled
                    // text.
                    CharSequence msgText = Html.fromHtml(msg);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage(msgText);
                    dialog.setPositiveButton("确定", null);
                    // The second button copies the account name to the clipboard and confirms it
                    // with a toast.
                    dialog.setNegativeButton("复制公众号", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            String hit = "晨光小站";
                            ClipboardUtils.copyText(context, hit);
                            ToastUtils.toast(context, "复制成功," + hit);
                        }
                    });
                    dialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores context and host and reports failure straight away; if the callback itself throws,
     * fialed is called a second time with the exception text.
     */
    public static void testFailed(Context context, String host, HostHelper.TestCall call) {
        try {
            call.fialed("test failed");
        } catch (Exception e) {
            e.printStackTrace();
            call.fialed(e.toString());
        }
    }

    /**
     * Order matters: network check, then initHost, then probing. With no network the method
     * returns after posting the dialog, and the callback is never called.
     */
    public static void start(Context context, String host, HostHelper.TestCall call) {
        try {
            if (!UpdateManager.isNetworkAvailable(context)) {
                UiKit.post(() -> {
                    AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle("温馨提示")
                        .setMessage("无可用网络，请联网后使用软件")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The context may be a wrapper, so the activity is resolved from
                                // it and finished only if one is found and is not already
                                // finishing.
                                Activity activity = ActivityUtils.scanForActivity(context);
                                if (activity != null && !activity.isFinishing()) {
                                    activity.finish();
                                }
                            }
                        })
                    .create();
                    // Back presses and outside taps cannot dismiss it, leaving the exit button as
                    // the only way out.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                });
                return;
            }
            initHost();
            // A null or empty host probes the list in its stored order; any other value is tried
            // first when it matches an entry.
            if (host == null || host.equals("")) {
                startTest(call);
            } else {
                startTest(host, call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            call.fialed(e.toString());
        }
    }

    private static void initHost() {
        if (sHost == null) {
            sHost = new ArrayList<>();
            sHost.add("alpha.example");
            sHost.add("beta.example");
            sHost.add("gamma.example");
            sHost.add("delta.example");
            sHost.add("epsilon.example");
        }
    }

    /**
     * Returns true only when the response body equals "ok"; any exception from the request counts
     * as unreachable. The elapsed time is logged for each attempt.
     */
    private static boolean connect(String host) {
        try {
            long start = System.currentTimeMillis();
            String url = "http://"+host+"/test.php";
            String body = HttpClient.doGet(url);
            Log.d(TAG, "url "+url);
            Log.d(TAG, "用时："+(System.currentTimeMillis()-start)+"毫秒");
            Log.d(TAG, "body "+body);
            if (url != null && !url.equals("")) {
                return body.equals("ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a new list so the reordering in startTest never changes the shared sHost order.
     */
    private static synchronized ArrayList<String> cloneHost() {
        ArrayList<String> clone = new ArrayList<>();
        for (String host : sHost) clone.add(host);
        return clone;
    }

    private static void startTest(String host, final HostHelper.TestCall call) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isSucceed = false;
                    List<String> hostList = cloneHost();
                    // move the preferred host to the front
                    for (int i = 0; i < hostList.size(); i++) {
                        String  clone = hostList.get(i);
                        // The match is a substring test on the entry, so host "gamma" matches
                        // "gamma.example". For [alpha, beta, gamma, delta, epsilon] that entry at
                        // index 2 is removed and reinserted at 0, giving [gamma, alpha, beta,
                        // delta, epsilon]; only the first match moves.
                        if (clone.contains(host)) {
                            hostList.add(0, hostList.remove(i));
                            break;
                        }
                    }
                    // Hosts are tried one after another on this thread; the first success stops
                    // the loop, so later hosts are never contacted.
                    for (int i = 0; i < hostList.size(); i++) {
                        String host = hostList.get(i);
                        if (connect(host)) {
                            final int index = i;
                            UiKit.post(() -> call.succeed(hostList.get(index)));
                            isSucceed = true;
                            break;
                        }
                    }
                    // Failure is reported only after every host has been tried.
                    if (!isSucceed) UiKit.post(() -> call.fialed("fialed"));
                }
            }).start();
        } catch (Exception e) {
            // Only a failure to start the thread lands here, and it is reported directly on the
            // caller's thread rather than through UiKit.post.
            e.printStackTrace();
            call.fialed(e.toString());
        }
    }
    private static void startTest(final HostHelper.TestCall call) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isSucceed = false;
                    // Walks sHost itself in stored order, without the copy used by the
                    // preferred-host overload.
                    for (int i = 0; i < sHost.size(); i++) {
                        String host = sHost.get(i);
                        if (connect(host)) {
                            final int index = i;
                            UiKit.post(() -> call.succeed(sHost.get(index)));
                            isSucceed = true;
                            break;
                        }
                    }
                    if (!isSucceed) UiKit.post(() -> call.fialed("fialed"));
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            call.fialed(e.toString());
        }
    }

    /**
     * Result callback for start: succeed receives the chosen host and fialed a message. Probe
     * results arrive through UiKit.post, while failures caught in start or startTest call it
     * directly on the caller's thread.
     */
    public interface TestCall {
        void succeed(String host);
        void fialed(String msg);
    }
}
