package com.garvavia.jiling.views;

/**
 * 滚轮选择控件监听类
 *
 */
public interface OnWheelClickedListenerCity {
    /**
     * 条目点击监听器
     * @param wheelView WheelViewCity
     * @param itemIndex 条目项
     */
    public abstract void onItemClicked(WheelViewCity wheelView, int itemIndex);
}
