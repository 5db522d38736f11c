/*
 * Switches screen colours between a dark "grey" palette and a light one, and turns images
 * greyscale, according to one static flag. Because the flag is static, every instance from
 * newInstance shares it. Call setGrey before the setBack methods, since each method reads the flag
 * only at the moment it runs.
 */
package com.garvavia.jiling.utils;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

/**
 * 灰色控件
 */
public class GreyUtils {
    //灰色文本
    private final String mainGreyColor = "#1b1b1b";
    //白色文本
    private final String mainWhiteColor = "#ffffff";
    //灰色线条
    private final String lineGreyColor = "#33000000";
    //白色线条
    private final String lineWhiteColor = "#f3f3f3";
    //灰色导航
    private final String headGreyColor = "#44000000";
    //白色导航
    private final String headWhiteColor = "#f2f2f2";

    //开启关闭灰色界面
    public static boolean isGrey = false;

    public static GreyUtils newInstance() {
        return new GreyUtils();
    }

    //灰色布尔值
    public boolean isGrey() {
        // Reads the static field, so it reflects setGrey calls made through any instance.
        return isGrey;
    }

    //设置灰色布尔值
    public void setGrey(boolean isgrey) {
        isGrey = isgrey;
    }

    //主界面
    public void setBackGreyMain(View view) {
        if (isGrey) {
            // Grey mode puts the dark text colour behind the view; otherwise the view gets opaque
            // white.
            view.setBackgroundColor(Color.parseColor(mainGreyColor));
        } else {
            view.setBackgroundColor(Color.parseColor(mainWhiteColor));
        }
    }

    //灰色线条
    public void setBackGreyLine(View view) {
        if (isGrey) {
            // Eight-digit strings are read as alpha then RGB, so grey mode gives a translucent
            // black line over whatever lies beneath, while light mode gives an opaque pale grey.
            view.setBackgroundColor(Color.parseColor(lineGreyColor));
        } else {
            view.setBackgroundColor(Color.parseColor(lineWhiteColor));
        }
    }

    //灰色导航
    public void setBackGreyHead(View view) {

    }

    //灰色回显Img
    public void setBackGreyImg(ImageView img) {
        if (isGrey) {
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 renders the image in greyscale. When the flag is false no filter is
            // cleared, so a filter applied earlier stays on the view.
            cm.setSaturation(0);
            img.setColorFilter(new ColorMatrixColorFilter(cm));
        }
    }
}
