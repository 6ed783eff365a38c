/*
 * Fills a popup list with the class names from the second-level classify model, one item_pop_area
 * row per entry, with the count and items read live from model.getClassify().
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.model.SecondClassifyModel;

public class SecondClassifyPopAdapter extends BaseAdapter {

    private Context context;
    private SecondClassifyModel model;


    public SecondClassifyPopAdapter(Context context, SecondClassifyModel model) {
        this.context=context;
        this.model=model;
    }

    @Override
    public int getCount() {
        return model.getClassify().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getClassify().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is not reused, so nothing carries
        // over from an earlier row. tvNum keeps whatever text the layout gives it.
        View mView=View.inflate(context, R.layout.item_pop_area,null);
        TextView tvName= (TextView) mView.findViewById(R.id.tv_area_name);
        TextView tvNum= (TextView) mView.findViewById(R.id.tv_area_num);

        tvName.setText(""+model.getClassify().get(position).getClassName());

        return mView;
    }
}
