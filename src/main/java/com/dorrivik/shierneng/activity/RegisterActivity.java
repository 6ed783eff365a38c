/*
 * Drives a phone-number registration screen. The code button first asks the app's server whether
 * the number is already registered. If it is free, a code is generated locally, sent by SMS
 * through a separate HTTP post, and a timer is started on the button. The submit button checks the
 * form against that locally held code and the number that was confirmed, then posts the number
 * with an MD5 hash of the password and closes the screen on success. The fields phoneEnd and code
 * carry state from the confirm step to the submit step, so submission can only pass after a
 * confirm request has set them in the same activity instance.
 */
package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.UrlModel;
import com.dorrivik.shierneng.model.VerificationCodemodel;
import com.dorrivik.shierneng.utils.Md5Util;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.utils.TimerUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/** 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    private EditText etPhone,etYzm,etPwd,etPwd2;
    private TextView tvYzm,tvAgree,tvGoLogin;
    private ImageView ivAgree;
    private Button btnSubmit;
    private LinearLayout linAgree;
    /**
     * Number last sent to confirmPhone. It is set as soon as the request starts, before any reply,
     * and submit refuses any phone field that differs from it.
     */
    private String phoneEnd = "";
    /**
     * Code from TimerUtil.getNum(), set only when the server reports the number as unregistered.
     * It stays empty until then; submit rejects an empty entry before comparing, so the empty
     * initial value never matches.
     */
    private String code = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitle("注册");
        initView();
        initEvent();
    }

    private void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etYzm = (EditText) findViewById(R.id.et_yzm);
        tvYzm = (TextView) findViewById(R.id.tv_yzm);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwd2 = (EditText) findViewById(R.id.et_pwd2);
        linAgree = (LinearLayout) findViewById(R.id.lin_agree);
        ivAgree = (ImageView) findViewById(R.id.iv_agree);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvGoLogin = (TextView) findViewById(R.id.tv_goLogin);
    }
    /**
     * 确认手机号
     */
    private void initData(final String phone) {
        phoneEnd = phone;
        Map<String,String> params = new HashMap<>();
        // JSONObject.quote escapes the phone and wraps it in quotes, so quotes or backslashes
        // typed into the field cannot break the JSON, giving "phoneNum":"<digits>".
        String json = "{\"cmd\":\"confirmPhone\",\"phoneNum\":" + JSONObject.quote(phone) + "}";
        params.put("json",json);
        Log.i("TAG","json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                // Defaults to "1", so a reply without an existence field is treated as already
                // registered and no SMS is sent.
                String existence = "1";
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("result") && !(object.isNull("result"))) {
                        result = object.getString("result");
                    }
                    if (object.has("resultNote") && !(object.isNull("resultNote"))) {
                        resultNote = object.getString("resultNote");
                    }
                    if (object.has("existence") && !(object.isNull("existence"))) {
                        existence = object.getString("existence");    // 存在 0:不存在   1:存在
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A result of "0" means the request succeeded; only then does existence decide
                // between sending a code and warning that the number is taken.
                if (result.equals("0")) {
                    if (existence.equals("0")) {
                        // The code is made on the device and kept in the field, because the submit
                        // check compares the typed code with this value rather than asking the
                        // server.
                        code = TimerUtil.getNum();
                        sendMessage(phone, code);
                    } else {
                        Toast.makeText(context, "手机号已注册", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void initEvent() {
        tvYzm.setOnClickListener(this);
        linAgree.setOnClickListener(this);
        ivAgree.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvGoLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_yzm:
                // Trimmed input is checked only for emptiness and a minimum of 11 characters;
                // longer strings or non-digits pass through to the server.
                String phoneYz = etPhone.getText().toString().trim();
                if(TextUtils.isEmpty(phoneYz)){
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }else if(phoneYz.length()<11){
                    Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }else{
                    initData(phoneYz);
                }

                break;
            case R.id.iv_agree:
                Intent intent2 = new Intent(context,AgreementActivity.class);
                intent2.putExtra("type",1);
                startActivity(intent2);
                break;
            case R.id.tv_agree:
                Intent intent = new Intent(context,AgreementActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.btn_submit:
                String phone = etPhone.getText().toString().trim();
                String yzm = etYzm.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String pwd2 = etPwd2.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }else if(phone.length()<11){
                    Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(yzm)){
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                }else if(!code.equals(yzm)){
                    Toast.makeText(context, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(pwd)){
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                }else if(pwd.length()<6){
                    Toast.makeText(context, "密码至少六位", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(pwd2)){
                    Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
                }else if(!pwd.equals(pwd2)){
                    Toast.makeText(context, "两次密码不一致", Toast.LENGTH_SHORT).show();
                }else if(!phone.equals(phoneEnd)){
                    Toast.makeText(context, "非原手机号，请正确操作", Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        // Only the MD5 hash of the trimmed password is sent. If hashing throws,
                        // the exception is printed and no request is made.
                        submit(phone,Md5Util.md5Encode(pwd));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.tv_goLogin:
                // The login screen is reached by closing this activity, so it is expected to sit
                // underneath on the back stack.
                finish();
                break;

        }

    }

    /**
     * 设置密码提交
     */
    private void submit(String phone, String pwd) {
        Map<String,String> params = new HashMap<>();
        // Builds the userRegister request the same way as confirmPhone, quoting both values so the
        // JSON stays valid.
        String json = "{\"cmd\":\"userRegister\",\"phoneNum\":" + JSONObject.quote(phone) + ",\"password\":" + JSONObject.quote(pwd) + "}";
        params.put("json",json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("result") && !(object.isNull("result"))) {
                        result = object.getString("result");
                    }
                    if (object.has("resultNote") && !(object.isNull("resultNote"))) {
                        resultNote = object.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both branches toast the server's note; only a "0" result also closes the screen,
                // leaving the form filled for another try otherwise.
                if (result.equals("0")) {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 发送短信
     */
    private void sendMessage(String phone,String number) {
        Map<String, String> params = new HashMap<>();
        try {
            // The template value "#code#=<number>" is URL-encoded as UTF-8 before being added as a
            // form parameter.
            params.put("tpl_value", URLEncoder.encode("#code#=" + number, "utf-8"));
            params.put("dtype", "json");
            params.put("tpl_id", "56437");
            params.put("key", "YOUR_API_KEY");
            params.put("mobile", phone);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This request goes directly to UrlModel.JUHE_SEND_URL through OkHttpUtils rather than
        // through MyOkhttp, so its reply has its own format.
        OkHttpUtils.post()
                .params(params)
                .url(UrlModel.JUHE_SEND_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG","e=" + e.getMessage());
                        Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("TAG","response" + response);
                        Gson gson = new Gson();
                        // The response body is parsed with Gson into VerificationCodemodel, whose
                        // reason field decides the outcome.
                        VerificationCodemodel vCodeModel = gson.fromJson(response,VerificationCodemodel.class);
                        // Success is recognised only when reason exactly equals "操作成功". Any other
                        // reply, like a transport error, shows the failure toast.
                        if ("操作成功".equals(vCodeModel.reason)) {
                            Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                            // TimerUtil is given tvYzm, and timers() starts only after a
                            // successful send, so a failed send leaves the button as it was.
                            TimerUtil timerUtil = new TimerUtil(tvYzm);
                            timerUtil.timers();

                        } else {
                            Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
