/*
 * Header for the pullrefreshview library that only passes its constructor arguments to
 * BaseHeaderView and adds no behaviour.
 */
package com.dorrivik.shierneng.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ybao.pullrefreshview.layout.BaseHeaderView;

/**
 * 下拉刷新头部，包住可滚动的内容
 */
public class ExpandHeaderView extends BaseHeaderView {

    public ExpandHeaderView(Context context) {
        super(context);
    }

    public ExpandHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
