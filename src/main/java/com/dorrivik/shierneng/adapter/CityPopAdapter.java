/*
 * Feeds the city names of a CityModel into a list, one row per entry in its content list.
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.model.CityModel;

/**
 * 开通会员时的城市列表
 */
public class CityPopAdapter extends BaseAdapter {
    private Context context;
    private CityModel model;

    public CityPopAdapter(Context context, CityModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        // Count, items and rows all read model.getContent(), so that list must be non-null by the
        // time the adapter is attached.
        return model.getContent().size();
    }

    @Override
    public Object getItem(int i) {
        return model.getContent().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new item_pop_area row and does not use the passed-in view.
        // SecondPopAdapter uses the same layout.
        View convertView = View.inflate(context, R.layout.item_pop_area, null);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_area_name);
        tv_name.setText("" + model.getContent().get(i).getName());
        return convertView;
    }
}
