/*
 * Loads bitmaps from resources, the network or files, and writes them as JPEG. toBlurMap shrinks
 * by eight and box-blurs for backgrounds, yasuoimg downsamples large files by powers of two, and
 * network loading is delegated to HttpUtils_2, which blocks.
 */
package com.garvavia.jiling.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的读取、压缩、模糊与保存
 */
public class BitmapUtils {

    /** 以 RGB_565 读资源图片，省内存 */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four and drops alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.e("BitmapUtils", "readBitMap", e);
            }
        }
    }

    /** 下载网络图片，须在子线程调用 */
    public static Bitmap returnBitMap(String url) {
        return HttpUtils_2.getNetWorkBitmap(url);
    }

    /** 缩小后做 radius 次均值模糊，作背景用 */
    public static Bitmap toBlurMap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        // Dividing by 8 cuts the work 64-fold; Math.max keeps each side at least 1, e.g. 100x80
        // becomes 12x10 and 5x5 becomes 1x1.
        int w = Math.max(1, bitmap.getWidth() / 8);
        int h = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pix = new int[w * h];
        small.getPixels(pix, 0, w, 0, 0, w, h);
        // radius counts passes of a 3x3 mean, not a pixel radius; 0 returns the shrunk copy
        // unblurred.
        for (int n = 0; n < radius; n++) {
            int[] out = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int r = 0, g = 0, b = 0, count = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int xx = x + dx, yy = y + dy;
                            // Neighbours outside the image are skipped, so corners average 4
                            // pixels, edges 6 and interior pixels 9.
                            if (xx >= 0 && xx < w && yy >= 0 && yy < h) {
                                int c = pix[yy * w + xx];
                                r += (c >> 16) & 0xff;
                                g += (c >> 8) & 0xff;
                                b += c & 0xff;
                                count++;
                            }
                        }
                    }
                    // Division binds tighter than shift, so each channel mean is shifted into
                    // place; alpha is forced opaque.
                    out[y * w + x] = 0xff000000 | (r / count << 16) | (g / count << 8) | (b / count);
                }
            }
            pix = out;
        }
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    /** 按比例压缩读入，长边不超过 800 */
    public static Bitmap yasuoimg(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // For a 3000x2000 file, 3000/1 and 3000/2 exceed 800 but 3000/4 = 750 does not, so sample
        // is 4 and about 750x500 is decoded.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > 800) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** 存到 <外部存储>/JL/images/<fileName>.jpg，广告页从这里读 */
    public static void saveImageToGa(Context context, Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "JL/images");
        // If the folder is missing and cannot be made, the image is silently not saved; an
        // existing file of that name is overwritten at quality 100.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName + ".jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("BitmapUtils", "saveImageToGa", e);
        }
    }
}
