/*
 * Builds a full-screen popup with two tappable text options, sales and distance, both wired to one
 * caller-supplied click listener; a touch on the root view dismisses it.
 */
package com.dorrivik.shierneng.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivik.shierneng.R;

public class SmartPop extends PopupWindow{

    private View view;

    public SmartPop(Context context, View.OnClickListener onClickListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_smart, null);

        TextView tvSales = (TextView) view.findViewById(R.id.tv_sales);
        TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        // Both views share the listener, so it must tell them apart by the clicked view's id,
        // R.id.tv_sales or R.id.tv_distance.
        tvSales.setOnClickListener(onClickListener);
        tvDistance.setOnClickListener(onClickListener);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AppTheme);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(cd);
        // Clicking an option does not dismiss the popup here; the caller's listener must do that
        // if the popup should close.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }
}
