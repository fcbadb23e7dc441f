/*
 * Wraps an XPopup centered popup that shows download progress: a bar, a title, transferred/total
 * size, a percentage and one action button. show() builds and displays the popup anchored to the
 * activity's content root; outside touches and back presses do not dismiss it. dismiss() closes
 * the popup if it was shown. Callers update it through mDownloadPopup's setters, which do nothing
 * until the popup's onCreate has looked up its views. Button taps reach OnClickCallBack along with
 * the button's current text.
 */
package com.garrodex.appupdate.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.garrodex.appupdate.R;

public class DownloadDialog {

    private static final String TAG="DownloadDialog";

    /**
     * Created once in the constructor and reused by every show(), so callers keep one handle for
     * setting progress.
     */
    public final DownloadPopup mDownloadPopup;
    private final Context context;
    private View root;
    /**
     * Null until show(), so calling dismiss() first does nothing.
     */
    private BasePopupView popupView;

    public DownloadDialog(Context context) {
        this.context=context;
        mDownloadPopup=new DownloadPopup(context);
    }

    public void show(){
        // The constructor's context must be an Activity, or this cast throws.
        Activity activity= (Activity) context;
        popupView=new XPopup.Builder(context)
                .atView(((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0))
                .dismissOnTouchOutside(false)//触碰外部是否退出
                .dismissOnBackPressed(false)//点击返回是否隐藏弹窗
                .asCustom(mDownloadPopup)
                .show();
    }

    public void dismiss(){
        if(popupView!=null){
            popupView.dismiss();
        }
    }

    public static class DownloadPopup extends CenterPopupView {

        private final Context context;

        public DownloadPopup(Context context){
            super(context);
            this.context=context;
        }

        private ProgressBar mProgressBar;//进度条
        private TextView tv_button;//按钮
        private TextView tv_title;//标题
        private TextView tv_progress;//进度
        private TextView tv_download_size;//下载大小
        private OnClickCallBack onClickCallBack;

        public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
            this.onClickCallBack = onClickCallBack;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.dialog_download;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            tv_button=findViewById(R.id.tv_button);
            tv_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onClickCallBack!=null){
                        // Passes the label currently shown, so one callback can act differently
                        // depending on the text last set through setInfo.
                        onClickCallBack.OnClick(tv_button.getText().toString(),view);
                    }
                }
            });
            tv_title=findViewById(R.id.tv_title);
            tv_progress=findViewById(R.id.tv_progress);
            tv_download_size=findViewById(R.id.tv_download_size);
            mProgressBar=findViewById(R.id.progress);
            // A maximum of 100 matches the percentage values passed to setInfo.
            mProgressBar.setMax(100);

        }

        public void setInfo(int progress,String name,int progressSize,int totalSize,String button){

            // These views are assigned only in onCreate, which runs when the popup is first shown.
            // Calls made earlier are dropped, not queued.
            if(mProgressBar==null){
                return;
            }

            if(tv_title==null){
                return;
            }

            if(tv_download_size==null){
                return;
            }

            if(tv_button==null){
                return;
            }

            if(tv_progress==null){
                return;
            }

            mProgressBar.setProgress(progress);
            LogUtil.D(TAG,"getProgress: "+mProgressBar.getProgress());

            tv_title.setText(name);

            // Both byte counts go through TextUtil.covertSize and are joined as transferred/total.
            String size= TextUtil.covertSize(context,progressSize)+"/"+ TextUtil.covertSize(context,totalSize);
            tv_download_size.setText(size);

            tv_button.setText(button);

            // Shows the same integer that drives the bar, followed by a percent sign.
            tv_progress.setText(progress+"%");

        }

        public void setButtonVisibility(int visibility){
            if(tv_button==null){
                return;
            }
            tv_button.setVisibility(visibility);
        }

        public void setButtonEnabled(boolean enabled){
            if(tv_button==null){
                return;
            }
            tv_button.setEnabled(enabled);
            // Swaps the background along with the enabled state, blue when tappable and gray when
            // not.
            if(enabled){
                tv_button.setBackgroundResource(R.drawable.bg_blue4);
            }else{
                tv_button.setBackgroundResource(R.drawable.bg_gray4);
            }
        }


    }

    public interface OnClickCallBack{
        void OnClick(String txt, View view);
    }

}
