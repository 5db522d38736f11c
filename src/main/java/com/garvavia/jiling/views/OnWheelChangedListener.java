package com.garvavia.jiling.views;

/**
 * 滚轮选择控件监听类
 *
 */
public interface OnWheelChangedListener {
    /**
     * 内容改变监听器
     * @param items WheelView
     * @param options 内容偏移量
     * @param itemCount 数据总数
     */
    public abstract void onChanged(WheelView items, int options, int itemCount);
}
