/*
 * Lets the user pick images from the device's external image store and appends them to the shared
 * Bimp.tempSelectBitmap list. onCreate loads all image paths newest first into paths, shows them
 * in a three-column grid, and each tap toggles a path in selected, up to max_num. The done button
 * decodes each selected file at reduced size, wraps it in an ItemImage, inserts it ahead of any
 * null slot in the shared list, then returns RESULT_OK.
 */
package com.garvavia.jiling.activity;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.xiangce.Bimp;
import com.garvavia.jiling.xiangce.ItemImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：从本机图片中选至多 max_num 张，加入 Bimp.tempSelectBitmap 后返回 RESULT_OK。
 */
public class PhotoPickerActivity extends BaseActivity {

    /**
     * File paths of all images, newest first; filled once in onCreate.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Paths in tap order; this order is kept when they are added to the shared list.
     */
    private final List<String> selected = new ArrayList<>();
    private int max_num;
    private TextView tv_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_list);
        // Defaults to 9 when the caller sets no "max_num".
        max_num = getIntent().getIntExtra("max_num", 9);
        ((TextView) findViewById(R.id.tv_act_title)).setText("相册");
        findViewById(R.id.tv_act_back).setOnClickListener(v -> finish());
        // Only the file path column is read, and DATE_ADDED DESC puts the newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        ((TextView) findViewById(R.id.tv_act_info)).setText(paths.isEmpty() ? "没有图片" : "");
        final GridView gv_list = (GridView) findViewById(R.id.gv_act_list);
        gv_list.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(PhotoPickerActivity.this);
                // Cell height is a third of the grid width, giving square cells across the three
                // columns; for example, a 1080-pixel-wide grid gives 360-pixel-high cells.
                imageView.setLayoutParams(new AbsListView.LayoutParams(-1, parent.getWidth() / 3));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Selected images are drawn at 40% opacity so the user can see the choice.
                imageView.setAlpha(selected.contains(paths.get(position)) ? 0.4f : 1f);
                Glide.with(PhotoPickerActivity.this).load(new File(paths.get(position))).into(imageView);
                return imageView;
            }
        };
        gv_list.setAdapter(adapter);
        gv_list.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() < max_num) {
                selected.add(path);
            } else {
                UserToast.toSetToast(this, "最多选择" + max_num + "张");
            }
            tv_ok.setText("完成(" + selected.size() + "/" + max_num + ")");
            adapter.notifyDataSetChanged();
        });
        // tv_ok is assigned after the item listener is registered; that listener only runs on a
        // later tap, by which time the field is set.
        tv_ok = (TextView) findViewById(R.id.tv_act_ok);
        tv_ok.setText("完成(0/" + max_num + ")");
        tv_ok.setOnClickListener(v -> {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inSampleSize 2 decodes each image at half its width and half its height, which is a
            // quarter of the pixels.
            opts.inSampleSize = 2;
            for (String path : selected) {
                ItemImage image = new ItemImage();
                image.setBitmap(BitmapFactory.decodeFile(path, opts));
                image.setFilepath(path);
                image.setResult(true);
                // PGCUploadActivity 的空位（添加按钮）留在最后
                int index = Bimp.tempSelectBitmap.indexOf(null);
                Bimp.tempSelectBitmap.add(index < 0 ? Bimp.tempSelectBitmap.size() : index, image);
            }
            // RESULT_OK is returned even when nothing was selected.
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void initDataOnStart(String url, int code) {
    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
    }

    @Override
    protected void initDataOnFailure(String error, int code) {
    }
}
