/*
 * Feeds a popup list with area names taken from the content list of one AreaModel. Each row
 * inflates item_pop_area fresh and shows the entry's name; the count and items read straight from
 * model.getContent().
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.model.AreaModel;

public class AreaPopAdapter extends BaseAdapter {
    private Context context;
    private AreaModel model;

    public AreaPopAdapter(Context context, AreaModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        // The count and each item are read live from the model's list, so changes to that list
        // show up on the next redraw.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored, so each call inflates a new row.
        View convertView = View.inflate(context, R.layout.item_pop_area, null);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_area_name);
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_area_num);
        // The empty-string prefix converts the name to text, so a null name is shown as "null".
        tv_name.setText("" + model.getContent().get(i).getName());

        return convertView;
    }
}
