/*
 * Supplies the three gift-banner animations: a 400 ms slide in from the left, a 300 ms shrink from
 * 1.6 times to normal size on a combo, and a 400 ms fade-out.
 */
package com.garvavia.jiling.gift;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 礼物条的动画：从左滑入，连击时数字放大，停留后淡出
 */
public class CustormAnim {

    public Animation startAnim() {
        // -1 relative to the parent starts the view one full parent width to the left of its
        // place; the vertical position does not change.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(400);
        return in;
    }

    /**
     * Unlike the other two methods, this one starts the animation on the view itself; a pivot of
     * 0.5 keeps the number centred while it shrinks.
     */
    public void comboAnim(View countView) {
        ScaleAnimation scale = new ScaleAnimation(1.6f, 1f, 1.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        countView.startAnimation(scale);
    }

    public Animation endAnim() {
        // Without fillAfter the view snaps back to full opacity when the fade ends, so the caller
        // removes it in onAnimationEnd.
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(400);
        return out;
    }
}
