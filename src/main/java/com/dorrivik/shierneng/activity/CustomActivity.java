package com.dorrivik.shierneng.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;

/**
 * 客服：显示客服电话，可直接拨打
 */
public class CustomActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPhone;
    private Button btnCall;
    private String phone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        // A missing extra leaves phone null, and the label and tel: URI would then contain the
        // text "null".
        phone = getIntent().getStringExtra("phone");
        initTitle("联系客服");
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnCall = (Button) findViewById(R.id.btn_call);
    }

    private void initData() {
        tvPhone.setText("客服电话：" + phone);
    }

    private void initEvent() {
        btnCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call://拨号
                // The permission is checked on every tap because the user can revoke it in
                // settings at any time.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 判断是不是第一次申请这个权限，Deny过一次后，会返回true
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        // shouldShowRequestPermissionRationale is true here, so instead of asking
                        // again the page points the user to the settings screen with a toast.
                        Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show();
                        // 跳转到系统设置权限页面
                        Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI with this app's own package name makes the settings
                        // screen open this app's detail page.
                        Uri packageURI = Uri.fromParts("package", getPackageName(), null);
                        intent2.setData(packageURI);
                        startActivity(intent2);
                    } else {
                        // 申请拨打电话权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                } else {
                    // 已经拥有权限
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                break;
        }
    }
}
