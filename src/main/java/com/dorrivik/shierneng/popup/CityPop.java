/*
 * Builds a narrow popup listing cities from a CityModel through CityPopAdapter, forwarding item
 * taps to the caller's listener. It has a fixed width and wraps its height, and a touch reaching
 * the root view dismisses it.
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
import com.dorrivik.shierneng.adapter.CityPopAdapter;
import com.dorrivik.shierneng.model.CityModel;

public class CityPop extends PopupWindow {

    private View view;
    private ListView listView;
    private CityPopAdapter adapter;

    public CityPop(Context context, AdapterView.OnItemClickListener onItemClickListener, CityModel cityModel) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_city, null);

        listView = (ListView) view.findViewById(R.id.list_city);
        adapter = new CityPopAdapter(context, cityModel);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        setContentView(view);
        // Width is in raw pixels, not dp, so the popup takes up a smaller share of denser screens.
        setWidth(220);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AppTheme);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(cd);
        // Returning true consumes the touch after dismissing, so it goes no further through the
        // root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }
}
