/*
 * Shows the user's downloaded programmes grouped by parent, a storage or active-download bar,
 * play, pause and single-loop controls, and a grid of recommendation cells. findView wires all
 * listeners once during onCreate. Each onResume reloads the parent list and the task lists from
 * DownloadTaskManager, removes duplicate parent ids, counts finished episodes and switches between
 * the download and empty layouts. List rebuilds and grid drawing go through message codes on the
 * handler. Playback state is shared with MediaPlayService through static Configs fields
 * (playState, isPause, isFirst, PlayType), which these click handlers read and then change.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.DownloadListViewAdapter;
import com.garvavia.jiling.bean.DownLoadParentBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.RecommendBean;
import com.garvavia.jiling.download.DownLoadCompeleteActivity;
import com.garvavia.jiling.download.DownloadListActivity;
import com.garvavia.jiling.download.DownloadTask;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.interfaces.DownLoadDeleteInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.FileSdcardUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.ScrollExpandableListView;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FlowPopulateLayout;
import com.garvavia.jiling.views.FontTextView;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DownLoadActivity extends BaseActivity implements DownLoadDeleteInterface{
	private PullToRefreshLayout scrollView;
	private FlowPopulateLayout fpl_guess;
	private int width_item;
	private JLMEApplication application;
	private ListView lv;
	/**
	 * Holds one bean per parent programme. It is replaced on every onResume and every delete
	 * callback, and it is the same list the adapter, the row click handler and the service intents
	 * use.
	 */
	private List<DownLoadParentBean> downLoadParentList;
	/**
	 * The first list holds tasks still downloading and the second holds finished tasks. Both are
	 * fetched again on each onResume.
	 */
	private List<DownloadTask> mDownloadinglist, mDownloadlist;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private List<RecommendBean> caiNiXiHuanList;
	private List<FindListBean> findList;
	private FontTextView ftTotal, tv_SdSize, tv_name, tv_edit;
	private ProgressBar progressBar;
	private RelativeLayout rl_noDownload,rl_pb,rl_download;
	private ImageView cb_cycle,play,iv_back;
	private boolean isPlayer;
	private List<RecommendBean> list;
	/**
	 * Sum of finished tasks across the distinct parent ids. It is reset to 0 at the start of each
	 * onResume, so returning to the screen never adds to the old count.
	 */
	private int total;
	/**
	 * Created during construction on the main thread, so every message runs on the UI thread. Code
	 * 0 draws the recommendation grid, 100 shows a "no data" toast, 1 rebuilds the download list,
	 * and 13 does nothing.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					initGridData(caiNiXiHuanList,fpl_guess);
					break;
				//无数据
				case 100:
					UserToast.toSetToast(DownLoadActivity.this, "暂无数据");
					break;
				//刷新列表
				case 1:
					initView();
					break;
				case 13:
					break;

				default:
					break;
			}
		};
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be chosen before setContentView, because inflation of the layout uses
		// the theme that is active at that moment.
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		this.setContentView(R.layout.download_layout);
		//统计
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// One third of the screen width is used as both the width of each grid cell and the height
		// of its image. For example, a 1080px-wide screen gives 360px square images.
		width_item = wm.getDefaultDisplay().getWidth()/3;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.recommand_guess)
				.showImageForEmptyUri(R.drawable.recommand_guess).showImageOnFail(R.drawable.recommand_guess)
				.cacheInMemory(true).cacheOnDisk(true)
				.build();
		caiNiXiHuanList=new ArrayList<>();
		downLoadParentList = new ArrayList<DownLoadParentBean>();
		application = (JLMEApplication) getApplication();
		list=new ArrayList<>();
		imageLoader = ImageLoader.getInstance();
        //获取手机屏幕分辨率
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// This runs after list is created, because findView adds three placeholder beans to it.
		// downLoadParentList is still empty at this point, so findView does not send the list
		// refresh.
		findView();
	}

	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);         //统计时长

		// Everything below is recomputed on each resume, so deletions or finished downloads made
		// on other screens appear when the user comes back.
		application.setContext(this);
		total = 0;
		//获取所有下载的节目
		downLoadParentList = DownloadTaskManager.getInstance(this).getDownLoadParentId();
		application.setDownLoadParentList(downLoadParentList);

		mDownloadinglist = DownloadTaskManager.getInstance(this).getDownloadingTask();
		mDownloadlist = DownloadTaskManager.getInstance(this).getFinishedDownloadTask();
		application.setDownloadCompeleteList(mDownloadlist);
		//赋值期数
		if (IsNonEmptyUtils.isList(downLoadParentList)) {
			// Duplicates are removed before counting; otherwise a parent that appears twice would
			// have its episodes counted twice. For example, ids [A,B,A] become [A,B], and 3
			// finished tasks for A plus 2 for B give "共5期".
			downLoadParentList = removeResume(downLoadParentList);
			for (int i = 0; i < downLoadParentList.size(); i++) {
				String parentId = downLoadParentList.get(i).getParentId();
				if(IsNonEmptyUtils.isString(parentId)) {
					List<DownloadTask> list = DownloadTaskManager.getInstance(this).getParentIdDinishDownloadTask(parentId);
					total += list.size();
				}else {
					total += 0;
				}
			}
		}
		if(ftTotal != null) {
			ftTotal.setText("共"+total+"期");
		}

		// With at least one parent, the list area and the bar row are shown and the list is
		// rebuilt through message 1. With none, the empty layout is shown, and the bar row stays
		// visible only while tasks are still downloading.
		if (IsNonEmptyUtils.isList(downLoadParentList)) {
			rl_download.setVisibility(View.VISIBLE);
			rl_noDownload.setVisibility(View.GONE);

			rl_pb.setVisibility(View.VISIBLE);

			handler.sendEmptyMessage(1);
		} else {
			rl_download.setVisibility(View.GONE);
			rl_noDownload.setVisibility(View.VISIBLE);

			if(IsNonEmptyUtils.isList(mDownloadinglist)) {
				rl_pb.setVisibility(View.VISIBLE);
			}else {
				rl_pb.setVisibility(View.GONE);
			}
		}
		// While tasks are downloading, the bar is drawn full with white text that counts the
		// active tasks. Clicking the bar opens the list of unfinished downloads.
		if (IsNonEmptyUtils.isList(mDownloadinglist) && progressBar != null) {
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_downloadfragment));
			String file_path= Configs.DOWNLOAD_PATH_NAME+"/HBDownload";
			long already_size=FileSdcardUtils.getFolderSize(new File(file_path));
			long sd_size=FileSdcardUtils.getSDAvailableSize(this);
			progressBar.setProgress(100);
			tv_SdSize.setText("正在下载"+mDownloadinglist.size()+"个节目");
			tv_SdSize.setTextColor(0xffffffff);
			// The earlier branch only requests a rebuild when parents exist, so the rebuild is
			// sent here for the case with no parents. The list area is then forced visible so the
			// active-download row shows.
			if (!IsNonEmptyUtils.isList(downLoadParentList)) {
				handler.sendEmptyMessage(1);
			}

			rl_download.setVisibility(View.VISIBLE);
			rl_noDownload.setVisibility(View.GONE);

			rl_pb.setVisibility(View.VISIBLE);
		}else {
			if(progressBar != null) {
				progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_download));
				String file_path= Configs.DOWNLOAD_PATH_NAME+"/HBDownload";
				long already_size=FileSdcardUtils.getFolderSize(new File(file_path));
				long sd_size=FileSdcardUtils.getSDAvailableSize(this);
				// With no active downloads, the text reads as the size of the download folder,
				// then "/", then the available storage. The bar shows the percentage that
				// getPrecent computes from those two sizes.
				tv_SdSize.setText(FileSdcardUtils.FormetFileSize(already_size)+"/"+FileSdcardUtils.FormetFileSize(sd_size));
				tv_SdSize.setTextColor(0xff000000);
				progressBar.setProgress(FileSdcardUtils.getPrecent(already_size, sd_size));

				if (IsNonEmptyUtils.isList(downLoadParentList)) {
					rl_pb.setVisibility(View.VISIBLE);
				}else {
					rl_pb.setVisibility(View.GONE);
				}
			}
		}

		// PlayType 3 is turned back into 1, and the play state is cleared to "not started"
		// (playState 0, isFirst false). The next tap on play then sends a fresh "play" instead of
		// "restart" or "pause".
		if(Configs.PlayType==3){
			Configs.PlayType=1;
			Configs.isPause=false;
			Configs.playState=0;
			Configs.isFirst=false;
			play.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.play_download));
		}
		// isFirst is only true after a first play tap, and in that case the icon follows isPause.
		// Otherwise the icon keeps whatever it had.
		if (Configs.isFirst){
			if(Configs.isPause){
				play.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.play_download));
			}else {
				play.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.radiopause));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}

	private void initView() {

		// A new adapter is built on each refresh from the current list, with this activity as the
		// delete callback. The height is then recalculated from the rows, because the row count
		// changes.
		lv.setAdapter(new DownloadListViewAdapter(this, downLoadParentList,DownLoadActivity.this));
		ScrollExpandableListView.setListViewHeightBasedOnChildren(lv);
	}

	// list中移除重复的节目ID
	private List<DownLoadParentBean> removeResume(List<DownLoadParentBean> Downloadlist) {
		// Keeps the first occurrence of each parent id and mutates the given list in place. The
		// inner loop runs from the end, so a removal never shifts an index it has not yet visited.
		// Example: [A,B,A,C,B] becomes [A,B,C,B] when i is 0, then [A,B,C] when i is 1. Parent ids
		// at outer positions must be non-null, because equals is called on them.
		for (int i = 0; i < Downloadlist.size(); i++) {
			for (int j = Downloadlist.size() - 1; j > i; j--) {
				if (Downloadlist.get(i).getParentId()
						.equals(Downloadlist.get(j).getParentId())) {
					Downloadlist.remove(j);
				}
			}
		}
		return Downloadlist;
	}


	private void findView() {
		fpl_guess= (FlowPopulateLayout) findViewById(R.id.fpl_guess);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		tv_SdSize = (FontTextView) findViewById(R.id.tv_SdSize);
		rl_download = (RelativeLayout) findViewById(R.id.rl_download);
		rl_noDownload = (RelativeLayout) findViewById(R.id.rl_noDownload);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		play = (ImageView) findViewById(R.id.play);
		cb_cycle = (ImageView) findViewById(R.id.cb_cycle);
		ftTotal = (FontTextView) findViewById(R.id.total);
		tv_name = (FontTextView) findViewById(R.id.tv_name);
		tv_name.setText("我的下载");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_edit = (FontTextView) findViewById(R.id.tv_edit);
		tv_edit.setVisibility(View.GONE);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		progressBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DownLoadActivity.this,DownloadListActivity.class);
				// The extras ask for unfinished downloads with no parent filter, so the list shows
				// tasks across every programme.
				intent.putExtra("isDownloaded", false);
				intent.putExtra("parentId", "");
				startActivity(intent);
			}
		});
		lv = (ListView) findViewById(R.id.lv);
		scrollView= (PullToRefreshLayout) findViewById(R.id.home_download_scroller);
		scrollView.setOnRefreshListener(new MyListener());
		// Three empty beans act as placeholders. caiNiXiHuanList points at this same list object
		// until a guess-you-like response replaces it, and the grid is only drawn when message 0
		// arrives.
		for (int i = 0; i <3 ; i++) {
			RecommendBean recommendBean=new RecommendBean();
			list.add(recommendBean);
		}

		caiNiXiHuanList=list;

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(DownLoadActivity.this,DownLoadCompeleteActivity.class);
				// The list position maps directly into downLoadParentList, which matches the rows
				// because the adapter is built from that same list.
				intent.putExtra("parentId", downLoadParentList.get(position).getParentId());
				intent.putExtra("parentName", downLoadParentList.get(position).getName());
				startActivity(intent);
			}
		});
		if (IsNonEmptyUtils.isList(downLoadParentList)) {
			handler.sendEmptyMessage(1);
		}

		//单曲循环
		cb_cycle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches PlayType between 1 and 2 and leaves any other value as it is. After
				// that, playback is always forced on with a "play" command, whatever the previous
				// state was.
				if (Configs.PlayType==1){
					Configs.PlayType=2;
					cb_cycle.setImageBitmap(BitmapUtils.readBitMap(DownLoadActivity.this,R.drawable.cycle));
				}else if (Configs.PlayType==2){
					Configs.PlayType=1;
					cb_cycle.setImageBitmap(BitmapUtils.readBitMap(DownLoadActivity.this,R.drawable.cycle2));
				}
				Configs.isPause=false;
				Configs.playState=1;
				play.setImageBitmap(BitmapUtils.readBitMap(DownLoadActivity.this,R.drawable.radiopause));

				Intent intent=new Intent(DownLoadActivity.this,MediaPlayService.class);
				intent.putExtra("Play_State","play");
				intent.putExtra("type",Configs.DownloadCompleteLeiXiang);
				intent.putExtra("position",Configs.playPosition+"");
				intent.putExtra("listData", (Serializable) downLoadParentList);
				startService(intent);
				application.setPlayFlag(Configs.DownloadCompleteLeiXiang);
				application.setPlayOrPause(true);
			}
		});
	//播放/暂停
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(IsNonEmptyUtils.isList(downLoadParentList)){

					// The play button follows a state machine. playState 0 sends "play" and marks
					// isFirst. playState 1 while paused sends "restart". playState 1 while playing
					// sends "pause". Each command carries the whole parent list and
					// Configs.playPosition as a string.
					if(Configs.playState==0){//第一次点击播放
						Configs.isPause=false;
						Configs.playState=1;
						Configs.isFirst=true;
						play.setImageBitmap(BitmapUtils.readBitMap(DownLoadActivity.this,R.drawable.radiopause));

						Intent intent=new Intent(DownLoadActivity.this,MediaPlayService.class);
						intent.putExtra("Play_State","play");
						intent.putExtra("type",Configs.DownloadCompleteLeiXiang);
						intent.putExtra("position",Configs.playPosition+"");
						intent.putExtra("listData", (Serializable) downLoadParentList);
						startService(intent);
						application.setPlayFlag(Configs.DownloadCompleteLeiXiang);
						application.setPlayOrPause(true);
					}else if (Configs.playState==1){
						if(Configs.isPause){//暂停中点击继续播放
							Configs.isPause=false;
							Configs.isFirst=false;
							play.setImageBitmap(BitmapUtils.readBitMap(DownLoadActivity.this,R.drawable.radiopause));

							Intent intent=new Intent(DownLoadActivity.this,MediaPlayService.class);
							intent.putExtra("Play_State","restart");
							intent.putExtra("type",Configs.DownloadCompleteLeiXiang);
							intent.putExtra("position",Configs.playPosition+"");
							intent.putExtra("listData", (Serializable) downLoadParentList);
							startService(intent);
							application.setPlayFlag(Configs.DownloadCompleteLeiXiang);
							application.setPlayOrPause(false);
						}else{//正在播放点击暂停
							Configs.isPause=true;
							Configs.isFirst=false;
							play.setImageBitmap(BitmapUtils.readBitMap(DownLoadActivity.this,R.drawable.play_download));

							Intent intent=new Intent(DownLoadActivity.this,MediaPlayService.class);
							intent.putExtra("Play_State","pause");
							intent.putExtra("type",Configs.DownloadCompleteLeiXiang);
							intent.putExtra("position",Configs.playPosition+"");
							intent.putExtra("listData", (Serializable) downLoadParentList);
							startService(intent);
							application.setPlayFlag(Configs.DownloadCompleteLeiXiang);
							application.setPlayOrPause(false);
						}
					}
				}else{
					// With no downloaded programmes, the button only shows a toast and sends no
					// command to the service.
					UserToast.toSetToast(DownLoadActivity.this, getResources().getString(R.string.noDownLoadComplete));
				}
			}
		});

	}
	class MyListener implements PullToRefreshLayout.OnRefreshListener{
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// initData is called, and the pull indicator is closed after a fixed 5000 ms delay,
			// whether or not any data arrived.
			initData();
			new Handler(){
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 5000);
		}

		@SuppressLint("HandlerLeak")
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// Load-more fetches nothing. It only closes its indicator after the same 5000 ms
			// delay.
			new Handler(){
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 5000);
		}
	}
	private void initData() {
		}


	@Override
	protected void initDataOnSuccess(String text, int code) {
		// Results are routed by request code. A non-empty programme list is stored in findList and
		// sent as message 13. A non-empty guess-you-like list replaces the placeholders and
		// triggers drawing of the grid.
		if(code==Configs.recommendToProgramListCode){
			findList= JSON.parseArray(text, FindListBean.class);
			if(findList!=null&&findList.size()>0) {//解析最好加非空判断
				handler.sendEmptyMessage(13);
			}else {
				UserToast.toSetToast(DownLoadActivity.this, "资源错误");
			}
		}else if (code==Configs.HomeGuessLikeCode){//HOME_LEFT猜你喜欢-->首页
			caiNiXiHuanList= JSON.parseArray(text, RecommendBean.class);
			if (IsNonEmptyUtils.isList(caiNiXiHuanList))
				handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void initDataOnStart(String text, int code) {

	}

	@Override
	protected void initDataOnFailure(String text, int code) {
		// Any failed request, whatever its code, ends in the same "no data" toast, shown through
		// the handler.
		handler.sendEmptyMessage(100);
	}
	/**
	 * 推荐跳转
	 * @param recommendList
	 * @param position
	 */
	private void typeJump(List<RecommendBean> recommendList,int position) {//跳转界面
		if(!IsNonEmptyUtils.isList(recommendList)){
			return;
		}
		// position must be a valid index into recommendList; only the list being non-empty is
		// checked above.
		String type=recommendList.get(position).getType();
		if(!IsNonEmptyUtils.isString(type)){
			return;
		}
		if(type.equals("1")){
			return;
		}else if (type.equals("2")) {
			return;
		}else if (type.equals("3")) {
			return;
		}else if (type.equals("4")) {
			// Type "4" is the only type that acts. The ID field holds comma-separated ids and only
			// the first is used, so "12,34" requests programme 12.
			initDateProgram(recommendList.get(position).getID().split(",")[0]);//后台返回的是id集合
			return;
		}else if (type.equals("5")) {
			return;
		}else if (type.equals("11")) {
			return;
		}
	}

	/**
	 * 获取节目列表数据
	 */
	private void initDateProgram(String ID){
		// Without a network connection, the request is skipped and a toast is shown. Otherwise the
		// id is placed into the URL template, and the response comes back to initDataOnSuccess
		// with recommendToProgramListCode.
		if(!IsNonEmptyUtils.isNet(this)){
			UserToast.toSetToast(DownLoadActivity.this, getResources().getString(R.string.noNetWork));
			return;
		}
		RequestData(String.format(Configs.recommendToProgramListUrl, ID),"获取节目列表数据", "GET",Configs.recommendToProgramListCode);
	}

	@Override
	public void setDownLoadDelete() {
		downLoadParentList = DownloadTaskManager.getInstance(this).getDownLoadParentId();
		downLoadParentList = removeResume(downLoadParentList);
		handler.sendEmptyMessage(1);
	}
	/**
	 * 动态设置宫格
	 */
	private void initGridData(final List<RecommendBean> recommendList, FlowPopulateLayout fpl_guess) {//服务器返回的数据
		// Cells are cleared first, so redrawing the grid never piles up old cells.
		fpl_guess.removeAllViews();
		for (int i = 0; i < recommendList.size(); i++) {
			View gridView_item=View.inflate(this, R.layout.gridview_item, null);
			TextView tv_name=(TextView) gridView_item.findViewById(R.id.tv);
			ImageView ivPic= (ImageView) gridView_item.findViewById(R.id.iv);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
			layoutParams.height=width_item;
			// The first cell of each row of three gets no left margin and the others get 12. For
			// example, indexes 0 and 3 get 0, while 1, 2 and 4 get 12.
			if(i%3!=0){
				layoutParams.leftMargin=12;
			}else{
				layoutParams.leftMargin=0;
			}
			ivPic.setLayoutParams(layoutParams);
			RecommendBean recommendBean = recommendList.get(i);
			tv_name.setText(recommendBean.getTitle());
			// Loads the image asynchronously, with the placeholder drawable shown while it loads,
			// when the URL is empty and when loading fails. It is cached in memory and on disk.
			imageLoader.displayImage(recommendBean.getPic2(), ivPic, options);
			final int position=i;
			gridView_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					typeJump(recommendList,position);
				}
			});
			// Each cell is added with width width_item and a height of -2, which is the
			// WRAP_CONTENT value.
			fpl_guess.addView(gridView_item,width_item, -2);
		}
	}
}
