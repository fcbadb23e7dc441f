/*
 * Shows a bottom sheet offering an app update, then downloads and installs the APK. A caller
 * constructs the popup and calls upDate, which stores the version text, links and flags before
 * calling show(); onCreate then builds the view from those fields. The update button either
 * downloads the direct url at once, or first resolves the lanZouUrl share page through
 * ParseWebView and falls back to url. downloadV1 saves to update.apk in the app's install
 * directory with FileDownloader, drives a DownloadDialogV2 and opens the package installer on
 * completion. The second button opens lanZouDirUlr externally, copying it to the clipboard if that
 * fails.
 */
package com.garrodex.appupdate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.garrodex.appupdate.util.ApkDownloadManager;
import com.garrodex.appupdate.util.DownloadDialog;
import com.garrodex.appupdate.util.FileUtils;
import com.garrodex.appupdate.util.LogUtil;
import com.garrodex.appupdate.util.Utils;
import com.garrodex.appupdate.widget.NumberProgressBar;
import com.garrodex.appupdate.widget.ParseWebView;

import java.io.File;

public class UpdatePopupV2 extends BottomPopupView {
    private final String TAG = "UpdatePopupV2";
    private Button btnClose;
    private String content;
    private NumberProgressBar progressBar;
    private String versionsName;
    /**
     * Filled in onCreate; empty before that.
     */
    private String apkPath = "";
    private String url = "";
    private ApkDownloadManager mApkDownloadManager;
    /**
     * True downloads url directly; false resolves lanZouUrl first.
     */
    private boolean isLinearChain = false;
    private String lanZouUrl, lanZouDirUlr;
    /**
     * Defaults to true: hides the close button and disables dragging unless upDate passes false.
     */
    private boolean isForcedUpdating = true;
    /**
     * Set when downloadV1 starts a task; the cancel button pauses by this id.
     */
    private int downloadId;

    public UpdatePopupV2(@NonNull Context context) {
        super(context);

    }

    /**
     * Written only by download(); its install click proceeds only once this reaches 100.
     */
    int downloadProgress = 0;

    @Override
    protected int getImplLayoutId() {

        return R.layout.popup_update_v2;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initDownloader();
        // A fixed name, so each download replaces the previous file at the same path.
        apkPath= FileUtils.getThisAppInstallDir(getContext())+"/update.apk";
        initView();

    }

    private void initDownloader() {
        // Casts the context to Activity, so the popup must be created with an Activity context or
        // this throws ClassCastException.
        FileDownloader.setupOnApplicationOnCreate(((Activity) getContext()).getApplication())
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                )).commit();
    }

    public void upDate(String url, String content, String versionsName,
                       String lanZouUrl, String lanZouDirUlr, boolean isForcedUpdating, boolean isLinearChain) {
        this.url = url;
        this.versionsName = versionsName;
        this.content = content;
        this.isForcedUpdating = isForcedUpdating;
        this.isLinearChain = isLinearChain;
        this.lanZouUrl = lanZouUrl;
        this.lanZouDirUlr = lanZouDirUlr;
        // Caps the sheet at 60% of app height, e.g. 2000 px gives 1200.
        int maxHeight = (int) (XPopupUtils.getAppHeight(getContext()) * .6);

        // Back press and outside taps never dismiss; dragging is allowed only for optional
        // updates.
        new XPopup.Builder(getContext())
                .maxHeight(maxHeight)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .enableDrag(!isForcedUpdating)
                .moveUpToKeyboard(false)
                .asCustom(this)
                .show();
    }

    private void initView() {

        // Rounds the top corners with the popup radius and leaves the bottom corners square.
        findViewById(R.id.root).setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.bgColor),
                popupInfo.borderRadius, popupInfo.borderRadius,
                0, 0));


        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(view -> dismiss());
        // With back and outside taps already disabled, a forced update leaves no close control.
        if (isForcedUpdating) {
            btnClose.setVisibility(GONE);
        }

        TextView textView = findViewById(R.id.tvContent);
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setText(content);

        TextView tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText(versionsName);

        Button button = findViewById(R.id.btnUpdate);
        button.setOnClickListener(view -> {
            // Direct link goes straight to download; otherwise the share page is parsed first.
            if (isLinearChain) {
                downloadV1(url);

            } else {
                paresLanzous(lanZouUrl);
            }
        });

        Button button2 = findViewById(R.id.btnUpdate2);
        button2.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lanZouDirUlr));
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.setClipboardText(getContext(), lanZouDirUlr);
                Toast.makeText(getContext(), "已复制链接", Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * Uses ApkDownloadManager with DownloadDialog; the install button is enabled only when a
     * callback reports 100.
     */
    private void downloadV2(String url) {
        DownloadDialog dialog = new DownloadDialog(getContext());
        dialog.show();
        dialog.mDownloadPopup.setInfo(0, "正在下载", 0, 0, "安装");
        mApkDownloadManager = new ApkDownloadManager(getContext(), new ApkDownloadManager.DownloadProgressListener() {

            @Override
            public void onProgress(int progress, long soFar, long total) {
                Log.d(TAG, "Download progress:" + progress);
                dialog.mDownloadPopup.setInfo(progress, "正在下载", (int) soFar, (int) total, "安装");
                if (progress == 100) {
                    dialog.mDownloadPopup.setInfo(100, "下载完成", (int) soFar, (int) total, "安装");
                    dialog.mDownloadPopup.setButtonEnabled(true);
                }
            }
        });
        mApkDownloadManager.downloadApk(url, "update", "AppUpdate");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Only download() and downloadV2 create the manager, so after downloadV1 there is nothing
        // to unregister.
        if (mApkDownloadManager != null) {
            mApkDownloadManager.unregisterReceiver();
        }

    }


    private void downloadV1(String url) {
        // Removes any earlier file so the new download starts from an empty path.
        FileUtils.delFile(apkPath);

        LogUtil.D(TAG, "apkPath: " + apkPath + "  url: " + url);


        DownloadDialogV2 dialog = new DownloadDialogV2(getContext());
        dialog.create().show();
        dialog.setInfo(0, "正在下载", 0, 0, "安装");
        dialog.setOnClickCallBack(new DownloadDialogV2.OnClickCallBack() {
            @Override
            public void OnClick(String text, View view) {

                // Cancel ("取消") pauses the task and deletes the partial file; any other button
                // text installs.
                if (text.equals("取消")) {
                    FileDownloader.getImpl().pause(downloadId);
                    FileUtils.delFile(apkPath);

                } else {
                    installingAPK();
                }
            }
        });
        LogUtil.D(TAG, "开始下载......");
        downloadId = FileDownloader.getImpl().create(url)
                .setPath(apkPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        task.getId(); // 这就是DownloadTask的ID · the id of the DownloadTask
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Float division keeps the fraction, e.g. 512 of 2048 gives 25.0 then 25;
                        // with totalBytes 0 the value is NaN (cast to 0) or infinity (cast to
                        // Integer.MAX_VALUE).
                        float p = ((float) soFarBytes / totalBytes) * 100;
                        dialog.setInfo((int) p, "正在下载", soFarBytes, totalBytes, "安装");
                        LogUtil.D("progress: ", p + "");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Passes the final byte count as both done and total so the bar shows
                        // full.
                        dialog.setInfo(100,
                                "下载完成",
                                task.getSmallFileSoFarBytes(),
                                task.getSmallFileSoFarBytes(), "安装");
                        // Installs at once; enabling the button allows another attempt if the user
                        // backs out.
                        installingAPK();
                        dialog.setButtonEnabled(true);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Even on the direct-url path, the recovery link is lanZouUrl, copied and
                        // opened.
                        Toast.makeText(getContext(), "下载错误,已复制链接请打开浏览器下载", Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "error: " + e);
                        Utils.putTextIntoClip(getContext(), lanZouUrl);
                        Utils.openUrl(getContext(), lanZouUrl);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }
                }).start();
    }


    /**
     * Posts progress to the UI thread and records it in downloadProgress, which gates the install
     * click.
     */
    private void download(String url) {


        DownloadDialogV2 dialog = new DownloadDialogV2(getContext());
        dialog.create().show();
        dialog.setInfo(0, "正在下载", 0, 0, "安装");
        mApkDownloadManager = new ApkDownloadManager(getContext(), new ApkDownloadManager.DownloadProgressListener() {

            @Override
            public void onProgress(int progress, long soFar, long total) {
                getActivity().runOnUiThread(() -> {
                    Log.d(TAG, "Download progress:" + progress);
                    downloadProgress = progress;
                    dialog.setInfo(progress, "正在下载", (int) soFar, (int) total, "安装");
                    if (progress == 100) {
                        dialog.setInfo(100, "下载完成", (int) soFar, (int) total, "安装");
                        dialog.setButtonEnabled(true);
                    }
                });

            }
        });
        mApkDownloadManager.downloadApk(url, "update", "AppUpdate");

        dialog.setOnClickCallBack((s, v) -> {
            if (downloadProgress == 100) {
                mApkDownloadManager.startInstall();
            }

        });
    }


    private void installingAPK() {
        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);

            // From Android N a content URI from FileProvider is used, with the package name as
            // authority, so it must match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces all flags, so on this branch FLAG_ACTIVITY_NEW_TASK is not
                // set.
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                LogUtil.E(TAG, "getPackageName: com.garrodex.wkDownloader.fileProvider----" + getContext().getApplicationContext().getPackageName());
                String fileProvider = getContext().getApplicationContext().getPackageName();
                Log.d(TAG, "fileProvider:" + fileProvider);
                Uri apkUri = FileProvider.getUriForFile(getContext(), fileProvider, new File(apkPath));
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Before N a plain file URI is passed, and the new-task flag lets a non-Activity
                // context start it.
                installIntent.setDataAndType(Uri.fromFile(new File(apkPath)),
                        "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(installIntent);
        } catch (Exception e) {
            LogUtil.E(TAG, "运行时错误: " + e);
            // Fallback chain: open the file through FileUtils, and if that throws, open lanZouUrl
            // instead.
            try {
                FileUtils.openFile(getContext(), apkPath);
            } catch (Exception e1) {
                e1.printStackTrace();
                Utils.openUrl(getContext(), lanZouUrl);
            }
        }

    }

    private void paresLanzous(String shareUrl) {
        Log.d(TAG, "paresLanzous: " + shareUrl);
        // Cancelable indeterminate dialog, dismissed by either callback.
        ProgressDialog progressDialog = ProgressDialog.show(getContext(), "", "正在获取...", true, true);
        ParseWebView parse = new ParseWebView(getContext());
        parse.paresLink(shareUrl.trim());
        parse.setOnCallBack(new ParseWebView.OnCallBack() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                try {
                    // Accepts the parsed link only if non-empty and containing ".apk"; otherwise,
                    // on an exception or on onError, the download uses url.
                    if (!TextUtils.isEmpty(result)
                            && result.contains(".apk")) {
                        Log.d(TAG, "UpDatePopup.this.url:  " + result);
                        downloadV1(result);
                    } else {
                        Log.d(TAG, "UpDatePopup.this.url: " + url);
                        downloadV1(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadV1(url);
                }
            }

            @Override
            public void onError(String reason) {
                progressDialog.dismiss();
                downloadV1(url);
            }
        });
    }

}
