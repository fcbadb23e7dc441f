/*
 * Checks and requests two runtime permissions, all-files storage access and audio recording,
 * through XXPermissions, and shows a toast on full grant. A denial opens a dialog that cannot be
 * cancelled; its only button re-runs the same request, or opens the system permission settings
 * page when the denial is permanent. A storage grant, whether found by a check or by a request,
 * also calls AppFolderHelper.create.
 */
package com.calvatix.aiface.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class PermissionsHelper {
    /**
     * Returns the current grant state without prompting, and calls create() each time it finds the
     * permission granted.
     */
    public static boolean checkStorage(Context context) {
        boolean storageGranted = XXPermissions.isGranted(context, Permission.MANAGE_EXTERNAL_STORAGE);
        if (storageGranted) {
            AppFolderHelper.create();
        }
        return storageGranted;
    }

    public static void requestStorage(Context context) {
        XXPermissions.with(context)
                // 申请所有文件管理权限
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The toast and folder setup happen only when all requested permissions
                        // were granted; otherwise nothing is shown.
                        if (all) {
                            ToastUtils.show("存储权限获取成功");
                            AppFolderHelper.create();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showStorageDeniedDialog(context, permissions, never);
                    }
                });
    }

    public static void showStorageDeniedDialog(Context context, List<String> permissions, boolean never) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return false;
                    }

                })
                .setMessage("为了确保软件正常运行，请授权存储权限！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A permanent denial means a new request would not prompt again, so the
                        // settings page is the remaining route.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            // Retrying shows this dialog again if the user denies once more.
                            requestStorage(context);
                        }
                    }

                }).show();
    }

    /**
     * Unlike checkStorage, this check has no side effect when granted.
     */
    public static boolean checkRecordAudio(Context context) {
        return XXPermissions.isGranted(context, Permission.RECORD_AUDIO);
    }

    public static void requestRecordAudio(Context context) {
        XXPermissions.with(context)
                .permission(Permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant returns silently, with no toast or dialog.
                        if (!all) {
                            return;
                        }
                        ToastUtils.show("获取录音权限成功");
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showRecordAudioDeniedDialog(context, permissions, never);
                    }
                });
    }
    /**
     * Mirrors showStorageDeniedDialog for the audio permission, retrying through
     * requestRecordAudio.
     */
    public static void showRecordAudioDeniedDialog(Context context, List<String> permissions, boolean never) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return false;
                    }

                })
                .setMessage("为了确保软件正常运行，请授权录音权限！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予录音权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            // Another denial leads back to this dialog through onDenied.
                            requestRecordAudio(context);
                        }
                    }

                }).show();
    }
}
