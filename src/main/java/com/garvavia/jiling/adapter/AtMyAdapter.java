/*
 * Renders a feed of FriendlyBean posts that mention users, choosing per item between a text-only
 * row and a row with a photo grid. getItemViewType picks the layout from whether the post's
 * content field is non-empty, and getView inflates or recycles the matching holder, clears it,
 * then binds avatar, author, time, title and an @-mention line from getAtInfo. getAtInfo resolves
 * mentioned ids through the user-info map read from the application in the constructor. Tapping a
 * grid thumbnail opens PhotoActivity on that post's image list.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.PhotoActivity;
import com.garvavia.jiling.bean.FriendlyBean;
import com.garvavia.jiling.bean.LiveUserBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AtMyAdapter extends BaseAdapter {

	private Context mContext;
	private List<FriendlyBean> mData;

	public AtMyAdapter(Context mContext, List<FriendlyBean> mList) {
		this.mContext = mContext;
		this.mData = mList;
		// 获得ImageLoader的配置信息
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		imageLoader = ImageLoader.getInstance();

		// The cast needs an Activity context; any other Context throws ClassCastException here.
		// The map is read once, so getAtInfo uses the map object held at construction.
		application = (JLMEApplication) ((Activity) mContext).getApplication();
		loginResultBean = application.getLoginResultBean();
		mapUserInfo = application.getMapUserInfo();
	}

	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Type ids must stay below the 3 returned by getViewTypeCount, as the list view uses them to
	 * index its recycle pools.
	 */
	public static final int TYPE_PULL_IMAGE = 0;
	public static final int TYPE_RIGHT_IMAGE = 1;
	public static final int TYPE_THREE_IMAGE = 2;

	private JLMEApplication application;
	private LoginResultBean loginResultBean;
	private Map<String, LiveUserBean> mapUserInfo;

	/**
	 * Swaps in the caller's list itself rather than a copy and redraws; later edits to that list
	 * show only after another notify.
	 */
	public void setmData(List<FriendlyBean> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	// 判断数据是属于第几种样式
	@Override
	public int getItemViewType(int position) {
		String content = mData.get(position).getNewsContent();
		// The content field holds comma-separated entries later shown in the photo grid. Any
		// non-empty value selects the grid layout, and an empty one the text-only layout.
		if (IsNonEmptyUtils.isString(content)) {
			return TYPE_RIGHT_IMAGE;
		} else {
			return TYPE_PULL_IMAGE;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolderPull vhOne = null;
		ViewHolderRight vhRight = null;

		// The list view recycles only rows of the same view type, so a convertView here already
		// carries the holder class matching type.
		if (convertView == null) {
			// 按当前所需的样式，确定new的布局
			switch (type) {
			case TYPE_PULL_IMAGE:
				vhOne = new ViewHolderPull();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.atmy_layout_item_one, null);
				vhOne.rimg_userhead = (ImageView) convertView
						.findViewById(R.id.rimg_userhead);
				vhOne.name_friend_one = (TextView) convertView
						.findViewById(R.id.name_friend_one);
				vhOne.time_friend_one = (TextView) convertView
						.findViewById(R.id.time_friend_one);
				vhOne.tv_atuser = (TextView) convertView
						.findViewById(R.id.tv_atuser);
				vhOne.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				vhOne.tv_messagetype = (TextView) convertView
						.findViewById(R.id.tv_messagetype);
				convertView.setTag(vhOne);
				break;
			case TYPE_RIGHT_IMAGE:
				vhRight = new ViewHolderRight();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.atmy_layout_item_two, null);
				vhRight.rimg_userhead_two = (ImageView) convertView
						.findViewById(R.id.rimg_userhead_two);
				vhRight.name_friend_two = (TextView) convertView
						.findViewById(R.id.name_friend_two);
				vhRight.time_friend_two = (TextView) convertView
						.findViewById(R.id.time_friend_two);
				vhRight.tv_atuser_two = (TextView) convertView
						.findViewById(R.id.tv_atuser_two);
				vhRight.comment_friend_two = (TextView) convertView
						.findViewById(R.id.comment_friend_two);
				vhRight.tv_messagetype_two = (TextView) convertView
						.findViewById(R.id.tv_messagetype_two);
				vhRight.gv_friend_photo = (GridView) convertView
						.findViewById(R.id.gv_friend_photo);
				convertView.setTag(vhRight);
				break;
			default:
				break;
			}

		} else {
			// 如果是同一类布局样式则复用
			switch (type) {
			// Fields are cleared before rebinding, so a reused row shows no previous post's avatar
			// or text while the new avatar loads.
			case TYPE_PULL_IMAGE:
				vhOne = (ViewHolderPull) convertView.getTag();
				vhOne.rimg_userhead.setImageBitmap(null);
				vhOne.name_friend_one.setText("");
				vhOne.time_friend_one.setText("");
				vhOne.tv_atuser.setText("");
				vhOne.tv_title.setText("");
				vhOne.tv_messagetype.setText("");
				break;
			case TYPE_RIGHT_IMAGE:
				vhRight = (ViewHolderRight) convertView.getTag();
				vhRight.rimg_userhead_two.setImageBitmap(null);
				vhRight.name_friend_two.setText("");
				vhRight.time_friend_two.setText("");
				vhRight.tv_atuser_two.setText("");
				vhRight.comment_friend_two.setText("");
				vhRight.tv_messagetype_two.setText("");
				break;
			default:
				break;
			}
		}

		switch (type) {
		case TYPE_PULL_IMAGE:
			imageLoader.displayImage(mData.get(position).getUser().getUserImg(),
					vhOne.rimg_userhead, options);
			vhOne.name_friend_one.setText(mData.get(position).getNewsAuthor());
			vhOne.time_friend_one.setText(mData.get(position).getNewsPubTime());
			vhOne.tv_atuser.setText(getAtInfo(mData.get(position).getAt()));
			vhOne.tv_title.setText(mData.get(position).getNewsTitle());
			vhOne.tv_messagetype.setText("分享文字");
			break;
		case TYPE_RIGHT_IMAGE:
			imageLoader.displayImage(mData.get(position).getUser().getUserImg(),
					vhRight.rimg_userhead_two, options);
			vhRight.name_friend_two
					.setText(mData.get(position).getNewsAuthor());
			vhRight.time_friend_two
					.setText(mData.get(position).getNewsPubTime());
			vhRight.tv_atuser_two.setText(getAtInfo(mData.get(position)
					.getAt()));
			vhRight.comment_friend_two.setText(mData.get(position)
					.getNewsTitle());
			vhRight.tv_messagetype_two.setText("分享图文");
			// This repeats the check in getItemViewType, so for rows of this type the grid is
			// shown.
			if (IsNonEmptyUtils.isString(mData.get(position).getNewsContent())) {
				vhRight.gv_friend_photo.setVisibility(View.VISIBLE);
				final List<String>listthumbImages=new ArrayList<String>();
				// Each comma-separated entry becomes one thumbnail, so "a,b,c" yields three. A new
				// grid adapter and click listener are created on every bind.
				String[] thumbImages = mData.get(position).getNewsContent()
						.split(",");
				for (int i = 0; i < thumbImages.length; i++) {
					listthumbImages.add(thumbImages[i]);
				}
				MyGridViewAdapter adapter = new MyGridViewAdapter(mContext,
						listthumbImages);
				vhRight.gv_friend_photo.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				vhRight.gv_friend_photo
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(mContext,
										PhotoActivity.class);
								// The grid index is 0-based and is sent 1-based as a string, so
								// tapping the third thumbnail passes "3". The list is sent as
								// Serializable, which ArrayList satisfies.
								intent.putExtra("position", ""
										+ (position + 1));
								intent.putExtra("list", (Serializable) listthumbImages);
								mContext.startActivity(intent);

							}
						});
			} else {
				vhRight.gv_friend_photo.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		return convertView;
	}

	public class ViewHolderPull {
		private ImageView rimg_userhead;
		private TextView name_friend_one;
		private TextView time_friend_one;
		private TextView tv_atuser;
		private TextView tv_title;
		private TextView tv_messagetype;
	}

	public class ViewHolderRight {
		private ImageView rimg_userhead_two;
		private TextView name_friend_two;
		private TextView time_friend_two;
		private TextView tv_atuser_two;
		private TextView comment_friend_two;
		private TextView tv_messagetype_two;
		private GridView gv_friend_photo;
	}

	private String getAtInfo(String ats) {
		if (IsNonEmptyUtils.isString(ats)) {
			StringBuffer buffer = new StringBuffer();
			if (mapUserInfo == null || mapUserInfo.size() <= 0) {
				// nothing was appended, so there is no trailing space to cut
				return buffer.toString();
			} else {
				String[] userids = ats.split(",");
				if (userids != null && userids.length > 0) {
					for (int i = 0; i < userids.length; i++) {
						// Each id is looked up in mapUserInfo, and its nickname is preferred when
						// non-empty.
						if (IsNonEmptyUtils.isString(mapUserInfo.get(userids[i])
								.getNickname())) {
							buffer.append("@"
									+ mapUserInfo.get(userids[i]).getNickname()
									+ " ");
						} else {
							String username = mapUserInfo.get(userids[i])
									.getMobile();
							// Masks a mobile of at least ten characters as its first two
							// characters, "****", then characters 7 to 9, so "12345678901" becomes
							// "@12****890 ". Shorter or empty numbers fall back to the id.
							if (IsNonEmptyUtils.isString(username) && username.length() >= 10) {
								buffer.append("@"
										+ username.substring(0, 2)
										+ "****"
										+ username.substring(7, 10) + " ");
							} else {
								buffer.append("@" + userids[i] + " ");
							}
						}
					}
				}
			}

			// Every appended mention ends with a space, so cutting the last character turns "@a @b
			// " into "@a @b".
			return buffer.toString().substring(0,
					buffer.toString().length() - 1);
		} else {
			return "";
		}

	}

}
