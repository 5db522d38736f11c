/*
 * Robolectric tests that drive the app's custom views with synthetic touches on a fixed 480 by 800
 * layout and check the outcome. They cover PullToRefreshLayout's refresh and load-more callbacks,
 * a SwipeMenuListView row opening its menu and reporting a click, and the month chosen on
 * DatePickPopupWindow's wheel. Each test builds a plain Activity and lays the view out with
 * layout. It then sends a DOWN, ten MOVEs and an UP through touch, idling the main looper where
 * the view must settle over time.
 */
package com.garvavia.jiling.views;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvavia.jiling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ViewsRulesTest {
    /**
     * Builds one event at the current uptime and dispatches it through the normal touch path, so
     * both the view's interception and its handling run; the event is recycled because obtain
     * takes it from a pool.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void layout(View v) {
        // Exact specs of 480 by 800, laid out at the origin, so children have positions before any
        // touch.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void pullToRefresh() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshLayout p = new PullToRefreshLayout(a);
        ListView lv = new ListView(a);
        p.addView(lv);
        // Called by hand because the view is built in code and never inflated, so this hook would
        // not otherwise run.
        p.onFinishInflate();
        a.setContentView(p);
        final List<String> calls = new ArrayList<>();
        p.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // Each listener records its call and reports the operation finished straight away.
            public void onRefresh(PullToRefreshLayout l) { calls.add("refresh"); l.refreshFinish(PullToRefreshLayout.SUCCEED); }
            public void onLoadMore(PullToRefreshLayout l) { calls.add("more"); l.loadmoreFinish(0); }
        });
        layout(p);
        touch(p, MotionEvent.ACTION_DOWN, 100, 100);
        // Ten moves of 40 px drag 400 px down, from y 100 to 500, over the empty list.
        for (int i = 1; i <= 10; i++) touch(p, MotionEvent.ACTION_MOVE, 100, 100 + i * 40);
        touch(p, MotionEvent.ACTION_UP, 100, 500);
        // Lets the finished refresh play out before the second gesture starts.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(p, MotionEvent.ACTION_DOWN, 100, 600);
        // Then 400 px up, from y 600 to 200; the empty list is also at its bottom, so this pull
        // must bring load-more.
        for (int i = 1; i <= 10; i++) touch(p, MotionEvent.ACTION_MOVE, 100, 600 - i * 40);
        touch(p, MotionEvent.ACTION_UP, 100, 200);
        // Order matters: one refresh from the pull down, then one load-more from the pull up, and
        // no repeats.
        assertEquals("[refresh, more]", calls.toString());
    }

    @Test
    public void swipeMenu() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView lv = new SwipeMenuListView(a);
        a.setContentView(lv);
        lv.setMenuCreator(new SwipeMenuCreator() {
            // Each row's menu has one item 100 px wide, so a fully opened row scrolls by 100 px.
            public void create(SwipeMenu menu) { SwipeMenuItem it = new SwipeMenuItem(a); it.setWidth(100); menu.addMenuItem(it); }
        });
        final int[] got = {-1, -1};
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            public void onMenuItemClick(int position, SwipeMenu menu, int index) { got[0] = position; got[1] = index; }
        });
        String[] rows = {"a", "b", "c"};
        lv.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, rows));
        layout(lv);
        // The middle row, at position 1 because the list starts at its top.
        View row1 = lv.getChildAt(1);
        float y = row1.getTop() + row1.getHeight() / 2f;
        touch(lv, MotionEvent.ACTION_DOWN, 400, y);
        // A drag of 200 px to the left, from x 400 to 200, along the row's vertical centre, which
        // is well past the 100 px menu width.
        for (int i = 1; i <= 10; i++) touch(lv, MotionEvent.ACTION_MOVE, 400 - i * 20, y);
        touch(lv, MotionEvent.ACTION_UP, 200, y);
        assertEquals(100, row1.getScrollX());
        // Child 1 of the row is taken as its menu, and that menu's child 0 as its only item.
        View menuView = ((ViewGroup) ((ViewGroup) row1).getChildAt(1)).getChildAt(0);
        menuView.performClick();
        // The listener gets the row's position 1 and the item's index 0.
        assertEquals(1, got[0]);
        assertEquals(0, got[1]);
    }

    /** Dragging the month wheel of the birthday picker four rows on hands back May. */
    @Test
    public void datePickerHandsBackTheChosenMonth() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener does nothing; the result is read back through getTime.
        DatePickPopupWindow d = new DatePickPopupWindow(a, v -> {});
        View content = d.getContentView();
        layout(content);
        WheelView month = (WheelView) content.findViewById(R.id.wv_month);
        touch(month, MotionEvent.ACTION_DOWN, 50, 100);
        // Ten steps of 17 px, from y 100 up to -70.
        for (int i = 1; i <= 10; i++) touch(month, MotionEvent.ACTION_MOVE, 50, 100 - i * 17);
        touch(month, MotionEvent.ACTION_UP, 50, -70);
        // Gives the wheel 3 s of simulated time to finish moving and settle on a row.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // 40 px rows at mdpi: dragging up 170 px moves four rows on
        assertEquals("1990-05-01", d.getTime());
    }
}
