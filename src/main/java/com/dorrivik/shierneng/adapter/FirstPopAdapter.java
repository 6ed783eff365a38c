/*
 * Fills the grid of the all-categories popup: each ClassifyBean becomes a cell with a round image
 * and the category name. getView inflates item_home_classify only when no recycled cell is passed
 * in. It keeps the looked-up child views in a ViewHolder stored as the view's tag, so later calls
 * skip findViewById.
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.model.ClassifyBean;
import com.dorrivik.shierneng.utils.PicassoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * "全部"弹窗里的分类网格
 */
public class FirstPopAdapter extends BaseAdapter {
    private Context context;
    private List<ClassifyBean> beanList;
    /**
     * A shared field rather than a local, holding only the holder for the cell currently being
     * bound in getView.
     */
    private ViewHolder holder;

    public FirstPopAdapter(Context context, List<ClassifyBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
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
        if (view == null) {
            view = View.inflate(context, R.layout.item_home_classify, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PicassoUtils.showPhoto(context, beanList.get(i).getClassImg(), holder.ivTypeImg);
        // Concatenating with "" makes a null class name show as the text "null" instead of passing
        // null to setText.
        holder.tvTypeName.setText("" + beanList.get(i).getClassName());

        return view;
    }

    /**
     * Looks up the image and name views once per inflated cell.
     */
    protected class ViewHolder {
        private CircleImageView ivTypeImg;
        private TextView tvTypeName;

        public ViewHolder(View view) {
            ivTypeImg = (CircleImageView) view.findViewById(R.id.iv_type_img);
            tvTypeName = (TextView) view.findViewById(R.id.tv_type_name);
        }
    }
}
