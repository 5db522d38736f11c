/*
 * Renders a mixed search-result list in which each SearchBean's data-type string picks one of five
 * row layouts: divider, host, bbs, active, or active without a picture. getView inflates a row or
 * reuses a recycled one, keeps its subviews in a per-type holder stored as the view's tag, and
 * then binds the bean's fields, hiding each label/value pair whose value is empty. For bbs rows it
 * checks SheQuDBuser for a stored favourite under the row's BBSID. Favourite clicks go to the
 * FocusCallback as add or cancel, or open LoginActivity when no login bean with a user ID is held.
 * The constructor registers a "loginSuccess" receiver that refreshes the held login bean, and
 * unregisterFocusReceiver must undo that registration.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.LoginActivity;
import com.garvavia.jiling.bean.CommunityListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.SearchBean;
import com.garvavia.jiling.dbuntils.SheQuDBuser;
import com.garvavia.jiling.interfaces.FocusCallback;
import com.garvavia.jiling.utils.DensityUtil;
import com.garvavia.jiling.utils.UserToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	/**
	 * The view-type values 0 to 4 index ListView's recycling pools, so each must stay below the
	 * count of 5 returned by getViewTypeCount.
	 */
	private static final int TYPE_HOST = 1;
	private static final int TYPE_BBS = 2;
	private static final int TYPE_DIVIDER = 0;
	private static final int TYPE_ACTIVE = 3;
	private static final int TYPE_ACTIVE_NOPIC = 4;

	/**
	 * Must be an Activity, because the constructor casts it to reach the application object; any
	 * other Context throws ClassCastException there.
	 */
	private Context mContext;
	private List<SearchBean> mResultList;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private JLMEApplication apps;
	/**
	 * Read at bind time and again at click time to decide whether a user is logged in; replaced by
	 * setLoginbean or by FocusReceiver after a login broadcast.
	 */
	private LoginResultBean loginbean;
	private SheQuDBuser shequdb;
	private FocusCallback mCallBack;
	private FocusReceiver focusReceiver;

	public void setLoginbean(LoginResultBean loginbean) {
		this.loginbean = loginbean;
	}

	public SearchAdapter(Context context, List<SearchBean> list,
			FocusCallback callback) {
		mContext = context;
		mResultList = list;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.recommand_guess)
				.showImageForEmptyUri(R.drawable.recommand_guess)
				.showImageOnFail(R.drawable.recommand_guess)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		imageLoader = ImageLoader.getInstance();
		// Only the application object's login bean is cached here; later logins reach this adapter
		// through FocusReceiver.
		apps = (JLMEApplication) ((Activity) mContext).getApplication();
		loginbean = apps.getLoginResultBean();
		shequdb = new SheQuDBuser(mContext);

		mCallBack = callback;

		// 动态注册收藏点击登录广播接收者
		IntentFilter filter = new IntentFilter();
		filter.addAction("loginSuccess"); // 添加收藏登录成功的广播
		focusReceiver = new FocusReceiver();
		// Registered on the context passed in, which is the same object as mContext, so
		// unregisterFocusReceiver releases it from that context.
		context.registerReceiver(focusReceiver, filter);
	}

	/**
	 * Unregisters the receiver registered above; called once, when the screen is destroyed or
	 * replaces this adapter.
	 */
	public void unregisterFocusReceiver() {
		// Android throws IllegalArgumentException if this runs while the receiver is not
		// registered, for example on a second call.
		mContext.unregisterReceiver(focusReceiver);
	}

	@Override
	public int getCount() {
		return mResultList.size();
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
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		// A bean with a null data type throws NullPointerException here, since equals is called on
		// the value itself.
		String dataBeanType = mResultList.get(position).getDataBeanType();
		if (dataBeanType.equals("host")) {
			return TYPE_HOST;
		} else if (dataBeanType.equals("divider")) {
			return TYPE_DIVIDER;
		} else if (dataBeanType.equals("bbs")) {
			return TYPE_BBS;
		} else if (dataBeanType.equals("active")) {
			return TYPE_ACTIVE;
		} else if (dataBeanType.equals("activeNopic")) {
			return TYPE_ACTIVE_NOPIC;
		}

		// BaseAdapter returns 0 here, so an unrecognised type such as "news" maps to TYPE_DIVIDER
		// and shows as an empty divider row.
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		View contentView = convertView;
		HostHolder hostHolder = null;
		DividerHolder dividerHolder = null;
		BBSHolder bbsHolder = null;
		ActivityHolder activeHolder = null;
		ActivityNoPicHolder activityNoPicHolder = null;

		// ListView passes back only a convertView of the same view type, so in the reuse branch
		// the tag always holds the holder class matching itemViewType.
		if (null == contentView) {
			switch (itemViewType) {
			case TYPE_DIVIDER:
				dividerHolder = new DividerHolder();
				contentView = View.inflate(mContext,
						R.layout.search_divider_layout, null);
				contentView.setTag(dividerHolder);

				break;
			case TYPE_HOST:
				hostHolder = new HostHolder();
				contentView = View.inflate(mContext,
						R.layout.search_host_layout, null);
				hostHolder.riv_host = (ImageView) contentView
						.findViewById(R.id.riv_host);
				hostHolder.tv_host_name = (TextView) contentView
						.findViewById(R.id.tv_host_name);
				hostHolder.tv_radio_name = (TextView) contentView
						.findViewById(R.id.tv_radio_name);
				hostHolder.tv_programme = (TextView) contentView
						.findViewById(R.id.tv_programme);
				hostHolder.tv_programme_hosted = (TextView) contentView
						.findViewById(R.id.tv_programme_hosted);
				hostHolder.tv_weibo = (TextView) contentView
						.findViewById(R.id.tv_weibo);
				hostHolder.tv_weibo_name = (TextView) contentView
						.findViewById(R.id.tv_weibo_name);
				hostHolder.tv_birth = (TextView) contentView
						.findViewById(R.id.tv_birth);
				hostHolder.tv_birthday = (TextView) contentView
						.findViewById(R.id.tv_birthday);
				hostHolder.tv_star = (TextView) contentView
						.findViewById(R.id.tv_star);
				hostHolder.tv_xingzuo = (TextView) contentView
						.findViewById(R.id.tv_xingzuo);
				hostHolder.iv_arrow = (ImageView) contentView
						.findViewById(R.id.iv_arrow);

				contentView.setTag(hostHolder);
				break;
			case TYPE_BBS:
				bbsHolder = new BBSHolder();
				contentView = View.inflate(mContext,
						R.layout.search_bbs_item, null);
				bbsHolder.roundedImageView1 = (ImageView) contentView
						.findViewById(R.id.roundedImageView1);
				bbsHolder.tv_name = (TextView) contentView
						.findViewById(R.id.tv_name);
				bbsHolder.tv_source = (TextView) contentView
						.findViewById(R.id.tv_source);
				bbsHolder.tv_person = (TextView) contentView
						.findViewById(R.id.tv_person);
				bbsHolder.tv_host = (TextView) contentView
						.findViewById(R.id.tv_host);
				bbsHolder.view_mask = contentView.findViewById(R.id.view_mask);
				bbsHolder.imageView1 = (ImageView) contentView
						.findViewById(R.id.imageView1);
				bbsHolder.tv_num = (TextView) contentView
						.findViewById(R.id.tv_num);
				bbsHolder.tv_updte = (TextView) contentView
						.findViewById(R.id.tv_update);
				// Records the layout's own left margin once, at inflation, so rows without an
				// actor can restore it after a recycled view was given the 10dp margin.
				bbsHolder.updteLeftMargin = ((RelativeLayout.LayoutParams) bbsHolder.tv_updte
						.getLayoutParams()).leftMargin;

				contentView.setTag(bbsHolder);
				break;
			case TYPE_ACTIVE:
				activeHolder = new ActivityHolder();
				contentView = View.inflate(mContext,
						R.layout.search_activity_layout, null);
				activeHolder.riv_activity = (ImageView) contentView
						.findViewById(R.id.riv_activity);
				activeHolder.tv_activity_title = (TextView) contentView
						.findViewById(R.id.tv_activity_title);
				activeHolder.tv_activity_date = (TextView) contentView
						.findViewById(R.id.tv_activity_date);

				contentView.setTag(activeHolder);
				break;
			case TYPE_ACTIVE_NOPIC:
				activityNoPicHolder = new ActivityNoPicHolder();
				contentView = View.inflate(mContext,
						R.layout.search_programme_simple_layout, null);
				activityNoPicHolder.tv_activity_title = (TextView) contentView
						.findViewById(R.id.tv_title);
				activityNoPicHolder.tv_activity_date = (TextView) contentView
						.findViewById(R.id.tv_date);

				contentView.setTag(activityNoPicHolder);
				break;
			}
		} else {
			switch (itemViewType) {
			case TYPE_DIVIDER:
				dividerHolder = (DividerHolder) contentView.getTag();
				break;
			case TYPE_HOST:
				hostHolder = (HostHolder) contentView.getTag();
				break;
			case TYPE_BBS:
				bbsHolder = (BBSHolder) contentView.getTag();
				break;
			case TYPE_ACTIVE:
				activeHolder = (ActivityHolder) contentView.getTag();
				break;
			case TYPE_ACTIVE_NOPIC:
				activityNoPicHolder = (ActivityNoPicHolder) contentView
						.getTag();
				break;
			}
		}

		// The holders are ready at this point; the switch below binds data by the same
		// itemViewType used to build or fetch them.
		final SearchBean searchDataBean = mResultList.get(position);

		switch (itemViewType) {
		case TYPE_ACTIVE:
			imageLoader.displayImage(searchDataBean.getActivePic(),
					activeHolder.riv_activity, options);
			System.out.println("大图湾沚" + searchDataBean.getActivePic());
			activeHolder.tv_activity_title.setText(searchDataBean.getTitle());
			activeHolder.tv_activity_date
					.setText(searchDataBean.getPubtime());
			break;
		case TYPE_HOST:
			imageLoader.displayImage(searchDataBean.getPic(),
					hostHolder.riv_host, options);

			hostHolder.tv_host_name.setText(searchDataBean.getName());
			hostHolder.tv_radio_name.setText(searchDataBean.getChannelName());

			// Each label and its value are shown or hidden together, and both are set back to
			// VISIBLE explicitly because a recycled row may have hidden them.
			String programName = searchDataBean.getProgramName();
			if (TextUtils.isEmpty(programName)) {
				hostHolder.tv_programme.setVisibility(View.GONE);
				hostHolder.tv_programme_hosted.setVisibility(View.GONE);
			} else {
				hostHolder.tv_programme_hosted.setText(programName);
				hostHolder.tv_programme_hosted.setVisibility(View.VISIBLE);
				hostHolder.tv_programme.setVisibility(View.VISIBLE);
			}

			String weiboName = searchDataBean.getWeiboName();
			if (TextUtils.isEmpty(weiboName)) {
				hostHolder.tv_weibo.setVisibility(View.GONE);
				hostHolder.tv_weibo_name.setVisibility(View.GONE);
			} else {
				hostHolder.tv_weibo_name.setText(weiboName);
				hostHolder.tv_weibo_name.setVisibility(View.VISIBLE);
				hostHolder.tv_weibo.setVisibility(View.VISIBLE);
			}

			String birString = searchDataBean.getBirString();
			if (TextUtils.isEmpty(birString)) {
				hostHolder.tv_birth.setVisibility(View.GONE);
				hostHolder.tv_birthday.setVisibility(View.GONE);
			} else {
				hostHolder.tv_birthday.setText(birString);
				hostHolder.tv_birthday.setVisibility(View.VISIBLE);
				hostHolder.tv_birth.setVisibility(View.VISIBLE);
			}

			String star = searchDataBean.getStar();
			if (TextUtils.isEmpty(star)) {
				hostHolder.tv_star.setVisibility(View.GONE);
				hostHolder.tv_xingzuo.setVisibility(View.GONE);
			} else {
				hostHolder.tv_xingzuo.setText(star);
				hostHolder.tv_xingzuo.setVisibility(View.VISIBLE);
				hostHolder.tv_star.setVisibility(View.VISIBLE);
			}

			break;
		case TYPE_BBS:
			imageLoader.displayImage(searchDataBean.getNodePic2(),
					bbsHolder.roundedImageView1, options);
			String channelName = searchDataBean.getChannelName();
			// Empty values and the literal text "null" are skipped; the name is then cleared, while
			// the source keeps whatever text it already had.
			if (!TextUtils.isEmpty(channelName)
					&& !channelName.equals("null")) {
				bbsHolder.tv_name.setText(channelName);
			} else {
				bbsHolder.tv_name.setText("");
			}

			String communityChannelName = searchDataBean
					.getCommunityChannelName();
			if (!TextUtils.isEmpty(communityChannelName)
					&& !communityChannelName.equals("null")) {
				bbsHolder.tv_source.setText(communityChannelName);
			}

			// With no actor, the actor labels are hidden and the update text goes back to its
			// original margin; otherwise it moves to 10dp, which DensityUtil converts to pixels
			// for the screen density.
			if (TextUtils.isEmpty(searchDataBean.getActor())) {
				bbsHolder.tv_person.setVisibility(View.GONE);
				bbsHolder.tv_host.setVisibility(View.GONE);
				RelativeLayout.LayoutParams updteParams = (RelativeLayout.LayoutParams) bbsHolder.tv_updte
						.getLayoutParams();
				updteParams.leftMargin = bbsHolder.updteLeftMargin;
				bbsHolder.tv_updte.setLayoutParams(updteParams);

			} else {
				bbsHolder.tv_host.setVisibility(View.VISIBLE);
				bbsHolder.tv_person.setVisibility(View.VISIBLE);
				bbsHolder.tv_host.setText(searchDataBean.getActor());

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bbsHolder.tv_updte
						.getLayoutParams();
				layoutParams.leftMargin = DensityUtil.dip2px(mContext, 10);
				bbsHolder.tv_updte.setLayoutParams(layoutParams);

			}

			// An empty count or the text "0" hides both the play icon and the number, so a count
			// of "25" shows both while "0" shows neither.
			if (TextUtils.isEmpty(searchDataBean.getPlayCount())
					|| "0".equals(searchDataBean.getPlayCount())) {
				bbsHolder.imageView1.setVisibility(View.GONE);
				bbsHolder.tv_num.setVisibility(View.GONE);
			} else {
				bbsHolder.imageView1.setVisibility(View.VISIBLE);
				bbsHolder.tv_num.setVisibility(View.VISIBLE);
				bbsHolder.tv_num.setText(searchDataBean.getPlayCount() + "");
			}

			String latestContent = searchDataBean.getLatestContent();
			if (!TextUtils.isEmpty(latestContent)) {
				bbsHolder.tv_updte.setText(latestContent);
			} else {
				bbsHolder.tv_updte.setText("");
			}
			// When a user ID is held, the mask is hidden. Otherwise it gets a listener that shows
			// a toast and opens LoginActivity. Its visibility is not changed in that branch.
			if (loginbean != null && loginbean.getUserID() != null) {
				bbsHolder.view_mask.setVisibility(View.INVISIBLE);

			} else {
				bbsHolder.view_mask.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UserToast.toSetToast(mContext, "请先登录......");
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}
				});
			}
			// Looked up on every bind rather than kept in BBSHolder, so this lookup costs one
			// findViewById per bbs row shown.
			final CheckBox cb_favorite = (CheckBox) contentView
					.findViewById(R.id.cb_favorite);

			// An empty ID hides the box. Otherwise the ID is parsed, and a non-numeric value
			// throws NumberFormatException. "12" shows the box, while "0" or "-3" falls to the
			// last branch and hides it.
			String bbsid = searchDataBean.getBBSID();
			if (TextUtils.isEmpty(bbsid)) {
				cb_favorite.setVisibility(View.INVISIBLE);
			} else if (Integer.parseInt(bbsid) > 0) {
				cb_favorite.setVisibility(View.VISIBLE);

				// 查看用户是否收藏bbsid
				String bbsId = searchDataBean.getBBSID();
				// The checked state is set only for a logged-in user. For a guest, the box keeps
				// whatever state the recycled view last had.
				if ((loginbean != null) && (loginbean.getUserID() != null)) {
					if ((bbsId != null) && (!bbsId.equals(""))) {
						// The BBSID is passed as the lookup key; a non-empty result list means
						// this row is already a stored favourite.
						List<CommunityListBean> communityListBeans = shequdb
								.listByUserId(new Integer(bbsId));
						if (communityListBeans != null
								&& communityListBeans.size() > 0) {
							// 已经收藏
							cb_favorite.setChecked(true);
						} else {
							// 没收藏
							cb_favorite.setChecked(false);
						}
					}
				}

				// The database is queried again at click time, so the add-or-cancel choice follows
				// the stored state at that moment, not the state seen when the row was bound.
				cb_favorite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						// loginbean is read when the click happens, so a login broadcast received
						// after binding already counts here.
						if ((loginbean != null)
								&& (loginbean.getUserID() != null)) {
							String bbsId = searchDataBean.getBBSID();
							if ((bbsId != null) && (!bbsId.equals(""))) {
								List<CommunityListBean> communityListBeans = shequdb
										.listByUserId(new Integer(bbsId));
								if (communityListBeans != null
										&& communityListBeans.size() > 0) {
									mCallBack
											.setCanncelGuanZhuCallBack(searchDataBean);
								} else {
									mCallBack
											.setAddGuanzhuCallBack(searchDataBean);
								}
							}
						} else {
							// 收藏跳转到登录界面
							UserToast.toSetToast(mContext, "请先登录");
							Intent intent = new Intent(mContext,
									LoginActivity.class);
							mContext.startActivity(intent);
						}

					}
				});

			} else {
				cb_favorite.setVisibility(View.INVISIBLE);
			}

			break;
		case TYPE_ACTIVE_NOPIC:
			activityNoPicHolder.tv_activity_title.setText(searchDataBean
					.getTitle());
			activityNoPicHolder.tv_activity_date.setText(searchDataBean
					.getPubtime());
			break;
		case TYPE_DIVIDER:

			break;
		}

		return contentView;
	}

	/**
	 * Carries no views; it exists only so divider rows have a tag of their own type.
	 */
	private static class DividerHolder {
	}

	private static class HostHolder {
		ImageView riv_host;
		TextView tv_host_name;
		TextView tv_radio_name;
		TextView tv_programme;
		TextView tv_programme_hosted;
		TextView tv_weibo;
		TextView tv_weibo_name;
		TextView tv_birth;
		TextView tv_birthday;
		TextView tv_star;
		TextView tv_xingzuo;
		ImageView iv_arrow;

	}

	private static class BBSHolder {
		ImageView roundedImageView1;
		TextView tv_name;
		TextView tv_source;
		TextView tv_person;
		TextView tv_host;
		TextView tv_updte;
		View view_mask;
		ImageView imageView1;
		TextView tv_num;
		/**
		 * The update text's left margin in pixels, taken from the inflated layout and restored for
		 * rows without an actor.
		 */
		int updteLeftMargin;

	}

	private static class ActivityHolder {
		ImageView riv_activity;
		TextView tv_activity_title;
		TextView tv_activity_date;

	}

	private static class ActivityNoPicHolder {
		TextView tv_activity_title;
		TextView tv_activity_date;
	}

	/**
	 * Replaces only the held login bean; rows already on screen keep their mask and checkbox state
	 * until they are bound again.
	 */
	class FocusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			loginbean = apps.getLoginResultBean();
		}
	}
}
