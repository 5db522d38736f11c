/*
 * Shared key and reader for the cropped-image Uri.
 */
package com.garvavia.jiling.cutting;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 裁剪结果：CropImageActivity 把裁好的图片 Uri 放在 EXTRA_OUTPUT 里返回
 */
public class Crop {

    public static final String EXTRA_OUTPUT = MediaStore.EXTRA_OUTPUT;

    /**
     * The result intent must be non-null; this reads the Uri that CropImageActivity stored under
     * the same key.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }
}
