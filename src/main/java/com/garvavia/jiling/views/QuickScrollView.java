/*
 * ScrollView that reports each scroll change to a ScrollViewListener and carries two flags
 * PullToRefreshLayout checks before starting a pull. A child can clear a flag during a gesture to
 * stop the outer layout from pulling; both flags reset at the next touch down.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.garvavia.jiling.interfaces.ScrollViewListener;

/**
 * 可报告滚动位置的ScrollView；子View可临时禁止外层的下拉刷新、上拉加载
 */
public class QuickScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;
    /**
     * Read by PullToRefreshLayout.canPullDown; false blocks a pull down even when the view is at
     * its top.
     */
    private boolean pullDownable = true;
    private boolean pullUpable = true;

    public QuickScrollView(Context context) {
        super(context);
    }

    public QuickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setPullDownable(boolean pullDownable) {
        this.pullDownable = pullDownable;
    }

    public void setPullUpable(boolean pullUpable) {
        this.pullUpable = pullUpable;
    }

    public boolean isPullDownable() {
        return pullDownable;
    }

    public boolean isPullUpable() {
        return pullUpable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The reset runs before the down reaches the children, so a veto set during a gesture
        // lasts only until the next touch starts.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pullDownable = true;
            pullUpable = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
