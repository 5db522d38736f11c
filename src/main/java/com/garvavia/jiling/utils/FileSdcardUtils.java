/*
 * Measures folder size recursively and free space on external storage, formats byte counts with B,
 * K, M or G and computes whole percentages.
 */
package com.garvavia.jiling.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 下载目录占用与存储卡剩余空间
 */
public class FileSdcardUtils {

    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles is null for a plain file or an unreadable folder, so a file gives its own
            // length and such a folder gives 0.
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    public static long getSDAvailableSize(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Units step at 1024, with two decimals: 1536 gives 1.50K, and 512 gives 512B.
            return df.format((double) size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "M";
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + "G";
    }

    /** already 占 total 的百分比 */
    public static int getPrecent(long already, long total) {
        if (total <= 0) {
            return 0;
        }
        // Integer division truncates: 30 of 120 gives 25 and 119 of 120 gives 99; a total of 0 or
        // less gives 0.
        return (int) (already * 100 / total);
    }
}
