package com.garvavia.jiling.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 地区、车牌的滚轮选择控件，用City系列监听
 */
public class WheelViewCity extends WheelView {

    public WheelViewCity(Context context) {
        super(context);
    }

    public WheelViewCity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
