/*
 * Animates a ProgressBar toward each reported load progress and hides the bar after reaching 100.
 * onProgressStart resets the bar, and onProgressChange is then called repeatedly with new values.
 */
package com.belratix.newssdk.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 让进度条平滑地走到网页加载的进度，加载完成后隐藏
 */
public class SlowlyProgressBar {

    private ProgressBar progressBar;
    private ObjectAnimator animator;

    public SlowlyProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void onProgressStart() {
        // Stops any animation still running so it cannot push the bar back past the reset to 0.
        if (animator != null) {
            animator.cancel();
        }
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onProgressChange(int newProgress) {
        // Cancelling first keeps only one animator writing the progress at a time.
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the bar's current value. For example, at 30 with newProgress 70, the bar
        // moves 30 to 70 over 300 ms.
        animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress);
        animator.setDuration(300);
        // Hiding waits for the animation to finish, so the bar is seen reaching full before it
        // disappears.
        if (newProgress >= 100) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }
}
