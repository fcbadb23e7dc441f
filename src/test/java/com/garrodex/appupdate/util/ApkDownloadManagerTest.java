/*
 * Drives one APK download through Robolectric's DownloadManager shadow. After downloadApk queues
 * the request, the test sets byte counts on the shadow request and moves the main looper forward
 * to watch the progress callback. It then sends completion broadcasts for a wrong id, a failed
 * download and a successful one. Last, it checks that unregisterReceiver stops both the install
 * intent and further progress updates.
 */
package com.garrodex.appupdate.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private long id;

    @Test
    public void progressThenInstall() {
        int[] p = {-1};
        ApkDownloadManager m = new ApkDownloadManager(app, (progress, done, total) -> p[0] = progress);
        m.downloadApk("http://ai-face.beta.example/update.apk", "update", "AppUpdate");
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            assertTrue(c.moveToFirst());
            id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(id));
        assertEquals("http://ai-face.beta.example/update.apk", r.getUri().toString());
        idle(Duration.ofSeconds(1));
        // No total size is set yet, so a second of polling leaves progress at its initial -1.
        assertEquals(-1, p[0]);
        r.setTotalSize(1000);
        r.setBytesSoFar(250);
        idle(Duration.ofSeconds(1));
        // 250 of 1000 bytes gives 25, so progress is a whole percent, and it arrives through one
        // second of looper time with no change notification.
        assertEquals(25, p[0]);
        r.setBytesSoFar(500);
        // A change notice on the download's URI should update progress with no looper time
        // passing: 500/1000 gives 50.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        idle(Duration.ZERO);
        assertEquals(50, p[0]);

        // A broadcast for an id that is not this manager's download shows no toast.
        complete(id + 1);
        assertNull(ShadowToast.getTextOfLatestToast());
        complete(id);
        // The status is not yet successful, so completion is expected to show the error toast
        // instead of installing.
        assertEquals("Download Error", ShadowToast.getTextOfLatestToast());
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(id);
        // On success, the expected install intent views the downloaded file's URI as an APK.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/vnd.android.package-archive", i.getType());
        assertEquals(dm.getUriForDownloadedFile(id), i.getData());
        m.unregisterReceiver();
        complete(id);
        assertNull(shadowOf(app).getNextStartedActivity());
        r.setBytesSoFar(750);
        idle(Duration.ofSeconds(2));
        // After unregisterReceiver, 750 bytes and two seconds of looper time still leave progress
        // at 50.
        assertEquals(50, p[0]);
    }

    private void complete(long downloadId) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        idle(Duration.ZERO);
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
