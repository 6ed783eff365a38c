/*
 * Lists first-level classify names in a popup and highlights one row. index marks the selected
 * position: that row uses the theme colour and all other rows use tv_102. Rows come from
 * model.getFirstClassify().
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.model.ClassifyModel;

public class ClassifyPopAdapter extends BaseAdapter {
    private Context context;
    private ClassifyModel model;
    /**
     * The position drawn in the theme colour. It starts at 0, so the first row is highlighted
     * until setIndex is called.
     */
    private int index = 0;

    public ClassifyPopAdapter(Context context, ClassifyModel model) {
        this.context = context;
        this.model = model;
    }

    /**
     * Only stores the position. The highlight changes when the rows are next drawn, for example
     * after notifyDataSetChanged.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return model.getFirstClassify().size();
    }

    @Override
    public Object getItem(int i) {
        return model.getFirstClassify().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = View.inflate(context, R.layout.item_pop_classify, null);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText("" + model.getFirstClassify().get(i).getFirstClassName());
        // The colour is set on both branches, so a row never keeps a colour from an earlier state.
        if (index == i) {
            tv_name.setTextColor(context.getResources().getColor(R.color.theme));
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.tv_102));
        }
        return convertView;
    }
}
