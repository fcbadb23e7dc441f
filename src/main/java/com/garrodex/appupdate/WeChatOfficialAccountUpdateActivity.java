/*
 * Shows a screen with caller-supplied update text and a list of entries fetched as JSON from a
 * remote endpoint. update() stores the text in a static field and starts the activity. onCreate
 * reads that field, builds the list, and calls initUpdate, which fills the adapter from the HTTP
 * response. Tapping an entry either opens its url or copies its title and launches another app;
 * the isGoToUrl flag from the response decides which. The back key is consumed here, so it does
 * not close the screen.
 */
package com.garrodex.appupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrodex.appupdate.util.HttpUtil;
import com.garrodex.appupdate.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeChatOfficialAccountUpdateActivity extends AppCompatActivity {

    /**
     * Static so the value passed to update() is still there when onCreate reads it into
     * tv_content.
     */
    public static String updateContent = "";//更新内容
    /**
     * Endpoint queried by initUpdate. setUrl only affects activities created after it is called,
     * because the request is made in onCreate.
     */
    private static String url="http://api.update-service.example/gzh/gzhList.php?f=小橘音乐";
    private WeChatOfficialAccountUpdateListAdapter adapter;
    private TextView tvRevert;
    /**
     * Written once per record in the response, so after parsing it holds the last record's value,
     * and that value governs clicks on every entry.
     */
    private boolean isGoToUrl=false;

    /**
     * 开始更新
     * @param context 上下文
     * @param updateContent 内容
     */
    public static void update(Context context,String updateContent){
        context.startActivity(new Intent(context,WeChatOfficialAccountUpdateActivity.class));
        // The field is assigned after startActivity returns, and onCreate reads it when the new
        // activity is created.
        WeChatOfficialAccountUpdateActivity.updateContent=updateContent;
    }

    public static void setUrl(String url){
        WeChatOfficialAccountUpdateActivity.url=url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_official_account_update);
        TextView tv=findViewById(R.id.tv_content);
        TextView tvInfo=findViewById(R.id.textView2);
        tv.setText(updateContent);
        tvRevert=findViewById(R.id.tvRevert);
        try {
            // The info2 string resource is stored URL-encoded and decoded as UTF-8 here. If
            // decoding fails, the view keeps its text from the layout.
            tvInfo.setText(URLDecoder.decode(getString(R.string.info2), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter=new WeChatOfficialAccountUpdateListAdapter());
        // isGoToUrl is read at click time, not when the listener is set, so clicks follow whatever
        // the latest parsed response set.
        adapter.setOnItemClickListen((item)->{
            try {
                if (isGoToUrl) {
                    Utils.openUrl(this, item.url);
                }else{
                    Utils.putTextIntoClip(this, item.title);
                    // Opens the app with this package id after the title is on the clipboard.
                    Utils.openAPP(this, "com.tencent.mm");
                    Toast.makeText(getApplicationContext(), URLDecoder.decode("%e5%b7%b2%e5%a4%8d%e5%88%b6%e5%85%ac%e4%bc%97%e5%8f%b7%2c%e5%bf%ab%e7%b2%98%e8%b4%b4%e6%90%9c%e7%b4%a2%e5%90%a7", "UTF-8"), Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){
                e.printStackTrace();
                Utils.putTextIntoClip(this, item.title);
                try {
                    Toast.makeText(getApplicationContext(), URLDecoder.decode("%e5%b7%b2%e5%a4%8d%e5%88%b6%e5%85%ac%e4%bc%97%e5%8f%b7%2c%e5%bf%ab%e7%b2%98%e8%b4%b4%e6%90%9c%e7%b4%a2%e5%90%a7", "UTF-8"), Toast.LENGTH_LONG).show();
                } catch (UnsupportedEncodingException ex) {
                    e.printStackTrace();
                }
            }
        });

        // Runs last because its callback writes to tvRevert and adapter, which must already exist.
        initUpdate();

    }

    private void initUpdate(){
        new HttpUtil().get(url,(body)->{
            // A null or empty body leaves the list empty and the flag false.
            if(!TextUtils.isEmpty(body)){
                try{
                    JSONObject jsonObject=new JSONObject(body);
                    // Each record needs the keys name, info, url, image, revert and isGoToUrl. A
                    // missing key throws and ends the loop: records already added stay in the
                    // list, but notifyDataSetChanged is skipped.
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject saveData=jsonArray.getJSONObject(i);
                        WeChatOfficialAccountUpdateListAdapter.Item item=WeChatOfficialAccountUpdateListAdapter.Item.toItem(saveData);
                        isGoToUrl=saveData.getBoolean("isGoToUrl");
                        String revert=saveData.getString("revert");
                        // Overwritten for each record, so the last record's revert text is the one
                        // shown.
                        tvRevert.setText(revert);
                        adapter.add(item);
                    }
                    // A single refresh after all records are added, because add() does not notify
                    // the RecyclerView.
                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so the key does
        // not finish this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
