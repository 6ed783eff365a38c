/*
 * Binds each entry of the message model's content list to a recycled row inflated from
 * item_message, filling the name, content and time texts from the entry's type, message content
 * and date. Both getItemCount and onBindViewHolder read model.getContent() on every call, so the
 * list is read live and its size must match what the RecyclerView was last told.
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.model.MessageModel;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private Context context;
    private MessageModel model;

    public MessageAdapter(Context context, MessageModel model) {
        this.context=context;
        this.model=model;
    }

    @Override
    public MessageAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView  = View.inflate(context, R.layout.item_message,null);
        MessageViewHolder messageViewHolder = new MessageViewHolder(itemView);
        return messageViewHolder;
    }

    @Override
    public void onBindViewHolder(MessageAdapter.MessageViewHolder holder, int position) {
        // Prefixing with "" turns any value into text, and a null value shows as the word "null"
        // instead of being passed to setText.
        holder.tvName.setText(""+model.getContent().get(position).getType());
        holder.tvContent.setText(""+model.getContent().get(position).getMessageContent());
        holder.tvTime.setText(""+model.getContent().get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return model.getContent().size();
    }

    /**
     * The row's views are looked up once when the holder is created, so each later bind only sets
     * text.
     */
    protected class MessageViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivMessage;
        private TextView tvTime;
        private TextView tvName;
        private TextView tvContent;
        public MessageViewHolder(View itemView) {
            super(itemView);
            ivMessage=(ImageView)itemView.findViewById(R.id.iv_message);
            tvTime=(TextView)itemView.findViewById(R.id.tv_time);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            tvContent=(TextView)itemView.findViewById(R.id.tv_content);
        }
    }
}
