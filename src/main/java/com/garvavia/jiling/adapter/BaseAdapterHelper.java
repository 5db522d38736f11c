/*
 * Holds the root view of one pager page so QuickPagerAdapter can pass it to subclasses.
 */
package com.garvavia.jiling.adapter;

import android.view.View;

/**
 * QuickPagerAdapter一页的视图
 */
public class BaseAdapterHelper {
    private final View view;

    public BaseAdapterHelper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
