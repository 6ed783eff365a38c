/*
 * Builds a full-screen popup that shows a list of ClassifyBean items in a grid through
 * FirstPopAdapter and passes grid item taps to the caller's listener. The grid's columns come from
 * the pop_first_classify layout, and a touch on the root view closes the popup.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.FirstPopAdapter;
import com.dorrivik.shierneng.model.ClassifyBean;

import java.util.List;

public class FirstClassifyPop extends PopupWindow{

    private View view;
    private GridView gridView;
    private FirstPopAdapter adapter;

    public FirstClassifyPop(Context context, AdapterView.OnItemClickListener onItemClickListener, List<ClassifyBean> beanList) {
        // The context serves both the inflater and the adapter; the popup keeps no other reference
        // to it.
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_first_classify, null);

        gridView = (GridView) view.findViewById(R.id.grid_first_classify);
        adapter = new FirstPopAdapter(context, beanList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions covers the screen, so the touch listener below
        // acts as the tap-to-close area around the grid.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AppTheme);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(cd);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }
}
