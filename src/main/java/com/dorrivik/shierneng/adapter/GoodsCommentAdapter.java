/*
 * Binds product comments into a RecyclerView: the user's avatar, name, date and text, plus a grid
 * of the comment's photos. Each bound row gets its own CommentPhotoAdapter built from that
 * comment's image list. Tapping a photo opens EnlargeActivity with every image URL of that comment
 * and the tapped grid position.
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.activity.EnlargeActivity;
import com.dorrivik.shierneng.model.CommentBean;
import com.dorrivik.shierneng.utils.PicassoUtils;
import com.dorrivik.shierneng.view.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends RecyclerView.Adapter<GoodsCommentAdapter.ViewHolder> {
    private Context context;
    private List<CommentBean> beanList;
    /**
     * Reassigned on every bind, so this field holds the photo adapter of the most recently bound
     * row.
     */
    private CommentPhotoAdapter adapter;

    public GoodsCommentAdapter(Context context, List<CommentBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item's root layout params are not applied from the
        // RecyclerView.
        View convertView = View.inflate(context, R.layout.item_goods_comment, null);
        ViewHolder holder = new GoodsCommentAdapter.ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        PicassoUtils.showPhoto(context, beanList.get(position).getUserIcon(), holder.ivHeader);
        holder.tvContent.setText("" + beanList.get(position).getContent());
        holder.tvDate.setText("" + beanList.get(position).getDate());
        holder.tvName.setText("" + beanList.get(position).getUserName());

        adapter = new CommentPhotoAdapter(context, beanList.get(position).getImageList());
        holder.gridComment.setAdapter(adapter);

        // The listener captures position and is replaced on each bind, so a recycled holder always
        // opens the images of the comment it currently shows.
        holder.gridComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rebuilt on each tap from getImageList(). For a comment with 3 images where the
                // second is tapped, the extras are 3 URLs and "index" = 1.
                ArrayList<String> imgUrl = new ArrayList<>();
                imgUrl.clear();
                for (int j = 0; j < beanList.get(position).getImageList().size(); j++) {
                    imgUrl.add(beanList.get(position).getImageList().get(j).getImage());
                }
                Intent intent = new Intent(context, EnlargeActivity.class);
                intent.putStringArrayListExtra("imgUrl", imgUrl);
                intent.putExtra("index", i);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivHeader;
        private TextView tvDate, tvName, tvContent;
        private MyGridView gridComment;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHeader = (CircleImageView) itemView.findViewById(R.id.iv_header);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            gridComment = (MyGridView) itemView.findViewById(R.id.grid_comment);
            // Focus is turned off on the grid so it does not take focus inside the row.
            gridComment.setFocusable(false);
        }
    }
}
