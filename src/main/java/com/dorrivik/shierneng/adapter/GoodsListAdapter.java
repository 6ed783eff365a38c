/*
 * Renders goods rows: a rounded image, the title, sold count and rob time, with a view holder
 * cached on each row through setTag. Two switches change the output. type == 0 caps the list at 2
 * rows, and isCollection == 1 shows the remaining stock and adds ":00" to the rob time instead of
 * hiding the price line.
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
import com.dorrivik.shierneng.model.GoodsBean;
import com.dorrivik.shierneng.utils.GlideRoundTransform;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsBean> beanList;
    /**
     * Shared across calls and reassigned on every getView, so it is valid only for the row
     * currently being bound.
     */
    private ViewHolder holder = null;
    /**
     * 0 limits the row count to 2; any other value, including the default 1, shows the whole list.
     */
    private int type = 1;
    private int isCollection = 0;

    public GoodsListAdapter(Context context, List<GoodsBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    @Override
    public int getCount() {
        int i = beanList.size();
        // For example, 5 goods with type 0 give 2 rows, while 1 item with type 0 gives 1 row. The
        // else branch recomputes the same full size.
        if (type == 0 && i > 2) {
            i = 2;
        } else {
            i = beanList.size();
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
            view = View.inflate(context, R.layout.item_goods_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null or empty image URL falls back to the launcher icon. Otherwise Glide loads the
        // bitmap with a placeholder colour, a centre crop plus GlideRoundTransform, and caches
        // every stage on disk.
        if (beanList.get(i).getGoodsImg() != null && !beanList.get(i).getGoodsImg().equals("")) {
            Glide.with(context).load(beanList.get(i).getGoodsImg()).asBitmap().centerCrop().placeholder(R.color.color_f6)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 10))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ivGoodsImg);
        } else {
            holder.ivGoodsImg.setImageResource(R.mipmap.ic_launcher);
        }

        holder.tvGoodsName.setText("" + beanList.get(i).getGoodsTile());
        // Each branch sets both the text and the time line, so a recycled row never keeps values
        // from the other mode. In the default mode the price text is still written but the view is
        // made INVISIBLE, so it keeps its space.
        if (isCollection == 1) {
            holder.tvRealPrice.setText("剩余：" + beanList.get(i).getStock());
            holder.tvRealPrice.setVisibility(View.VISIBLE);
            // With robTime 10, the collection mode shows "10:00", while the default branch shows
            // "10".
            holder.tvTime.setText("开抢时间：" + beanList.get(i).getRobTime() + ":00");
        } else {
            holder.tvRealPrice.setVisibility(View.INVISIBLE);
            holder.tvRealPrice.setText("门市价：" + beanList.get(i).getGoodsPrice());
            holder.tvTime.setText("开抢时间：" + beanList.get(i).getRobTime());
        }

        holder.tvSalesNumber.setText("已售：" + beanList.get(i).getSalesNumber() + " >>");

        return view;
    }

    protected class ViewHolder {
        private ImageView ivGoodsImg;
        private TextView tvGoodsName, tvSalesNumber, tvRobPrice, tvTime, tvRealPrice;

        public ViewHolder(View view) {
            ivGoodsImg = (ImageView) view.findViewById(R.id.iv_goods_img);
            tvSalesNumber = (TextView) view.findViewById(R.id.tv_salesNumber);
            tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            tvRobPrice = (TextView) view.findViewById(R.id.tv_rob_price);
            tvRealPrice = (TextView) view.findViewById(R.id.tv_real_price);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }

}
