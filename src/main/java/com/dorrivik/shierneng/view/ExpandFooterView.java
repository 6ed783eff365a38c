/*
 * Footer for the pullrefreshview library that only passes its constructor arguments to
 * BaseFooterView and adds no behaviour.
 */
package com.dorrivik.shierneng.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ybao.pullrefreshview.layout.BaseFooterView;

/**
 * 上拉加载底部，包住可滚动的内容
 */
public class ExpandFooterView extends BaseFooterView {

    public ExpandFooterView(Context context) {
        super(context);
    }

    public ExpandFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
