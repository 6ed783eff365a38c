/*
 * Shows each order in the model's order list as a ListView row with a status label and colour, a
 * thumbnail, the order time and name, and a button for writing a review. getView reuses
 * convertView together with the ViewHolder stored in its tag, then maps the order's type code to a
 * status. Only type "2" shows the review button, which opens EvaluateActivity with the order
 * number passed as the "id" extra.
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.activity.EvaluateActivity;
import com.dorrivik.shierneng.model.OrderModel;
import com.dorrivik.shierneng.utils.GlideRoundTransform;

public class OrderListAdapter extends BaseAdapter{

    private Context context;
    private OrderModel model;
    /**
     * Holds "0" until setType replaces it.
     */
    private String type="0";

    public OrderListAdapter(Context context, OrderModel model) {
        this.context=context;
        this.model=model;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return model.getOrderList().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getOrderList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared by all getView calls and reassigned at the start of each, so between calls it refers
     * only to the row bound last.
     */
    private ViewHolder holder=null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated only here and always get a ViewHolder tag, so the cast in the else
        // branch holds for every recycled view.
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_order_list,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // Type codes map as follows: "4" is completed, "1" is waiting to be used, "2" is awaiting
        // a review and "3" is expired. For any other code the label, colour and button visibility
        // are left as the recycled row last showed them.
        if (model.getOrderList().get(position).getType().equals("4")){
            holder.tvState.setText("已完成");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.order_complete));
            holder.tvGoEvaluate.setVisibility(View.GONE);
        }else if (model.getOrderList().get(position).getType().equals("1")){
            holder.tvState.setText("待使用");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.order_use));
            holder.tvGoEvaluate.setVisibility(View.GONE);
        }else if (model.getOrderList().get(position).getType().equals("2")){
            holder.tvState.setText("待评价");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.order_evaluate));
            holder.tvGoEvaluate.setVisibility(View.VISIBLE);
        }else if (model.getOrderList().get(position).getType().equals("3")){
            holder.tvState.setText("已过期");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.order_overdue));
            holder.tvGoEvaluate.setVisibility(View.GONE);
        }

        // An image is loaded only for a non-null, non-empty URL. While it loads, color_f6 is
        // shown, and it is centre-cropped and then passed through GlideRoundTransform with 10.
        // DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
        // Otherwise the launcher icon is set, so a recycled row never keeps a previous order's
        // picture.
        if (model.getOrderList().get(position).getImage()!=null&&!model.getOrderList().get(position).getImage().equals("")) {
            Glide.with(context).load(model.getOrderList().get(position).getImage()).asBitmap().centerCrop().placeholder(R.color.color_f6).transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivOrder);
        }else{
            holder.ivOrder.setImageResource(R.mipmap.ic_launcher);
        }
        holder.tvOrderTime.setText("下单时间："+model.getOrderList().get(position).getOrderTime());
        holder.tvOrderName.setText(""+model.getOrderList().get(position).getName());

        // The listener is replaced on every bind so that it captures this call's position. On a
        // recycled row, a click therefore opens the review screen for the order now shown, with
        // its order number turned into a string.
        holder.tvGoEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,EvaluateActivity.class);
                intent.putExtra("id",""+model.getOrderList().get(position).getOrderNum());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    protected class ViewHolder{
        private ImageView ivOrder;
        private TextView tvState;
        private TextView tvOrderName;
        private TextView tvOrderTime;
        private TextView tvOrderPrice;
        private TextView tvGoEvaluate;
        public ViewHolder(View convertView) {
            ivOrder=(ImageView)convertView.findViewById(R.id.iv_order);
            tvState=(TextView)convertView.findViewById(R.id.tv_state);
            tvOrderName=(TextView)convertView.findViewById(R.id.tv_order_name);
            tvOrderTime=(TextView)convertView.findViewById(R.id.tv_order_time);
            tvOrderPrice=(TextView)convertView.findViewById(R.id.tv_order_price);
            tvGoEvaluate=(TextView)convertView.findViewById(R.id.tv_go_evaluate);
        }
    }
}
