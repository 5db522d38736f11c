/*
 * Closes the screen on a fast, mostly horizontal fling to the right that starts near the left
 * edge. Every touch passes through a GestureDetector in dispatchTouchEvent before normal handling.
 */
package com.garvavia.jiling.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 右滑返回：从屏幕左边缘向右快速滑动时关闭页面。
 */
public class SwipeBackActivity extends Activity {

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int width = getResources().getDisplayMetrics().widthPixels;
                // The fling must start within the left tenth of the screen and travel more than a
                // third of its width. On a 1080-pixel screen, that means starting left of x=108
                // and moving over 360 pixels right; e1 is checked because it can be null.
                if (e1 != null && e1.getX() < width / 10 && e2.getX() - e1.getX() > width / 3
                        && Math.abs(velocityX) > Math.abs(velocityY)) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports the event as handled, normal dispatch is skipped and child
        // views do not see it.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }
}
