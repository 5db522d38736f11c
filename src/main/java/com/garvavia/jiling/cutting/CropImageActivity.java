/*
 * Shows a centre-square crop of a bitmap handed over through the static Configs.bitmap field. On
 * confirm it writes the crop as a JPEG beside the filePath extra, records that path in
 * Configs.filePath and returns its Uri. Cancel, or a failed write, finishes with no result set.
 */
package com.garvavia.jiling.cutting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪头像：取 Configs.bitmap 中间的正方形，存到 filePath，结果放在 Crop.EXTRA_OUTPUT 里返回
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        Bitmap source = Configs.bitmap;
        // Without a source bitmap there is nothing to crop, so the activity closes at once.
        if (source == null) {
            finish();
            return;
        }
        // The side is the shorter edge and the offsets centre the square: an 800x600 source gives
        // side 600, x offset 100 and y offset 0.
        int side = Math.min(source.getWidth(), source.getHeight());
        cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(cropped);
        findViewById(R.id.tv_crop_confirm).setOnClickListener(this);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_crop_confirm) {
            // The output name is the filePath extra with _crop.jpg appended, so /a/b.jpg becomes
            // /a/b.jpg_crop.jpg.
            File file = new File(getIntent().getStringExtra("filePath") + "_crop.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                Configs.filePath = file.getAbsolutePath();
                setResult(RESULT_OK, new Intent().putExtra(Crop.EXTRA_OUTPUT, Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after both buttons and after a failed write; in those cases no result was set.
        finish();
    }
}
