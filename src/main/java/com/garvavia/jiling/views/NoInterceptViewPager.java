/*
 * ViewPager that stops its parent from taking over a drag while the drag is mostly sideways. It
 * also reports to a listener whether an outer view may pull down, pull up or not pull. Events
 * always continue to ViewPager's own handling.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向滑动时不让外层拦截的ViewPager；纵向拖动时告诉外层可拉的方向
 */
public class NoInterceptViewPager extends ViewPager {
    private ScrollVerticalListener scrollListener;
    private float downX, downY;

    public NoInterceptViewPager(Context context) {
        super(context);
    }

    public NoInterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollVerticalListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps the down point so each move is judged by its total offset from where the finger
        // went down.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX, dy = ev.getY() - downY;
            boolean horizontal = Math.abs(dx) > Math.abs(dy);
            // Recomputed on every move, so a drag that turns vertical lets the parent intercept
            // again.
            getParent().requestDisallowInterceptTouchEvent(horizontal);
            if (scrollListener != null) {
                if (horizontal) {
                    scrollListener.cantPull();
                } else if (dy > 0) {
                    scrollListener.canPullDown();
                } else {
                    scrollListener.canPullUp();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface ScrollVerticalListener {
        void canPullDown();

        void canPullUp();

        void cantPull();
    }
}
