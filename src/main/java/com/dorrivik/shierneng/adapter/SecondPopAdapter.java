/*
 * Lists second-level category names for the category popup, one row per SecondClassifyBean in the
 * supplied list.
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.model.ClassifyModel;

import java.util.List;

/**
 * 分类弹窗右边的二级分类列表
 */
public class SecondPopAdapter extends BaseAdapter {
    private Context context;
    private List<ClassifyModel.FirstClassifyBean.SecondClassifyBean> beanList;

    public SecondPopAdapter(Context context, List<ClassifyModel.FirstClassifyBean.SecondClassifyBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        // The list is read on every call, so changes to it appear after notifyDataSetChanged. A
        // null list throws here.
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows use the item_pop_area layout and its tv_area_name view, the same row CityPopAdapter
        // uses. A new row is inflated on each call.
        View convertView = View.inflate(context, R.layout.item_pop_area, null);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_area_name);
        tv_name.setText("" + beanList.get(i).getSecondClassName());
        return convertView;
    }
}
