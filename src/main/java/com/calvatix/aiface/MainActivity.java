/*
 * Main screen: one button opens CreateActivity and another adds the face-changing fragment over
 * the layout. Startup runs as a chain of callbacks: Security init, then HostHelper.start with
 * Config.HOST. On success Config.HOST and Config.MainUrl are set, Pusher is configured and
 * Security is initialised again. Then index.php under MainUrl is fetched, decrypted and passed to
 * Config.init. Two back presses within two seconds kill the process.
 */
package com.calvatix.aiface;

import static android.content.ContentValues.TAG;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeButton;
import com.luck.picture.lib.utils.ToastUtils;
import com.belnofen.base.BaseActivity;
import com.belnofen.security.Security;
import com.belnofen.security.http.Http;
import com.belnofen.yfoo.host.HostHelper;
import com.calvatix.aiface.app.Config;
import com.calvatix.aiface.face.AIFaceChangingFragment;
import com.calvevan.yfoo.advertising.Pusher;

public class MainActivity extends BaseActivity {
    /**
     * Set to true once the first Security init callback runs.
     */
    private boolean mIsSecurityInit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ConstraintLayout constraintLayout = findViewById(R.id.layout);
        ShapeButton create1 = constraintLayout.findViewById(R.id.create1);
        ShapeButton create = findViewById(R.id.create);

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(CreateActivity.class);
            }
        });
        create1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is added inside R.id.layout over what is already there, with no
                // back stack entry.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.layout, AIFaceChangingFragment.Companion.newInstance(AIFaceChangingFragment.Companion.getTYPE_FACE_CHANGING()))
                        .commit();
            }
        });
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    long backPressedTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // For example, a press at 5000 ms after one at 4000 ms is 1000 ms apart and exits. One at
        // 7000 ms is 3000 ms apart, so it only resets the timer and shows the toast.
        if (currentTime - backPressedTime < 2000) {
            // 2秒内再次按下返回键，直接退出软件
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else {
            backPressedTime = currentTime;
            Toast.makeText(this, "再按一次退出软件", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
        // Host probing starts only from this callback, once Security is ready.
        Security.getInstance().init(this, () -> {
            mIsSecurityInit = true;
            initHost();
        });
        LinearLayout root = findViewById(R.id.root);
        ImmersionBar.with(this).titleBar(root).init();
    }

    private void initHost() {
        // Config.HOST is tried first when set; a null or empty value probes the candidates in list
        // order.
        HostHelper.start(this, Config.HOST, new HostHelper.TestCall() {
            @Override
            public void succeed(String s) {
                Log.d(TAG, "succeed host: " + s);
                // Storing the winner in the static field makes later start calls try it first.
                Config.HOST = s;
                Pusher.getInstance().setHost("http://adverts.alpha.example");
                Pusher.getInstance().init(10099L, MainActivity.this);
                Pusher.getInstance().takeAdverts();
                Config.MainUrl = "http://ai-face." + Config.HOST;
                initOneHttp();
            }

            @Override
            public void fialed(String s) {
                // Failure is only logged; nothing retries, and initOneHttp is never reached.
                Log.d(TAG, "fialed " + s);
            }

        });
    }

    private void initOneHttp() {
        Security.getInstance().init(this, () -> {
            // runOnUiThread makes sure initUpDate runs on the main thread, whatever thread the
            // callback uses.
            runOnUiThread(() -> {
                initUpDate();
            });

        });
    }

    public void initUpDate() {
        Log.d(TAG, "initUpDate: " + Config.MainUrl);
        Http http = new Http();
        http.getCallUi(Config.MainUrl + "/index.php",
                (ok, responseData) -> {
                    String src = responseData.getSrc();
                    String decrypt = Security.getInstance().getEncrypt().decrypt(src);
                    // An empty decrypted body stops here with a toast, so Config.init is never
                    // reached.
                    if (decrypt.isEmpty()) {
                        ToastUtils.showToast(this, "初始化失败");
                        return;
                    }
                    try {
                        boolean init = Config.init(this, decrypt);
                        // A false result is only logged; an exception from Config.init shows the
                        // same failure toast as an empty body.
                        if (!init) {
                            Log.d(TAG, "initPlugin");
                        }
                    } catch (Exception e) {
                        System.out.println("首页初始化: " + e);
                        ToastUtils.showToast(this, "初始化失败");
                    }
                }
        );
    }

}
