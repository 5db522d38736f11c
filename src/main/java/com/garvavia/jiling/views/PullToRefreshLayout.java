/*
 * Wraps one content child and adds a header tip above it and a footer tip below it. The layout
 * intercepts vertical drags when the content is at its top or bottom edge. dispatchTouchEvent
 * turns finger movement into pullY, and onLayout shifts the content and both tips by that amount.
 * Releasing past refreshDist starts onRefresh or onLoadMore. The caller must then call
 * refreshFinish or loadmoreFinish, which returns the layout to its idle state after 500 ms.
 * QuickScrollView content can veto a pull through its flags.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的布局。第一个子View为内容，头部和底部提示由本类加上。
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * Result codes for the finish methods; any value other than SUCCEED shows the failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * INIT is the only state that accepts new pulls; REFRESHING, LOADING and DONE pass moves
     * through to the content.
     */
    private static final int INIT = 0, REFRESHING = 1, LOADING = 2, DONE = 3;

    private OnRefreshListener mListener;
    private View content;
    private TextView headView, loadmoreView;
    private int state = INIT;
    /**
     * Previous finger y, so each move adds only its own step to pullY.
     */
    private float lastY;
    // 正为下拉的距离，负为上拉的距离
    private float pullY;
    /**
     * True once this gesture has taken over from the content; it decides whether up or cancel is
     * handled here.
     */
    private boolean pulling;
    /**
     * Height of each tip and the pull distance that triggers an action; for example 60dp is 120px
     * at a density of 2.0.
     */
    private int refreshDist;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDist = (int) (60 * context.getResources().getDisplayMetrics().density);
        headView = tipView(context);
        loadmoreView = tipView(context);
    }

    private TextView tipView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the tips are added, so child 0 is the content from XML, not a tip.
        content = getChildAt(0);
        addView(headView);
        addView(loadmoreView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void refreshFinish(int refreshResult) {
        finish(headView, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int refreshResult) {
        finish(loadmoreView, refreshResult == SUCCEED ? "加载成功" : "加载失败");
    }

    /**
     * Shows the result text, then holds the DONE state for 500 ms before moving the content back
     * and accepting new pulls.
     */
    private void finish(TextView tip, String text) {
        tip.setText(text);
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = INIT;
                pullY = 0;
                requestLayout();
            }
        }, 500);
    }

    private boolean canPullDown() {
        if (content instanceof QuickScrollView && !((QuickScrollView) content).isPullDownable()) {
            return false;
        }
        // Pulling down is allowed only when the content cannot scroll further up, meaning it sits
        // at its top.
        return content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (content instanceof QuickScrollView && !((QuickScrollView) content).isPullUpable()) {
            return false;
        }
        // Pulling up is allowed only when the content cannot scroll further down.
        return content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // While refreshing, loading or showing a result, the move goes to the content, but
                // lastY is still updated first so the next pull starts with no jump.
                if (state != INIT) {
                    break;
                }
                // Once pulled down, further moves keep the pull even if the content could scroll;
                // clamping at zero stops a single move from flipping into a pull-up.
                if (pullY > 0 || (pullY == 0 && dy > 0 && canPullDown())) {
                    // Distance moves at half the finger's speed; for example a 300px drag gives
                    // 150px, which passes a 120px refreshDist and shows the release prompt.
                    pullY = Math.max(0, pullY + dy / 2);
                    headView.setText(pullY >= refreshDist ? "释放立即刷新" : "下拉刷新");
                } else if (pullY < 0 || (dy < 0 && canPullUp())) {
                    pullY = Math.min(0, pullY + dy / 2);
                    loadmoreView.setText(-pullY >= refreshDist ? "释放立即加载" : "上拉加载更多");
                } else {
                    break;
                }
                // On the first pulling move the children get one ACTION_CANCEL, so they drop
                // pressed and long-press states; later moves return true and never reach them.
                if (!pulling) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If this gesture never pulled, the up or cancel goes on to the content as usual.
                if (!pulling) {
                    break;
                }
                pulling = false;
                // A release past the threshold snaps back to exactly one tip height and holds
                // there until the caller reports that it has finished.
                if (pullY >= refreshDist) {
                    state = REFRESHING;
                    pullY = refreshDist;
                    headView.setText("正在刷新...");
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (-pullY >= refreshDist) {
                    state = LOADING;
                    pullY = -refreshDist;
                    loadmoreView.setText("正在加载...");
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                } else {
                    pullY = 0;
                }
                requestLayout();
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content is placed with its top at pullY, so a positive value slides it down and a
        // negative value slides it up.
        int w = r - l, h = b - t, y = (int) pullY;
        if (content != null) {
            content.layout(0, y, w, y + h);
        }
        measureTip(headView, w);
        measureTip(loadmoreView, w);
        // The header sits just above the content and the footer just below it, so both are off
        // screen until pullY moves the content.
        headView.layout(0, y - refreshDist, w, y);
        loadmoreView.layout(0, y + h, w, y + h + refreshDist);
    }

    private void measureTip(View tip, int w) {
        tip.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(refreshDist, MeasureSpec.EXACTLY));
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
