/*
 * Fetches an image over HTTP, decodes it to a Bitmap and writes it as a PNG into an images
 * directory at the external storage root. downloadImages feeds saveBitmap, which checks write
 * permission through AdAgent.context and the mount state before creating the file, and saveImage
 * does the encoding and writing. The url and pathName fields are set only by the constructor; the
 * static methods take their own arguments.
 */
package com.belratix.adagent.tools;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.belratix.adagent.AdAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpImgThread {
    private static final String TAG = "HttpImgThread";
    private String url;
    private String pathName;

    public HttpImgThread(String url, String pathName) {
        this.url = url;
        this.pathName = pathName;
    }

    /**
     * Runs the request on the calling thread, so on Android it must not be called from the main
     * thread; a malformed URL returns quietly and other I/O errors are printed without saving
     * anything.
     */
    public static void downloadImages(String imgurl, String pathName) {
        Bitmap bitmap;
        InputStream inputStream = null;
        URL url = null;
        // 创建URL对象
        try {
            url = new URL(imgurl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        try {
            // 创建HttpURLConnection对象
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // 设置输入流
            httpURLConnection.setDoInput(true);
            // 连接
            httpURLConnection.connect();
            // 得到输入流
            inputStream = httpURLConnection.getInputStream();
            // 位图工厂解析输入流(将信息转换为bitmap对象)
            bitmap = BitmapFactory.decodeStream(inputStream);
            // 关闭输入流
            inputStream.close();
            // bitmap is null when the bytes cannot be decoded; saveBitmap still creates an empty
            // file then, because only saveImage checks for null.
            saveBitmap(bitmap, pathName);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Only MEDIA_MOUNTED counts, so a read-only mount gives false.
     */
    public static boolean checkSDCardAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否挂载
    }

    /**
     * Does nothing without WRITE_EXTERNAL_STORAGE or a mounted card, and AdAgent.context must
     * already be set; mkdir makes just the images level under the storage root.
     */
    public static void saveBitmap(Bitmap bm, String filename) throws IOException {
        if (PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(AdAgent.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if (!checkSDCardAvailable()) {
                return;
            }

            TLog.log("HttpImgThread..............saveBitmapFile........................保存图片文件");
            String dirPath = Environment.getExternalStorageDirectory() + "/images/";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }

            File file = new File(dirPath, filename);
            file.createNewFile();

            saveImage(file.getPath(), bm);
        }

    }

    // 保存图片位图到文件中
    public static void saveImage(String fileName, Bitmap bitmapImage) {
        // The whole PNG is encoded into memory and written in one call; PNG is lossless, so the
        // quality argument 100 has no effect.
        FileOutputStream fos = null;
        if (bitmapImage != null) {
            try {
                fos = new FileOutputStream(fileName);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();
                fos.write(bytes);
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
