/*
 * Queues gift notices and shows at most maxCount of them at once as text banners inside a layout.
 * loadGift first looks for a banner that is showing the same gift id from the same sender; if it
 * finds one it adds to that banner's count and restarts its timer, otherwise the gift joins the
 * queue and showNext fills any free slot. Each banner is its own Runnable posted to a main-looper
 * Handler: after STAY_MILLIS it fades out, removes itself and calls showNext, so the queue drains
 * as slots free up. Nothing shows until setGiftLayout has been called, and because loadGift
 * touches views it belongs on the main thread, where the timers also run.
 */
package com.garvavia.jiling.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏礼物的动画队列：最多同时显示 maxCount 条，同一人连送同一礼物时在原条上累加数量，
 * 每条停留 STAY_MILLIS 后淡出，空出的位置显示队列里的下一个。
 */
public class GiftControl {

    /**
     * Measured from the moment a banner appears or most recently combos, not from when the gift
     * was sent.
     */
    private static final long STAY_MILLIS = 3000;

    private final Context mContext;
    /**
     * Timers run on the main thread, so they can change views and the two lists without locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gifts waiting for a free slot, shown in arrival order.
     */
    private final List<GiftModel> queue = new ArrayList<>();
    /**
     * Banners currently on screen; its size is compared against maxCount.
     */
    private final List<Frame> showing = new ArrayList<>();
    private LinearLayout giftLayout;
    /**
     * 0 until setGiftLayout is called, and showNext shows nothing while the count of showing
     * banners is at least this.
     */
    private int maxCount;
    private boolean hideMode;
    private CustormAnim custormAnim = new CustormAnim();

    public GiftControl(Context context) {
        mContext = context;
    }

    /**
     * Gifts already queued do not appear until the next loadGift or the end of a banner, because
     * this method does not call showNext.
     */
    public GiftControl setGiftLayout(LinearLayout layout, int maxCount) {
        this.giftLayout = layout;
        this.maxCount = maxCount;
        return this;
    }

    /** true：没有礼物在显示时把礼物栏隐藏 */
    public GiftControl setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
        return this;
    }

    public GiftControl setCustormAnim(CustormAnim anim) {
        this.custormAnim = anim;
        return this;
    }

    public void loadGift(GiftModel gift) {
        // Only banners on screen are searched, so a repeat of a gift that is still in the queue
        // becomes its own queue entry.
        for (Frame frame : showing) {
            if (frame.isSame(gift)) {
                // Example: a banner at x5 receiving a gift of 3 shows x8; the model itself is left
                // unchanged.
                frame.count += gift.getGiftCount();
                frame.update();
                custormAnim.comboAnim(frame.view);
                // Each combo pushes the fade-out back by a full STAY_MILLIS.
                frame.restartStay();
                return;
            }
        }
        queue.add(gift);
        showNext();
    }

    private void showNext() {
        if (giftLayout == null || queue.isEmpty() || showing.size() >= maxCount) {
            return;
        }
        // Makes the layout visible again in case hide mode had set it to GONE.
        giftLayout.setVisibility(View.VISIBLE);
        Frame frame = new Frame(queue.remove(0));
        showing.add(frame);
        giftLayout.addView(frame.view);
        frame.view.startAnimation(custormAnim.startAnim());
        frame.restartStay();
    }

    private class Frame implements Runnable {
        final GiftModel gift;
        final TextView view;
        /**
         * A running total kept apart from the model so that combos do not alter the GiftModel.
         */
        int count;

        Frame(GiftModel gift) {
            this.gift = gift;
            this.count = gift.getGiftCount();
            view = new TextView(mContext);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0x88000000);
            view.setPadding(20, 8, 20, 8);
            update();
        }

        boolean isSame(GiftModel other) {
            // A null gift id or a null sender id never matches, so such gifts never combine and
            // each one gets its own banner.
            return gift.getGiftId() != null && gift.getGiftId().equals(other.getGiftId())
                    && gift.getSendUserId() != null && gift.getSendUserId().equals(other.getSendUserId());
        }

        void update() {
            view.setText(gift.getSendUserName() + " 送出 " + gift.getGiftName() + " x" + count);
        }

        void restartStay() {
            // Removing before posting leaves at most one pending timer per banner.
            handler.removeCallbacks(this);
            handler.postDelayed(this, STAY_MILLIS);
        }

        /** 停留结束：淡出后移除，换下一个 */
        @Override
        public void run() {
            Animation end = custormAnim.endAnim();
            end.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal waits until the fade ends so that the banner stays visible while it
                    // fades.
                    giftLayout.removeView(view);
                    showing.remove(Frame.this);
                    // The layout is hidden only in hide mode and only when nothing is showing or
                    // waiting.
                    if (showing.isEmpty() && queue.isEmpty() && hideMode) {
                        giftLayout.setVisibility(View.GONE);
                    }
                    // The freed slot goes to the oldest queued gift, if there is one.
                    showNext();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(end);
        }
    }
}
