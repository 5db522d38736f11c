/*
 * Fills a grid with one cell per FindDetailBean, recycling cells through ViewHolderScript and
 * setting each cell's title to the bean's name. Every cell gets the same rectangle background and
 * #bfbfbf grey text. The constructor prepares Universal Image Loader options and the shared loader
 * instance. setList swaps the backing list and asks the grid to redraw.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ProgramListGvAdapter extends BaseAdapter {

    private Context context;

    private List<FindDetailBean> mList;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public ProgramListGvAdapter(Context context, List<FindDetailBean> line) {

        this.context = context;
        mList = line;
        // The same placeholder is shown while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk, decoded as RGB_565 (two bytes per pixel instead of four
        // for ARGB_8888) and not scaled.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE)
                .build();
        imageLoader = ImageLoader.getInstance();

    }

    /**
     * Keeps the given list reference as is, so getCount and getView read from it directly after
     * the redraw.
     */
    public void setList(List<FindDetailBean> listName) {
        this.mList = listName;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderScript holder;
        // Inflates and looks up the views only for new cells; recycled cells reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolderScript();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.musicradiogv_item, parent, false);
            holder.rl_itembg = (RelativeLayout) convertView.findViewById(R.id.rl_itembg);
            holder.iv_icon = (ImageView) convertView
                    .findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_disk = (TextView) convertView.findViewById(R.id.tv_disk);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderScript) convertView.getTag();
        }
        holder.tv_title.setText(mList.get(position).getName());

        // Both branches set the same background and colours, so the first cell looks like the
        // rest; the colours are set on every bind to overwrite whatever a recycled cell carried.
        if (position == 0) {
            holder.rl_itembg.setBackgroundResource(R.drawable.backgound_grey_rectangle3);
            holder.tv_title.setTextColor(Color.parseColor("#bfbfbf"));
            holder.tv_disk.setTextColor(Color.parseColor("#bfbfbf"));
            holder.tv_amount.setTextColor(Color.parseColor("#bfbfbf"));
        } else {
            holder.rl_itembg.setBackgroundResource(R.drawable.backgound_grey_rectangle3);
            holder.tv_title.setTextColor(Color.parseColor("#bfbfbf"));
            holder.tv_disk.setTextColor(Color.parseColor("#bfbfbf"));
            holder.tv_amount.setTextColor(Color.parseColor("#bfbfbf"));
        }


        return convertView;
    }

    /**
     * Caches the views of one grid cell so getView does not repeat findViewById on recycled cells.
     */
    class ViewHolderScript {

        RelativeLayout rl_itembg;
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_disk;
        TextView tv_amount;

    }

}
