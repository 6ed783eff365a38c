/*
 * Loads the same SPUtils values as BaseActivity into protected fields when the Fragment is
 * created. Unlike BaseActivity, it does not register with AppManager.
 */
package com.dorrivik.shierneng.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dorrivik.shierneng.utils.SPUtils;

/**
 * 所有Fragment的父类，字段含义同BaseActivity
 */
public class BaseFragment extends Fragment {
    protected Context context;
    protected String uid;
    protected String city;
    protected String lat;
    protected String lng;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are read once here, so later changes to the stored city or location are not
        // seen until the Fragment is created again.
        context = getActivity();
        uid = (String) SPUtils.get(context, "uid", "1");
        city = (String) SPUtils.get(context, "city", "咸阳");
        lat = String.valueOf(SPUtils.get(context, "lat", 0.0));
        lng = String.valueOf(SPUtils.get(context, "lng", 0.0));
    }
}
