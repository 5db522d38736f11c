/*
 * Draws a light grey track and a red fill whose width is currentProgress / maxProgress of the
 * view; each setter triggers a redraw.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放进度条
 */
public class MyProgressView extends View {
    private int maxProgress = 100;
    private int currentProgress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyProgressView(Context context) {
        super(context);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // A max of zero or less draws only the track, which avoids dividing by zero.
        if (maxProgress > 0) {
            // Clamped to 0..1, so out-of-range values never draw past the edges; for example 30 of
            // 120 fills a quarter of the width.
            float ratio = Math.min(1f, Math.max(0f, (float) currentProgress / maxProgress));
            paint.setColor(Color.rgb(0xF9, 0x3F, 0x25));
            canvas.drawRect(0, 0, getWidth() * ratio, getHeight(), paint);
        }
    }
}
