/*
 * Feeds a grid of radio stations that shows at most eight cells until it is expanded, and then
 * every station plus a final collapse cell. getCount and getView share the mMore flag and the
 * station list. With more than eight stations and mMore false, index 7 becomes a "更多" cell. With
 * mMore true, index size becomes a "收起" cell. setmMore does not notify, so a caller that flips the
 * flag must trigger the redraw; update swaps the list and notifies.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.RadioStationBean;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 电台gridview的adapter
 */

public class RadioStationGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Both colours are resolved once in the constructor and reused for every cell, picked per
     * station from its focused flag.
     */
    private int focusedColor;
    private int normalColor;
    /**
     * Held by reference, not copied, so changes to the caller's list show up on the next redraw.
     */
    private List<RadioStationBean> mListradio;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * When true, cell 7 shows the eighth station instead of the "更多" cell. When false with more
     * than 8 stations, getCount returns 8.
     */
    private boolean mMore; //if true,show all

    public boolean ismMore() {
        return mMore;
    }

    /**
     * Does not call notifyDataSetChanged, so the grid keeps its old cell count until something
     * redraws it.
     */
    public void setmMore(boolean mMore) {
        this.mMore = mMore;
    }

    public RadioStationGridViewAdapter(Context context, List<RadioStationBean> listradio) {
        mContext = context;
        mListradio = listradio;
        focusedColor = mContext.getResources().getColor(R.color.orangin);
        normalColor = mContext.getResources().getColor(R.color.white);
        // Shows discover_big1 while loading, for an empty URI and on failure; images are cached on
        // disk but not in memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1) // resource or drawable
                .showImageForEmptyUri(R.drawable.discover_big1) // resource or drawable
                .showImageOnFail(R.drawable.discover_big1) // resource or drawable
                .cacheInMemory(false).cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // For example, 5 stations give 5 cells, while 10 stations give 8 cells collapsed or 11
        // cells expanded, with index 10 as the collapse cell.
        if (mListradio.size() <= 8) {
            return mListradio.size();
        }
        if (!mMore) {
            return 8;
        }
        return mListradio.size() + 1;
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
        ViewHolder holder;
        // A cell is inflated only when no recycled view is offered; the holder keeps both views so
        // findViewById runs once per inflated cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.statiton_info_layout, null);
            holder.iv = convertView.findViewById(R.id.iv);
            holder.tv = convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With at most 8 stations, every position maps straight to a station.
        if (mListradio.size() <= 8) {
            RadioStationBean radioStationBean = mListradio.get(position);
            holder.tv.setText(radioStationBean.getName());
            boolean isFocused = radioStationBean.isFocused();
            if (isFocused) {
                holder.tv.setTextColor(focusedColor);
            } else {
                holder.tv.setTextColor(normalColor);
            }
            // A non-empty picture path is appended to Configs.Base_img and loaded asynchronously;
            // otherwise the bundled music_radio bitmap is set directly.
            if (IsNonEmptyUtils.isString(radioStationBean.getPic()))
                imageLoader.displayImage(Configs.Base_img + radioStationBean.getPic(), holder.iv, options);
            else
                holder.iv.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.music_radio));
        } else if (position == 7 || position == mListradio.size()) {
            // Reached only with more than eight stations. The colour is reset first because a
            // recycled view may still carry the focused colour of an earlier station.
            holder.tv.setTextColor(normalColor);
            // Index 7 is a station when expanded and the "更多" cell when collapsed; the other case
            // here, index size, exists only when expanded, e.g. index 10 with 10 stations shows
            // "收起".
            if (position == 7) {
                if (mMore) {
                    RadioStationBean radioStationBean = mListradio.get(7);
                    holder.tv.setText(radioStationBean.getName());
                    boolean isFocused = radioStationBean.isFocused();
                    if (isFocused) {
                        holder.tv.setTextColor(focusedColor);
                    } else {
                        holder.tv.setTextColor(normalColor);
                    }
                    if (IsNonEmptyUtils.isString(radioStationBean.getPic()))
                        imageLoader.displayImage(Configs.Base_img + radioStationBean.getPic(), holder.iv, options);
                    else
                        holder.iv.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.music_radio));
                } else {
                    holder.tv.setText("更多");
                    holder.iv.setImageResource(R.drawable.more);
                }
            } else {
                holder.tv.setText("收起");
                holder.iv.setImageResource(R.drawable.shouqi);
            }
        } else {
            // The remaining indices are always below size: 0 to 6 when collapsed, or 0 to 6 and 8
            // to 9 when ten stations are expanded.
            RadioStationBean radioStationBean = mListradio.get(position);
            holder.tv.setText(radioStationBean.getName());
            boolean isFocused = radioStationBean.isFocused();
            if (isFocused) {
                holder.tv.setTextColor(focusedColor);
            } else {
                holder.tv.setTextColor(normalColor);
            }
            if (IsNonEmptyUtils.isString(radioStationBean.getPic()))
                imageLoader.displayImage(Configs.Base_img + radioStationBean.getPic(), holder.iv, options);
            else
                holder.iv.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.music_radio));
        }

        return convertView;
    }

    /**
     * Stored as the cell's tag, so a recycled cell is cast back to it instead of searching its
     * views again.
     */
    public static class ViewHolder {
        public TextView tv;
        public ImageView iv;
    }

    /**
     * mMore is left unchanged, so an expanded grid stays expanded with the new list.
     */
    public void update(List<RadioStationBean> listradio) {
        this.mListradio = listradio;
        notifyDataSetChanged();
    }

}
