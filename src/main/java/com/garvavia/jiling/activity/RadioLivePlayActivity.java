package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.BaseAdapterHelper;
import com.garvavia.jiling.adapter.QuickPagerAdapter;
import com.garvavia.jiling.adapter.RadioLivePlayGridViewAdapter;
import com.garvavia.jiling.bean.CreditRuleBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.RadioStationBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.dbuntils.CreditRuleDBuser;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.NotifycationRefreshUiInterface;
import com.garvavia.jiling.interfaces.OnAlarmSettingPopItemClickListener;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.sharesdk.ShareModel;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DateUtil;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FontTextView;
import com.garvavia.jiling.views.Gallery;
import com.garvavia.jiling.views.RadioSelectPopupWindow;
import com.garvavia.jiling.views.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TimeObserver to keep the sleep-timer label current, NotifycationRefreshUiInterface so
 * the application can move the gallery, and DialogInterface to receive the answer to the
 * play-permission dialog; the Handler.Callback method is a stub and real messages go to mHandler.
 */
@SuppressLint("UseSparseArrays")
public class RadioLivePlayActivity extends BaseActivity implements View.OnClickListener, TimeObserver, NotifycationRefreshUiInterface,
    Handler.Callback, DialogInterface{
	/**
	 * Application object shared with the rest of the app: this screen writes the play flag, list,
	 * positions, names and images into it, and reads the login result and the stored now-live list
	 * from it.
	 */
	private JLMEApplication fmapps;
	private ImageView iv_back;
	/**
	 * lefttime is written only by onProgressChanged, and only when it is non-null.
	 */
	private FontTextView ftv_name, lefttime, righttime, tv_share, ft_channel;
	/**
	 * Set while a share is under way; message 24, posted 3000 ms after postShare, clears it, so
	 * further taps on the share button in that window do nothing.
	 */
	private boolean isShare;
	private TextView tv_programme_list, ftv_radio_name, tv_clock;
	private GridView gv;
	/**
	 * frequencePosition starts as the "lvposition" extra and later takes livePosition on back or a
	 * notification jump; livespoation is the channel used by back, share and live seeks;
	 * radioPositions comes from the "position" extra and is stored by setAppDatas.
	 */
	private int frequencePosition, livespoation, radioPositions, centerposition;
	private RelativeLayout rl_gv;
	private QuickPagerAdapter<FrequencyBean> mQuickPagerAdapter;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private List<FrequencyBean> listfrequence;
	
	/**
	 * tag "live" gives every page live controls, while any other value (onResume sets "huifang")
	 * gives the played page replay controls; controllTag "yes" makes the first gallery callbacks
	 * record the page without starting playback.
	 */
	private String tag, controllTag;
	private List<String> list1;
	private Gallery gallery;
	/**
	 * Index of the channel being played, -1 until play() or a controlled scroll sets it; the share
	 * button does nothing while it is negative.
	 */
	private int livePosition = -1;
	//回放节目下标
	private int huiFangPosition = 0;
	private SeekBar seekBar;
	/**
	 * Progress value from the previous onProgressChanged call, used to detect a change of more
	 * than 500 between calls.
	 */
	private int lastProgress;
	/**
	 * Mirrors the fromUser flag of the last progress change; while it is true, "current"
	 * broadcasts leave the bar alone, and every successful seek request clears it.
	 */
	private boolean tauchbooelan;
	/**
	 * Origin for live seeking: a live seek target is this value minus 3,600,000 ms plus the bar
	 * progress.
	 */
	private long seekCurrrent;
	/**
	 * Last "state" extra from an "isplay" broadcast, -1 when the extra is absent.
	 */
	private int play_state = 1;
	/**
	 * Position-to-page helper map, filled by convertView each time a page is bound; a rebound
	 * position overwrites its entry.
	 */
	private Map<Integer, BaseAdapterHelper> map = new HashMap<Integer, BaseAdapterHelper>();
	/**
	 * nowLiveRadio keeps the raw now-live response, and nowLiveRadioStation keeps the same data
	 * reordered to match listfrequence index by index.
	 */
	private List<RadioStationNowLiveBean> nowLiveRadio, nowLiveRadioStation;
	int nums = 0;
	private int currentpage = 0;
	private RelativeLayout rl_seekbar;
	private View view_shadow;
	/**
	 * Page whose seek bar and seek row MyBroadcastReceiver updates; it stays null until a page's
	 * replay buttons are used, the played page is rebound in replay mode, or a scroll in replay
	 * mode selects a page, and broadcasts are ignored until then.
	 */
	private BaseAdapterHelper viewItem;
	/**
	 * Programme list of the played channel, from the RadioProgramCode response or from the
	 * application in onResume; huiFangPosition indexes into it.
	 */
	private List<RadioStationProgramBean> listProgram;
	//集合用来存放所有电台的channelId通过","符号进行拼接
	private String channelIdString;
	/**
	 * True from a gallery-triggered programme-list request until its response arrives or the
	 * request fails.
	 */
	private boolean isFirstHuiFang ;
	private boolean isGridViewVisible;
	/**
	 * Sleep-timer chooser built in findView with timeOptions; it is shown by the clock label and
	 * its dismiss listener fades view_mask out.
	 */
	private PopupWindow popWindow;
	private RelativeLayout rl_root;
	private View view_mask;
	private List<String> timeOptions;
	//是否已登陆
	private LoginResultBean loginbean;
	/**
	 * Current receiver registered by intitIntentBroast; at most one is registered at a time, and
	 * onDestroy unregisters it.
	 */
	private MyBroadcastReceiver receiver;
	/**
	 * One-shot guard that lets the Configs.isClickFirst path in SrollDetailView call play() only
	 * once for the lifetime of this activity.
	 */
	private boolean isClickFirst;
	private boolean ispause;
	/**
	 * Page index saved before a play-permission dialog is shown, so that setPlayState can send the
	 * request for the same page once the user confirms.
	 */
	private int allowPlayPosition;

	/**
	 * Screen size in pixels, read in onCreate; convertView uses it to enlarge the album image on a
	 * 1440 by 2560 display.
	 */
	private int screenWidth, screenHeight ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme must be applied before setContentView inflates the layout, or the inflated
		// views will not pick it up.
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}

		setContentView(R.layout.raido_zhiboplay_main);
		// Registers the normal analytics scenario; onResume and onPause report the page to the
		// same agent.
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		// timeOptions must be filled before findView, because findView passes the list to the
		// RadioSelectPopupWindow it builds.
		initTimeOptions();
		fmapps = (JLMEApplication) getApplication();
		// Captured once here; postShare uses it to decide whether to request share points, and
		// toDealWithSum reads and updates its point value.
		loginbean =fmapps.getLoginResultBean();
		  DisplayMetrics dm = new DisplayMetrics();     
		    getWindowManager().getDefaultDisplay().getMetrics(dm);     
		    screenWidth = dm.widthPixels;       // 屏幕宽度（像素）     
		    screenHeight = dm.heightPixels;     // 屏幕高度（像素）     
		    
		    // Opening this screen cancels auto-close, resumes the timer, and gives TimeManager
		    // this activity as its context.
		    TimeManager manager = TimeManager.getInstance();
		    fmapps.setAutoClose(false);
		    manager.setPaused(false);
		    manager.setmContext(this);
			if (fmapps.getPlayType() != 2) {
				//设置播放类型
				fmapps.setPlayType(2);
			}
		    
		    // Seconds left on a timer started earlier; when the value is non-zero this screen
		    // subscribes again and shows the remaining time at once, so the label does not wait
		    // for the next tick.
		    int times=manager.getTimeRemaining();
		  findView();
		  //显示时间
			if (times != 0) {
				toBeObserver2(times);
				tv_clock.setText(NumberUtil.toTime(times));
			}
		  // popWindow is created inside findView, so this listener can only be attached after that
		  // call; whichever way the popup closes, the mask fades back out.
		  popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					AnimationUtils.hideAlpha(view_mask);
				}
			});

		// Channel images are cached on disk but not in memory, and the same placeholder is shown
		// while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.recommand_guess).showImageForEmptyUri(R.drawable.recommand_guess)
				.showImageOnFail(R.drawable.recommand_guess).cacheInMemory(false)
				.cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
		nowLiveRadio = new ArrayList<RadioStationNowLiveBean>();
		Intent intent = getIntent();
		// "position" is the radio index stored in the application and "lvposition" is the gallery
		// page to start on.
		radioPositions = intent.getIntExtra("position", 0);
		frequencePosition = intent.getIntExtra("lvposition", 0);
		tag = intent.getStringExtra("tag");
		controllTag = intent.getStringExtra("isControll");
		listfrequence = (ArrayList<FrequencyBean>) intent.getSerializableExtra("listfrequence");
		// Nothing is loaded without a non-empty channel list. Handler messages are queued, so they
		// run after onCreate returns, when mQuickPagerAdapter already exists for message 2 to
		// refresh.
		if (listfrequence != null && listfrequence.size() > 0) {
			channelIdString = getChannelIdString(listfrequence);
			// The application's stored now-live list is reused only when the last playback was
			// live and the list is non-empty; in every other case it is fetched again through
			// message 1.
			if(fmapps.getPlayFlag() == Configs.LivePlayLeiXing){
				if(IsNonEmptyUtils.isList(fmapps.getNowLiveRadioStation())){
					nowLiveRadioStation = fmapps.getNowLiveRadioStation();
					mHandler.sendEmptyMessage(2);
				}else{
					mHandler.sendEmptyMessage(1);
				}
			}else{
				mHandler.sendEmptyMessage(1);
			}
		}
		// Pages are built before any now-live data arrives; message 2 refreshes them once the data
		// is in place.
		initViewRadioStation();
		// Writes the live play flag and the start positions into the application as soon as the
		// screen opens.
		setAppDatas();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		frequencePosition =livePosition;
		Configs.livePosition = livePosition;
		JLMEApplication.setLiveId(listfrequence.get(livespoation).getChannelID());
		setAppDatas();
		finish();
		
	}
	
	@Override
	protected void onDestroy() {
		// Releases the receiver from the latest intitIntentBroast call; that method has already
		// unregistered any earlier receivers.
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Fetches the now-live programme of every channel in one GET, with channelIdString formatted
	 * into the URL; the answer reaches initDataOnSuccess under RadioLiveProgramCode, and without a
	 * network only a toast is shown.
	 */
	private void initData() {
		if (IsNonEmptyUtils.isNet(this)) {
			String url = String.format(Configs.Url_Radio_LiveProgram, channelIdString);
			String cacheKey = url + "get";
			RequestData(url, "获取正在直播节目", "GET", Configs.RadioLiveProgramCode);
		} else {
			UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
		}
	}
	
	/**
	 * Looks up the views and wires the clickable labels to onClick; it also builds the timer
	 * popup, so it must run after initTimeOptions.
	 */
	private void findView() {
		ftv_name = (FontTextView) findViewById(R.id.ftv_name);
		tv_programme_list = (TextView) findViewById(R.id.tv_programme_list);
		tv_programme_list.setOnClickListener(this);
		ft_channel = (FontTextView) findViewById(R.id.ft_channel);
		gv = (GridView) findViewById(R.id.gv);
		rl_gv = (RelativeLayout) findViewById(R.id.rl_gv);
		ftv_radio_name = (TextView) findViewById(R.id.ftv_radio_name);
		ftv_radio_name.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.gallery);
		tv_share = (FontTextView) findViewById(R.id.tv_share);
		tv_share.setOnClickListener(this);
		view_mask = findViewById(R.id.view_mask);
		rl_root = (RelativeLayout) findViewById(R.id.rl_root);
		tv_clock = (TextView) findViewById(R.id.tv_clock);
		tv_clock.setOnClickListener(this);
		view_shadow = findViewById(R.id.view_shadow);
		// The item index follows the order of timeOptions, and every choice closes the popup
		// first.
		popWindow = new RadioSelectPopupWindow(this, this, timeOptions, true, new OnAlarmSettingPopItemClickListener() {

			@Override
			public void onItemClick(int pos) {
				dismissPopupWindow();
				switch (pos) {
				case 0:
					TimeManager manager = TimeManager.getInstance();
					// Zero seconds stops the countdown, and the label goes back to the idle text
					// that onTimeChanged also shows at zero.
					manager.setRemainingSeconds(0);
					RadioLivePlayActivity.this.tv_clock.setText("定时");
					break;

				case 1:
					// toBeObserver subscribes this screen and sets the timer in minutes; cases 2
					// to 5 differ only in the minute count.
					toBeObserver(10);
					break;

				case 2:
					toBeObserver(20);
					break;

				case 3:
					toBeObserver(30);
					break;

				case 4:
					toBeObserver(60);
					break;

				case 5:
					toBeObserver(90);
					break;

				// Index 6 is the plain cancel entry; the popup is already closed above, so this
				// only repeats that.
				case 6:
					dismissPopupWindow();
					break;
				}
			}
		});
	}
	
	/**
	 * Returns the station names in list order; an empty input gives an empty list.
	 */
	private List<String> getRadioStation(List<RadioStationBean> str) {
		List<String> strlist = new ArrayList<String>();
		for (int i = 0; i < str.size(); i++) {
			strlist.add(str.get(i).getName());
		}
		return strlist;
	}
	/**
	 * Joins all channel IDs with commas and cuts the trailing comma, so IDs "a", "b" and "c" build
	 * "a,b,c," and lastIndexOf gives 5, which returns "a,b,c". Callers pass only non-empty lists.
	 */
	private String getChannelIdString(List<FrequencyBean> str) {
		StringBuffer strlist = new StringBuffer();
		for (int i = 0; i < str.size(); i++) {
			strlist.append(str.get(i).getChannelID()+",");
		}
		//除却最后一个","
		return strlist.toString().substring(0, strlist.toString().lastIndexOf(","));
	}

	/**
	 * Fills the grid from list1 and labels it with the entry at radioPositions, so list1 must hold
	 * that index.
	 */
	private void initGridViewData() {
		RadioLivePlayGridViewAdapter gridViewAdapter = new RadioLivePlayGridViewAdapter(RadioLivePlayActivity.this, list1);
		gv.setAdapter(gridViewAdapter);
		ftv_radio_name.setText(list1.get(radioPositions));
	}
    

	/**
	 * Builds the gallery adapter over listfrequence. Message 4 calls this again after onResume
	 * switches tag to replay mode, so every page is rebound with the new controls.
	 */
	private void initViewRadioStation() {
		mQuickPagerAdapter = new QuickPagerAdapter<FrequencyBean>(RadioLivePlayActivity.this, R.layout.zhibo_play_layout_item,
				listfrequence) {
			@Override
			protected void convertView(final BaseAdapterHelper helper, final FrequencyBean item, final int position) {
				// Records this page's helper under its position for later lookup.
				map.put(position, helper);
				RoundedImageView img_album = (RoundedImageView) helper.getView().findViewById(R.id.img_album);
				// On a 1440 by 2560 screen the album image fills the width (-1 is MATCH_PARENT)
				// and is 1000 px tall; other sizes keep the layout's values.
				if(screenHeight==2560&&screenWidth==1440){
					img_album.setLayoutParams(new RelativeLayout.LayoutParams(-1,1000));
				}
				final FontTextView ft_livename = (FontTextView) helper.getView().findViewById(R.id.ft_livename);
				final FontTextView ft_time = (FontTextView) helper.getView().findViewById(R.id.ft_time);
				final TextView tv_lefttime = (TextView) helper.getView().findViewById(R.id.tv_lefttime);
				final TextView tv_righttime = (TextView) helper.getView().findViewById(R.id.tv_righttime);
				final CheckBox img_radioPlay = (CheckBox) helper.getView().findViewById(R.id.img_radioPlay);
				
				final ImageView ib_next = (ImageView) helper.getView().findViewById(R.id.ib_next);
				final ImageView img_up = (ImageView) helper.getView().findViewById(R.id.img_up);
				System.out.println("beizhixiang>>>beizhixiang");

				// Absolute http or https picture URLs load as they are, relative paths get
				// Configs.Base_img in front, and an empty picture shows the bundled placeholder.
				if (IsNonEmptyUtils.isList(listfrequence)) {
					if (IsNonEmptyUtils.isString(listfrequence.get(position).getChannelPic())) {
						if (listfrequence.get(position).getChannelPic().startsWith("http://") || listfrequence.get(position).getChannelPic().startsWith("https://")) {

							imageLoader.displayImage(listfrequence.get(position).getChannelPic(), img_album, options);
						} else {
							imageLoader.displayImage(Configs.Base_img + listfrequence.get(position).getChannelPic(), img_album, options);

						}
					} else {
						img_album.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.drawable.replace));
					}
					// Now-live labels read nowLiveRadioStation at this page's position, which is
					// why initDataOnSuccess keeps that list aligned with listfrequence.
					if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
						System.out.println("beizhixiang>>>beizhixiang1");
						if (IsNonEmptyUtils.isString(nowLiveRadioStation.get(position).getName())) {
							ft_livename.setText(nowLiveRadioStation.get(position).getName());
						}else{
							ft_livename.setText("");
						}
						if (IsNonEmptyUtils.isString(nowLiveRadioStation.get(position).getStartTime())&&IsNonEmptyUtils.isString(nowLiveRadioStation.get(position).getEndTime()) ){
							// Keeps the first five characters of each time, so a start of
							// "08:30:00" and an end of "09:00:00" would show "08:30-09:00".
							ft_time.setText(nowLiveRadioStation.get(position).getStartTime().substring(0, 5)
									+ "-" + nowLiveRadioStation.get(position).getEndTime().substring(0, 5));
						}else{
							ft_time.setText("");
						}
					}
					// In live mode every page gets the same set of listeners, and the page starts
					// on the live programme, so next is disabled until img_up steps back.
					if (tag != null && tag.equals("live")) {
						// Re-registers the receiver on each bind, replacing the previous one.
						intitIntentBroast();
						ib_next.setClickable(false);
						ib_next.setEnabled(false);
						ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
						// Checking the box plays this page's channel live and unchecking pauses
						// it. Net type -1 only shows a toast, type 0 first asks getAllowPlay and
						// otherwise opens the dialog keyed "playlive", and type 1 plays straight
						// away.
						img_radioPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									if (JLMEApplication.getNetType() == -1 ) {
										UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
										return;
									}else if (JLMEApplication.getNetType() == 0) {
										// Saved before the permission check so that
										// setPlayState("playlive") can replay this page if the
										// dialog is confirmed.
										allowPlayPosition = position;
										
										if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
											
											JLMEApplication.setNotifycationName(listfrequence.get(position).getName());
											fmapps.setmProgramName(listfrequence.get(position).getName());
											fmapps.setPlayOrPause(true);
											
											Intent intent = new Intent(RadioLivePlayActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State", "play");
											intent.putExtra("position", position);
											intent.putExtra("listData",
													(Serializable) listfrequence);
											intent.putExtra("type", Configs.LivePlayLeiXing);
											startService(intent);
										}else{
											DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playlive", RadioLivePlayActivity.this);
										}
									}else if (JLMEApplication.getNetType() == 1) {
										JLMEApplication.setNotifycationName(listfrequence.get(position).getName());
										fmapps.setmProgramName(listfrequence.get(position).getName());
										fmapps.setPlayOrPause(true);
										Intent intent = new Intent(RadioLivePlayActivity.this,
												MediaPlayService.class);
										intent.putExtra("Play_State", "play");
										intent.putExtra("position", position);
										intent.putExtra("listData",
												(Serializable) listfrequence);
										intent.putExtra("type", Configs.LivePlayLeiXing);
										startService(intent);
									}
								} else {
									allowPlayPosition = position;
									fmapps.setPlayOrPause(false);
									Intent pauseintent = new Intent(RadioLivePlayActivity.this,
											MediaPlayService.class);
									pauseintent.putExtra("Play_State", "pause");
									pauseintent.putExtra("type", Configs.LivePlayLeiXing);
									pauseintent.putExtra("position", position);
									pauseintent.putExtra("listData", (Serializable) listfrequence);
									startService(pauseintent);
								}
							}
						});
						// Steps back one programme. The step first makes this page viewItem and
						// re-registers the receiver so progress lands on this page's seek bar,
						// then picks the programme to play.
						img_up.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								huiFangPosition--;
								viewItem = helper;
								intitIntentBroast();
								// At or below zero the index is held at 0 and the first programme
								// is replayed, which also disables img_up and enables next; with
								// an empty programme list a "no replay" toast is shown instead.
								if (huiFangPosition <= 0) {
									huiFangPosition = 0;
									if (JLMEApplication.getNetType() == -1 ) {
										UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
									} else if (JLMEApplication.getNetType() == 0) {
										if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){

											if (IsNonEmptyUtils.isList(listProgram)) {
												img_up.setClickable(false);
												ib_next.setClickable(true);
												ib_next.setEnabled(true);
												img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
												JLMEApplication.setNotifycationName(listProgram.get(0).getName());
												fmapps.setmProgramName(listProgram.get(0).getName());
												Intent intent = new Intent(RadioLivePlayActivity.this,
														MediaPlayService.class);
												intent.putExtra("Play_State", "play");
												intent.putExtra("position", livePosition);
												intent.putExtra("url", listProgram.get(0).getM3U8());
												intent.putExtra("type", Configs.HuiFangLeiXing);
												startService(intent);
											} else {
												UserToast.toSetToast(RadioLivePlayActivity.this, getResources().getString(R.string.noHuifang));
											}
										}else{
											DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playup", RadioLivePlayActivity.this);
										}
									}else if (JLMEApplication.getNetType() == 1) {

										if (IsNonEmptyUtils.isList(listProgram)) {

											img_up.setClickable(false);
											ib_next.setClickable(true);
											ib_next.setEnabled(true);
											img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
											JLMEApplication.setNotifycationName(listProgram.get(0).getName());
											fmapps.setmProgramName(listProgram.get(0).getName());

											Intent intent = new Intent(RadioLivePlayActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State", "play");
											intent.putExtra("position", livePosition);
											intent.putExtra("url", listProgram.get(0).getM3U8());
											intent.putExtra("type", Configs.HuiFangLeiXing);
											startService(intent);
										} else {
											UserToast.toSetToast(RadioLivePlayActivity.this, getResources().getString(R.string.noHuifang));
										}
									}
								}else if (IsNonEmptyUtils.isList(listProgram)
										&& huiFangPosition < listProgram.size() - 1) {
									if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
										huiFangPosition--;
										if (huiFangPosition < listProgram.size() - 1 && huiFangPosition > 0) {
											if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
												huiFangPosition--;
												if (huiFangPosition < listProgram.size() - 1 && huiFangPosition > 0) {
													if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
														huiFangPosition--;
														playHuiKanLive(img_up,ib_next);


													} else {
														playHuiKanLive(img_up,ib_next);
													}

												}
											} else {
												playHuiKanLive(img_up,ib_next);
											}

										}

									} else  {
										playHuiKanLive(img_up,ib_next);
									}

								}
								// The labels follow huiFangPosition after the step, whether or not
								// a play request was sent; the start and end times go to the two
								// side labels and the combined ft_time label is hidden.
								if (IsNonEmptyUtils.isList(listProgram)) {
									if (listProgram != null
											&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
										ft_livename.setText(listProgram.get(huiFangPosition).getName());
									}else{
										ft_livename.setText("");
									}
									if (listProgram != null
											&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime())
											&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
										String str = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-"
												+ listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
										tv_lefttime.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
										tv_righttime.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
										ft_time.setVisibility(View.GONE);
									}else{
										ft_time.setVisibility(View.GONE);
										tv_lefttime.setText("00:00");
										tv_righttime.setText("00:00");
									}
								}
							}

						});
						// Steps forward one programme, and does nothing on an empty list or when
						// the index is already at the last entry.
						ib_next.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								if (!IsNonEmptyUtils.isList(listProgram) || huiFangPosition >= listProgram.size() - 1) {
									return;
								}
								huiFangPosition++;
								viewItem = helper;
								intitIntentBroast();
								// A programme of type "live" switches back to the live stream of
								// livePosition and disables next; any other type plays that
								// programme's M3U8 replay URL with both buttons enabled.
								if (listProgram.get(huiFangPosition).getType().equals("live")) {
									if (JLMEApplication.getNetType() == -1 ) {
										UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
									}else if (JLMEApplication.getNetType() == 0) {
										if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
											
											
											img_up.setClickable(true);
											ib_next.setClickable(false);
											ib_next.setEnabled(false);
											ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
											JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
											fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
											Intent intent = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
											intent.putExtra("Play_State", "play");
											intent.putExtra("position", livePosition);
											intent.putExtra("listData", (Serializable) listfrequence);
											intent.putExtra("type", Configs.LivePlayLeiXing);
											startService(intent);
										}else{
											// The key "playnext" lets setPlayState send the same
											// live request once the user confirms.
											DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playnext", RadioLivePlayActivity.this);
										}
									}else if (JLMEApplication.getNetType() == 1) {
										img_up.setClickable(true);
										ib_next.setClickable(false);
										ib_next.setEnabled(false);
										ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
										JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
										fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
										Intent intent = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
										intent.putExtra("Play_State", "play");
										intent.putExtra("position", livePosition);
										intent.putExtra("listData", (Serializable) listfrequence);
										intent.putExtra("type", Configs.LivePlayLeiXing);
										startService(intent);
									}
								} else {
									if (JLMEApplication.getNetType() == -1 ) {
										UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
									}else if (JLMEApplication.getNetType() == 0) {
										if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
											img_up.setClickable(true);
											ib_next.setClickable(true);
											ib_next.setEnabled(true);
											img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
											ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
											JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
											fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
											Intent intent = new Intent(RadioLivePlayActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State", "play");
											intent.putExtra("position", livePosition);
											intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
											intent.putExtra("type", Configs.HuiFangLeiXing);
											startService(intent);
										}else{
											// The key "playnexthf" makes setPlayState replay the
											// programme at the already advanced huiFangPosition.
											DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playnexthf", RadioLivePlayActivity.this);
										}
									}else if (JLMEApplication.getNetType() == 1) {
										img_up.setClickable(true);
										ib_next.setClickable(true);
										ib_next.setEnabled(true);
										img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
										ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
										JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
										fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
										Intent intent = new Intent(RadioLivePlayActivity.this,
												MediaPlayService.class);
										intent.putExtra("Play_State", "play");
										intent.putExtra("position", livePosition);
										intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
										intent.putExtra("type", Configs.HuiFangLeiXing);
										startService(intent);
									}
								}
								// The labels are refreshed even when the network check stopped
								// playback, so they show the programme the index now points to.
								if (listProgram != null
										&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
									ft_livename.setText(listProgram.get(huiFangPosition).getName());
								}else{
									ft_livename.setText("");
								}
								if (listProgram != null
										&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime())
										&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
									String str = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-"
											+ listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
									tv_lefttime.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
									tv_righttime.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
									ft_time.setVisibility(View.GONE);
								} else{
									ft_time.setVisibility(View.GONE);
									tv_lefttime.setText("00:00");
									tv_righttime.setText("00:00");
								}
							}

						});

					} else {
						intitIntentBroast();
						System.out.println("livePosition" + livePosition);
						// The comparison uses livePosition, so the replay controls move with the
						// last channel that play() or a controlled scroll recorded.
						if (livePosition == position) {
							viewItem = helper;
							// The labels are filled only for an index inside the list.
							if (huiFangPosition < listProgram.size()) {
								if (listProgram != null
										&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
									ft_livename.setText(listProgram.get(huiFangPosition).getName());
								}else{
									ft_livename.setText("");
								}
								if (listProgram != null
										&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime())
										&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
									String str = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-"
											+ listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
									tv_lefttime.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
									tv_righttime.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
									ft_time.setVisibility(View.GONE);
								} else{
									ft_time.setVisibility(View.GONE);
									tv_lefttime.setText("00:00");
									tv_righttime.setText("00:00");
								}
							}
							// The played page starts with next enabled, because replay mode
							// usually sits before the live programme.
							ib_next.setClickable(true);
							ib_next.setEnabled(true);
							ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
							// Next on the played page: "live" returns to this page's live stream,
							// any other type plays the programme's replay URL, and the end-of-list
							// check keeps the index inside the list.
							ib_next.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (!IsNonEmptyUtils.isList(listProgram) || huiFangPosition >= listProgram.size() - 1) {
										return;
									}
									huiFangPosition++;
									if (listProgram.get(huiFangPosition).getType().equals("live")) {
										if (JLMEApplication.getNetType() == -1 ) {
											UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
										}else if (JLMEApplication.getNetType() == 0) {
											allowPlayPosition = position;
											if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
												ib_next.setClickable(false);
												ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
												// The notification shows the channel name, while the
												// application's programme name is set to the
												// programme at the new index.
												JLMEApplication.setNotifycationName(listfrequence.get(position).getName());
												fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
												Intent intent = new Intent(RadioLivePlayActivity.this,
														MediaPlayService.class);
												intent.putExtra("Play_State", "play");
												intent.putExtra("position", position);
												intent.putExtra("listData",
														(Serializable) listfrequence);
												intent.putExtra("type", Configs.LivePlayLeiXing);
												startService(intent);
											}else{
												DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playhf", RadioLivePlayActivity.this);
											}
										}else if (JLMEApplication.getNetType() == 1) {
											ib_next.setClickable(false);
											ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
											JLMEApplication.setNotifycationName(listfrequence.get(position).getName());
											fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
											Intent intent = new Intent(RadioLivePlayActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State", "play");
											intent.putExtra("position", position);
											intent.putExtra("listData",
													(Serializable) listfrequence);
											intent.putExtra("type", Configs.LivePlayLeiXing);
											startService(intent);
										}
									}else{
										if (JLMEApplication.getNetType() == -1 ) {
											UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
										}else if (JLMEApplication.getNetType() == 0) {
											allowPlayPosition = position;
											if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
												ib_next.setClickable(true);
												img_up.setClickable(true);
												img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
												ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
												JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
												fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
												Intent intent = new Intent(RadioLivePlayActivity.this,
														MediaPlayService.class);
												intent.putExtra("Play_State", "play");
												intent.putExtra("position", position);
												intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
												intent.putExtra("type", Configs.HuiFangLeiXing);
												startService(intent);
											}else{
												DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playnhf", RadioLivePlayActivity.this);
											}
										}else if (JLMEApplication.getNetType() == 1) {
											ib_next.setClickable(true);
											img_up.setClickable(true);
											img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
											ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
											JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
											fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
											Intent intent = new Intent(RadioLivePlayActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State", "play");
											intent.putExtra("position", position);
											intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
											intent.putExtra("type", Configs.HuiFangLeiXing);
											startService(intent);
										}
									}
									
									if (listProgram != null
											&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
										ft_livename.setText(listProgram.get(huiFangPosition).getName());
									}else{
										ft_livename.setText("");
									}
									if (listProgram != null
											&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime())
											&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
										String str = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-"
												+ listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
										tv_lefttime.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
										tv_righttime.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
										ft_time.setVisibility(View.GONE);
									}else{
										ft_time.setVisibility(View.GONE);
										tv_lefttime.setText("00:00");
										tv_righttime.setText("00:00");
									}
									
								}

							});
							
							// Back on the played page: at or below zero it replays programme 0,
							// and otherwise it skips back over up to three programmes with
							// canReplay "0" before playHuiKanHK plays the result.
							img_up.setEnabled(true);
							img_up.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									huiFangPosition--;
									if (huiFangPosition <= 0) {
										huiFangPosition = 0;


										if (JLMEApplication.getNetType() == -1 ) {
											UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
										}else if (JLMEApplication.getNetType() == 0) {
											allowPlayPosition = position;
											if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
												img_up.setClickable(false);
												img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
												JLMEApplication.setNotifycationName(listProgram.get(0).getName());
												fmapps.setmProgramName(listProgram.get(0).getName());
												Intent intent = new Intent(RadioLivePlayActivity.this,
														MediaPlayService.class);
												intent.putExtra("Play_State", "play");
												intent.putExtra("position", position);
												intent.putExtra("url", listProgram.get(0).getM3U8());
												intent.putExtra("type", Configs.HuiFangLeiXing);
												startService(intent);
											}else{
												DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playuphf", RadioLivePlayActivity.this);
											}
										}else if (JLMEApplication.getNetType() == 1) {
											img_up.setClickable(false);
											img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
											JLMEApplication.setNotifycationName(listProgram.get(0).getName());
											fmapps.setmProgramName(listProgram.get(0).getName());
											Intent intent = new Intent(RadioLivePlayActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State", "play");
											intent.putExtra("position", position);
											intent.putExtra("url", listProgram.get(0).getM3U8());
											intent.putExtra("type", Configs.HuiFangLeiXing);
											startService(intent);
										}
									} else if (huiFangPosition < listProgram.size()-1 && huiFangPosition > 0) {
										if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
											huiFangPosition--;
											if (huiFangPosition < listProgram.size()-1
													&& huiFangPosition > 0) {
												if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
													huiFangPosition--;
													if (huiFangPosition < listProgram.size()-1 && huiFangPosition > 0) {
														if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
															huiFangPosition--;
															playHuiKanHK(img_up,position);
														} else{
															playHuiKanHK(img_up,position);
														}

													}
												} else{
													playHuiKanHK(img_up,position);
												}

											}

										}else{

											playHuiKanHK(img_up,position);
										}
									}
									if (listProgram != null
											&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
										ft_livename.setText(listProgram.get(huiFangPosition).getName());
									}else{
										ft_livename.setText("");
									}
									if (listProgram != null
											&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime())
											&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
										String str = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-"
												+ listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
										tv_lefttime.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
										tv_righttime.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
										ft_time.setVisibility(View.GONE);
									}else{
										ft_time.setVisibility(View.GONE);
										tv_lefttime.setText("00:00");
										tv_righttime.setText("00:00");
									}
								}

							});
							// Play and pause on the played page act on the programme at
							// huiFangPosition and send its replay URL instead of the channel list.
							img_radioPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if (isChecked) {
										if (JLMEApplication.getNetType() == -1 ) {
											UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
											return;
										}else if (JLMEApplication.getNetType() == 0) {
											allowPlayPosition = position;
											if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
												JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
												fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
												fmapps.setPlayOrPause(true);
												Intent intent = new Intent(RadioLivePlayActivity.this,
														MediaPlayService.class);
												intent.putExtra("Play_State", "play");
												intent.putExtra("position", position);
												intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
												intent.putExtra("type", Configs.HuiFangLeiXing);
												startService(intent);
											}else{
												// The key "playhf2" makes setPlayState send the same
												// replay request once the dialog is confirmed.
												DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playhf2", RadioLivePlayActivity.this);
											}
										}else if (JLMEApplication.getNetType() == 1) {
											JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
											fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
											fmapps.setPlayOrPause(true);
											Intent intent = new Intent(RadioLivePlayActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State", "play");
											intent.putExtra("position", position);
											intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
											intent.putExtra("type", Configs.HuiFangLeiXing);
											startService(intent);
										}
									} else {
										allowPlayPosition = position;
										JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
										fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
										fmapps.setPlayOrPause(false);
										Intent pauseintent = new Intent(RadioLivePlayActivity.this,
												MediaPlayService.class);
										pauseintent.putExtra("Play_State", "pause");
										pauseintent.putExtra("type", Configs.HuiFangLeiXing);
										pauseintent.putExtra("position", position);
										pauseintent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
										startService(pauseintent);
									}
								}
							});

						} else {
							
							// Pages other than the played one cannot step forward until play()
							// makes them the played page and they are rebound.
							ib_next.setClickable(false);
							ib_next.setEnabled(false);
							ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
							// Same live play and pause behaviour as in live mode, keyed "playlive"
							// for the permission dialog.
							img_radioPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if (isChecked) {
										if (JLMEApplication.getNetType() == -1 ) {
											UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
											return;
										}else if (JLMEApplication.getNetType() == 0) {
											allowPlayPosition = position;
											if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
												
												JLMEApplication.setNotifycationName(listfrequence.get(position).getName());
												fmapps.setmProgramName( listfrequence.get(position).getName());
												fmapps.setPlayOrPause(true);
												Intent intent = new Intent(RadioLivePlayActivity.this,
														MediaPlayService.class);
												intent.putExtra("Play_State", "play");
												intent.putExtra("position", position);
												intent.putExtra("listData",
														(Serializable) listfrequence);
												intent.putExtra("type", Configs.LivePlayLeiXing);
												startService(intent);
											}else{
												DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playlive", RadioLivePlayActivity.this);
											}
										}else if (JLMEApplication.getNetType() == 1) {
											JLMEApplication.setNotifycationName(listfrequence.get(position).getName());
											fmapps.setmProgramName( listfrequence.get(position).getName());
											fmapps.setPlayOrPause(true);
											Intent intent = new Intent(RadioLivePlayActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State", "play");
											intent.putExtra("position", position);
											intent.putExtra("listData",
													(Serializable) listfrequence);
											intent.putExtra("type", Configs.LivePlayLeiXing);
											startService(intent);
										}
									} else {
										allowPlayPosition = position;
										fmapps.setPlayOrPause(false);
										Intent pauseintent = new Intent(RadioLivePlayActivity.this,
												MediaPlayService.class);
										pauseintent.putExtra("Play_State", "pause");
										pauseintent.putExtra("type", Configs.LivePlayLeiXing);
										pauseintent.putExtra("position", position);
										pauseintent.putExtra("listData", (Serializable) listfrequence);
										startService(pauseintent);
									}
								}
							});
							 // Back on a page other than the played one: it makes this page
							 // viewItem, replays programme 0 when the index reaches 0 or below,
							 // and otherwise plays the current index through playHuiKanLive.
							 img_up.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										huiFangPosition--;
										viewItem = helper;
			                            intitIntentBroast();
										if (huiFangPosition <= 0) {
											if (JLMEApplication.getNetType() == -1 ) {
												UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
											}else if (JLMEApplication.getNetType() == 0) {
												
												if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
													
													if (IsNonEmptyUtils.isList(listProgram)) {
														img_up.setClickable(false);
														ib_next.setClickable(true);
														ib_next.setEnabled(true);
														img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
														JLMEApplication.setNotifycationName(listProgram.get(0).getName());
														fmapps.setmProgramName(listProgram.get(0).getName());
														Intent intent = new Intent(RadioLivePlayActivity.this,
																MediaPlayService.class);
														intent.putExtra("Play_State", "play");
														intent.putExtra("position", livePosition);
														intent.putExtra("url", listProgram.get(0).getM3U8());
														intent.putExtra("type", Configs.HuiFangLeiXing);
														startService(intent);
													} else {
														UserToast.toSetToast(RadioLivePlayActivity.this, getResources().getString(R.string.noHuifang));
													}
												}else{
													DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playup", RadioLivePlayActivity.this);
												}
												
											}else if (JLMEApplication.getNetType() == 1) {

												if (IsNonEmptyUtils.isList(listProgram)) {

													img_up.setClickable(false);
													ib_next.setClickable(true);
													ib_next.setEnabled(true);
													img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
													JLMEApplication.setNotifycationName(listProgram.get(0).getName());
													fmapps.setmProgramName(listProgram.get(0).getName());

													Intent intent = new Intent(RadioLivePlayActivity.this,
															MediaPlayService.class);
													intent.putExtra("Play_State", "play");
													intent.putExtra("position", livePosition);
													intent.putExtra("url", listProgram.get(0).getM3U8());
													intent.putExtra("type", Configs.HuiFangLeiXing);
													startService(intent);
												} else {
													UserToast.toSetToast(RadioLivePlayActivity.this, getResources().getString(R.string.noHuifang));
												}
											}
										}else {
											playHuiKanLive(img_up,ib_next);
										}
										if (IsNonEmptyUtils.isList(listProgram)) {
											if (listProgram != null
													&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
												ft_livename.setText(listProgram.get(huiFangPosition).getName());
											}else{
												ft_livename.setText("");
											}
											if (listProgram != null
													&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime())
													&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
												String str = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-"
														+ listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
												tv_lefttime.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
												tv_righttime.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
												ft_time.setVisibility(View.GONE);
											}else{
												ft_time.setVisibility(View.GONE);
												tv_lefttime.setText("00:00");
												tv_righttime.setText("00:00");
											}
										}
									}

								});
							 // Forward on a page other than the played one follows the same "live"
							 // or replay choice as in live mode, using livePosition for the
							 // service's position.
							 ib_next.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										huiFangPosition++;
										viewItem = helper;
										intitIntentBroast();
										if (listProgram.get(huiFangPosition).getType().equals("live")) {
											if (JLMEApplication.getNetType() == -1 ) {
												UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
											}else if (JLMEApplication.getNetType() == 0) {
												if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
													
													img_up.setClickable(true);
													ib_next.setClickable(false);
													ib_next.setEnabled(false);
													ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
													JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
													fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
													Intent intent = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
													intent.putExtra("Play_State", "play");
													intent.putExtra("position", livePosition);
													intent.putExtra("listData", (Serializable) listfrequence);
													intent.putExtra("type", Configs.LivePlayLeiXing);
													startService(intent);
												}else{
													DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playnext", RadioLivePlayActivity.this);
												}
											}else if (JLMEApplication.getNetType() == 1) {
												
												img_up.setClickable(true);
												ib_next.setClickable(false);
												ib_next.setEnabled(false);
												ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
												JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
												fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
												Intent intent = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
												intent.putExtra("Play_State", "play");
												intent.putExtra("position", livePosition);
												intent.putExtra("listData", (Serializable) listfrequence);
												intent.putExtra("type", Configs.LivePlayLeiXing);
												startService(intent);
											}
										} else {
											if (JLMEApplication.getNetType() == -1 ) {
												UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
											}else if (JLMEApplication.getNetType() == 0) {
												if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
													img_up.setClickable(true);
													ib_next.setClickable(true);
													img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
													ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
													JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
													fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
													Intent intent = new Intent(RadioLivePlayActivity.this,
															MediaPlayService.class);
													intent.putExtra("Play_State", "play");
													intent.putExtra("position", livePosition);
													intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
													intent.putExtra("type", Configs.HuiFangLeiXing);
													startService(intent);
												}else{
													DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playnexthf", RadioLivePlayActivity.this);
												}
											}else if (JLMEApplication.getNetType() == 1) {
												img_up.setClickable(true);
												ib_next.setClickable(true);
												img_up.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_262));
												ib_next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayActivity.this, R.mipmap.icon_265));
												JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
												fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
												Intent intent = new Intent(RadioLivePlayActivity.this,
														MediaPlayService.class);
												intent.putExtra("Play_State", "play");
												intent.putExtra("position", livePosition);
												intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
												intent.putExtra("type", Configs.HuiFangLeiXing);
												startService(intent);
											}
										}
										if (listProgram != null
												&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
											ft_livename.setText(listProgram.get(huiFangPosition).getName());
										}else{
											ft_livename.setText("");
										}
										if (listProgram != null
												&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime())
												&& IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
											String str = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-"
													+ listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
											tv_lefttime.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
											tv_righttime.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
											ft_time.setVisibility(View.GONE);
										}else{
											ft_time.setVisibility(View.GONE);
											tv_lefttime.setText("00:00");
											tv_righttime.setText("00:00");
										}
									}

								});
						}
					}
				}

			}

			// Called when the gallery settles on a page with that page's index. It decides whether
			// the move should start playback, and at most once until the response or a failure it
			// requests the programme list for the new channel.
			@Override
			public void SrollDetailView(BaseAdapterHelper helper, int index, String str) {
				System.out.println("scrollPosition" + gallery.getPosition());
			
			
				// Controlled entry: the page is recorded as the played channel without starting
				// playback. Once the gallery position equals the stored Configs.scrollPosition,
				// controllTag becomes "no", so later scrolls use the branch below.
				if (controllTag.equals("yes")) {
					livePosition= index;
					livespoation = index;
					int position = gallery.getPosition();
					if (Configs.scrollPosition == position) {
						Configs.scrollPosition = gallery.getPosition();
						controllTag = "no";
					}
					// Cleared here so the one-shot first-page path below cannot run after a
					// controlled entry.
					Configs.isClickFirst=false;
				}else{
					
					// One-shot path for the first page: message 2 sets Configs.isClickFirst only
					// when frequencePosition is 0, and it is cleared here on first use.
					if(Configs.isClickFirst){
						Configs.isClickFirst = false;
						if(IsNonEmptyUtils.isList(listfrequence)){
							if (JLMEApplication.getNetType() == -1)	{
								UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
							} else if (JLMEApplication.getNetType() == 0) {
								
								allowPlayPosition = index;
								
								if (JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)) {
									if(!isClickFirst){
										isClickFirst=true;
										play(index);
									}
								} else {
									DialogUtils.showDialog(RadioLivePlayActivity.this,getResources().getString(R.string.noWifi), "play", RadioLivePlayActivity.this);
								}

							} else if (JLMEApplication.getNetType() == 1) {
								if(!isClickFirst){
									isClickFirst=true;
									play(index);
								}
							}
							
							// Requests the replay list for the channel of this page, whether or
							// not the play() call just above ran.
							if(!isFirstHuiFang){
								isFirstHuiFang=true;
								System.out.println("==========================>>huifang1");
								initDataHuiFang(listfrequence.get(index).getChannelID(), TimeUtil.getDate2());
							}
						}
					}
					// A real move is detected by comparing the gallery position with the static
					// Configs.scrollPosition, which is updated before playing, so a repeated
					// callback for the same position does nothing.
					int position = gallery.getPosition();
					if (Configs.scrollPosition != position) {
						Configs.scrollPosition = gallery.getPosition();
						// Scrolling back to the channel already playing starts nothing new.
						if (livePosition != index) {
							// In live mode the new page is played and its programme list
							// requested, but viewItem is left as it was.
							if(tag!=null&&tag.equals("live")){
								mHandler.sendEmptyMessage(7);
								
								if(IsNonEmptyUtils.isList(listfrequence)){
									if (JLMEApplication.getNetType() == -1)	{
										UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
									} else if (JLMEApplication.getNetType() == 0) {
										
										allowPlayPosition=index;
										if (JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)) {
											
											play(index);
											
										} else {
											DialogUtils.showDialog(RadioLivePlayActivity.this,getResources().getString(R.string.noWifi), "play", RadioLivePlayActivity.this);
										}

									} else if (JLMEApplication.getNetType() == 1) {
										play(index);
									}
									
									if(!isFirstHuiFang){
										isFirstHuiFang=true;
										System.out.println("==========================>>huifang2");
										initDataHuiFang(listfrequence.get(index).getChannelID(), TimeUtil.getDate2());
									}
								}
							}else{
								// In replay mode the scrolled-to page becomes viewItem at once, so
								// its seek bar receives progress broadcasts.
								viewItem = helper;
								if(IsNonEmptyUtils.isList(listfrequence)){
									if (JLMEApplication.getNetType() == -1)	{
										UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
									} else if (JLMEApplication.getNetType() == 0) {
										allowPlayPosition=index;
										if (JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)) {
											
											play(index);
											
										} else {
											DialogUtils
													.showDialog(RadioLivePlayActivity.this,getResources().getString(R.string.noWifi), "play", RadioLivePlayActivity.this);
										}

									} else if (JLMEApplication.getNetType() == 1) {
										play(index);
									}
									if(!isFirstHuiFang){
										isFirstHuiFang=true;
										System.out.println("==========================>>huifang3");
										initDataHuiFang(listfrequence.get(index).getChannelID(), TimeUtil.getDate2());
									}
								}
								
							}
							
							
						}

					}
				}
			}
		};
		
		// The gallery binds pages through convertView and reports scrolls through SrollDetailView.
		gallery.setAdapter(mQuickPagerAdapter);
		// Prints how many pages have been bound so far.
		System.out.println("===============>>" + map.size());
	}

	/**
	 * Plays the programme at huiFangPosition as a replay, with livePosition sent as the service's
	 * position. It enables both buttons, shows a toast instead when the list is empty, and on net
	 * type 0 without permission opens the dialog keyed "playhuifang".
	 */
	private void playHuiKanLive(ImageView upBtn, ImageView nextBtn) {
		if (JLMEApplication.getNetType() == -1 ) {
			UserToast.toSetToast(this, "网络已断开");
			return;
		}else if (JLMEApplication.getNetType() == 0) {
			if(JLMEApplication.getAllowPlay(this)){
				if (IsNonEmptyUtils.isList(listProgram)) {
					upBtn.setClickable(true);
					nextBtn.setClickable(true);
					nextBtn.setEnabled(true);
					nextBtn.setImageBitmap(BitmapUtils.readBitMap(this, R.mipmap.icon_265));
					upBtn.setImageBitmap(BitmapUtils.readBitMap(this, R.mipmap.icon_262));
					JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
					fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
					Intent intent = new Intent(RadioLivePlayActivity.this,
							MediaPlayService.class);
					intent.putExtra("Play_State", "play");
					intent.putExtra("position", livePosition);
					intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
					intent.putExtra("type", Configs.HuiFangLeiXing);
					startService(intent);
				}else{
					UserToast.toSetToast(this, getResources().getString(R.string.noHuifang));
				}
			}else{
				DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playhuifang", RadioLivePlayActivity.this);
			}
		}else if (JLMEApplication.getNetType() == 1) {
			if (IsNonEmptyUtils.isList(listProgram)) {
				upBtn.setClickable(true);
				nextBtn.setClickable(true);
				nextBtn.setEnabled(true);
				nextBtn.setImageBitmap(BitmapUtils.readBitMap(this, R.mipmap.icon_265));
				upBtn.setImageBitmap(BitmapUtils.readBitMap(this, R.mipmap.icon_262));
				JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
				fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
				Intent intent = new Intent(RadioLivePlayActivity.this,
						MediaPlayService.class);
				intent.putExtra("Play_State", "play");
				intent.putExtra("position", livePosition);
				intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
				intent.putExtra("type", Configs.HuiFangLeiXing);
				startService(intent);
			} else {
				UserToast.toSetToast(this, getResources().getString(R.string.noHuifang));
			}
		}
	}
	/**
	 * Like playHuiKanLive, but it sends the caller's page position and only re-enables the back
	 * button. The list must be non-empty, because huiFangPosition is read without a check. The
	 * dialog key is "playuphf1".
	 */
	private void playHuiKanHK(ImageView upBtn,int position) {
		if (JLMEApplication.getNetType() == -1 ) {
			UserToast.toSetToast(this, "网络已断开");
			return;
		}else if (JLMEApplication.getNetType() == 0) {
			allowPlayPosition =position;
			if(JLMEApplication.getAllowPlay(this)){
					upBtn.setClickable(true);
				upBtn.setImageBitmap(BitmapUtils.readBitMap(this, R.mipmap.icon_262));
				JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
				fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
				Intent intent = new Intent(RadioLivePlayActivity.this,
						MediaPlayService.class);
				intent.putExtra("Play_State", "play");
				intent.putExtra("position", position);
				intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
				intent.putExtra("type", Configs.HuiFangLeiXing);
				startService(intent);
			}else{
				DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "playuphf1", RadioLivePlayActivity.this);
			}
		}else if (JLMEApplication.getNetType() == 1) {
				upBtn.setClickable(true);
				upBtn.setImageBitmap(BitmapUtils.readBitMap(this, R.mipmap.icon_262));
				JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
				fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
				Intent intent = new Intent(RadioLivePlayActivity.this,
						MediaPlayService.class);
				intent.putExtra("Play_State", "play");
				intent.putExtra("position", position);
				intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
				intent.putExtra("type", Configs.HuiFangLeiXing);
				startService(intent);
		} 
	}

	/**
	 * Starts live playback of a channel. It updates the header, notification and application
	 * state, sends the play request with the channel list, and records the index as both
	 * livePosition and livespoation, which the other listeners read afterwards.
	 */
	private void play(int position) {
		// The loading dialog is closed either by an "isplay" state-0 broadcast or, at the latest,
		// by message 18 after 2000 ms.
		showLoadingDialog(RadioLivePlayActivity.this, "", "");
		mHandler.sendEmptyMessageDelayed(18, 2000);
		ftv_name.setText(listfrequence.get(position).getName());
		ft_channel.setText(listfrequence.get(position).getRateName());
		fmapps.setmImageSource(listfrequence.get(position).getChannelPic2());
		Log.i("=====liveimage====>>1", listfrequence.get(position).getChannelPic2());
		

		JLMEApplication.setChannelId(listfrequence.get(position).getChannelID());
		fmapps.setPlayposition(position);
		Intent intent = new Intent(RadioLivePlayActivity.this,
				MediaPlayService.class);
		intent.putExtra("Play_State", "play");
		// This request sends the position as text, so index 3 goes out as "3", while the other
		// play requests in this class send an int.
		intent.putExtra("position", position + "");
		intent.putExtra("listData", (Serializable) listfrequence);
		JLMEApplication.setNotifycationActor(listfrequence.get(position).getName());

		JLMEApplication.setNotifycationImage(listfrequence.get(position).getChannelPic2());
		fmapps.setmImageSource(listfrequence.get(position).getChannelPic2());
		Log.i("=====liveimage====>>2", listfrequence.get(position).getChannelPic2());
		// The programme name comes from the aligned now-live list at the same index, and is left
		// unchanged while that list is empty.
		if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
			JLMEApplication.setNotifycationName(nowLiveRadioStation.get(position).getName());
			fmapps.setmProgramName(nowLiveRadioStation.get(position).getName());
		}
		if (IsNonEmptyUtils.isList(listfrequence)) {
			intent.putExtra("img",listfrequence.get(position).getChannelPic2());
		}else{
			intent.putExtra("img","");
		}
		if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
			intent.putExtra("programname",nowLiveRadioStation.get(position).getName());
		}else{
			intent.putExtra("programname","");
		}
		intent.putExtra("type", Configs.LivePlayLeiXing);
		startService(intent);
		// Set only after the request is sent, so the listeners see the new channel from this point
		// on.
		livePosition = position;
		livespoation = position;
	}

	/**
	 * Requests the programme list of one channel for the given date string. The response arrives
	 * under RadioProgramCode. Without a network a toast is shown and isFirstHuiFang is cleared at
	 * once, so the next scroll can try again.
	 */
	private void initDataHuiFang(String channelId, String time) {
		if (IsNonEmptyUtils.isNet(this)) {
			String url = String.format(Configs.Url_Radio_Program, channelId, time);
			String cacheKey = url + "get";
			RequestData(url, "获取当前频率的所有节目", "GET", Configs.RadioProgramCode);
		} else {
			UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
			isFirstHuiFang = false;
		}
	}

	/**
	 * Copies the live play flag, start page, channel list, playing state and radio index into the
	 * application. onBackPressed calls it again after setting frequencePosition to livePosition.
	 */
	private void setAppDatas() {
		fmapps.setPlayFlag(Configs.LivePlayLeiXing);
		fmapps.setPlayposition(frequencePosition);
		fmapps.setListfrequence(listfrequence);
		fmapps.setPlayOrPause(true);
		fmapps.setLivesipnpositon(radioPositions);
	}
	private void intitIntentBroast() {
		// drop the receiver registered by an earlier call so it does not leak
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		receiver = new MyBroadcastReceiver();
		// The "UI2" broadcast with UISTATE2 "2" goes out before the new receiver is registered, so
		// this receiver does not get it.
		Intent i = new Intent();
		i.setAction("UI2");
		i.putExtra("UISTATE2", "2");
		sendBroadcast(i);
		// Only these six actions reach the receiver, and every call builds a new receiver with the
		// same filter.
		IntentFilter filter = new IntentFilter();
		filter.addAction("isplay");
		filter.addAction("info");
		filter.addAction("current");
		filter.addAction("current_seekto");
		filter.addAction("BTNMODE");
		filter.addAction("M");
		registerReceiver(receiver, filter);
	}

	/**
	 * Applies MediaPlayService broadcasts to the seek bar of viewItem and keeps the application's
	 * play and pause flag in step with the reported state.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Until some page becomes viewItem there is no seek bar to update, so every broadcast
			// is dropped.
			if(viewItem==null){
				return;
			}
			// Each broadcast looks up the seek bar again, makes it and its row visible, and
			// attaches the shared listener, so the bar follows whichever page is viewItem now.
			seekBar = (SeekBar) viewItem.getView().findViewById(R.id.seekBar);
			seekBar.setVisibility(View.VISIBLE);
			seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
			rl_seekbar = (RelativeLayout) viewItem.getView().findViewById(R.id.rl_seekbar);
			rl_seekbar.setVisibility(View.VISIBLE);
			// State 1 marks the app as paused, and state 0 marks it as playing, closes the loading
			// dialog and resumes the sleep timer when auto-close is set.
			if (intent.getAction().equals("isplay")) {
				play_state = intent.getIntExtra("state", -1);
				if (play_state == 1) {
					fmapps.setPlayOrPause(false);
					fmapps.isAutoClose();
				} else if (play_state == 0) {
					fmapps.setPlayOrPause(true);
					dismisLoadingDialog();
					boolean autoClose = fmapps.isAutoClose();
					if(autoClose){
						TimeManager instance = TimeManager.getInstance();

						instance.setPaused(false);
					}
				}

			}
			// "info" carries the stream length, which becomes the bar's maximum; a missing extra
			// gives 0.
			if (intent.getAction().equals("info")) {
				int duration = Integer.valueOf(intent.getIntExtra("duration",
						0));
				seekBar.setMax(duration);
			}
			String actionPause =intent.getAction();
			System.out.println("actionPause"+actionPause);
			
			// Progress updates are skipped while tauchbooelan is true, so the broadcast does not
			// pull the thumb away from the user's drag.
			if (intent.getAction().equals("current")) {
				int position = intent.getIntExtra("current", 0);
				System.out.println("test"+position);
				if (!tauchbooelan) {
					seekBar.setProgress(position);
				}

			} else if (intent.getAction().equals("currentPause")) {
				// ispause makes this a one-shot update of both the maximum and the progress.
				if(ispause){
					ispause=false;
					int duration = Integer.valueOf(intent.getIntExtra("duration",
							0));
					int position = intent.getIntExtra("current", 0);
					System.out.println("currentPause"+position+"<>"+duration);
					seekBar.setMax(duration);
					seekBar.setProgress(position);
				}
				
			} else if (intent.getAction().equals("seekpsi")) {

			} else if (intent.getAction().equals("nextto")) {
				// Advances the replay only when another programme follows. For example, with five
				// programmes and index 3, it asks for position 4, shows the last-item toast
				// because 4 equals 5 - 1, and then sets the index to 4.
				if (listProgram.size() > huiFangPosition + 1) {
					if (JLMEApplication.getNetType() == -1 ) {
						UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
						return;
					}else if (JLMEApplication.getNetType() == 0) {
						if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
							MediaPlayService.controller = false;
							showLoadingDialog(RadioLivePlayActivity.this, "", "");
							Intent intent2 = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
							intent2.putExtra("Play_State", "next");
							intent2.putExtra("position", huiFangPosition + 1);
							startService(intent2);
							if (huiFangPosition + 1 == listProgram.size() - 1) {
								UserToast.toSetToast(RadioLivePlayActivity.this, "已经是最后一首了！");
							}
							huiFangPosition += 1;
						}else{
							DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "next", RadioLivePlayActivity.this);
						}
					}else if (JLMEApplication.getNetType() == 1) {
						MediaPlayService.controller = false;
						showLoadingDialog(RadioLivePlayActivity.this, "", "");
						Intent intent2 = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
						intent2.putExtra("Play_State", "next");
						intent2.putExtra("position", huiFangPosition + 1);
						startService(intent2);
						if (huiFangPosition + 1 == listProgram.size() - 1) {
							UserToast.toSetToast(RadioLivePlayActivity.this, "已经是最后一首了！");
						}
						huiFangPosition += 1;
					}
				}
			} 
		}

	}
	/**
	 * Shared by every page's seek bar; it turns a finished drag into a "seekto" request and keeps
	 * tauchbooelan and the time label in step with the thumb.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			// Live seeks are measured from one hour before seekCurrrent. For example, progress
			// 120,000 sends seekCurrrent - 3,600,000 + 120,000, which is seekCurrrent - 3,480,000
			// ms, together with the play URL of channel livespoation.
			if (tag.equals("live")) {
				if (JLMEApplication.getNetType() == -1 ) {
					UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
					return;
				}else if (JLMEApplication.getNetType() == 0) {
					if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
						showLoadingDialog(RadioLivePlayActivity.this, "", "");
						MediaPlayService.controller = false;
						Intent intent = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
						intent.putExtra("Play_State", "seekto");
						intent.putExtra("seekto", seekCurrrent - 60 * 60
								* 1000 + seekBar.getProgress());
						intent.putExtra("type", Configs.LivePlayLeiXing);
						intent.putExtra("position", livePosition);
						intent.putExtra("url", listfrequence.get(livespoation).getPlayUrl());
						startService(intent);
						tauchbooelan = false;
					}else{
						// On net type 0 without permission the dialog key "seekto" makes
						// setPlayState send the same seek, which reads the bar's progress again at
						// that moment.
						DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "seekto", RadioLivePlayActivity.this);
					}
				}else if (JLMEApplication.getNetType() == 1) {
					showLoadingDialog(RadioLivePlayActivity.this, "", "");
					MediaPlayService.controller = false;
					Intent intent = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
					intent.putExtra("Play_State", "seekto");
					intent.putExtra("seekto", seekCurrrent - 60 * 60
							* 1000 + seekBar.getProgress());
					intent.putExtra("type", Configs.LivePlayLeiXing);
					intent.putExtra("position", livePosition);
					intent.putExtra("url", listfrequence.get(livespoation).getPlayUrl());
					startService(intent);
					tauchbooelan = false;
				}
			} else {
				if (JLMEApplication.getNetType() == -1 ) {
					UserToast.toSetToast(RadioLivePlayActivity.this, "网络已断开");
					return;
				}else if (JLMEApplication.getNetType() == 0) {
					if(JLMEApplication.getAllowPlay(RadioLivePlayActivity.this)){
						showLoadingDialog(RadioLivePlayActivity.this, "", "");
						MediaPlayService.controller = false;
						Intent intent = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
						intent.putExtra("Play_State", "seekto");
						intent.putExtra("seekto", seekBar.getProgress());
						intent.putExtra("type", Configs.HuiFangLeiXing);
						intent.putExtra("position", frequencePosition);
						intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
						startService(intent);
						tauchbooelan = false;
					}else{
						DialogUtils.showDialog(RadioLivePlayActivity.this, getResources().getString(R.string.noWifi), "seekto", RadioLivePlayActivity.this);
						
					}
				}else if (JLMEApplication.getNetType() == 1) {
					
					showLoadingDialog(RadioLivePlayActivity.this, "", "");
					MediaPlayService.controller = false;
					Intent intent = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
					intent.putExtra("Play_State", "seekto");
					intent.putExtra("seekto", seekBar.getProgress());
					intent.putExtra("type", Configs.HuiFangLeiXing);
					intent.putExtra("position", frequencePosition);
					intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
					startService(intent);
					tauchbooelan = false;
				}
				
			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// Records whether this change came from a drag; programmatic updates set it back to
			// false.
			tauchbooelan = fromUser;
			// A change of more than 500 between two calls counts as a jump: from 1,000 to 1,700 is
			// a difference of 700, so isAutoClose is called, while a step from 1,000 to 1,400 is
			// not.
			if (Math.abs(progress - lastProgress) > 500) {
				JLMEApplication fmapp = (JLMEApplication) getApplication();
				fmapp.isAutoClose();
			}
			if(lefttime!=null){
				// Uses the same origin as live seeks, so the label shows the time the thumb points
				// to.
				long longleft =seekCurrrent - 60 * 60
						* 1000 + seekBar.getProgress()	;
				lefttime.setText(DateUtil.getDateNews(longleft));
			}
			
			lastProgress = progress;

		}
	};

	/**
	 * Returns false for every message; the codes used in this class are handled by mHandler's own
	 * handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	/**
	 * Main-thread handler that runs the queued UI steps after data changes. 1 fetches the now-live
	 * list, 2 shows the start channel and redraws pages, 3 jumps to Configs.livePosition, 4
	 * rebuilds pages and then sends 3, 5 redraws, 18 closes the loading dialog, 24 re-enables
	 * sharing, and 40 shows a point toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 3:
				// Reads the static Configs.livePosition, which onClick and onBackPressed set from
				// livePosition.
				ftv_name.setText(listfrequence.get(Configs.livePosition).getName());
				ft_channel.setText(listfrequence.get(Configs.livePosition).getRateName());
				fmapps.setmImageSource(listfrequence.get(Configs.livePosition).getChannelPic2());
				gallery.setCurrent(Configs.livePosition);
				break;
			case 4:
				initViewRadioStation();
				mHandler.sendEmptyMessage(3);
				break;

				
			case 1:
				initData();
				break;
			case 2:
				// Only a start on page 0 arms the one-shot Configs.isClickFirst path in
				// SrollDetailView.
				if(frequencePosition==0){
					Configs.isClickFirst=true;
				}
				
				// Shows the start channel from the Intent and moves the gallery there before
				// redrawing, so the pages pick up the now-live labels.
				ftv_name.setText(listfrequence.get(frequencePosition).getName());
				ft_channel.setText(listfrequence.get(frequencePosition).getRateName());
				fmapps.setmImageSource(listfrequence.get(frequencePosition).getChannelPic2());
				gallery.setCurrent(frequencePosition);
				mQuickPagerAdapter.notifyDataSetChanged();
				break;
				
			case 7:
				break;
			case 5:
				mQuickPagerAdapter.notifyDataSetChanged();
				break;
			case 18:
				dismisLoadingDialog();
				break;
			case 40:
				// msg.obj carries the signed point change built in toDealWithSum, such as "+5".
				UserToast.showImageToast(RadioLivePlayActivity.this,msg.obj.toString());
				break;
			case 24:
				isShare = false;
				break;
			}
		}
	};

	@Override
	protected void initDataOnStart(String url, int requestCode) {

	}

	/**
	 * Handles the responses of the three GET requests this screen sends, told apart by request
	 * code, and hands follow-up UI work to mHandler.
	 */
	@Override
	protected void initDataOnSuccess(String json, int requestCode) {
		// A fresh channel list replaces the current one and triggers a new now-live fetch through
		// message 1 with the rebuilt ID string.
		if (requestCode == Configs.RadioFrequencyCode) {
			listfrequence = new ArrayList<FrequencyBean>();
			listfrequence = JSON.parseArray(json, FrequencyBean.class);
			if (listfrequence != null && listfrequence.size() > 0) {
				channelIdString = getChannelIdString(listfrequence);
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		}else if (requestCode == Configs.RadioLiveProgramCode) {
			// Builds nowLiveRadioStation so that entry i always belongs to listfrequence entry i,
			// because pages read both lists with the same position. When the response has one
			// entry per channel it is used as is. Otherwise each channel found in the response
			// takes the response entry with its channel ID, and a missing channel gets a placeholder
			// with empty strings. For example, channels A, B, C with a response of [A', C'] give
			// [A', blank, C'].
			nowLiveRadioStation= new ArrayList<RadioStationNowLiveBean>();
			nowLiveRadio  = JSON.parseArray(json, RadioStationNowLiveBean.class);
			if(nowLiveRadio.size()==listfrequence.size()){
				nowLiveRadioStation = nowLiveRadio;
			}else{
				for (int i = 0; i < listfrequence.size(); i++) {
					RadioStationNowLiveBean live = getNowLiveByChannelID(listfrequence.get(i).getChannelID());
					if(live!=null){
						// The entry is looked up by channel ID, so the response order does not matter.
						nowLiveRadioStation.add(i,live);
					}else{
						// Empty strings make the isString checks in convertView fail, so a channel
						// with no now-live entry shows blank labels.
						RadioStationNowLiveBean radioStationNowLiveBean =new RadioStationNowLiveBean();
						radioStationNowLiveBean.setChannelId("");
						radioStationNowLiveBean.setEnd("");
						radioStationNowLiveBean.setEndTime("");
						radioStationNowLiveBean.setID("");
						radioStationNowLiveBean.setName("");
						radioStationNowLiveBean.setStart("");
						radioStationNowLiveBean.setStartTime("");
						nowLiveRadioStation.add(i,radioStationNowLiveBean);
					}
				}
			}
			
			// The aligned list is shown through message 2 and stored in the application, where
			// onCreate looks for it on the next visit.
			if (nowLiveRadioStation != null && nowLiveRadioStation.size() > 0) {
				Message message = new Message();
				message.what = 2;
				mHandler.sendMessage(message);
				fmapps.setNowLiveRadioStation(nowLiveRadioStation);
			}
		}else if (requestCode == Configs.RadioProgramCode) {
			dismisLoadingDialog();
			// Cleared when the programme list arrives or the request fails, so the gallery handler
			// sends at most one programme-list request until then.
			isFirstHuiFang = false;
			// The body is parsed in two steps: the "channel" value is read as a string and parsed
			// again as an object, and its "programes" value becomes the programme list.
			if (json != null && json != "" && json.length() > 0) {
				JSONObject jsonObject = JSON.parseObject(json);
				String fmChannel = jsonObject.getString("channel");
				JSONObject jsonObject2 = JSON.parseObject(fmChannel);
				String programes = jsonObject2.getString("programes");
				listProgram = JSON.parseArray(programes, RadioStationProgramBean.class);
				if(IsNonEmptyUtils.isList(listProgram)){
					// The result is the index of the "live" programme, or the last index when
					// none is live. For example, types [replay, live, unstart] give 1, and
					// [replay, replay] give 1.
					for (int i = 0; i < listProgram.size(); i++) {
						
						if(listProgram.get(i).getType().equals("live")){
							huiFangPosition=i;
							break;
						}else{
							//把最后一个给他
							huiFangPosition=listProgram.size()-1;
						}
					}
					
				}
				// Message 5 redraws the pages with the new list, and the list and starting index
				// are copied to the application for the notification.
				mHandler.sendEmptyMessage(5);
				fmapps.setRadiostationprogram(listProgram);
				fmapps.setNotifycationHuifang(huiFangPosition);
				
			}
		}
		
	}
	/**
	 * Linear search of the raw now-live response, returning the first entry whose channel ID
	 * equals the argument, or null when none does; every entry must have a non-null channel ID
	 * because equals is called on it.
	 */
	private RadioStationNowLiveBean getNowLiveByChannelID(String channelID) {
		for (int i = 0; i < nowLiveRadio.size(); i++) {
			if(nowLiveRadio.get(i).getChannelId().equals(channelID)){
				return nowLiveRadio.get(i);
			}
		}
		return null;
	}

	/**
	 * Only a failed programme-list request needs cleanup: clearing isFirstHuiFang lets the next
	 * scroll ask again.
	 */
	@Override
	protected void initDataOnFailure(String url, int requestCode) {
		if (requestCode == Configs.RadioProgramCode) {
			isFirstHuiFang = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Matches MobclickAgent.onResume in onResume for page-time analytics.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Makes this screen the application's current context and notification listener, so
		// setAnimotion and setDemondPlayData can move its gallery.
		fmapps.setContext(this);
		fmapps.setNotifycationRefreshUiInterface(this);
		Configs.mActivity = this;
		// ProgramListFragmentActivity sets Configs.huiFang to "huifang" after a 回放 tap, to switch
		// this one into replay mode with the programme list and index held by the application. The
		// flag goes back to "live" only when that list is non-empty. Otherwise it stays set for the
		// next resume.
		if(Configs.huiFang.equals("huifang")){
			tag="huifang";
			listProgram = JLMEApplication.getRadiostationprogramList();
			huiFangPosition = JLMEApplication.getHuiFangPosition();
			if(IsNonEmptyUtils.isList(listProgram)){
				// Message 4 rebuilds every page so convertView applies replay controls to the
				// played page, and then sends message 3 to move the gallery to
				// Configs.livePosition.
				mHandler.sendEmptyMessage(4);
				Configs.huiFang="live";
			}
			
			
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Same hand-off as onBackPressed, plus the gallery position is saved in
		// Configs.scrollPosition before finishing.
		case R.id.iv_back:
			frequencePosition = livePosition;
			Configs.livePosition = livePosition;
			JLMEApplication.setLiveId(listfrequence.get(livespoation).getChannelID());
			Configs.scrollPosition = gallery.getPosition();
			finish();
			break;
		case R.id.ftv_radio_name:
			break;
		// Opens the programme list for the current channel with both lists and the played index
		// sent as text; the request code is 1000.
		case R.id.tv_programme_list:
			Configs.livePosition = livePosition;
			Intent intent2 = new Intent(RadioLivePlayActivity.this,
					ProgramListFragmentActivity.class);
			intent2.putExtra("channelId",JLMEApplication.getChannelId());
			
			intent2.putExtra("listData",(Serializable)listfrequence);
			intent2.putExtra("nowListData", (Serializable)nowLiveRadioStation);
			intent2.putExtra("position", livePosition+"");
			intent2.putExtra("radioposition", radioPositions);
			startActivityForResult(intent2, 1000);
			break;
			case R.id.tv_share:
			// Sharing needs a channel being played, because postShare reads listfrequence at
			// livePosition.
			if (!isShare && livePosition >= 0) {
				isShare=true;
				postShare(this);
				mHandler.sendEmptyMessageDelayed(24, 3000);
			}
			
			
			break;
			case R.id.tv_clock:
			// The timer chooser opens at the bottom centre of the root layout while the mask fades
			// in.
			popWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			break;
		default:
			break;
		}

	}
	/**
	 * Builds the share content from the played channel and shows the share window. When someone is
	 * logged in and the network is up, it also requests points for sharing.
	 */
	private void postShare(final Activity activity) {

		SharePopupWindow shareWindow = new SharePopupWindow(this, 5, loginbean, false);
		ShareModel model = new ShareModel();
		// Unlike convertView, the share image always gets Configs.Base_img in front, even when the
		// picture path is an absolute URL.
		model.setImageUrl(Configs.Base_img + listfrequence.get(livePosition).getChannelPic2());
		model.setTitle(listfrequence.get(livePosition).getName());
		model.setText(listfrequence.get(livePosition).getName());
		model.setUrl(listfrequence.get(livePosition).getShareURL());
		// The column, frequency and description fields read livespoation, while the title, text
		// and link read livePosition.
		model.setLanmuname(listfrequence.get(livespoation).getName());
		model.setPinlvname(listfrequence.get(livespoation).getRateName());
		model.setDestrtion(listfrequence.get(livespoation).getName());
		shareWindow.initShareParams(model);
		shareWindow.showShareWindow();
		shareWindow.showAtLocation((View) findViewById(R.id.rl_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		if(loginbean!=null){
			if (IsNonEmptyUtils.isNet(RadioLivePlayActivity.this)) {
				String url = String.format(Configs.Share_Jifen,loginbean.getUserID(),"shareContent");
				String cacheKey = url + "get";
				System.out.println("cacheKey"+cacheKey);
				RequestData(url, "分享加积分", "GET", Configs.ShareJifenCode);
			} else {
				UserToast.toSetToast(RadioLivePlayActivity.this, getResources().getString(R.string.noNetWork));
			}
		}
	}

	/**
	 * Closes the timer popup and fades the mask out; the popup's dismiss listener fades the mask
	 * out as well.
	 */
	private void dismissPopupWindow() {
		if (popWindow != null) {
			popWindow.dismiss();
			AnimationUtils.hideAlpha(view_mask);
		}
	}
	/**
	 * The order must stay as it is, because the popup listener in findView maps item indices 0 to
	 * 6 to these entries.
	 */
	private void initTimeOptions() {
		timeOptions = new ArrayList<String>();
		timeOptions.add("取消定时关闭");
		timeOptions.add("10分钟");
		timeOptions.add("20分钟");
		timeOptions.add("30分钟");
		timeOptions.add("60分钟");
		timeOptions.add("90分钟");
		timeOptions.add("取消");
	}
	
	/**
	 * Timer callback: zero restores the idle label, and any other value is formatted by
	 * NumberUtil.toTime.
	 */
	@Override
	public void onTimeChanged(int timeRemaining) {
		if (timeRemaining == 0) {
			tv_clock.setText("定时");
		} else {
			tv_clock.setText(NumberUtil.toTime(timeRemaining));
		}
	}
	
	/**
	 * Subscribes this screen to the timer and sets the remaining time in minutes, as the popup
	 * choices do.
	 */
	private void toBeObserver(int time) {
		TimeManager manager = TimeManager.getInstance();
		manager.addObserver(this);
		manager.setRemainingMinute(time);
	}
	
	/**
	 * Seconds variant used by onCreate to resume a timer that was already running.
	 */
	private void toBeObserver2(int time) {
		TimeManager manager = TimeManager.getInstance();
		manager.addObserver(this);
		manager.setRemainingSeconds(time);
	}

	/**
	 * Notification-side callback: it moves the gallery to the given channel, makes it the start
	 * page, and redraws the pages.
	 */
	@Override
	public void setAnimotion(boolean isState, int position) {

		frequencePosition=position;
		gallery.setCurrent(position);
		mQuickPagerAdapter.notifyDataSetChanged();
		
	}

	/**
	 * Same effect as setAnimotion; the isState flag is not involved here.
	 */
	@Override
	public void setDemondPlayData(int position) {
		frequencePosition=position;
		gallery.setCurrent(position);
		
		mQuickPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * The dialog returns the key it was opened with, and setPlayState sends the request that key
	 * stands for.
	 */
	@Override
	public void setConfirm(String str) {
		setPlayState(str);

	}

	/**
	 * Declining the dialog pauses the programme at huiFangPosition if a programme list is loaded,
	 * sending position 0 to the service, and does nothing otherwise.
	 */
	@Override
	public void setCanncel(String str) {

		if(IsNonEmptyUtils.isList(listProgram)){
			JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
			fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
			fmapps.setPlayOrPause(false);
			Intent pauseintent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			pauseintent.putExtra("Play_State", "pause");
			pauseintent.putExtra("type", Configs.HuiFangLeiXing);
			pauseintent.putExtra("position", 0);
			pauseintent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			startService(pauseintent);
			
		}

	
	}

	
	/**
	 * Stores isAllowPlay as true in the private "allowPlay" preferences with a synchronous commit
	 * before sending the pending request.
	 */
	@Override
	public void setAlwaysConfirm(String str) {
		
		SharedPreferences sharedPreferences = getSharedPreferences("allowPlay", Activity.MODE_PRIVATE); 
		SharedPreferences.Editor editor= sharedPreferences.edit();
		editor.putBoolean("isAllowPlay", true);
		editor.commit();
		setPlayState(str);
		
	}
	
	/**
	 * Sends the request matching a dialog key. Live keys send the channel list at
	 * allowPlayPosition or livePosition, replay keys send the M3U8 URL of programme 0 or
	 * huiFangPosition, "play" goes through play(), and "seekto" repeats the last drag; an unknown
	 * key does nothing.
	 */
	private void setPlayState(String str) {
		if (str.equals("playlive")) {
			Intent intent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("listData",
					(Serializable) listfrequence);
			intent.putExtra("type", Configs.LivePlayLeiXing);
			startService(intent);
		} else if (str.equals("playup")) {
			Intent intent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", livePosition);
			intent.putExtra("url", listProgram.get(0).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);
		}else if (str.equals("playhuifang")) {
			Intent intent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", livePosition);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);
		} else if (str.equals("playnext")) {
			Intent intent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", livePosition);
			intent.putExtra("listData", (Serializable) listfrequence);
			intent.putExtra("type", Configs.LivePlayLeiXing);
			startService(intent);
		} else if (str.equals("playnexthf")) {
			Intent intent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", livePosition);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);
		}else if (str.equals("playhf")) {
			Intent intent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("listData",
					(Serializable) listfrequence);
			intent.putExtra("type", Configs.LivePlayLeiXing);
			startService(intent);
		}else if (str.equals("playnhf")) {
			Intent intent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);
		}else if (str.equals("playuphf")) {
			Intent intent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("url", listProgram.get(0).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);
		}else if (str.equals("playuphf1")) {
			Intent intent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);
		}else if (str.equals("playhf2")) {
			Intent intent = new Intent(RadioLivePlayActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);
		}
		else if (str.equals("play")) {
			// Goes through play() rather than a bare Intent, so the header, notification and
			// livePosition are updated as for a scroll.
			play(allowPlayPosition);
		} else if (str.equals("seekto")) {
			// Repeats the seek computed in onStopTrackingTouch from the bar's current progress and
			// clears tauchbooelan in the same way.
			MediaPlayService.controller = false;
			Intent intent = new Intent(RadioLivePlayActivity.this, MediaPlayService.class);
			intent.putExtra("Play_State", "seekto");
			if (tag.equals("live")) {
				intent.putExtra("seekto", seekCurrrent - 60 * 60 * 1000 + seekBar.getProgress());
				intent.putExtra("type", Configs.LivePlayLeiXing);
				intent.putExtra("position", livePosition);
				intent.putExtra("url", listfrequence.get(livespoation).getPlayUrl());
			} else {
				intent.putExtra("seekto", seekBar.getProgress());
				intent.putExtra("type", Configs.HuiFangLeiXing);
				intent.putExtra("position", frequencePosition);
				intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			}
			startService(intent);
			tauchbooelan = false;
		}
	}
	//加积分
	@SuppressLint("UseValueOf")
	public boolean toDealWithSum(String type, int jiaOrJian) {

		// Applies the first credit rule for type if its count is still under the maximum and the
		// user has a stored point value other than "null", and returns whether points were
		// changed. Each rule field is parsed with new Integer, which throws NumberFormatException
		// on text that is not a number.
		if (loginbean != null && loginbean.getPoint()!=null&& !loginbean.getPoint().equals("null")) {
			int surendPartPoint;
			CreditRuleDBuser dBuser = new CreditRuleDBuser(
					RadioLivePlayActivity.this);
			List<CreditRuleBean> creditRuleBeans = dBuser.listByUserId(type);
			if (creditRuleBeans != null&&creditRuleBeans.size()>0) {
				// done counts uses in this round and alreadyDone earlier uses; the rule applies
				// only while their sum stays below maxTime.
				int doneTime = new Integer(creditRuleBeans.get(0).getDone());
				int alreadyDone = new Integer(creditRuleBeans.get(0).getAlreadyDone());
				int max = new Integer(creditRuleBeans.get(0).getMaxTime());
				// For example, done 2, alreadyDone 3 and max 10 give 5, which is below 10. With
				// reward type "1", point 100 and reward 5 the new point is 105; a non-zero
				// jiaOrJian posts "+5" and raises done to 3, so the stored count becomes 6.
				if (alreadyDone + doneTime < max) {

					String rewardType = creditRuleBeans.get(0).getRewardType();
					int oldPoint = new Integer(loginbean.getPoint());
					int rewardNum = new Integer(creditRuleBeans.get(0).getRewardNum());
					// 加积分
					if (rewardType.equals("1")) {
						surendPartPoint = oldPoint + rewardNum;
						if (jiaOrJian != 0) {
							Message noteMessage = new Message();
							noteMessage.what = 40;
							noteMessage.obj = "+" + rewardNum;
							mHandler.sendMessage(noteMessage);
							doneTime += 1;
						}
					} else {
						// 减积分
						surendPartPoint = oldPoint - rewardNum;
						if (jiaOrJian != 0) {
							Message noteMessage = new Message();
							noteMessage.what = 40;
							noteMessage.obj = "-" + rewardNum;
							mHandler.sendMessage(noteMessage);
							doneTime -= 1;
						}
					}
					// Only the in-memory login result gets the new points; the rule row is updated
					// with the combined count, which stays unchanged from done plus alreadyDone
					// when jiaOrJian is 0.
					loginbean.setPoint(surendPartPoint+"");
					dBuser.update(creditRuleBeans.get(0), doneTime+ alreadyDone);
					return true;
				}
			}
		}
		return false;
	}
	
}
