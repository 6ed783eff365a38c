// Stand-in for pullrefreshview's BaseFooterView (com.ybao.pullrefreshview.layout): wraps the scrolling
// content; a pull up while the content is at its bottom shows "正在加载…" and calls
// OnLoadListener.onLoad, stopLoad() hides it again.
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;

public class BaseFooterView extends PullView {

    public interface OnLoadListener {
        void onLoad(BaseFooterView baseFooterView);
    }

    private OnLoadListener onLoadListener;

    public BaseFooterView(Context context) {
        this(context, null);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, "正在加载…", 1);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void stopLoad() {
        stop();
    }

    @Override
    void pulled() {
        if (onLoadListener != null) {
            show();
            onLoadListener.onLoad(this);
        }
    }
}
