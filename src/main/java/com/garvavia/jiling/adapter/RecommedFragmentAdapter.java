/*
 * Binds a list of FriendlyBean posts to list rows in one of two layouts: a text-only row when a
 * post's getNewsArg1 is empty, and a row with a thumbnail grid when it is not. getItemViewType
 * picks the layout. getView then inflates or recycles the row through a view holder kept in the
 * view's tag and fills in the avatar, author, relative time, a styled title with @-mentions, a
 * follow button and a like icon. getAtInfo turns a post's comma-separated mention ids into display
 * names, using the user map the application held when the adapter was built. Follow, like and
 * comment taps go by row position to the FriendGuanZhuInterface callback, grid taps open
 * PhotoActivity, and the adapter never edits its posts itself.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.PhotoActivity;
import com.garvavia.jiling.bean.FriendlyBean;
import com.garvavia.jiling.bean.LiveUserBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.interfaces.FriendGuanZhuInterface;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.views.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommedFragmentAdapter extends BaseAdapter {

	/** 拉图 **/
	public static final int TYPE_PULL_IMAGE = 0;
	/** 右边一张 **/
	public static final int TYPE_RIGHT_IMAGE = 1;
	/** 显示三张 **/
	public static final int TYPE_THREE_IMAGE = 2;

	private Context mContext;
	private List<FriendlyBean> mData;
	/**
	 * Image options shared by all avatar loads: discover_big1 is shown while loading, for an empty
	 * URI and on failure. Results are cached in memory and on disk as RGB_565 bitmaps, at two
	 * bytes per pixel.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	@SuppressWarnings("unused")
	private boolean mIsCompelete;
	/**
	 * Screen width less 150 pixels, computed once in the constructor; for example, 930 on a
	 * display 1080 pixels wide.
	 */
	int width;
	private DisplayMetrics dm;
	/**
	 * Logged-in user, read once at construction; getView compares each post author's id with it to
	 * hide the follow button on the user's own posts, and a null value shows every follow button.
	 */
	private LoginResultBean loginResultBean;
	private JLMEApplication application;
	/**
	 * User lookup by id, taken from the application at construction; getAtInfo resolves mention
	 * ids through it, and a null or empty map leaves every mention unresolved.
	 */
	private Map<String, LiveUserBean> mapUserInfo;
	/**
	 * Receives follow, like and comment taps as row positions; every call site checks it for null,
	 * so with a null callback those taps do nothing.
	 */
	private FriendGuanZhuInterface mFriendGuanZhuInterface;

	/**
	 * mContext must be an Activity, because it is cast to read the window's display metrics and
	 * the JLMEApplication; any other Context throws ClassCastException here. mData must be
	 * non-null, since getCount reads its size.
	 */
	public RecommedFragmentAdapter(Context mContext, List<FriendlyBean> mData, FriendGuanZhuInterface mFriendGuanZhuInterface) {
		this.mContext = mContext;
		this.mData = mData;
		this.mFriendGuanZhuInterface = mFriendGuanZhuInterface;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1).showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Universal Image Loader's process-wide singleton; it must already be initialized with a
		// configuration before displayImage is called in getView.
		imageLoader = ImageLoader.getInstance();

		dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

		width = dm.widthPixels - 150;
		application = (JLMEApplication) ((Activity) mContext).getApplication();
		// 获取登录后对象
		this.loginResultBean = application.getLoginResultBean();
		mapUserInfo = application.getMapUserInfo();
	}

	public void setCompelete(boolean mIsCompelete) {
		this.mIsCompelete = mIsCompelete;
	}

	/**
	 * Swaps in a new post list and makes the list ask again for counts, types and views. Listeners
	 * created before the swap read mData at tap time, so they act on whatever post now sits at
	 * their position.
	 */
	public void setmData(List<FriendlyBean> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list shows no rows; a null list fails here.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Positions double as ids, so an id names a slot rather than a post and shifts when posts are
	 * inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns only 0 or 1: 0 when getNewsArg1 is empty per IsNonEmptyUtils.isString, and 1
	 * otherwise. These values index the recycled-view pools counted by getViewTypeCount, and the
	 * holder casts in getView rely on them, so a new type must raise that count as well.
	 */
	@Override
	public int getItemViewType(int position) {
		if (!IsNonEmptyUtils.isString(mData.get(position).getNewsArg1())) {
			// 拉图
			return TYPE_PULL_IMAGE;
		} else {
			// 右边一张
			return 1;
		}

	}

	private String getAtInfo(String atStr) {
		String atInfo = " ";
		if (IsNonEmptyUtils.isString(atStr)) {
			StringBuffer at = new StringBuffer();
			if (mapUserInfo != null && mapUserInfo.size() > 0) {
				// 获取@用户
				String atUser[] = atStr.split(",");
				if (atUser != null && atUser.length > 0) {
					for (int i = 0; i < atUser.length; i++) {
						LiveUserBean atUserBean = mapUserInfo.get(atUser[i]);
						// A nickname wins; if it is missing, a mobile of at least ten characters
						// is masked; otherwise the raw id is shown.
						if (atUserBean != null && IsNonEmptyUtils.isString(atUserBean.getNickname())) {
							at.append("@" + atUserBean.getNickname() + " ");
						} else {
							String mobileStr = atUserBean != null ? atUserBean.getMobile() : null;
							if (IsNonEmptyUtils.isString(mobileStr) && mobileStr.length() >= 10) {
								// Keeps characters 0-1 and 7-9 and hides 2-6, so a mobile
								// "0123456789" becomes "@01****789 "; any characters past index 9
								// are dropped too.
								at.append("@" + mobileStr.substring(0, 2) + "****" + mobileStr.substring(7, 10) + " ");
							} else {
								at.append("@" + atUser[i] + " ");
							}
						}
					}
				}

				// Cuts the trailing space and adds a leading one. getView starts the mention style
				// at title length plus one and relies on this space; without it, the first '@'
				// would lose its style.
				atInfo = " " + at.toString().substring(0, at.toString().length() - 1);
				}
			}
		return atInfo;
		}
		/**
		 * Must cover every value getItemViewType returns (0 and 1), since ListView keeps one
		 * recycled-view pool per type.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

	/**
	 * The holders are adapter fields, not locals: each getView call overwrites the one for the
	 * row's type before binding and uses only that one for the rest of the call. The listeners
	 * capture position rather than the holder, so later overwrites don't redirect their taps.
	 */
	ViewHolderPull vh_image_pull = null;
	ViewHolderRight vh_one_image = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A new row is inflated for its type, and its child views are looked up once and stored in
		// the tag. A recycled row takes the else branch with a matching holder, because ListView
		// returns views only from the pool of the requested type.
		if (convertView == null) {
			switch (type) {
			case TYPE_PULL_IMAGE:

				vh_image_pull = new ViewHolderPull();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.friend_layout_item_one, null);
				vh_image_pull.rimg_userhead = (ImageView) convertView.findViewById(R.id.rimg_userhead);
				vh_image_pull.img_zan = (ImageView) convertView.findViewById(R.id.img_zan);
				vh_image_pull.name_friend_one = (TextView) convertView.findViewById(R.id.name_friend_one);
				vh_image_pull.time_friend_one = (TextView) convertView.findViewById(R.id.time_friend_one);
				vh_image_pull.tv_atuser = (TextView) convertView.findViewById(R.id.tv_atuser);
				vh_image_pull.tv_messagetype = (TextView) convertView.findViewById(R.id.tv_messagetype);
				vh_image_pull.tv_guanzhu_one = (TextView) convertView.findViewById(R.id.tv_guanzhu_one);
				vh_image_pull.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
				vh_image_pull.ll_zan = (LinearLayout) convertView.findViewById(R.id.ll_zan);

				convertView.setTag(vh_image_pull);

				break;

			case TYPE_RIGHT_IMAGE:
				vh_one_image = new ViewHolderRight();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.friend_layout_item_two, null);
				vh_one_image.rimg_userhead_two = (ImageView) convertView.findViewById(R.id.rimg_userhead_two);
				vh_one_image.img_zan_two = (ImageView) convertView.findViewById(R.id.img_zan_two);
				vh_one_image.name_friend_two = (TextView) convertView.findViewById(R.id.name_friend_two);
				vh_one_image.time_friend_two = (TextView) convertView.findViewById(R.id.time_friend_two);
				vh_one_image.tv_atuser_two = (TextView) convertView.findViewById(R.id.tv_atuser_two);

				vh_one_image.tv_messagetype_two = (TextView) convertView.findViewById(R.id.tv_messagetype_two);
				vh_one_image.tv_guanzhu_two = (TextView) convertView.findViewById(R.id.tv_guanzhu_two);

				vh_one_image.gv_friend_photo = (NoScrollGridView) convertView.findViewById(R.id.gv_friend_photo);

				vh_one_image.ll_comment_two = (LinearLayout) convertView.findViewById(R.id.ll_comment_two);
				vh_one_image.ll_zan_two = (LinearLayout) convertView.findViewById(R.id.ll_zan_two);

				vh_one_image.imge1 = (ImageView) convertView.findViewById(R.id.imge1);
				vh_one_image.imge2 = (ImageView) convertView.findViewById(R.id.imge2);
				vh_one_image.imge3 = (ImageView) convertView.findViewById(R.id.imge3);
				vh_one_image.imge4 = (ImageView) convertView.findViewById(R.id.imge4);
				vh_one_image.imge5 = (ImageView) convertView.findViewById(R.id.imge5);
				vh_one_image.imge6 = (ImageView) convertView.findViewById(R.id.imge6);
				vh_one_image.imge7 = (ImageView) convertView.findViewById(R.id.imge7);
				vh_one_image.imge8 = (ImageView) convertView.findViewById(R.id.imge8);
				vh_one_image.imge9 = (ImageView) convertView.findViewById(R.id.imge9);

				vh_one_image.ll_imge1 = (LinearLayout) convertView.findViewById(R.id.ll_imge1);
				vh_one_image.ll_imge2 = (LinearLayout) convertView.findViewById(R.id.ll_imge2);
				vh_one_image.ll_imge3 = (LinearLayout) convertView.findViewById(R.id.ll_imge3);

				convertView.setTag(vh_one_image);
				break;

			default:
				break;
			}

		} else {

			switch (type) {
			case TYPE_PULL_IMAGE:
				// Clears the avatar and texts of the recycled row first, so the previous post's
				// data doesn't show while the new avatar loads. The follow text, like icon and
				// listeners are always set below, so they need no reset here.
				vh_image_pull = (ViewHolderPull) convertView.getTag();
				vh_image_pull.rimg_userhead.setImageBitmap(null);
				vh_image_pull.name_friend_one.setText("");
				vh_image_pull.time_friend_one.setText("");
				vh_image_pull.tv_atuser.setText("");
				vh_image_pull.tv_messagetype.setText("");

				break;

			case TYPE_RIGHT_IMAGE:
				// Same reset for the image layout; the photo grid is handled in the bind step
				// below.
				vh_one_image = (RecommedFragmentAdapter.ViewHolderRight) convertView.getTag();
				vh_one_image.rimg_userhead_two.setImageBitmap(null);
				vh_one_image.name_friend_two.setText("");
				vh_one_image.time_friend_two.setText("");
				vh_one_image.tv_atuser_two.setText("");
				vh_one_image.tv_messagetype_two.setText("");

				break;

			default:
				break;
			}

		}

		// Bind step: both cases fill the same kinds of fields and differ in view ids, in the type
		// label and, for type 1, in the photo grid.
		switch (type) {
		case TYPE_PULL_IMAGE:
			// 头像
			if (mData.get(position).getUser() != null) {
				if (IsNonEmptyUtils.isString(mData.get(position).getUser().getUserImg())) {
					imageLoader.displayImage(mData.get(position).getUser().getUserImg(), vh_image_pull.rimg_userhead, options);
				} else {

					// Even with no avatar URL a fixed URL is passed rather than skipping the call,
					// so the loader still handles this recycled ImageView and the options supply
					// discover_big1 in place of a stale avatar.
					imageLoader.displayImage("http://", vh_image_pull.rimg_userhead, options);
				}
			} else {

				imageLoader.displayImage("http://", vh_image_pull.rimg_userhead, options);
			}
			// 设置用户名
			vh_image_pull.name_friend_one.setText(mData.get(position).getNewsAuthor());
			// 设置时间
			vh_image_pull.time_friend_one.setText(TimeUtil.getDateDiff(mData.get(position).getNewsPubTime()));
			// Four outcomes: title plus mentions, title alone in stylehexin1, mentions alone in
			// stylecontent1, or empty text. getAtInfo is only called once getAt() is known to be
			// non-empty.
			if (IsNonEmptyUtils.isString(mData.get(position).getNewsTitle())) {
				if (IsNonEmptyUtils.isString(mData.get(position).getAt())) {
					String atInfo = getAtInfo(mData.get(position).getAt());
					if (IsNonEmptyUtils.isString(atInfo)) {
						String content = mData.get(position).getNewsTitle() + atInfo;
						SpannableStringBuilder span = new SpannableStringBuilder(content);
						// Title "Hi" and atInfo " @Tom" give the 7-character content "Hi @Tom":
						// stylehexin1 covers 0-2, the space at index 2 stays unstyled, and
						// stylecontent1 covers 3-7.
						span.setSpan(new TextAppearanceSpan(mContext, R.style.stylehexin1), 0, mData.get(position).getNewsTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						span.setSpan(new TextAppearanceSpan(mContext, R.style.stylecontent1), mData.get(position).getNewsTitle().length() + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						vh_image_pull.tv_atuser.setText(span);
					} else {
						String content = mData.get(position).getNewsTitle();
						SpannableStringBuilder span = new SpannableStringBuilder(content);
						span.setSpan(new TextAppearanceSpan(mContext, R.style.stylehexin1), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						vh_image_pull.tv_atuser.setText(span);
					}

				} else {
					String content = mData.get(position).getNewsTitle();
					SpannableStringBuilder span = new SpannableStringBuilder(content);
					span.setSpan(new TextAppearanceSpan(mContext, R.style.stylehexin1), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					vh_image_pull.tv_atuser.setText(span);
				}

			} else {
				if (IsNonEmptyUtils.isString(mData.get(position).getAt())) {
					String atInfo = getAtInfo(mData.get(position).getAt());
					if (IsNonEmptyUtils.isString(atInfo)) {
						SpannableStringBuilder span = new SpannableStringBuilder(atInfo);
						span.setSpan(new TextAppearanceSpan(mContext, R.style.stylecontent1), 0, atInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						vh_image_pull.tv_atuser.setText(span);
					} else {
						vh_image_pull.tv_atuser.setText("");
					}
				} else {
					vh_image_pull.tv_atuser.setText("");
				}

			}
			// Fixed label for text rows; image rows use 分享图文.
			vh_image_pull.tv_messagetype.setText("分享文字");

			// The follow button is hidden only when a logged-in user exists and the author's
			// non-empty id equals getUserID(); if any of these is missing, the button is shown.
			if (loginResultBean != null) {
				if (mData.get(position).getUser() != null) {
					if (IsNonEmptyUtils.isString(mData.get(position).getUser().getId())) {
						if (mData.get(position).getUser().getId().equals(loginResultBean.getUserID())) {
							vh_image_pull.tv_guanzhu_one.setVisibility(View.GONE);
						} else {
							vh_image_pull.tv_guanzhu_one.setVisibility(View.VISIBLE);
						}
					} else {
						vh_image_pull.tv_guanzhu_one.setVisibility(View.VISIBLE);
					}
				} else {
					vh_image_pull.tv_guanzhu_one.setVisibility(View.VISIBLE);
				}

			} else {
				vh_image_pull.tv_guanzhu_one.setVisibility(View.VISIBLE);
			}

			// Followed is the string "1"; null, empty or any other value shows 关注.
			if (mData.get(position).getUser() != null) {
				if (IsNonEmptyUtils.isString(mData.get(position).getUser().getIsFollow())) {
					if (mData.get(position).getUser().getIsFollow().equals("1")) {
						vh_image_pull.tv_guanzhu_one.setText("已关注");
					} else {
						vh_image_pull.tv_guanzhu_one.setText("关注");
					}
				} else {
					vh_image_pull.tv_guanzhu_one.setText("关注");
				}
			} else {
				vh_image_pull.tv_guanzhu_one.setText("关注");
			}

			// Like icon: zantrue when getIsFabulous is "1", icon_37 otherwise. The resource is
			// decoded again on every bind.
			if (mData.get(position).getUser() != null) {
				if (IsNonEmptyUtils.isString(mData.get(position).getUser().getIsFabulous())) {
					if (mData.get(position).getUser().getIsFabulous().equals("1")) {
						vh_image_pull.img_zan.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.zantrue));
					} else {
						vh_image_pull.img_zan.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_37));
					}
				} else {
					vh_image_pull.img_zan.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_37));
				}
			} else {
				vh_image_pull.img_zan.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_37));
			}

			// 关注
			vh_image_pull.tv_guanzhu_one.setOnClickListener(new View.OnClickListener() {

				// Reads the post at tap time, not bind time, so it uses the follow flag now in
				// mData. "1" asks the callback to cancel; anything else, including a missing user,
				// asks it to add. The adapter changes no state itself, so the label only changes
				// when this row is bound again.
				@Override
				public void onClick(View v) {
					if (mData.get(position).getUser() != null) {
						if (IsNonEmptyUtils.isString(mData.get(position).getUser().getIsFollow())) {
							if (mData.get(position).getUser().getIsFollow().equals("1")) {
								if (mFriendGuanZhuInterface != null) {
									mFriendGuanZhuInterface.canncelGuanzhu(position);
								}
							} else {
								if (mFriendGuanZhuInterface != null) {
									mFriendGuanZhuInterface.addGuanzhu(position);
								}
							}
						} else {
							if (mFriendGuanZhuInterface != null) {
								mFriendGuanZhuInterface.addGuanzhu(position);
							}
						}
					} else {
						if (mFriendGuanZhuInterface != null) {
							mFriendGuanZhuInterface.addGuanzhu(position);
						}
					}

				}
			});
			// 赞
			vh_image_pull.ll_zan.setOnClickListener(new View.OnClickListener() {

				// Same toggle for likes, driven by getIsFabulous: "1" cancels, anything else adds.
				@Override
				public void onClick(View v) {
					if (mData.get(position).getUser() != null) {
						if (IsNonEmptyUtils.isString(mData.get(position).getUser().getIsFabulous())) {
							if (mData.get(position).getUser().getIsFabulous().equals("1")) {
								if (mFriendGuanZhuInterface != null) {
									mFriendGuanZhuInterface.canncelZan(position);
								}
							} else {
								if (mFriendGuanZhuInterface != null) {
									mFriendGuanZhuInterface.addZan(position);
								}

							}
						} else {
							if (mFriendGuanZhuInterface != null) {
								mFriendGuanZhuInterface.addZan(position);
							}
						}
					} else {
						if (mFriendGuanZhuInterface != null) {
							mFriendGuanZhuInterface.addZan(position);
						}
					}

				}
			});
			// 评论
			vh_image_pull.ll_comment.setOnClickListener(new View.OnClickListener() {

				// Comment taps always reach commentList with the row position, whatever the post's
				// state.
				@Override
				public void onClick(View v) {
					if (mFriendGuanZhuInterface != null) {
						mFriendGuanZhuInterface.commentList(position);
					}

				}
			});

			break;

		// Image-layout bind. The avatar, title, mentions, follow and like rules match the text
		// layout above, applied to the type-1 holder's views.
		case TYPE_RIGHT_IMAGE:
			if (mData.get(position).getUser() != null) {
				if (IsNonEmptyUtils.isString(mData.get(position).getUser().getUserImg())) {
					imageLoader.displayImage(mData.get(position).getUser().getUserImg(), vh_one_image.rimg_userhead_two, options);
				} else {
					imageLoader.displayImage("http://", vh_one_image.rimg_userhead_two, options);
					}
				} else {
					imageLoader.displayImage("http://", vh_one_image.rimg_userhead_two, options);
					}
			vh_one_image.name_friend_two.setText(mData.get(position).getNewsAuthor());
			vh_one_image.time_friend_two.setText(TimeUtil.getDateDiff(mData.get(position).getNewsPubTime()));
			if (IsNonEmptyUtils.isString(mData.get(position).getNewsTitle())) {
				if (IsNonEmptyUtils.isString(mData.get(position).getAt())) {
					String atInfo = getAtInfo(mData.get(position).getAt());
					if (IsNonEmptyUtils.isString(atInfo)) {
						String content = mData.get(position).getNewsTitle() + atInfo;
						SpannableStringBuilder span = new SpannableStringBuilder(content);
						span.setSpan(new TextAppearanceSpan(mContext, R.style.stylehexin1), 0, mData.get(position).getNewsTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						span.setSpan(new TextAppearanceSpan(mContext, R.style.stylecontent1), mData.get(position).getNewsTitle().length() + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						vh_one_image.tv_atuser_two.setText(span);
					} else {
						String content = mData.get(position).getNewsTitle();
						SpannableStringBuilder span = new SpannableStringBuilder(content);
						span.setSpan(new TextAppearanceSpan(mContext, R.style.stylehexin1), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						vh_one_image.tv_atuser_two.setText(span);
					}

				} else {
					String content = mData.get(position).getNewsTitle();
					SpannableStringBuilder span = new SpannableStringBuilder(content);
					span.setSpan(new TextAppearanceSpan(mContext, R.style.stylehexin1), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					vh_one_image.tv_atuser_two.setText(span);
				}

			} else {
				if (IsNonEmptyUtils.isString(mData.get(position).getAt())) {
					String atInfo = getAtInfo(mData.get(position).getAt());
					if (IsNonEmptyUtils.isString(atInfo)) {
						SpannableStringBuilder span = new SpannableStringBuilder(atInfo);
						span.setSpan(new TextAppearanceSpan(mContext, R.style.stylecontent1), 0, atInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						vh_one_image.tv_atuser_two.setText(span);
					} else {
						vh_one_image.tv_atuser_two.setText("");
					}
				} else {
					vh_one_image.tv_atuser_two.setText("");
				}

			}

			// Fixed label for image rows.
			vh_one_image.tv_messagetype_two.setText("分享图文");

			if (loginResultBean != null) {
				if (mData.get(position).getUser() != null) {
					if (IsNonEmptyUtils.isString(mData.get(position).getUser().getId())) {
						if (mData.get(position).getUser().getId().equals(loginResultBean.getUserID())) {
							vh_one_image.tv_guanzhu_two.setVisibility(View.GONE);
						} else {
							vh_one_image.tv_guanzhu_two.setVisibility(View.VISIBLE);
						}
					} else {
						vh_one_image.tv_guanzhu_two.setVisibility(View.VISIBLE);
					}
				} else {
					vh_one_image.tv_guanzhu_two.setVisibility(View.VISIBLE);
				}

			} else {
				vh_one_image.tv_guanzhu_two.setVisibility(View.VISIBLE);
			}
			if (mData.get(position).getUser() != null) {
				if (IsNonEmptyUtils.isString(mData.get(position).getUser().getIsFollow())) {
					if (mData.get(position).getUser().getIsFollow().equals("1")) {
						vh_one_image.tv_guanzhu_two.setText("已关注");
					} else {
						vh_one_image.tv_guanzhu_two.setText("关注");
					}

				} else {
					vh_one_image.tv_guanzhu_two.setText("关注");
				}
			} else {
				vh_one_image.tv_guanzhu_two.setText("关注");
			}

			if (mData.get(position).getUser() != null) {
				if (IsNonEmptyUtils.isString(mData.get(position).getUser().getIsFabulous())) {
					if (mData.get(position).getUser().getIsFabulous().equals("1")) {
						vh_one_image.img_zan_two.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.zantrue));
					} else {
						vh_one_image.img_zan_two.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_37));
					}
				} else {
					vh_one_image.img_zan_two.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_37));
				}
			} else {
				vh_one_image.img_zan_two.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_37));
			}

			// 赞
			vh_one_image.ll_zan_two.setOnClickListener(new View.OnClickListener() {

				// Like toggle for image rows, read from mData at tap time as in the text layout.
				@Override
				public void onClick(View v) {
					if (mData.get(position).getUser() != null) {
						if (IsNonEmptyUtils.isString(mData.get(position).getUser().getIsFabulous())) {
							if (mData.get(position).getUser().getIsFabulous().equals("1")) {
								if (mFriendGuanZhuInterface != null) {
									mFriendGuanZhuInterface.canncelZan(position);
								}
							} else {
								if (mFriendGuanZhuInterface != null) {
									mFriendGuanZhuInterface.addZan(position);
						}
					}
						} else {
							if (mFriendGuanZhuInterface != null) {
								mFriendGuanZhuInterface.addZan(position);
							}
						}
					} else {
						if (mFriendGuanZhuInterface != null) {
							mFriendGuanZhuInterface.addZan(position);
						}
					}

				}
			});
			// 关注
			vh_one_image.tv_guanzhu_two.setOnClickListener(new View.OnClickListener() {

				// Follow toggle for image rows: "1" cancels, any other or missing value adds.
				@Override
				public void onClick(View v) {
					if (mData.get(position).getUser() != null) {
						if (IsNonEmptyUtils.isString(mData.get(position).getUser().getIsFollow())) {
							if (mData.get(position).getUser().getIsFollow().equals("1")) {
								if (mFriendGuanZhuInterface != null) {
									mFriendGuanZhuInterface.canncelGuanzhu(position);
								}
							} else {
								if (mFriendGuanZhuInterface != null) {
									mFriendGuanZhuInterface.addGuanzhu(position);
								}
							}
						} else {
							if (mFriendGuanZhuInterface != null) {
								mFriendGuanZhuInterface.addGuanzhu(position);
							}
						}
					} else {
						if (mFriendGuanZhuInterface != null) {
							mFriendGuanZhuInterface.addGuanzhu(position);
						}
					}

				}
			});
			// 评论
			vh_one_image.ll_comment_two.setOnClickListener(new View.OnClickListener() {

				// Comment taps pass the row position unchanged.
				@Override
				public void onClick(View v) {
					if (mFriendGuanZhuInterface != null) {
						mFriendGuanZhuInterface.commentList(position);
					}

				}
			});

			// The grid is shown when getNewsContent is non-empty, but its image list comes from
			// getNewsArg1, which is non-empty for every type-1 row.
			if (IsNonEmptyUtils.isString(mData.get(position).getNewsContent())) {
				vh_one_image.gv_friend_photo.setVisibility(View.VISIBLE);

				// 获取图片列表
				final List<String> listthumbImages = new ArrayList<String>();
				// getNewsArg1 holds comma-separated entries. String.split drops trailing empty
				// entries, so "u1,u2," yields two items.
				String imgs[] = mData.get(position).getNewsArg1().split(",");
				for (int i = 0; i < imgs.length; i++) {
					listthumbImages.add(imgs[i]);
				}

				if (IsNonEmptyUtils.isList(listthumbImages)) {
					// Columns by image count: 1→1, 2→2, 3→3, 4→2 (a 2x2 block), and 5 or more→3.
					if (listthumbImages.size() == 1) {
						vh_one_image.gv_friend_photo.setNumColumns(1);
					} else if (listthumbImages.size() == 2) {
						vh_one_image.gv_friend_photo.setNumColumns(2);
					} else if (listthumbImages.size() == 3) {
						vh_one_image.gv_friend_photo.setNumColumns(3);
					} else if (listthumbImages.size() == 4) {
						vh_one_image.gv_friend_photo.setNumColumns(2);
					} else if (listthumbImages.size() >= 5) {
						vh_one_image.gv_friend_photo.setNumColumns(3);
					} else {
						vh_one_image.gv_friend_photo.setNumColumns(3);
					}

					// A new grid adapter is built on every bind and kept in the holder, so a
					// recycled row shows this post's thumbnails rather than the last post's.
					vh_one_image.adapter = new MyFriendGridViewAdapter(mContext, listthumbImages);
					vh_one_image.gv_friend_photo.setAdapter(vh_one_image.adapter);
					vh_one_image.adapter.notifyDataSetChanged();
					vh_one_image.gv_friend_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent it = new Intent(mContext, PhotoActivity.class);
							// This position parameter shadows getView's row position: it is the
							// thumbnail index, sent 1-based as a string, so tapping the third
							// thumbnail sends "3".
							int po = position + 1;
							it.putExtra("position", po + "");
							// Passes the whole list so PhotoActivity receives every entry; the
							// cast holds because the list is an ArrayList, which is Serializable.
							it.putExtra("list", (Serializable) listthumbImages);
							mContext.startActivity(it);
						}
					});
			}
			} else {
				// Posts without content text get no grid, even though they have entries in
				// getNewsArg1.
				vh_one_image.gv_friend_photo.setVisibility(View.GONE);
		}

			break;

		}
		return convertView;
	}

	/**
	 * Cached child views of friend_layout_item_one, kept as the row's tag so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolderPull {
		private ImageView rimg_userhead;
		private TextView name_friend_one;// 用户名
		private TextView time_friend_one;// 时间
		private TextView tv_atuser;// 标题及@用户
		private TextView tv_messagetype;// 内容类型
		private TextView tv_guanzhu_one;// 关注
		private ImageView img_zan;// 赞
		private LinearLayout ll_comment;
		private LinearLayout ll_zan;

	}

	/**
	 * Cached child views of friend_layout_item_two; adapter holds the grid adapter built for the
	 * post last bound to this row.
	 */
	public class ViewHolderRight {
		private ImageView rimg_userhead_two;
		private TextView name_friend_two;// 用户名
		private TextView time_friend_two;// 时间
		private TextView tv_atuser_two;// 标题及@用户
		private TextView tv_messagetype_two;// 内容类型
		private TextView tv_guanzhu_two;// 关注
		private ImageView img_zan_two;// 赞
		private LinearLayout ll_comment_two;
		private LinearLayout ll_zan_two;
		private NoScrollGridView gv_friend_photo;

		private ImageView imge1;
		private ImageView imge2;
		private ImageView imge3;
		private ImageView imge4;
		private ImageView imge5;
		private ImageView imge6;
		private ImageView imge7;
		private ImageView imge8;
		private ImageView imge9;

		private LinearLayout ll_imge1;
		private LinearLayout ll_imge2;
		private LinearLayout ll_imge3;
		MyFriendGridViewAdapter adapter;
	}

}
