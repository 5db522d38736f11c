/*
 * Scales ViewPager pages up as they near the centre position and shifts side pages slightly toward
 * the centre.
 */
package com.garvavia.jiling.views;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * viewpager 缩放特效
 */
public class CardTransformer implements ViewPager.PageTransformer {
    /**
     * A centred page is drawn at MAX_SCALE, and a page one full slot away is drawn at MIN_SCALE.
     */
    private static final float MAX_SCALE = 1.2f;
    private static final float MIN_SCALE = 1.0f;

    @Override
    public void transformPage(View page, float position) {

        // For position 0.5 the scale is 1.0 + 0.5 × 0.2 = 1.1 and the page shifts left by 2.2
        // pixels; at position 0 the scale is 1.2 with no shift.
        if (position <= 1) {
            // [-Infinity,1]

            float scale = MIN_SCALE +
                    (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            //水平方向的缩放
            page.setScaleX(scale);
            if (position > 0){
                page.setTranslationX(-scale * 2f);
            }else if (position < 0){
                page.setTranslationX(scale * 2f);
            }
            //垂直方向的缩放
            page.setScaleY(scale);

        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(1f);
            // Pages more than one slot to the right go back to natural size, so a scale left over
            // from an earlier frame does not stay on them.
            page.setScaleY(1f);
        }
    }
}
