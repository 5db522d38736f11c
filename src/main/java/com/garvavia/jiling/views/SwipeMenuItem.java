/*
 * Data for one swipe menu button: an icon resource, a background and a width in pixels.
 * SwipeMenuListView builds an ImageView from these values.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一项：图标、背景和宽度
 */
public class SwipeMenuItem {
    /**
     * Resource id; 0 means no icon is set.
     */
    private int icon;
    private Drawable background;
    /**
     * Pixel width of this item; the widths add up to how far the row can slide.
     */
    private int width;

    public SwipeMenuItem(Context context) {
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
