/*
 * Fetches a bitmap over HTTP with 10-second connect and read timeouts, or decodes one from a local
 * file; both return null on failure instead of throwing.
 */
package com.garvavia.jiling.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片与本地图片的读取
 */
public class HttpUtils_2 {

    /** 下载图片，失败为 null；须在子线程调用 */
    public static Bitmap getNetWorkBitmap(String urlString) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlString).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            // Any reply other than 200 gives null before the body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            // decodeStream returns null if the body is not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            Log.e("HttpUtils_2", "getNetWorkBitmap " + urlString, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 读本地图片，文件不存在为 null */
    public static Bitmap decodeFile(File f) {
        if (f == null || !f.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(f.getAbsolutePath());
    }
}
