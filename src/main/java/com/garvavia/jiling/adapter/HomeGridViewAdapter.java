/*
 * Feeds a grid of square images built from a public list of RadioInfo that callers assign
 * directly. Each cell's side length is computed from the screen size and a margin dimension, so
 * four and a bit cells fit across the narrower screen edge. The RadioInfo is stored as the cell's
 * tag, and Glide loads its image.
 */
package com.garvavia.jiling.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.RadioInfo;

import java.util.ArrayList;

/**
 * 主页中心的
 *
 */
public class HomeGridViewAdapter extends BaseAdapter implements
        android.view.View.OnClickListener {

    private Context mContext;
    /**
     * Assigned from outside with no notify; while it is null, getCount reports zero rows.
     */
    public ArrayList<RadioInfo> radioInfos;

    public HomeGridViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return radioInfos == null ? 0 : radioInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return radioInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (radioInfos.size() <= 0) {
            return null;
        }

        RadioInfo homeCenterInfo = radioInfos.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.home_center_gvitem,
                    null);
        }
        // The tag carries the row's RadioInfo, so anyone holding the view can read its data.
        convertView.setTag(homeCenterInfo);
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.home_center_img);
        // Each bind sets new square layout params, which overrides whatever size the inflated
        // layout declared.
        int width = createTopicWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        imageView.setLayoutParams(params);

        loadImage(homeCenterInfo.getImgUrl(), imageView);

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    private void loadImage(String homeCenterUrl, ImageView imageView) {
        Glide.with(mContext).load(homeCenterUrl).into(imageView);
    }

    /**
     * 动态的屏幕像素
     */
    private int createTopicWidth() {
        // Uses the smaller screen side minus five margins, divided by 4.6 plus the remainder. For
        // example, 1080 px and a 10 px margin give 1030; 1030/4.6 ≈ 223.9, plus 1030 % 4.6 ≈ 4.2,
        // truncates to 228.
        int width = Math.min(JLMEApplication.mScreenWidth,
                JLMEApplication.mScreenHeight);
        double dWidth = width
                - (int) (mContext.getResources().getDimensionPixelSize(
                R.dimen.topic_center_item_margin) * 5d);
        return (int) (dWidth / 4.6 + dWidth % 4.6);
    }

    class ViewHolder {
        private ImageView homeCenterImg;
        private TextView homeCenterName;
    }

}
