/*
 * ScrollView that reports scroll offsets, touch-driven scroll state and reaching the bottom to a
 * single OnScrollListener. onTouchEvent sets touch-scroll on move and fling on release, then
 * checkStop polls every 50 ms until the offset holds still and sets idle. setScrollState forwards
 * only real changes, so the listener hears each transition once.
 */
package com.dorrivik.shierneng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置、滚动状态和滑到底部的ScrollView
 */
public class ListenedScrollView extends ScrollView {

    private OnScrollListener onScrollListener;
    /**
     * Starting idle means the first move is reported as a change.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private int lastScrollY;

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, nothing below runs, the bottom check included.
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Fires on every scroll step at the end, not once: with a 2000 px child in an 800 px view,
        // each offset of 1200 or more calls onBottomArrived again.
        if (child != null && t + getHeight() >= child.getMeasuredHeight()) {
            onScrollListener.onBottomArrived();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指离开后，滚动位置不再变化即为停止
                lastScrollY = getScrollY();
                setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                // The first check runs 50 ms after release; a fling still moving keeps
                // rescheduling until two readings 50 ms apart match.
                postDelayed(checkStop, 50);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private Runnable checkStop = new Runnable() {
        @Override
        public void run() {
            // Equal to the reading taken 50 ms earlier means the scroll has stopped.
            if (getScrollY() == lastScrollY) {
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    /**
     * For one scroll step onScrollChanged comes before onBottomArrived; state changes arrive
     * separately, driven by touch and the stop polling.
     */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(ListenedScrollView view, int scrollState);

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onBottomArrived();
    }
}
