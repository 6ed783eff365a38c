/*
 * Shows a remote image through Picasso, or the launcher icon with no request at all when the URL
 * is null or empty.
 */
package com.dorrivik.shierneng.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dorrivik.shierneng.R;
import com.squareup.picasso.Picasso;

public class PicassoUtils {

    /**
     * 加载网络图片，地址为空时显示默认图
     */
    public static void showPhoto(Context context, String url, ImageView imageView) {
        if (url == null || url.equals("")) {
            imageView.setImageResource(R.mipmap.ic_launcher);
        } else {
            // The color resource fills the view while the image loads.
            Picasso.with(context).load(url).placeholder(R.color.color_f6).into(imageView);
        }
    }
}
