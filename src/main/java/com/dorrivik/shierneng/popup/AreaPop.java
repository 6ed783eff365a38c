/*
 * Builds a dropdown popup that lists the areas in an AreaModel through AreaPopAdapter and hands
 * item taps to the caller's listener. The popup spans the full width, wraps its height and closes
 * on any touch that reaches its root view.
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
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.AreaPopAdapter;
import com.dorrivik.shierneng.model.AreaModel;

public class AreaPop extends PopupWindow{

    private View view;
    private ListView listView;
    private AreaPopAdapter adapter;

    public AreaPop(Context context, AdapterView.OnItemClickListener onItemClickListener, AreaModel areaModel) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout root's size params, so the popup's own
        // width and height set below decide its size.
        view = inflater.inflate(R.layout.pop_area, null);

        listView = (ListView) view.findViewById(R.id.list_area);

        adapter = new AreaPopAdapter(context, areaModel);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AppTheme);
        // A non-null background, here transparent, lets a focusable PopupWindow close on outside
        // touches and back presses on older Android releases.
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
