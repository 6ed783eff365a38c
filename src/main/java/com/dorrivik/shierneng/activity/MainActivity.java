package com.dorrivik.shierneng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.fragment.HomeFragment;
import com.dorrivik.shierneng.fragment.MyFragment;
import com.dorrivik.shierneng.fragment.NearFragment;
import com.dorrivik.shierneng.fragment.OrderFragment;

/**
 * 主页：底部四个标签切换首页、附近、订单、我的。每个页面第一次选中时添加，之后只显示/隐藏。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rgMain;
    private RadioButton rbHome, rbNear, rbOrder, rbMy;
    private HomeFragment homeFragment;
    private NearFragment nearFragment;
    private OrderFragment orderFragment;
    private MyFragment myFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rgMain = (RadioGroup) findViewById(R.id.rg_main);
        rbHome = (RadioButton) findViewById(R.id.rb_home);
        rbNear = (RadioButton) findViewById(R.id.rb_near);
        rbOrder = (RadioButton) findViewById(R.id.rb_order);
        rbMy = (RadioButton) findViewById(R.id.rb_my);
    }

    private void initData() {
        // The handler is called by hand because no change event has fired yet; this builds the
        // home page and colours the tabs but does not change which button is checked.
        onCheckedChanged(rgMain, R.id.rb_home);
    }

    private void initEvent() {
        rgMain.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The hides, the add or show and the commit all belong to one transaction, so a tab switch
        // appears in a single step.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments not yet created are null and skipped; hiding every existing one first leaves
        // only the chosen fragment visible.
        if (homeFragment != null) transaction.hide(homeFragment);
        if (nearFragment != null) transaction.hide(nearFragment);
        if (orderFragment != null) transaction.hide(orderFragment);
        if (myFragment != null) transaction.hide(myFragment);
        // An id that matches none of the four tabs hides every fragment and shows none.
        switch (checkedId) {
            case R.id.rb_home://首页
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_main, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case R.id.rb_near://附近
                if (nearFragment == null) {
                    nearFragment = new NearFragment();
                    transaction.add(R.id.fl_main, nearFragment);
                } else {
                    transaction.show(nearFragment);
                }
                break;
            case R.id.rb_order://订单
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    transaction.add(R.id.fl_main, orderFragment);
                } else {
                    transaction.show(orderFragment);
                }
                break;
            case R.id.rb_my://我的
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.fl_main, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                break;
        }
        transaction.commit();
        // All four labels are recoloured on every change; for example, choosing rb_order makes
        // rbOrder theme-coloured and the other three tv_102.
        rbHome.setTextColor(getResources().getColor(checkedId == R.id.rb_home ? R.color.theme : R.color.tv_102));
        rbNear.setTextColor(getResources().getColor(checkedId == R.id.rb_near ? R.color.theme : R.color.tv_102));
        rbOrder.setTextColor(getResources().getColor(checkedId == R.id.rb_order ? R.color.theme : R.color.tv_102));
        rbMy.setTextColor(getResources().getColor(checkedId == R.id.rb_my ? R.color.theme : R.color.tv_102));
    }
}
