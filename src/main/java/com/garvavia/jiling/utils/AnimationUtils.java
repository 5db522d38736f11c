/*
 * Animates views in and out over 300 ms by fading alpha and, for the scale variants, scaling about
 * a pivot at the horizontal centre and either mid-height (0.5) or the top edge (0). Each call
 * first cancels any running animation on the view, so the latest show or hide wins.
 */
package com.garvavia.jiling.utils;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 遮罩和按钮的显示/隐藏动画（淡入淡出、缩放）
 */
public class AnimationUtils {

    private static final int DURATION = 300;

    public static void showAlpha(View view) {
        show(view, false, 0.5f);
    }

    public static void hideAlpha(View view) {
        hide(view, false, 0.5f, true);
    }

    public static void scaleUpAndShowAlpha(View view) {
        show(view, true, 0.5f);
    }

    public static void scaleDownAndHideAlpha(View view) {
        hide(view, true, 0.5f, true);
    }

    /** 从顶部展开，显隐由调用方设置 */
    public static void scaleUpFromTop(View view) {
        show(view, true, 0f);
    }

    public static void scaleDownFromTop(View view) {
        // gone is false here: after the animation, alpha and scale return to 1 with visibility
        // untouched, so the caller must hide the view itself or it reappears.
        hide(view, true, 0f, false);
    }

    private static void show(View view, boolean scale, float pivotY) {
        view.animate().cancel();
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() * pivotY);
        // Start values are set before VISIBLE so the view never flashes at full size or opacity.
        view.setAlpha(0f);
        if (scale) {
            view.setScaleX(0f);
            view.setScaleY(0f);
        }
        view.setVisibility(View.VISIBLE);
        ViewPropertyAnimator animator = view.animate().alpha(1f).setDuration(DURATION);
        if (scale) {
            animator.scaleX(1f).scaleY(1f);
        }
    }

    /** 动画完了（gone 时隐藏）并还原；中途又被显示（动画取消）则不动 */
    private static void hide(final View view, boolean scale, float pivotY, final boolean gone) {
        view.animate().cancel();
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() * pivotY);
        ViewPropertyAnimator animator = view.animate().alpha(0f).setDuration(DURATION);
        if (scale) {
            animator.scaleX(0f).scaleY(0f);
        }
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                if (view.getAlpha() == 0f) {
                    if (gone) {
                        view.setVisibility(View.GONE);
                    }
                    view.setAlpha(1f);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
            }
        });
    }
}
