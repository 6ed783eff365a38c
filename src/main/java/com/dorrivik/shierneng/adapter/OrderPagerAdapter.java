/*
 * Pairs each order-page Fragment with the tab title at the same index.
 */
package com.dorrivik.shierneng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单页的分页，标题与页面按位置对应
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {
    private String[] tabName;
    private List<Fragment> fragments;

    public OrderPagerAdapter(FragmentManager fm, String[] tabName, List<Fragment> fragments) {
        super(fm);
        this.tabName = tabName;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so tabName needs at least as many entries.
        // Otherwise getPageTitle throws ArrayIndexOutOfBoundsException for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabName[position];
    }
}
