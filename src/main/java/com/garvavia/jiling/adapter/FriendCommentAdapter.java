/*
 * Shows a list of comments, one row per MessageContentBean, with the commenter's avatar, nickname
 * and text. Rows are recycled through a ViewHolder kept in the view tag. setData swaps the whole
 * backing list and asks the view to redraw. Images share one option set that caches on disk only.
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
import com.garvavia.jiling.bean.MessageContentBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendCommentAdapter extends BaseAdapter {
	private Context mContext;
	private List<MessageContentBean> mLsit;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public FriendCommentAdapter(Context context,
			List<MessageContentBean> lsit) {
		mContext = context;
		mLsit = lsit;
		// Memory caching is off, so each rebind of a row reads the avatar back from the disk cache
		// or the network.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(false).
				cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mLsit.size();
	}

	@Override
	public Object getItem(int position) {
		return mLsit.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only newly inflated rows run findViewById; recycled rows get their holder from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.friendcomment_chat, null);
			viewHolder.iv_context = (ImageView) convertView
					.findViewById(R.id.iv_context);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// All three fields are set on every bind, so a recycled row never keeps the previous
		// comment's values.
		imageLoader.displayImage(mLsit.get(position).getCommentUserImg(),
				viewHolder.iv_context, options);
		viewHolder.tv_name.setText(mLsit.get(position).getCommentUserNickname());
		viewHolder.tv_content.setText(mLsit.get(position).getCommentContent());
		return convertView;
	}

	public class ViewHolder {
		private ImageView iv_context;
		private TextView tv_name;
		private TextView tv_content;
	}

	/**
	 * Replaces the list reference rather than copying it, then notifies so getCount and getView
	 * read the new list.
	 */
	public void setData(List<MessageContentBean> lsit) {
		this.mLsit = lsit;
		this.notifyDataSetChanged();
	}
}
