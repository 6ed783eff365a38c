// Part of the pullrefreshview stand-in (com.ybao.pullrefreshview.layout), shared by BaseHeaderView and
// BaseFooterView: a vertical LinearLayout wrapping the scrolling content that watches every touch; a
// drag of 60dp the content cannot scroll along shows the status line and reports the pull.
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class PullView extends LinearLayout {

    private final TextView tvStatus;
    /** -1: a pull down at the top (header), 1: a pull up at the bottom (footer). */
    private final int direction;
    private boolean busy;
    private boolean tracking;
    private float downY;

    PullView(Context context, AttributeSet attrs, String status, int direction) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.direction = direction;
        tvStatus = new TextView(context);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tvStatus.setPadding(0, pad, 0, pad);
        tvStatus.setGravity(Gravity.CENTER);
        tvStatus.setText(status);
        tvStatus.setVisibility(GONE);
        addView(tvStatus, direction < 0 ? 0 : -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Keeps a footer's status line last: content inflated later goes above it. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (direction > 0 && tvStatus != null && child != tvStatus && index < 0) {
            index = indexOfChild(tvStatus);
        }
        super.addView(child, index, params);
    }

    /** Called once a pull is made; the subclass reports it to its listener through show(). */
    abstract void pulled();

    void show() {
        busy = true;
        tvStatus.setVisibility(VISIBLE);
    }

    void stop() {
        busy = false;
        tvStatus.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                tracking = !busy && !canScroll(content(), direction);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (tracking && (downY - ev.getY()) * direction > 60 * getResources().getDisplayMetrics().density) {
                    tracking = false;
                    pulled();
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
        return super.dispatchTouchEvent(ev) || tracking;
    }

    /** The wrapped view: the first child that is not the status line. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != tvStatus) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the content (seen through nested header/footer wrappers) can scroll that way. */
    private static boolean canScroll(View view, int direction) {
        while (view instanceof PullView) {
            view = ((PullView) view).content();
        }
        return view != null && view.canScrollVertically(direction);
    }
}
