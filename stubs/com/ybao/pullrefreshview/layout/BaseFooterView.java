// Stand-in for pullrefreshview's BaseFooterView (com.ybao.pullrefreshview.layout): a vertical
// LinearLayout wrapping the scrolling content; a pull up while the content is at its bottom shows
// "正在加载…" and calls OnLoadListener.onLoad, stopLoad() hides it again.
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseFooterView extends LinearLayout {

    public interface OnLoadListener {
        void onLoad(BaseFooterView baseFooterView);
    }

    private final TextView tvStatus;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean tracking;
    private float downY;

    public BaseFooterView(Context context) {
        this(context, null);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvStatus = BaseHeaderView.statusView(context, "正在加载…");
        addView(tvStatus);
    }

    /** Keeps the status line last: content added later goes above it. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (tvStatus != null && child != tvStatus && index < 0) {
            index = indexOfChild(tvStatus);
        }
        super.addView(child, index, params);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void stopLoad() {
        loading = false;
        tvStatus.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                tracking = !loading && !BaseHeaderView.canScroll(content(), 1);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (tracking && downY - ev.getY() > BaseHeaderView.pullDistance(this)) {
                    tracking = false;
                    if (onLoadListener != null) {
                        loading = true;
                        tvStatus.setVisibility(VISIBLE);
                        onLoadListener.onLoad(this);
                    }
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    tracking = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        return handled || tracking;
    }

    /** The wrapped view: the first child that is not the status line. */
    View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != tvStatus) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
