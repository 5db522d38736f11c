/*
 * Wraps ViewPager so callers read and jump to the current page; setCurrent always switches pages
 * without the smooth scroll animation.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 频道画廊：左右滑动切换频道页
 */
public class Gallery extends ViewPager {
    public Gallery(Context context) {
        super(context);
    }

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPosition() {
        return getCurrentItem();
    }

    public void setCurrent(int position) {
        setCurrentItem(position, false);
    }
}
