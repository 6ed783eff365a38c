/*
 * Builds a full-screen two-level category picker: the first list shows a ClassifyModel through
 * ClassifyPopAdapter, and the second list stays empty until setBeans supplies second-level items.
 * Each list reports taps to its own caller listener, and setIndex lets the caller pass a position
 * back to the first list. Clicking the lin_pop layout or touching the root view closes the popup.
 */
package com.dorrivik.shierneng.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.ClassifyPopAdapter;
import com.dorrivik.shierneng.adapter.SecondPopAdapter;
import com.dorrivik.shierneng.model.ClassifyModel;

import java.util.List;

public class PopClassify extends PopupWindow {

    private View view;


    private ClassifyPopAdapter adapter;
    private SecondPopAdapter adapter2;
    private ListView listView;
    private ListView listView2;
    private List<ClassifyModel.FirstClassifyBean.SecondClassifyBean> beans;
    /**
     * Kept so setBeans can build a new second-level adapter after construction.
     */
    private Context context;

    public PopClassify (Context context, AdapterView.OnItemClickListener onItemClickListener, AdapterView.OnItemClickListener SecondClickListener, ClassifyModel model) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_classify, null);

        // Clicks on this layout also dismiss, alongside the root touch listener below.
        LinearLayout lin_pop = (LinearLayout) view.findViewById(R.id.lin_pop);
        lin_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        listView = (ListView) view.findViewById(R.id.list_pop);
        listView.setOnItemClickListener(onItemClickListener);
        adapter = new ClassifyPopAdapter(context, model);
        listView.setAdapter(adapter);

        listView2 = (ListView) view.findViewById(R.id.list_pop2);
        // No adapter is set here; this list shows nothing until setBeans is called.
        listView2.setOnItemClickListener(SecondClickListener);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AppTheme);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(cd);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

    }


    /**
     * Each call replaces the second list's adapter with a fresh one over the given items instead
     * of updating the old one; it relies on the constructor having set up the list and the
     * context.
     */
    public void setBeans(List<ClassifyModel.FirstClassifyBean.SecondClassifyBean> beans) {
        this.beans = beans;
        adapter2 = new SecondPopAdapter(context, beans);
        listView2.setAdapter(adapter2);
    }

    /**
     * Hands the position to the first-level adapter, then notifyDataSetChanged makes the list
     * rebind its rows so they reflect it.
     */
    public void setIndex(int position) {
        adapter.setIndex(position);
        adapter.notifyDataSetChanged();
    }
}
