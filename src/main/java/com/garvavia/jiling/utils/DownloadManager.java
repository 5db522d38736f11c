/*
 * Streams an apk over HTTP into <external storage>/JL and updates a ProgressDialog with the bytes
 * written. It blocks, throws IOException on non-200 replies and disconnects in every case once the
 * connection is open.
 */
package com.garvavia.jiling.utils;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新版本 apk 的下载
 */
public class DownloadManager {

    /**
     * 下载到 <外部存储>/JL/<文件名>，进度显示在 pd 上；须在子线程调用。
     * 服务器没给长度时用版本信息里的 filesize（字节）。
     */
    public static File downloadApk(String path, ProgressDialog pd, String filesize) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + path);
            }
            int total = conn.getContentLength();
            // getContentLength is -1 when the length is unknown; filesize is used only if it is
            // all digits, otherwise the maximum stays 0.
            if (total <= 0 && filesize != null && filesize.matches("\\d+")) {
                total = Integer.parseInt(filesize);
            }
            pd.setMax(Math.max(total, 0));
            File dir = new File(Environment.getExternalStorageDirectory(), "JL");
            dir.mkdirs();
            String name = path.substring(path.lastIndexOf('/') + 1);
            // The name is the text after the last slash: a path ending /dl/app.apk saves app.apk,
            // and anything not ending in .apk saves update.apk; an existing file is overwritten.
            File file = new File(dir, name.endsWith(".apk") ? name : "update.apk");
            try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                int done = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    done += len;
                    // Progress is the running byte count, on the same scale as the maximum set
                    // above.
                    pd.setProgress(done);
                }
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
