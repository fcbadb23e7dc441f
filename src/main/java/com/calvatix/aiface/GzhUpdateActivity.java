/*
 * Shows a list of entries fetched as JSON from the URL passed in the launching intent. Tapping an
 * entry either opens its URL or copies its name and launches the app with package com.tencent.mm.
 * The last entry's revert text is shown as a reply that copies itself when tapped. When
 * ServerConfig.UPDATE_IS_FORCE is set, leaving takes two back presses within two seconds and then
 * ends every activity and the process.
 */
package com.calvatix.aiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import com.belnofen.security.http.Http;
import com.belnofen.yfoo.host.utils.ClipboardUtils;
import com.calvatix.aiface.adapter.GzhAdapter;
import com.calvatix.aiface.baseapp.app.ButterknifeAppActivity;
import com.calvatix.aiface.baseapp.manager.ActivityManager;
import com.calvatix.aiface.config.ServerConfig;
import com.calvatix.aiface.modle.GzhModel;
import com.calvatix.aiface.util.NetworkUtils;

import java.util.Arrays;

public class GzhUpdateActivity extends ButterknifeAppActivity {

    public static final String INTENT_KEY_IN_URL = "url";

    @BindView(R.id.reply)
    AppCompatTextView mReplyView;
    @BindView(R.id.info)
    AppCompatTextView mInfoView;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long firstClick;
    private GzhAdapter mAdapter;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GzhUpdateActivity.class);
        if (!(context instanceof Activity)) {
            //非activity的context启动activity需要设置flag。
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Stores url under INTENT_KEY_IN_URL, which initData reads back as the list source.
        intent.putExtra(INTENT_KEY_IN_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gzh_update;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, findViewById(R.id.titlebar));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GzhAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GzhModel info = mAdapter.getData().get(position);

                // Only the exact string "true" opens the URL; any other value takes the copy path.
                if (info.getIsGoToUrl().equals("true")) {
                    NetworkUtils.openUrl(GzhUpdateActivity.this, info.getUrl());
                } else {
                    // If that package is missing, nothing is copied and the toast just shows the
                    // name.
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        ClipboardUtils.copyText(GzhUpdateActivity.this, info.getName());
                        AppUtils.launchApp("com.tencent.mm");
                        toast("已复制公众号,快粘贴搜索吧");
                    } else {
                        toast("未安装微信，公众号：" + info.getName());
                    }
                }

            }
        });
        recyclerView.setAdapter(mAdapter);
        // Lets long info text scroll inside the view.
        mInfoView.setMovementMethod(new ScrollingMovementMethod());

    }

    @Override
    protected void initData() {
        // The ok flag is not checked. The body is parsed as an object whose data field holds a
        // GzhModel array, and any parse error is printed and leaves the list as it was.
        new Http().getCallUi(getIntent().getStringExtra(INTENT_KEY_IN_URL), (ok, responseData) -> {
            try {
                GzhModel[] list = new Gson().fromJson(JsonParser.parseString(responseData.getSrc()).getAsJsonObject().get("data"), GzhModel[].class);
                mAdapter.setList(Arrays.asList(list));
                // The reply comes from the last element. An empty array throws here after setList
                // has already run, and the catch below swallows the error.
                mReplyView.setText(list[list.length - 1].getRevert());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // For example, with firstClick at 0, a press at 10000 ms is more than 2000 ms later, so it
        // stores 10000 and shows the toast. A second press at 11500 ms is only 1500 ms later, so
        // all activities are finished and the process is killed.
        if (ServerConfig.UPDATE_IS_FORCE) {
            if (System.currentTimeMillis() - firstClick > 2000) {
                firstClick = System.currentTimeMillis();
                toast("再按一次退出应用");
            } else {
                ActivityManager.getInstance().finishAllActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.reply})
    public void replyClick() {
        toast("已复制:" + mReplyView.getText().toString());
        ClipboardUtils.copyText(GzhUpdateActivity.this, mReplyView.getText().toString());
    }
}
