package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件，点击切换并通知监听
 */
public class SwitchView extends View implements View.OnClickListener {
    private boolean isOpen;
    private OnChangerListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnSwitchChangeListener(OnChangerListener listener) {
        this.listener = listener;
    }

    public void toggleSwitch(boolean open) {
        isOpen = open;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        toggleSwitch(!isOpen);
        if (listener != null) {
            listener.onSwitchChanged(isOpen);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(isOpen ? Color.rgb(0x4C, 0xD9, 0x64) : Color.LTGRAY);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOpen ? w - r : r, r, r - 2, paint);
    }

    public interface OnChangerListener {
        void onSwitchChanged(boolean flag);
    }
}
