/*
 * Confirms a placed order, showing the name, order number and time passed in the intent extras.
 * "View order" opens OrderDetailActivity with those values, plus goodsName, goodsImg and a fixed
 * state. "Done" passes PlaceOrderActivity.class to AppManager.finishActivity and then closes this
 * screen.
 */
package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.utils.AppManager;

/**
 * 描述：下单成功
 */
public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvName;
    private TextView tvOrderNum;
    private TextView tvTime;
    private Button btnGoOrder;
    private Button btnComplete;

    /**
     * Filled only in initData from intent extras; goodsName and goodsImg are not shown here and
     * are only forwarded to the order detail.
     */
    private String name = "";
    private String id = "";
    private String time = "";
    private String goodsName = "";
    private String goodsImg = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        initTitle("下单成功");
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        tvName = findViewById(R.id.tv_name);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvTime = findViewById(R.id.tv_time);
        btnGoOrder = findViewById(R.id.btn_go_order);
        btnComplete = findViewById(R.id.btn_complete);
    }

    private void initData(){
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        goodsName =getIntent().getStringExtra("goodsName");
        goodsImg = getIntent().getStringExtra("goodsImg");
        tvName.setText(""+name);
        tvOrderNum.setText(""+id);
        tvTime.setText(""+time);
    }

    private void initEvent(){
        btnComplete.setOnClickListener(this);
        btnGoOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_go_order://查看订单
                // Each value is prefixed with "" so the extras are Strings. state is always "1",
                // which OrderDetailActivity shows as 待销费.
                Intent intent = new Intent(context,OrderDetailActivity.class);
                intent.putExtra("id",""+id);
                intent.putExtra("goodsImg",""+goodsImg);
                intent.putExtra("orderTime",""+time);
                intent.putExtra("state","1");
                intent.putExtra("goodsName",""+goodsName);
                startActivity(intent);
                break;
            case R.id.btn_complete://完成
                // PlaceOrderActivity is finished as well as this screen.
                AppManager.finishActivity(PlaceOrderActivity.class);
                finish();
                break;
        }
    }
}
