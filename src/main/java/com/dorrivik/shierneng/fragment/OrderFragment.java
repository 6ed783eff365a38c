package com.dorrivik.shierneng.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.OrderPagerAdapter;
import com.dorrivik.shierneng.base.BaseFragment;
import com.dorrivik.shierneng.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The order tab hosts one OrderListFragment per order status, switched by tabs.
 */
public class OrderFragment extends BaseFragment {
    private TextView tvTitle;
    private TabLayout tabOrder;
    private CustomViewPager viewOrder;
    /**
     * Titles are matched by position to the pages built in initData, which carry type "0" to "3".
     * Keep both lists the same length and order.
     */
    private String[] tabName = {"全部", "待使用", "待评价", "已过期"};
    private List<Fragment> fragments = new ArrayList<>();
    private OrderPagerAdapter adapter;
    private OrderListFragment orderListFragment;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        initData();
        initEvent();
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tabOrder = view.findViewById(R.id.tab_order);
        viewOrder = view.findViewById(R.id.view_order);
    }

    private void initData() {
        // Each page gets its own instance with a "type" argument that OrderListFragment reads in
        // its initData. After this method the field points only at the last page. A reattached tab
        // runs this again, so the list starts empty; the child manager hands back the kept pages.
        fragments.clear();
        orderListFragment = new OrderListFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("type", "0");
        orderListFragment.setArguments(bundle0);
        fragments.add(orderListFragment);
        orderListFragment = new OrderListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        orderListFragment.setArguments(bundle1);
        fragments.add(orderListFragment);
        orderListFragment = new OrderListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        orderListFragment.setArguments(bundle2);
        fragments.add(orderListFragment);
        orderListFragment = new OrderListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "3");
        orderListFragment.setArguments(bundle3);
        fragments.add(orderListFragment);
        // The pages are nested in this fragment, so its child manager keeps them.
        adapter = new OrderPagerAdapter(getChildFragmentManager(), tabName, fragments);
        viewOrder.setAdapter(adapter);
        // Tab titles come from the adapter, so setupWithViewPager must run after setAdapter.
        tabOrder.setupWithViewPager(viewOrder);
        tabOrder.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme));
    }

    private void initEvent() {
    }

}
