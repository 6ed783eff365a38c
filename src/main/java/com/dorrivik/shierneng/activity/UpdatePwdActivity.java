/*
 * Runs the change-password screen: it reads three password fields, checks them in a fixed order,
 * and stops at the first failure with a toast. When every check passes, it hashes the old and new
 * passwords with Md5Util.md5Encode and sends them as an updatePassword command through MyOkhttp.
 * The server reply decides whether the screen closes. The fields context and uid come from
 * BaseActivity.
 */
package com.dorrivik.shierneng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.utils.Md5Util;
import com.dorrivik.shierneng.utils.MyOkhttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 修改密码
 *
 * */

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The first field holds the current password, and the other two hold the new password and its
     * confirmation; these must match exactly after trimming.
     */
    private EditText etOldPwd, etNewPwd, etNewPwd2;
    private Button btnSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        initTitle("修改密码");
        // initView must run before initEvent, because initEvent registers the listener on
        // btnSubmit, which is null until initView looks it up.
        initView();
        initEvent();
    }

    private void initView() {
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etNewPwd2 = (EditText) findViewById(R.id.et_new_pwd2);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    private void initData(String oldPwd, String newPwd) {
    }

    private void initEvent() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit://提交
                // Trimming happens before every check, so both the emptiness and length tests
                // count only the inner characters. For example, "  abc12  " becomes "abc12", which
                // has 5 characters and is rejected by the six-character minimum.
                String oldPwd = etOldPwd.getText().toString().trim();
                String newPwd = etNewPwd.getText().toString().trim();
                String newPwd2 = etNewPwd2.getText().toString().trim();
                // Checks run top to bottom and each one returns early: old password empty, old
                // password too short, new password empty, new password too short, confirmation
                // empty, then confirmation not equal to the new password.
                if (TextUtils.isEmpty(oldPwd)) {
                    Toast.makeText(context, "原密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (oldPwd.length() < 6) {
                    Toast.makeText(context, "密码至少六位", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(newPwd)) {
                    Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (newPwd.length() < 6) {
                    Toast.makeText(context, "密码至少六位", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(newPwd2)) {
                    Toast.makeText(context, "请确认新密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!newPwd.equals(newPwd2)) {
                    Toast.makeText(context, "两次新密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Only the hashed values leave this method. If hashing throws, the stack trace
                    // is printed and no request is sent.
                    try {
                        submit(Md5Util.md5Encode(oldPwd), Md5Util.md5Encode(newPwd));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * Sends the update request and handles the reply inside the callback. The screen closes only
     * when the server's result field is "0".
     */
    private void submit(String oldPwd, String newPwd) {
        Map<String, String> params = new HashMap<>();
        // The command is built by string concatenation and sent as a single form value under the
        // key "json".
        String json = "{\"cmd\":\"updatePassword\",\"uid\":\"" + uid + "\"," +
                "\"oldPassword\":\"" + oldPwd + "\",\"newPassword\":\"" + newPwd + "\"}";
        params.put("json", json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                // Both values start empty, so a missing key, a null key or a JSONException leaves
                // code as "" and the reply counts as a failure.
                String code = "";
                String msg = "";
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.has("result") && !object.isNull("result")) {
                        code = object.getString("result");
                    }
                    if (object.has("resultNote") && !object.isNull("resultNote")) {
                        msg = object.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both branches show the server's resultNote, which may be an empty string. Only
                // result "0" also finishes the activity.
                if (code.equals("0")) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
