package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.umeng.analytics.MobclickAgent.EScenarioType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播播放-从Recommend过来用到
 */
@SuppressLint("UseSparseArrays")
public class RadioLivePlayFromRecommendActivity extends BaseActivity implements
		OnClickListener, TimeObserver, NotifycationRefreshUiInterface,
		Callback, DialogInterface {
	private ImageLoader imageLoader;
	private View rl_root;
	private TextView tv_programme_list, ftv_radio_name;
	private FontTextView ftv_name, tv_share;
	private Gallery gallery;
	private ImageView iv_back;
	/**
	 * Frequencies shown as gallery pages, indexed by page position; nowLiveRadioStation is read
	 * with the same index, so the two lists must stay aligned.
	 */
	private List<FrequencyBean> listfrequence;
	private QuickPagerAdapter<FrequencyBean> mQuickPagerAdapter;
	/**
	 * Index of the frequency last started or claimed as playing. It stays -1 until play() or the
	 * controlled branch of SrollDetailView sets it, and postShare returns early while it is
	 * negative.
	 */
	private int livePosition = -1;
	private DisplayImageOptions options;
	private JLMEApplication fmapps;
	private List<RadioStationBean> listradio;
	private boolean first;
	private View view_shadow, view_mask;
	private TextView tv_clock;
	private PopupWindow popWindow;
	private int screenWidth, screenHeight;
	/**
	 * Base value for live seeking: both the seek target and the left-time label are computed as
	 * seekCurrrent - 3600000 + progress.
	 */
	private long seekCurrrent;
	/**
	 * Progress seen by the previous onProgressChanged call, kept so a jump of more than 500
	 * between two calls can be detected.
	 */
	private int lastProgress;
	/**
	 * True while the latest progress change came from the user. While true, "current" broadcasts
	 * do not move the SeekBar, so the thumb is not pulled away mid-drag. Each seek request sets it
	 * back to false.
	 */
	private boolean tauchbooelan;
	private RelativeLayout rl_gv;
	/**
	 * Toggled by taps on the station name and cleared by a grid pick; it decides whether the next
	 * tap shows or hides the grid.
	 */
	private boolean isGridViewVisible;
	private GridView gv;
	/**
	 * Station names in listradio order, so a grid index maps straight back to listradio for the
	 * frequency request.
	 */
	private List<String> list1;
	/**
	 * Programme list of the shown channel, filled by the program-list response or, in onResume,
	 * from JLMEApplication. huiFangPosition indexes it, and the previous/next buttons walk it.
	 */
	private List<RadioStationProgramBean> listProgram;
	/**
	 * Guard against overlapping program-list requests: it is set just before initDataHuiFang is
	 * called and cleared on the response, on failure, or when there is no network, so the next
	 * scroll can request again.
	 */
	private boolean isFirstHuiFang;
	private LoginResultBean loginbean;;
	/**
	 * The single registered receiver; intitIntentBroast unregisters the old one before replacing
	 * it, and onDestroy unregisters whatever is left.
	 */
	private MyBroadcastReceiver receiverRadioLive;
	/**
	 * Labels of the sleep-timer popup; a label's list index is the which value handed to the
	 * popup's click callback.
	 */
	private List<String> timeOptions;
	/**
	 * Page remembered before a mobile-data confirmation dialog opens, so setPlayState can start
	 * the intended page once the user confirms.
	 */
	private int allowPlayPosition;
	/**
	 * Raw now-live list as parsed from the response, in response order; getNowLiveByChannelID
	 * searches it.
	 */
	private List<RadioStationNowLiveBean> nowLiveRadio;
	/**
	 * Now-live list aligned to listfrequence, one entry per frequency with blank entries where
	 * none matched; pages and play() index it by frequency position.
	 */
	private List<RadioStationNowLiveBean> nowLiveRadioStation;
	@SuppressWarnings("deprecation")
	private BaseAdapterHelper viewItem;
	/**
	 * Index into listProgram of the programme being played or shown. The previous button clamps it
	 * at 0, the next button stops at the last index, and the program-list response moves it to the
	 * live entry.
	 */
	private int huiFangPosition = 0;
	private SeekBar seekBar;
	/**
	 * Set together with livePosition by play() and the controlled scroll branch; onBackPressed,
	 * the back button and postShare read frequency data through it.
	 */
	private int livespoation;
	private FontTextView lefttime, righttime;
	/**
	 * Read only by the currentPause branch, which consumes it by resetting it to false before
	 * applying the reported duration and progress.
	 */
	private boolean ispause;
	/**
	 * Screen mode from the Intent extra tag: "live" selects the live listeners in convertView and
	 * the live seek formula, and onResume switches it to "huifang" when a replay was chosen
	 * elsewhere.
	 */
	private String tag;
	/**
	 * Holder of each bound page keyed by page position; convertView overwrites the entry on every
	 * rebind.
	 */
	private Map<Integer, BaseAdapterHelper> mapHelper = new HashMap<Integer, BaseAdapterHelper>();
	/**
	 * Share debounce flag: set when a share starts and cleared by message 24 three seconds later,
	 * so repeated taps in that window are ignored.
	 */
	private boolean isShare;
	private String channelIdString;// 频率列表所对应的channelId集合
	/**
	 * Intent extra isControll. While it equals "yes", SrollDetailView only records the page as
	 * livePosition; it must be non-null when SrollDetailView runs, since equals is called on it.
	 */
	private String controllTag;
	/**
	 * Station index: from the Intent extra position, replaced by a grid pick, stored as the app's
	 * Livesipnpositon and passed to the programme list as radioposition.
	 */
	private int positionss;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Station names are ready; fills the station grid.
				initGridViewData();
				break;
			case 1:
				// Fetches the now-live programmes for every frequency in channelIdString.
				initData();// 获取正在直播的节目
				break;
			case 2:
				// When page 0 is the start page, this flag makes the next non-controlled
				// SrollDetailView call request the program list for that page.
				if (lvposition == 0) {
					Configs.isClickFirstRecommend = true;
				}
				// Shows the selected frequency's name and moves the gallery to it; lvposition must
				// index listfrequence.
				ftv_name.setText(listfrequence.get(lvposition).getName());
				gallery.setCurrent(lvposition);
				// Refresh so the pages redraw with the now-live names and times just stored.
				mQuickPagerAdapter.notifyDataSetChanged();
				break;
			case 3:
				// Same as case 2 without the redraw or the first-page flag; case 4 uses it right
				// after rebuilding the adapter.
				ftv_name.setText(listfrequence.get(lvposition).getName());
				gallery.setCurrent(lvposition);
				break;
			case 4:
				// Rebuilds the whole adapter because listeners are chosen when a page binds, then
				// selects lvposition through case 3.
				initViewRadioStation();
				mHandler.sendEmptyMessage(3);
				break;
			case 6:
				// Redraws pages, for example after a new programme list changed what the
				// previous/next buttons and labels should show.
				mQuickPagerAdapter.notifyDataSetChanged();
				break;
			case 5:
				// Station list parsed; derives the names and, when there are any, fills the grid
				// through case 0.
				initViewSpinner();
				break;
			case 7:
				// Posted by SrollDetailView when the live page changes; nothing is done with it.
				break;
			case 18:
				// Closes the loading dialog; play() posts this two seconds after starting, and an
				// isplay broadcast with state 0 closes it sooner.
				dismisLoadingDialog();
				break;
			case 24:
				// Ends the three-second share debounce started in onClick.
				isShare = false;
				break;
			case 40:// 积分奖励
				// obj is the signed text built in toDealWithSum, such as "+5" or "-5".
				UserToast.showImageToast(RadioLivePlayFromRecommendActivity.this, msg.obj.toString());
				break;
			}
		}

	};
	/**
	 * Last state from an "isplay" broadcast: 1 marks the app as paused, 0 as playing.
	 */
	private int play_state = 1;
	/**
	 * Page to show: from the Intent extra lvposition, reset to 0 by a station pick, and moved by
	 * setAnimotion and setDemondPlayData.
	 */
	private int lvposition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is chosen before setContentView so the inflated layout uses the night or day
		// styles.
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.raido_zhiboplay_main);
		MobclickAgent.setScenarioType(RadioLivePlayFromRecommendActivity.this,
				EScenarioType.E_UM_NORMAL);

		// Runs before anything else because the steps below read tv_clock and the other views it
		// looks up.
		findView();// 初始化界面
		initTimeOptions();
		// TimeManager is a shared singleton; giving it this context lets the sleep timer act
		// through the current screen.
		TimeManager object = TimeManager.getInstance();
		object.setmContext(this);
		fmapps = (JLMEApplication) this.getApplication();
		boolean autoClose = fmapps.isAutoClose();
		// A pending auto-close ends the old timer: the flag is stored back as false and the
		// remaining time is cleared before anything reads it.
		if (autoClose) {
			fmapps.setAutoClose(autoClose = false);
			object.setRemainingSeconds(0);
		}
		// The timer resumes counting whenever this screen opens.
		object.setPaused(false);
		loginbean = fmapps.getLoginResultBean(); // 获取登录用户信息
		// 获取屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Registers this activity so notification controls can move the gallery through
		// setAnimotion and setDemondPlayData.
		fmapps.setNotifycationRefreshUiInterface(this);
		// Play type 2 marks playback as coming from this live screen; the setter is skipped when
		// it already holds 2.
		if (fmapps.getPlayType() != 2)
			fmapps.setPlayType(2);

		// A timer still running from an earlier screen is re-attached: this activity becomes its
		// observer and the clock label shows the remaining seconds at once instead of waiting for
		// the next tick.
		int remainingSeconds = object.getTimeRemaining();
		if (remainingSeconds != 0) {
			toBeObserver2(remainingSeconds);
			tv_clock.setText(NumberUtil.toTime(remainingSeconds));
		}

		// Published statically here and again in onResume so other code can reach the visible
		// player.
		Configs.mActivity = this;

		// Loading, empty-URL and failed images all show the replace drawable; artwork is cached on
		// disk but not in memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.replace)
				.showImageForEmptyUri(R.drawable.replace)
				.showImageOnFail(R.drawable.replace).cacheInMemory(false)
				.cacheOnDisk(true).build();

		imageLoader = ImageLoader.getInstance();

		// Starts empty so getNowLiveByChannelID can iterate before any now-live response has
		// arrived.
		nowLiveRadio = new ArrayList<RadioStationNowLiveBean>();

		// 初始化popupWindow
		popWindow = new RadioSelectPopupWindow(this, this, timeOptions, true,
				new OnAlarmSettingPopItemClickListener() {

					@Override
					public void onItemClick(int which) {
						// Every choice first closes the popup, so the cancel item at index 6 only
						// repeats that.
						dismissPopupWindow();
						switch (which) {
						case 0:
							// Index 0 clears the timer and restores the default clock label.
							TimeManager.getInstance().setRemainingSeconds(0);
							tv_clock.setText("定时");
							break;
						case 1:
							// Indices 1 to 5 start a timer of 10, 20, 30, 60 or 90 minutes;
							// toBeObserver also registers this activity for onTimeChanged.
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
						case 6:// 取消
							dismissPopupWindow();
							break;
						default:

							break;
						}

					}
				});

		// popupWindow关闭时隐藏背景遮罩
		popWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				AnimationUtils.hideAlpha(view_mask);
			}
		});

		// Launch arguments: station index, start page, screen mode, control marker and the
		// frequency list itself.
		positionss = getIntent().getIntExtra("position", 0);
		lvposition = getIntent().getIntExtra("lvposition", 0);
		tag = getIntent().getStringExtra("tag");
		controllTag = getIntent().getStringExtra("isControll");
		// May be null if the caller sent no list; channel IDs and now-live data are only fetched
		// when it has entries.
		listfrequence = (ArrayList<FrequencyBean>) getIntent()
				.getSerializableExtra("listfrequence");

		// The app's cached now-live list is reused only when the app already plays in live mode
		// and the cache is non-empty; then message 2 shows it without a request. Any other case
		// posts message 1 to fetch it.
		if (listfrequence != null && listfrequence.size() > 0) {
			channelIdString = getChannelIdString(listfrequence);
			if (fmapps.getPlayFlag() == Configs.LivePlayLeiXing) {
				if (IsNonEmptyUtils.isList(fmapps.getNowLiveRadioStation())) {
					nowLiveRadioStation = fmapps.getNowLiveRadioStation();
					mHandler.sendEmptyMessage(2);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			} else {
				mHandler.sendEmptyMessage(1);
			}
		}
		// Built here so the adapter exists before any queued message uses it, even when no
		// frequency list was passed.
		initViewRadioStation();

		// Fetches the station list, then publishes this screen's page, list and station to the
		// application.
		initData1(); // 获取电台
		setAppDatas();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a receiver registered by intitIntentBroast is unregistered; before the first page
		// bind none exists.
		if (receiverRadioLive != null) {
			unregisterReceiver(receiverRadioLive);// 注销广播
		}
	}

	/**
	 * 设置定时时间
	 */
	private void initTimeOptions() {
		// Seven labels, matching which values 0 to 6 in the popup callback: clear the timer, five
		// durations, then close.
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
	 * 初始化电台
	 */
	private void initViewSpinner() {
		// Called by message 5 only after a non-empty station list was parsed, so listradio is set
		// here.
		list1 = getRadioStation(listradio);

		// The grid is only filled when there is at least one name.
		if (list1 != null && list1.size() > 0) {
			mHandler.sendEmptyMessage(0);
		}

	}

	/**
	 * 获取电台下的正在直播节目
	 */
	private void initData() {
		// Requests the live programme of every frequency at once by putting the comma-joined
		// channel IDs into the URL; the answer comes back to initDataOnSuccess as
		// RadioLiveProgramCode.
		if (IsNonEmptyUtils.isNet(this)) {
			String urlString = String.format(Configs.Url_Radio_LiveProgram,
					channelIdString);

			String cacheKey = urlString + "get";
			RequestData(urlString, "获取正在直播的节目", "GET",
					Configs.RadioLiveProgramCode);

		} else {
			UserToast.toSetToast(this, getResources().getString(
					R.string.noNetWork));
		}
	}

	/**
	 * 获取所有电台
	 */
	private void initData1() {
		// Requests all stations; the response is handled as RadioStationCode and eventually fills
		// the station grid.
		if (IsNonEmptyUtils.isNet(this)) {
			String cacheKey = Configs.Url_Radio_Station + "get";
			RequestData(Configs.Url_Radio_Station, "获取电台", "GET",
					Configs.RadioStationCode);

		} else {
			UserToast.toSetToast(this, getResources().getString(
					R.string.noNetWork));
		}
	}

	private void findView() {
		// Wires the back, share, station-name, clock and programme-list views to onClick; rl_gv is
		// not looked up here but on each page bind.
		rl_root = findViewById(R.id.rl_root);
		view_mask = findViewById(R.id.view_mask);
		gv = (GridView) findViewById(R.id.gv);
		ftv_name = (FontTextView) findViewById(R.id.ftv_name);
		tv_programme_list = (TextView) findViewById(R.id.tv_programme_list);
		tv_programme_list.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.gallery);
		tv_share = (FontTextView) findViewById(R.id.tv_share);
		tv_share.setOnClickListener(this);
		ftv_radio_name = (TextView) findViewById(R.id.ftv_radio_name);
		ftv_radio_name.setOnClickListener(this);
		tv_clock = (TextView) findViewById(R.id.tv_clock);
		tv_clock.setOnClickListener(this);
		view_shadow = findViewById(R.id.view_shadow);

	}

	/**
	 * 获取电台名称
	 * 
	 * @param lm
	 * @return
	 */
	private List<String> getRadioStation(List<RadioStationBean> lm) {
		// Keeps the input order, so index i of the result names listradio.get(i).
		List<String> radio = new ArrayList<String>();
		for (int i = 0; i < lm.size(); i++) {
			radio.add(lm.get(i).getName());
		}
		return radio;
	}

	/**
	 * 获取频率列表所有ChannelId
	 * 
	 * @return
	 */
	private String getChannelIdString(List<FrequencyBean> lm) {

		// Appends every ID followed by a comma, then cuts at the last comma: IDs 11, 12 and 13
		// give "11,12,13". The list must be non-empty, because with no comma lastIndexOf returns
		// -1 and substring fails; both callers check the size first.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lm.size(); i++) {
			sb.append(lm.get(i).getChannelID() + ",");
		}
		return sb.toString().substring(0,
				sb.toString().lastIndexOf(","));
	}

	private void initGridViewData() {
		// Shows the first station's name as the default selection until the user picks another.
		RadioLivePlayGridViewAdapter gridViewAdapter = new RadioLivePlayGridViewAdapter(
				this, list1);
		gv.setAdapter(gridViewAdapter);
		ftv_radio_name.setText(list1.get(0));
	}

	/**
	 * 控制滚动频率列表
	 */
	private void initViewRadioStation() {
		// Adapter for the gallery. convertView decides each page's behaviour when it binds, from
		// tag and from whether the page is livePosition, so a mode change needs a rebuilt adapter
		// (message 4). SrollDetailView reacts to the page the gallery settles on.
		mQuickPagerAdapter = new QuickPagerAdapter<FrequencyBean>(this,
				R.layout.zhibo_play_layout_item, listfrequence) {

			@Override
			protected void convertView(final BaseAdapterHelper helper,
					FrequencyBean item, final int position) {
				// Every view is looked up from the page's own root, so listeners below act on that
				// page's buttons and labels.
				final RoundedImageView round = (RoundedImageView) helper
						.getView().findViewById(R.id.img_album);
				// Remembers this page's holder; a rebind of the same position replaces the entry.
				mapHelper.put(position, helper);
				// Only a 1440 x 2560 screen gets a fixed 1000 px artwork height at full width;
				// other sizes keep the layout's own size.
				if (screenHeight == 2560 && screenWidth == 1440) {
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, 1000);
					round.setLayoutParams(layoutParams);
				}

				final FontTextView channel = (FontTextView) helper
						.getView().findViewById(R.id.ft_channel);
				final FontTextView livename = (FontTextView) helper
						.getView().findViewById(R.id.ft_livename);
				final FontTextView time = (FontTextView) helper.getView()
						.findViewById(R.id.ft_time);
				final CheckBox checkBox = (CheckBox) helper.getView()
						.findViewById(R.id.img_radioPlay);
				final ImageView next = (ImageView) helper
						.getView().findViewById(R.id.ib_next);
				final ImageView last = (ImageView) helper
						.getView().findViewById(R.id.img_up);
				// Looked up on every bind; the station-name toggle in onClick relies on at least
				// one page having bound first.
				rl_gv = (RelativeLayout) findViewById(R.id.rl_gv);
				System.out.println("beizhixiang>>>beizhixiang");
				if (IsNonEmptyUtils.isList(listfrequence)) {
					if (IsNonEmptyUtils.isString(listfrequence.get(position)
							.getChannelPic2())) {
						// Absolute http or https artwork URLs are used as they are; anything else
						// is treated as a path under Configs.Base_img.
						if (listfrequence.get(position).getChannelPic2()
								.startsWith("http://") || listfrequence.get(position).getChannelPic2()
								.startsWith("https://")) {
							imageLoader.displayImage(listfrequence
									.get(position).getChannelPic2(), round,
									options);
						} else {
							imageLoader.displayImage(
									Configs.Base_img
											+ listfrequence.get(position)
													.getChannelPic2(), round,
									options);
						}

					} else {
						// No artwork path: the bundled replace image is shown directly.
						round.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
								R.drawable.replace));
					}

					// An empty rate name hides the channel label instead of leaving a blank.
					if (TextUtils.isEmpty(item.getRateName())) {
						channel.setVisibility(View.GONE);
					} else {
						channel.setText(item.getRateName());
					}

					// Now-live text needs an entry at this position, which the aligned list
					// provides. Times are cut to their first five characters, so "08:00:00" and
					// "09:30:00" show as "08:00-09:30"; each must be at least five characters
					// long.
					if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
						System.out.println("beizhixiang>>>beizhixiang1");
						if (IsNonEmptyUtils.isString(nowLiveRadioStation.get(
								position).getName())) {
							livename.setText(nowLiveRadioStation.get(position)
									.getName());
						} else {
							livename.setText("");
						}

						if (IsNonEmptyUtils.isString(nowLiveRadioStation.get(
								position).getStartTime())
								&& IsNonEmptyUtils.isString(nowLiveRadioStation
										.get(position).getEndTime())) {
							time.setText(nowLiveRadioStation.get(position)
									.getStartTime().substring(0, 5)
									+ "-"
									+ nowLiveRadioStation.get(position)
											.getEndTime().substring(0, 5));
						} else {
							time.setText("");
						}

					}

					// When the programme at this page's index has canReplay "0", the previous
					// button is greyed and made unclickable.
					if (IsNonEmptyUtils.isList(listProgram)
							&& listProgram.size() > position) {
						if (listProgram.get(position).getCanReplay()
								.equals("0")) {
							last.setClickable(false);
							last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
									R.drawable.previous_live_grey));
						}
					}

						// Live mode: every page gets live listeners, starting at the live edge
						// with next disabled.
						if (tag != null && tag.equals("live")) {
							// Each bind re-registers the receiver, replacing the earlier one, and
							// sends the UI2 broadcast.
							intitIntentBroast();
							next.setClickable(false);
							next.setEnabled(false);
							next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
									R.drawable.next_live_grey));
							checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									// Checking the box plays this page's live stream; unchecking
									// pauses it.
									if (isChecked) {
										if (JLMEApplication.getNetType() == -1) {
											UserToast.toSetToast(
													RadioLivePlayFromRecommendActivity.this,
													"网络已断开");
										} else {
											// On mobile data the page is remembered first, so a
											// confirmed "play1" dialog plays the same page through
											// setPlayState.
											if (JLMEApplication.getNetType() == 0) {// 手机网络
												allowPlayPosition = position;
												if (JLMEApplication
														.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
													play(position);
												} else {
													DialogUtils
															.showDialog(
																	RadioLivePlayFromRecommendActivity.this,
																	getResources()
																			.getString(
																					R.string.noWifi),
																	"play1",
																	RadioLivePlayFromRecommendActivity.this);
												}
											} else if (JLMEApplication
													.getNetType() == 1) {// 无线网络
												// Wi-Fi plays without asking.
												play(position);
											}
										}
									} else {
										// Pause is sent with the frequency list and this page's
										// position in live mode, and the app is marked paused
										// first.
										allowPlayPosition = position;
										fmapps.setPlayOrPause(false);
										Intent intent = new Intent(
												RadioLivePlayFromRecommendActivity.this,
												MediaPlayService.class);
										intent.putExtra("Play_State", "pause");
										intent.putExtra("type",
												Configs.LivePlayLeiXing);
										intent.putExtra("position", position);
										intent.putExtra("listData",
												(Serializable) listfrequence);
										startService(intent);
									}
								}

							});

							last.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Moves one programme back and clamps at 0: from 2 it plays
									// programme 1, from 1 or 0 it plays programme 0.
									huiFangPosition--;
									if (huiFangPosition < 0) {
										huiFangPosition = 0;
									}
									// The receiver now updates this page's SeekBar;
									// intitIntentBroast re-registers it.
									viewItem = helper;
									intitIntentBroast();
									// At index 0 the first programme plays and previous is greyed,
									// since nothing earlier exists; otherwise both buttons stay
									// active.
									if (huiFangPosition <= 0) {
										if (JLMEApplication.getNetType() == -1) {
											UserToast
													.toSetToast(
															RadioLivePlayFromRecommendActivity.this,
															"网络已断开");
										} else {
											if (JLMEApplication.getNetType() == 0) {// 手机网络
												if (JLMEApplication
														.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
													// Without a programme list there is nothing to
													// replay and a notice is shown instead.
													if (IsNonEmptyUtils
															.isList(listProgram)) {// 回放
														last.setClickable(false);
														next.setClickable(true);
														next.setEnabled(true);
														last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
																R.drawable.previous_live_grey));
														// The notification title follows the programme about
														// to play.
														JLMEApplication
																.setNotifycationName(listProgram
																		.get(0)
																		.getName());
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														// Replay intents carry livePosition as position and
														// the programme's M3U8 address as url.
														intent.putExtra(
																"position",
																livePosition);
														intent.putExtra("url",
																listProgram.get(
																		0)
																		.getM3U8());
														intent.putExtra(
																"type",
																Configs.HuiFangLeiXing);
														startService(intent);
													} else {
														UserToast
																.toSetToast(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noHuifang));
													}
												} else {
													// Refused mobile playback opens the "play3" dialog;
													// confirming plays programme 0 at livePosition.
													DialogUtils
															.showDialog(
																	RadioLivePlayFromRecommendActivity.this,
																	getResources()
																			.getString(
																					R.string.noWifi),
																	"play3",
																	RadioLivePlayFromRecommendActivity.this);
												}

											} else if (JLMEApplication
													.getNetType() == 1) {// 无线网络
												if (IsNonEmptyUtils
														.isList(listProgram)) {// 回放
													last.setClickable(false);
													next.setClickable(true);
													next.setEnabled(true);
													last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
															R.drawable.previous_live_grey));
													JLMEApplication
															.setNotifycationName(listProgram
																	.get(0)
																	.getName());
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra(
															"Play_State",
															"play");
													intent.putExtra("position",
															livePosition);
													intent.putExtra("url",
															listProgram.get(0)
																	.getM3U8());
													intent.putExtra("type",
															Configs.HuiFangLeiXing);
													startService(intent);
												} else {
													UserToast
															.toSetToast(
																	RadioLivePlayFromRecommendActivity.this,
																	getResources()
																			.getString(
																					R.string.noHuifang));
												}
											}
										}

									} else {
										if (JLMEApplication.getNetType() == -1) {
											UserToast
													.toSetToast(
															RadioLivePlayFromRecommendActivity.this,
															"网络已断开");
										} else {
											if (JLMEApplication.getNetType() == 0) {// 手机网络
												if (JLMEApplication
														.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
													if (IsNonEmptyUtils
															.isList(listProgram)) {// 回放
														last.setClickable(true);
														next.setClickable(true);
														next.setEnabled(true);
														next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
																R.drawable.next_live));
														last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
																R.drawable.previous_live));
														JLMEApplication
																.setNotifycationName(listProgram
																		.get(huiFangPosition)
																		.getName());
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																livePosition);
														intent.putExtra(
																"url",
																listProgram
																		.get(huiFangPosition)
																		.getM3U8());
														intent.putExtra(
																"type",
																Configs.HuiFangLeiXing);
														startService(intent);
													} else {
														UserToast
																.toSetToast(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noHuifang));
													}

												} else {
													// The "play4" dialog replays the programme at
													// huiFangPosition once confirmed.
													DialogUtils
															.showDialog(
																	RadioLivePlayFromRecommendActivity.this,
																	getResources()
																			.getString(
																					R.string.noWifi),
																	"play4",
																	RadioLivePlayFromRecommendActivity.this);
												}
											} else if (JLMEApplication
													.getNetType() == 1) {// 无线网络
												if (IsNonEmptyUtils
														.isList(listProgram)) {// 回放
													last.setClickable(true);
													next.setClickable(true);
													next.setEnabled(true);
													next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
															R.drawable.next_live));
													last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
															R.drawable.previous_live));
													JLMEApplication
															.setNotifycationName(listProgram
																	.get(huiFangPosition)
																	.getName());
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra("Play_State",
															"play");
													intent.putExtra("position",
															livePosition);
													intent.putExtra(
															"url",
															listProgram.get(
																	huiFangPosition)
																	.getM3U8());
													intent.putExtra("type",
															Configs.HuiFangLeiXing);
													startService(intent);
												} else {
													UserToast
															.toSetToast(
																	RadioLivePlayFromRecommendActivity.this,
																	getResources()
																			.getString(
																					R.string.noHuifang));
												}

											}
										}
									}
									// After any move, the name and time labels show the programme
									// now at huiFangPosition, using the same five-character cut as
									// the page bind.
									if (IsNonEmptyUtils.isList(listProgram)) {
										if (listProgram != null
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getName())) {
											livename.setText(listProgram
													.get(huiFangPosition)
													.getName());
										} else {
											livename.setText("");
										}

										if (listProgram != null
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getStartTime())
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getEndTime())) {
											String ftime = listProgram.get(
													huiFangPosition)
													.getStartTime()
													.substring(0, 5)
													+ "-"
													+ listProgram.get(
															huiFangPosition)
															.getEndTime()
															.substring(0, 5);
											time.setText(ftime);
										} else {
											time.setText("");
										}
									}
								}
							});

							next.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Stops at the end: with five programmes and huiFangPosition 4
									// nothing happens. A missing list is also a no-op.
									if (!IsNonEmptyUtils.isList(listProgram) || huiFangPosition >= listProgram.size() - 1) {
										return;
									}
									huiFangPosition++;
									viewItem = helper;
									intitIntentBroast();
									// A programme of type "live" means the next step reaches the
									// live edge, so the frequency's live stream plays instead of a
									// recording and next is disabled.
									if (listProgram.get(huiFangPosition)
											.getType().equals("live")) {
										if (JLMEApplication.getNetType() == -1) {
											UserToast
													.toSetToast(
															RadioLivePlayFromRecommendActivity.this,
															"网络已断开");
										} else {
											if (JLMEApplication.getNetType() == 0) {// 手机网络
												if (JLMEApplication
														.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
													last.setClickable(true);
													next.setClickable(false);
													next.setEnabled(false);
													next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
															R.drawable.next_live_grey));
													JLMEApplication
															.setNotifycationName(listProgram
																	.get(huiFangPosition)
																	.getName());
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra(
															"Play_State",
															"play");
													intent.putExtra("position",
															livePosition);
													intent.putExtra(
															"listData",
															(Serializable) listfrequence);
													intent.putExtra("type",
															Configs.LivePlayLeiXing);
													startService(intent);
												} else {
													// The "play5" dialog resumes live play at
													// livePosition once confirmed.
													DialogUtils
															.showDialog(
																	RadioLivePlayFromRecommendActivity.this,
																	getResources()
																			.getString(
																					R.string.noWifi),
																	"play5",
																	RadioLivePlayFromRecommendActivity.this);
												}
											} else if (JLMEApplication
													.getNetType() == 1) {// 无线网络
												last.setClickable(true);
												next.setClickable(false);
												next.setEnabled(false);
												next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
														R.drawable.next_live_grey));
												JLMEApplication
														.setNotifycationName(listProgram
																.get(huiFangPosition)
																.getName());
												Intent intent = new Intent(
														RadioLivePlayFromRecommendActivity.this,
														MediaPlayService.class);
												intent.putExtra("Play_State",
														"play");
												intent.putExtra("position",
														livePosition);
												intent.putExtra("listData",
														(Serializable) listfrequence);
												intent.putExtra("type",
														Configs.LivePlayLeiXing);
												startService(intent);
											}
										}
									} else {
										// Any other programme is replayed from its M3U8 address,
										// and both buttons stay active.
										if (JLMEApplication.getNetType() == -1) {
											UserToast
													.toSetToast(
															RadioLivePlayFromRecommendActivity.this,
															"网络已断开");
										} else {
											if (JLMEApplication.getNetType() == 0) {// 手机网络
												if (JLMEApplication
														.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
													last.setClickable(true);
													next.setClickable(true);
													next.setEnabled(true);
													last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
															R.drawable.previous_live));
													next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
															R.drawable.next_live));
													JLMEApplication
															.setNotifycationName(listProgram
																	.get(huiFangPosition)
																	.getName());
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra(
															"Play_State",
															"play");
													intent.putExtra("position",
															livePosition);
													intent.putExtra(
															"url",
															listProgram.get(
																	huiFangPosition)
																	.getM3U8());
													intent.putExtra("type",
															Configs.HuiFangLeiXing);
													startService(intent);
												} else {
													// The "play6" dialog replays the programme at
													// huiFangPosition once confirmed.
													DialogUtils
															.showDialog(
																	RadioLivePlayFromRecommendActivity.this,
																	getResources()
																			.getString(
																					R.string.noWifi),
																	"play6",
																	RadioLivePlayFromRecommendActivity.this);
												}
											} else if (JLMEApplication
													.getNetType() == 1) {// 无线网络
												last.setClickable(true);
												next.setClickable(true);
												next.setEnabled(true);
												last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
														R.drawable.previous_live));
												next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
														R.drawable.next_live));
												JLMEApplication
														.setNotifycationName(listProgram
																.get(huiFangPosition)
																.getName());
												Intent intent = new Intent(
														RadioLivePlayFromRecommendActivity.this,
														MediaPlayService.class);
												intent.putExtra("Play_State",
														"play");
												intent.putExtra("position",
														livePosition);
												intent.putExtra(
														"url",
														listProgram.get(
																huiFangPosition)
																.getM3U8());
												intent.putExtra("type",
														Configs.HuiFangLeiXing);
												startService(intent);
											}
										}
									}
									// Labels are refreshed from the programme the index now points
									// at, whatever branch ran.
									if (listProgram != null
											&& IsNonEmptyUtils
													.isString(listProgram
															.get(huiFangPosition)
															.getName())) {
										livename.setText(listProgram.get(
												huiFangPosition).getName());
									} else {
										livename.setText("");
									}

									if (listProgram != null
											&& IsNonEmptyUtils
													.isString(listProgram.get(
															huiFangPosition)
															.getStartTime())
											&& IsNonEmptyUtils.isString(listProgram
													.get(huiFangPosition)
													.getEndTime())) {
										String ftime = listProgram.get(
												huiFangPosition).getStartTime()
												.substring(0, 5)
												+ "-"
												+ listProgram.get(
														huiFangPosition)
														.getEndTime()
														.substring(0, 5);
										time.setText(ftime);
									} else {
										time.setText("");
									}
								}
							});
						} else {
							// Replay mode: the receiver is registered on each bind, and the page
							// that is playing gets replay controls while the others keep live
							// controls.
							intitIntentBroast();
							System.out.println("livePosition" + livePosition);
							// This page is the one playing, so it shows the current programme from
							// listProgram rather than the now-live entry.
							if (livePosition == position) {
								viewItem = helper;

								// Reads listProgram at huiFangPosition, so when the list is set
								// the index must be inside it.
								if (listProgram != null
										&& IsNonEmptyUtils.isString(listProgram
												.get(huiFangPosition).getName())) {
									livename.setText(listProgram.get(
											huiFangPosition).getName());
								} else {
									livename.setText("");
								}

								if (listProgram != null
										&& IsNonEmptyUtils
												.isString(listProgram.get(
														huiFangPosition)
														.getStartTime())
										&& IsNonEmptyUtils.isString(listProgram
												.get(huiFangPosition)
												.getEndTime())) {
									String ftime = listProgram.get(
											huiFangPosition).getStartTime()
											.substring(0, 5)
											+ "-"
											+ listProgram.get(huiFangPosition)
													.getEndTime()
													.substring(0, 5);
									time.setText(ftime);
								} else {
									time.setText("");
								}

								// Next starts enabled here because replay can move forward towards
								// the live edge.
								next.setClickable(true);
								next.setEnabled(true);
								next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
										R.drawable.next_live));
								next.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Same end-of-list guard as in live mode: past the last
										// programme the click does nothing.
										if (!IsNonEmptyUtils.isList(listProgram) || huiFangPosition >= listProgram.size() - 1) {
											return;
										}
										huiFangPosition++;
										if (listProgram.get(huiFangPosition)
												.getType().equals("live")) {
											if (JLMEApplication.getNetType() == -1) {
												UserToast
														.toSetToast(
																RadioLivePlayFromRecommendActivity.this,
																"网络已断开");
											} else {
												if (JLMEApplication
														.getNetType() == 0) {// 手机网络
													// Remembered so the "play7" dialog can restart this
													// page's live stream.
													allowPlayPosition = position;
													if (JLMEApplication
															.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
														next.setClickable(false);
														next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
																R.drawable.next_live_grey));
														// Reaching the live programme switches back to the
														// frequency's live stream, named after the
														// frequency.
														JLMEApplication
																.setNotifycationName(listfrequence
																		.get(position)
																		.getName());
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																position);
														intent.putExtra(
																"listData",
																(Serializable) listfrequence);
														intent.putExtra(
																"type",
																Configs.LivePlayLeiXing);
														startService(intent);
													} else {
														DialogUtils
																.showDialog(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noWifi),
																		"play7",
																		RadioLivePlayFromRecommendActivity.this);
													}
												} else if (JLMEApplication
														.getNetType() == 1) {// 无线网络
													next.setClickable(false);
													next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
															R.drawable.next_live_grey));
													JLMEApplication
															.setNotifycationName(listfrequence
																	.get(position)
																	.getName());
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra(
															"Play_State",
															"play");
													intent.putExtra("position",
															position);
													intent.putExtra("listData",
															(Serializable) listfrequence);
													intent.putExtra("type",
															Configs.LivePlayLeiXing);
													startService(intent);
												}
											}
										} else {
											if (JLMEApplication.getNetType() == -1) {
												UserToast
														.toSetToast(
																RadioLivePlayFromRecommendActivity.this,
																"网络已断开");
											} else {
												if (JLMEApplication
														.getNetType() == 0) {// 手机网络
													// Remembered so the "play8" dialog can replay the
													// programme at huiFangPosition for this page.
													allowPlayPosition = position;
													if (JLMEApplication
															.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
														next.setClickable(true);
														last.setClickable(true);
														next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
																R.drawable.next_live));
														JLMEApplication
																.setNotifycationName(listfrequence
																		.get(position)
																		.getName());
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																position);
														intent.putExtra(
																"url",
																listProgram.get(
																		huiFangPosition)
																		.getM3U8());
														intent.putExtra(
																"type",
																Configs.HuiFangLeiXing);
														startService(intent);
													} else {
														DialogUtils
																.showDialog(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noWifi),
																		"play8",
																		RadioLivePlayFromRecommendActivity.this);
													}
												} else if (JLMEApplication
														.getNetType() == 1) {// 无线网络
													next.setClickable(true);
													last.setClickable(true);
													next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
															R.drawable.next_live));
													// The replay request carries this page's position
													// and the programme's M3U8 address.
													JLMEApplication
															.setNotifycationName(listProgram
																	.get(huiFangPosition)
																	.getName());
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra(
															"Play_State",
															"play");
													intent.putExtra("position",
															position);
													intent.putExtra(
															"url",
															listProgram.get(
																	huiFangPosition)
																	.getM3U8());
													intent.putExtra("type",
															Configs.HuiFangLeiXing);
													startService(intent);
												}
											}
										}
										if (listProgram != null
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getName())) {
											livename.setText(listProgram.get(
													huiFangPosition).getName());
										} else {
											livename.setText("");
										}

										if (listProgram != null
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getStartTime())
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getEndTime())) {
											String ftime = listProgram.get(
													huiFangPosition)
													.getStartTime()
													.substring(0, 5)
													+ "-"
													+ listProgram.get(
															huiFangPosition)
															.getEndTime()
															.substring(0, 5);
											time.setText(ftime);
										} else {
											time.setText("");
										}
									}
								});

								last.setEnabled(true);
								last.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Steps back one programme and clamps at 0; on reaching 0
										// the first recording plays and previous is greyed.
										huiFangPosition--;
										if (huiFangPosition < 0) {
											huiFangPosition = 0;
										}
										if (huiFangPosition <= 0) {
											if (JLMEApplication.getNetType() == -1) {
												UserToast
														.toSetToast(
																RadioLivePlayFromRecommendActivity.this,
																"网络已断开");
											} else {
												if (JLMEApplication
														.getNetType() == 0) {// 手机网络
													// Remembered so the "play9" dialog can replay
													// programme 0 for this page.
													allowPlayPosition = position;
													if (JLMEApplication
															.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
														last.setClickable(false);
														last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
																R.drawable.previous_live_grey));
														JLMEApplication
																.setNotifycationName(listProgram
																		.get(0)
																		.getName());
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																position);
														intent.putExtra(
																"url",
																listProgram.get(
																		0)
																		.getM3U8());
														intent.putExtra(
																"type",
																Configs.HuiFangLeiXing);
														startService(intent);
													} else {
														DialogUtils
																.showDialog(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noWifi),
																		"play9",
																		RadioLivePlayFromRecommendActivity.this);
													}
												} else if (JLMEApplication
														.getNetType() == 1) {// 无线网络
													last.setClickable(false);
													last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
															R.drawable.previous_live_grey));
													JLMEApplication
															.setNotifycationName(listProgram
																	.get(0)
																	.getName());
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra(
															"Play_State",
															"play");
													intent.putExtra("position",
															position);
													intent.putExtra("url",
															listProgram.get(0)
																	.getM3U8());
													intent.putExtra("type",
															Configs.HuiFangLeiXing);
													startService(intent);
												}
											}

										} else {
											if (JLMEApplication.getNetType() == -1) {
												UserToast
														.toSetToast(
																RadioLivePlayFromRecommendActivity.this,
																"网络已断开");
											} else {
												if (JLMEApplication
														.getNetType() == 0) {// 手机网络
													// Remembered so the "play10" dialog can replay the
													// selected programme for this page.
													allowPlayPosition = position;
													if (JLMEApplication
															.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
														last.setClickable(true);
														last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
																R.drawable.previous_live));
														JLMEApplication
																.setNotifycationName(listProgram
																		.get(huiFangPosition)
																		.getName());
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																position);
														intent.putExtra(
																"url",
																listProgram.get(
																		huiFangPosition)
																		.getM3U8());
														intent.putExtra(
																"type",
																Configs.HuiFangLeiXing);
														startService(intent);
													} else {
														DialogUtils
																.showDialog(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noWifi),
																		"play10",
																		RadioLivePlayFromRecommendActivity.this);
													}
												} else if (JLMEApplication
														.getNetType() == 1) {// 无线网络
													last.setClickable(true);
													last.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
															R.drawable.previous_live));
													JLMEApplication
															.setNotifycationName(listProgram
																	.get(huiFangPosition)
																	.getName());
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra(
															"Play_State",
															"play");
													intent.putExtra("position",
															position);
													intent.putExtra(
															"url",
															listProgram.get(
																	huiFangPosition)
																	.getM3U8());
													intent.putExtra("type",
															Configs.HuiFangLeiXing);
													startService(intent);
												}
											}

										}
										if (listProgram != null
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getName())) {
											livename.setText(listProgram.get(
													huiFangPosition).getName());
										} else {
											livename.setText("");
										}

										if (listProgram != null
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getStartTime())
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getEndTime())) {
											String ftime = listProgram.get(
													huiFangPosition)
													.getStartTime()
													.substring(0, 5)
													+ "-"
													+ listProgram.get(
															huiFangPosition)
															.getEndTime()
															.substring(0, 5);
											time.setText(ftime);
										} else {
											time.setText("");
										}
									}
								});

								checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

									@Override
									public void onCheckedChanged(
											CompoundButton buttonView,
											boolean isChecked) {
										// Checking resumes the selected recording instead of the
										// live stream, since this page is in replay.
										if (isChecked) {
											if (JLMEApplication.getNetType() == -1) {
												UserToast
														.toSetToast(
																RadioLivePlayFromRecommendActivity.this,
																"网络已断开");
											} else {
												if (JLMEApplication
														.getNetType() == 0) {// 手机网络
													// Remembered so the "play11" dialog can resume the
													// recording and mark the app playing.
													allowPlayPosition = position;
													if (JLMEApplication
															.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
														JLMEApplication
																.setNotifycationName(listProgram
																		.get(huiFangPosition)
																		.getName());
														fmapps.setPlayOrPause(true);
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																position);
														intent.putExtra(
																"url",
																listProgram.get(
																		huiFangPosition)
																		.getM3U8());
														intent.putExtra(
																"type",
																Configs.HuiFangLeiXing);
														startService(intent);
													} else {
														DialogUtils
																.showDialog(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noWifi),
																		"play11",
																		RadioLivePlayFromRecommendActivity.this);
													}
												} else if (JLMEApplication
														.getNetType() == 1) {// 无线网络
													JLMEApplication
															.setNotifycationName(listProgram
																	.get(huiFangPosition)
																	.getName());
													fmapps.setPlayOrPause(true);
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra("Play_State",
															"play");
													intent.putExtra("position",
															position);
													intent.putExtra("url",
															listProgram.get(
																	huiFangPosition)
																	.getM3U8());
													intent.putExtra("type",
															Configs.HuiFangLeiXing);
													startService(intent);
												}
											}

										} else {
											// Unchecking pauses the recording; the pause intent
											// still carries the programme's URL and this page's
											// position.
											allowPlayPosition = position;
											fmapps.setPlayOrPause(false);
											JLMEApplication
													.setNotifycationName(listProgram
															.get(huiFangPosition)
															.getName());
											Intent intent = new Intent(
													RadioLivePlayFromRecommendActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"pause");
											intent.putExtra("type",
													Configs.HuiFangLeiXing);
											intent.putExtra("position",
													position);
											intent.putExtra("url", listProgram
													.get(huiFangPosition)
													.getM3U8());
											startService(intent);
										}
									}

								});
							} else {
								// Pages other than the playing one start at the live edge: next is
								// greyed and the box plays the live stream.
								next.setClickable(false);
								next.setEnabled(false);
								next.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlayFromRecommendActivity.this,
										R.drawable.next_live_grey));

								checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

									@Override
									public void onCheckedChanged(
											CompoundButton buttonView,
											boolean isChecked) {
										if (isChecked) {
											if (JLMEApplication.getNetType() == -1) {
												UserToast
														.toSetToast(
																RadioLivePlayFromRecommendActivity.this,
																"网络已断开");
											} else {
												if (JLMEApplication
														.getNetType() == 0) {// 手机网络
													// Remembered so a confirmed "play1" dialog plays
													// this page's live stream.
													allowPlayPosition = position;
													if (JLMEApplication
															.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
														JLMEApplication
																.setNotifycationName(listfrequence
																		.get(position)
																		.getName());
														fmapps.setPlayOrPause(true);
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																position);
														intent.putExtra(
																"listData",
																(Serializable) listfrequence);
														intent.putExtra(
																"type",
																Configs.LivePlayLeiXing);
														startService(intent);
													} else {
														DialogUtils
																.showDialog(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noWifi),
																		"play1",
																		RadioLivePlayFromRecommendActivity.this);
													}
												} else if (JLMEApplication
														.getNetType() == 1) {// 无线网络
													JLMEApplication
															.setNotifycationName(listfrequence
																	.get(position)
																	.getName());
													fmapps.setPlayOrPause(true);
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra("Play_State",
															"play");
													intent.putExtra("position",
															position);
													intent.putExtra("listData",
															(Serializable) listfrequence);
													intent.putExtra("type",
															Configs.LivePlayLeiXing);
													startService(intent);
												}
											}

										} else {
											// Pausing a live page keeps the frequency list in the
											// intent, as playing does.
											allowPlayPosition = position;
											fmapps.setPlayOrPause(false);
											Intent intent = new Intent(
													RadioLivePlayFromRecommendActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"pause");
											intent.putExtra("type",
													Configs.LivePlayLeiXing);
											intent.putExtra("position",
													position);
											intent.putExtra("listData",
													(Serializable) listfrequence);
											startService(intent);
										}
									}

								});

								last.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Same previous-programme walk as in live mode, using
										// livePosition for the request and repointing the receiver
										// at this page.
										huiFangPosition--;
										if (huiFangPosition < 0) {
											huiFangPosition = 0;
										}
										viewItem = helper;
										intitIntentBroast();
										if (huiFangPosition <= 0) {
											if (JLMEApplication.getNetType() == -1) {
												UserToast
														.toSetToast(
																RadioLivePlayFromRecommendActivity.this,
																"网络已断开");
											} else {
												if (JLMEApplication
														.getNetType() == 0) {// 手机网络
													if (JLMEApplication
															.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
														if (IsNonEmptyUtils
																.isList(listProgram)) {// 回放
															last.setClickable(false);
															next.setClickable(true);
															next.setEnabled(true);
															last.setImageBitmap(BitmapUtils
																	.readBitMap(
																			RadioLivePlayFromRecommendActivity.this,
																			R.drawable.previous_live_grey));
															JLMEApplication
																	.setNotifycationName(listProgram
																			.get(0)
																			.getName());
															Intent intent = new Intent(
																	RadioLivePlayFromRecommendActivity.this,
																	MediaPlayService.class);
															intent.putExtra(
																	"Play_State",
																	"play");
															intent.putExtra(
																	"position",
																	livePosition);
															intent.putExtra(
																	"url",
																	listProgram
																			.get(0)
																			.getM3U8());
															intent.putExtra(
																	"type",
																	Configs.HuiFangLeiXing);
															startService(intent);
														} else {
															UserToast
																	.toSetToast(
																			RadioLivePlayFromRecommendActivity.this,
																			getResources()
																					.getString(
																							R.string.noHuifang));
														}

													} else {
														DialogUtils
																.showDialog(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noWifi),
																		"play3",
																		RadioLivePlayFromRecommendActivity.this);
													}
												} else if (JLMEApplication
														.getNetType() == 1) {// 无线网络
													if (IsNonEmptyUtils
															.isList(listProgram)) {// 回放
														last.setClickable(false);
														next.setClickable(true);
														next.setEnabled(true);
														last.setImageBitmap(BitmapUtils
																.readBitMap(
																		RadioLivePlayFromRecommendActivity.this,
																		R.drawable.previous_live_grey));
														JLMEApplication
																.setNotifycationName(listProgram
																		.get(0)
																		.getName());
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																livePosition);
														intent.putExtra(
																"url",
																listProgram
																		.get(0)
																		.getM3U8());
														intent.putExtra(
																"type",
																Configs.HuiFangLeiXing);
														startService(intent);
													} else {
														UserToast
																.toSetToast(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noHuifang));
													}
												}
											}

										} else {
											if (JLMEApplication.getNetType() == -1) {
												UserToast
														.toSetToast(
																RadioLivePlayFromRecommendActivity.this,
																"网络已断开");
											} else {
												if (JLMEApplication
														.getNetType() == 0) {// 手机网络
													if (JLMEApplication
															.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
														if (IsNonEmptyUtils
																.isList(listProgram)) {// 回放
															last.setClickable(true);
															next.setClickable(true);
															next.setEnabled(true);
															next.setImageBitmap(BitmapUtils
																	.readBitMap(
																			RadioLivePlayFromRecommendActivity.this,
																			R.drawable.next_live));
															last.setImageBitmap(BitmapUtils
																	.readBitMap(
																			RadioLivePlayFromRecommendActivity.this,
																			R.drawable.previous_live));
															JLMEApplication
																	.setNotifycationName(listProgram
																			.get(huiFangPosition)
																			.getName());
															Intent intent = new Intent(
																	RadioLivePlayFromRecommendActivity.this,
																	MediaPlayService.class);
															intent.putExtra(
																	"Play_State",
																	"play");
															intent.putExtra(
																	"position",
																	livePosition);
															intent.putExtra(
																	"url",
																	listProgram
																			.get(huiFangPosition)
																			.getM3U8());
															intent.putExtra(
																	"type",
																	Configs.HuiFangLeiXing);
															startService(intent);
														} else {
															UserToast
																	.toSetToast(
																			RadioLivePlayFromRecommendActivity.this,
																			getResources()
																					.getString(
																							R.string.noHuifang));
														}

													} else {
														DialogUtils
																.showDialog(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noWifi),
																		"play4",
																		RadioLivePlayFromRecommendActivity.this);
													}
												} else if (JLMEApplication
														.getNetType() == 1) {// 无线网络
													if (IsNonEmptyUtils
															.isList(listProgram)) {// 回放
														last.setClickable(true);
														next.setClickable(true);
														next.setEnabled(true);
														next.setImageBitmap(BitmapUtils
																.readBitMap(
																		RadioLivePlayFromRecommendActivity.this,
																		R.drawable.next_live));
														last.setImageBitmap(BitmapUtils
																.readBitMap(
																		RadioLivePlayFromRecommendActivity.this,
																		R.drawable.previous_live));
														JLMEApplication
																.setNotifycationName(listProgram
																		.get(huiFangPosition)
																		.getName());
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																livePosition);
														intent.putExtra(
																"url",
																listProgram
																		.get(huiFangPosition)
																		.getM3U8());
														intent.putExtra(
																"type",
																Configs.HuiFangLeiXing);
														startService(intent);
													} else {
														UserToast
																.toSetToast(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noHuifang));
													}

												}
											}

										}
										if (IsNonEmptyUtils
												.isList(listProgram)) {
											if (listProgram != null
													&& IsNonEmptyUtils
															.isString(listProgram
																	.get(huiFangPosition)
																	.getName())) {
												livename.setText(listProgram
														.get(huiFangPosition)
														.getName());
											} else {
												livename.setText("");
											}

											if (listProgram != null
													&& IsNonEmptyUtils
															.isString(listProgram
																	.get(huiFangPosition)
																	.getStartTime())
													&& IsNonEmptyUtils
															.isString(listProgram
																	.get(huiFangPosition)
																	.getEndTime())) {
												String ftime = listProgram
														.get(huiFangPosition)
														.getStartTime()
														.substring(0, 5)
														+ "-"
														+ listProgram
																.get(huiFangPosition)
																.getEndTime()
																.substring(0, 5);
												time.setText(ftime);
											} else {
												time.setText("");
											}
										}
									}
								});

								next.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Same next-programme walk as in live mode, stopping
										// silently at the last programme.
										if (!IsNonEmptyUtils.isList(listProgram) || huiFangPosition >= listProgram.size() - 1) {
											return;
										}
										huiFangPosition++;
										viewItem = helper;
										intitIntentBroast();
										if (listProgram.get(huiFangPosition)
												.getType().equals("live")) {
											if (JLMEApplication.getNetType() == -1) {
												UserToast
														.toSetToast(
																RadioLivePlayFromRecommendActivity.this,
																"网络已断开");
											} else {
												if (JLMEApplication
														.getNetType() == 0) {// 手机网络
													if (JLMEApplication
															.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
														last.setClickable(true);
														next.setClickable(false);
														next.setEnabled(false);
														next.setImageBitmap(BitmapUtils
																.readBitMap(
																		RadioLivePlayFromRecommendActivity.this,
																		R.drawable.next_live_grey));
														JLMEApplication
																.setNotifycationName(listProgram
																		.get(huiFangPosition)
																		.getName());
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																livePosition);
														intent.putExtra(
																"listData",
																(Serializable) listfrequence);
														intent.putExtra(
																"type",
																Configs.LivePlayLeiXing);
														startService(intent);
													} else {
														DialogUtils
																.showDialog(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noWifi),
																		"play5",
																		RadioLivePlayFromRecommendActivity.this);
													}
												} else if (JLMEApplication
														.getNetType() == 1) {// 无线网络
													last.setClickable(true);
													next.setClickable(false);
													next.setEnabled(false);
													next.setImageBitmap(BitmapUtils
															.readBitMap(
																	RadioLivePlayFromRecommendActivity.this,
																	R.drawable.next_live_grey));
													JLMEApplication
															.setNotifycationName(listProgram
																	.get(huiFangPosition)
																	.getName());
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra("Play_State",
															"play");
													intent.putExtra("position",
															livePosition);
													intent.putExtra("listData",
															(Serializable) listfrequence);
													intent.putExtra("type",
															Configs.LivePlayLeiXing);
													startService(intent);
												}
											}
										} else {
											if (JLMEApplication.getNetType() == -1) {
												UserToast
														.toSetToast(
																RadioLivePlayFromRecommendActivity.this,
																"网络已断开");
											} else {
												if (JLMEApplication
														.getNetType() == 0) {// 手机网络
													if (JLMEApplication
															.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
														last.setClickable(true);
														next.setClickable(true);
														next.setEnabled(true);
														last.setImageBitmap(BitmapUtils
																.readBitMap(
																		RadioLivePlayFromRecommendActivity.this,
																		R.drawable.previous_live));
														next.setImageBitmap(BitmapUtils
																.readBitMap(
																		RadioLivePlayFromRecommendActivity.this,
																		R.drawable.next_live));
														JLMEApplication
																.setNotifycationName(listProgram
																		.get(huiFangPosition)
																		.getName());
														Intent intent = new Intent(
																RadioLivePlayFromRecommendActivity.this,
																MediaPlayService.class);
														intent.putExtra(
																"Play_State",
																"play");
														intent.putExtra(
																"position",
																livePosition);
														intent.putExtra(
																"url",
																listProgram
																		.get(huiFangPosition)
																		.getM3U8());
														intent.putExtra(
																"type",
																Configs.HuiFangLeiXing);
														startService(intent);
													} else {
														DialogUtils
																.showDialog(
																		RadioLivePlayFromRecommendActivity.this,
																		getResources()
																				.getString(
																						R.string.noWifi),
																		"play6",
																		RadioLivePlayFromRecommendActivity.this);
													}
												} else if (JLMEApplication
														.getNetType() == 1) {// 无线网络
													last.setClickable(true);
													next.setClickable(true);
													next.setEnabled(true);
													last.setImageBitmap(BitmapUtils
															.readBitMap(
																	RadioLivePlayFromRecommendActivity.this,
																	R.drawable.previous_live));
													next.setImageBitmap(BitmapUtils
															.readBitMap(
																	RadioLivePlayFromRecommendActivity.this,
																	R.drawable.next_live));
													JLMEApplication
															.setNotifycationName(listProgram
																	.get(huiFangPosition)
																	.getName());
													Intent intent = new Intent(
															RadioLivePlayFromRecommendActivity.this,
															MediaPlayService.class);
													intent.putExtra("Play_State",
															"play");
													intent.putExtra("position",
															livePosition);
													intent.putExtra(
															"url",
															listProgram.get(
																	huiFangPosition)
																	.getM3U8());
													intent.putExtra("type",
															Configs.HuiFangLeiXing);
													startService(intent);
												}
											}
										}
										if (listProgram != null
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getName())) {
											livename.setText(listProgram.get(
													huiFangPosition).getName());
										} else {
											livename.setText("");
										}

										if (listProgram != null
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getStartTime())
												&& IsNonEmptyUtils
														.isString(listProgram
																.get(huiFangPosition)
																.getEndTime())) {
											String ftime = listProgram.get(
													huiFangPosition)
													.getStartTime()
													.substring(0, 5)
													+ "-"
													+ listProgram.get(
															huiFangPosition)
															.getEndTime()
															.substring(0, 5);
											time.setText(ftime);
										} else {
											time.setText("");
										}
									}
								});
							}
						}
				}
			}

			@Override
			public void SrollDetailView(BaseAdapterHelper helper, int position,
					String url) {
				// Controlled mode only records the settled page as the playing one. Once the
				// gallery sits at the position saved in Configs.scrollPosition, the marker becomes
				// "no" and later scrolls run the normal logic.
				if (controllTag.equals("yes")) {
					livePosition = position;
					livespoation = position;
					int currentSroll = gallery.getPosition();
					if (Configs.scrollPosition == currentSroll) {
						Configs.scrollPosition = gallery.getPosition();
						controllTag = "no";
					}
					// The first-page flag is dropped so it cannot trigger a program-list request
					// later.
					Configs.isClickFirstRecommend = false;
				} else {
					// Set by message 2 when the screen opened on page 0: the first settled page
					// checks the network and, if no request is pending, fetches that channel's
					// programme list.
					if (Configs.isClickFirstRecommend) {
						Configs.isClickFirstRecommend = false;
						if (IsNonEmptyUtils.isList(listfrequence)) {
							if (JLMEApplication.getNetType() == -1) {// 网络断开
								UserToast.toSetToast(
										RadioLivePlayFromRecommendActivity.this,
										"网络已断开");
							} else if (JLMEApplication.getNetType() == 0) {// 手机网络
								allowPlayPosition = position;
								if (JLMEApplication
										.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
									if (first) {
									}
								} else {
									// Refused mobile playback opens the "play13" dialog, which
									// calls play(allowPlayPosition) when confirmed.
									DialogUtils
											.showDialog(
													RadioLivePlayFromRecommendActivity.this,
													getResources()
															.getString(
																	R.string.noWifi),
													"play13",
													RadioLivePlayFromRecommendActivity.this);
								}
							} else if (JLMEApplication.getNetType() == 1) {// 无线网络
								if (first) {
								}
							}

							// The guard keeps this from sending a second program-list request
							// while one is pending.
							if (!isFirstHuiFang) {
								isFirstHuiFang = true;
								// Requests the programme list for this page's channel and the date
								// string from TimeUtil.getDate2; the result arrives as
								// RadioProgramCode.
								initDataHuiFang(listfrequence.get(position).getChannelID(), TimeUtil.getDate2());
							}
						}

					}
					// Acts only when the gallery's position differs from the one stored in
					// Configs.scrollPositionRecommend, so repeated callbacks for the same page are
					// ignored.
					int currentSroll = gallery.getPosition();
					if (Configs.scrollPositionRecommend != currentSroll) {
						Configs.scrollPositionRecommend = gallery.getPosition();
						// Landing on the page already playing changes nothing; another page shows
						// its name and loads its programme list.
						if (livePosition != position) {
							if (tag != null && tag.equals("live")) {
								mHandler.sendEmptyMessage(7);
								if (IsNonEmptyUtils.isList(listfrequence)) {
									if (JLMEApplication.getNetType() == -1) {// 网络断开
										UserToast
												.toSetToast(
														RadioLivePlayFromRecommendActivity.this,
														"网络已断开");
									} else if (JLMEApplication.getNetType() == 0) {// 手机网络
										allowPlayPosition = position;
										if (JLMEApplication
												.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
											// The name is updated only when mobile playback is
											// allowed; otherwise the dialog asks first.
											ftv_name.setText(listfrequence
													.get(position).getName());
										} else {
											DialogUtils
													.showDialog(
															RadioLivePlayFromRecommendActivity.this,
															getResources()
																	.getString(
																			R.string.noWifi),
															"play13",
															RadioLivePlayFromRecommendActivity.this);
										}
									} else if (JLMEApplication.getNetType() == 1) {// 无线网络
										ftv_name.setText(listfrequence.get(
												position).getName());
									}

									if (!isFirstHuiFang) {
										isFirstHuiFang = true;
										initDataHuiFang(listfrequence.get(position).getChannelID(),
												TimeUtil.getDate2());
									}
								}

							} else {
								// In replay mode the receiver is pointed at the newly settled page
								// before its programme list is loaded.
								viewItem = helper;

								if (IsNonEmptyUtils.isList(listfrequence)) {
									if (JLMEApplication.getNetType() == -1) {// 网络断开
										UserToast
												.toSetToast(
														RadioLivePlayFromRecommendActivity.this,
														"网络已断开");
									} else if (JLMEApplication.getNetType() == 0) {// 手机网络
										allowPlayPosition = position;
										if (!JLMEApplication
												.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
											DialogUtils
													.showDialog(
															RadioLivePlayFromRecommendActivity.this,
															getResources()
																	.getString(
																			R.string.noWifi),
															"play13",
															RadioLivePlayFromRecommendActivity.this);
										}
									} else if (JLMEApplication.getNetType() == 1) {// 无线网络

									}

									if (!isFirstHuiFang) {
										isFirstHuiFang = true;
										initDataHuiFang(listfrequence.get(position).getChannelID(),
												TimeUtil.getDate2());
									}
								}
							}
						}
					}
				}
			}
		};
		// Setting the adapter lets the gallery start binding pages through convertView.
		gallery.setAdapter(mQuickPagerAdapter);
		// 电台GridView监听
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// A new station invalidates the old frequency page, so it is reset before the new
				// frequency list arrives.
				positionss = position;
				lvposition = 0;
				// The grid closes with the same animation as the station-name toggle, and the flag
				// is cleared so the next tap opens it.
				AnimationUtils.scaleDownFromTop(rl_gv);
				rl_gv.setVisibility(View.INVISIBLE);
				isGridViewVisible = false;
				// Shows the picked name at once, before the frequency list has loaded.
				ftv_radio_name.setText(list1.get(position));
				AnimationUtils.hideAlpha(view_shadow);
				// The frequency request runs on mHandler 200 ms after the click, on the main
				// thread.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (IsNonEmptyUtils.isNet(RadioLivePlayFromRecommendActivity.this)) {
							String cacheKey = Configs.Url_Radio_frequency
									+ listradio.get(position).getStationID()
									+ "get";
							// The answer arrives as RadioFrequencyCode; initDataOnSuccess replaces
							// listfrequence and rebuilds the pages.
							RequestData(Configs.Url_Radio_frequency + listradio.get(position).getStationID(), "获取电台下的所有频率", "GET", Configs.RadioFrequencyCode);
						} else {
							UserToast.toSetToast(
									RadioLivePlayFromRecommendActivity.this,
									getResources()
											.getString(R.string.noNetWork));
						}

					}
				}, 200);
			}

		});
	}

	@SuppressLint("ShowToast")
	private void play(final int position) {
		// The loading dialog closes on the first "isplay" state 0 or, at the latest, through
		// message 18 two seconds later.
		showLoadingDialog(this, "", "");
		mHandler.sendEmptyMessageDelayed(18, 2000);
		// The channel ID and play position are stored in the application before the service
		// starts, so other screens see the new channel.
		JLMEApplication.setChannelId(listfrequence.get(position).getChannelID());
		fmapps.setPlayposition(position);
		Intent intent = new Intent(this, MediaPlayService.class);
		intent.putExtra("Play_State", "play");
		intent.putExtra("position", position);
		intent.putExtra("listData", (Serializable) listfrequence);

		// Notification fields come from the frequency, and the programme name from the aligned
		// now-live list when one exists.
		JLMEApplication.setNotifycationActor(listfrequence.get(position).getName());
		JLMEApplication.setNotifycationImage(listfrequence.get(position).getChannelPic2());

		if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
			JLMEApplication.setNotifycationName(
					nowLiveRadioStation.get(position).getName());
		}
		
		if (IsNonEmptyUtils.isList(listfrequence)) {
			// The artwork extra is empty only when the list is empty; otherwise it is the raw
			// ChannelPic2 path.
			intent.putExtra("img", listfrequence.get(position).getChannelPic2());
		} else {
			intent.putExtra("img", "");
		}
		
		if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
			intent.putExtra("programname",
					nowLiveRadioStation.get(position).getName());
		} else {
			intent.putExtra("programname", "");
		}
		
		intent.putExtra("type", Configs.LivePlayLeiXing);
		startService(intent);
		// Recorded after the service request, so share, back and the programme list all refer to
		// this page.
		livePosition = position;
		livespoation = position;
	}

	/**
	 * 获取回放url
	 * 
	 * @param channelId
	 * @param dateTime
	 */
	private void initDataHuiFang(String channelId, String dateTime) {
		if (IsNonEmptyUtils.isNet(this)) {
			// The program-list URL takes the channel ID and date in that order.
			String urlString = String.format(Configs.Url_Radio_Program,
					channelId, dateTime);
			RequestData(urlString, "获取节目单", "GET", Configs.RadioProgramCode);
		} else {
			UserToast.toSetToast(this, getResources().getString(
					R.string.noNetWork));
			// Without a network the guard is cleared at once so the next scroll can try again.
			isFirstHuiFang = false;
		}

	}

	private void setAppDatas() {
		// Publishes this screen's page, frequency list, playing state and station; of the two
		// play-flag writes, the later one, 10002, is the value left in the app.
		fmapps.setPlayFlag(Configs.LivePlayLeiXing);
		fmapps.setPlayposition(lvposition);
		fmapps.setListfrequence(listfrequence);
		fmapps.setPlayOrPause(true);
		fmapps.setLivesipnpositon(positionss);
		fmapps.setPlayFlag(10002);
	}

	private void intitIntentBroast() {
		// 先注销之前注册的广播，避免重复注册
		if (receiverRadioLive != null) {
			unregisterReceiver(receiverRadioLive);
		}
		receiverRadioLive = new MyBroadcastReceiver();
		Intent intent = new Intent();
		// Each registration also sends action UI2 with UISTATE2 "2".
		intent.setAction("UI2");
		intent.putExtra("UISTATE2", "2");
		RadioLivePlayFromRecommendActivity.this.sendBroadcast(intent);
		IntentFilter filter = new IntentFilter();
		// Listens for play state, track info, progress and seek actions from the player.
		filter.addAction("isplay");
		filter.addAction("info");
		filter.addAction("current");
		filter.addAction("current_seekto");
		filter.addAction("BTNMODE");
		filter.addAction("M");
		registerReceiver(receiverRadioLive, filter);
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The SeekBar is taken from the page in viewItem, made visible and wired to
			// seekBarChangeListener on every broadcast.
			if (viewItem != null) {
				seekBar = (SeekBar) viewItem.getView().findViewById(
						R.id.seekBar);
				seekBar.setVisibility(View.VISIBLE);
				seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
				if (intent.getAction().equals("isplay")) {
					// A missing state extra gives -1, which matches neither branch and changes
					// nothing.
					play_state = intent.getIntExtra("state", -1);
					if (play_state == 1) {
						fmapps.setPlayOrPause(false);
						fmapps.isAutoClose();
					} else if (play_state == 0) {
						fmapps.setPlayOrPause(true);
						// State 0 means playback started, so the loading dialog closes, and with
						// auto-close on the sleep timer resumes.
						dismisLoadingDialog();
						boolean autoClose = fmapps.isAutoClose();
						if (autoClose) {
							TimeManager.getInstance().setPaused(false);
						}
					}
				}

				if (intent.getAction().equals("info")) {
					// The reported duration becomes the SeekBar maximum; it defaults to 0.
					Integer duration = Integer.valueOf(intent.getIntExtra(
							"duration", 0));
					seekBar.setMax(duration);
				}
				String actionPause;
				actionPause = intent.getAction();
				System.out.println("actionPause" + actionPause);
				if (intent.getAction().equals("current")) {
					int current = intent.getIntExtra("current", 0);

					System.out.println("test" + current);
					// Progress updates are skipped while the user is dragging.
					if (!tauchbooelan) {
						seekBar.setProgress(current);
					}

				} else if (intent.getAction().equals("currentPause")) {

					// Applies duration and progress once, then clears the flag.
					if (ispause) {
						ispause = false;
						Integer duration = Integer.valueOf(intent.getIntExtra(
								"duration", 0));
						int current = intent.getIntExtra("current", 0);
						System.out.println("currentPause" + current + "<>"
								+ duration);
						seekBar.setMax(duration);
						seekBar.setProgress(current);
					}

				} else if (intent.getAction().equals("nextto")) {
					// 点击下一首
					if (listProgram.size() > huiFangPosition + 1) {
						if (JLMEApplication.getNetType() == -1) {
							UserToast.toSetToast(
									RadioLivePlayFromRecommendActivity.this,
									"网络已断开");
						} else if (JLMEApplication.getNetType() == 0) {// 手机网络
							if (JLMEApplication
									.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
								MediaPlayService.controller = false;
								showLoadingDialog(
										RadioLivePlayFromRecommendActivity.this,
										"", "");
								Intent intent1 = new Intent(
										RadioLivePlayFromRecommendActivity.this,
										MediaPlayService.class);
								intent1.putExtra("Play_State", "next");
								intent1.putExtra("position",
										huiFangPosition + 1);
								startService(intent1);
								// Announces the end when the step lands on the last index: with
								// four programmes, moving from 2 to 3 shows the notice.
								if (huiFangPosition + 1 == listProgram.size() - 1) {
									UserToast
											.toSetToast(
													RadioLivePlayFromRecommendActivity.this,
													"已经是最后一首了！");
								}
								// The index advances only after the service request, so it always
								// names the programme just requested.
								huiFangPosition = huiFangPosition + 1;
							} else {
								DialogUtils
										.showDialog(
												RadioLivePlayFromRecommendActivity.this,
												getResources().getString(
														R.string.noWifi),
												"next",
												RadioLivePlayFromRecommendActivity.this);
							}

						} else if (JLMEApplication.getNetType() == 1) {// 无线网络
							MediaPlayService.controller = false;
							showLoadingDialog(
									RadioLivePlayFromRecommendActivity.this,
									"", "");
							Intent intent1 = new Intent(
									RadioLivePlayFromRecommendActivity.this,
									MediaPlayService.class);
							intent1.putExtra("Play_State", "next");
							intent1.putExtra("position", huiFangPosition + 1);
							startService(intent1);
							if (huiFangPosition + 1 == listProgram.size() - 1) {
								UserToast.toSetToast(
										RadioLivePlayFromRecommendActivity.this,
										"已经是最后一首了！");
							}
							huiFangPosition = huiFangPosition + 1;

						}
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// After the default back handling the playing page, its channel ID and the gallery
		// position are stored for the calling screen; livespoation must index listfrequence.
		super.onBackPressed();
		Configs.livePosition = livePosition;
		lvposition = livePosition;
		JLMEApplication.setLiveId(listfrequence.get(livespoation)
				.getChannelID());
		Configs.scrollPosition = gallery.getPosition();
		// Publishes the application state again so it reflects the page played last.
		setAppDatas();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ftv_radio_name:
			// Each tap flips the grid between shown and hidden, with the shadow fading in or out.
			isGridViewVisible = !isGridViewVisible;
			if (isGridViewVisible) {
				rl_gv.setVisibility(View.VISIBLE);
				AnimationUtils.scaleUpFromTop(rl_gv);
				AnimationUtils.showAlpha(view_shadow);
			} else {
				AnimationUtils.scaleDownFromTop(rl_gv);
				rl_gv.setVisibility(View.INVISIBLE);
				AnimationUtils.hideAlpha(view_shadow);
			}
			break;
		case R.id.iv_back:
			// The back button finishes the screen and stores the same values as onBackPressed, but
			// does not call setAppDatas.
			finish();
			Configs.livePosition = livePosition;
			lvposition = livePosition;
			JLMEApplication.setLiveId(listfrequence.get(livespoation)
					.getChannelID());
			Configs.scrollPosition = gallery.getPosition();
			break;
		case R.id.tv_clock:
			// The timer popup opens at the bottom centre with the dimming mask faded in;
			// dismissing it fades the mask out.
			popWindow.showAtLocation(rl_root, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			break;
		case R.id.tv_programme_list:
			// Opens the programme list for the current channel with request code 1000, passing
			// livePosition as a string.
			Intent intent = new Intent(this, ProgramListFragmentActivity.class);
			intent.putExtra("channelId", JLMEApplication.getChannelId());
			intent.putExtra("listData", (Serializable) listfrequence);
			intent.putExtra("nowListData", (Serializable) nowLiveRadioStation);
			intent.putExtra("position", livePosition + "");
			intent.putExtra("radioposition", positionss);
			startActivityForResult(intent, 1000);
			break;
		case R.id.tv_share:
			// Only one share per three seconds: the flag is set here and cleared by message 24.
			if (!isShare) {
				isShare = true;
				postShare(this);
				mHandler.sendEmptyMessageDelayed(24, 3000);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 分享
	 */
	private void postShare(Activity context) {
		// Nothing is shared until some frequency has been played or recorded as playing.
		if (livePosition < 0) {
			return;
		}
		SharePopupWindow menuWindow = new SharePopupWindow(this, 5, loginbean,
				false);
		ShareModel model = new ShareModel();
		// Unlike the page artwork, the share image is always built by prefixing Configs.Base_img
		// to ChannelPic2.
		model.setImageUrl(Configs.Base_img
				+ listfrequence.get(livePosition).getChannelPic2());
		model.setTitle(listfrequence.get(livePosition).getName());
		model.setText(listfrequence.get(livePosition).getName());
		model.setUrl(listfrequence.get(livePosition).getShareURL());
		// The programme-column fields come from livespoation, which play() sets equal to
		// livePosition.
		model.setLanmuname(listfrequence.get(livespoation).getName());
		model.setPinlvname(listfrequence.get(livespoation).getRateName());
		model.setDestrtion(listfrequence.get(livespoation).getName());

		menuWindow.initShareParams(model);
		menuWindow.showShareWindow();
		// 显示窗口 (设置layout在PopupWindow中显示的位置)
		menuWindow.showAtLocation((View) findViewById(R.id.rl_root), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);

		// Signed-in users also trigger the share-points request; guests only see the share window.
		if (loginbean != null) {
			if (IsNonEmptyUtils.isNet(this)) {
				String urlString = String.format(Configs.Share_Jifen,
						loginbean.getUserID(), "shareContent");
				String cacheKey = urlString + "get";
				System.out.println("cacheKey" + cacheKey);
				this.RequestData(urlString, "分享添加积分", "GET", Configs.ShareJifenCode);
			} else {
				UserToast.toSetToast(this,
						getResources().getString(R.string.noNetWork));
			}

		}

	}

	private OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// A released thumb seeks. In live mode the target is seekCurrrent - 3600000 +
			// progress, so progress 1800000 gives seekCurrrent - 1800000; in replay mode the
			// progress itself is sent with the recording's URL.
			if (tag != null && tag.equals("live")) {
				if (JLMEApplication.getNetType() == -1) {// 网络断开
					UserToast.toSetToast(
							RadioLivePlayFromRecommendActivity.this, "网络已断开");
				} else if (JLMEApplication.getNetType() == 0) {// 手机网络
					if (JLMEApplication
							.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
						showLoadingDialog(
								RadioLivePlayFromRecommendActivity.this, "", "");
						// Clears the static controller flag on MediaPlayService before the seek
						// request, as the "nextto" path also does.
						MediaPlayService.controller = false;
						Intent intent = new Intent(
								RadioLivePlayFromRecommendActivity.this,
								MediaPlayService.class);
						intent.putExtra("Play_State", "seekto");
						intent.putExtra("seekto", seekCurrrent - 3600000L
								+ seekBar.getProgress());
						intent.putExtra("type", Configs.LivePlayLeiXing);
						intent.putExtra("position", livePosition);
						intent.putExtra(
								"url",
								listfrequence.get(livePosition).getPlayUrl());
						startService(intent);
						// Hands SeekBar updates back to the broadcasts once the seek is sent.
						tauchbooelan = false;
					} else {
						// Refused mobile playback opens the "seekto" dialog; setPlayState then
						// repeats the seek with the same formula.
						DialogUtils
								.showDialog(
										RadioLivePlayFromRecommendActivity.this,
										getResources().getString(
												R.string.noWifi), "seekto",
										RadioLivePlayFromRecommendActivity.this);
					}
				} else if (JLMEApplication.getNetType() == 1) {// 无线网络
					showLoadingDialog(RadioLivePlayFromRecommendActivity.this,
							"", "");
					MediaPlayService.controller = false;
					Intent intent = new Intent(
							RadioLivePlayFromRecommendActivity.this,
							MediaPlayService.class);
					intent.putExtra("Play_State", "seekto");
					intent.putExtra("seekto", seekCurrrent - 3600000L
							+ seekBar.getProgress());
					intent.putExtra("type", Configs.LivePlayLeiXing);
					intent.putExtra("position", livePosition);
					intent.putExtra("url", listfrequence.get(livePosition)
							.getPlayUrl());
					startService(intent);
					tauchbooelan = false;
				}
			} else {
				if (JLMEApplication.getNetType() == -1) {// 网络断开
					UserToast.toSetToast(
							RadioLivePlayFromRecommendActivity.this, "网络已断开");
				} else if (JLMEApplication.getNetType() == 0) {// 手机网络
					if (JLMEApplication
							.getAllowPlay(RadioLivePlayFromRecommendActivity.this)) {
						showLoadingDialog(
								RadioLivePlayFromRecommendActivity.this, "", "");
						MediaPlayService.controller = false;
						Intent intent = new Intent(
								RadioLivePlayFromRecommendActivity.this,
								MediaPlayService.class);
						intent.putExtra("Play_State", "seekto");
						intent.putExtra("seekto", seekBar.getProgress());
						intent.putExtra("type", Configs.HuiFangLeiXing);
						// Replay seeks carry lvposition and the URL of the programme at
						// huiFangPosition.
						intent.putExtra("position", lvposition);
						intent.putExtra("url", listProgram
								.get(huiFangPosition).getM3U8());
						startService(intent);
						tauchbooelan = false;
					} else {
						DialogUtils
								.showDialog(
										RadioLivePlayFromRecommendActivity.this,
										getResources().getString(
												R.string.noWifi), "seekto",
										RadioLivePlayFromRecommendActivity.this);
					}
				} else if (JLMEApplication.getNetType() == 1) {// 无线网络
					showLoadingDialog(RadioLivePlayFromRecommendActivity.this,
							"", "");
					MediaPlayService.controller = false;
					Intent intent = new Intent(
							RadioLivePlayFromRecommendActivity.this,
							MediaPlayService.class);
					intent.putExtra("Play_State", "seekto");
					intent.putExtra("seekto", seekBar.getProgress());
					intent.putExtra("type", Configs.HuiFangLeiXing);
					intent.putExtra("position", lvposition);
					intent.putExtra("url", listProgram.get(huiFangPosition)
							.getM3U8());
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
			// Remembers whether the user caused this change, which pauses broadcast-driven
			// updates.
			tauchbooelan = fromUser;
			// Progress jumps of more than 500 between two calls, such as 1000 to 1600, call the
			// app's isAutoClose.
			if (Math.abs(progress - lastProgress) > 500) {
				JLMEApplication app = (JLMEApplication) getApplication();
				app.isAutoClose();
			}

			if (lefttime != null) {
				// The label shows the same instant a live seek would target.
				long left = seekCurrrent - 3600000L + seekBar
						.getProgress();
				lefttime.setText(DateUtil.getDateNews(left));
			}
			lastProgress = progress;
		}

	};

	private RadioStationNowLiveBean getNowLiveByChannelID(String channelID) {
		// Returns the first entry with this channel ID, or null when none matches; the caller then
		// inserts a blank entry.
		for (int i = 0; i < nowLiveRadio.size(); i++) {
			if (nowLiveRadio.get(i).getChannelId().equals(channelID)) {
				return nowLiveRadio.get(i);
			}
		}
		return null;
	}

	/**
	 * 取消窗口
	 */
	private void dismissPopupWindow() {
		// Also fades out the mask so the screen does not stay dimmed.
		if (popWindow != null) {
			popWindow.dismiss();
			AnimationUtils.hideAlpha(view_mask);
		}
	}

	@Override
	public void onTimeChanged(int second) {
		// Timer callback: zero restores the default label, other values show the remaining seconds
		// formatted by NumberUtil.toTime.
		if (second == 0) {
			tv_clock.setText("定时");
		} else {
			tv_clock.setText(NumberUtil.toTime(second));
		}
	}

	private void toBeObserver(int min) {
		// Registers for ticks and starts a timer in minutes; toBeObserver2 does the same with
		// seconds when resuming a running timer.
		TimeManager object = TimeManager.getInstance();
		object.addObserver(this);
		object.setRemainingMinute(min);
	}

	private void toBeObserver2(int second) {
		TimeManager object = TimeManager.getInstance();
		object.addObserver(this);
		object.setRemainingSeconds(second);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-registers this screen with the application each time it returns to the front.
		fmapps.setContext(this);
		fmapps.setNotifycationRefreshUiInterface(this);
		Configs.mActivity = this;

		// When a replay was picked on another screen, the mode becomes "huifang" and the list and
		// position come from JLMEApplication. The pages are rebuilt so they bind replay listeners,
		// and the marker is set back to "live" so this runs once per pick.
		if (Configs.huiFang.equals("huifang")) {
			tag = "huifang";
			listProgram = JLMEApplication.getRadiostationprogramList();
			huiFangPosition = JLMEApplication.getHuiFangPosition();
			if (IsNonEmptyUtils.isList(listProgram)) {
				mHandler.sendEmptyMessage(4);
				Configs.huiFang = "live";
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Callback interface method; mHandler overrides handleMessage itself and is not created
		// with this callback.
		return false;
	}

	@Override
	public void setAnimotion(boolean flag, int position) {
		// Notification-driven page change: selects the page and redraws all of them.
		this.lvposition = position;
		gallery.setCurrent(position);
		mQuickPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void setDemondPlayData(int position) {
		this.lvposition = position;
		gallery.setCurrent(position);
		mQuickPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void setConfirm(String tag) {
		// Dialog confirmation: runs the action named by the dialog tag.
		setPlayState(tag);
	}

	@Override
	public void setCanncel(String tag) {
		// Declining mobile playback marks the app paused and, when a programme list exists, sends
		// a replay pause for the selected programme with position 0.
		fmapps.setPlayOrPause(false);
		if (IsNonEmptyUtils.isList(listProgram)) {
			JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition)
					.getName());
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "pause");
			intent.putExtra("type", Configs.HuiFangLeiXing);
			intent.putExtra("position", 0);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			startService(intent);
		}
	}

	@Override
	public void setAlwaysConfirm(String tag) {
		// Stores isAllowPlay as true in the allowPlay preferences, then runs the confirmed action.
		SharedPreferences config = getSharedPreferences("allowPlay", 0);
		Editor edit = config.edit();
		edit.putBoolean("isAllowPlay", true);
		edit.commit();// 提交修改
		setPlayState(tag);
	}

	private void setPlayState(String tag) {
		// Each dialog tag repeats the action that opened it: "play1" and "play7" play live at
		// allowPlayPosition, "play5" at livePosition. "play3" and "play9" replay programme 0,
		// "play4", "play6", "play8", "play10" and "play11" replay the programme at
		// huiFangPosition, "play13" goes through play() and "seekto" repeats the seek.
		if (tag.equals("play1")) {

			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("listData", (Serializable) listfrequence);
			intent.putExtra("type", Configs.LivePlayLeiXing);
			startService(intent);

		} else if (tag.equals("play3")) {
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", livePosition);
			intent.putExtra("url", listProgram.get(0).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);

		} else if (tag.equals("play4")) {
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", livePosition);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);

		} else if (tag.equals("play5")) {
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", livePosition);
			intent.putExtra("listData", (Serializable) listfrequence);
			intent.putExtra("type", Configs.LivePlayLeiXing);
			startService(intent);

		} else if (tag.equals("play6")) {
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", livePosition);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);

		} else if (tag.equals("play7")) {
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("listData", (Serializable) listfrequence);
			intent.putExtra("type", Configs.LivePlayLeiXing);
			startService(intent);

		} else if (tag.equals("play8")) {
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);

		} else if (tag.equals("play9")) {
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("url", listProgram.get(0).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);

		} else if (tag.equals("play10")) {
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);

		} else if (tag.equals("play11")) {
			fmapps.setPlayOrPause(true);
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", allowPlayPosition);
			intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			intent.putExtra("type", Configs.HuiFangLeiXing);
			startService(intent);

		} else if (tag.equals("play13")) {
			play(allowPlayPosition);
		} else if (tag.equals("seekto")) {
			// Repeats the seek from the current SeekBar progress, with the same live and replay
			// formulas as onStopTrackingTouch.
			MediaPlayService.controller = false;
			Intent intent = new Intent(this, MediaPlayService.class);
			intent.putExtra("Play_State", "seekto");
			if (this.tag != null && this.tag.equals("live")) {
				intent.putExtra("seekto", seekCurrrent - 3600000L + seekBar.getProgress());
				intent.putExtra("type", Configs.LivePlayLeiXing);
				intent.putExtra("position", livePosition);
				intent.putExtra("url", listfrequence.get(livePosition).getPlayUrl());
			} else {
				intent.putExtra("seekto", seekBar.getProgress());
				intent.putExtra("type", Configs.HuiFangLeiXing);
				intent.putExtra("position", lvposition);
				intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
			}
			startService(intent);
			tauchbooelan = false;
		}
	}

	@Override
	protected void initDataOnStart(String cacheKey, int Code) {

	}

	@Override
	protected void initDataOnSuccess(String text, int Code) {
		// Each response is routed by request code; all messages posted from here run later on the
		// main thread.
		if (Code == Configs.RadioStationCode) {
			listradio = JSON.parseArray(text, RadioStationBean.class);
			// An empty or unparsable station list posts nothing, so the grid stays empty.
			if (listradio != null && listradio.size() > 0) {
				Message msg = mHandler.obtainMessage();
				msg.what = 5;
				mHandler.sendMessage(msg);
			}
		} else if (Code == Configs.RadioFrequencyCode) {
			listfrequence = new ArrayList<FrequencyBean>();
			// The new station's frequencies replace the old list; the channel IDs are rebuilt for
			// the now-live request.
			listfrequence = JSON.parseArray(text, FrequencyBean.class);
			if (listfrequence != null && listfrequence.size() > 0) {
				channelIdString = getChannelIdString(listfrequence);
				// The old now-live entries belong to the previous station, so they are dropped
				// before the pages rebuild through message 4 and message 1 fetches new ones.
				nowLiveRadioStation = null;
				mHandler.sendEmptyMessage(4);
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		} else if (Code == Configs.RadioProgramCode) {
			dismisLoadingDialog();
			// A program-list response clears this guard, and so does a failed request, so
			// SrollDetailView can request the program list again.
			isFirstHuiFang = false;

			if (text != null && text != "" && text.length() > 0) {
				// The programme array is nested: the body holds "channel", and that holds
				// "programes".
				String channel = JSON.parseObject(text).getString("channel");
				listProgram = JSON.parseArray(
						JSON.parseObject(channel).getString("programes"),
						RadioStationProgramBean.class);
				if (IsNonEmptyUtils.isList(listProgram)) {
					// The loop has no break, so the last programme of type "live" wins: types
					// replay, replay, live, replay give index 2.
					for (int j = 0; j < listProgram.size(); j++) {
						if (listProgram.get(j).getType().equals("live")) {
							huiFangPosition = j;
						}
					}
				}

				// Redraws pages and stores the list and index in the application for other
				// screens.
				mHandler.sendEmptyMessage(6);
				fmapps.setRadiostationprogram(listProgram);
				fmapps.setNotifycationHuifang(huiFangPosition);
			}

		} else if (Code == Configs.RadioLiveProgramCode) {
			nowLiveRadioStation = new ArrayList<RadioStationNowLiveBean>();
			nowLiveRadio = JSON.parseArray(text, RadioStationNowLiveBean.class);
			// When the response has one entry per frequency it is used in response order;
			// otherwise entries are matched by channel ID.
			if (nowLiveRadio.size() == listfrequence.size()) {
				nowLiveRadioStation = nowLiveRadio;
			} else {
				for (int k = 0; k < listfrequence.size(); k++) {
					// Frequencies whose channel ID has a live entry take the entry of nowLiveRadio
					// with that channel ID. Frequencies without one get a blank bean. Example:
					// frequencies A, B, C with live entries for C and A only give [liveA, blank,
					// liveC].
					RadioStationNowLiveBean live = getNowLiveByChannelID(listfrequence.get(k).getChannelID());
					if (live != null) {
						nowLiveRadioStation.add(k, live);
					} else {
						RadioStationNowLiveBean rlb = new RadioStationNowLiveBean();
						rlb.setChannelId("");
						rlb.setEnd("");
						rlb.setEndTime("");
						rlb.setID("");
						rlb.setName("");
						rlb.setStart("");
						rlb.setStartTime("");
						nowLiveRadioStation.add(k, rlb);
					}
				}
			}

			// Shows the now-live text through message 2 and caches the list in the application for
			// the next visit.
			if (nowLiveRadioStation != null && nowLiveRadioStation.size() > 0) {
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
				fmapps.setNowLiveRadioStation(nowLiveRadioStation);

			}

		}

	}

	/*
	 * 用户分享或评论所获取的积分
	 */
	@SuppressLint("UseValueOf")
	public boolean toDealWithSum(String triggerId, int flag) {
		// Needs a signed-in user whose point value is present and not the text "null"; all numeric
		// strings are parsed with new Integer, which throws on non-numbers.
		if (loginbean != null && loginbean.getPoint() != null
				&& !loginbean.getPoint().equals("null")) {
			CreditRuleDBuser user = new CreditRuleDBuser(this);
			List<CreditRuleBean> listCredit = user.listByUserId(triggerId);
			if (listCredit != null && listCredit.size() > 0) {
				Integer done = 0;
				Integer has = 0;
				done = new Integer(listCredit.get(0).getDone());
				has = new Integer(listCredit.get(0).getAlreadyDone());
				// A reward applies while done plus already-done is below the maximum. Example:
				// points 100, reward 5, type "1", done 1, already 2, max 5: 3 < 5, so points
				// become 105; with a non-zero flag the toast "+5" shows, done becomes 2, and 4 is
				// written back.
				if ((done + has) < new Integer(listCredit.get(0).getMaxTime())) {
					int num = 0;
					String type = listCredit.get(0).getRewardType();
					int sum = new Integer(loginbean.getPoint());
					int rewardSum = new Integer(listCredit.get(0)
							.getRewardNum());
					// Type "1" adds the reward; any other type subtracts it and lowers done.
					if (type.equals("1")) {
						num = sum + rewardSum;
						if (flag != 0) {
							Message msg = new Message();
							msg.what = 40;
							msg.obj = "+" + rewardSum;
							mHandler.sendMessage(msg);
							done = done + 1;
						}

					} else {
						num = sum - rewardSum;
						if (flag != 0) {
							Message msg = new Message();
							msg.what = 40;
							msg.obj = "-" + rewardSum;
							mHandler.sendMessage(msg);
							done = done - 1;
						}
					}
					loginbean.setPoint(num + "");
					// The stored count is done plus already-done after the adjustment.
					user.update(listCredit.get(0), done + has);
					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	@Override
	protected void initDataOnFailure(String cacheKey, int Code) {
		// A failed program-list request clears the guard so the next scroll can request it again.
		if (Code == Configs.RadioProgramCode) {
			isFirstHuiFang = false;
		}
	}

}
