/*
 * Feeds a grid of image thumbnails for chosen media files, where a null entry in the list stands
 * for an add cell. Cell views come from GridAdapter.thumbView; non-null items are drawn from their
 * file path with Glide, and tapping an add cell calls back through CallBackUtilsInterface.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvavia.jiling.interfaces.CallBackUtilsInterface;
import com.garvavia.jiling.xiangce.ItemImage;

import java.io.File;
import java.util.List;

/**
 * 上传素材表格：已选的图片/视频，空位（null）是“添加”格，点击后回调选择素材
 */
public class UploadGvSourceAdapter extends BaseAdapter {
    private Context mContext;
    private List<ItemImage> mList;
    private CallBackUtilsInterface callback;

    public UploadGvSourceAdapter(Context context, List<ItemImage> list, CallBackUtilsInterface callback) {
        this.mContext = context;
        this.mList = list;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // The count includes null add cells, so a list with two files and one null shows three
        // cells.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = GridAdapter.thumbView(mContext, convertView, parent);
        ItemImage item = mList.get(position);
        if (item == null) {
            iv.setImageResource(android.R.drawable.ic_input_add);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.setCallbackAdapter();
                }
            });
        } else {
            // Clearing the listener and clickability is needed because a recycled view may have
            // been an add cell and would otherwise still fire the callback.
            iv.setOnClickListener(null);
            iv.setClickable(false);
            // centerCrop scales the picture to fill the view and crops whatever overflows.
            Glide.with(mContext).load(new File(item.getFilepath())).centerCrop().into(iv);
        }
        return iv;
    }
}
