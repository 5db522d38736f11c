/*
 * Supplies RecommendBean cards to the swipecardsview library by overriding BaseCardAdapter. It
 * gives the card count, the card layout resource and the number of stacked cards shown at once.
 * onBindData fills a card view with the node name, shown in two text views, and a picture loaded
 * through Universal Image Loader.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huxq17.swipecardsview.BaseCardAdapter;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.RecommendBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MeiziAdapter extends BaseCardAdapter {
    private List<RecommendBean> datas;
    private Context context;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public MeiziAdapter(List<RecommendBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        // Memory caching is off, and ImageScaleType.NONE decodes each picture at full size.
        // RGB_565 keeps that at two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1).cacheInMemory(false)
                .imageScaleType(ImageScaleType.NONE)//图片不缩放
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Only replaces the reference. Nothing here tells the card view to rebind.
     */
    public void setData(List<RecommendBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list throws NullPointerException here.
        return datas.size();
    }

    @Override
    public void onBindData(int position, View cardview) {
        // Null or empty data returns without touching the card view.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // No holder is kept, so the views are looked up again on every bind.
        TextView tv_name = (TextView) cardview.findViewById(R.id.tv_name);
        TextView tv_context = (TextView) cardview.findViewById(R.id.tv_context);
        ImageView rimg_card = (ImageView) cardview.findViewById(R.id.rimg_card);
        tv_name.setText(datas.get(position).getNode_name());
        // The context text view shows the node name too.
        tv_context.setText(datas.get(position).getNode_name());
        imageLoader.displayImage(datas.get(position).getPic(), rimg_card, options);
    }

    @Override
    public int getCardLayoutId() {
        return R.layout.layout_card;
    }

    @Override
    public int getVisibleCardCount() {
        // Three cards are stacked and visible at a time.
        return 3;
    }

}
