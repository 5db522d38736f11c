/*
 * Shows MyCommentBean entries as rows. Each row takes its avatar from the entry's user, and its
 * author, publish time and title from the entry's nested news object. Rows are recycled through a
 * ViewHolder kept in the view tag, and setData replaces the list and redraws. Avatars are cached
 * on disk but not in memory.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.MyCommentBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyCommentBean> mList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public CommentAdapter(Context context, List<MyCommentBean> list) {
        this.mContext = context;
        this.mList = list;
        // Memory caching is off here, so an avatar that scrolls back into view is reloaded from
        // the disk cache, not held as a bitmap.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1) // 加载等待时的图片
                .showImageForEmptyUri(R.drawable.discover_big1) // url爲空會显示该图片，自己放在drawable里面的
                .showImageOnFail(R.drawable.discover_big1) // 加载图片出现问题，会显示该图片
                .cacheInMemory(false) // 是否緩存都内存中
                .cacheOnDisk(true) // 是否緩存到sd卡上
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build() ;
        imageLoader = ImageLoader.getInstance();
    }

    public void setData(List<MyCommentBean> list) {
        mList = list;
        // The list is only redrawn after notifyDataSetChanged, so setData must be used rather than
        // changing the list unnoticed.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count reads mList directly, so the list given to the constructor or to setData must
        // not be null.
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so its root has no layout parameters from the
            // list's parent view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item_layout, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.v_line1 = convertView.findViewById(R.id.v_line1);
            // Grey styling of the divider runs only when a row is first created, so a recycled row
            // keeps the grey state it had when it was inflated.
            GreyUtils.newInstance().setBackGreyLine(holder.v_line1);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getUser() and getNews() are both dereferenced for each row, so every entry must carry
        // both objects.
        imageLoader.displayImage(mList.get(position).getUser().getUserImg(),holder.iv_icon, options);
        holder.tv_title.setText(mList.get(position).getNews().getNewsAuthor());
        // The raw publish time goes through TimeUtil.getDateDiff, and the returned text is what
        // the row shows.
        holder.tv_time.setText(TimeUtil.getDateDiff(mList.get(position).getNews().getNewsPubTime()));
        holder.tv_subtitle.setText(mList.get(position).getNews().getNewsTitle());

        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_time;
        TextView tv_subtitle;
        View v_line1;//底部分割线
    }

}
