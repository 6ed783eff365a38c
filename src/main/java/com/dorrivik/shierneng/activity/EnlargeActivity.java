package com.dorrivik.shierneng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.utils.PicassoUtils;

import java.util.ArrayList;

/**
 * 查看大图：评价图片全屏左右翻页，从点中的那张开始
 */
public class EnlargeActivity extends BaseActivity {

    private ViewPager vpEnlarge;
    private ArrayList<String> imgUrl = new ArrayList<>();
    private int index = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge);
        imgUrl = getIntent().getStringArrayListExtra("imgUrl");
        index = getIntent().getIntExtra("index", 0);
        initTitle("查看图片");
        initView();
        initData();
    }

    private void initView() {
        vpEnlarge = (ViewPager) findViewById(R.id.vp_enlarge);
    }

    private void initData() {
        vpEnlarge.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrl.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are matched by the ImageView itself, because instantiateItem returns that
                // view as the page object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                PicassoUtils.showPhoto(context, imgUrl.get(position), imageView);
                container.addView(imageView);
                // Returning the added view is what lets isViewFromObject match it by identity.
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here balances addView in instantiateItem, so pages the pager
                // drops do not stay in the container.
                container.removeView((View) object);
            }
        });
        // The start page is set after the adapter so the pager has pages to move to; index 3 with
        // five images opens on the fourth image.
        vpEnlarge.setCurrentItem(index);
    }
}
