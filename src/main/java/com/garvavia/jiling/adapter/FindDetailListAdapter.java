/*
 * Binds a list of episode beans to an expandable list. Each group row shows one episode's name,
 * duration, publish time, play count, paid or VIP badge and a playing animation. Each group has
 * exactly one child row, which holds the favorite, download and share actions. The constructor
 * reads the screen width and login state from the application and builds one placeholder child
 * entry per episode. Group taps go to the host through ExpandableListViewInterface, favorites are
 * stored with LiulanLishiBuser and reported through CollectCallBackInterface, and downloads go to
 * DownloadTaskManager. Callers mark the playing row with setShowPlay and its animation state with
 * setPlay.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.LoginActivity;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.download.DownloadState;
import com.garvavia.jiling.download.DownloadTask;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.interfaces.CollectCallBackInterface;
import com.garvavia.jiling.interfaces.ExpandableListViewInterface;
import com.garvavia.jiling.sharesdk.ShareModel;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FontTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FindDetailListAdapter extends BaseExpandableListAdapter {
	/**
	 * Receives toggle, expand and collapse requests for a group; the group-row and arrow handlers
	 * call it without a null check, so those taps need it non-null.
	 */
	private ExpandableListViewInterface mExpandableListViewInterface;
	private CollectCallBackInterface collectCallBackInterface;
	private Context mContext;
	private Activity mActivity;
	private List<FindDetailBean> mList;
	/**
	 * One list per group, each holding only the string "0"; only its size is used, so every group
	 * reports one child, and it must be at least as long as mList or getChildrenCount throws
	 * IndexOutOfBoundsException.
	 */
	private List<List<String>> childList;
	/**
	 * Supplies the download permission, cover image, share URL, channel names and node id used by
	 * every download and share from this list.
	 */
	private FindListBean mListbean;// 父亲节点的资源包
	/**
	 * Overwritten on each download tap with whether the episode's URL is already in the download
	 * queue.
	 */
	private boolean isExist;
	/**
	 * Share debounce flag: set on a share tap and cleared when message 24 arrives three seconds
	 * later.
	 */
	private boolean isShare;
	/**
	 * -1 matches no group position, so no row shows the playing animation until setShowPlay is
	 * called.
	 */
	private int playPosition = -1;// 默认为-1
	/**
	 * Captured at construction and refreshed only in the favorite handler; postShare uses whatever
	 * value was stored last.
	 */
	private LoginResultBean loginbean;
	/**
	 * Screen width in pixels, applied to each child row's ll_more so the action bar spans the full
	 * screen.
	 */
	private int width;
	private JLMEApplication alication;
	private LiulanLishiBuser liulan;
	/**
	 * Last group whose row was tapped, starting at 0; the first tap on a different group only
	 * toggles it, and a repeat tap on the same nonzero group may open the player.
	 */
	private int clickPosiotion = 0;
	/**
	 * Copied into every DownloadTask built by addDownLoad, together with mShareurl.
	 */
	private String mActor;// 主持人
	private String mShareurl;
	public FindDetailListAdapter(Context mContext,
			List<FindDetailBean> list, FindListBean bean,
			ExpandableListViewInterface mExpandableListViewInterface,
			CollectCallBackInterface collectCallBackInterface,String qqwangyi,String shareurl) {
		this.mContext = mContext;
		// The cast requires the passed Context to be an Activity, otherwise construction throws
		// ClassCastException.
		this.mActivity=(Activity)mContext;
		this.mList = list;
		this.mListbean = bean;
		this.mActor=qqwangyi;
		this.mShareurl=shareurl;
		this.mExpandableListViewInterface = mExpandableListViewInterface;
		this.collectCallBackInterface = collectCallBackInterface;
		childList = new ArrayList<List<String>>();
		liulan = new LiulanLishiBuser(mContext);
		alication = (JLMEApplication) mActivity.getApplication();
		loginbean = alication.getLoginResultBean();
		// 获取该设备屏幕分辨率的大小
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// Builds the placeholders only when IsNonEmptyUtils.isList accepts the list; for example,
		// 3 episodes give childList [["0"],["0"],["0"]].
		if (IsNonEmptyUtils.isList(mList)) {
			for (int i = 0; i < mList.size(); i++) {
				List<String> child = new ArrayList<String>();
				child.add("0");
				childList.add(child);
			}
		}
	}
	/**
	 * Decides whether the playing row's animation runs (true, the default) or is stopped.
	 */
	private boolean isPlay=true;
	public boolean isPlay() {
		return isPlay;
	}
	/**
	 * Does not call notifyDataSetChanged, so the new state shows only when the playing row is next
	 * rebound.
	 */
	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}
	/**
	 * When the passed list is non-empty, appends one more placeholder for each group of the
	 * adapter's current list and redraws; the passed list itself is not stored.
	 */
	public void setList(List<FindDetailBean> mList) {
		if (IsNonEmptyUtils.isList(mList)) {
			for (int i = 0; i < this.mList.size(); i++) {
				List<String> child = new ArrayList<String>();
				child.add("0");
				childList.add(child);
			}
			notifyDataSetChanged();
		}
	}
	@Override
	public int getGroupCount() {
		return mList.size();
	}
	@Override
	public int getChildrenCount(int itemPosition) {
		// Always 1 here, because each placeholder list holds a single entry.
		return childList.get(itemPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}
	@Override
	public Object getChild(int itemPosition, int childPosition) {
		return childList.get(itemPosition).get(childPosition);
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public long getChildId(int itemPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they can't stay stable across data changes.
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Redrawing all rows makes the previously playing row lose its orange name and animation.
	 */
	public void setShowPlay(int groupPosition) {
		this.playPosition = groupPosition;
		this.notifyDataSetChanged();
	}
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderParent holder=null;
		// Inflates and caches child views only for a new row; a recycled row reuses the holder
		// kept in its tag, so every branch below must reset the visibility it changes.
		if (convertView == null) {
			holder=new ViewHolderParent();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.finddetail_item, parent, false);
			holder.rl_group=(RelativeLayout) convertView.findViewById(R.id.rl_group);
			holder.rl_yanzhi=(RelativeLayout) convertView.findViewById(R.id.rl_yanzhi);
			holder.img_kaiguan=(ImageView) convertView.findViewById(R.id.img_kaiguan);
			holder.tv_fufei=(TextView) convertView.findViewById(R.id.tv_fufei);
			holder.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
			holder.img_vippro=(ImageView) convertView.findViewById(R.id.img_vippro);
			holder.imageview1=(ImageView) convertView.findViewById(R.id.imageView1);
			holder.img_animplay=(ImageView) convertView.findViewById(R.id.img_animplay);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_personnum=(TextView) convertView.findViewById(R.id.tv_personnum);
			holder.tv_shichang=(TextView) convertView.findViewById(R.id.tv_shichang);
			holder.tv_updatetime=(TextView) convertView.findViewById(R.id.tv_updatetime);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolderParent) convertView.getTag();
		}
		// The arrow image follows the expansion state passed in by the list.
		if (isExpanded) {
			holder.img_kaiguan.setImageBitmap(readBitMap(mContext, R.drawable.morered));
		}else {
			holder.img_kaiguan.setImageBitmap(readBitMap(mContext, R.drawable.moregray));
		}
		// The playing row's img_animplay background must be an AnimationDrawable, or the cast
		// throws ClassCastException.
		if (playPosition == groupPosition) {
			holder.img_animplay.setVisibility(View.VISIBLE);
			holder.tv_name.setTextColor(Color.parseColor("#ff9032"));
			AnimationDrawable myAnim=(AnimationDrawable) holder.img_animplay.getBackground();
			if (isPlay) {
				myAnim.start();
			}else {
				myAnim.stop();
			}
		} else {
			// Non-playing names are white in grey mode and black otherwise, so they stay readable
			// on either background.
			if (GreyUtils.newInstance().isGrey()) {
				holder.tv_name.setTextColor(Color.parseColor("#ffffff"));
			} else {
				holder.tv_name.setTextColor(Color.parseColor("#000000"));
			}
			holder.img_animplay.setVisibility(View.GONE);
		}
		// Badge choice: isPlay "3" shows "VIP"; vipType "1" shows "已购" when isPlay is "1", else
		// "付费"; vipType "2" shows "VIP"; anything else hides the badge. Whenever the badge is
		// shown, the expand arrow is hidden.
		if (IsNonEmptyUtils.isString(mList.get(groupPosition).getIsPlay())) {
			if (mList.get(groupPosition).getIsPlay().equals("3")) {
				holder.rl_yanzhi.setVisibility(View.VISIBLE);
				holder.tv_fufei.setText("VIP");
				holder.tv_money.setText(mList.get(groupPosition).getVipMoney()
						+ "言值");
				holder.img_kaiguan.setVisibility(View.GONE);
			} else if (IsNonEmptyUtils.isString(mList.get(groupPosition)
					.getVipType())) {// 判断是否为vip资源区
				if (mList.get(groupPosition).getVipType().equals("1")) {// vip资源区
					holder.rl_yanzhi.setVisibility(View.VISIBLE);
					if (IsNonEmptyUtils.isString(mList.get(groupPosition)
							.getIsPlay())) {// 判断是否为购买
						if (mList.get(groupPosition).getIsPlay().equals("1")) {
							holder.tv_fufei.setText("已购");
						} else {
							holder.tv_fufei.setText("付费");
						}
					} else {
						holder.tv_fufei.setText("付费");
					}
					holder.tv_money.setText(mList.get(groupPosition)
							.getVipMoney()
							+ "言值");
					holder.img_kaiguan.setVisibility(View.GONE);
				} else if (mList.get(groupPosition).getVipType().equals("2")) { // VIP热门资源区
					holder.rl_yanzhi.setVisibility(View.VISIBLE);
					holder.tv_fufei.setText("VIP");
					holder.tv_money.setText(mList.get(groupPosition)
							.getVipMoney()
							+ "言值");
					holder.img_kaiguan.setVisibility(View.GONE);
				} else if (mList.get(groupPosition).getVipType().equals("0")) {// 普通资源区
					holder.rl_yanzhi.setVisibility(View.GONE);
					holder.tv_money.setText("");
					holder.img_kaiguan.setVisibility(View.VISIBLE);
				} else {
					holder.rl_yanzhi.setVisibility(View.GONE);
					holder.tv_money.setText("");
					holder.img_kaiguan.setVisibility(View.VISIBLE);
				}
			} else {
				holder.rl_yanzhi.setVisibility(View.GONE);// 普通资源区
				holder.tv_money.setText("");
				holder.img_kaiguan.setVisibility(View.VISIBLE);
			}
		} else {
			holder.rl_yanzhi.setVisibility(View.GONE);
			holder.tv_money.setText("");
			holder.img_kaiguan.setVisibility(View.VISIBLE);
		}
		holder.tv_name.setText(mList.get(groupPosition).getName());
		String playCount=""+mList.get(groupPosition).getPlayCount();
		// The count and its icon are hidden when the text is "0", so a recycled row must set them
		// visible again in the else branch.
		if (TextUtils.isEmpty(playCount)||playCount.length()==0||"0".equals(playCount)) {
			holder.tv_personnum.setVisibility(View.GONE);
			holder.imageview1.setVisibility(View.GONE);
		}else {
			// 复用的视图可能已被隐藏
			holder.tv_personnum.setVisibility(View.VISIBLE);
			holder.imageview1.setVisibility(View.VISIBLE);
			holder.tv_personnum.setText(mList.get(groupPosition).getPlayCount());
		}
		// Tapping the price badge asks the host to toggle the group, the same request as a first
		// row tap.
		holder.rl_yanzhi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mExpandableListViewInterface != null) {
					mExpandableListViewInterface
							.setVisibiliti(groupPosition);
				}
			}
		});
		// Trace: tap group 3 while clickPosiotion is 0, and it stores 3 and toggles; tap 3 again,
		// and with isPlay "1" it opens the player. Group 0 always toggles, because its
		// equal-and-zero case goes to setVisibiliti.
		holder.rl_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (clickPosiotion != groupPosition) {
					clickPosiotion = groupPosition;
					mExpandableListViewInterface
							.setVisibiliti(groupPosition);
				} else {
					if (clickPosiotion == 0) {
						mExpandableListViewInterface
								.setVisibiliti(groupPosition);
					} else {
						if (IsNonEmptyUtils.isString(mList.get(groupPosition)
								.getIsPlay())) {
							if (mList.get(groupPosition).getIsPlay()
									.equals("1")) {
								// When the application holds a FindListBean, this opens the player
								// with the current playlist, play position, column name, image,
								// host and play/pause state taken from the application.
								List<FindDetailBean> demendplaylist = alication
										.getDemendplaylist();
								int playposition = alication.getPlayposition();
								FindListBean findbean = alication.getFindbean();

								if(findbean!=null){
								Intent intent = new Intent(
										mContext,
										PlayDetailSecondActivity.class);
								intent.putExtra("bean", playposition + "");
								intent.putExtra("lanmutitle", findbean.getName());
								intent.putExtra("img",
										alication.getmImageSource());
								intent.putExtra("zhuchiren", alication.getmAuthor());
								intent.putExtra("downLoad", findbean.getDownload());
								intent.putExtra("shareurl", findbean.getShareUrl());
								if (alication.isPlayOrPause()) {

									intent.putExtra("isplay", "play");
								} else {
									intent.putExtra("isplay", "pause");
								}
								intent.putExtra("tag", "other");
								intent.putExtra("listData",
										(Serializable) demendplaylist);
								mContext.startActivity(intent);
							}else{
								// Without one, a FindListBean is built from the program-list entry
								// at the application's play position and stored before the player
								// opens by file ID; the list must have an entry at that position.
								FindListBean findbean1=new FindListBean();
								findbean1.setName(
										alication.getProgramList()
										.get(alication.getPlayposition())
										.getNodeName());
								findbean1.setNodePic2(
										alication.getProgramList()
										.get(alication.getPlayposition())
										.getImg());
								findbean1.setDownload(
										alication.getProgramList()
										.get(alication.getPlayposition())
										.getDownload());
								findbean1.setActor(
										alication.getProgramList()
										.get(alication.getPlayposition())
										.getActor());
								alication.setFindbean(findbean1);
								Intent intent = new Intent(
										mContext,
										PlayDetailSecondActivity.class);
								intent.putExtra("tag", "defulate");
								intent.putExtra(
										"ID",
										alication.getProgramList()
												.get(alication
														.getPlayposition())
												.getFileID());
								mContext.startActivity(intent);
							}
								
							} else {
								mExpandableListViewInterface
										.setVisibiliti(groupPosition);
							}
						} else {
							mExpandableListViewInterface
									.setVisibiliti(groupPosition);
						}
					}
				}

			}
		});
		// isExpanded is captured when the row is bound, so this handler relies on the list
		// rebinding the row after each expand or collapse.
		holder.img_kaiguan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DownloadTaskManager.getInstance(mContext)
						.getDownloadingTask();
				// 当前点击是收缩动作还是展开动作
				if (isExpanded) {// 已展开
					mExpandableListViewInterface.setcollapse(groupPosition);
				} else {// 未展开 展开节点为默认值
					mExpandableListViewInterface.setExpand(groupPosition);
				}
			}
		});
		holder.tv_shichang.setText(mList.get(groupPosition).getDun());
		mList.get(groupPosition).getPubTime();
		// The publish time is reformatted by TimeUtil, and "更新" is appended to it.
		holder.tv_updatetime.setText(TimeUtil.toOtherForm(mList.get(groupPosition)
				.getPubTime())+"更新");
		return convertView;
	}
	
	/**
	 * Holds a child row's views; getChildView builds a new one on every call instead of reusing
	 * it.
	 */
	public class ViewHolderChild{
		private LinearLayout ll_more;
		private CheckBox ft_collect;
		private FontTextView ft_share;
		private FontTextView fv_download;
	}
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh layout is inflated each time, and this holder is
		// captured by the click handlers below.
		final ViewHolderChild viewHolderChild=new ViewHolderChild();
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.finddetailchild_item2, parent, false);
		viewHolderChild.ll_more=(LinearLayout) convertView.findViewById(R.id.ll_more);
		viewHolderChild.ft_collect=(CheckBox) convertView.findViewById(R.id.cb_favorite);
		viewHolderChild.ft_share=(FontTextView) convertView.findViewById(R.id.ft_share);
		viewHolderChild.fv_download=(FontTextView) convertView.findViewById(R.id.fv_download);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		viewHolderChild.ll_more.setLayoutParams(lp);
		// isDownload is read for this group's file.
		final boolean isDownload = DownloadTaskManager.getInstance(mContext)
				.isDownLoaadCompelete(mList.get(groupPosition).getDownURL());
		// Download icon states: a finished file shows "已下载"; otherwise download "1" shows the
		// normal icon, and any other non-empty value shows the grey icon.
		if (isDownload) {// 下载完成
			Drawable drawableTop = mContext.getResources().getDrawable(
					R.drawable.downloadcomplete);
			drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(),
					drawableTop.getMinimumHeight());
			viewHolderChild.fv_download.setCompoundDrawables(null, drawableTop,
					null, null);
			viewHolderChild.fv_download.setText("已下载");
		} else {
			if (IsNonEmptyUtils.isString(mListbean.getDownload())) {// 判断能否下载
				if (mListbean.getDownload().equals("1")) {// 可以下载
					Drawable drawableTop = mContext.getResources().getDrawable(
							R.drawable.download);
					drawableTop.setBounds(0, 0, drawableTop
							.getMinimumWidth(), drawableTop.getMinimumHeight());
					viewHolderChild.fv_download.setCompoundDrawables(null,
							drawableTop, null, null);
				} else {// 不可以下载
					Drawable drawableTop = mContext.getResources().getDrawable(
							R.drawable.downloadgrey);
					drawableTop.setBounds(0, 0, drawableTop
							.getMinimumWidth(), drawableTop.getMinimumHeight());
					viewHolderChild.fv_download.setCompoundDrawables(null,
							drawableTop, null, null);
					viewHolderChild.fv_download.setClickable(false);
				}
			}
		}
		// The checkbox is checked when the history store holds any entry for this episode's file
		// ID.
		if (IsNonEmptyUtils.isList(liulan.getFrom(mList.get(groupPosition)
				.getFileID()))) {// 已收藏
			viewHolderChild.ft_collect.setChecked(true);
		} else {// 未收藏
			viewHolderChild.ft_collect.setChecked(false);
		}
		viewHolderChild.ft_collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// loginbean is read again here, so a login made after this adapter was created is
				// seen.
				loginbean = alication.getLoginResultBean();
				if (loginbean == null) {// 未登录
					// The tap has already toggled the checkbox, so it is unchecked again before
					// the login screen opens.
					viewHolderChild.ft_collect.setChecked(false);
					UserToast.toSetToast(mContext, "请先登录");
					Intent intent = new Intent(mContext,
							LoginActivity.class);
					mContext.startActivity(intent);
				} else {// 已登陆
					// Toggles the stored favorite: an existing entry is removed and reported as
					// cancelled, and a missing one is added and reported. The redraw then re-reads
					// the store to set the checkbox.
					if (liulan
							.getFrom(mList.get(groupPosition).getFileID())
							.size() > 0) {
						mList.get(groupPosition).setSelected(false);
						liulan.detelFrom(mList.get(groupPosition));
						collectCallBackInterface
								.setCanncelCollect(mList.get(groupPosition));
						UserToast.toSetToast(mContext, "取消添加");
					} else {
						mList.get(groupPosition).setSelected(true);
						liulan.add(mList.get(groupPosition));
						collectCallBackInterface
								.setAddCollect(mList.get(groupPosition));
						UserToast.toSetToast(mContext, "添加成功");
					}
					notifyDataSetChanged();
				}
			}
		});
		viewHolderChild.fv_download.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in this order: already downloaded, download permission, already
				// queued, then network type. Type -1 refuses, 0 (mobile data) needs the
				// application's allow-download setting, and 1 (wifi) queues; any other type does
				// nothing.
				isExist = DownloadTaskManager
						.getInstance(mContext)
						.isExist(
								mList.get(groupPosition)
										.getDownURL());
				if (isDownload) {
					UserToast.toSetToast(mContext, "已经下载");
				} else {
					if (IsNonEmptyUtils.isString(mListbean.getDownload())) {// 可以下载
						if (mListbean.getDownload().equals("1")) {
							if (isExist) {
								UserToast.toSetToast(mContext,
										"已在下载队列");
							} else {
								if (JLMEApplication.getNetType() == -1) {// 无网络
									UserToast.toSetToast(mContext,
											"网络已断开");
								} else if (JLMEApplication.getNetType() == 0) {// 数据流量下载
									if (alication.getAllowDown()) {
										addDownLoad(groupPosition);
									} else {
										UserToast.toSetToast(mContext,
												"请允许在数据流量下下载");
									}
								} else if (JLMEApplication.getNetType() == 1) {// wifi下载
									addDownLoad(groupPosition);
								}
							}
						} else {// 不可以下载
							UserToast.toSetToast(mContext,
									mContext.getResources()
											.getString(
													R.string.noDownload));
						}
					} else {
						UserToast.toSetToast(mContext, mContext
								.getResources().getString(
										R.string.noDownload));
					}
				}
			}
		});
		// 分享
		viewHolderChild.ft_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Activity activity = (Activity) mContext;
				// Only the first tap shares, and later taps are dropped until the delayed message
				// 24 clears isShare.
				if (!isShare) {
					isShare = true;
					postShare(activity, mList.get(groupPosition)
							.getFileID(), mList.get(groupPosition)
							.getName());
					//保证3秒内只能点击一次
					   mHandler.sendEmptyMessageDelayed(24, 3000);
					}
			}
		});
		return convertView;
	}
	/**
	 * Builds a task under Configs.DOWNLOAD_PATH_NAME + "/HBDownload", using the episode name as
	 * both its title and file name and the parent's cover image. The task is set to INITIALIZE
	 * before the manager starts it.
	 */
	private void addDownLoad(int groupPosition) {
		String url = mList.get(groupPosition).getDownURL();
		String name = mList.get(groupPosition).getName();
		String path = Configs.DOWNLOAD_PATH_NAME + "/HBDownload";
		DownloadTask task = new DownloadTask(url, path, name, name,
				mListbean.getNodePic2());
		task.setParentId(mListbean.getNodeID());
		task.setParentName(mListbean.getName());
		task.setPutTime(mList.get(groupPosition).getDun());
		task.setUpdateTime(mList.get(groupPosition).getPubTime());
		task.setFileId(mList.get(groupPosition).getFileID());
		task.setPlayUrl(mList.get(groupPosition).getPlayURL());
		task.setActor(mActor);
		task.setShareurl(mShareurl);
		
		task.setDownloadState(DownloadState.INITIALIZE);
		DownloadTaskManager.getInstance(mContext).startDownload(task);
		UserToast.toSetToast(mContext, "已加入下载队列");
	}
	/**
	 * 分享
	 */
	private void postShare(Activity activity, String africleId,
			String artTitle) {
		// The popup gets the login bean from the adapter's last stored value, not a fresh read
		// from the application.
		SharePopupWindow share = new SharePopupWindow(activity,
				1, loginbean,true);
		ShareModel model = new ShareModel();
		model.setImageUrl(mListbean.getNodePic2());
		model.setTitle(artTitle);
		// The file ID is appended with "&", so shareUrl must already have a query string; for
		// example "?node=5" with file 42 gives "?node=5&fileID=42".
		model.setUrl(mListbean.getShareUrl() + "&fileID=" + africleId);
		model.setLanmuname(mListbean.getChannelName());
		model.setPinlvname(mListbean.getChannelRate());
		model.setDestrtion(mListbean.getChannelName());
		model.setProId(mListbean.getNodeID());
		model.setFileId(africleId);
		share.initShareParams(model);
		share.showShareWindow();
		// The popup is anchored to the view with id find, which must exist in the activity's
		// current layout.
		share.showAtLocation((View) activity.findViewById(R.id.find),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 已登录时上报分享积分
		if (loginbean != null) {
			AsyncHttpClient client = new AsyncHttpClient();
			String url = String.format(Configs.Share_Jifen,
					loginbean.getUserID(), "shareContent");
			String cacheKey = url + "get";
			System.out.println("cacheKey" + cacheKey);
			client.post(url, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {

				}
			});
		}
	}
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the adapter, and it
	 * reacts only to what == 24.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==24) {
				isShare=false;
			}
		}
	};
	/**
	 * Caches the views of one inflated group row, stored in that row's tag for reuse.
	 */
	public class ViewHolderParent{
		private RelativeLayout rl_group;
		private ImageView img_animplay,imageview1;
		private RelativeLayout rl_yanzhi;
		private TextView tv_name,tv_updatetime,parenttype,tv_personnum,tv_shichang,tv_riqi;
		private TextView tv_fufei,tv_money;
		private ImageView img_kaiguan;
		private ImageView img_vippro;
	}
/**
 * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, so a 100x100 icon
 * takes 20,000 bytes instead of 40,000.
 */
public Bitmap readBitMap(Context context, int resId){
	// Delegates to BitmapUtils with the given context and drawable id.
	return BitmapUtils.readBitMap(context, resId);
}
	/**
	 * Returns its input unchanged.
	 */
	private String formateTime(String time) {
		return time;

	}
}
