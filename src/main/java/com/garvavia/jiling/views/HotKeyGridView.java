/*
 * GridView that, inside a ScrollView, measures tall enough to show every row instead of one.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 热门列表的GridView，放在ScrollView中时展开全部行
 */
public class HotKeyGridView extends GridView {
    public HotKeyGridView(Context context) {
        super(context);
    }

    public HotKeyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 放在ScrollView中时展开全部行
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Shifting by two stays under MeasureSpec's 30-bit size field, whose top two bits hold
            // the mode, and AT_MOST makes GridView add up all its rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
