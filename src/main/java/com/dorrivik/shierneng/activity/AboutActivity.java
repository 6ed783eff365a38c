/*
 * Shows the About screen on the inherited text page. It puts the installed app's version name from
 * the package manager into a version label, then passes a getAbout command to the inherited
 * getText.
 */
package com.dorrivik.shierneng.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.shierneng.R;

/**
 * 关于我们：版本号和介绍文字
 */
public class AboutActivity extends TextActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("关于我们");
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("版本号：" + versionName);
            // The label is made visible only after the version name is read, so a failed lookup
            // leaves its visibility as the layout sets it.
            tvVersion.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        getText("{\"cmd\":\"getAbout\"}");
    }
}
