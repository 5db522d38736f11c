/*
 * Shows the user's collected programs in a list whose rows can be swiped to reveal a delete
 * button. onCreate inflates the layout, wires the views and calls initData, which GETs the
 * collection; initDataOnSuccess parses "resultList" into mList and posts to mHandler, whose case 0
 * converts mList into the FindDetailBean list that backs the adapter, item clicks, delete URLs and
 * playback. A swipe delete sends a delete request and its success triggers a refetch, while the
 * adapter's cancel callback sends a cancel request whose reply is handled in case 22 and also ends
 * in a refetch. Tapping a row opens PlayDetailSecondActivity, and the wifi dialog callbacks play
 * the row stored in playposition.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.CollectAdapter;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.GuanZhuBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.MyCollectProgramBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.interfaces.CollectCallBackInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.DensityUtil;
import com.garvavia.jiling.utils.DeviceUtils;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.garvavia.jiling.views.SwipeMenu;
import com.garvavia.jiling.views.SwipeMenuCreator;
import com.garvavia.jiling.views.SwipeMenuItem;
import com.garvavia.jiling.views.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏界面
 */
@SuppressLint("ValidFragment")
public class CollectActivity extends BaseActivity implements CollectCallBackInterface,DialogInterface{
	private JLMEApplication application;
	private LoginResultBean loginbean;
	private LiulanLishiBuser liulanLishiBuser;
	private CollectAdapter adapter;
	private GuanZhuBean guanZhuBean;
	private RelativeLayout rl_nocollect;
	/**
	 * Display beans rebuilt from mList in mHandler case 0; right after each rebuild both lists
	 * share the same indices.
	 */
	private List<FindDetailBean> list;
	private SwipeMenuListView lv_programlist;
	/**
	 * Rows exactly as parsed from the server; a swipe delete removes the entry from this list.
	 */
	private List<MyCollectProgramBean> mList;
	/**
	 * Parsed reply of the cancel request; only its first element is read in mHandler case 22.
	 */
	private List<GuanZhuBean> gzStatus;
	int localHeigth;
	int localWigth;
	/**
	 * Row index from the last item tap, read later by setPlayState when the wifi dialog is
	 * confirmed.
	 */
	private int playposition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//根据灰色状态给系统根主题添加相应的背景
		if(GreyUtils.newInstance().isGrey()){
			//夜间模式
			setTheme(R.style.NightTheme);
		}else{
			//日间模式
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.activity_collect);
		MobclickAgent.setScenarioType(CollectActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		liulanLishiBuser = new LiulanLishiBuser(this);
		application = (JLMEApplication)getApplication();
		 loginbean = application.getLoginResultBean();
		findView();
		initData();
	}
	
	/**
	 * 获取集合 
	 */
	private void initData() {
		// Network is checked before login: offline shows a toast, while online without a login
		// sends nothing.
		if(IsNonEmptyUtils.isNet(CollectActivity.this)){
			if(loginbean!=null){
				// The user ID fills the first two placeholders, followed by the device ID and the
				// app version.
				String collectUrl=String.format(Configs.selectTingdanUrl,loginbean.getUserID(),loginbean.getUserID(),DeviceUtils.getDeviceIEMI(CollectActivity.this),DeviceUtils.getVersion(CollectActivity.this));
				RequestData(collectUrl, "获取我的听单", "GET", Configs.myProgramCode);		
			}
		}else{
			UserToast.toSetToast(CollectActivity.this,getResources().getString(R.string.noNetWork));
		}
	}
	
	/**
	 * Sends the same request as initData but checks login first, so a logged-out user gets no
	 * offline toast here.
	 */
	private void initDataNoCache() {
		if(loginbean!=null){
			if(IsNonEmptyUtils.isNet(CollectActivity.this)){
				String collectUrl=String.format(Configs.selectTingdanUrl,loginbean.getUserID(),loginbean.getUserID(),DeviceUtils.getDeviceIEMI(CollectActivity.this),DeviceUtils.getVersion(CollectActivity.this));
				RequestData(collectUrl, "获取我的听单", "GET", Configs.myProgramCode);		
			}else{
				UserToast.toSetToast(CollectActivity.this,getResources().getString(R.string.noNetWork));
			}
		}
	}

	private void findView() {
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CollectActivity.this.finish();
			}
		});
		
		lv_programlist = (SwipeMenuListView)findViewById(R.id.lv_programlist);
		rl_nocollect = (RelativeLayout)findViewById(R.id.rl_nocollect);
		lv_programlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Kept so setConfirm or setAlwaysConfirm can later play the same row.
				playposition=position;
				// Picture, download flag and actor of the tapped row are handed over through the
				// application object rather than the intent.
				FindListBean bean = new FindListBean();
				bean.setNodePic2(list.get(position).getImg());
				bean.setDownload(list.get(position).getDownload());
				bean.setActor(list.get(position).getActor());
				application.setFindbean(bean);
				Intent intent =new Intent(CollectActivity.this,PlayDetailSecondActivity.class);
				intent.putExtra("tag", "defulate");
				// The row's file ID travels as the "ID" extra together with the tag "defulate".
				intent.putExtra("ID", list.get(position).getFileID());
				startActivity(intent);
			}
		});
		
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						CollectActivity.this);
				// set item icon and background
				openItem.setIcon(R.drawable.icon_shanchu_unfocused);
				// Red delete button; its width is 50 dp converted to pixels for the current screen
				// density.
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				openItem.setWidth(DensityUtil.dp2px(
						CollectActivity.this, 50));
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		if(lv_programlist!=null){
			lv_programlist.setMenuCreator(creator);
			lv_programlist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

				@Override
				public void onMenuItemClick(final int position, SwipeMenu menu,
						int index) {
					// Re-read at tap time so a login or logout since onResume is taken into
					// account.
					loginbean=application.getLoginResultBean();
					// Position is compared with mList while the URL below takes the file ID from
					// list, so both are assumed to still share indices.
					if(mList.size()>position){
						try {
							if(loginbean!=null){
								//取消收藏
								String uuid=null;
								// The device UUID is used as the request code when available,
								// otherwise a random 16-character string.
								if(DeviceUtils.getDeviceUUID(CollectActivity.this)!=null){
									uuid=DeviceUtils.getDeviceUUID(CollectActivity.this).toString();
								}else {
									uuid=DeviceUtils.getRandomString(16);
								}
								String code =uuid;
								String client = DeviceUtils.getVersion(CollectActivity.this);
								// Placeholders: user ID twice, request code, app version, then the
								// file ID of the swiped row.
								String deleteUrl=String.format(Configs.delTingdanUrl,loginbean.getUserID(), loginbean.getUserID(),
										code, client,list.get(position).getFileID());
								System.out.println("sing"+deleteUrl);
								RequestData(deleteUrl, "删除听单", "GET", Configs.delTingdanCode);
							}
							//列表删除这项新闻
							mList.remove(position);
							// Logged out, no request was sent and so no reply will refetch, hence
							// the list is rebuilt from the shortened mList straight away.
							if(loginbean==null){
								mHandler.sendEmptyMessage(0);
							}
							// Logged in, the list is fetched again once the server answers the
							// removal, so the shown list ends up as the server's result, not the
							// local edit.
						} catch (Exception e) {
							// Any exception while building the request or removing the row is
							// printed and dropped, so the shown list stays as it was.
							e.printStackTrace();
						}
		
					}else{
							// Reached when position is not below mList.size(); the same delete
							// request is built and sent as in the branch above.
							if(loginbean!=null){
								//取消收藏
								String uuid=null;
								if(DeviceUtils.getDeviceUUID(CollectActivity.this)!=null){
									uuid=DeviceUtils.getDeviceUUID(CollectActivity.this).toString();
								}else {
									uuid=DeviceUtils.getRandomString(16);
								}
								String code =uuid;
								String client = DeviceUtils.getVersion(CollectActivity.this);
								String deleteUrl=String.format(Configs.delTingdanUrl,loginbean.getUserID(), loginbean.getUserID(),
										code, client,list.get(position).getFileID());
								System.out.println("sing"+deleteUrl);
								RequestData(deleteUrl, "删除听单", "GET", Configs.delTingdanCode);
							}
							//列表删除这项新闻
							mList.remove(position);
		
		
					}
				}
			});
		
		}
		
	}
	
	private void startService(int position) {
		application.setPlayFlag(Configs.DemendPlayLeiXing);
		application.setDemendplaylist(list);
		FindListBean bean = new FindListBean();
		bean.setName(list.get(position).getName());
		bean.setNodePic2(list.get(position).getImg());
		bean.setActor(list.get(position).getActor());
		bean.setDownload(list.get(position).getDownload());
		application.setFindbean(bean);
		application.setPlayposition(position);
		application.setPlayOrPause(true);
		if(JLMEApplication.getNetType()==-1){
			UserToast.toSetToast(CollectActivity.this, "网络已断开");
		}else if(JLMEApplication.getNetType()==0){
			if (JLMEApplication.getAllowPlay(CollectActivity.this)){
				Configs.UpDemandPlayFileId=list.get(position).getFileID();
				JLMEApplication.setNowPlayUrl(list.get(position).getPlayURL());
				JLMEApplication.setNotifycationName(list.get(position).getName());
				Intent intent = new Intent(CollectActivity.this, MediaPlayService.class);
		        intent.putExtra("Play_State", "play");
		        intent.putExtra("position", position);
				intent.putExtra("type", Configs.DemendPlayLeiXing);
				intent.putExtra("actor", bean.getActor());
				intent.putExtra("img", bean.getNodePic2());
				intent.putExtra("listData",(Serializable) list);
		        startService(intent);
		        MediaPlayService.controller = false;
			}else{
				DialogUtils.showDialog(CollectActivity.this, getResources().getString(R.string.noWifi), "play",CollectActivity.this);
			}
		}else if(JLMEApplication.getNetType()==1){
			Configs.UpDemandPlayFileId=list.get(position).getFileID();
			JLMEApplication.setNowPlayUrl(list.get(position).getPlayURL());
			JLMEApplication.setNotifycationName(list.get(position).getName());
			Intent intent = new Intent(CollectActivity.this, MediaPlayService.class);
	        intent.putExtra("Play_State", "play");
	        intent.putExtra("position", position);
			intent.putExtra("type", Configs.DemendPlayLeiXing);
			intent.putExtra("actor", bean.getActor());
			intent.putExtra("img", bean.getNodePic2());
			intent.putExtra("listData",(Serializable) list);
	        startService(intent);
	        MediaPlayService.controller = false;
		}
	}

	/**
	 * An empty or missing list hides the list view and shows the rl_nocollect placeholder instead.
	 */
	private void initView() {
		if(IsNonEmptyUtils.isList(list)){
			lv_programlist.setVisibility(View.VISIBLE);
			rl_nocollect.setVisibility(View.GONE);
			// A new adapter is made on each refresh, with this activity passed as the callback
			// that receives cancel requests.
			adapter = new CollectAdapter(this, list,CollectActivity.this);
			lv_programlist.setAdapter(adapter);		
		}else{
			lv_programlist.setVisibility(View.GONE);
			rl_nocollect.setVisibility(View.VISIBLE);
		}

	}


	/**
	 * Maps each server row to one display bean in the same order, so index i in the result matches
	 * index i in mList.
	 */
	private List<FindDetailBean> getFindDetailList(
			List<MyCollectProgramBean> mList) {
		List<FindDetailBean>list=new ArrayList<>();
		for (int i = 0; i < mList.size(); i++) {
			FindDetailBean bean = new FindDetailBean();
			bean.setNodeName(mList.get(i).getNodeName());
			bean.setDownURL(mList.get(i).getDownloadUrl());
			bean.setFileID(mList.get(i).getNewsId());
			// The image URL is the server's relative name appended to Configs.typeImageUrl; for a
			// nodePic1 of "a.jpg" it becomes typeImageUrl + "a.jpg".
			bean.setImg(Configs.typeImageUrl+mList.get(i).getNodePic1());
			bean.setName(mList.get(i).getNewsTitle());
			// The bean's play count is filled from the row's newsContent field.
			bean.setPlayCount(mList.get(i).getNewsContent());
			bean.setPlayURL(mList.get(i).getPlayUrl());
			bean.setPubTime(mList.get(i).getNewsPubTime());
			bean.setActor(mList.get(i).getNewsAuthor());
			bean.setSelected(false);
			list.add(bean);
		}
		return list;

	}

	/**
	 * Runs on the main thread: 0 rebuilds and shows the list, 1 shows the empty placeholder, 22
	 * handles a cancel reply.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list=getFindDetailList(mList);
				initView();
				break;
			case 1:
				lv_programlist.setVisibility(View.GONE);
				rl_nocollect.setVisibility(View.VISIBLE);
				break;
			case 22://取消收藏赋值
				// Only status "1" shows the toast, but the list is fetched again whatever the
				// status is.
				guanZhuBean =gzStatus.get(0);
				if(guanZhuBean.getStatus().equals("1")){
					UserToast.toSetToast(CollectActivity.this, "取消收藏");
				}
				initDataNoCache();
				break;
			default:
				break;
			}
		};
	};



	class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			initDataNoCache();;
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载更多操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
	}


	@Override
	protected void initDataOnSuccess(String result,int type) {
		// Reply to the collection request: the "resultList" array replaces mList, and the handler
		// then rebuilds or shows the empty state.
		if(type==Configs.myProgramCode){
			JSONObject object = JSON.parseObject(result);
			String resultList = object.getString("resultList");
			mList = JSON.parseArray(resultList, MyCollectProgramBean.class);
			if(IsNonEmptyUtils.isList(mList)){
				mHandler.sendEmptyMessage(0);
			}else{
				mHandler.sendEmptyMessage(1);
			}

		}else if(type==Configs.delTingdanCode){
			// A successful delete refetches through initData, which needs both network and login.
			initData();
		}else if(type==Configs.canneclGuanzhuCode){
			// The cancel reply is parsed as a top-level JSON array; an empty result posts nothing,
			// so no toast and no refetch.
			gzStatus = JSON.parseArray(result, GuanZhuBean.class);
			if(IsNonEmptyUtils.isList(gzStatus)){
				mHandler.sendEmptyMessage(22);
			}

		}

	}

	@Override
	protected void initDataOnStart(String result,int type) {
		// Start and failure only print an empty line, so a failed request leaves the current list
		// on screen with no message.
		System.out.println();
	}

	@Override
	protected void initDataOnFailure(String result,int type) {
		System.out.println();
	}


	@Override
	public void setCanncelCollect(FindDetailBean model) {
		// Called by the adapter with the row model; only its file ID is passed on.
		cannecl(model.getFileID());
	}


	/**
	 * 取关
	 */
	private void cannecl(String mediaID) {
		if(loginbean!=null){
			String userID = loginbean.getUserID();
			// Placeholders: user ID, the literal "4", then the media ID.
			String url = String.format(Configs.canneclGuanzhuUrl, userID, "4", mediaID);
			if(IsNonEmptyUtils.isNet(CollectActivity.this)){		
				RequestData(url, "取消关注", "GET", Configs.canneclGuanzhuCode);	
			}else{
				UserToast.toSetToast(CollectActivity.this,getResources().getString(R.string.noNetWork));
			}
		}else{
			// Without a login no request is sent; the user is sent to LoginActivity instead.
			UserToast.toSetToast(this, "请先登录");
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
		}
	}


	@Override
	public void setAddCollect(FindDetailBean model) {

	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(CollectActivity.this);
		application.setContext(CollectActivity.this);
		// Refreshed on every resume so requests after a login elsewhere use the current user.
		loginbean=application.getLoginResultBean();
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(CollectActivity.this);
	}


	@Override
	public void setConfirm(String type) {
		setPlayState(type);
	}


	@Override
	public void setAlwaysConfirm(String type) {
		// Stores isAllowPlay as true in the "allowPlay" preferences with a synchronous commit
		// before playback starts.
		SharedPreferences sharedPreferences = getSharedPreferences("allowPlay", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isAllowPlay", true);
		editor.commit();
		setPlayState(type);
	}
	
	/**
	 * Plays the row at playposition: records the play type, list, position and bean on the
	 * application, sets the current file ID, URL and notification name, then starts
	 * MediaPlayService with the whole list.
	 */
	private void setPlayState(String type){
		application.setPlayFlag(Configs.DemendPlayLeiXing);
		application.setDemendplaylist(list);
		FindListBean bean = new FindListBean();
		bean.setName(list.get(playposition).getName());
		bean.setNodePic2(list.get(playposition).getImg());
		bean.setActor(list.get(playposition).getActor());
		bean.setDownload(list.get(playposition).getDownload());
		application.setFindbean(bean);
		application.setPlayposition(playposition);
		application.setPlayOrPause(true);
		// Static fields, so the current file and URL are visible to other code without going
		// through the intent.
		Configs.UpDemandPlayFileId=list.get(playposition).getFileID();
		JLMEApplication.setNowPlayUrl(list.get(playposition).getPlayURL());
		JLMEApplication.setNotifycationName(list.get(playposition).getName());
		Intent intent = new Intent(CollectActivity.this, MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra("position", playposition);
		intent.putExtra("type", Configs.DemendPlayLeiXing);
		intent.putExtra("actor", bean.getActor());
		intent.putExtra("img", bean.getNodePic2());
		// Passed as a Serializable extra, so the list and every FindDetailBean in it must be
		// serializable when the intent is sent.
		intent.putExtra("listData",(Serializable) list);
        startService(intent);
        // Set after startService has been called.
        MediaPlayService.controller = false;
	}
	
	@Override
	public void setCanncel(String type) {
		
	}
	

}
