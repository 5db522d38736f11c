/*
 * Supplies a grid with one cell per station, where each cell shows only the station's name in the
 * statiton_info_layout cell.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.RadioItem;
import com.garvavia.jiling.bean.RadioStationBean;

import java.util.List;

public class RadioStationGridViewAdapter2 extends BaseAdapter {
    private Context mContext;
    private List<RadioItem> mList;
    private List<RadioStationBean> mListradio;

    /**
     * The list is kept as given, so getCount and getView read the caller's list directly.
     */
    public RadioStationGridViewAdapter2(Context context,
                                        List<RadioStationBean> listradio) {
        mContext = context;
        mListradio = listradio;

    }

    @Override
    public int getCount() {

        return mListradio.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int blue = mContext.getResources().getColor(R.color.blue);
        int light_black = mContext.getResources().getColor(R.color.light_black);
        // A fresh cell is inflated on every call and convertView is not reused, so nothing carries
        // over from a recycled cell; only the text view is filled.
        convertView = View.inflate(mContext, R.layout.statiton_info_layout, null);
        TextView tv = convertView.findViewById(R.id.tv);
        tv.setText(mListradio.get(position).getName());
        return convertView;
    }
}
