/*
 * Shows one program's episode list and lets the user play, sort, search, share, follow and buy its
 * episodes, either singly or in batches. Two list requests go out: a paged one that fills mList,
 * and one for up to 10000 items that fills mListAll, which initSplitData cuts into groups for
 * batch buying. Each network reply lands in initDataOnSuccess or initDataOnFailure, which post
 * message codes to mHandler; the handler then rebuilds the adapter, appends a page, splits paid
 * episodes or moves the purchase flow on. Most methods read mList at playPosition, and mListCenter
 * keeps the unfiltered list so that clearing a search can restore it. A purchase always creates an
 * order first, and its pay request is sent only once the order reply arrives.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.FindDetailListAdapter;
import com.garvavia.jiling.bean.ColumBean;
import com.garvavia.jiling.bean.CreditRuleBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.GuanZhuBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.OrderBean;
import com.garvavia.jiling.bean.PiLiangKeyBean;
import com.garvavia.jiling.dbuntils.CreditRuleDBuser;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.interfaces.CollectCallBackInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.ExpandableListViewInterface;
import com.garvavia.jiling.interfaces.NotifycationRefreshUiInterface;
import com.garvavia.jiling.interfaces.PiLiangPayInterface;
import com.garvavia.jiling.interfaces.ScrollViewListener;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.sharesdk.ShareModel;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DeviceUtils;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.MobileInfo;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.PlayMusicUtils;
import com.garvavia.jiling.utils.ScrollExpandableListView;
import com.garvavia.jiling.utils.SharePreferenceUtils;
import com.garvavia.jiling.utils.SignUtils;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FontTextView;
import com.garvavia.jiling.views.PiLiangPayPopupWindow;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.garvavia.jiling.views.QuickScrollView;
import com.garvavia.jiling.views.SimpleSetPayPopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, scroll listener and list expand/collapse callback, and also as
 * the collect, dialog, batch-pay and notification-refresh callback that the adapter, popups and
 * application call back into.
 */
public class FindProgramRecommActivity extends BaseActivity implements android.os.Handler.Callback,OnClickListener,ScrollViewListener,ExpandableListViewInterface,CollectCallBackInterface,NotifycationRefreshUiInterface,DialogInterface, PiLiangPayInterface{
	/* 订单参数加密用的公钥 */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB";
	private FontTextView ft_comminity;
	private RelativeLayout rl_overallSituation;
	CheckBox play_check;
	private LinearLayout ll_multi_download,ll_paixufuceng,ll_enter_community,ll_enter_muiltselect;
	private LinearLayout ll_share;
	private TextView tv_paixu;
	private LiulanLishiBuser liulan;
	private TextView titlename;
	private PiLiangPayPopupWindow piLiangPayPopupWindow;
	private TextView textView1_audio;
	private TextView textView5_bofangmingcheng;
	/**
	 * mList is the list on screen, mListMore holds the newest fetched page before it is appended,
	 * mListCenter is the full list a cleared search returns to, mListAll is the unpaged list,
	 * mListPay holds its paid episodes, and mListPaySplit is the group being built.
	 */
	private List<FindDetailBean> mList,mListMore,mListCenter,mListSearchResult,mListPay,mListAll,mListPaySplit;
	private QuickScrollView scrollView1;
	private FindListBean listbean;
	private ImageLoader imageLoader;
	private TextView tv_playName,tv_jiemuNum,tv_total;
	private SimpleSetPayPopupWindow simpleSetPayPopupWindow;
	private BitmapDrawable blur_drawable;
	/**
	 * A handler code, posted from the background blur thread once blur_drawable is ready.
	 */
	private static final int NET_IMAGE_FINISH = 2;
	private PullToRefreshLayout prf_programlist;
	private ColumBean columBean;
	private DisplayImageOptions options;
	private FindDetailListAdapter adapter;
	private FindDetailListAdapter searchAdapter;
	private String nodeId;
	private LoginResultBean loginbean;
	private JLMEApplication alication;
	private OrderBean orderBean;
	/**
	 * pageS is the size of each batch-buy group; pageCurrent counts the groups already closed
	 * while initSplitData runs.
	 */
	private int pageS = 5,pageCurrent = 0;/*list分页用到的条数*/
	/**
	 * Runs parallel to listValue: entry i holds the label and selection flag for the episodes in
	 * listValue entry i.
	 */
	private List<PiLiangKeyBean> listKey;
	private List<List<FindDetailBean>> listValue;
	/**
	 * Read once in onCreate from the application's play flag, so case 0 of mHandler compares
	 * against the mode that was current when this screen opened.
	 */
	private int playflsg;
	/**
	 * playPosition indexes into mList and must be remapped whenever the list is reversed;
	 * play_state is set to 0 after a restart request and to 1 after a pause request.
	 */
	private int playPosition = 0,play_state = 1;
	private ImageView tv_top_bg;
	private ImageView xiayishou;
	private String isplay;
	private ImageView img_gundong;
	/**
	 * pageSize is the number of items per list request; currentPage is 1-based, grows on
	 * load-more, drops back by one when that page fails, and returns to 1 after a refresh or a
	 * purchase.
	 */
	private int pageSize = 40,currentPage = 1;/*请求接口返回的条数*/
	private static final int GET_ORDERBEAN=8;
	private static final int PAYPROGRAMCODE=9;
	/**
	 * Posted whenever order creation returns no order or a pay reply lacks the success marker.
	 */
	private static final int ONREQUEST=16;/*购买失败*/
	private View view_mask;
	private FindDetailBean findDetailBean;
	private ImageView img_comminity;
	private RelativeLayout rl_visibilitigone,rl_fixed,rl_bg,rl_play;
	private int top;
	private ImageView piliangxiazai;
	private ExpandableListView expandableListView1;
	/**
	 * The list height measured by ScrollExpandableListView; setShipei adds extra rows on top of
	 * it.
	 */
	private int expandableListViewHeight;
	private SearchView searchView;
	private String BBSId;
	private List<GuanZhuBean> gzStatus;
	private GuanZhuBean guanZhuBean;
	private boolean hasLaunched;
	/**
	 * Comma-separated file ids chosen in the batch popup; removeRepetitionId strips ids the user
	 * already owns before the order is recreated.
	 */
	private String proIds;
	/**
	 * Total price of the selected batch; reduced by repetitionSpeech on confirm, then subtracted
	 * from the local balance after a successful batch payment.
	 */
	private double mSpeechValue;
	private static final int SPLIT=10;
	private static final int CREATEPILIANGORDER=12;
	private static final int PAYPILIANGORDER=13;
	/**
	 * REMOVEREPETITIONID runs the owned-id filter; REMOVEREPETITION then opens the confirmation
	 * dialog.
	 */
	private static final int REMOVEREPETITIONID=14;
	private static final int REMOVEREPETITION=15;
	/**
	 * Sum of VipMoney for the selected episodes the server reports as already owned; reset to 0
	 * each time a new batch is submitted.
	 */
	private double repetitionSpeech;
	private Dialog alertDialog;
	/**
	 * The integer from the authentication reply; case 7 of mHandler picks play, purchase popup or
	 * VIP prompt from it.
	 */
	private int succeed;
	/**
	 * isPaiXu is true while the list is shown in reversed order, and each later page is reversed
	 * to match; isShare blocks repeated share taps until message 24 clears it 3 seconds later.
	 */
	private boolean isPaiXu,isShare;
	 /**
	  * A shared singleton whose floating player view is attached in onResume (via message 17) and
	  * detached in onPause.
	  */
	 PlayMusicUtils playMusicUtils = PlayMusicUtils.getIntence();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The theme has to be chosen before setContentView, because views inflated afterwards take
		// their attributes from it.
		if (GreyUtils.newInstance().isGrey()) {
			this.setTheme(R.style.NightTheme);
		} else {
			this.setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.findprogramdetails_activity);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);/*启动自动埋点*/
		playMusicUtils.init(this);
		rl_overallSituation = (RelativeLayout) findViewById(R.id.rl_overallSituation);
		mList = new ArrayList<>();
		mListMore = new ArrayList<>();
		mListCenter = new ArrayList<>();
		mListSearchResult = new ArrayList<>();
		mListPay = new ArrayList<>();
		mListAll = new ArrayList<>();
		mListPaySplit = new ArrayList<>();
		listKey = new ArrayList<>();
		listValue = new ArrayList<List<FindDetailBean>>();
		// The screen is driven entirely by the FindListBean passed in the starting intent under
		// "findbean"; its node id and BBS id are kept for later requests.
		listbean = (FindListBean) getIntent().getSerializableExtra("findbean");
		nodeId = listbean.getNodeID();
		BBSId = listbean.getBBSID();
		imageLoader = ImageLoader.getInstance();
		alication = (JLMEApplication) getApplication();
		// Registers this activity with the application so it can be called back to refresh its UI,
		// and gives the application the current program bean.
		alication.setNotifycationRefreshUiInterface(this);
		loginbean = alication.getLoginResultBean();
		playflsg = alication.getPlayFlag();
		alication.setFindbean(listbean);
		// 获取屏幕的分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height in pixels are later matched against 720x1280 and 1080x1920 to choose
		// how many extra rows setShipei adds.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		xinghao = android.os.Build.MODEL.trim();
		version = android.os.Build.VERSION.RELEASE;
		liulan = new LiulanLishiBuser(this);
		if(listbean != null){
			JLMEApplication.setNotifycationActor(listbean.getActor());
			JLMEApplication.setNotifycationImage(listbean.getNodePic2());
		}
		// findView must run before initData, because the list replies handled in mHandler write to
		// the views it binds.
		findView();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);/*动禁止统计活动时长*/
		// A View can have only one parent, so the shared player view is removed from this screen's
		// hierarchy on pause, leaving it free for whichever screen attaches it next.
		if(rl_overallSituation != null){
			ViewParent vp =rl_overallSituation.getParent();  
			if(vp instanceof ViewGroup) {  
				((ViewGroup)vp).removeView(playMusicUtils.getOverallSituationView());  
			} 
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);/*onResume手动统计时长*/
		alication = (JLMEApplication) getApplication();
		loginbean = alication.getLoginResultBean();
		alication.setContext(this);
		// When the application holds a play list, 170 px of bottom padding keeps the last rows
		// clear of the player bar, and message 17 attaches that bar one second later; with no play
		// list the padding goes back to 0.
		if(IsNonEmptyUtils.isList(alication.getProgramList())){
			if(rl_overallSituation != null){
				rl_overallSituation.removeAllViews();
				if(expandableListView1 != null){
					expandableListView1.setPadding(0, 0, 0, 170);
				}
				mHandler.sendEmptyMessageDelayed(17, 1000);
			}	
		}else{
			if(expandableListView1 != null){
				expandableListView1.setPadding(0, 0, 0, 0);
			}
		}
		// The search view is set up again on every resume, which also replaces its query listener.
		initSearch();
		// A value of -1 means no demand-play position was recorded elsewhere; any other value is
		// adopted and highlighted in the adapter.
		if (Configs.demondPlayPosition != -1&& adapter != null) {
			playPosition = Configs.demondPlayPosition;
			adapter.setShowPlay(playPosition);
		}
	}

	private void findView() {
		view_mask = findViewById(R.id.view_mask);
		view_mask.setOnClickListener(this);
		scrollView1 = (QuickScrollView) findViewById(R.id.scrollView1);
		scrollView1.setScrollViewListener(this);
		tv_jiemuNum = (TextView) findViewById(R.id.tv_jiemuNum);
		tv_total = (TextView) findViewById(R.id.tv_total);
		ll_enter_community = (LinearLayout) findViewById(R.id.ll_enter_community);
		ll_enter_muiltselect = (LinearLayout) findViewById(R.id.ll_enter_muiltselect);
		img_comminity = (ImageView) findViewById(R.id.img_comminity);
		ll_multi_download = (LinearLayout) findViewById(R.id.ll_multi_download);
		
		rl_play = (RelativeLayout) findViewById(R.id.rl_play);
		rl_bg  = (RelativeLayout) findViewById(R.id.rl_bg);
		rl_play.setVisibility(View.GONE);
		ll_enter_community.setOnClickListener(this);
		ll_enter_muiltselect.setOnClickListener(this);
		ll_multi_download.setOnClickListener(this);
		ll_paixufuceng = (LinearLayout) findViewById(R.id.ll_paixufuceng);
		ll_paixufuceng.setOnClickListener(this);
		ft_comminity = (FontTextView) findViewById(R.id.ft_comminity);
		tv_top_bg = (ImageView) findViewById(R.id.imageView1);
		xiayishou = (ImageView) findViewById(R.id.imageView6);
		tv_paixu = (TextView) findViewById(R.id.tv_paixu);
		tv_paixu.setOnClickListener(this);
		tv_playName = (TextView) findViewById(R.id.tv_playName);
		titlename = (TextView) findViewById(R.id.titlename);
		if(IsNonEmptyUtils.isString(listbean.getName())){
			tv_playName.setText(listbean.getName());
			titlename.setText(listbean.getName());
		}
		// Both header counters show the audio count from the program bean, whatever the list
		// requests later return.
		tv_jiemuNum.setText("节目"+listbean.getAudioCount());
		tv_total.setText("节目"+listbean.getAudioCount());
		textView1_audio =  (TextView) findViewById(R.id.textView1_audio);
		textView1_audio.setVisibility(View.GONE);
		textView5_bofangmingcheng = (TextView) findViewById(R.id.textView5_bofangmingcheng);
		piliangxiazai = (ImageView) findViewById(R.id.piliangxiazai);
		String playCount = listbean.getPlayCount();
		String bbsFavCount = listbean.getBBSFavCount();
		// Counts up to 10000 are written as they are, and larger ones go through
		// NumberUtil.changeUnit with a unit suffix; Integer.parseInt throws on text that is not a
		// whole number.
		if(IsNonEmptyUtils.isString(playCount)){
			if(!"0".equals(playCount)){
				if (Integer.parseInt(playCount) <= 10000) {
					textView1_audio.setVisibility(View.GONE);
					textView1_audio.setText(playCount + " ");
				} else {
					textView1_audio.setVisibility(View.GONE);
					textView1_audio.setText(NumberUtil.changeUnit(playCount) + "万");
				}
			}else{
				textView1_audio.setVisibility(View.GONE);
			}
		}else{
			textView1_audio.setVisibility(View.GONE);
		}
		if(IsNonEmptyUtils.isString(bbsFavCount)){
			if(!"0".equals(bbsFavCount)){
				Integer.parseInt(bbsFavCount);
			}
		}
		if(IsNonEmptyUtils.isString(listbean.getDownload())){
			if(listbean.getDownload().equals("1")){
				piliangxiazai.setImageBitmap(BitmapUtils.readBitMap(FindProgramRecommActivity.this, R.drawable.colum_download));
			}else{
				piliangxiazai.setImageBitmap(BitmapUtils.readBitMap(FindProgramRecommActivity.this, R.drawable.colum_download));
			}
		}
		expandableListView1 = (ExpandableListView) findViewById(R.id.expandableListView1);
		// A cache colour hint of 0 is transparent, and a null group indicator removes the default
		// expand arrow from every group row.
		expandableListView1.setCacheColorHint(0);
		expandableListView1.setGroupIndicator(null);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		play_check =  (CheckBox) findViewById(R.id.cb_play);
		// In live mode a tap plays episode 0 through setVisibiliti. In demand mode isChecked works
		// as a toggle: true means paused, so the tap restarts playback; false means playing, so
		// the tap sends a pause request to MediaPlayService.
		play_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(alication.getPlayFlag() == Configs.LivePlayLeiXing){
					setVisibiliti(0);
					adapter.setPlay(true);
					adapter.setShowPlay(playPosition);
				}else{
					if (isChecked) {
						isChecked = false;
						// Network type -1 only shows a toast; type 0 plays only if the stored
						// allow-play permission is set, and otherwise opens a dialog tagged
						// "restart" whose answer arrives in setConfirm, setCanncel or
						// setAlwaysConfirm; type 1 plays straight away.
						if(JLMEApplication.getNetType() == -1){
							UserToast.toSetToast(FindProgramRecommActivity.this, "网络已断开");
						}else if(JLMEApplication.getNetType() == 0){
							if(JLMEApplication.getAllowPlay(FindProgramRecommActivity.this)){
								alication.setPlayOrPause(true);
								JLMEApplication.setNowPlayUrl(mList.get(playPosition).getPlayURL());
								isplay = "play";
								Intent intent = new Intent(FindProgramRecommActivity.this,MediaPlayService.class);
								intent.putExtra(
										"Play_State",
										"restart");
								// The whole current list goes to the service as a serializable
								// extra, together with the demand-play type and the program's
								// actor and image, so the service can move through the episodes by
								// itself.
								intent.putExtra("listData", (Serializable) mList);
								intent.putExtra("type", Configs.DemendPlayLeiXing);
								intent.putExtra("actor",listbean.getActor());
								intent.putExtra("img", listbean.getNodePic2());
								startService(intent);
								MediaPlayService.controller = false;
								play_state = 0;
								adapter.setPlay(true);
								adapter.setShowPlay(playPosition);
							}else{
								DialogUtils.showDialog(FindProgramRecommActivity.this, getResources().getString(R.string.noWifi), "restart", FindProgramRecommActivity.this);
							}
						}else if(JLMEApplication.getNetType() == 1){
							alication.setPlayOrPause(true);
							isplay = "play";
							JLMEApplication.setNowPlayUrl(mList.get(playPosition).getPlayURL());
							Intent intent = new Intent(FindProgramRecommActivity.this,MediaPlayService.class);
							intent.putExtra(
									"Play_State",
									"restart");
							intent.putExtra("listData", (Serializable) mList);
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							intent.putExtra("actor",listbean.getActor());
							intent.putExtra("img", listbean.getNodePic2());
							startService(intent);
							MediaPlayService.controller = false;
							play_state = 0;
							adapter.setPlay(true);
							adapter.setShowPlay(playPosition);
						}
					} else {
						isChecked = true;
						alication.setPlayOrPause(false);
						JLMEApplication.setNowPlayUrl(mList.get(playPosition).getPlayURL());
						isplay = "pause";
						Intent intent = new Intent(FindProgramRecommActivity.this,MediaPlayService.class);
						intent.putExtra(
								"Play_State",
								"pause");
						intent.putExtra("listData", (Serializable) mList);
						MediaPlayService.controller = false;
						intent.putExtra("type", Configs.DemendPlayLeiXing);
						intent.putExtra("actor", 
								listbean
								.getActor());
						intent.putExtra("img", 
								listbean
								.getNodePic2());
						startService(intent);
						play_state = 1;
						adapter.setPlay(false);
						adapter.setShowPlay(playPosition);
					}
				}
				
			}
		});
		iv_back.setOnClickListener(this);
		rl_visibilitigone = (RelativeLayout) findViewById(R.id.rl_visibilitigone);
		rl_fixed = (RelativeLayout) findViewById(R.id.rl_fixed);
		img_gundong = (ImageView) findViewById(R.id.img_gundong);
		prf_programlist = (PullToRefreshLayout) findViewById(R.id.prf_programlist);
		prf_programlist.setOnRefreshListener(new MyListener());
		// Integer.valueOf throws on a BBS id that is not numeric. An id above 0 turns the
		// community label white, and a zero, negative or empty id turns it grey.
		if(IsNonEmptyUtils.isString(listbean.getBBSID())){
			if(Integer.valueOf(listbean.getBBSID())>0){
				img_comminity.setImageBitmap(BitmapUtils.readBitMap(FindProgramRecommActivity.this, R.drawable.colum_comment));
				ft_comminity.setTextColor(FindProgramRecommActivity.this.getResources().getColor(R.color.white));
			}else{
				img_comminity.setImageBitmap(BitmapUtils.readBitMap(FindProgramRecommActivity.this, R.drawable.colum_comment));
				ft_comminity.setTextColor(FindProgramRecommActivity.this.getResources().getColor(R.color.community_grey));
			}
		}else{
			img_comminity.setImageBitmap(BitmapUtils.readBitMap(FindProgramRecommActivity.this, R.drawable.colum_comment));
			ft_comminity.setTextColor(FindProgramRecommActivity.this.getResources().getColor(R.color.community_grey));
		}
		if(IsNonEmptyUtils.isString(listbean.getBBSID())){
			if(Integer.valueOf(listbean.getBBSID())>0){
				img_comminity.setImageBitmap(BitmapUtils.readBitMap(FindProgramRecommActivity.this, R.drawable.colum_comment));
			}else{
				img_comminity.setImageBitmap(BitmapUtils.readBitMap(FindProgramRecommActivity.this, R.drawable.colum_comment));
			}
		}else{
			img_comminity.setImageBitmap(BitmapUtils.readBitMap(FindProgramRecommActivity.this, R.drawable.colum_comment));
		}
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_share.setOnClickListener(this);
	}
	private void initSearch() {
		//searchview实例化 必须先调用该方法
				searchView = (SearchView) findViewById(R.id.searchview);  
				//希望搜索的内容能展现在Edittext中  
				searchView.setIconifiedByDefault(false);  
				//如果没有内容还是直接显示搜索框和搜索按钮            
				searchView.setFocusable(false);  
				//重点  false会显示默认的 放大镜 ，true不显示这个放大镜有  
				searchView.setIconified(false);  
				// 表示现在没有焦点  
				searchView.clearFocus();  
			    if(searchView == null){  
			        return;  
			    }else{  
			        if(searchView != null){  
			            try {  
			                // Reaches the private mSearchPlate field of the platform SearchView by
			                // reflection to give it a grey rectangle background; if the field is
			                // missing, the exception is printed and the default background stays.
			                Field mSearchPlate = searchView.getClass().getDeclaredField("mSearchPlate");  
			                mSearchPlate.setAccessible(true);  
			                View searchTextView = (View) mSearchPlate.get(searchView);  
			                searchTextView.setBackgroundResource(R.drawable.backgound_grey_rectangle);  
			            } catch (Exception e) {  
			                e.printStackTrace();  
			            }  
			        }  
			    }  
			    // Looks up the platform's own search text view by its resource name so its text
			    // size and margins can be changed; the negative margins pull the text towards the
			    // icon.
			    int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);  
			    TextView textView = (TextView) searchView.findViewById(id);  
			    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13.0f);
			    LinearLayout.LayoutParams   layoutParams =  (LinearLayout.LayoutParams) textView.getLayoutParams();                         
			     layoutParams.bottomMargin = -3;    
			     layoutParams.leftMargin = -12;    
			     textView.setLayoutParams(layoutParams); 
			//监听文字变化  
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {  
			    @Override  
			    public boolean onQueryTextChange(String newText) {  
			    	Log.i("=================",newText);
			        if (TextUtils.isEmpty(newText)) { 
			        	// mListCenter holds the list as it stood before any search (page loads and
			        	// reversals keep it current), so this brings the full list back.
			        	mList = mListCenter;
			        	adapter = new FindDetailListAdapter(FindProgramRecommActivity.this, mList,listbean,FindProgramRecommActivity.this,FindProgramRecommActivity.this,listbean.getActor(),listbean.getShareUrl());; 
			        	expandableListView1.setAdapter(adapter); 
			        	adapter.notifyDataSetChanged();
			        	expandableListViewHeight = ScrollExpandableListView.setListViewHeightBasedOnChildren(expandableListView1);
			        } else {   
			        } 
			        
			        return false;  
			    }  

			    @Override  
			    public boolean onQueryTextSubmit(String query) {  
			    	Log.i("==============",query);
			    	// The search keeps every episode whose name contains the query as a
			    	// case-sensitive substring; the earlier result list is cleared first so
			    	// results do not pile up across searches.
			    	if (IsNonEmptyUtils.isString(query)) { 
			    		if(IsNonEmptyUtils.isList(mList)){
			    			if(IsNonEmptyUtils.isList(mListSearchResult)){
				    			mListSearchResult.clear();
				    		}
				    		for (int i = 0; i < mList.size(); i++) {
				    			if(mList.get(i).getName().contains(query)){
				    				mListSearchResult.add(mList.get(i));
				    			}
				    		}
				    		if(IsNonEmptyUtils.isList(mListSearchResult)){
				    			adapter = new FindDetailListAdapter(FindProgramRecommActivity.this, mListSearchResult,listbean,FindProgramRecommActivity.this,FindProgramRecommActivity.this,listbean.getActor(),listbean.getShareUrl());; 
				    			// searchAdapter remembers which adapter shows search results, so
				    			// setVisibiliti can map a tapped row in mListSearchResult back to
				    			// its index in mList.
				    			searchAdapter = adapter;
					        	expandableListView1.setAdapter(adapter); 
					        	adapter.notifyDataSetChanged();
					        	expandableListViewHeight = ScrollExpandableListView.setListViewHeightBasedOnChildren(expandableListView1);
				    		}else{
				    			// With no match the current adapter and list are left as they are,
				    			// and only a toast is shown.
				    			adapter.notifyDataSetChanged();
				    			UserToast.toSetToast(FindProgramRecommActivity.this, "没有搜索的内容");
				    		}
			    		}else{
			    			UserToast.toSetToast(FindProgramRecommActivity.this, "没有可供搜索的内容");
			    		}
			    		
					}
					// Returning false lets SearchView run its default submit action after this
					// listener.
					return false;  
			    }  
			});  
	}
	/**
	 * Rebuilds the adapter on the current mList and measures the expanded list height, which the
	 * scroll view needs because the list is nested inside it; the add-to-list label shows the
	 * episode count.
	 */
	private void initView() {
		adapter = new FindDetailListAdapter(
				FindProgramRecommActivity.this, mList,listbean,FindProgramRecommActivity.this,FindProgramRecommActivity.this,listbean.getActor(),listbean.getShareUrl());
		expandableListView1.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		expandableListViewHeight = ScrollExpandableListView.setListViewHeightBasedOnChildren(expandableListView1);
		tv_paixu.setText("+加入听单("+mList.size()+")");
	}
	

	/** 按屏幕适配加高列表 */
	private void setShipei(int num) {
		// The height is the measured height plus 50 px per extra row; for example, a measured 2000
		// with num 5 gives 2250.
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, expandableListViewHeight + 50 * num);
		expandableListView1.setLayoutParams(layoutParams);

	}
	/**
	 * Returns a new list in reverse order and leaves the input untouched, so [a, b, c] becomes [c,
	 * b, a]; for a null or empty input it returns null, and callers store that into mList.
	 */
	private List<FindDetailBean> getDaoxuList(List<FindDetailBean> mList2) {
		List<FindDetailBean> list = null;
		if(IsNonEmptyUtils.isList(mList2)){
			list = new ArrayList<FindDetailBean>();
			for (int i = mList2.size()-1; i >= 0 ; i--) {
				list.add(mList2.get(i));
			}
		}
		return list;
	}
	/**
	 * Records the selected episode in shared static state (file id, play URL, BBS id and episode
	 * name) for the player and notification to read; it starts no Android service and sends no
	 * intent.
	 */
	private void startService() {
		Configs.UpDemandPlayFileId = mList.get(playPosition)
				.getFileID();
		JLMEApplication.setNowPlayUrl(mList.get(playPosition).getPlayURL());
		JLMEApplication.setBBSID(listbean.getBBSID());
		JLMEApplication.setNotifycationName(mList.get(playPosition).getName());
	}
	@SuppressLint("NewApi")
	private void initBottom() {
		// In reversed order the bottom bar shows the last episode's name. Otherwise it takes the
		// application's saved play position and uses it only when it falls inside the list.
		if(IsNonEmptyUtils.isList(mList)){
			if(isPaiXu){
				textView5_bofangmingcheng.setText(mList.get(mList.size()-1).getName());
			}else{
				playPosition = alication.getPlayposition();
				if(playPosition<mList.size()){
					textView5_bofangmingcheng.setText(mList.get(playPosition).getName());
				}
			}
		}
		
		// The large background image skips the memory cache and is cached on disk only; the small
		// round disk image below uses both caches.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.recommand_guess)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.recommand_guess)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.recommand_guess)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(false)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.build();// 构建完成
		imageLoader.displayImage(listbean.getNodePic2(), tv_top_bg,
				options);
		DisplayImageOptions options1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.disk)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.disk)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.disk)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(80))// 设置成圆角图片
				.build();// 构建完成
		imageLoader.displayImage(listbean.getNodePic2(), img_gundong,
				options1);
		System.out.println("ss"+listbean.getNodePic2());
		// The bitmap download runs on a worker thread because Android forbids network access on
		// the main thread. The blurred result reaches the view only through NET_IMAGE_FINISH,
		// since views may be touched only on the main thread.
		new Thread() {
			public void run() {
				if(listbean!=null){
					if(listbean.getNodePic2()!=null){
						if(!listbean.getNodePic2().equals("")){
							Bitmap bitmap = BitmapUtils.returnBitMap(listbean.getNodePic2());
							if(bitmap!=null){
								Bitmap bitmapBlur = BitmapUtils.toBlurMap(bitmap , 2);
								if(bitmapBlur!=null){
									blur_drawable = new BitmapDrawable(bitmapBlur);
									mHandler.sendEmptyMessage(NET_IMAGE_FINISH);
								}
								
							}
						}
						
					}
					
				}
				
			};
		}.start();
	}
	/**
	 * Playing a paid episode needs a logged-in user with a bound phone number; otherwise the user
	 * is sent to the login or phone-binding screen. The reply comes back under authenticationCode
	 * and ends in message 7.
	 */
	private void authentication(String detailID){
		if(loginbean != null){
			if(IsNonEmptyUtils.isString(loginbean.getPhoneNum())){
				String authenticationUrl = String.format(Configs.authenticationUrl,detailID,loginbean.getUserID());
				RequestData(authenticationUrl, "播放鉴权",
						"GET", Configs.authenticationCode);/* 播放鉴权的接口 */
			}else{
				UserToast.toSetToast(this, "请先绑定手机号");
				Intent intent = new Intent(this,BindPhoneActivity.class);
				startActivity(intent);
			}
		}else{
			UserToast.toSetToast(this, "请先登录");
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Runs after the single-episode order is created. The user id and order number are encrypted
	 * with PUBLIC_KEY, the username is URL-encoded as UTF-8, and the price of the episode at
	 * playPosition is passed; the reply comes back under payProgramBagCode.
	 */
	private void payProgram() {
		if(IsNonEmptyUtils.isString(orderBean.getOrderSN())){
			try {
				String programSetUrl = String.format(Configs.payProgramBagUrl,SignUtils.encryptByPublicKey(loginbean.getUserID(), PUBLIC_KEY),SignUtils.encryptByPublicKey(orderBean.getOrderSN(), PUBLIC_KEY), DeviceUtils.getVersion(FindProgramRecommActivity.this),URLEncoder.encode(loginbean.getUsername(), "utf-8"),mList.get(playPosition).getVipMoney());
				RequestData(programSetUrl, "真实单集节目购买", "GET", Configs.payProgramBagCode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}	
		}else{
			UserToast.toSetToast(this, "创建订单失败");
		}
	}
	/**
	 * Uses the same pay URL as the single purchase, but the amount is mSpeechValue, the batch
	 * total after owned episodes are subtracted; the reply comes back under payPiLiangCode.
	 */
	private void piliangPay() {
		try {
			String piliangPayUrl = String.format(Configs.payProgramBagUrl,SignUtils.encryptByPublicKey(loginbean.getUserID(), PUBLIC_KEY),SignUtils.encryptByPublicKey(orderBean.getOrderSN(), PUBLIC_KEY), DeviceUtils.getVersion(FindProgramRecommActivity.this),URLEncoder.encode(loginbean.getUsername(), "utf-8"),mSpeechValue);
			RequestData(piliangPayUrl, "真实批量节目购买", "GET", Configs.payPiLiangCode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}

	private void removeRepetitionId() {
		// Appending "," makes every id in proIds end with a comma, the last one included. That way
		// each replace of ("," + id + ",") removes a whole entry. Example: "11,12,13" becomes
		// "11,12,13,"; with already-bought "12" it becomes "11,13,".
		if(orderBean != null){
			proIds += ",";
			if(IsNonEmptyUtils.isString(orderBean.getOldNewsId())){
				String[] put = orderBean.getOldNewsId().split(",");
				for (int i = 0; i < put.length; i++) {
					if(IsNonEmptyUtils.isString(put[i])){
						// The leading comma lets the first id match the ",id," pattern as well,
						// and substring(1) drops it again. If every id is owned the string ends up
						// empty, for example "12," becomes ",12," and then ",", and substring
						// leaves "".
						proIds = (","+proIds).replace(","+put[i]+",", ",").substring(1);
						// Each owned id found among the paid episodes adds that episode's price to
						// repetitionSpeech, which is subtracted from the batch total once the user
						// confirms.
						for (int j = 0; j < mListPay.size(); j++) {
							if(put[i].equals(mListPay.get(j).getFileID())){
								repetitionSpeech += Double.parseDouble(mListPay.get(j).getVipMoney());
							}
						}
					}
				}
			}
		}
		// An empty id string means everything selected is already bought, so no dialog opens;
		// otherwise the handler shows the confirmation dialog.
		if(IsNonEmptyUtils.isString(proIds)){
			mHandler.sendEmptyMessage(REMOVEREPETITION);
		}else{
			UserToast.toSetToast(this, "该组节目您已全部购买可直接观看");
		}
		Log.i("===sp===>>", repetitionSpeech+"=="+proIds);
	}

	/**
	 * The dialog's confirm and cancel buttons use this activity as their click listener, so the
	 * purchase continues in onClick under tv_confirms and tv_cancel_unlogin.
	 */
	private void RemoveRepetition() {
		alertDialog = new AlertDialog.Builder(FindProgramRecommActivity.this)
		.create();
		alertDialog.show();
		LayoutInflater factory = LayoutInflater
				.from(FindProgramRecommActivity.this);// 获取布局inflater
		View cannelload = factory.inflate(R.layout.confirgoonpay,
				null);
		View tv_confirms = cannelload // 获取定义按钮
				.findViewById(R.id.tv_confirms);
		View tv_cancel_unlogin = cannelload.findViewById(R.id.tv_cancel_unlogin);
		tv_confirms.setOnClickListener(this);
		tv_cancel_unlogin.setOnClickListener(this);
		alertDialog.setContentView(cannelload);
	}
	/**
	 * Writes "0" in place of any blank price in the given list, so the later Double.parseDouble
	 * calls on VipMoney do not throw on null or empty text.
	 */
	private List<FindDetailBean> getVipMoneyValue(List<FindDetailBean> mList) {
		if(IsNonEmptyUtils.isList(mList)){
			for (int i = 0; i < mList.size(); i++) {
				if(!IsNonEmptyUtils.isString(mList.get(i).getVipMoney())){
					mList.get(i).setVipMoney("0");
				}
			}
		}
		return mList;
	}
	private String version;
	private String xinghao;
	private ImageView iv_back;
	private boolean isChecked;
	private int screenHeight;
	private int screenWidth;
	/**
	 * Sends two requests for the same node: one page of pageSize items at currentPage, and one
	 * with a size of 10000 for the batch-buy split. A guest is sent with an empty user id, and
	 * without a network only a toast is shown, with no loading dialog and no request.
	 */
	private void initData() {
		if(IsNonEmptyUtils.isNet(this)) {
			showLoadingDialog(FindProgramRecommActivity.this, "", "");
			if(loginbean != null){
				String nodeInfoUrl = String.format(Configs.programListUrl, listbean.getNodeID(),loginbean.getUserID(),DeviceUtils.getDeviceUUID(this),pageSize,MobileInfo.getVersionName(this),currentPage);
				RequestData(nodeInfoUrl, "获取节目单","GET", Configs.programListCode);/* 单集的接口 */
				String nodeInfoUrl1 = String.format(Configs.programListUrl, listbean.getNodeID(),loginbean.getUserID(),DeviceUtils.getDeviceUUID(this),10000,MobileInfo.getVersionName(this),currentPage);
				RequestData(nodeInfoUrl1, "获取节目单全部","GET", Configs.programListCode1);/* 单集的接口 */
			}else{
				String nodeInfoUrl = String.format(Configs.programListUrl, listbean.getNodeID(),"",DeviceUtils.getDeviceUUID(this),pageSize,MobileInfo.getVersionName(this),currentPage);
				RequestData(nodeInfoUrl, "获取节目单","GET", Configs.programListCode);/* 单集的接口 */
				String nodeInfoUrl1 = String.format(Configs.programListUrl, listbean.getNodeID(),"",DeviceUtils.getDeviceUUID(this),10000,MobileInfo.getVersionName(this),currentPage);
				RequestData(nodeInfoUrl1, "获取节目单全部","GET", Configs.programListCode1);/* 单集的接口 */
			}
		} else {
			UserToast.toSetToast(FindProgramRecommActivity.this, getResources().getString(R.string.noNetWork));
		}
		
	}
	private void initSplitData() {
		// Only episodes with vipType "1" are batched; every reload splits them afresh.
		mListPay.clear(); listKey.clear(); listValue.clear(); mListPaySplit = new ArrayList<>(); pageCurrent = 0;
		if(IsNonEmptyUtils.isList(mListAll)){
			for (int i = 0; i < mListAll.size(); i++) {
				// getVipType is compared directly, so each episode in the full list needs a
				// non-null vip type here.
				if(mListAll.get(i).getVipType().equals("1")){
					mListPay.add(mListAll.get(i));
				}
			}
			if(IsNonEmptyUtils.isList(mListPay)){
				for (int i = 0; i < mListPay.size(); i++) {
					if(IsNonEmptyUtils.isList(mListPaySplit)){
						// A group closes when adding this item brings it to pageS. With pageS 5
						// and 12 paid episodes the labels are "1集-5集", "6集-10集" and, from the
						// last-item branch, "11集-12集"; there 11 is 2*5+1 and 12 is 2*5+2.
						if((mListPaySplit.size()+1) == pageS){
							mListPaySplit.add(mListPay.get(i));
							String indexList =pageCurrent*pageS+1+"集-"+(pageCurrent+1)*pageS+"集";
							PiLiangKeyBean liangKeyBean = new PiLiangKeyBean();
							liangKeyBean.setSelect(false);
							liangKeyBean.setListKey(indexList);
							listKey.add(liangKeyBean);
							listValue.add(mListPaySplit);
							mListPaySplit = new ArrayList<>();
							pageCurrent ++;
						}else if(i == (mListPay.size()-1)){
							mListPaySplit.add(mListPay.get(i));
							String indexList =pageCurrent*pageS+1+"集-"+(listKey.size()*pageS+mListPaySplit.size())+"集";
							PiLiangKeyBean liangKeyBean = new PiLiangKeyBean();
							liangKeyBean.setSelect(false);
							liangKeyBean.setListKey(indexList);
							listKey.add(liangKeyBean);
							listValue.add(mListPaySplit);
						}else{
							mListPaySplit.add(mListPay.get(i));
						}
					}else{
						// Runs when the group is empty, such as at the first item or just after a
						// group closed. A single paid episode gives the label "1集-1集".
						if(i == (mListPay.size()-1)){
							mListPaySplit.add(mListPay.get(i));
							String indexList =pageCurrent*pageS+1+"集-"+(listKey.size()*pageS+mListPaySplit.size())+"集";
							PiLiangKeyBean liangKeyBean = new PiLiangKeyBean();
							liangKeyBean.setSelect(false);
							liangKeyBean.setListKey(indexList);
							listKey.add(liangKeyBean);
							listValue.add(mListPaySplit);
						}else{
							mListPaySplit.add(mListPay.get(i));
						}
					}
				}
			}
		}
		if(IsNonEmptyUtils.isList(listKey)){
			if(IsNonEmptyUtils.isList(listValue)){
				Log.i("===mapsize===>>", listKey.size()+"=="+listValue.size());
			}
		}
	}

	@Override
	protected void initDataOnStart(String requestUrl, int requestCode) {
	}

	@Override
	protected void initDataOnSuccess(String json, int requestCode) {
		// Every reply, whatever its code, schedules message 11, which dismisses the loading dialog
		// one second later.
		mHandler.sendEmptyMessageDelayed(11, 1000);
		if (requestCode == Configs.addGuanzhuCode) {
			gzStatus = JSON.parseArray(json, GuanZhuBean.class);
			if(IsNonEmptyUtils.isList(gzStatus)){
				mHandler.sendEmptyMessage(23);
			}
		}else if (requestCode == Configs.canneclGuanzhuCode) {
			gzStatus = JSON.parseArray(json, GuanZhuBean.class);
			if(IsNonEmptyUtils.isList(gzStatus)){
				mHandler.sendEmptyMessage(22);
			}
		} else if (requestCode == Configs.programListCode) {
			// Page 1 replaces the list, and later pages go to mListMore and are appended by
			// message 3. The reply is a JSON array whose first element is parsed as the ColumBean
			// carrying the episodes.
			if(currentPage == 1){
				JSONArray ja = JSON.parseArray(json);
				columBean = JSON.parseObject(ja.get(0).toString(),ColumBean.class);
				if(isPaiXu){
					mList = getDaoxuList(columBean.getVod());
					mListCenter = mList;
				}else{
					mList = columBean.getVod();
					mListCenter = mList;
				}
				if(IsNonEmptyUtils.isList(mList)){
					// The saved play position is reused only when this program's BBS id matches
					// the one stored for demand play; a different program resets the position to 0
					// and stores its own id.
					if(IsNonEmptyUtils.isString(JLMEApplication.getDemondBBSID())){
						if(listbean.getBBSID().equals(JLMEApplication.getDemondBBSID())){
							playPosition = JLMEApplication.getPlayDemondPosition();
						}else{
							JLMEApplication.setDemondBBSID(listbean.getBBSID());
							playPosition = 0;
						}
					}else{
						JLMEApplication.setDemondBBSID(listbean.getBBSID());
					}
					// Finds the currently playing file id in the new list and stores its index as
					// the application's play position; if it appears more than once, the last
					// match wins.
					for (int i = 0; i < mList.size(); i++) {
						if(mList.get(i).getFileID().equals(JLMEApplication.getFileid())){
							alication.setPlayposition(i);
						}
					}
					mList = getVipMoneyValue(mList);
					// Message 0 builds the list and sets the playing state, and message 5 fills
					// the bottom bar if that has not happened yet. An empty list still fills the
					// bottom bar through message 6.
					Message message = new Message();
					message.what = 0;
					mHandler.sendMessage(message);
					mHandler.sendEmptyMessage(5);
				}else{
					mHandler.sendEmptyMessage(6);
				}
			}else{
				JSONArray ja = JSON.parseArray(json);
				columBean = JSON.parseObject(ja.get(0).toString(),ColumBean.class);
				if(isPaiXu){
					mListMore = getDaoxuList(columBean.getVod());
				}else{
					mListMore = columBean.getVod();
				}
				if(IsNonEmptyUtils.isList(mListMore)){
					mHandler.sendEmptyMessage(3);
				}
			}
		}else if(requestCode == Configs.programListCode1){
			// The full list is kept apart from mList and used only for the batch-buy groups.
			JSONArray ja_1 = JSON.parseArray(json);
			columBean = JSON.parseObject(ja_1.get(0).toString(),ColumBean.class);
			mListAll = columBean.getVod();
			if(IsNonEmptyUtils.isList(mListAll)){
				mHandler.sendEmptyMessage(SPLIT);
			}
		} else if(requestCode == Configs.authenticationCode){
			JSONObject jsonObject = JSON.parseObject(json);
			// Only a reply whose "succeed" is "1" moves on; its "data" must be a whole number,
			// otherwise new Integer throws.
			if(jsonObject.getString("succeed").equals("1")){
				succeed = new Integer(jsonObject.getString("data"));
				mHandler.sendEmptyMessage(7);
			}
		}else if(requestCode == Configs.addTingdanCode){
			Log.i("", json);
		}else if(requestCode == Configs.createProgramBagOrderCode){
			JSONObject jsonObject = JSON.parseObject(json);
				orderBean = JSON.parseObject(jsonObject.getString("data"), OrderBean.class);
				if(orderBean != null){
					mHandler.sendEmptyMessage(GET_ORDERBEAN);
				}else{
					mHandler.sendEmptyMessage(ONREQUEST);
				}
		}else if(requestCode == Configs.payProgramBagCode){
			// Payment counts as successful when the reply text contains "YES" anywhere.
			if(json.contains("YES")){
					mHandler.sendEmptyMessage(PAYPROGRAMCODE);
			}else{
				mHandler.sendEmptyMessage(ONREQUEST);
			}
		}else if(requestCode == Configs.createPiLiangOrderCode){
			JSONObject jsonObject = JSON.parseObject(json);
				orderBean = JSON.parseObject(jsonObject.getString("data"), OrderBean.class);
				if(orderBean != null){
					// When the server lists ids the user already owns, they are filtered out and a
					// confirmation is asked for first; otherwise payment goes ahead for the full
					// selection.
					if(IsNonEmptyUtils.isString(orderBean.getOldNewsId())){
						mHandler.sendEmptyMessage(REMOVEREPETITIONID);
					}else{
						mHandler.sendEmptyMessage(CREATEPILIANGORDER);
					}
				}else{
					mHandler.sendEmptyMessage(ONREQUEST);
				}
		}else if(requestCode == Configs.payPiLiangCode){
			Log.i("", json);
			if(json.contains("YES")){
					mHandler.sendEmptyMessage(PAYPILIANGORDER);
			}else{
				mHandler.sendEmptyMessage(ONREQUEST);
			}
		}
	}

	@Override
	protected void initDataOnFailure(String erroInfo, int requestCode) {
		mHandler.sendEmptyMessageDelayed(11, 1000);
		if (requestCode == Configs.addGuanzhuCode) {
			UserToast.toSetToast(this, "添加关注失败");
		} else if (requestCode == Configs.canneclGuanzhuCode) {
			UserToast.toSetToast(this, "取消关注失败");
		} else if (requestCode == Configs.programListCode) {
			UserToast.toSetToast(this, "获取节目失败");
			// Rolls the page back after a failed load-more so the next pull asks for the same page
			// again; for example, a failure on page 3 sets currentPage to 2, and the next
			// load-more requests 3 again.
			if (currentPage > 1) {
				currentPage--;
			}
		} else  if(requestCode == Configs.programListCode1){
			
		} else if(requestCode == Configs.authenticationCode){
			UserToast.toSetToast(this, "节目鉴权失败");
		}else if(requestCode == Configs.addTingdanCode){
			UserToast.toSetToast(this, "加入听单失败");
		}else if(requestCode == Configs.createProgramBagOrderCode){
			UserToast.toSetToast(this, "创建订单失败");
		}else if(requestCode == Configs.payProgramBagCode){
			UserToast.toSetToast(this, "购买节目失败");
		}else if(requestCode == Configs.createPiLiangOrderCode){
			UserToast.toSetToast(this, "创建订单失败");
		}else if(requestCode == Configs.payPiLiangCode){
			UserToast.toSetToast(this, "批量购买失败");
		}
	}

	/**
	 * Created on the main thread, so every case runs there; network callbacks and the blur thread
	 * reach the UI only through it.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SPLIT:
				initSplitData();
				break;
			case REMOVEREPETITIONID:
				removeRepetitionId();
				break;
			case REMOVEREPETITION:
				RemoveRepetition();
				break;
			case GET_ORDERBEAN:
				payProgram();
				break;
			case CREATEPILIANGORDER:
				piliangPay();
				break;
			case PAYPILIANGORDER:
				// Subtracts the batch total from the local balance text; for example, a balance of
				// "100" and a total of 30 gives "70.0". Group selections are then cleared and page
				// 1 reloaded, so purchased episodes show their new state.
				double parseDouble2 = Double.parseDouble(alication
						.getLoginResultBean().getSpeechValue())
						- mSpeechValue;
				alication.getLoginResultBean().setSpeechValue(
						parseDouble2 + "");
				UserToast.toSetToast(FindProgramRecommActivity.this, "购买成功");
				if(piLiangPayPopupWindow != null){
					piLiangPayPopupWindow.dismiss();
				}
				AnimationUtils.hideAlpha(view_mask);
				if(IsNonEmptyUtils.isList(listKey)){
					for (int i = 0; i < listKey.size(); i++) {
						listKey.get(i).setSelect(false);
					}
				}
				currentPage = 1;
				initData();
				break;
			case ONREQUEST:
				UserToast.toSetToast(FindProgramRecommActivity.this, "购买失败");
				break;
			case PAYPROGRAMCODE:
				UserToast.toSetToast(FindProgramRecommActivity.this, "购买成功");
				// Subtracts the price of the episode at playPosition, the one that was just
				// ordered, from the local balance before reloading page 1.
				double parseDouble = Double.parseDouble(mList.get(playPosition).getVipMoney());
				double parseDouble2_1 = Double.parseDouble(alication.getLoginResultBean().getSpeechValue())-parseDouble;
				alication.getLoginResultBean().setSpeechValue(parseDouble2_1+"");
				if(simpleSetPayPopupWindow != null){
					simpleSetPayPopupWindow.dismiss();
					AnimationUtils.hideAlpha(view_mask);
				}
				currentPage = 1;
				initData();
				break;
			case NET_IMAGE_FINISH:
				rl_bg.setBackground(blur_drawable);
				break;
			case 0:
				scrollView1.smoothScrollTo(0, 0);
				initView();
				// isFirst, shared with messages 5 and 6, makes initBottom run only once however
				// many pages or reloads arrive.
				if(!isFirst){
					isFirst = true;
					initBottom();
				}
				// When the screen opened in live mode and something is playing, the bar is shown
				// but no episode row is marked as playing.
				if(playflsg == Configs.LivePlayLeiXing&&alication.isPlayOrPause()){

					if(rl_play != null){
						rl_play.setVisibility(View.VISIBLE);
					}
					if(adapter != null){
						adapter.setPlay(false);
						adapter.setShowPlay(playPosition);
					}
					if(play_check != null){
						play_check.setChecked(false);
					}
					
				}else if(alication.getPlayFlag() == Configs.DemendPlayLeiXing){
					if(IsNonEmptyUtils.isString(JLMEApplication.getNowPlayUrl())){
						if(mList.size()>playPosition){
							// The player is on this program only when the playing URL matches the
							// episode at playPosition. While playing, this list becomes the
							// application's demand playlist and listening points are counted;
							// while paused, the bar shows the paused state and isChecked is set so
							// the next toggle resumes.
							if(JLMEApplication.getNowPlayUrl().equals(mList.get(playPosition).getPlayURL())){
								playPosition = alication.getPlayposition();
								
								if (alication.isPlayOrPause()) {
									alication.setPlayFlag(Configs.DemendPlayLeiXing);
									alication.setDemendplaylist(mList);
									alication.setFindbean(listbean);
									alication.setPlayOrPause(true);
									rl_play.setVisibility(View.VISIBLE);
									if(adapter != null){
										adapter.setShowPlay(playPosition);
										adapter.notifyDataSetChanged();
									}
									if(loginbean != null&&loginbean.getUserID()!=null){
										toDealWithSum("listenProgram", 1);
									}
								}else{
									rl_play.setVisibility(View.VISIBLE);
									play_check.setChecked(false);
									if(adapter != null){
										adapter.setShowPlay(playPosition);
										adapter.setPlay(false);
										adapter.notifyDataSetChanged();
									}
									isChecked = true;
									scrollView1.smoothScrollTo(0, playPosition);
								}
							}else{
								playPosition = 0;
							}
						}
					}
				}else{
					if(IsNonEmptyUtils.isString(JLMEApplication.getNowPlayUrl())){
						// In any other mode only the first episode's URL is compared, and a match
						// switches the application to demand play on this list.
						if(JLMEApplication.getNowPlayUrl().equals(mList.get(0).getPlayURL())){
							alication.setPlayFlag(Configs.DemendPlayLeiXing);
							alication.setDemendplaylist(mList);
							alication.setFindbean(listbean);
							alication.setPlayOrPause(true);
							rl_play.setVisibility(View.VISIBLE);
							if(adapter != null){
								adapter.setShowPlay(playPosition);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
				
				// The scroll to the top is posted again so it runs after the rebuilt list has been
				// laid out with its new height.
				scrollView1.post(new Runnable() {
					public void run() {
						scrollView1.smoothScrollTo(0, 0);
					}
				});
				break;
			case 1:
				startService();
				break;
			case 3:
				// Appends the fetched page. Dropping searchAdapter makes later taps index mList
				// directly, and resetting mListCenter means clearing a search shows the longer
				// list. Extra rows are chosen by screen: 5 for 720x1280, 7 for 1080x1920 and 4 for
				// anything else.
				if(adapter!= null){
					int size = mList.size();
					mList.addAll(mListMore);
					adapter.setList(mList);
					searchAdapter = null;
					mListCenter = mList;
					adapter.notifyDataSetChanged();
					tv_paixu.setText("+加入听单("+mList.size()+")");
					expandableListViewHeight = ScrollExpandableListView.setListViewHeightBasedOnChildren(expandableListView1);
					if(screenHeight == 1280&&screenWidth == 720){
						setShipei(5);
					}else if(screenHeight == 1920&&screenWidth == 1080){
						setShipei(7);
					}else{
						setShipei(4);
					}
				}
				break;
			case 5:
				if(isFirst){
				}else{
					isFirst = true;
					initBottom();
				}
				break;
			case 6:
				if(isFirst){
				}else{
					isFirst = true;
					initBottom();
				}
				break;
			case 7:
				// succeed 0 opens the single-purchase popup for the current episode, 1 and 2 play
				// it, 3 plays it only for a user whose VIP flag is "1", and any other value plays
				// it.
				if(succeed == 0){
					UserToast.toSetToast(FindProgramRecommActivity.this, "请先购买该节目");
					simpleSetPayPopupWindow = PhotoChangeUtil.getSimpleSetPayPopupWindow(FindProgramRecommActivity.this, FindProgramRecommActivity.this,
							findViewById(R.id.find), mList.get(playPosition),
							alication.getLoginResultBean().getSpeechValue()
							,20
							);
					AnimationUtils.showAlpha(view_mask);
				}else if(succeed == 1){
					playSource();
				}else if(succeed == 2){
					playSource();
				}else if(succeed == 3){
					if(loginbean != null){
						if(IsNonEmptyUtils.isString(loginbean.getUserIsVIP())){
							if(loginbean.getUserIsVIP().equals("1")){
								playSource();
							}else{
								UserToast.toSetToast(FindProgramRecommActivity.this, "请先购买VIP");
							}
						}else{
							UserToast.toSetToast(FindProgramRecommActivity.this, "请先购买VIP");
						}
					}else{
						UserToast.toSetToast(FindProgramRecommActivity.this, "请先购买VIP");
					}
				}else{
					playSource();
				}
				break;
			case 11:
				dismisLoadingDialog();
				break;
			case 22:
				// Only the first entry of the follow reply is checked; status "1" removes the
				// episode held in findDetailBean (set by setCanncelCollect) from the local liulan
				// store.
				guanZhuBean = gzStatus.get(0);
				if(guanZhuBean.getStatus().equals("1")){
					findDetailBean.setImg(listbean.getNodePic2());
					findDetailBean.setActor(listbean.getActor());
					findDetailBean.setDownload(	listbean.getDownload());
					findDetailBean.setBrowsingTime(TimeUtil.getDate3());
					liulan.detelFrom(findDetailBean);
					UserToast.toSetToast(FindProgramRecommActivity.this, "取消添加");
				}
	      
			adapter.notifyDataSetChanged();
				break;
			case 23:
				// Status "1" fills the episode held in findDetailBean with the program's image,
				// actor, download flag and current time, and adds it to the local liulan store.
				guanZhuBean = gzStatus.get(0);
				if(guanZhuBean.getStatus().equals("1")){
					findDetailBean.setImg(listbean.getNodePic2());
					findDetailBean.setActor(listbean.getActor());
					findDetailBean.setDownload(	listbean.getDownload());
					findDetailBean.setBrowsingTime(TimeUtil.getDate3());
					liulan.add(findDetailBean);
					UserToast.toSetToast(FindProgramRecommActivity.this, "添加成功");
				}
	      
			adapter.notifyDataSetChanged();
				break;
			case 40:
				// Shows the points change text built in toDealWithSum, such as "+5".
				UserToast.showImageToast(FindProgramRecommActivity.this, msg.obj.toString());
				break;
			case 17:
				if(rl_overallSituation != null){
					rl_overallSituation.addView(playMusicUtils.getOverallSituationView());
				}
				break;
			case 24:
				isShare = false;
				break;
			case 30:
				// Unlocks episode taps 3 seconds after setVisibiliti locked them.
				isQulick = true;
				break;
			}
		};
	};
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The position is saved so that reopening the same program, where the BBS id matches,
		// restores it in initDataOnSuccess.
		JLMEApplication.setPlayDemondPosition(playPosition);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			JLMEApplication.setPlayDemondPosition(playPosition);
			finish();
			break;
		case R.id.ll_enter_community:
			if(IsNonEmptyUtils.isString(listbean.getBBSID())){
				if(Integer.valueOf(listbean.getBBSID())>0){
					Intent it = new Intent(this,CommunityHuDongActivity.class);
					it.putExtra("id", BBSId);
					it.putExtra("titlename", listbean.getName());
					startActivity(it);
				}else{
					UserToast.toSetToast(FindProgramRecommActivity.this, "该社区暂未开放");
				}
			}else{
				UserToast.toSetToast(FindProgramRecommActivity.this, "该社区暂未开放");
			}
			
			break;
		case R.id.ll_enter_muiltselect:
			if(IsNonEmptyUtils.isList(mList)){
				mList = getDaoxuList(mList);
    			mListCenter = mList;
    			initView();
				// Reversing the list moves index p to size-1-p; for example, with 10 episodes
				// position 2 becomes 7. The adapter's playing mark and playPosition are both moved
				// to match.
				if(isPaiXu){
					isPaiXu = false;
					setShowPlay(mList.size()-playPosition-1);
					playPosition = mList.size()-playPosition-1;
					System.out.println(""+playPosition);
				}else{
					isPaiXu = true;
					setShowPlay(mList.size()-playPosition-1);
					playPosition = mList.size()-playPosition-1;
					System.out.println(""+playPosition);
				}
			}
			break;
		case R.id.ll_multi_download:
			if(listbean != null){
				if(IsNonEmptyUtils.isString(listbean.getDownload())){
					if(listbean.getDownload().equals("1")){
						Intent intent = new Intent(FindProgramRecommActivity.this,DownloadSubActivity.class);
						alication.setmList(mList);
						intent.putExtra("title", listbean.getName());
						intent.putExtra("parentId", listbean.getNodeID());
						intent.putExtra("imgUrl", listbean.getNodePic2());
						intent.putExtra("actor", listbean.getActor());
						intent.putExtra("shareurl", listbean.getShareUrl());
						startActivity(intent);
					}else{
						UserToast.toSetToast(FindProgramRecommActivity.this, getResources().getString(R.string.noDownload));
					}
				}else{
					UserToast.toSetToast(FindProgramRecommActivity.this, getResources().getString(R.string.noDownload));
			}
		}
			break;
		case R.id.ll_paixufuceng:
			if(!IsNonEmptyUtils.isList(mList)){
				break;
			}
			mList = getDaoxuList(mList);
			mListCenter = mList;
			initView();
			if(isPaiXu){
				isPaiXu = false;
				setShowPlay(mList.size()-playPosition-1);
				playPosition = mList.size()-playPosition-1;
				System.out.println(""+playPosition);
			}else{
				isPaiXu = true;
				setShowPlay(mList.size()-playPosition-1);
				playPosition = mList.size()-playPosition-1;
				System.out.println(""+playPosition);
			}
			break;
		case R.id.ll_share:
			// A second tap within 3 seconds is ignored until message 24 clears isShare.
			if(!isShare){
				isShare = true;
				postShare(this);
				mHandler.sendEmptyMessageDelayed(24, 3000);
			}
			break;
		case R.id.tv_cancel_unlogin:
			if(alertDialog!=null){
				alertDialog.dismiss();
			}
			break;
		case R.id.tv_confirms:
			if(alertDialog!=null){
				alertDialog.dismiss();
			}
			// Owned episodes are taken out of the total before the order is recreated with the
			// filtered ids; its reply comes back to the createPiLiangOrderCode branch of
			// initDataOnSuccess.
			mSpeechValue -= repetitionSpeech; 
			if(loginbean != null){
				try {
					String createOrder = String.format(Configs.createProgramBagOrderUrl,SignUtils.encryptByPublicKey(loginbean.getUserID(), PUBLIC_KEY),loginbean.getPhoneNum(), DeviceUtils.getVersion(this),URLEncoder.encode(loginbean.getUsername(), "utf-8"),SignUtils.encryptByPublicKey(proIds, PUBLIC_KEY),SignUtils.encryptByPublicKey(listbean.getNodeID(), PUBLIC_KEY));
					RequestData(createOrder, "批量购买创建订单", "GET", Configs.createPiLiangOrderCode);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}		
			}
			break;
		case R.id.tv_nowpay:
			if(loginbean != null){
				double parseDouble = Double.parseDouble(mList.get(playPosition).getVipMoney());
				// The balance must be strictly greater than the price; for example, a balance of
				// 10 and a price of 10 gives 0, which opens the recharge screen instead of
				// creating an order.
				if(Double.parseDouble(alication.getLoginResultBean().getSpeechValue())-parseDouble>0){
					try {
						String createOrder = String.format(Configs.createProgramBagOrderUrl,SignUtils.encryptByPublicKey(loginbean.getUserID(), PUBLIC_KEY),loginbean.getPhoneNum(), DeviceUtils.getVersion(this),URLEncoder.encode(loginbean.getUsername(), "utf-8"),SignUtils.encryptByPublicKey(mList.get(playPosition).getFileID(), PUBLIC_KEY),SignUtils.encryptByPublicKey(listbean.getNodeID(), PUBLIC_KEY));
						RequestData(createOrder, "购买单集节目创建订单", "GET", Configs.createProgramBagOrderCode);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}		
				}else{
					startActivity(new Intent(this,ChongzhiActivity.class));
				}
			}
			break;
		case R.id.tv_paixu:
			// The label changes before the request is sent, and a guest sees the change even
			// though no request goes out.
			tv_paixu.setText("已加入听单("+mList.size()+")");
			if(loginbean != null){
				String addTingdanUrl = String.format(Configs.addTingdanUrl, loginbean.getUserID(),loginbean.getUserID(),DeviceUtils.getDeviceIEMI(this),DeviceUtils.getVersion(this),getProgramIdString(mList));
				RequestData(addTingdanUrl, "全部加入听单","GET", Configs.addTingdanCode);/* 单集添加听单的接口 */
			}
			break;
		case R.id.tv_piliangpay:
			// Swaps the single-purchase popup for the batch popup, built from the group labels and
			// groups produced by initSplitData and from the current balance.
			if(simpleSetPayPopupWindow != null){
				simpleSetPayPopupWindow.dismiss();
			}
			piLiangPayPopupWindow = PhotoChangeUtil
			.getPiLiangPayPopupWindow(
					FindProgramRecommActivity.this,
					FindProgramRecommActivity.this,
					findViewById(R.id.find),
					listKey,
					listValue,alication.getLoginResultBean().getSpeechValue(),FindProgramRecommActivity.this);
			AnimationUtils
			.showAlpha(view_mask);
			break;
		case R.id.view_mask:
			// A tap on the mask closes only the single-purchase popup; the batch popup has its own
			// close button.
			if(simpleSetPayPopupWindow != null){
				simpleSetPayPopupWindow.dismiss();
			}
			AnimationUtils
					.hideAlpha(view_mask);
			break;
		case R.id.img_piliangclose:
			if(piLiangPayPopupWindow != null){
				piLiangPayPopupWindow.dismiss();
			}
			AnimationUtils
					.hideAlpha(view_mask);
		break;
		case R.id.img_close:
			if(simpleSetPayPopupWindow != null){
				simpleSetPayPopupWindow.dismiss();
				AnimationUtils
				.hideAlpha(view_mask);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void piliangPay(double mSpeechValue,String programId) {
		this.mSpeechValue = mSpeechValue;
		this.proIds = programId;
		this.repetitionSpeech = 0;
		if(IsNonEmptyUtils.isString(programId)){
			if (loginbean != null) {
				try {
					String createOrder = String.format(Configs.createProgramBagOrderUrl,SignUtils.encryptByPublicKey(loginbean.getUserID(), PUBLIC_KEY),loginbean.getPhoneNum(), DeviceUtils.getVersion(this),URLEncoder.encode(loginbean.getUsername(), "utf-8"),SignUtils.encryptByPublicKey(programId, PUBLIC_KEY),SignUtils.encryptByPublicKey(listbean.getNodeID(), PUBLIC_KEY));
					RequestData(createOrder, "批量购买创建订单", "GET", Configs.createPiLiangOrderCode);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}		
			}
		}else{
			UserToast.toSetToast(this, "请先选择节目");
		}
		if(piLiangPayPopupWindow != null){
			piLiangPayPopupWindow.dismiss();
		}
	}

	/**
	 * For each episode, fills in the program's image, actor, download flag, current time and
	 * selected flag, then updates or adds it in the local liulan store. It returns the file ids
	 * joined by commas with the trailing comma removed, so ids 5 and 6 give "5,6" and an empty
	 * list gives "".
	 */
	private String getProgramIdString(List<FindDetailBean> mList2) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < mList2.size(); i++) {
			String fileID = mList2.get(i).getFileID();
			if(IsNonEmptyUtils.isList(liulan.listByUserId(fileID))){
				mList2.get(i).setImg(listbean.getNodePic2());
				mList2.get(i).setActor(listbean.getActor());
				mList2.get(i).setDownload(	listbean.getDownload());
				mList2.get(i).setBrowsingTime(TimeUtil.getDate3());
				mList2.get(i).setSelected(true);
				liulan.update(mList2.get(i));
			}else{
				mList2.get(i).setImg(listbean.getNodePic2());
				mList2.get(i).setActor(listbean.getActor());
				mList2.get(i).setDownload(	listbean.getDownload());
				mList2.get(i).setBrowsingTime(TimeUtil.getDate3());
				mList2.get(i).setSelected(true);
				liulan.add(mList2.get(i));
			}
			buffer.append(mList2.get(i).getFileID()+",");
		}
		int end = buffer.toString().lastIndexOf(",");
		if(end < 0){
			return buffer.toString();
		}
		return buffer.toString().substring(0, end);
	}
	@SuppressWarnings("static-access")
	private void postShare(Activity activity2) {
		SharePopupWindow share = new SharePopupWindow(this, 2, loginbean,true);
		ShareModel model = new ShareModel();
		if(listbean !=  null){
			model.setImageUrl(listbean.getNodePic2());
			if(IsNonEmptyUtils.isString(listbean.getNewTitle())){
				model.setText(listbean.getNewTitle());
			}else{
				model.setText(listbean.getName());
			}
			model.setTitle(listbean.getName());
			model.setUrl(listbean.getShareUrl());
			model.setLanmuname(listbean.getChannelName());
			model.setPinlvname(listbean.getChannelName());
			model.setDestrtion(listbean.getChannelName());
			model.setProId(listbean.getNodeID());
			share.initShareParams(model);
			share.showShareWindow();
			share.showAtLocation((View) this.findViewById(R.id.find),
					Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
			if(loginbean != null){
				if(IsNonEmptyUtils.isNet(this)){
					String cacheKey = String.format(Configs.Share_Jifen, loginbean.getUserID(),"shareContent");
					cacheKey=cacheKey+"get";
					System.out.println("cacheKey"+cacheKey);
					RequestData(String.format(Configs.Share_Jifen,
							loginbean.getUserID(),"shareContent"), "分享添加积分",
					"GET", Configs.ShareJifenCode);/* 分享添加积分接口。 */
				}else {
					UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
				}
					
			}
		}else{
			UserToast.toSetToast(this, "无分享数据");
		}
	}
	@Override
	public void onScrollChanged(QuickScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		top = rl_fixed.getTop();
		if(y>top){
			rl_visibilitigone.setVisibility(View.GONE);
		}else{
			rl_visibilitigone.setVisibility(View.GONE);
		}
	}

	@Override
	public void setExpand(int index) {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (i == index) {
				expandableListView1.expandGroup(i);
				if(i==mList.size()-1){
					if(screenHeight == 1280&&screenWidth == 720){
						setShipei(5);
					}else if(screenHeight == 1920&&screenWidth == 1080){
						setShipei(7);
					}else{
						setShipei(4);
					}
				}else{
					setShipei(4);
				}
			} else {
				expandableListView1.collapseGroup(i);
			}

		}
	}

	@Override
	public void setcollapse(int index) {
		expandableListView1.collapseGroup(index);
	}

	/**
	 * isFirst marks that initBottom has run; isQulick is the tap lock checked in setVisibiliti.
	 */
	private boolean isFirst,isQulick = true;

	@Override
	public void setVisibiliti(int position) {
		// Taps are locked until message 30 arrives 3 seconds later, so rapid taps cannot start
		// several authentications or screens.
		if(isQulick){
			isQulick = false;
			if(adapter != null && adapter == searchAdapter){
				// A row index from the search adapter refers to mListSearchResult; indexOf finds
				// the same bean in mList using the bean's equals, and the first match is used.
				position = mList.indexOf(mListSearchResult.get(position));
			}
			playPosition = position;
			if (IsNonEmptyUtils.isString(mList.get(playPosition).getVipType())) {
				// Vip types "1" and "2" must pass server authentication before playing; any other
				// or blank type plays at once.
				if (mList.get(playPosition).getVipType().equals("1")
						|| mList.get(playPosition).getVipType().equals("2")) {
					authentication(mList.get(position).getFileID());
				} else if (mList.get(position).getVipType().equals("0")) {
					playSource();
				} else {
					playSource();
				}
			} else {
				playSource();
			}
			mHandler.sendEmptyMessageDelayed(30, 3000);
		}
	}
	
	private void playSource() {
		TimeManager.getInstance().setmContext(FindProgramRecommActivity.this);
		startService();
		if(IsNonEmptyUtils.isList(mList)){
			if(playPosition<mList.size()){
				String fileID = mList.get(playPosition).getFileID();
				// Updates the episode in the local liulan store if it is already there and adds it
				// otherwise, stamping it with the program's image, actor, download flag and
				// current time.
				if(IsNonEmptyUtils.isList(liulan.listByUserId(fileID))){
					mList.get(playPosition).setImg(listbean.getNodePic2());
					mList.get(playPosition).setActor(listbean.getActor());
					mList.get(playPosition).setDownload(	listbean.getDownload());
					mList.get(playPosition).setBrowsingTime(TimeUtil.getDate3());
					liulan.update(mList.get(playPosition));
				}else{
					mList.get(playPosition).setImg(listbean.getNodePic2());
					mList.get(playPosition).setActor(listbean.getActor());
					mList.get(playPosition).setDownload(	listbean.getDownload());
					mList.get(playPosition).setBrowsingTime(TimeUtil.getDate3());
					liulan.add(mList.get(playPosition));
				}
			}
		}
		  
		if(loginbean != null){
			String addTingdanUrl = String.format(Configs.addTingdanUrl, loginbean.getUserID(),loginbean.getUserID(),DeviceUtils.getDeviceIEMI(this),DeviceUtils.getVersion(this),mList.get(playPosition).getFileID());
			RequestData(addTingdanUrl, "加入听单","GET", Configs.addTingdanCode);/* 单集添加听单的接口 */
		}
		// The played file id is stored in preferences under Configs.proName before the detail
		// screen opens; that screen also gets the program bean and the id.
		SharePreferenceUtils.putString(this,Configs.proName,mList.get(playPosition).getFileID());
		Intent it = new Intent(FindProgramRecommActivity.this,PlayDetailSecondActivity.class);
		it.putExtra("tag", "defulate"); 
		it.putExtra("findlistbean",listbean);
		it.putExtra("ID",mList.get(playPosition).getFileID());
		startActivity(it);
		if(adapter != null){
			adapter.setShowPlay(playPosition);
			adapter.notifyDataSetChanged();
		}
		startService();
		// Listening points are counted only for a user with an id; toDealWithSum applies its own
		// daily limits.
		if(loginbean != null&&loginbean.getUserID()!=null){
			toDealWithSum("listenProgram", 1);
		}
	}
	
	private void setShowPlay(int position) {
		// Moves the adapter's playing mark and redraws the rows; it does nothing before the first
		// adapter exists.
		if(adapter != null){
			adapter.setShowPlay(position);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void setAnimotion(boolean is_add, int position) {

	}

	@Override
	public void setAddCollect(FindDetailBean findbean) {
		// Keeps the episode so the follow reply handler (message 23) can store it locally.
		findDetailBean = findbean;
		addCollect(findbean.getFileID());
	}

	@Override
	public void setCanncelCollect(FindDetailBean findbean) {
		findDetailBean = findbean;
		cannecl(findbean.getFileID());
	}
	/**
	 * Needs a login and a network; the reply comes back under addGuanzhuCode and ends in message
	 * 23.
	 */
	private void addCollect(String programId) {
		if (loginbean != null) {
		String userID = loginbean.getUserID();
			String url = String.format(Configs.addGuanzhuUrl,userID,"4",programId);
			if(IsNonEmptyUtils.isNet(this)) {
				System.out.println("cacheKey_img"+url);
				RequestData(url, "加入听单", "GET",Configs.addGuanzhuCode);/* 添加关注 */
			} else {
				UserToast.toSetToast(FindProgramRecommActivity.this, getResources().getString(R.string.noNetWork));
			}
		} else {
			UserToast.toSetToast(FindProgramRecommActivity.this, "请先登录");
			Intent intent = new Intent(FindProgramRecommActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * The mirror of addCollect; its reply comes back under canneclGuanzhuCode and ends in message
	 * 22.
	 */
	private void cannecl(String programId) {
		if (loginbean != null) {
			String userID = loginbean.getUserID();
			String url = String.format(Configs.canneclGuanzhuUrl,userID,"4",programId);
			if(IsNonEmptyUtils.isNet(this)) {
				RequestData(url, "移除听单", "GET",
						Configs.canneclGuanzhuCode);/* 取消关注 */
			} else {
				UserToast.toSetToast(FindProgramRecommActivity.this, getResources().getString(R.string.noNetWork));
			}
		} else {
			UserToast.toSetToast(FindProgramRecommActivity.this, "请先登录");
			Intent intent = new Intent(FindProgramRecommActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}
	}
	@Override
	public void setDemondPlayData(int position) {
		
	}
	
	
	/* 按积分规则增减本地积分并上报 */
	@SuppressLint("UseValueOf")
	public boolean toDealWithSum(String typeItem,int isToast){
		// Uses the first local rule for typeItem. Once alreadyDone plus done reaches maxTime it
		// returns false and changes nothing; for example, 2 plus 1 against a maximum of 3 stops
		// here.
		if (loginbean != null && loginbean.getPoint() !=null && !loginbean.getPoint().equals("")) {
			CreditRuleDBuser buser=new CreditRuleDBuser(this);
			List<CreditRuleBean> creditRulelist=buser.listByUserId(typeItem);
			if(creditRulelist != null && creditRulelist.size()>0){
				int itemDoneTime = new Integer(creditRulelist.get(0).getAlreadyDone());
				int doneTime = new Integer(creditRulelist.get(0).getDone());
				int maxTime =new Integer(creditRulelist.get(0).getMaxTime());
				if((itemDoneTime+doneTime) >= maxTime){
					return false;
				}
				String rewardType = creditRulelist.get(0).getRewardType();
				int point = new Integer(loginbean.getPoint());
				int rewardNum = new Integer(creditRulelist.get(0).getRewardNum());
				int sum;
				// Reward type "1" adds the reward and any other type subtracts it. For example,
				// 100 points and a reward of 5 give "105" and a "+5" toast, and the stored count
				// becomes done plus alreadyDone plus 1.
				if(rewardType.equals("1")){
					sum = point + rewardNum;
					// The count and toast change only when isToast is not 0; with isToast 0 the
					// points still change but the count does not.
					if(isToast !=0){
						Message message = new Message();
						message.what = 40;
						message.obj = "+" + rewardNum;
						mHandler.sendMessage(message);
						itemDoneTime +=1;
					}
				}else{
					sum = point - rewardNum;
					if(isToast !=0){
						Message message = new Message();
						message.what = 40;
						message.obj = "-" + rewardNum;
						mHandler.sendMessage(message);
						itemDoneTime -=1;
					}
				}
				loginbean.setPoint(sum+"");
				buser.update(creditRulelist.get(0), itemDoneTime + doneTime);
				if(IsNonEmptyUtils.isNet(this)){
					RequestData(String.format(Configs.Share_Jifen,
							loginbean.getUserID(),"listenProgram"), "分享添加积分",
					"GET", Configs.ShareJifenCode);/* 分享添加积分接口。 */
				}else {
					UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
				}
				// Returns true once the points are changed locally, even when the report request
				// could not be sent for lack of a network.
				return true;
			}else{
				return false;
			}
			
		}else{
			return false;
		}
	}
	
	
	
	
	
	/**
	 * Pull-to-refresh reloads page 1 and load-more asks for the next page. In both cases the
	 * widget is told to finish after a fixed 2 seconds, whether or not the reply has arrived.
	 */
	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			currentPage = 1;
			initData();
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
			// 加载操作
			currentPage++;
			initData();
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
	public void setConfirm(String tag) {
		alication.setPlayOrPause(true);
		JLMEApplication.setNowPlayUrl(mList.get(playPosition).getPlayURL());
		isplay = "play";
		Intent intent = new Intent(FindProgramRecommActivity.this,MediaPlayService.class);
		intent.putExtra(
				"Play_State",
				"restart");
		intent.putExtra("listData", (Serializable) mList);
		intent.putExtra("type", Configs.DemendPlayLeiXing);
		intent.putExtra("actor",listbean.getActor());
		intent.putExtra("img", listbean.getNodePic2());
		startService(intent);
		MediaPlayService.controller = false;
		play_state = 0;
		adapter.setPlay(true);
		adapter.setShowPlay(playPosition);
		
	}
	@Override
	public void setCanncel(String tag) {
		isChecked = true;
		alication.setPlayOrPause(false);
		JLMEApplication.setNowPlayUrl(mList.get(playPosition).getPlayURL());
		isplay = "pause";
		Intent intent = new Intent(FindProgramRecommActivity.this,MediaPlayService.class);
		intent.putExtra(
				"Play_State",
				"pause");
		intent.putExtra("listData", (Serializable) mList);
		MediaPlayService.controller = false;
		intent.putExtra("type", Configs.DemendPlayLeiXing);
		intent.putExtra("actor", 
				listbean
				.getActor());
		intent.putExtra("img", 
				listbean
				.getNodePic2());
		startService(intent);
		play_state = 1;
		adapter.setPlay(false);
		adapter.setShowPlay(playPosition);
		
	}

	@Override
	public void setAlwaysConfirm(String tag) {
		// Saves isAllowPlay as true in the "allowPlay" preferences with commit, which writes
		// synchronously, before starting playback the same way setConfirm does.
		SharedPreferences sharedPreferences = getSharedPreferences("allowPlay",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean("isAllowPlay", true);
		edit.commit();
		alication.setPlayOrPause(true);
		JLMEApplication.setNowPlayUrl(mList.get(playPosition).getPlayURL());
		isplay = "play";
		Intent intent = new Intent(FindProgramRecommActivity.this,MediaPlayService.class);
		intent.putExtra(
				"Play_State",
				"restart");
		intent.putExtra("listData", (Serializable) mList);
		intent.putExtra("type", Configs.DemendPlayLeiXing);
		intent.putExtra("actor",listbean.getActor());
		intent.putExtra("img", listbean.getNodePic2());
		startService(intent);
		MediaPlayService.controller = false;
		play_state = 0;
		adapter.setPlay(true);
		adapter.setShowPlay(playPosition);
		
	}
}
