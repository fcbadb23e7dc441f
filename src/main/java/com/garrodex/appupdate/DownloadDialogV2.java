package com.garrodex.appupdate;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrodex.appupdate.util.LogUtil;
import com.garrodex.appupdate.util.TextUtil;

public class DownloadDialogV2 {

    private static final String TAG = "DownloadDialogV2";

    private final Context context;
    private ProgressBar mProgressBar;//进度条
    private TextView tv_button;//按钮
    private TextView tv_title;//标题
    private TextView tv_progress;//进度
    private TextView tv_download_size;//下载大小
    private OnClickCallBack onClickCallBack;

    public DownloadDialogV2(Context context) {
        this.context = context;
    }

    public Dialog create() {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        tv_button = root.findViewById(R.id.tv_button);
        tv_button.setOnClickListener(view -> {
            if (onClickCallBack != null) {
                onClickCallBack.OnClick(tv_button.getText().toString(), view);
            }
        });
        tv_title = root.findViewById(R.id.tv_title);
        tv_progress = root.findViewById(R.id.tv_progress);
        tv_download_size = root.findViewById(R.id.tv_download_size);
        mProgressBar = root.findViewById(R.id.progress);
        mProgressBar.setMax(100);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCancelable(false);//点击返回和外部不退出
        return dialog;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public void setInfo(int progress, String name, int progressSize, int totalSize, String button) {
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setProgress(progress);
        LogUtil.D(TAG, "getProgress: " + mProgressBar.getProgress());
        tv_title.setText(name);
        String size = TextUtil.covertSize(context, progressSize) + "/" + TextUtil.covertSize(context, totalSize);
        tv_download_size.setText(size);
        tv_button.setText(button);
        tv_progress.setText(progress + "%");
    }

    public void setButtonEnabled(boolean enabled) {
        if (tv_button == null) {
            return;
        }
        tv_button.setEnabled(enabled);
        tv_button.setBackgroundResource(enabled ? R.drawable.bg_blue4 : R.drawable.bg_gray4);
    }

    public interface OnClickCallBack {
        void OnClick(String text, View view);
    }
}
