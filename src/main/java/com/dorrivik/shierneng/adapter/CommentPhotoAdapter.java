/*
 * Supplies one cropped ImageView per image in a comment's image list and loads each image through
 * PicassoUtils.
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrivik.shierneng.model.CommentBean;
import com.dorrivik.shierneng.utils.PicassoUtils;

import java.util.List;

/**
 * 评论里的图片网格
 */
public class CommentPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<CommentBean.ImageListBean> beanList;

    public CommentPhotoAdapter(Context context, List<CommentBean.ImageListBean> beanList) {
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
        ImageView imageView;
        // A new ImageView is built only when no recycled view is passed in. Otherwise the old view
        // is reused and just receives a new image.
        if (view == null) {
            imageView = new ImageView(context);
            // Converts 80 dp to pixels: on a density-2.0 screen, 80 * 2.0 gives 160 px, and the
            // cast drops any fraction.
            int height = (int) (80 * context.getResources().getDisplayMetrics().density);
            // AbsListView.LayoutParams is used because the view goes straight into the list-type
            // parent, with full width and the fixed height.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) view;
        }
        PicassoUtils.showPhoto(context, beanList.get(i).getImage(), imageView);
        return imageView;
    }
}
