/*
 * Supplies the photo folder from Configs, zips a list of files into one archive, reads a photo's
 * EXIF rotation and rotates bitmaps by a given angle.
 */
package com.garvavia.jiling.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.garvavia.jiling.Configs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 拍照目录、图片角度、打包上传文件
 */
public class FileUtil {

    /** 拍照存放的目录 */
    public static String getFolderPath() {
        File dir = new File(Configs.FileCache_imgs);
        // A failed mkdirs is ignored; the path is returned whether or not the folder exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 把 paths 里的文件打成 <name>.zip，返回压缩包；打包失败时为 null */
    public static File packageFile(String name, List<String> paths) {
        // name is a path without extension, e.g. /x/task1 gives /x/task1.zip.
        File zip = new File(name + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (String path : paths) {
                File file = new File(path);
                // Missing paths and folders are skipped without error.
                if (!file.isFile()) {
                    continue;
                }
                // Entries use only the file name, so two files with the same name throw a
                // ZipException; as an IOException, it deletes the zip and returns null.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            zip.delete();
            return null;
        }
        return zip;
    }

    /** 照片的旋转角度（读 EXIF） */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flipped or transposed orientations and unknown values count as 0.
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Angle 0 or null returns the same object. Any other angle makes a new bitmap, with width
        // and height swapped for 90 and 270.
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
