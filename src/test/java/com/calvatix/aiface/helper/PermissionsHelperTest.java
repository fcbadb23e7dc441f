/*
 * Walks PermissionsHelper's flows on an AppCompatActivity: record audio through the system
 * permission request, and storage through the all-files-access settings page. Results are fed back
 * by hand through the shadow activity. Each denial must show a dialog naming the permission, and
 * the test presses its OK button. For audio, a second denial without rationale counts as permanent
 * and opens the app details settings. For storage, the outcome follows the AppOpsManager mode in
 * force when the settings page returns.
 */
package com.calvatix.aiface.helper;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.provider.Settings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PermissionsHelperTest {
    private AppCompatActivity a;
    private ShadowActivity sa;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sa = shadowOf(a);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void deniedDialogOk(String what) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("为了确保软件正常运行，请授权" + what + "权限！", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void deny(boolean rationale) {
        // The request arrives as a started-for-result intent that carries the permission names.
        Intent i = sa.getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{RECORD_AUDIO}, i.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Set before the result arrives. With true the denial is treated as temporary; with false
        // it is permanent.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, rationale);
        // The results array holds -1, which is PERMISSION_DENIED.
        sa.receiveResult(i, -1, i.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{-1}));
        idle();
        deniedDialogOk("录音");
    }

    @Test
    public void recordAudio() {
        assertFalse(PermissionsHelper.checkRecordAudio(a));
        PermissionsHelper.requestRecordAudio(a);
        idle();
        // After OK on the first dialog the helper asks again, which is why a second request intent
        // is waiting for deny(false).
        deny(true);
        deny(false);
        assertEquals("被永久拒绝授权，请手动授予录音权限", ShadowToast.getTextOfLatestToast());
        Intent i = sa.getNextStartedActivity();
        assertEquals(ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + a.getPackageName(), i.getDataString());
        // Once the permission is granted, requestRecordAudio shows its success toast at once, with
        // no looper idle needed.
        shadowOf(a.getApplication()).grantPermissions(RECORD_AUDIO);
        assertTrue(PermissionsHelper.checkRecordAudio(a));
        PermissionsHelper.requestRecordAudio(a);
        assertEquals("获取录音权限成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storage() {
        ShadowEnvironment.addExternalDir("sd");
        manager(AppOpsManager.MODE_IGNORED);
        assertFalse(PermissionsHelper.checkStorage(a));
        PermissionsHelper.requestStorage(a);
        idle();
        // A cancelled result while the mode is ignored is treated as a denial.
        sa.receiveResult(allFilesPage(), 0, null);
        idle();
        deniedDialogOk("存储");
        // OK on the dialog opens the settings page again. Its intent is taken before the mode is
        // switched to allowed.
        Intent page = allFilesPage();
        manager(AppOpsManager.MODE_ALLOWED);
        sa.receiveResult(page, -1, null);
        idle();
        assertEquals("存储权限获取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PermissionsHelper.checkStorage(a));
    }

    private Intent allFilesPage() {
        Intent i = sa.getNextStartedActivityForResult().intent;
        assertEquals(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, i.getAction());
        return i;
    }

    private void manager(int mode) {
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                a.getApplicationInfo().uid, a.getPackageName(), mode);
    }
}
