/*
 * Horizontal scroller that classifies each drag and tells a listener whether an outer view may
 * pull down, pull up or not pull at all. Every event is still passed to HorizontalScrollView
 * unchanged, so scrolling itself is untouched.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动条：横向拖动时告诉外层不能下拉/上拉，纵向拖动时告诉外层可拉的方向
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private ScrollVerticalListener scrollListener;
    private float downX, downY;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollVerticalListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The start point is kept so that each move is judged by its total offset since the finger
        // went down, not by the last step.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && scrollListener != null) {
            float dx = ev.getX() - downX, dy = ev.getY() - downY;
            // A mostly sideways drag blocks pulling; when |dx| equals |dy| the drag counts as
            // vertical, and dy > 0 means the finger is moving down.
            if (Math.abs(dx) > Math.abs(dy)) {
                scrollListener.cantPull();
            } else if (dy > 0) {
                scrollListener.canPullDown();
            } else {
                scrollListener.canPullUp();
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
