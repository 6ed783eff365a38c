package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.utils.Md5Util;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone, etPwd;
    private Button btnLogin;
    private TextView tvRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle("登录");
        initView();
        initEvent();
    }

    private void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvRegister = (TextView) findViewById(R.id.tv_register);
    }

    private void initEvent() {
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (phone.length() < 11) {
                    Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // An exception from hashing is only logged, so no request is sent and the user
                    // sees no message.
                    try {
                        login(phone, Md5Util.md5Encode(pwd));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_register:
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 登录请求
     */
    private void login(String phone, String pwd) {
        Map<String, String> params = new HashMap<>();
        // Both values are escaped with JSONObject.quote; the password field carries the MD5 hash,
        // not the typed text.
        String json = "{\"cmd\":\"login\",\"phoneNum\":" + JSONObject.quote(phone) + ",\"password\":" + JSONObject.quote(pwd) + "}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                // This local uid shadows the inherited uid field and holds only the value from
                // this reply.
                String uid = "";
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("result") && !(object.isNull("result"))) {
                        result = object.getString("result");
                    }
                    if (object.has("resultNote") && !(object.isNull("resultNote"))) {
                        resultNote = object.getString("resultNote");
                    }
                    // A success reply without a uid field saves an empty string as the uid.
                    if (object.has("uid") && !(object.isNull("uid"))) {
                        uid = object.getString("uid");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    // The uid is stored before MainActivity starts, so the pages it builds read
                    // the new value.
                    SPUtils.put(context, "uid", uid);
                    Intent intent = new Intent(context, MainActivity.class);
                    // 首页已在栈中时重建它，各页重新读取 uid
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // finish removes the login page so Back from the main page does not return to
                    // it.
                    finish();
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
