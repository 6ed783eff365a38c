// Stand-in for pullrefreshview's BaseHeaderView (com.ybao.pullrefreshview.layout): wraps the scrolling
// content; a pull down while the content is at its top shows "正在刷新…" and calls
// OnRefreshListener.onRefresh, stopRefresh() hides it again.
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;

public class BaseHeaderView extends PullView {

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView baseHeaderView);
    }

    private OnRefreshListener onRefreshListener;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, "正在刷新…", -1);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void stopRefresh() {
        stop();
    }

    @Override
    void pulled() {
        if (onRefreshListener != null) {
            show();
            onRefreshListener.onRefresh(this);
        }
    }
}
