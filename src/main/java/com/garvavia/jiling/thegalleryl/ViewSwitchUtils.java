/*
 * Cross-fades an ImageView from its current picture to a new bitmap over 1000 ms. The first call
 * wraps the current picture and the new bitmap in a two-layer TransitionDrawable and installs it.
 * Later calls reuse that drawable: the last target bitmap moves to the bottom layer and the new
 * bitmap goes on top, so each fade starts from the previous end image.
 */
package com.garvavia.jiling.thegalleryl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class ViewSwitchUtils {

    /**
     * 图片渐变背景动画
     * @param imageView 应用背景的ImageView
     * @param endBitmap 新背景
     */
    public static void startSwitchBackgroundAnim(ImageView imageView, Bitmap endBitmap) {
        TransitionDrawable transitionDrawable = null;
        Drawable startDrawable = imageView.getDrawable();
        // 如果startDrawable(原背景)已经是TransitionDrawable（已经至少执行过一次动画）
        if (startDrawable instanceof TransitionDrawable) {
            transitionDrawable = (TransitionDrawable) startDrawable;
            // Layer id 1 holds the target of the last fade, so it becomes the start image of this
            // one.
            startDrawable = transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1));
            // 原背景不是位图时，使用灰色作为原背景
        } else if (!(startDrawable instanceof BitmapDrawable)) {
            // This also covers an ImageView with no drawable at all, since null fails both
            // instanceof checks.
            startDrawable = new ColorDrawable(0xffc2c2c2);
        }
        if (transitionDrawable == null) {
            // 新建由原背景和新背景两层组成的TransitionDrawable
            transitionDrawable = new TransitionDrawable(new Drawable[]{startDrawable, new BitmapDrawable(endBitmap)});
            // Fixed ids 0 and 1 let later calls find and replace each layer with getId and
            // setDrawableByLayerId.
            transitionDrawable.setId(0, 0);
            // id1 层存放新背景，下次动画时作为原背景
            transitionDrawable.setId(1, 1);
            // 如果为true，这过渡的持续时间之后，底部可绘制的底层也被删除。如果为false，它仍然绘制：这可以用于过渡可绘制两个分层彼此半透明
            transitionDrawable.setCrossFadeEnabled(true);
            imageView.setImageDrawable(transitionDrawable);
        } else {
            // id0 层设为原背景
            transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(0), startDrawable);
            // id1 层设为新背景
            transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(1), new BitmapDrawable(endBitmap));
        }
        // This restarts the fade from the bottom layer every time, including when the drawable is
        // reused.
        transitionDrawable.startTransition(1000);
    }

}
