/*
 * Turns a horizontal RecyclerView into a card pager: CardLinearSnapHelper does the snapping, and
 * cards are scaled by how far the list has scrolled. mCurrentItemOffset adds up every horizontal
 * onScrolled delta, and mCurrentItemPos is worked out from it and mOnePageWidth, the same card
 * width CardAdapterHelper gives each card. The page width is only known after layout, so it is
 * measured in a posted runnable that then jumps to the current card; calling setCurrentItemPos
 * before that only records the position. The RecyclerView needs a LinearLayoutManager, since
 * scrollToCurrent casts to it.
 */
package com.garvavia.jiling.thegalleryl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片画廊：横向 RecyclerView 一次吸附一张卡，当前卡为原大小，两旁的卡缩到 SCALE，
 * 滑动时按偏移渐变；记着当前是第几张
 */
public class CardScaleHelper {

    /**
     * Neighbouring cards shrink to 90% of their height; the current card returns to full size.
     */
    private static final float SCALE = 0.9f;

    private RecyclerView mRecyclerView;
    private final CardLinearSnapHelper mLinearSnapHelper = new CardLinearSnapHelper();
    /**
     * 0 until the posted measurement runs; computeCurrentItemPos and onScrolledChanged do nothing
     * while it is 0.
     */
    private int mOnePageWidth;
    private int mCurrentItemPos;
    /**
     * Total horizontal scroll from the start of the list, reset to an exact page multiple by
     * scrollToCurrent so the sums stay aligned with card edges.
     */
    private int mCurrentItemOffset;

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 已停在首尾时不再吸附
                mLinearSnapHelper.mNoNeedToScroll = newState == RecyclerView.SCROLL_STATE_IDLE
                        && (mCurrentItemOffset == 0 || mCurrentItemOffset == mOnePageWidth * (itemCount() - 1));
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Vertical deltas are ignored; only horizontal movement changes the offset.
                if (dx != 0) {
                    mCurrentItemOffset += dx;
                    computeCurrentItemPos();
                    onScrolledChanged();
                }
            }
        });
        // Posted so that getWidth returns the laid-out width instead of 0.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mOnePageWidth = recyclerView.getWidth() - CardAdapterHelper.dp(recyclerView,
                        2 * (CardAdapterHelper.PAGE_PADDING + CardAdapterHelper.SHOW_LEFT_CARD_WIDTH));
                scrollToCurrent();
            }
        });
        mLinearSnapHelper.attachToRecyclerView(recyclerView);
    }

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
        // Before measurement, only the position is stored; the posted runnable scrolls to it
        // later.
        if (mRecyclerView != null && mOnePageWidth > 0) {
            scrollToCurrent();
        }
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }

    private void scrollToCurrent() {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mCurrentItemPos,
                CardAdapterHelper.dp(mRecyclerView, CardAdapterHelper.PAGE_PADDING + CardAdapterHelper.SHOW_LEFT_CARD_WIDTH));
        mCurrentItemOffset = mCurrentItemPos * mOnePageWidth;
        // Posted so that the layout manager has placed the views first; otherwise
        // findViewByPosition could return null and no scaling would happen.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                onScrolledChanged();
            }
        });
    }

    private int itemCount() {
        return mRecyclerView.getAdapter() == null ? 0 : mRecyclerView.getAdapter().getItemCount();
    }

    private void computeCurrentItemPos() {
        if (mOnePageWidth <= 0) {
            return;
        }
        // The position changes only after the offset drifts a full page. Example with width 600
        // and position 1: offset 1200 gives |1200-600| = 600, so the position becomes 2; offset
        // 1100 keeps 1; offset 0 gives 0.
        if (Math.abs(mCurrentItemOffset - mCurrentItemPos * mOnePageWidth) >= mOnePageWidth) {
            mCurrentItemPos = mCurrentItemOffset / mOnePageWidth;
        }
    }

    /** 按离开当前卡的比例缩放当前卡和两旁的卡 */
    private void onScrolledChanged() {
        if (mOnePageWidth <= 0) {
            return;
        }
        // Distance from the current card's resting offset, negative when scrolled to the left.
        int offset = mCurrentItemOffset - mCurrentItemPos * mOnePageWidth;
        // Example: offset 300 with width 600 gives 0.5, so the current card scales to 0.95 and
        // each neighbour to 0.95.
        float percent = Math.min(Math.abs(offset) * 1f / mOnePageWidth, 1f);
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        // The ends have no left or right neighbour, so the lookup is skipped there.
        View left = mCurrentItemPos > 0 ? lm.findViewByPosition(mCurrentItemPos - 1) : null;
        View current = lm.findViewByPosition(mCurrentItemPos);
        View right = mCurrentItemPos < itemCount() - 1 ? lm.findViewByPosition(mCurrentItemPos + 1) : null;
        if (left != null) {
            // At percent 0 a neighbour is at 0.9 and at percent 1 it is at 1.0; only the height is
            // scaled.
            left.setScaleY((1 - SCALE) * percent + SCALE);
        }
        if (current != null) {
            current.setScaleY((SCALE - 1) * percent + 1);
        }
        if (right != null) {
            right.setScaleY((1 - SCALE) * percent + SCALE);
        }
    }
}
