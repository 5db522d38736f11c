/*
 * Shows MusicClassifyBean category names as rows, keeping its own copy of the list. setData
 * replaces that copy and refreshes the view, while getView binds each name and hides the row's
 * separator line at fixed positions.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.MusicClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe :分类页面分类的标题适配器
 * PackageName:com.garvavia.jiling.adapter
 * ProjectName:Jiling
 */
public class AssortAdapter extends BaseAdapter {

    /**
     * setData copies entries into this list, so later changes to the caller's list do not reach
     * the adapter until setData runs again.
     */
    private List<MusicClassifyBean> data = new ArrayList<MusicClassifyBean>();
    private LayoutInflater mInflater;

    public AssortAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<MusicClassifyBean> data) {
        // A null argument is ignored and leaves the current data and display unchanged.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Kept as a field rather than a local, so it always refers to the holder of the most recently
     * bound row.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.assort_layout_item, null);
            holder = new ViewHolder();
            holder.exercise_title = (TextView) convertView
                    .findViewById(R.id.text_assort);
            holder.assort_line = convertView.findViewById(R.id.assort_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.exercise_title.setText(data.get(position).getClassify_name());

        // a recycled view may still have its line hidden
        holder.assort_line.setVisibility(View.VISIBLE);
        // The line is hidden at positions 3, 7, 11, 15, 19 and 23, every fourth row up to the
        // 24th; position 27 and later keep it visible.
        if (position == 3)
            holder.assort_line.setVisibility(View.INVISIBLE);
        if (position == 7)
            holder.assort_line.setVisibility(View.INVISIBLE);
        if (position == 11)
            holder.assort_line.setVisibility(View.INVISIBLE);
        if (position == 15)
            holder.assort_line.setVisibility(View.INVISIBLE);
        if (position == 19)
            holder.assort_line.setVisibility(View.INVISIBLE);
        if (position == 23)
            holder.assort_line.setVisibility(View.INVISIBLE);

        return convertView;
    }

    class ViewHolder {
        TextView exercise_title;
        TextView location_exercise;
        View assort_line;
    }
}
