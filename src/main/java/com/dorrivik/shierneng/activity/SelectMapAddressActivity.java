/*
 * Shows a merchant's name and coordinates taken from the launching Intent, and hands navigation to
 * any installed map app through a geo: URI. onCreate reads the extras before initView, initData
 * and initEvent run, so the text views are filled from those values. The navigation button's click
 * builds the URI from the same fields at click time.
 */
package com.dorrivik.shierneng.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;

/**
 * 商家位置：显示商家名和坐标，导航交给手机上的地图应用（geo: 链接）
 */
public class SelectMapAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvName;
    private TextView tvLocation;
    private Button btnNavigation;
    private String lat = "";
    private String lng = "";
    private String name = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_map_address);
        // 这里的 lat/lng 是商家的坐标，盖过 BaseActivity 里用户自己的位置
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        name = getIntent().getStringExtra("name");
        initTitle("商家位置");
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        btnNavigation = (Button) findViewById(R.id.btn_navigation);
    }

    private void initData() {
        tvName.setText("" + name);
        // Shown as lat,lng, the same order the geo: URI below uses.
        tvLocation.setText("坐标：" + lat + "," + lng);
    }

    private void initEvent() {
        btnNavigation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigation://导航
                // With lat 34.3, lng 108.7 and name "A B", the URI is
                // geo:34.3,108.7?q=34.3,108.7(A%20B). The q part asks for a labelled pin. Only the
                // name is encoded, because the coordinates are plain numbers.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(name) + ")"));
                // startActivity throws ActivityNotFoundException when no app handles geo: URIs,
                // and catching it turns that case into a toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "未找到地图应用", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
