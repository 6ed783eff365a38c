/*
 * A settings screen with three actions: open the password change screen, check for an update and
 * clear the cache. The update check posts a getUpdata command, compares the installed version code
 * with the server's versionNumber, and opens the server's address in a browser when the server's
 * number is higher.
 */
package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.utils.AppUtils;
import com.dorrivik.shierneng.utils.DataCleanManager;
import com.dorrivik.shierneng.utils.MyOkhttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener{


    private TextView tvUpdatePwd;
    private TextView tvUpdateVersion;
    private TextView tvCache;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTitle("设置");
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvUpdatePwd = (TextView) findViewById(R.id.tv_update_pwd);
        tvUpdateVersion = (TextView) findViewById(R.id.tv_update_version);
        tvCache = (TextView) findViewById(R.id.tv_cache);
    }

    private void initData() {

    }

    private void initEvent() {
        tvUpdatePwd.setOnClickListener(this);
        tvUpdateVersion.setOnClickListener(this);
        tvCache.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.tv_update_pwd://修改密码
                 intent=new Intent(context,UpdatePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_update_version://更新版本
                updateVersion();
                break;
            case R.id.tv_cache://清除缓存
                // The completion toast is shown as soon as the call returns, with no check of its
                // outcome.
                DataCleanManager.clearAllCache(this);
                Toast.makeText(this,"缓存清理完成",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 更新版本
     */
    private void updateVersion() {
        Map<String,String> params=new HashMap<>();
        String  json="{\"cmd\":\"getUpdata\"}";
        params.put("json",json);
        Log.i("TAG","json="+json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String  result="";
                String  resultNote="";
                // Defaults to 1 when the response has no versionNumber, so any installed version
                // code of 1 or more then counts as up to date.
                int versionNumber=1;
                String updataAddress="";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.has("result") && !jsonObject.isNull("result") ){
                        result = jsonObject.getString("result");
                    }
                    if(jsonObject.has("resultNote") && !jsonObject.isNull("resultNote") ){
                        resultNote = jsonObject.getString("resultNote");
                    }
                    if(jsonObject.has("versionNumber") && !jsonObject.isNull("versionNumber") ){
                        versionNumber = jsonObject.getInt("versionNumber");
                    }
                    if(jsonObject.has("updataAddress") && !jsonObject.isNull("updataAddress") ){
                        updataAddress = jsonObject.getString("updataAddress");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    // On success the server note is shown first, followed by either the up-to-date
                    // toast or the browser.
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                    // Example: installed 3 and server 4 opens the browser; server 3 or lower shows
                    // the up-to-date toast.
                    if (AppUtils.getVersionCode(SettingActivity.this)>=versionNumber){
                        Toast.makeText(context,"已经是最新版本",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + updataAddress));
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
