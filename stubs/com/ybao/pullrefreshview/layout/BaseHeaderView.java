// Stand-in for pullrefreshview's BaseHeaderView (com.ybao.pullrefreshview.layout): a vertical
// LinearLayout wrapping the scrolling content; a pull down while the content is at its top shows
// "正在刷新…" and calls OnRefreshListener.onRefresh, stopRefresh() hides it again.
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseHeaderView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView baseHeaderView);
    }

    private final TextView tvStatus;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean tracking;
    private float downY;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvStatus = statusView(context, "正在刷新…");
        addView(tvStatus, 0);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void stopRefresh() {
        refreshing = false;
        tvStatus.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                tracking = !refreshing && !canScroll(content(), -1);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (tracking && ev.getY() - downY > pullDistance(this)) {
                    tracking = false;
                    if (onRefreshListener != null) {
                        refreshing = true;
                        tvStatus.setVisibility(VISIBLE);
                        onRefreshListener.onRefresh(this);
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

    /** Whether the content (seen through nested header/footer wrappers) can scroll that way. */
    static boolean canScroll(View view, int direction) {
        while (view instanceof BaseHeaderView || view instanceof BaseFooterView) {
            view = view instanceof BaseHeaderView
                    ? ((BaseHeaderView) view).content() : ((BaseFooterView) view).content();
        }
        return view != null && view.canScrollVertically(direction);
    }

    /** 60dp: how far a drag must go to count as a pull. */
    static float pullDistance(View view) {
        return 60 * view.getResources().getDisplayMetrics().density;
    }

    static TextView statusView(Context context, String text) {
        TextView tv = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setVisibility(GONE);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }
}
