package com.garvavia.jiling.views;

/**
 * 滚轮选择控件监听类
 */
public interface OnWheelScrollListenerCity {
    /**
     * 滚动开始监听器
     * @param wheel WheelViewCity
     */
    public abstract void onScrollingStarted(WheelViewCity wheel);
    
    /**
     * 滚动结束监听器
     * @param wheel WheelViewCity
     */
    public abstract void onScrollingFinished(WheelViewCity wheel);
}
