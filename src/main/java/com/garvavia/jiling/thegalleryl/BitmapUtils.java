package com.garvavia.jiling.thegalleryl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    /**
     * 最小宽度 100px
     */
    public static int MIN_WIDTH = 100;


    /**
     * 获取缩减后的Bitmap
     *
     * @param res          resources
     * @param resourceId   资源id
     * @param reqHeight    图片缩减后的宽高
     * @return Bitmap
     */
    public static Bitmap scaleImage(Resources res, int resourceId, int reqHeight) {
        // Decodes a resource sampled down to fit a reqHeight by reqHeight square.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置inJustDecodeBounds=true，decodeResource方法将不会返回Bitmap对象，
        // 仅将Bitmap宽高等属性赋值给Options对象。利用这个特征，我们可以提前获取加载图片的宽高，并进行缩放。
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resourceId, options);

        // 计算inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqHeight, reqHeight);

        // 设置inJustDecodeBounds=false，加载具体的图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resourceId, options);
    }

    /**
     * 计算BitmapFactory.Options.inSampleSize
     * <p>需要先将 Options.inJustDecodeBounds 设为 true, 打开一个 bitmap 并获取图片尺寸<p/>
     * <p>
     * 此方法会获取原始图片的宽高值和传入的宽高值并比较，取两边比例中较大的一个作为{@link BitmapFactory.Options#inSampleSize}；
     * 宽度小于 {@link #MIN_WIDTH} 的图片不缩放。
     * </p>
     *
     * @param options   Options
     * @param reqWidth  图片缩减后的宽
     * @param reqHeight 图片缩减后的高
     * @return int
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 获取源图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        int t;

        // A source narrower than MIN_WIDTH is decoded at full size.
        if (width < MIN_WIDTH) return inSampleSize;
        /*源图片与所需宽高的横竖方向不相反时，互换所需宽高，使下面的比对按对应边进行*/
        if ((width <= height || reqWidth >= reqHeight)
                && (width >= height || reqWidth <= reqHeight)) {
            t = reqHeight;
            reqHeight = reqWidth;
            reqWidth = t;
        }

        // 源图片的宽、高 与所需求的宽、高比对
        if (height > reqWidth || width > reqHeight) {
            // The larger ratio wins so both sides fit. For example, 1000x400 into 200 gives
            // max(round(400/200)=2, round(1000/200)=5) = 5, so the result is 200x80. Math.round
            // can round down: 1000/300 gives 3, which is 333 px. A zero request gives
            // Integer.MAX_VALUE.
            t = Math.round(height * 1.0f / reqWidth);
            inSampleSize = Math.round(width * 1.0f / reqHeight);
            if (t > inSampleSize) inSampleSize = t;
        }
        return inSampleSize;
    }

}
