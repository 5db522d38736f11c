/*
 * Fills a grid with one cell per ManualListBean, loading the bean's icon with Glide and putting
 * its newspic value into a text view. Each getView call inflates a fresh cell, so rows are never
 * recycled.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.ManualListBean;

import java.util.List;

class GridViewQualityAdapter extends BaseAdapter {
    private Context context;
    private List<ManualListBean> beans;

    public GridViewQualityAdapter(Context context, List<ManualListBean> beans) {
        this.context = context;
        this.beans = beans;
    }


    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call allocates and inflates a new layout.
        View view = LayoutInflater.from(context).inflate(R.layout.quality_grid_item, null);
        ImageView title = (ImageView) view.findViewById(R.id.my_plan_title);
        TextView num = (TextView) view.findViewById(R.id.my_plan_num);

        ManualListBean bean = beans.get(position);

        // Glide loads asynchronously and ties the request to the context's lifecycle.
        Glide.with(context).load(bean.getIcon()).into(title);
        num.setText(bean.getNewspic());

        return view;
    }
}
