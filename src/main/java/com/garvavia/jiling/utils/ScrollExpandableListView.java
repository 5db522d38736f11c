/*
 * An ExpandableListView meant to sit inside a scroll container: it measures to the full height of
 * its rows instead of scrolling itself. A static helper does the same for any ListView by summing
 * its row heights plus dividers and writing the total into the list's layout params.
 */
package com.garvavia.jiling.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的列表：展开全部高度，不自己滚动
 */
public class ScrollExpandableListView extends ExpandableListView {

    public ScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is a huge
        // size that still fits the size bits. With AT_MOST, the list grows to all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /** 按当前可见的各行（含展开的子项）算出列表高度并设上，返回该高度 */
    public static int setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // When the width is known, rows wrap within it. Before the first layout the width is 0, so
        // rows are measured unbounded instead.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Each row view is built fresh without a recycled view, and measured with unbounded
            // height.
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows add n-1 divider heights. For example, three 50
        // px rows with a 2 px divider give 154; an empty adapter gives 0.
        int height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        if (params != null) {
            params.height = height;
            listView.setLayoutParams(params);
        }
        return height;
    }

    /** 侧滑删除列表同上 */
    public static void setSwipeMenuListViewHeightBasedOnChildren(ListView listView) {
        // Runs the same measurement and discards the returned height.
        setListViewHeightBasedOnChildren(listView);
    }
}
