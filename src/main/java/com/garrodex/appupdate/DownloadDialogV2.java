/*
 * Keeps one DownloadDialog and passes click handling, progress info and button state straight to
 * its mDownloadPopup.
 */
package com.garrodex.appupdate;

import android.content.Context;
import android.view.View;

import com.garrodex.appupdate.util.DownloadDialog;

/**
 * The download dialog as UpdatePopupV2 drives it: create() then show(), on DownloadDialog's popup.
 */
public class DownloadDialogV2 {

    private final DownloadDialog mDownloadDialog;

    public DownloadDialogV2(Context context) {
        mDownloadDialog = new DownloadDialog(context);
    }

    /**
     * Returns the instance built in the constructor; nothing new is created.
     */
    public DownloadDialog create() {
        return mDownloadDialog;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        // The method reference turns this OnClickCallBack into the popup's listener, calling
        // OnClick with the same arguments.
        mDownloadDialog.mDownloadPopup.setOnClickCallBack(onClickCallBack::OnClick);
    }

    public void setInfo(int progress, String name, int progressSize, int totalSize, String button) {
        // The arguments go through unchanged; the popup decides how they are shown.
        mDownloadDialog.mDownloadPopup.setInfo(progress, name, progressSize, totalSize, button);
    }

    public void setButtonEnabled(boolean enabled) {
        mDownloadDialog.mDownloadPopup.setButtonEnabled(enabled);
    }

    public interface OnClickCallBack {
        void OnClick(String text, View view);
    }
}
