/*
 * Drives the player screen for downloaded audio items. It takes an item list and a position from
 * the launching intent, sends commands such as restart, pause, next and seekto to
 * MediaPlayService, and redraws itself from the isplay, info, current and nextto broadcasts its
 * receiver gets back. The position, the current DownloadTask and the play flag are mirrored into
 * the application object so other screens see the same track. A sleep timer lives in the shared
 * TimeManager, which calls onTimeChanged on this observer; the popup menu sets it in minutes or,
 * in auto-close mode, from the time left in the track. Favourite toggling goes out through
 * RequestData, and the server reply comes back through initDataOnSuccess and the handler.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.GuanZhuBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.download.DownloadTask;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.interfaces.OnAlarmSettingPopItemClickListener;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.receives.CountdownReceiver;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.sharesdk.ShareModel;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.ImageLoaderComm;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FontTextView;
import com.garvavia.jiling.views.RadioSelectPopupWindow;
import com.garvavia.jiling.views.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RadioPlayDownLoadCompeleteActivity extends BaseActivity
		implements View.OnClickListener, TimeObserver, Handler.Callback {
	private String lanmutitle;
	private ImageView xiayishou;
	private ImageView shangyishou;
	private ImageView cb_play;
	private RoundedImageView album_touxiang;
	private TextView name;
	private TextView compere;
	private TextView currenttime;
	private TextView text_title;
	private TextView totletime;
	private ImageView iv_back;
	private SeekBar seekBar;
	private CheckBox cb_favorite;
	private JLMEApplication apps;
	private String touxiang_url;
	private ImageLoader imageLoader;
	private DisplayImageOptions optionss;
	private String actour;
	/**
	 * The item now playing; it is replaced with list.get(playposition) on every next or previous
	 * step, so the favourite, share and title code all read the same entry.
	 */
	private DownloadTask findbean;
	private String parentId;
	/**
	 * True when the download manager reports the current URL as complete; read once in onCreate to
	 * pick the download label.
	 */
	private boolean isDownload;
	private TextView tv_download;
	private String download;
	private String shareurl;
	/**
	 * Set when the caller passed isplay equal to pause, which also broadcasts currentPause before
	 * the views are built.
	 */
	private boolean ispause;
	private String isplay;
	FindDetailBean bean;
	private LoginResultBean loginbean;
	private GuanZhuBean guanZhuBean;
	private List<GuanZhuBean> gzStatus;
	private TextView tv_clock;
	/**
	 * Seconds left for the handler-driven countdown started by countDown; message 0 decrements it
	 * once per second.
	 */
	private int totalSeconds;
	private PopupWindow popWindow;
	private List<String> timeOptions;
	private View view_mask;
	private View rl_root;
	/**
	 * Message code posted by the blur thread; it must match case 1 in the handler, which sets the
	 * background.
	 */
	private static final int NET_IMAGE_FINISH = 1;
	private BitmapDrawable blur_drawable;
	private LiulanLishiBuser liulan;
	/**
	 * Previous seek bar progress in milliseconds, used to detect jumps larger than 2000 ms.
	 */
	private int lastProgress;
	/**
	 * Track length and last known progress in milliseconds; their difference divided by 1000 is
	 * the auto-close countdown in seconds.
	 */
	private int mDuration, mProgress;
	/**
	 * True while the user drags the seek bar, so current broadcasts stop moving the bar under the
	 * finger.
	 */
	private boolean tauchbooelan;
	/** 选择播放完毕关闭时尚未播放，待开始播放后再计算倒计时 */
	private boolean isFinishClose;
	/**
	 * Registered in intitIntentBroast and unregistered in onDestroy.
	 */
	private MyBroadcastReceiver receiverRadioPlayDown;
	/**
	 * Guards the share button; cleared by handler message 24 three seconds after a share.
	 */
	private boolean isShare;
	// 列表的集合
	private List<DownloadTask> list;
	// 位置
	private int playposition;
	private FontTextView ft_share;
	/**
	 * Whether the download manager knows the current URL at all, set once in onCreate.
	 */
	private boolean isExist;
	// 播放状态
	private int play_state = 1;

	/**
	 * Turns service broadcasts into UI state. It runs on the main thread, so it may touch the
	 * views directly, and each action is tested on its own so an intent only reaches the branch
	 * for its action.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// State 1 means paused and 0 means playing; any other value, including the -1 default,
			// changes neither the icon nor the shared flag.
			if (intent.getAction().equals("isplay")) {
				play_state = intent.getIntExtra("state", -1);
				if (play_state == 1) {
					// 当前是暂停状态
					apps.setPlayOrPause(false);
					cb_play.setBackgroundResource(R.drawable.play_icon);
				} else if (play_state == 0) {
					apps.setPlayOrPause(true);
					cb_play.setBackgroundResource(R.drawable.pause_white);
					// A playing state means the loading dialog shown by next, previous or seek can
					// be closed.
					dismisLoadingDialog();
				}
			}

			if (intent.getAction().equals("info")) {
				// The duration is in milliseconds: 185000 gives second = 185, and the bar's max
				// stays in milliseconds so progress values from current match it.
				int duration = Integer
						.valueOf(intent.getIntExtra("duration", 0));// 设置进度条的最大进度为视频流的最大播放时长
				int second = duration / 1000;
				;
				String time = TimeUtil.getTimeSecond(second);
				seekBar.setMax(duration);
				totletime.setText(time);

				// 自动关闭模式且尚未播放时，按总时长设置倒计时
				mDuration = duration;
				// Only before any progress, when the whole track is still left, is the sleep timer
				// set to the full length; later jumps are handled in onProgressChanged.
				if (apps.isAutoClose() && mProgress == 0)
					TimeManager.getInstance().setRemainingSeconds(second);
			}

			if (intent.getAction().equals("current")) {
				int current = intent.getIntExtra("current", 0);
				System.out.println("test" + current);
				// Skipping updates while dragging keeps the user's chosen position until
				// onStopTrackingTouch sends the seek.
				if (!tauchbooelan) {
					// false为没有被拖动
					currenttime.setText(TimeUtil.getTimeSecond(current / 1000));
					seekBar.setProgress(current);
				}
			} else if (intent.getAction().equals("seekpsi")) {
				int current = intent.getIntExtra("current", 0);
				currenttime.setText(TimeUtil.getTime(current / 1000));
				seekBar.setProgress(current);
			} else if (intent.getAction().equals("nextto")) {
				// Advances only if a next item exists; with five items and playposition 3 the
				// service gets position 4.
				if (list.size() > playposition + 1) {
					MediaPlayService.controller = false;
					showLoadingDialog(RadioPlayDownLoadCompeleteActivity.this, "", "");
					Intent intent2 = new Intent(RadioPlayDownLoadCompeleteActivity.this,
							MediaPlayService.class);
					intent2.putExtra("Play_State", "next");
					intent2.putExtra("position", playposition + 1);
					intent2.putExtra("type", Configs.DownloadCompleteLeiXiang);
					// PlayType 3 plays from the list passed in; otherwise the service receives the
					// application's parent download list, and the position indexes that list.
					if (Configs.PlayType == 3) {
						intent2.putExtra("listData", (Serializable) list);
					} else {
						intent2.putExtra("listData", (Serializable) apps.getDownLoadParentList());
					}
					startService(intent2);

					// When the new position is the last index the next button is shown pressed and
					// selected to mark the end; with five items this happens on moving to index 4.
					if (playposition + 1 == list.size() - 1) {
						xiayishou.setPressed(true);
						xiayishou.setSelected(true);
						UserToast.toSetToast(RadioPlayDownLoadCompeleteActivity.this,
								"已经是最后一首了！");
					}

					// The counter and shared state move only after the service was started with
					// the new position; message 10 then refreshes the title, host line and
					// favourite box.
					playposition++;
					apps.setPlayposition(playposition);
					findbean = list.get(playposition);
					apps.setDownloadTask(findbean);
					Message message = new Message();
					message.what = 10;
					handler.sendMessage(message);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTheme comes before setContentView so the inflated layout uses the night or day theme.
		if(GreyUtils.newInstance().isGrey()){
			setTheme(R.style.NightTheme);
		}else{
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.radio_play_layout);
		apps = (JLMEApplication) getApplication();
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		// The activity becomes a TimeManager observer at once, so a timer already running from an
		// earlier screen keeps updating tv_clock.
		TimeManager manager = TimeManager.getInstance();
		manager.setmContext(this);
		manager.addObserver(this);

		// Play type 1 is forced in the shared application state for this screen.
		if (apps.getPlayType() != 1) {
			apps.setPlayType(1);
		}

		loginbean = apps.getLoginResultBean();

		// 初始化时间选项
		initTimeOptions();

		// Menu indices match timeOptions: 0 clears the timer, 1 to 5 set 10, 20, 30, 60 or 90
		// minutes, 6 ends with the track and 7 only closes the menu. Every timed choice first
		// turns auto-close off and unpauses the timer.
		popWindow = new RadioSelectPopupWindow(this, this, timeOptions, true,
				new OnAlarmSettingPopItemClickListener() {
					@Override
					public void onItemClick(int position) {
						dismissPopupWindow();
						switch (position) {
						case 0: // 取消
							apps.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							TimeManager.getInstance().setRemainingSeconds(0);
							tv_clock.setText("定时");
							break;
						case 1: // 10分钟
							apps.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(10);
							break;
						case 2: // 20分钟
							apps.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(20);
							break;
						case 3: // 30分钟
							apps.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(30);
							break;
						case 4: // 60分钟
							apps.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(60);
							break;
						case 5: // 90分钟
							apps.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(90);
							break;
						// When playing, the remaining time is (mDuration - mProgress)/1000, so
						// 600000 and 120000 ms give 480 s. When paused only the label shows that
						// value, and isFinishClose defers the real countdown until cb_play
						// restarts playback.
						case 6: // 节目播放完毕自动关闭
							apps.setAutoClose(true);
							TimeManager.getInstance().setPaused(false);
							//如果此时是播放状态，则根据进度条计算出倒计时时间，否则当播放时和拖动进度条时重新计算倒计时
							if (play_state == 0)
								TimeManager.getInstance().setRemainingSeconds(
										(mDuration - mProgress) / 1000);
							else {
								isFinishClose = true;
								tv_clock.setText(NumberUtil.toTime((mDuration - mProgress)/1000));
							}
							break;
						case 7:	//no job
							dismissPopupWindow();
							break;
						default:
							break;
						}
					}
				});
		// Hides the dimming mask whenever the menu closes, including taps outside it.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				AnimationUtils.hideAlpha(view_mask);
			}
		});
		// Index of the selected item within listData; -1 when the extra is missing.
		playposition = getIntent().getIntExtra("bean", -1);
		lanmutitle = getIntent().getStringExtra("lanmutitle");
		touxiang_url = getIntent().getStringExtra("img");
		parentId = getIntent().getStringExtra("parentId");
		download = getIntent().getStringExtra("downLoad");
		shareurl = getIntent().getStringExtra("shareurl");
		isplay = getIntent().getStringExtra("isplay");
		// A pause request from the caller is forwarded as a currentPause broadcast.
		if (IsNonEmptyUtils.isString(isplay) && isplay.equals("pause")) {
			ispause = true;
			broadCastPause();
		}
		rl_root = findViewById(R.id.rl_root);
		// The blurred background is built only when a cover URL was passed.
		if (IsNonEmptyUtils.isString(touxiang_url))
			setBlurBg();
		liulan = new LiulanLishiBuser(this);
		actour = getIntent().getStringExtra("zhuchiren");
		list = (List<DownloadTask>) getIntent().getSerializableExtra("listData");
		// The list is stored in the application so other code can read the completed downloads
		// being played.
		apps.setDownloadCompeleteList(list);
		if (list != null && list.size() > 0)
			findbean = list.get(playposition);
		if (findbean != null) {
			// Completion status decides whether tv_download shows the completed label.
			isDownload = DownloadTaskManager.getInstance(this).isDownLoaadCompelete(
					findbean.getUrl());
			isExist = DownloadTaskManager.getInstance(this).isExist(findbean.getUrl());
		}
		// Covers are cached on disk but not in memory; loading, empty and failed URLs all show the
		// replace drawable.
		optionss = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.replace)
				.showImageForEmptyUri(R.drawable.replace).showImageOnFail(R.drawable.replace)
				.cacheInMemory(false).cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();

		cb_favorite = (CheckBox) findViewById(R.id.cb_favorite);
		String columnId = findbean.getFileId();
		// A row in the local history database for this fileId means it is a favourite, so the box
		// starts checked.
		List<FindDetailBean> selectLisr = liulan.getFrom(findbean.getFileId());// 查找数据库是否已经存在;

		if (IsNonEmptyUtils.isList(selectLisr)) {
			cb_favorite.setChecked(true);
		} else {
			cb_favorite.setChecked(false);
		}

		cb_favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The box is flipped at once and a request is sent; handler messages 22 and 23
				// change the database only when the server returns status 1. Without a login the
				// user is sent to LoginActivity instead.
				if (loginbean != null) {
					List<FindDetailBean> selectLisr = liulan
							.getFrom(findbean.getFileId());// 查找数据库是否已经存在;
					// Already stored: build the bean from the current item and request removal.
					if (IsNonEmptyUtils.isList(selectLisr)) {
						bean = new FindDetailBean();
						bean.setDownURL(findbean.getUrl());
						bean.setDun(findbean.getPutTime());
						bean.setFileID(findbean.getFileId());
						bean.setFileSize("" + findbean.getTotalSize());
						bean.setImg(findbean.getThumbnail());
						bean.setName(findbean.getFileName());
						bean.setPubTime(findbean.getUpdateTime());
						cb_favorite.setChecked(false);
						cannecl(findbean.getFileId());
					} else {
						// Not stored: build the bean, mark it selected and request adding it.
						bean = new FindDetailBean();
						bean.setDownURL(findbean.getUrl());
						bean.setDun(findbean.getPutTime());
						bean.setFileID(findbean.getFileId());
						bean.setFileSize("" + findbean.getTotalSize());
						bean.setImg(findbean.getThumbnail());
						bean.setName(findbean.getFileName());
						bean.setPubTime(findbean.getUpdateTime());
						bean.setSelected(true);
						cb_favorite.setChecked(true);
						addCollect(findbean.getFileId());
					}
				} else {
					UserToast.toSetToast(RadioPlayDownLoadCompeleteActivity.this, "请先登录");
					Intent intent = new Intent(RadioPlayDownLoadCompeleteActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		text_title = (TextView) findViewById(R.id.text);
		xiayishou = (ImageView) findViewById(R.id.imageView3);
		xiayishou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves to the next item while one exists; here the position extra is sent as a
				// string.
				if (playposition < list.size() - 1) {
					MediaPlayService.controller = false;
					showLoadingDialog(RadioPlayDownLoadCompeleteActivity.this, "", "");
					// Leaving the first item clears the end marker on the previous button.
					shangyishou.setSelected(false);
					shangyishou.setPressed(false);
					Intent intent2 = new Intent(RadioPlayDownLoadCompeleteActivity.this,
							MediaPlayService.class);
					intent2.putExtra("Play_State", "next");
					intent2.putExtra("position", playposition + 1 + "");
					intent2.putExtra("type", Configs.DownloadCompleteLeiXiang);
					if (Configs.PlayType == 3) {
						intent2.putExtra("listData", (Serializable) list);
					} else {
						intent2.putExtra("listData",
								(Serializable) apps.getDownLoadParentList());
					}
					startService(intent2);
					playposition++;
					apps.setPlayposition(playposition);
					System.out.println("println" + playposition);
					findbean = list.get(playposition);
					actour = findbean.getActor();
					apps.setDownloadTask(findbean);
					Message message = new Message();
					message.what = 10;
					handler.sendMessage(message);
				} else if (playposition == list.size() - 1) {
					shangyishou.setSelected(false);
					shangyishou.setPressed(false);
					UserToast.toSetToast(RadioPlayDownLoadCompeleteActivity.this, "已经是最后一首了");
				}
			}
		});
		shangyishou = (ImageView) findViewById(R.id.imageView2);
		shangyishou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves to the previous item while the index stays at or above 0, mirroring the
				// next button.
				if (playposition - 1 >= 0) {
					showLoadingDialog(RadioPlayDownLoadCompeleteActivity.this, "", "");
					Intent intent2 = new Intent(RadioPlayDownLoadCompeleteActivity.this,
							MediaPlayService.class);
					intent2.putExtra("Play_State", "next");
					intent2.putExtra("position", playposition - 1 + "");
					intent2.putExtra("type", Configs.DownloadCompleteLeiXiang);
					if (Configs.PlayType == 3) {
						intent2.putExtra("listData", (Serializable) list);
					} else {
						intent2.putExtra("listData",
								(Serializable) apps.getDownLoadParentList());
					}
					startService(intent2);
					playposition--;
					apps.setPlayposition(playposition);
					System.out.println("println" + playposition);
					findbean = list.get(playposition);
					actour = findbean.getActor();
					apps.setDownloadTask(findbean);
					Message message = new Message();
					message.what = 10;
					handler.sendMessage(message);
				} else if (playposition == 0) {
					shangyishou.setPressed(true);
					shangyishou.setSelected(true);
					UserToast.toSetToast(RadioPlayDownLoadCompeleteActivity.this, "已经是第一首了！");
				}
			}
		});

		// Marks the end button for the starting position; with a single item only the previous
		// button is marked, because index 0 is tested first.
		if (playposition == 0) {
			shangyishou.setPressed(true);
			shangyishou.setSelected(true);
		} else if (playposition == list.size() - 1) {
			xiayishou.setSelected(true);
			xiayishou.setPressed(true);
		}
		tv_clock = (TextView) findViewById(R.id.tv_clock);
		view_mask = findViewById(R.id.view_mask);
		album_touxiang = (RoundedImageView) findViewById(R.id.album);
		name = (TextView) findViewById(R.id.title);
		compere = (TextView) findViewById(R.id.compere);
		currenttime = (TextView) findViewById(R.id.currenttime);
		totletime = (TextView) findViewById(R.id.totletime);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Seeks once the finger lifts, sending the bar's millisecond progress with the same
			// position and list as the next buttons, then lets current broadcasts drive the bar
			// again.
			public void onStopTrackingTouch(SeekBar seekBar) {
				showLoadingDialog(RadioPlayDownLoadCompeleteActivity.this, "", "");
				MediaPlayService.controller = false;
				Intent intent = new Intent(RadioPlayDownLoadCompeleteActivity.this,
						MediaPlayService.class);
				intent.putExtra("Play_State", "seekto");
				intent.putExtra("seekto", seekBar.getProgress());
				intent.putExtra("type", Configs.DownloadCompleteLeiXiang);
				intent.putExtra("position", "" + playposition);
				if (Configs.PlayType == 3) {
					intent.putExtra("listData", (Serializable) list);
				} else {
					intent.putExtra("listData",
							(Serializable) apps.getDownLoadParentList());
				}
				startService(intent);
				tauchbooelan = false;
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Runs for user drags and for programmatic setProgress calls alike; fromUser tells
			// them apart.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// false为没有被拖动
				tauchbooelan = fromUser;
				mProgress = progress;
				currenttime.setText(TimeUtil.getTimeSecond(progress / 1000));

				// 如果播放进度跳变超过2秒，需要重新计算定时时间
				int differ = Math.abs(progress - lastProgress);
				if (differ > 2000 && ((JLMEApplication)getApplication()).isAutoClose()) {
					TimeManager.getInstance().setRemainingSeconds((mDuration - progress) / 1000);
				}

				lastProgress = progress;
			}
		});
		text_title.setText(lanmutitle);
		// Shows the cover passed by the caller with the disk-cached options.
		imageLoader.displayImage(touxiang_url, album_touxiang, optionss);
		if (findbean != null)
			name.setText(findbean.getFileName());
		// The host line is hidden when the name is null or empty.
		if (actour != null && !actour.equals("")) {
			compere.setText("主持人：" + actour);
		} else {
			compere.setVisibility(View.GONE);
		}
		cb_play = (ImageView) findViewById(R.id.cb_play);
		// The shared flag starts as playing; the isplay broadcast later sets it from the service's
		// reported state.
		apps.setPlayOrPause(true);
		cb_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// play_state is flipped locally right after the command, so repeated taps
				// alternate without waiting for the broadcast. Restarting also clears a deferred
				// end-of-track timer and starts it from the current remaining time.
				if (play_state == 1) {
					// 当前是暂停状态,点击播放
					apps.setPlayOrPause(true);
					MediaPlayService.controller = false;
					Intent intent = new Intent(RadioPlayDownLoadCompeleteActivity.this,
							MediaPlayService.class);
					intent.putExtra("Play_State", "restart");
					intent.putExtra("type", Configs.DownloadCompleteLeiXiang);
					startService(intent);
					play_state = 0;
					if (isFinishClose) {
						isFinishClose = false;
						TimeManager.getInstance().setRemainingSeconds(
								(mDuration - mProgress) / 1000);
					}
				} else if (play_state == 0) {
					apps.setPlayOrPause(false);
					MediaPlayService.controller = false;
					Intent intent = new Intent(RadioPlayDownLoadCompeleteActivity.this,
							MediaPlayService.class);
					intent.putExtra("Play_State", "pause");
					intent.putExtra("type", Configs.DownloadCompleteLeiXiang);
					startService(intent);
					play_state = 1;
				}
			}
		});
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_download = (TextView) findViewById(R.id.tv_download);
		// Completed downloads show downloadcompelete; otherwise download 1 shows the normal icon,
		// any other non-empty value shows the grey icon, and a missing value leaves the layout
		// default.
		if (isDownload) {
			Drawable drawable = getResources().getDrawable(R.drawable.downloadcompelete);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_download.setCompoundDrawables(null, drawable, null, null);
			tv_download.setText("已下载");
		} else if (IsNonEmptyUtils.isString(download)) {
			if (download.equals("1")) {
				Drawable drawable = getResources().getDrawable(R.drawable.download_icon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_download.setCompoundDrawables(null, drawable, null, null);
				tv_download.setText("下载");
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.download_icongrey);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_download.setCompoundDrawables(null, drawable, null, null);
				tv_download.setText("下载");
			}
		}
		iv_back.setOnClickListener(this);
		tv_download.setOnClickListener(this);
		tv_clock.setOnClickListener(this);
		view_mask.setOnClickListener(this);
		// Receiver registration comes after all views are assigned, since its branches write to
		// them.
		intitIntentBroast();

		ft_share = (FontTextView) findViewById(R.id.ft_share);
		ft_share.setOnClickListener(this);

		// 判断如果是当前正在定时关闭程序
		int seconds = manager.getTimeRemaining();
		if (seconds > 0) {
			if (!apps.isAutoClose()) {
				toBeObserverSecond(seconds);
				tv_clock.setText(NumberUtil.toTime(seconds));
			} else
				handler.sendEmptyMessageDelayed(3, 300);
		}
	};

	/**
	 * Sends the currentPause action to whatever receivers listen for it; no command goes to the
	 * service here.
	 */
	private void broadCastPause() {
		Intent intent = new Intent();
		intent.setAction("currentPause");
		sendBroadcast(intent);
	}

	/**
	 * Loads and blurs the cover off the main thread, then posts NET_IMAGE_FINISH so the background
	 * is set on the main thread, where views may be touched.
	 */
	private void setBlurBg() {
		new Thread() {
			public void run() {
				if (touxiang_url != null && !touxiang_url.equals("")) {
					Bitmap blur_bitmap = new ImageLoaderComm(
							RadioPlayDownLoadCompeleteActivity.this).getBitmap(touxiang_url);
					blur_bitmap = BitmapUtils.toBlurMap(blur_bitmap, 2);
					blur_drawable = new BitmapDrawable(blur_bitmap);
					handler.sendEmptyMessage(NET_IMAGE_FINISH);
				}
			};
		}.start();
	}

	/**
	 * Unregisters the receiver registered in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiverRadioPlayDown != null)
			unregisterReceiver(receiverRadioPlayDown); // 注销广播接收器

	}

	/**
	 * Sends UI2 with UISTATE2 set to 2 before listening, then subscribes to the service actions
	 * handled by MyBroadcastReceiver.
	 */
	private void intitIntentBroast() {
		receiverRadioPlayDown = new MyBroadcastReceiver();
		Intent intent = new Intent();
		intent.setAction("UI2");
		intent.putExtra("UISTATE2", "2");
		sendBroadcast(intent);
		IntentFilter filter = new IntentFilter();
		filter.addAction("isplay");	//播放状态
		filter.addAction("info");	//获取音频总时长
		filter.addAction("current");	//获取当前播放时常
		filter.addAction("BTNMODE");
		filter.addAction("M");
		filter.addAction("nextto");
		registerReceiver(receiverRadioPlayDown, filter);
	}

	/**
	 * Share is debounced: the first tap sets isShare and message 24 clears it after 3000 ms, so
	 * taps inside that window are ignored.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ft_share:
			if (!isShare) {
				isShare = true;
				postShare(RadioPlayDownLoadCompeleteActivity.this);
				// 3000毫秒后才可以点击分享
				handler.sendEmptyMessageDelayed(24, 3000);
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_clock:
			// The timer menu opens at the bottom of rl_root with the mask faded in behind it.
			popWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			break;
		case R.id.view_mask:
			AnimationUtils.hideAlpha(view_mask);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the share model from the current item: the link is shareurl plus &fileID= and the
	 * file id, and the column title fills both name fields. A logged-in user with network also
	 * sends a points request under ShareJifenCode.
	 */
	private void postShare(Activity mActivity) {
		SharePopupWindow sharePopupWindow = new SharePopupWindow(this, 1, loginbean, false);
		ShareModel smodel = new ShareModel();
		smodel.setImageUrl(touxiang_url);
		smodel.setText(findbean.getFileName());
		smodel.setTitle(findbean.getFileName());
		smodel.setUrl(shareurl + "&fileID=" + findbean.getFileId());
		smodel.setLanmuname(lanmutitle);
		smodel.setPinlvname(lanmutitle);
		smodel.setDestrtion(findbean.getFileName());
		sharePopupWindow.initShareParams(smodel);
		sharePopupWindow.showShareWindow();
		sharePopupWindow.showAtLocation((View) findViewById(R.id.rl_root), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
		if (loginbean != null) {
			if (IsNonEmptyUtils.isNet(this)) {
				String Jifenurl = String.format(Configs.Share_Jifen,
						loginbean.getUserID(), "shareContent");
				String cacheKey = Jifenurl + "get";
				System.out.println("cacheKey" + cacheKey);
				RequestData(Jifenurl, "分享增加积分", "GET", Configs.ShareJifenCode);
			} else
				UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
		}
	}

	@Override
	protected void initDataOnStart(String msg, int requestCode) {

	}

	/**
	 * Parses the reply as a GuanZhuBean array; a non-empty result posts 23 after an add request or
	 * 22 after a cancel request, so database and checkbox changes happen on the handler. Other
	 * request codes are ignored.
	 */
	@Override
	protected void initDataOnSuccess(String str, int requestCode) {
		if (requestCode == Configs.addGuanzhuCode) {
			gzStatus = JSON.parseArray(str, GuanZhuBean.class);
			if (IsNonEmptyUtils.isList(gzStatus))
				handler.sendEmptyMessage(23);
		} else if (requestCode == Configs.canneclGuanzhuCode) {
			gzStatus = JSON.parseArray(str, GuanZhuBean.class);
			if (IsNonEmptyUtils.isList(gzStatus))
				handler.sendEmptyMessage(22);
		}
	}

	@Override
	protected void initDataOnFailure(String msg, int requestCode) {

	}

	/**
	 * Created with the activity on the main thread, so every case below runs there, whether posted
	 * from the blur thread, a delayed timer or a network callback.
	 */
	private Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				rl_root.setBackground(blur_drawable);
				break;
			// Cancel confirmed with status 1: the local history row is deleted and the box
			// unchecked.
			case 22:
				guanZhuBean = gzStatus.get(0);
				if (guanZhuBean.getStatus().equals("1")) {
					bean.setImg(touxiang_url);
					bean.setActor(actour);
					bean.setDownload(download);
					bean.setBrowsingTime(TimeUtil.getDate3());
					liulan.detelFrom(bean);
					cb_favorite.setChecked(false);
					UserToast.toSetToast(RadioPlayDownLoadCompeleteActivity.this,
							"取消收藏");
				}
				break;
			// Add confirmed with status 1: fields not set in the click listener are filled in
			// before the row is stored.
			case 23:
				guanZhuBean = gzStatus.get(0);
				if (guanZhuBean.getStatus().equals("1")) {
					bean.setImg(touxiang_url);
					bean.setActor(actour);
					bean.setDownload(download);
					bean.setBrowsingTime(TimeUtil.getDate3());
					liulan.add(bean);
					cb_favorite.setChecked(true);
					UserToast.toSetToast(RadioPlayDownLoadCompeleteActivity.this,
							"收藏成功");
				}
				break;
			// Re-enables sharing after the 3000 ms delay.
			case 24:
				isShare = false;
				break;
			// One tick of the countDown timer: 125 seconds shows 2：05 and schedules the next tick;
			// at zero the label resets and a broadcast goes to CountdownReceiver.
			case 0:
				totalSeconds--;
				if (totalSeconds > 0) {
					int m = totalSeconds / 60;
					int s = totalSeconds % 60;
					tv_clock.setText("" + m + "：" + (s < 10 ? "0" + s : s));
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					tv_clock.setText("定时");
					//定时关闭程序
					Intent intent = new Intent(RadioPlayDownLoadCompeleteActivity.this, CountdownReceiver.class);
					sendBroadcast(intent);
				}
				break;
			// Refreshes the views after next or previous: file name, column name, host line and
			// the favourite box from the local database.
			case 10:
				name.setText(findbean.getFileName());
				text_title.setText(findbean.getParentName());
				if (actour != null && !actour.equals("")) {
					compere.setVisibility(View.VISIBLE);
					compere.setText("主持人：" + actour);
				} else {
					compere.setVisibility(View.GONE);
				}
				if (findbean != null) {
					List<FindDetailBean> ll = liulan
							.getFrom(findbean.getFileId());
					if (ll.size() > 0) {
						cb_favorite.setChecked(true);
					} else {
						cb_favorite.setChecked(false);
					}
				}
				break;
			// Uses the known duration, or the one stored in the application when no info broadcast
			// has arrived yet, and stores it otherwise; the timer is set only when a duration
			// exists.
			case 3:
				// 自动关闭模式下按剩余播放时长重新设置倒计时
				System.out.println("mDuration"+mDuration+",m进度"+mProgress);
				if (mDuration <= 0)
					mDuration = apps.getTemp_duration();
				else
					apps.setTemp_duration(mDuration);
				
				if (mDuration > 0)
					toBeObserverSecond((mDuration - mProgress) / 1000);
				break;
			default:
				break;
			}
		}
	};

	// 时间
	private void initTimeOptions() {
		// The order must match the cases in the popup listener: index 0 cancels the timer, 6 is
		// end of track and 7 only closes the menu.
		timeOptions = new ArrayList<String>();
		timeOptions.add("取消定时关闭");
		timeOptions.add("10分钟");
		timeOptions.add("20分钟");
		timeOptions.add("30分钟");
		timeOptions.add("60分钟");
		timeOptions.add("90分钟");
		timeOptions.add("节目播放完毕自动关闭");
		timeOptions.add("取消");
	}

	/**
	 * Dismissing also hides the mask, so callers need not do it.
	 */
	private void dismissPopupWindow() {
		if (popWindow != null) {
			popWindow.dismiss();
			AnimationUtils.hideAlpha(view_mask);
		}
	}

	/**
	 * Clears pending ticks first so two countdowns on this handler never run together, then shows
	 * minutes with 00 and starts one-second ticks handled by message 0.
	 */
	private void countDown(int minutes) {
		handler.removeMessages(0);
		tv_clock.setText(minutes + "：00");
		totalSeconds = minutes * 60;
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * Sends the add-favourite request with type 4 and the id; the reply arrives with
	 * addGuanzhuCode.
	 */
	private void addCollect(String columeId) {
		if (loginbean != null) {
			String userID = loginbean.getUserID();
			String Url = String.format(Configs.addGuanzhuUrl, userID, "4", columeId);
			if (IsNonEmptyUtils.isNet(this))
				RequestData(Url, "添加关注", "GET", Configs.addGuanzhuCode);
			else
				UserToast.toSetToast(this, this.getResources().getString(R.string.noNetWork));
		} else {
			UserToast.toSetToast(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * Same as addCollect but for removal, answered with canneclGuanzhuCode.
	 */
	private void cannecl(String Fileid) {
		if (loginbean != null) {
			String userID = loginbean.getUserID();
			String Url = String.format(Configs.canneclGuanzhuUrl, userID, "4", Fileid);
			if (IsNonEmptyUtils.isNet(this))
				RequestData(Url, "取消关注", "GET", Configs.canneclGuanzhuCode);
			else
				UserToast.toSetToast(this, this.getResources().getString(R.string.noNetWork));
		} else {
			UserToast.toSetToast(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * Called by TimeManager as the seconds change; 0 restores the default label and any other
	 * value is formatted by NumberUtil.toTime.
	 */
	@Override
	public void onTimeChanged(int remainingSeconds) {
		if (remainingSeconds == 0) {
			tv_clock.setText("定时");
		} else {
			tv_clock.setText(NumberUtil.toTime(remainingSeconds));
		}
	}

	/**
	 * Registers this screen with TimeManager before setting the minutes, so the label follows the
	 * new timer.
	 */
	private void toBeObserver(int m) {
		TimeManager manager = TimeManager.getInstance();
		manager.addObserver(this);
		manager.setRemainingMinute(m);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Reloads the login result so a login done in LoginActivity after a favourite tap is seen
	 * here, and points the application context at this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		apps.setContext(this);
		loginbean = apps.getLoginResultBean();
	}

	/**
	 * Same as toBeObserver but in seconds, used when the time comes from the track or from a timer
	 * already running.
	 */
	private void toBeObserverSecond(int s) {
		TimeManager manager = TimeManager.getInstance();
		manager.addObserver(this);
		manager.setRemainingSeconds(s);
	}

	/**
	 * Returns false, leaving every message to normal handling.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
