/*
 * Downloads a file through the system DownloadManager into the public Downloads directory, then
 * opens the package installer when the system reports that download complete. Progress reaches the
 * listener from two paths: a Handler loop, started in the constructor, that polls once per second,
 * and a ContentObserver on the downloads provider, registered by downloadApk. Both paths, the
 * completion receiver and startInstall all use the single downloadId field, so a newer download
 * replaces the older one for all of them. unregisterReceiver stops the polling and, if a download
 * was started, removes the receiver and observer.
 */
package com.garrodex.appupdate.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

public class ApkDownloadManager {

    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * Bound to the looper of the constructing thread, so polling runs on that thread. Constructing
     * on a thread without a looper throws.
     */
    private final Handler progressHandler = new Handler();
    /**
     * Zero until downloadApk stores the id returned by enqueue.
     */
    private long downloadId;
    private final DownloadProgressListener progressListener;
    private DownloadProgressObserver progressObserver;

    public interface DownloadProgressListener {
        void onProgress(int progress, long downloaded, long total);
    }

    public ApkDownloadManager(Context context, DownloadProgressListener progressListener) {
        this.context = context;
        this.progressListener = progressListener;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // 启动进度检查循环
        progressHandler.post(new Runnable() {
            @Override
            public void run() {
                updateDownloadProgress();
                progressHandler.postDelayed(this, 1000); // 每秒检查一次
            }
        });
    }

    public void downloadApk(String apkUrl, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl))
                .setTitle(title)
                .setDescription(description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "app_name.apk") // 保存到Download目录下的app_name.apk文件
                .setAllowedOverMetered(true) // 允许计费网络
                .setAllowedOverRoaming(true); // 允许漫游网络
        downloadId = downloadManager.enqueue(request);

        // 注册下载完成监听器
        context.registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // 注册内容观察者以跟踪下载进度
        if (progressObserver != null) context.getContentResolver().unregisterContentObserver(progressObserver);
        progressObserver = new DownloadProgressObserver(new Handler());
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"),
                true,
                progressObserver
        );
    }

    private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so only the id stored here
            // starts the install.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == id) {
                startInstall();
            }
        }
    };

    private class DownloadProgressObserver extends ContentObserver {

        DownloadProgressObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Same computation as updateDownloadProgress, but run on the observer's handler each
            // time the provider reports a change.
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            try (Cursor cursor = downloadManager.query(query)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int bytesDownloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    int bytesTotalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    if (bytesDownloadedIndex != -1 && bytesTotalIndex != -1) {
                        long bytesDownloaded = cursor.getLong(bytesDownloadedIndex);
                        long bytesTotal = cursor.getLong(bytesTotalIndex);
                        // Skips rows whose total size is unknown or zero, which also prevents
                        // division by zero.
                        if (bytesTotal > 0) {
                            // Multiplying by 100 before dividing keeps integer precision. Example:
                            // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                            int progress = (int) ((bytesDownloaded * 100L) / bytesTotal);
                            if (progressListener != null) {
                                progressListener.onProgress(progress, bytesDownloaded, bytesTotal);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("DownloadObserver", "Error updating download progress", e);
            }
        }
    }

    private void updateDownloadProgress() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                int bytesDownloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int bytesTotalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                if (bytesDownloadedIndex != -1 && bytesTotalIndex != -1) {
                    long bytesDownloaded = cursor.getLong(bytesDownloadedIndex);
                    long bytesTotal = cursor.getLong(bytesTotalIndex);
                    if (bytesTotal > 0) {
                        // Same percentage formula as the observer; polling still reports when no
                        // provider change arrives.
                        int progress = (int) ((bytesDownloaded * 100L) / bytesTotal);
                        if (progressListener != null) {
                            progressListener.onProgress(progress, bytesDownloaded, bytesTotal);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DownloadObserver", "Error updating download progress", e);
        }
    }

    public void startInstall() {
        // Returns null when the download did not succeed; that case shows the error toast instead.
        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
        if (uri != null) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets a non-activity context start the installer, and the read grant lets
            // the installer open the content URI.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(installIntent);
        } else {
            Toast.makeText(context, "Download Error", Toast.LENGTH_SHORT).show();
        }
    }

    public void unregisterReceiver() {
        // The polling loop is cleared on every call. The receiver and observer are removed only if
        // downloadApk ran, since progressObserver is non-null only after that.
        progressHandler.removeCallbacksAndMessages(null);
        if (progressObserver != null) {
            context.unregisterReceiver(onDownloadComplete);
            context.getContentResolver().unregisterContentObserver(progressObserver);
            progressObserver = null;
        }
    }
}
