/*
 * ImageView whose height is a third of the width it is offered, ignoring the height spec and the
 * image's own size.
 */
package com.dorrivik.shierneng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 推广图片：高度为宽度的1/3
 */
public class MyImageView2 extends ImageView {

    public MyImageView2(Context context) {
        super(context);
    }

    public MyImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division floors the result: a width of 1000 px gives a height of 333, and 1080
        // gives 360.
        setMeasuredDimension(width, width / 3);
    }
}
