/*
 * ImageView whose height is half the width it is offered, ignoring the height spec and the image's
 * own size.
 */
package com.dorrivik.shierneng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 推广图片：高度为宽度的1/2
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division floors odd widths: a width of 1081 px gives a height of 540.
        setMeasuredDimension(width, width / 2);
    }
}
