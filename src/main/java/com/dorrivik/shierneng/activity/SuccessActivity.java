/*
 * Shows the result of opening a membership card: the city name, and a success or failure message
 * chosen from the "index" extra. Its one button closes the page. The extras are read in onCreate
 * before the views are filled, and the page keeps no other state.
 */
package com.dorrivik.shierneng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;

/**
 * 开通会员卡结果：index "1" 开通成功，"0" 开通失败
 */
public class SuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCity;
    private TextView tvResult;
    private Button btnComplete;
    private String name = "";
    private String index = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        name = getIntent().getStringExtra("name");
        index = getIntent().getStringExtra("index");
        initTitle("开通会员卡");
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvResult = (TextView) findViewById(R.id.tv_result);
        btnComplete = (Button) findViewById(R.id.btn_complete);
    }

    private void initData() {
        tvCity.setText("" + name);
        // Calling equals on the literal means a missing (null) extra falls into the failure branch
        // instead of throwing. Any value other than "1", for example "0" or "2", shows failure.
        if ("1".equals(index)) {
            tvResult.setText("开通成功");
        } else {
            tvResult.setText("开通失败");
        }
    }

    private void initEvent() {
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete://完成
                // finish only closes this page and returns to whatever Activity lies beneath it in
                // the back stack.
                finish();
                break;
        }
    }
}
