/*
 * Renders recommended business rows: a rounded image, name, distance, type with sales count, and
 * introduction. View holders are cached on each row through setTag, and the image is loaded
 * through Glide.
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.model.BusinessBean;
import com.dorrivik.shierneng.utils.GlideRoundTransform;

import java.util.List;

public class HomeRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<BusinessBean> beanList;
    /**
     * Reassigned on every getView and used only while that row is bound.
     */
    private ViewHolder holder;

    public HomeRecommendAdapter(Context context, List<BusinessBean> beanList) {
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
            view = View.inflate(context, R.layout.item_home_recommend, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null or empty image URL shows the launcher icon instead. Setting an image on both
        // branches keeps a recycled row from showing the previous business's picture.
        if (beanList.get(i).getImage() != null && !beanList.get(i).getImage().equals("")) {
            // Glide loads the image as a bitmap with a placeholder colour, applies CenterCrop and
            // then GlideRoundTransform, and caches every stage on disk.
            Glide.with(context).load(beanList.get(i).getImage()).asBitmap().centerCrop().placeholder(R.color.color_f6)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 10))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ivBusinessImg);
        } else {
            holder.ivBusinessImg.setImageResource(R.mipmap.ic_launcher);
        }


        // The empty-string prefix turns each value into text, so a null field is shown as "null".
        holder.tvName.setText("" + beanList.get(i).getBusinessName());
        holder.tvDistance.setText("" + beanList.get(i).getDistance());
        // Type and sales are combined on one line, separated by two tab characters and the sales
        // label. For example, type "food" with sales 12 gives "food\t\t销量：12".
        holder.tvType.setText(beanList.get(i).getType() + "\t\t销量：" + beanList.get(i).getSalesNumber());
        holder.tvIntroduction.setText("" + beanList.get(i).getIntroduction());
        return view;
    }

    protected class ViewHolder {
        private ImageView ivBusinessImg;
        private TextView tvName, tvDistance, tvType, tvIntroduction;

        public ViewHolder(View view) {
            ivBusinessImg = (ImageView) view.findViewById(R.id.iv_business_img);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvIntroduction = (TextView) view.findViewById(R.id.tv_introduction);
        }
    }
}
