/*
 * Grid adapter over the shared Bimp.tempSelectBitmap list. Each position is drawn as a
 * fixed-height thumbnail loaded from the item's file path; null items and items without a path
 * show an empty cell. thumbView is package-visible so other adapters can build the same cell.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvavia.jiling.xiangce.Bimp;
import com.garvavia.jiling.xiangce.ItemImage;

import java.io.File;

/**
 * 已选图片（Bimp.tempSelectBitmap）的缩略图表格
 */
public class GridAdapter extends BaseAdapter {
    private Context mContext;

    public GridAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The count includes null slots, which render as empty cells.
        return Bimp.tempSelectBitmap.size();
    }

    @Override
    public Object getItem(int position) {
        return Bimp.tempSelectBitmap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = thumbView(mContext, convertView, parent);
        ItemImage item = Bimp.tempSelectBitmap.get(position);
        if (item != null && item.getFilepath() != null) {
            Glide.with(mContext).load(new File(item.getFilepath())).centerCrop().into(iv);
        } else {
            // Clearing the drawable stops a recycled view from showing an earlier image.
            iv.setImageDrawable(null);
        }
        return iv;
    }

    // 正方形缩略图格子，宽度按列宽
    static ImageView thumbView(Context context, View convertView, ViewGroup parent) {
        if (convertView instanceof ImageView) {
            return (ImageView) convertView;
        }
        ImageView iv = new ImageView(context);
        // The height is 80 dp in pixels, for example 240 pixels at density 3, while the width
        // fills the column.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }
}
