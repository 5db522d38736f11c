/*
 * Shows the comment thread for the item whose "id" arrives in the launching intent, and lets a
 * logged-in user post text, hold-to-talk MP3 voice, or photo comments, either as new comments or
 * as replies to one comment. List loads go through BaseActivity.RequestData, and their JSON comes
 * back in initDataOnSuccess. File uploads use xUtils HttpUtils POSTs with their own callbacks.
 * Every result is turned into a numeric code posted to mHandler, which does all view updates on
 * the main thread. State is shared across these paths: reply and messageId pick the reply
 * endpoints; silenced, closeCommunity and needCheck from the latest list response gate input and
 * post-upload behaviour; Bimp.tempSelectBitmap carries picked photos from the picker to the
 * upload. isExitPlay records that the app's background player was paused for recording or voice
 * playback, so it is restarted afterwards.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.czt.mp3recorder.MP3Recorder;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.InteractionListViewAdapter;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.dbuntils.SheQuDBuser;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.FileUtil;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.MediaManagerUtils;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.utils.VersionDiffUtils;
import com.garvavia.jiling.views.FontTextView;
import com.garvavia.jiling.views.MyListView;
import com.garvavia.jiling.views.PhotoShowPopupWindow;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.garvavia.jiling.views.RoundedImageView;
import com.garvavia.jiling.views.SelectPhotoPopupWindow;
import com.garvavia.jiling.xiangce.Bimp;
import com.garvavia.jiling.xiangce.ItemImage;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区互动界面
 */
public class FriendCommentActivity extends BaseActivity implements View.OnClickListener, VolumeListener, CommunityReplyInterface {

	private static final int TAKE_PICTURE = 0x000001;
	private static final int TAKE_PICSELECT = 0x000002;
	/** 显示总条数 */
	private FontTextView ft_communit_num;
	/** 输入框 */
	private EditText et_input;
	/** 发布 */
	private TextView ftv_send, tv_username;
	/** 返回 */
	private ImageView iv_back;
	/** 选择照片 */
	private RoundedImageView riv_select_photo;
	/** 切换录音键盘 */
	private RoundedImageView riv_input;
	/** 按住说话按键 */
	private TextView tv_input;
	/** 录音提示文字 */
	private TextView ftv_recording;
	/** 录音音量图标 */
	private ImageView iv_recording;
	/** 取消发送 */
	private RelativeLayout rl_cancel, rl_short;
	/** 文字或者录音 */
	private boolean isText;
	/** 活动内容列表 */
	private MyListView lv_interaction;
	/**
	 * Page size sent with both the fresh-load and load-more URLs; each request asks for up to 20
	 * comments.
	 */
	private int size = 20;
	/**
	 * Is 1 for a fresh load and is incremented by onLoadMore; initDataOnSuccess checks it to
	 * decide whether a list response or a load-more response is still wanted.
	 */
	private int page = 1;
	/**
	 * id comes from the intent and is part of every list, comment and reply URL; totolenum holds
	 * the server's total count as a string and is only displayed.
	 */
	private String id, totolenum, titleName;
	/**
	 * Backs the adapter; a fresh load replaces this reference with a newly parsed list, while
	 * load-more appends to it.
	 */
	private List<HuoDongListBean> huodongmiddle = new ArrayList<HuoDongListBean>();
	/**
	 * Holds only the latest load-more batch until handler code 24 appends it to huodongmiddle.
	 */
	private List<HuoDongListBean> huodongmiddleMore = new ArrayList<HuoDongListBean>();
	private InteractionListViewAdapter adapter;
	private JLMEApplication apps;
	private LoginResultBean loginbean;
	/**
	 * Writes under Configs.audioPath; its stop() returns the finished file path, which LuYinTaiQi
	 * keeps in mp3Path for the upload.
	 */
	private MP3Recorder recorder;
	/** 下拉刷新控件 **/
	private PullToRefreshLayout prf_hudongcommunity;
	/** 正在录音显示界面 **/
	private RelativeLayout rl_recording;
	/** 缓存 **/
	private SheQuDBuser shequdb;
	/** 黑色半透明笼罩层 */
	private View viewMask;
	/** 选择照片弹出框 */
	private SelectPhotoPopupWindow selectPhotoPopupWindow;
	/** 拍照时保存的名字 */
	private String IMG_SAVE_NAME;
	/** 根布局 */
	private View root;
	private PhotoShowPopupWindow showPopupWindow;
	/**
	 * Paths that FileUtil.packageFile bundles into the single file sent as the "file" part; it is
	 * cleared or replaced before each upload.
	 */
	private List<String> listapth = new ArrayList<String>();
	/** 上传进度条 */
	private ProgressBar pb_upload;
	private String mp3Path;
	/**
	 * Wall-clock milliseconds at finger-down and at the end of recording; their difference decides
	 * whether a clip is uploaded, discarded or reported too short.
	 */
	private long start_record, end_record;
	/**
	 * bool keeps the one-second timer task running; isSlideOut is true while the finger is more
	 * than 100 px above the talk button, which turns release into a cancel.
	 */
	private boolean bool, isSlideOut;
	/**
	 * Whole seconds recorded so far, incremented by task and compared against totalTime.
	 */
	private int luYinTime;
	private RelativeLayout rl_zanwu;
	/**
	 * Server flag: "0" enables posting; any other non-empty value shows the closed-comments toast.
	 * It stays null until the first list response.
	 */
	private String closeCommunity;
	/**
	 * Set in beforeTextChanged to whether the field was empty. This lets the send-button animation
	 * run only on the empty-to-non-empty transition, not on every keystroke.
	 */
	private boolean hasAnimation;
	private TextView ftv_canncel;
	/**
	 * While true, the next text, voice or photo send goes to the reply endpoint with messageId;
	 * each path clears it after one send, cancel, back press or emptied field.
	 */
	private boolean reply;
	private String messageId;
	/**
	 * Input is allowed only when this server flag is exactly "false"; null, before the first
	 * response, counts as silenced.
	 */
	private String silenced;
	private String needCheck;
	/**
	 * Stops initClick from adding a second TextWatcher, since onResume calls it on every resume.
	 */
	private boolean watcherAdded;

	@Override
	protected void onResume() {
		super.onResume();
		// Views are looked up again on each resume; the mask is the dimming layer behind the photo
		// popups, and tapping it closes the picker.
		root = findViewById(R.id.root);
		viewMask = findViewById(R.id.viewMask);
		viewMask.setOnClickListener(this);
		/**
		 * 1、友盟统计
		 */
		MobclickAgent.onResume(this);
		/**
		 * 2、注册当前页面context到application当中，如果有需要点击播放的直播、点播数据，必须实现此操作
		 */
		apps.setContext(this);
		// Re-read on resume so a login done in LoginActivity is picked up before the next URL is
		// built.
		loginbean = apps.getLoginResultBean();
		// Safe to repeat because initClick returns early once its watcher is attached.
		this.initClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be set before setContentView, otherwise the inflated layout would not
		// use it.
		if (GreyUtils.newInstance().isGrey()) {
			/** 置灰主题 */
			setTheme(R.style.NightTheme);
		} else {
			/** 普通主题 */
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.communityhudong_activity);
		/**
		 * 1、友盟统计
		 */
		MobclickAgent.setScenarioType(FriendCommentActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		/**
		 * 2、初始化Application,并且获取Application中保存的LoginResultBean
		 */
		apps = (JLMEApplication) this.getApplication();
		// apps and loginbean must be ready before initList, which builds the request URL from the
		// user id.
		loginbean = apps.getLoginResultBean();
		// Created up front so the first touch on the talk button can start recording right away.
		recorder = new MP3Recorder(new File(Configs.audioPath));
		shequdb = new SheQuDBuser(FriendCommentActivity.this);
		Intent intent = getIntent();
		// Must be read before initList, since the list URL is keyed by this id.
		id = intent.getStringExtra("id");
		titleName = intent.getStringExtra("titlename");
		findView();
		// Requests page 1; the response fills the list and the silenced, closeCommunity and
		// needCheck flags that gate the input buttons.
		initList();
	}

	/**
	 * Builds a new adapter on each refresh because initDataOnSuccess replaces huodongmiddle with a
	 * new list object; an old adapter would keep the previous list. It then scrolls back to the
	 * first row.
	 */
	private void initView() {
		adapter = new InteractionListViewAdapter(FriendCommentActivity.this, huodongmiddle, this);
		lv_interaction.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lv_interaction.setSelection(0);
	}

	private void findView() {
		tv_username = (TextView) findViewById(R.id.tv_username);
		// Uses the "titlename" extra as the header, falling back to "社区互动" when it is empty.
		if (IsNonEmptyUtils.isString(titleName)) {
			tv_username.setText(titleName);
		} else {
			tv_username.setText("社区互动");
		}
		ft_communit_num = (FontTextView) findViewById(R.id.ft_communit_num);
		ftv_send = (TextView) findViewById(R.id.ftv_send);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		et_input = (EditText) findViewById(R.id.et_input);
		et_input.setOnClickListener(this);
		tv_input = (TextView) findViewById(R.id.tv_input);
		tv_input.setOnClickListener(this);
		lv_interaction = (MyListView) findViewById(R.id.lv_interaction);
		riv_select_photo = (RoundedImageView) findViewById(R.id.riv_select_photo);
		riv_input = (RoundedImageView) findViewById(R.id.riv_input);
		// 刷新控件
		prf_hudongcommunity = (PullToRefreshLayout) findViewById(R.id.prf_hudongcommunity);
		// MyListener drives both pull-to-refresh (initList) and pull-up load-more
		// (initListLoadMore).
		prf_hudongcommunity.setOnRefreshListener(new MyListener());

		rl_recording = (RelativeLayout) findViewById(R.id.rl_recording);
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel_send);
		rl_short = (RelativeLayout) findViewById(R.id.rl_short);
		iv_recording = (ImageView) findViewById(R.id.iv_recording);
		ftv_recording = (TextView) findViewById(R.id.ftv_recording);
		pb_upload = (ProgressBar) findViewById(R.id.pb_upload);
		// The progress bar and the empty-state layout stay hidden until handler codes show them.
		pb_upload.setVisibility(View.GONE);
		rl_zanwu = (RelativeLayout) findViewById(R.id.rl_zanwu);
		rl_zanwu.setVisibility(View.GONE);
		ftv_canncel = (TextView) findViewById(R.id.ftv_canncel);
		// 设置监听
		ftv_send.setOnClickListener(this);
		ftv_canncel.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		riv_select_photo.setOnClickListener(this);
		riv_input.setOnClickListener(this);
		// Every row click goes to playYinPin, which ignores rows that are not voice comments.
		lv_interaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				playYinPin(position, view);
			}
		});
		// Gates editing in a fixed order: silenced, then login, then closeCommunity. Returning
		// false lets the EditText still process the touch itself.
		et_input.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loginbean = apps.getLoginResultBean();
				// Anything other than silenced equal to "false" hides the keyboard, makes the
				// field unfocusable and shows the silent notice, so a silenced user cannot type.
				if (!(IsNonEmptyUtils.isString(silenced) && silenced.equals("false"))) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					UserToast.toSetToast(FriendCommentActivity.this, getResources().getString(R.string.silent));
				} else if (loginbean != null) {
					// If closeCommunity is still empty, for example before the first response,
					// focusability is left as it was.
					if (IsNonEmptyUtils.isString(closeCommunity)) {
						if (closeCommunity.equals("0")) {
							et_input.setFocusable(true);
							et_input.setFocusableInTouchMode(true);
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
							initClick();
						} else {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
							UserToast.toSetToast(FriendCommentActivity.this, "评论已关闭");
						}
					}
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					// Code 12 shows "请先登录" and opens LoginActivity.
					mHandler.sendEmptyMessage(12);
				}
				return false;
			}
		});
		// Installed here because it needs tv_input, which is bound above.
		luying();
	}

	private AnimationDrawable drawable = null;
	/**
	 * Playback state for clickItemPosition: 0 means not yet started, 1 means playing, 2 means
	 * stopped or finished.
	 */
	private int tag = 0;
	private int clickItemPosition = -1;
	/**
	 * The img_play view of the row whose animation is running, kept so its icon can be reset when
	 * another row starts or playback ends.
	 */
	private View viewanim;
	/**
	 * True only when this screen paused the app's background player, so the player is restarted
	 * exactly once afterwards.
	 */
	private boolean isExitPlay;

	@SuppressLint("NewApi")
	private void playYinPin(final int position, View view) {
		// Only rows whose comment type is "3" are voice comments; the same "3" is the type sent by
		// the voice uploads below.
		if (huodongmiddle.get(position).getCommentType().equals("3")) {
			if (clickItemPosition != position) {
				// A newly tapped row resets tag to 0, so the following check always starts
				// playback for it.
				tag = 0;
				clickItemPosition = position;
				if (tag == 0) {
					// 先判断正在播放的资源，停止播放，并保存当前播放节目是否在播放状态
					if (apps.isPlayOrPause()) {
						this.isExitPlay = true;
						if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					// Resets the previous row's icon first, so two rows never show the playing
					// animation together.
					if (viewanim != null) {
						viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
						viewanim = null;
					}
					viewanim = view.findViewById(R.id.img_play);
					viewanim.setBackgroundResource(R.drawable.yuyinbofang);
					// The cast requires R.drawable.yuyinbofang to be an animation-list drawable.
					drawable = (AnimationDrawable) viewanim.getBackground();
					drawable.start();
					tag = 1;
					// The row's commentContent is handed to MediaManagerUtils.playSound as the
					// audio source; on completion the icon is reset, tag becomes 2 and any paused
					// background player is restarted.
					MediaManagerUtils.playSound(huodongmiddle.get(position).getCommentContent(), new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
							drawable.stop();
							tag = 2;
							if (isExitPlay) {
								isExitPlay = false;
								if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
									Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
									intent.putExtra("Play_State", "restart");
									intent.putExtra("type", Configs.DemendPlayLeiXing);
									startService(intent);
								} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
									Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
									intent.putExtra("Play_State", "restart");
									intent.putExtra("type", Configs.LivePlayLeiXing);
									startService(intent);
								}
							}
						}
					});
				}
			} else if (clickItemPosition == position) {
				if (tag == 1) {
					tag = 2;
					MediaManagerUtils.stop();
					if (drawable != null) {
						drawable.stop();
					}
					viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
					if (isExitPlay) {
						isExitPlay = false;
						if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "restart");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "restart");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
				} else if (tag == 2) {
					// 先判断正在播放的资源，停止播放，并保存当前播放节目是否在播放状态
					if (apps.isPlayOrPause()) {
						this.isExitPlay = true;
						if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					if (viewanim != null) {
						viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
						viewanim = null;
					}
					viewanim = view.findViewById(R.id.img_play);
					viewanim.setBackgroundResource(R.drawable.yuyinbofang);
					drawable = (AnimationDrawable) viewanim.getBackground();
					drawable.start();
					tag = 1;
					MediaManagerUtils.playSound(huodongmiddle.get(position).getCommentContent(), new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
							drawable.stop();
							tag = 2;
							if (isExitPlay) {
								isExitPlay = false;
								if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
									Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
									intent.putExtra("Play_State", "restart");
									intent.putExtra("type", Configs.DemendPlayLeiXing);
									startService(intent);
								} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
									Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
									intent.putExtra("Play_State", "restart");
									intent.putExtra("type", Configs.LivePlayLeiXing);
									startService(intent);
								}
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Hold-to-talk handling. DOWN starts the recorder and the one-second timer, MOVE switches
	 * between the recording and cancel overlays, and UP or CANCEL hand over to LuYinTaiQi unless
	 * the 60 s limit already ended the take.
	 */
	private void luying() {
		tv_input.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isSlideOut = false;
					if (recorder != null) {
						start_record = System.currentTimeMillis();
						recorder.start();
						// Volume callbacks arrive in onCurrentVoice, which posts them to mHandler
						// as codes 1–8.
						recorder.setmVolumeListener(FriendCommentActivity.this);
						rl_recording.setVisibility(View.VISIBLE);
					} else {
						recorder = new MP3Recorder(new File(Configs.audioPath));
						recorder.start();
					}
					tv_input.setText("松开自动发送");
					tv_input.setTextColor(getResources().getColor(R.color.white));
					tv_input.setBackgroundResource(R.drawable.community_dialog_bg_dark);
					ftv_recording.setText("上滑取消发送");
					iv_recording.setImageResource(R.drawable.record01);
					// 先判断正在播放的资源，停止播放，并保存当前播放节目是否在播放状态
					if (apps.isPlayOrPause()) {
						isExitPlay = true;
						if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					bool = true;
					luYinTime = 0;
					// Removing the callback first keeps repeated touches from running two timers;
					// the first tick comes 1000 ms after the press.
					mHandler.removeCallbacks(task);
					mHandler.postDelayed(task, 1000);
					break;
				case MotionEvent.ACTION_UP:
					// Once luYinTime has reached totalTime, handler code 35 has already called
					// LuYinTaiQi, so release only hides the overlays. Finishing again would stop
					// the recorder a second time.
					if (luYinTime >= totalTime) {
						rl_short.setVisibility(View.GONE);
						rl_recording.setVisibility(View.GONE);
						rl_cancel.setVisibility(View.GONE);
					} else {
						LuYinTaiQi();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// getY is relative to tv_input, so a value below -100 means the finger is more
					// than 100 px above the button's top edge.
					if (event.getY() < -100) {
						isSlideOut = true;
						rl_cancel.setVisibility(View.VISIBLE);
						rl_recording.setVisibility(View.INVISIBLE);
						rl_short.setVisibility(View.INVISIBLE);
					} else {
						isSlideOut = false;
						rl_recording.setVisibility(View.VISIBLE);
						rl_cancel.setVisibility(View.INVISIBLE);
						rl_short.setVisibility(View.INVISIBLE);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture counts as a slide-out, so LuYinTaiQi discards the clip
					// instead of uploading it.
					if (luYinTime < totalTime) {
						isSlideOut = true;
						LuYinTaiQi();
					}
					break;
				}
				// Consuming the event keeps MOVE and UP coming to this view for the rest of the
				// gesture.
				return true;
			}
		});
	}

	/**
	 * Recording limit in seconds, compared with the timer's per-second count.
	 */
	private int totalTime = 60;
	/**
	 * Main-thread dispatcher for the whole screen. The HTTP callbacks, the recording timer and the
	 * volume listener post numeric codes here rather than changing views themselves.
	 */
	private Handler mHandler = new Handler() {

		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			/** 录音计时 */
			case 35:
				System.out.println("luYinTime:" + luYinTime);
				// At 60 ticks, about 60 s after the press, the overlays close and LuYinTaiQi runs;
				// the clip is well over 1.5 s, so it is uploaded unless the finger is slid out.
				if (luYinTime >= totalTime) {
					rl_short.setVisibility(View.GONE);
					rl_recording.setVisibility(View.GONE);
					rl_cancel.setVisibility(View.GONE);
					UserToast.toSetToast(FriendCommentActivity.this, "时长超过60s自动上传");
					LuYinTaiQi();
				}
				break;
			/** 录音音量图标 */
			case 1:
				// Volume levels 1–8 pick images record01–record08; they are ignored while the
				// cancel overlay is showing.
				if (!isSlideOut) {
					iv_recording.setImageResource(R.drawable.record01);
				}
				break;
			case 2:
				if (!isSlideOut) {
					iv_recording.setImageResource(R.drawable.record02);
				}
				break;
			case 3:
				if (!isSlideOut) {
					iv_recording.setImageResource(R.drawable.record03);
				}
				break;
			case 4:
				if (!isSlideOut) {
					iv_recording.setImageResource(R.drawable.record04);
				}
				break;
			case 5:
				if (!isSlideOut) {
					iv_recording.setImageResource(R.drawable.record05);
				}
				break;
			case 6:
				if (!isSlideOut) {
					iv_recording.setImageResource(R.drawable.record06);
				}
				break;
			case 7:
				if (!isSlideOut) {
					iv_recording.setImageResource(R.drawable.record07);
				}
				break;
			case 8:
				if (!isSlideOut) {
					iv_recording.setImageResource(R.drawable.record08);
				}
				break;
			/** 刷新List */
			case 18:
				if (rl_zanwu != null) {
					rl_zanwu.setVisibility(View.GONE);
				}
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				rl_short.setVisibility(View.GONE);
				rl_recording.setVisibility(View.GONE);
				rl_cancel.setVisibility(View.GONE);
				lv_interaction.setVisibility(View.VISIBLE);
				// A count of "0" leaves the label unchanged and an empty count clears it. Example:
				// "37" shows "共37条".
				if (totolenum != null && !totolenum.equals("")) {
					int total = new Integer(totolenum);
					if (total == 0) {
					} else {
						ft_communit_num.setText("共" + totolenum + "条");
					}
				} else {
					ft_communit_num.setText("");
				}
				// Rebinds the adapter to the freshly parsed list.
				initView();
				break;
			/** 上传音频成功 */
			case 20:
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				if (rl_zanwu != null) {
					rl_zanwu.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				UserToast.toSetToast(FriendCommentActivity.this, "上传成功！");
				// When needCheck is "1" the comment is under review, so only a notice is shown;
				// any other non-empty value reloads the list; an empty needCheck does neither.
				if (IsNonEmptyUtils.isString(needCheck)) {
					if (needCheck.equals("1")) {
						UserToast.toSetToast(FriendCommentActivity.this, "评论内容审核中，感谢您的参与");
					} else {
						initList();
					}
				}
				break;
			/** 消息发送失败 */
			case 21:
				dismisLoadingDialog();
				initList();
				UserToast.toSetToast(FriendCommentActivity.this, "消息发送失败！");
				break;
			/** 点击发送，请求发送文字评论 */
			case 13:
				// Reloads the list, then sends msg.obj, the text typed when send was tapped;
				// nothing is sent when no login bean is held.
				initList();
				if (loginbean != null) {
					ToUpText(loginbean.getUserID(), id, msg.obj.toString());
				}
				break;
			/** 发送成功返回的 */
			case 14:
				// 添加加载控件
				initList();
				// Clears the field and restores the default hint after a successful post.
				if (et_input != null) {
					et_input.setText("");
					et_input.setHint("说点什么吧");
				}
				dismisLoadingDialog();
				UserToast.toSetToast(FriendCommentActivity.this, "消息发送成功");
				if (IsNonEmptyUtils.isString(needCheck)) {
					if (needCheck.equals("1")) {
						UserToast.toSetToast(FriendCommentActivity.this, "评论内容审核中，感谢您的参与");
					} else {
						initList();
					}
				}
				break;
			case 12:
				UserToast.toSetToast(FriendCommentActivity.this, "请先登录");
				Intent intent1 = new Intent(FriendCommentActivity.this, LoginActivity.class);
				startActivity(intent1);
				break;
			/** 选择照片时 */
			case 15:
				// Opens the preview popup for the photos now in Bimp.tempSelectBitmap; its confirm
				// button (tv_cancel_show) leads to code 16 or 37.
				showPopupWindow = PhotoChangeUtil.getPicPopupphoto(FriendCommentActivity.this, FriendCommentActivity.this, root);
				/** 让背景黑暗一半 */
				AnimationUtils.showAlpha(viewMask);
				break;
			/** 上传照片成功 */
			case 17:
				initList();
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				AnimationUtils.hideAlpha(viewMask);
				// Empties the shared selection so the next photo pick starts fresh.
				Bimp.tempSelectBitmap.clear();
				UserToast.toSetToast(FriendCommentActivity.this, "上传成功！");
				if (IsNonEmptyUtils.isString(needCheck)) {
					if (needCheck.equals("1")) {
						UserToast.toSetToast(FriendCommentActivity.this, "评论内容审核中，感谢您的参与");
					} else {
						initList();
					}
				}
				break;
			/** 上传音频 */
			case 19: {
				initList();
				UserToast.toSetToast(FriendCommentActivity.this, "录音完成，开始上传！");
				// Wraps the single MP3 path into one file under FileCache_imgs + "uploads" and
				// POSTs it as a new voice comment.
				listapth.clear();
				listapth.add(mp3Path);
				File file = FileUtil.packageFile(Configs.FileCache_imgs + "uploads", listapth);
				toUpMp3(file.getAbsolutePath());
				break;
			}

			// 关注的返回
			case 23:
				UserToast.toSetToast(FriendCommentActivity.this, "添加关注成功");
				break;
			// 取消关注
			case 22:
				UserToast.toSetToast(FriendCommentActivity.this, "取消关注成功");
				break;
			/** 网络请求失败 */
			case 25:
				// Posted 1 s after any BaseActivity request failure, only to close the loading
				// dialog.
				dismisLoadingDialog();
				break;
			/** 加载更多成功了 */
			case 24:
				if (adapter != null) {
					// Keeps the first new row in view after appending. Example: with 20 rows
					// loaded and 20 more arriving, selection moves to index 20.
					int previousSize = huodongmiddle.size();
					huodongmiddle.addAll(huodongmiddleMore);
					adapter.setList(huodongmiddle);
					adapter.notifyDataSetChanged();
					lv_interaction.setSelection(previousSize);
				}
				break;
			/** 加载更多得到的是空数据 */
			case 28:
				dismisLoadingDialog();
				break;
			/** 列表没有数据 */
			case 26:
				// Empty thread: hide the list and show the empty-state layout.
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				if (rl_zanwu != null) {
					rl_zanwu.setVisibility(View.VISIBLE);
				}
				lv_interaction.setVisibility(View.GONE);
				dismisLoadingDialog();
				break;
			/** 上传失败且列表为空 */
			case 27:
				/** 让背景显示隐藏 */
				// 进度条隐藏
				if (pb_upload != null) {
					// Upload failed while the list was empty; the list is reloaded so the empty
					// state is re-evaluated.
					pb_upload.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				initList();
				AnimationUtils.hideAlpha(viewMask);
				break;
			/** 上传失败 */
			case 29:
				// Upload failed with rows present; only the progress bar, dialog and mask are
				// cleared, and the list is not reloaded.
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				AnimationUtils.hideAlpha(viewMask);
				break;
			/** 上传所选照片 */
			case 16: {
				// showPopupWindow is set by code 15, which has to run first.
				showPopupWindow.dismiss();
				listapth = new ArrayList<String>();
				if (Bimp.tempSelectBitmap.size() > 0) {
					// Bundles the selected photo paths into one file under FileCache_imgs +
					// "upload"; with no selection nothing is uploaded, but the list is still
					// reloaded.
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						listapth.add(Bimp.tempSelectBitmap.get(i).getFilepath());
					}
					File pressedImagePath = FileUtil.packageFile(Configs.FileCache_imgs + "upload", listapth);
					toUpImg(pressedImagePath.getAbsolutePath());
				}
				initList();
				break;
			}

			// 回复界面
			case 37: {
				// Same packaging as code 16, but sent to the reply endpoint for messageId and
				// without reloading the list.
				showPopupWindow.dismiss();
				listapth = new ArrayList<String>();
				if (Bimp.tempSelectBitmap.size() > 0) {
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						listapth.add(Bimp.tempSelectBitmap.get(i).getFilepath());
					}
					File pressedImagePath = FileUtil.packageFile(Configs.FileCache_imgs + "upload", listapth);
					System.out.println("file" + pressedImagePath.getAbsolutePath());
					toUpImgReply(pressedImagePath.getAbsolutePath());
				}
				break;
			}

			case 38: {
				// Voice reply: same packaging as code 19, sent to the reply endpoint.
				initList();
				UserToast.toSetToast(FriendCommentActivity.this, "录音完成，开始上传！");
				listapth.clear();
				listapth.add(mp3Path);
				File filemp3 = FileUtil.packageFile(Configs.FileCache_imgs + "uploads", listapth);
				toUpMp3Reply(filemp3.getAbsolutePath());
				break;
			}

			default:
				break;
			}
		};
	};
	/**
	 * Ticks once a second while bool is true, posting code 35 with the new count and rescheduling
	 * itself. After LuYinTaiQi clears bool, the next run returns without rescheduling.
	 */
	private Runnable task = new Runnable() {
		public void run() {
			if (bool) {
				luYinTime++;
				Message msg = new Message();
				msg = mHandler.obtainMessage(35, luYinTime);
				mHandler.sendMessage(msg);
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Ends a take in one of four ways. Over 1.5 s and not slid out, the file is kept and posted as
	 * 38 (reply), 19 (new comment) or 12 (not logged in). Slid out, the clip is dropped. Under 1.5
	 * s, the "too short" overlay shows. Otherwise the recorder is just stopped. Example: a 1.2 s
	 * press gives 1200 < 1500, so the short branch; exactly 1500 ms falls to the final branch and
	 * nothing is uploaded.
	 */
	private void LuYinTaiQi() {
		bool = false;
		end_record = System.currentTimeMillis();
		// 录音大于1.5s且未上滑取消时上传
		if (end_record - start_record > 1500 && !isSlideOut) {
			rl_recording.setVisibility(View.GONE);
			// stop() returns the path of the recorded file, which codes 19 and 38 upload.
			mp3Path = FriendCommentActivity.this.recorder.stop();
			loginbean = apps.getLoginResultBean();
			if (loginbean != null) {
				if (reply) {
					mHandler.sendEmptyMessage(38);
					// Reply mode covers only this one voice message.
					reply = false;
				} else {
					mHandler.sendEmptyMessage(19);
				}
			} else {
				mHandler.sendEmptyMessage(12);
			}
		} else if (isSlideOut) {
			recorder.stop();
			rl_short.setVisibility(View.INVISIBLE);
			rl_recording.setVisibility(View.INVISIBLE);
			rl_cancel.setVisibility(View.INVISIBLE);
		} else if (!isSlideOut && end_record - start_record < 1500) {
			rl_recording.setVisibility(View.GONE);
			rl_short.setVisibility(View.VISIBLE);
			rl_cancel.setVisibility(View.GONE);
			recorder.stop();
			mHandler.sendEmptyMessageDelayed(30, 500);
		} else {
			isSlideOut = false;
			if (recorder != null) {
				recorder.stop();
			}
		}

		// Restarts the background player that the touch-down paused, then clears the flag so it
		// happens once.
		if (isExitPlay) {
			isExitPlay = false;
			if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
				Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
				intent.putExtra("Play_State", "restart");
				intent.putExtra("type", Configs.DemendPlayLeiXing);
				startService(intent);
			} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
				Intent intent = new Intent(FriendCommentActivity.this, MediaPlayService.class);
				intent.putExtra("Play_State", "restart");
				intent.putExtra("type", Configs.LivePlayLeiXing);
				startService(intent);
			}
		}
		// Restores the idle look of the talk button after every take.
		tv_input.setText("按住说话");
		tv_input.setBackgroundResource(R.drawable.community_dialog_bg);
		tv_input.setTextColor(getResources().getColor(R.color.grey));
	}

	// 请求评论
	private void initList() {
		if (IsNonEmptyUtils.isNet(this)) {
			page = 1;
			String url = null;
			if (loginbean != null) {
				if (IsNonEmptyUtils.isString(loginbean.getUserID())) {
					url = String.format(Configs.Url_HuoDongList, id, loginbean.getUserID(), 9, size, page);
				} else {
					url = String.format(Configs.Url_HuoDongList, id, "", 9, size, page);
				}
			} else {
				url = String.format(Configs.Url_HuoDongList, id, "", 9, size, page);
			}
			String urlGet = url + "get";
			this.RequestData(url, "请求评论数据", "GET", Configs.HuoDongListCode);
		} else {
			UserToast.toSetToast(FriendCommentActivity.this, getResources().getString(R.string.noNetWork));
		}
	}

	// 加载更多评论
	private void initListLoadMore() {
		if (IsNonEmptyUtils.isNet(this)) {
			if (IsNonEmptyUtils.isList(huodongmiddle)) {
				String url = null;
				if (loginbean != null) {
					if (IsNonEmptyUtils.isString(loginbean.getUserID())) {
						url = String.format(Configs.Url_HuoDongListLoadMore, id, loginbean.getUserID(), 9, huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(), size);
					} else {
						url = String.format(Configs.Url_HuoDongListLoadMore, id, "", 9, huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(), size);
					}
				} else {
					url = String.format(Configs.Url_HuoDongListLoadMore, id, "", 9, huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(), size);
				}
				String urlGet = url + "get";
				this.RequestData(url, "获取社区互动更多数据", "GET", Configs.HuoDongListLoadMoreCode);
			}
		} else {
			UserToast.toSetToast(FriendCommentActivity.this, getResources().getString(R.string.noNetWork));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消回复
		case R.id.ftv_canncel: {
			// Leaves reply mode and restores the plain hint; the cleared text also makes the
			// watcher hide the send and cancel buttons.
			reply = false;
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			et_input.setText("");
			et_input.setHint("说点什么吧");
			break;
		}
		// 发送
		case R.id.ftv_send:
			// The text is sent as typed; with no login bean, send does nothing.
			String input = et_input.getText().toString();
			loginbean = apps.getLoginResultBean();
			if (loginbean != null) {
				if (reply) {
					// Replies use type "1" with messageId, and reply mode ends after this one
					// send.
					ToUpTextReplay(loginbean.getUserID(), id, messageId, "1", input);
					reply = false;
					InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
				} else {
					if (loginbean != null) {
						InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
						// 网络请求接口。
						Message msg = new Message();
						// The text is sent through handler code 13, which reloads the list and
						// calls ToUpText.
						msg.what = 13;
						msg.obj = input;
						mHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 12;
						mHandler.sendMessage(msg);
					}
				}
			}
			break;
		case R.id.iv_back:
			// 返回
			reply = false;
			finish();
			break;
		case R.id.riv_input:
			// 判断用户是否被禁言和用户是否登录
			loginbean = apps.getLoginResultBean();
			String isSilenced = silenced;
			// Switching between text and voice is allowed only when silenced is "false", a user is
			// logged in and closeCommunity is "0".
			if (IsNonEmptyUtils.isString(isSilenced) && isSilenced.equals("false")) {
				if (loginbean != null) {
					if (IsNonEmptyUtils.isString(closeCommunity)) {
						if (closeCommunity.equals("0")) {
							// isText true means voice mode: the talk button shows, the text field
							// hides, and the icon becomes a keyboard for switching back.
							isText = !isText;
							riv_input.setImageResource(isText ? R.drawable.keyboard : R.drawable.microphone);
							tv_input.setVisibility(isText ? View.VISIBLE : View.INVISIBLE);
							et_input.setVisibility(isText ? View.INVISIBLE : View.VISIBLE);
							InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
						} else {
							InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
							UserToast.toSetToast(FriendCommentActivity.this, "评论已关闭");
						}
					}
				} else {
					// 收起键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					mHandler.sendEmptyMessage(12);
				}
			} else {
				/** 禁言 */
				UserToast.toSetToast(FriendCommentActivity.this, getResources().getString(R.string.silent));
				// 收起键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				et_input.setFocusable(false);
				et_input.setFocusableInTouchMode(false);
			}
			break;
		case R.id.riv_select_photo:
			// 判断用户是否被禁言和用户是否登录
			loginbean = apps.getLoginResultBean();
			String isSilencedTwo = silenced;
			// The photo picker popup uses the same silenced, login and closeCommunity gate as the
			// input toggle.
			if (IsNonEmptyUtils.isString(isSilencedTwo) && isSilencedTwo.equals("false")) {
				if (loginbean != null) {
					if (IsNonEmptyUtils.isString(closeCommunity)) {
						if (closeCommunity.equals("0")) {
							selectPhotoPopupWindow = PhotoChangeUtil.getPicPopupWindow(FriendCommentActivity.this, FriendCommentActivity.this, root);
							/** 让背景黑暗一半 */
							AnimationUtils.showAlpha(viewMask);

							// 消失键盘
							InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
						} else {
							// 消失键盘
							InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
							UserToast.toSetToast(FriendCommentActivity.this, "评论已关闭");
						}
					}
				} else {
					// 消失键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					mHandler.sendEmptyMessage(12);
				}
			} else {
				/** 禁言 */
				UserToast.toSetToast(FriendCommentActivity.this, getResources().getString(R.string.silent));
				// 消失键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				et_input.setFocusable(false);
				et_input.setFocusableInTouchMode(false);
			}
			break;
		case R.id.tv_cancel:
			// 底部弹出框取消
			AnimationUtils.hideAlpha(viewMask);
			selectPhotoPopupWindow.dismiss();
			break;
		// Confirm button in the photo preview: reply mode sends code 37, otherwise code 16;
		// logged-out users get the login prompt.
		case R.id.tv_cancel_show:
			loginbean = apps.getLoginResultBean();
			if (loginbean != null) {
				if (reply) {
					mHandler.sendEmptyMessage(37);
					reply = false;
				} else {
					mHandler.sendEmptyMessage(16);
				}
			} else {
				Message msg = new Message();
				msg.what = 12;
				mHandler.sendMessage(msg);
			}
			break;
		case R.id.tv_from_album:
			// 进入相册
			Intent intent = new Intent(FriendCommentActivity.this, PhotoPickerActivity.class);
			intent.putExtra("is_show_camera", false);
			intent.putExtra("select_mode", 1);
			intent.putExtra("max_num", 9);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
			AnimationUtils.hideAlpha(viewMask);
			selectPhotoPopupWindow.dismiss();
			selectPhotoPopupWindow = null;
			break;
		case R.id.tv_no:
			if (showPopupWindow != null) {
				showPopupWindow.dismiss();
			}
			// Discarding the preview drops the picked photos and reply mode together.
			Bimp.tempSelectBitmap.clear();
			/** 恢复背景 */
			AnimationUtils.hideAlpha(viewMask);
			reply = false;
			break;
		case R.id.tv_take_new:
			// 拍照
			Intent intentnew = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A random file name for the camera output. onActivityResult rebuilds the same File
			// from IMG_SAVE_NAME, so this field has to survive until the result arrives.
			IMG_SAVE_NAME = VersionDiffUtils.getUUID() + ".jpg";
			intentnew.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.getFolderPath(), IMG_SAVE_NAME)));
			startActivityForResult(intentnew, PHOTOHRAPH);
			AnimationUtils.hideAlpha(viewMask);
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
				selectPhotoPopupWindow = null;
			}
			break;
		case R.id.viewMask:
			// Tapping the dimmed mask closes the picker only while it is open.
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
				AnimationUtils.hideAlpha(viewMask);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		reply = false;
	}

	private boolean ifisLogin() {
		if (apps.getLoginResultBean() != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Attaches the single watcher that shows or hides the send, cancel and photo buttons as the
	 * field goes between empty and non-empty. It also warns at 140 characters.
	 */
	public void initClick() {
		if (watcherAdded) {
			return;
		}
		watcherAdded = true;
		et_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (ifisLogin()) {
					// Emptying the field also ends reply mode and brings back the photo button.
					if (TextUtils.isEmpty(s)) {
						ftv_send.setVisibility(View.GONE);
						ftv_canncel.setVisibility(View.GONE);
						AnimationUtils.scaleDownAndHideAlpha(ftv_send);
						AnimationUtils.scaleDownAndHideAlpha(ftv_canncel);
						ftv_send.setClickable(false);
						if (reply) {
							reply = false;
						}
						
						AnimationUtils.scaleUpAndShowAlpha(riv_select_photo);
						et_input.clearFocus();
					} else {
						ftv_send.setClickable(true);
						// Only the first character animates the buttons. Example: typing "a" into
						// an empty field sees length 0 beforehand, so hasAnimation is true and
						// send appears; typing "b" next sees length 1 and skips the animation.
						if (hasAnimation) {
							if (reply) {
								ftv_send.setVisibility(View.VISIBLE);
								ftv_canncel.setVisibility(View.VISIBLE);
								AnimationUtils.scaleUpAndShowAlpha(ftv_send);
								AnimationUtils.scaleUpAndShowAlpha(ftv_canncel);
								AnimationUtils.scaleDownAndHideAlpha(riv_select_photo);
							} else {
								ftv_send.setVisibility(View.VISIBLE);
								ftv_canncel.setVisibility(View.GONE);
								AnimationUtils.scaleUpAndShowAlpha(ftv_send);
								AnimationUtils.scaleDownAndHideAlpha(ftv_canncel);
								AnimationUtils.scaleDownAndHideAlpha(riv_select_photo);
							}
						}
					}
				} else {
					mHandler.sendEmptyMessage(12);
				}
				String ed = et_input.getText().toString();
				if (IsNonEmptyUtils.isString(ed)) {
					// The warning fires on every change at or beyond 140 characters; the text
					// itself is not shortened.
					if (ed.length() >= 140) {
						UserToast.toSetToast(FriendCommentActivity.this, getResources().getString(R.string.communityMaxLength));
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (ifisLogin()) {
					if (s.length() == 0) {
						// Records whether the field was empty before this edit, for the animation
						// check in onTextChanged.
						hasAnimation = true;
					} else {
						hasAnimation = false;
					}
				} else {
					mHandler.sendEmptyMessage(12);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Dispatches BaseActivity responses by request code. Configs.HuodongListCode (lower-case d),
	 * used for text posts, is a different constant from HuoDongListCode, used for list loads.
	 */
	@Override
	protected void initDataOnSuccess(String result, int LoadingCode) {
		// 社区互动列表数据的返回
		if (LoadingCode == Configs.HuoDongListCode) {
			// List responses are applied only while page is 1, which initList resets. The
			// server flags read here (silenced, closeCommunity, needCheck) gate the input buttons,
			// and they stay null until the first response arrives.
			if (page == 1) {
				JSONObject object = JSON.parseObject(result);
				totolenum = object.getString("msgTotalNum");
				silenced = object.getString("silenced");
				closeCommunity = object.getString("closeCommunity");
				needCheck = object.getString("needCheck");
				// Replaces the list reference, which is why code 18 rebuilds the adapter instead
				// of only notifying it.
				huodongmiddle = JSON.parseArray(object.getString("msgList"), HuoDongListBean.class);
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					// 添加加载控件
					Message msg = new Message();
					msg.what = 18;
					mHandler.sendMessage(msg);
				} else {
					// 如果没数据显示其他Layout的隐藏刷新列表List
					mHandler.sendEmptyMessage(26);
				}
			}
		}
		// 社区列表加载更多的返回
		else if (LoadingCode == Configs.HuoDongListLoadMoreCode) {
			// A load-more response is accepted only while page is above 1. A pull-to-refresh that
			// reset page to 1 in the meantime causes a late batch to be dropped.
			if (page != 1) {
				System.out.println("resultresultresult" + result);
				// Load-more responses also refresh the count and the three server flags.
				JSONObject object = JSON.parseObject(result);
				totolenum = object.getString("msgTotalNum");
				silenced = object.getString("silenced");
				closeCommunity = object.getString("closeCommunity");
				needCheck = object.getString("needCheck");
				huodongmiddleMore = JSON.parseArray(object.getString("msgList"), HuoDongListBean.class);
				if (IsNonEmptyUtils.isList(huodongmiddleMore)) {
					// 添加加载控件
					Message msg = new Message();
					msg.what = 24;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(28);
				}
			}
		}
		/** 评论的返回 */
		else if (LoadingCode == Configs.HuodongListCode) {
			System.out.println("resultresultresult" + result);
			// Success is judged by text: any response not containing "发送失败" is treated as a
			// successful post.
			if (result.contains("发送失败")) {
				et_input.setText("");
				Message msg = new Message();
				msg.what = 21;
				mHandler.sendMessage(msg);
			} else {
				Message msgSend = new Message();
				msgSend.what = 14;
				mHandler.sendMessage(msgSend);
			}
		}
		// 发表评论回复
		else if (LoadingCode == Configs.CommunityReplyWordCode) {
			// Text replies share the post's success rule and handler codes 21 and 14.
			if (result.contains("发送失败")) {
				et_input.setText("");
				Message msg = new Message();
				msg.what = 21;
				mHandler.sendMessage(msg);
			} else {
				Message msgSend = new Message();
				msgSend.what = 14;
				mHandler.sendMessage(msgSend);
			}
		}
	}

	@Override
	protected void initDataOnStart(String result, int LoadingCode) {
		// Runs at the start of every RequestData call, so list loads and text posts all show the
		// loading dialog.
		showLoadingDialog(FriendCommentActivity.this, "", "");
	}

	@Override
	protected void initDataOnFailure(String result, int LoadingCode) {
		// The 1 s delay before code 25 leaves the dialog up briefly before it closes.
		mHandler.sendEmptyMessageDelayed(25, 1000);
	}

	/**
	 * 上传音频
	 * 
	 * @param URL
	 *            文件路径
	 */
	public void toUpMp3(String URL) {
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(FriendCommentActivity.this, "", "");
		// Url_HuodongList takes user id, item id, 9, comment type and content; type "3" marks
		// voice, and the content is empty because the audio goes in the "file" part.
		String url = String.format(Configs.Url_HuodongList, loginbean.getUserID(), id, 9, "3", "");
		Log.i("==上传音频==>>", url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(URL));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					// Progress percent is current × 100 ÷ total. Example: 512 of 2048 bytes gives
					// 51200 ÷ 2048 = 25.
					int j = (int) (current * 100) / (int) total;
					pb_upload.setProgress(j);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Only a body containing "发送成功" counts as success; any other body is handled as a
				// failed upload.
				if (responseInfo.result.contains("发送成功")) {
					System.out.println("result" + responseInfo.result);
					mHandler.sendEmptyMessage(20);
				} else {
					UserToast.toSetToast(FriendCommentActivity.this, "上传失败");
					mHandler.sendEmptyMessage(29);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("upload: " + error.getExceptionCode() + ":" + msg);
				// Upload failure with rows present uses code 29; with an empty list it uses code
				// 27, which also reloads.
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(FriendCommentActivity.this, "上传失败");
					mHandler.sendEmptyMessage(29);
				} else {
					mHandler.sendEmptyMessage(27);
				}
			}
		});
	}

	/** 上传图片 */
	private void toUpImg(String URL) {
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(FriendCommentActivity.this, "", "");
		// Type "2" marks a photo comment on the same endpoint used for voice and text.
		String url = String.format(Configs.Url_HuodongList, loginbean.getUserID(), id, 9, "2", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(URL));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					int j = (int) (current * 100) / (int) total;
					pb_upload.setProgress(j);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Success clears the picked photos via code 17; failure clears them here, so a
				// retry needs a new pick.
				if (responseInfo.result.contains("发送成功")) {
					mHandler.sendEmptyMessage(17);
				} else {
					UserToast.toSetToast(FriendCommentActivity.this, "上传失败");
					Bimp.tempSelectBitmap.clear();
					mHandler.sendEmptyMessage(29);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("upload: " + error.getExceptionCode() + ":" + msg);
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(FriendCommentActivity.this, "上传失败");
					/** 照片让它消失 */
					Bimp.tempSelectBitmap.clear();
					mHandler.sendEmptyMessage(29);
				} else {
					/** 照片让它消失 */
					Bimp.tempSelectBitmap.clear();
					mHandler.sendEmptyMessage(27);
				}
			}
		});
	}

	public static final int PHOTOHRAPH = 100;// 自己拍照返回的动作码

	/**
	 * Request code 1 is the album picker and PHOTOHRAPH is the camera. Either way, a non-empty
	 * Bimp.tempSelectBitmap leads to the preview popup through code 15.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// The album result is accepted with RESULT_OK when at most 9 photos are held, or with
			// result code 2.
			if (Bimp.tempSelectBitmap.size() <= 9 && resultCode == RESULT_OK) {
				if (Bimp.tempSelectBitmap.size() > 0) {
					mHandler.sendEmptyMessage(15);
				}
			} else if (resultCode == 2) {
				if (Bimp.tempSelectBitmap.size() > 0) {
					mHandler.sendEmptyMessage(15);
				}
			}
		} else if (requestCode == PHOTOHRAPH) {
			// 拍照保存的文件
			File sdRoot = new File(FileUtil.getFolderPath(), IMG_SAVE_NAME);
			Uri data2 = Uri.fromFile(sdRoot);
			// Asks the media scanner to index the new photo so it shows in the gallery.
			sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data2));
			int degree = FileUtil.readPictureDegree(sdRoot.getAbsolutePath());
			Bitmap bitmappath = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 halves each dimension, for example 4000×3000 to 2000×1500, a quarter
			// of the pixels, before rotating by the EXIF degree.
			options.inSampleSize = 2;
			bitmappath = BitmapFactory.decodeFile(sdRoot.getAbsolutePath(), options);
			if (bitmappath != null) {
				bitmappath = FileUtil.rotaingImageView(degree, bitmappath);
				ItemImage take_photo = new ItemImage();
				take_photo.setBitmap(bitmappath);
				take_photo.setFilepath(sdRoot.getAbsolutePath());
				take_photo.setResult(true);
				Bimp.tempSelectBitmap.add(take_photo);
				mHandler.sendEmptyMessage(15);
			}
		}
	}

	/**
	 * 录音音量变化时更新录音图标
	 */
	@Override
	public void onCurrentVoice(int flag) {
		// The volume flag is used directly as a handler code, so it has to stay within 1–8; other
		// values would be handled as other codes, such as 12 opening the login screen.
		mHandler.sendEmptyMessage(flag);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 1、友盟统计
		 */
		MobclickAgent.onPause(this);
	}

	@Override
	public void setreply(final String messageId, String name) {
		reply = true;
		this.messageId = messageId;
		if (et_input != null) {
			et_input.setFocusableInTouchMode(true);
			et_input.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_input, 0);
			et_input.setHint("回复@" + name);
		}

	}

	/** 上传文字评论 */
	private void ToUpText(String usedId, String id, String result) {
		if (IsNonEmptyUtils.isNet(this)) {
			try {
				// The text is URL-encoded as UTF-8 and sent as type "1" on the same endpoint the
				// uploads use; the response arrives under HuodongListCode.
				String url = String.format(Configs.Url_HuodongList, usedId, id, 9, "1", URLEncoder.encode(result, "utf-8"));
				showLoadingDialog(FriendCommentActivity.this, "", "");
				RequestData(url, "发送文字评论", "GET", Configs.HuodongListCode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			UserToast.toSetToast(FriendCommentActivity.this, getResources().getString(R.string.noNetWork));
		}
	}

	/** 上传回复文字 社区评论回复 */
	private void ToUpTextReplay(String usedId, String id, String messageId, String type, String result) {
		if (IsNonEmptyUtils.isNet(this)) {
			try {
				// Url_CommunityReplyWord takes user id, item id, messageId, type and content; the
				// response arrives under CommunityReplyWordCode.
				String url = String.format(Configs.Url_CommunityReplyWord, usedId, id, messageId, type, URLEncoder.encode(result, "utf-8"));
				RequestData(url, "发送评论回复", "GET", Configs.CommunityReplyWordCode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			UserToast.toSetToast(FriendCommentActivity.this, getResources().getString(R.string.noNetWork));
		}
	}

	/** 上传照片 回复界面 */
	private void toUpImgReply(String URL) {

		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(FriendCommentActivity.this, "", "");
		// Photo replies use type "2" on the reply endpoint; success posts code 17, the same as a
		// new photo comment.
		String url = String.format(Configs.Url_CommunityReplyWord, loginbean.getUserID(), id, messageId, "2", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(URL));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					int j = (int) (current * 100) / (int) total;
					pb_upload.setProgress(j);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result.contains("发送成功")) {
					mHandler.sendEmptyMessage(17);
				} else {
					UserToast.toSetToast(FriendCommentActivity.this, "上传失败");
					Bimp.tempSelectBitmap.clear();
					mHandler.sendEmptyMessage(29);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("upload:" + error.getExceptionCode() + ":" + msg);
				// The picked photos are cleared on every network failure, before the list check
				// picks code 29 or 27.
				Bimp.tempSelectBitmap.clear();
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(FriendCommentActivity.this, "上传失败");
					mHandler.sendEmptyMessage(29);
				} else {
					UserToast.toSetToast(FriendCommentActivity.this, "上传失败");
					mHandler.sendEmptyMessage(27);
				}
			}
		});
	}

	/**
	 * 上传音频 回复界面
	 * 
	 * @param URL
	 *            文件路径
	 */
	public void toUpMp3Reply(String URL) {
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(FriendCommentActivity.this, "", "");
		// Voice replies use type "3" on the reply endpoint; success posts code 20, the same as a
		// new voice comment.
		String url = String.format(Configs.Url_CommunityReplyWord, loginbean.getUserID(), id, messageId, "3", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(URL));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					int j = (int) (current * 100) / (int) total;
					pb_upload.setProgress(j);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result.contains("发送成功")) {
					mHandler.sendEmptyMessage(20);
				} else {
					UserToast.toSetToast(FriendCommentActivity.this, "上传失败");
					mHandler.sendEmptyMessage(29);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(FriendCommentActivity.this, "上传失败");
					mHandler.sendEmptyMessage(29);
				} else {
					UserToast.toSetToast(FriendCommentActivity.this, "上传失败");
					mHandler.sendEmptyMessage(27);
				}

			}
		});
	}

	/** 下拉刷新上拉加载更多 */
	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		/**
		 * Refresh sets page to 1 and reloads. The control is told it finished after a fixed 2 s,
		 * whether or not the response has arrived.
		 */
		@SuppressLint("HandlerLeak")
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			page = 1;
			initList();
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		/**
		 * Raising page above 1 here is what lets initDataOnSuccess accept the load-more response;
		 * the control again finishes after a fixed 2 s.
		 */
		@SuppressLint("HandlerLeak")
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			page = page + 1;
			initListLoadMore();
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
	}
}
