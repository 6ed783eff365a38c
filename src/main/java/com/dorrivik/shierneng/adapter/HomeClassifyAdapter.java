/*
 * Fills a grid of classify tiles, each showing a round image loaded through PicassoUtils and a
 * name. In type 1 it caps the grid at five cells and turns the fifth into a fixed "all" tile when
 * there are more than five entries. Row views are reused through a tagged view holder.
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

public class HomeClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<ClassifyBean> beanList;
    private ViewHolder holder;
    /**
     * 0 shows every entry. 1 caps the grid at five cells when there are more than five entries.
     */
    private int type = 0;

    public HomeClassifyAdapter(Context context, List<ClassifyBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        int i = beanList.size();
        // With 8 entries and type 1, this gives 5 cells. With exactly 5 entries there is no cap
        // and no "all" tile.
        if (type == 1 && beanList.size() > 5) {
            i = 5;
        }
        return i;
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

        // This condition matches the cap in getCount: position 4 then shows the all_classify image
        // and "全部" text in place of the fifth entry, so entries 4 onward are never drawn. For
        // example, with 8 entries, cells 0 to 3 show entries 0 to 3 and cell 4 is the "all" tile.
        if (type == 1 && beanList.size() > 5 && i == 4) {
            holder.ivTypeImg.setImageResource(R.mipmap.all_classify);
            holder.tvTypeName.setText("全部");
        } else {
            PicassoUtils.showPhoto(context, beanList.get(i).getClassImg(), holder.ivTypeImg);
            holder.tvTypeName.setText("" + beanList.get(i).getClassName());
        }

        return view;
    }

    protected class ViewHolder {
        private CircleImageView ivTypeImg;
        private TextView tvTypeName;

        public ViewHolder(View view) {
            ivTypeImg = (CircleImageView) view.findViewById(R.id.iv_type_img);
            tvTypeName = (TextView) view.findViewById(R.id.tv_type_name);
        }
    }

}
