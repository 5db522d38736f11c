/*
 * A bottom popup with year, month and day wheels; the day range follows the chosen year and month.
 * Wheel positions are indexes: the year index is an offset from 1950, and month and day indexes
 * are zero-based. A change to either the year or the month rebuilds the day list while keeping the
 * day index.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.ArrayWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 生日选择：年、月、日三个滚轮，按钮ftv_confirm/ftv_cancel交给调用方
 */
public class DatePickPopupWindow extends PopupWindow {
    private static final int START_YEAR = 1950;
    private Context context;
    private WheelView wv_year, wv_month, wv_day;

    public DatePickPopupWindow(Context context, OnClickListener itemsOnClick) {
        this.context = context;
        View view = View.inflate(context, R.layout.popup_date_pick, null);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A background drawable, even an empty one, is needed for outside-touch dismissal on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        view.findViewById(R.id.ftv_confirm).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ftv_cancel).setOnClickListener(itemsOnClick);

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        wv_year = (WheelView) view.findViewById(R.id.wv_year);
        wv_month = (WheelView) view.findViewById(R.id.wv_month);
        wv_day = (WheelView) view.findViewById(R.id.wv_day);
        // Years run from 1950 to the current year inclusive, so the list gains one entry each
        // year.
        wv_year.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(START_YEAR, thisYear, "年")));
        wv_month.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(1, 12, "月")));
        // Index 40 preselects 1990.
        wv_year.setCurrentItem(1990 - START_YEAR);
        updateDays();
        // 年或月变化时按当月天数更新日
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView items, int options, int itemCount) {
                updateDays();
            }
        };
        wv_year.addChangingListener(listener);
        wv_month.addChangingListener(listener);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based like the month wheel index, so the index is used as is.
        // Day 1 keeps the date inside the chosen month.
        calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        // The day index is saved before the adapter is replaced, so the same day stays selected
        // when the new month has it.
        int day = wv_day.getCurrentItem();
        wv_day.setViewAdapter(new ArrayWheelAdapter<String>(context,
                numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日")));
        wv_day.setCurrentItem(day);
    }

    private static String[] numbers(int from, int to, String unit) {
        // The range is inclusive, so 1 to 12 gives twelve labels.
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (from + i) + unit;
        }
        return items;
    }

    public String getTime() {
        // Adds 1 to the month and day indexes. For example, indexes 40, 0 and 4 give 1990-01-05.
        return String.format(Locale.CHINA, "%d-%02d-%02d", START_YEAR + wv_year.getCurrentItem(),
                wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
    }
}
