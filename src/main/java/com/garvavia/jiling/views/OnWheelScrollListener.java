package com.garvavia.jiling.views;

/**
 * 滚轮选择控件监听类
 *
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始监听器
     * @param wheel WheelView
     */
    public abstract void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚动结束监听器
     * @param wheel WheelView
     */
    public abstract void onScrollingFinished(WheelView wheel);
}
