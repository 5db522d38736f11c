/*
 * Starts the camera or gallery through resultActivity, which receives the result under request
 * code 3 or 4, then turns that result into a file path, a downsampled bitmap or a rotated bitmap.
 * mActivity is used only for the content resolver. The camera path is kept in a field, so
 * OpenCamera and getBitmapFilePath must be called on the same instance.
 */
package com.garvavia.jiling.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像的拍照(3)与相册(4)选择，结果回到 resultActivity 的 onActivityResult
 */
public class CreateBmpFactory {

    public static final int REQUEST_CAMERA = 3;
    public static final int REQUEST_GALLERY = 4;

    private Activity mActivity;
    private Activity resultActivity;
    private String cameraPath;

    public CreateBmpFactory(Activity activity, Activity resultActivity) {
        this.mActivity = activity;
        this.resultActivity = resultActivity;
    }

    public void OpenCamera() {
        // A new UUID name each time, so photos never overwrite each other; the path is remembered
        // for the camera result.
        cameraPath = new File(FileUtil.getFolderPath(), VersionDiffUtils.getUUID() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
        resultActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void OpenGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        resultActivity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** 拍照返回照片路径，相册返回所选图片的路径；取不到为 null */
    public String getBitmapFilePath(int requestCode, int resultCode, Intent data) {
        // For the camera, the path saved by OpenCamera is returned as is; it is null if OpenCamera
        // never ran on this instance.
        if (requestCode == REQUEST_CAMERA) {
            return cameraPath;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // file URIs already carry the path; other URIs are resolved through the MediaStore DATA
        // column of the first row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public Bitmap getBitmapByOpt(String path) {
        return BitmapUtils.yasuoimg(path);
    }

    /** 存为 JPEG，返回路径；失败为 null */
    public String saveBitmap(Bitmap bitmap) {
        File file = new File(FileUtil.getFolderPath(), VersionDiffUtils.getUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 here, below the 100 used by BitmapUtils.saveImageToGa; any IOException
            // yields null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        return FileUtil.rotaingImageView(angle, bitmap);
    }
}
