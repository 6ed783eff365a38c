/*
 * Common base for the app's Activities. onCreate loads login and location values from SPUtils into
 * protected fields and registers the Activity with AppManager, and onDestroy removes it again.
 * Subclasses call initTitle after setContentView so that the title and back views already exist.
 */
package com.dorrivik.shierneng.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.utils.AppManager;
import com.dorrivik.shierneng.utils.SPUtils;

/**
 * 所有Activity的父类。uid为"1"表示未登录，city默认"咸阳"，lat/lng为定位保存的经纬度。
 */
public class BaseActivity extends FragmentActivity {
    protected Context context;
    protected String uid;
    protected String city;
    protected String lat;
    protected String lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        uid = (String) SPUtils.get(this, "uid", "1");
        city = (String) SPUtils.get(this, "city", "咸阳");
        // Coordinates are stored as numbers with 0.0 as the default and then turned into strings,
        // so an unset location reads "0.0".
        lat = String.valueOf(SPUtils.get(this, "lat", 0.0));
        lng = String.valueOf(SPUtils.get(this, "lng", 0.0));
        AppManager.addActivity(this);
    }

    /**
     * 设置标题栏：标题文字，返回键关闭页面
     */
    protected void initTitle(String title) {
        // Each lookup is null-checked, so layouts without a title bar or back icon can still call
        // this.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so AppManager drops this Activity once it is
        // destroyed.
        AppManager.removeActivity(this);
    }
}
