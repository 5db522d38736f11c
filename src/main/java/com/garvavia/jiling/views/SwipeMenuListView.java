/*
 * ListView whose rows can be dragged left to show a menu of buttons on the right. setAdapter wraps
 * the caller's adapter so each row is a SwipeRow that holds the caller's view plus a menu built
 * once by the SwipeMenuCreator. dispatchTouchEvent picks the row under the finger, slides it while
 * a horizontal drag lasts, and snaps it open or closed on release. At most one row is open at a
 * time. A menu tap closes the row and reports the row's adapter position and the item's index.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 侧滑菜单列表：向左滑动一行露出它的菜单，点击菜单项回调行号和菜单项序号
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Minimum drag distance in pixels before a move counts as a swipe, so taps and small jitters
     * still reach the list.
     */
    private int touchSlop;
    private float downX, downY;
    /**
     * touchRow is the row under the current gesture, or null; openRow is the one row left open, or
     * null.
     */
    private SwipeRow touchRow, openRow;
    /**
     * Row scroll offset at touch down, so dragging an already open row continues from where it is.
     */
    private int startScroll;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped so the list always gets SwipeRow views; null is passed through
        // to clear the list.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition returns -1 off any row, and getChildAt then returns null, so
                // touchRow is null; a header or other non-SwipeRow child gives null too.
                int position = pointToPosition((int) downX, (int) downY);
                View v = getChildAt(position - getFirstVisiblePosition());
                touchRow = v instanceof SwipeRow ? (SwipeRow) v : null;
                // Touching anywhere other than the open row closes it at once, which keeps at most
                // one row open.
                if (openRow != null && openRow != touchRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe starts only on a row with a menu, after the slop, and when the drag is
                // more sideways than vertical; otherwise the list scrolls normally.
                if (!swiping && touchRow != null && touchRow.menuWidth() > 0 && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // The list and its children get ACTION_CANCEL once, so a pending click or
                    // press is dropped before the row takes over the gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Moving left raises the scroll, clamped to 0..menuWidth; for example with a
                    // 200px menu open at 200, a drag 80px right gives 120.
                    int x = (int) Math.max(0, Math.min(touchRow.menuWidth(), startScroll - dx));
                    touchRow.scrollTo(x, 0);
                    // Returning without calling super keeps the list from scrolling vertically
                    // during a swipe.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snaps open only past half the menu width; for example 120 of 200 opens fully
                    // and 90 of 200 closes.
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
                    touchRow.scrollTo(open ? touchRow.menuWidth() : 0, 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * 一行：内容铺满宽度，菜单排在右侧，横向滚动露出菜单
     */
    private class SwipeRow extends ViewGroup {
        View content;
        LinearLayout menuView;
        SwipeMenu menu;
        /**
         * Adapter position of the current binding, updated on each getView so that a reused row
         * reports the right index.
         */
        int position;

        SwipeRow(Context context) {
            super(context);
        }

        /**
         * Keeps the content at child 0, ahead of the menu, and swaps it only when the wrapped
         * adapter returns a different view.
         */
        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        /**
         * Runs once per row: menu stays set afterwards, so a recycled row keeps its menu. No menu
         * is built while no creator is set.
         */
        void buildMenu() {
            if (menu != null || mMenuCreator == null) {
                return;
            }
            menu = new SwipeMenu();
            mMenuCreator.create(menu);
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setBackground(item.getBackground());
                if (item.getIcon() != 0) {
                    iv.setImageResource(item.getIcon());
                }
                final int index = i;
                // Each button captures its index; the position is read at click time, so it
                // follows the latest binding.
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A menu tap closes this row and clears openRow before the listener runs.
                        scrollTo(0, 0);
                        openRow = null;
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(iv, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        /**
         * Sum of the item widths, or 0 without a menu; 0 disables swiping for this row.
         */
        int menuWidth() {
            int w = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) {
                    w += item.getWidth();
                }
            }
            return w;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A fixed positive height in the content's layout params is honoured exactly; any
            // other value lets the content choose its own height.
            LayoutParams lp = content.getLayoutParams();
            int contentHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                content.measure(widthMeasureSpec, contentHeightSpec);
            } else {
                content.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                        contentHeightSpec);
            }
            // The row takes the content's size; the menu is measured to the summed item widths and
            // the content's height, so it lies beyond the row's right edge.
            int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
            if (menuView != null) {
                menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l, h = b - t;
            content.layout(0, 0, w, h);
            if (menuView != null) {
                // Starts at the row's right edge, so it shows only as the row scrolls left by up
                // to menuWidth.
                menuView.layout(w, 0, w + menuWidth(), h);
            }
        }
    }

    /**
     * Forwards every call to the caller's adapter except getView, which puts each view inside a
     * SwipeRow.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Because every row is a SwipeRow, the caller's adapter gets the old inner content as
            // its convertView and can recycle it.
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
            row.setContent(mAdapter.getView(position, row.content, row));
            row.buildMenu();
            row.position = position;
            // A recycled row may have been open for another item; it is closed and no longer
            // counted as open.
            if (openRow == row) {
                openRow = null;
            }
            row.scrollTo(0, 0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types come from the caller's adapter, so a reused row's inner content matches
            // the type the caller expects.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
