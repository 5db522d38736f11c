/*
 * Shows a paginated message feed for the community whose id arrives in the launching Intent, and
 * lets a logged-in user post text, image or voice messages, or reply to one message. Feed reads go
 * through the base class's RequestData and come back in initDataOnSuccess, which parses the JSON
 * and posts numbered messages to mHandler; all view updates happen in that handler. Image and
 * voice uploads use xUtils POST requests whose callbacks post to the same handler. The reply flag
 * and messageId decide whether a send goes to the reply endpoint. The silenced, closeCommunity and
 * needCheck values from the latest feed response decide whether input is allowed. isExitPlay
 * tracks whether this screen paused background playback in MediaPlayService, so it can be
 * restarted afterwards.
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

public class CommunityHuDongActivity extends BaseActivity implements
		View.OnClickListener,VolumeListener, CommunityReplyInterface{
	/**
	 * Request code for the album picker. PHOTOHRAPH below is the request code for the camera;
	 * onActivityResult tells the two apart by these codes.
	 */
	private static final int TAKE_PICTURE = 1;
	public static final int PHOTOHRAPH = 100;// 拍照
	private SelectPhotoPopupWindow selectPhotoPopupWindow;
	private ImageView iv_back;
	private RoundedImageView riv_select_photo ,riv_input;// 选择照片
	private MyListView lv_interaction;// listview列表
	private View root;
	private View viewMask;
	private EditText et_input;// 用户输入框
	private TextView tv_input ;// 按住录音/全键盘
	private FontTextView ft_communit_num;// 评论条数
	private TextView tv_username;
	private RelativeLayout rl_recording,rl_cancel,rl_short,rl_zanwu;
	private ImageView iv_recording;
	private PullToRefreshLayout prf_hudongcommunity;// 上下拉刷新ScrollView
	private TextView ftv_rexording,ftv_canncel,ftv_send;
	private ProgressBar pb_upload;// 进度条
	private JLMEApplication apps;
	/**
	 * initList and a pull-down refresh reset this to 1, and each load-more adds one.
	 * initDataOnSuccess keeps first-page results only while it is 1 and load-more results only
	 * while it is not, so a stale response of the other kind is dropped.
	 */
	private int page = 1;// 页数
	/**
	 * Page size passed into both feed URLs. Message 24 declares a local variable with the same
	 * name, so that case does not touch this field.
	 */
	private int size = 20;// 每页条数
	/**
	 * Set by beforeTextChanged to true only when the field was empty before the edit. The send
	 * button is animated in only on that first character, not on every keystroke.
	 */
	private boolean hasAnimation;// 是否播放动画
	private String IMG_SAVE_NAME;
	/**
	 * id comes from the Intent. The other four are overwritten by every feed response. Input is
	 * allowed only when silenced is exactly "false" and closeCommunity is "0". needCheck "1" shows
	 * the review notice after a post.
	 */
	private String id,totolenum,silenced,closeCommunity,needCheck;// 社区id
	private PhotoShowPopupWindow showPopupWindow;// 展示上传图片popupwindow
	/**
	 * Backs the adapter. A first-page response replaces the reference, and message 18 then builds
	 * a new adapter over it. Load-more appends to it in place.
	 */
	private List<HuoDongListBean> huodongmiddle = new ArrayList<HuoDongListBean>();// 所有活动与互动列表
	/**
	 * Holds only the most recent load-more page until message 24 appends it to huodongmiddle.
	 */
	private List<HuoDongListBean> huodongmiddleMore = new ArrayList<HuoDongListBean>();// 加载更多的活动与互动列表
	/**
	 * File paths bundled by FileUtil.packageFile into the single file sent as the "file" body part
	 * of an upload.
	 */
	private List<String> listapth = new ArrayList<String>();// 上传图片
	private LoginResultBean loginbean;
	/**
	 * isText true means the hold-to-talk button is shown instead of the text field. isSlideOut
	 * true means the finger moved well above the button or the gesture was cancelled, so the
	 * recording is discarded.
	 */
	private boolean isText ,isSlideOut ;
	private InteractionListViewAdapter adapter;
	/**
	 * Wall-clock milliseconds at press and release. LuYinTaiQi uses their difference for the 1500
	 * ms minimum recording length.
	 */
	private long start_record,end_record;
	private MP3Recorder recorder;
	/**
	 * mp3Path is what recorder.stop() returned for the last kept recording. messageId is the
	 * message being replied to, set by setreply.
	 */
	private String mp3Path,messageId;
	private String titleName;
	private SheQuDBuser shequdb;
	/**
	 * Animation running on viewanim, the play icon of the voice item currently playing.
	 */
	private AnimationDrawable drawable = null;
	private View viewanim;
	/**
	 * Playback state of the tapped voice item: 0 means just switched to a new item, 1 means
	 * playing, and 2 means stopped or finished. clickItemPosition is -1 until the first tap, so
	 * the first tap always takes the new-item branch.
	 */
	private int tag = 0;
	private int clickItemPosition = -1;
	/**
	 * True while background playback is paused by this screen. Each path that restarts the service
	 * clears it first, so one pause leads to one restart.
	 */
	private boolean isExitPlay ;
	/**
	 * Recording limit in seconds, compared against luYinTime, which the one-second task
	 * increments.
	 */
	private int totalTime = 60;

	/**
	 * Runs after every return to this screen. Re-reading the login bean picks up a login finished
	 * in LoginActivity, which message 12 opens. initClick is guarded, so calling it on every
	 * resume adds the text watcher only once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		root = this.findViewById(R.id.root);
		viewMask = this.findViewById(R.id.viewMask);
		viewMask.setOnClickListener(this);
		MobclickAgent.onResume(this);
		apps.setContext(CommunityHuDongActivity.this);
		loginbean = apps.getLoginResultBean();
		initClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before setContentView, or the layout inflates with the default
		// theme.
		super.onCreate(savedInstanceState);
		if(GreyUtils.newInstance().isGrey()){
			this.setTheme(R.style.NightTheme);
		}else {
			this.setTheme(R.style.DayTheme);
		}
		this.setContentView(R.layout.communityhudong_activity);
		MobclickAgent.setScenarioType(CommunityHuDongActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		apps = (JLMEApplication) this.getApplication();
		loginbean = apps.getLoginResultBean();
		// One recorder is created here and reused for each press of the hold-to-talk button. Each
		// start writes to Configs.audioPath.
		recorder = new MP3Recorder(new File(Configs.audioPath));
		shequdb = new SheQuDBuser(this);
		id = getIntent().getStringExtra("id");
		titleName = getIntent().getStringExtra("titlename");
		// findView has to run before initList, because the handler cases that the feed response
		// triggers read these view fields.
		findView();
		//获取初始数据
		initList();
	}

	/**
	 * Called from message 18 after a first-page load. It builds a fresh adapter over the current
	 * huodongmiddle, because the parse replaced that list object, and then scrolls to the top.
	 */
	private void initView() {
		adapter = new InteractionListViewAdapter(CommunityHuDongActivity.this, huodongmiddle,CommunityHuDongActivity.this);
		lv_interaction.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lv_interaction.setSelection(0);
	}

	/**
	 * Looks up the views and wires the click, item-click, pull-to-refresh and touch listeners. The
	 * touch listeners gate typing and recording.
	 */
	private void findView() {	
		tv_username = (TextView) findViewById(R.id.tv_username);
		if(IsNonEmptyUtils.isString(titleName)){
			tv_username.setText(titleName);
		}else{
			tv_username.setText("社区互动");
		}
		
		ft_communit_num = (FontTextView) findViewById(R.id.ft_communit_num);
		ftv_send = (TextView) findViewById(R.id.ftv_send);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		et_input = (EditText) findViewById(R.id.et_input);
		et_input.setOnClickListener(this);// 点击事件
		tv_input = (TextView) findViewById(R.id.tv_input);
		tv_input.setOnClickListener(this);
		lv_interaction = (MyListView) findViewById(R.id.lv_interaction);
		riv_select_photo = (RoundedImageView) findViewById(R.id.riv_select_photo);
		riv_input = (RoundedImageView) findViewById(R.id.riv_input);
		prf_hudongcommunity = (PullToRefreshLayout) findViewById(R.id.prf_hudongcommunity);
		prf_hudongcommunity.setOnRefreshListener(new MyListener());
		rl_recording = (RelativeLayout) findViewById(R.id.rl_recording);
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel_send);
		rl_short = (RelativeLayout) findViewById(R.id.rl_short);
		iv_recording = (ImageView) findViewById(R.id.iv_recording);
		ftv_rexording = (TextView) findViewById(R.id.ftv_recording);
		pb_upload = (ProgressBar) findViewById(R.id.pb_upload);
		pb_upload.setVisibility(View.GONE);
		rl_zanwu = (RelativeLayout) findViewById(R.id.rl_zanwu);
		rl_zanwu.setVisibility(View.GONE);
		ftv_canncel = (TextView) findViewById(R.id.ftv_canncel);
		ftv_send.setOnClickListener(this);
		ftv_canncel.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		riv_select_photo.setOnClickListener(this);
		riv_input.setOnClickListener(this);
		// 列表项点击播放语音
		lv_interaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long itemId) {
				playYinPin(position,view);
			}
		});
		// 输入框监听触发的事件、
		et_input.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loginbean = apps.getLoginResultBean();
				// Before the first feed response arrives, silenced is null. A touch on the field
				// then hides the keyboard, makes the field unfocusable and shows the "silent"
				// toast.
				if (!(IsNonEmptyUtils.isString(silenced) && silenced.equals("false"))) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.silent));
				} else if (loginbean != null) {
					// If closeCommunity is null or empty, the touch changes nothing and the field
					// keeps its current focusability.
					if(IsNonEmptyUtils.isString(closeCommunity)){
						if(closeCommunity.equals("0")){
							et_input.setFocusable(true);
							et_input.setFocusableInTouchMode(true);
							InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 打开软键盘
							// 2 is InputMethodManager.SHOW_FORCED.
							inputManager.showSoftInput(et_input, 2);
							initClick();
						}else{
							InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
							inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
							UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.nocommunity));
						}
					}
				} else {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					mHandler.sendEmptyMessage(12);
				}
				// Returning false lets the EditText run its normal touch handling after this gate.
				return false;
			}
		});
		luying();
	}
	
	 /**
	  * Plays the voice clip of a tapped item whose comment type is "3"; other types are ignored.
	  * Tapping the playing item (tag 1) stops it. Tapping the same item after it stopped (tag 2)
	  * plays it again. Tapping another item starts that one. Each start pauses background playback
	  * first, and each stop or completion restarts it if this screen paused it.
	  */
	 @SuppressLint("NewApi")
	 private void playYinPin(final int position,View view) {
		 if (huodongmiddle.get(position).getCommentType().equals("3")) {// 语音
			if (clickItemPosition == position) {
				if (tag == 1) {
					tag = 2;
					MediaManagerUtils.stop();
					if (drawable != null) {
						drawable.stop();
					}
					viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
					// Only restarts the service when this screen was the one that paused it, so a
					// user-paused stream stays paused.
					if (isExitPlay) {
						isExitPlay = false;
						if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent demendStartService = new Intent(CommunityHuDongActivity.this,MediaPlayService.class);
							demendStartService.putExtra("Play_State", "restart");
							demendStartService.putExtra("type",Configs.DemendPlayLeiXing);
							startService(demendStartService);
						} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent liveStartService = new Intent(CommunityHuDongActivity.this,MediaPlayService.class);
							liveStartService.putExtra("Play_State", "restart");
							liveStartService.putExtra("type",Configs.LivePlayLeiXing);
							startService(liveStartService);
						}

					}

				} else if (tag == 2) {
					
					// Pauses the service only when it is actually playing, and remembers that in
					// isExitPlay for the later restart.
					if (apps.isPlayOrPause()) {
						isExitPlay = true;
						if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent demendpauseService = new Intent(CommunityHuDongActivity.this,MediaPlayService.class);
							demendpauseService.putExtra("Play_State", "pause");
							demendpauseService.putExtra("type",Configs.DemendPlayLeiXing);
							startService(demendpauseService);
						} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent livepauseService = new Intent(CommunityHuDongActivity.this,MediaPlayService.class);
							livepauseService.putExtra("Play_State", "pause");
							livepauseService.putExtra("type",Configs.LivePlayLeiXing);
							startService(livepauseService);
						}

					}

					// Resets the icon of whichever item was animating before the reference is
					// moved to the tapped item.
					if (viewanim != null) {
						viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
						viewanim = null;
					}
					viewanim = view.findViewById(R.id.img_play);
					viewanim.setBackgroundResource(R.drawable.yuyinbofang);
					drawable = (AnimationDrawable) viewanim.getBackground();
					drawable.start();
					tag = 1;
					// The item's comment content is passed to MediaManagerUtils.playSound as the
					// clip source. When it completes, the callback returns the icon to its still
					// frame, sets tag to 2 and restarts background playback if needed.
					MediaManagerUtils.playSound(huodongmiddle.get(position).getCommentContent(),new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
							drawable.stop();
							tag = 2;
							if (isExitPlay) {
								isExitPlay = false;
								if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
									Intent demendStartService = new Intent(CommunityHuDongActivity.this,MediaPlayService.class);
									demendStartService.putExtra("Play_State","restart");
									demendStartService.putExtra("type",Configs.DemendPlayLeiXing);
									startService(demendStartService);
								} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
									Intent liveStartService = new Intent(CommunityHuDongActivity.this,MediaPlayService.class);
									liveStartService.putExtra("Play_State","restart");
									liveStartService.putExtra("type",Configs.LivePlayLeiXing);
									startService(liveStartService);
								}

							}

						}
					});

				}

			} else {
				// Setting tag to 0 just before the check means a tap on a different item always
				// takes the start-playing branch.
				tag = 0;
				clickItemPosition = position;
				if (tag == 0) {
					if (apps.isPlayOrPause()) {
						isExitPlay = true;
						if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent demendpauseService = new Intent(CommunityHuDongActivity.this,MediaPlayService.class);
							demendpauseService.putExtra("Play_State", "pause");
							demendpauseService.putExtra("type",Configs.DemendPlayLeiXing);
							startService(demendpauseService);
						} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent livepauseService = new Intent(	CommunityHuDongActivity.this,MediaPlayService.class);
							livepauseService.putExtra("Play_State", "pause");
							livepauseService.putExtra("type",Configs.LivePlayLeiXing);
							startService(livepauseService);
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
					MediaManagerUtils.playSound(huodongmiddle.get(position).getCommentContent(),new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
							drawable.stop();
							tag = 2;
							if (isExitPlay) {
								isExitPlay = false;
								if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
									Intent demendStartService = new Intent(CommunityHuDongActivity.this,MediaPlayService.class);
									demendStartService.putExtra("Play_State","restart");
									demendStartService.putExtra("type",Configs.DemendPlayLeiXing);
									startService(demendStartService);
								} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
									Intent liveStartService = new Intent(CommunityHuDongActivity.this,MediaPlayService.class);
									liveStartService.putExtra("Play_State","restart");
									liveStartService.putExtra("type",Configs.LivePlayLeiXing);
									startService(liveStartService);
								}

							}

						}
					});

				}
			}
		}

	}

	 /**
	  * Installs the hold-to-talk gesture on tv_input. Press starts the recorder, the overlay and
	  * the one-second timer. Moving more than 100 px above the view switches to the cancel panel.
	  * Release or cancel ends the recording through LuYinTaiQi.
	  */
	 private void luying(){
		//长按录音监听
			tv_input.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("NewApi")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:// 按住事件发生
						isSlideOut = false;
						if (recorder != null) {
							start_record = System.currentTimeMillis();
							recorder.start();
							recorder.setmVolumeListener(CommunityHuDongActivity.this);
							rl_recording.setVisibility(View.VISIBLE);
						} else {
							recorder = new MP3Recorder(new File(Configs.audioPath));
							recorder.start();
						}
						tv_input.setText("松开自动发送");
						tv_input.setTextColor(getResources().getColor(R.color.white));
						tv_input.setBackgroundResource(R.drawable.community_dialog_bg_dark);
						ftv_rexording.setText("上滑取消发送");
						iv_recording.setImageResource(R.drawable.record01);
						
						if (apps.isPlayOrPause()) {
							isExitPlay = true;
							if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
								Intent demendpauseService = new Intent(CommunityHuDongActivity.this,
										MediaPlayService.class);
								demendpauseService.putExtra("Play_State", "pause");
								demendpauseService.putExtra("type",
										Configs.DemendPlayLeiXing);
								startService(demendpauseService);
							} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
								Intent livepauseService = new Intent(CommunityHuDongActivity.this,
										MediaPlayService.class);
								livepauseService.putExtra("Play_State", "pause");
								livepauseService.putExtra("type",
										Configs.LivePlayLeiXing);
								startService(livepauseService);
							}

						}
						// bool keeps the task rescheduling itself. removeCallbacks before
						// postDelayed stops a second timer chain from starting if a previous one
						// is still queued.
						bool = true;
						luYinTime = 0;
						mHandler.removeCallbacks(task);
						mHandler.postDelayed(task, 1000);
						break;
					case MotionEvent.ACTION_UP:// 松开事件发生
						// If the 60 s limit was reached, message 35 has already called LuYinTaiQi
						// and sent the clip, so release only hides the overlays.
						if (luYinTime >= totalTime) {
							rl_short.setVisibility(View.GONE);
							rl_recording.setVisibility(View.GONE);
							rl_cancel.setVisibility(View.GONE);
						} else {
							LuYinTaiQi();
						}	
						break;
					case MotionEvent.ACTION_MOVE:// 此处用来判断手指滑动
						// getY is relative to the top of tv_input, so a value below -100 means the
						// finger is more than 100 px above the button.
						if (event.getY() < -100) {// 上滑手指动作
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
					// A cancelled gesture counts as a slide-out, so LuYinTaiQi stops the recorder
					// without sending.
					case MotionEvent.ACTION_CANCEL:// 当手指移动到view外面，会cancel
						isSlideOut = true;
						LuYinTaiQi();
						break;
					}
					// Consuming ACTION_DOWN is what makes the view receive the later MOVE and UP
					// events.
					return true;
				}
			});

		}
	 
	/**
	 * bool is true from press until LuYinTaiQi runs, and stops the timer chain. luYinTime counts
	 * whole seconds since the press.
	 */
	private boolean bool;
	private int luYinTime;
	/**
	 * Every view update is sent through this handler; it is built on the thread that constructs
	 * the activity. Codes 1 to 8 come from onCurrentVoice and choose the volume frame while
	 * recording. Frames are skipped while the cancel panel is shown. Other codes are events from
	 * clicks, feed responses and upload callbacks.
	 */
	@SuppressLint("NewApi") private Handler mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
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

				// Sent whenever an action needs a logged-in user; it opens LoginActivity.
				case 12:// 未登录，跳转登录
					UserToast.toSetToast(CommunityHuDongActivity.this, "请先登录");
					Intent intent = new Intent(CommunityHuDongActivity.this,LoginActivity.class);
					startActivity(intent);
					break;
				// Text send: the feed is reloaded, then the content in msg.obj is posted with
				// ToUpText when someone is logged in.
				case 13:// 发送评论后
					initList();
					if (loginbean != null) {// 已经登陆
						String content = msg.obj.toString();
						ToUpText(loginbean.getUserID(), id, content);// 上传服务器
					}
					break;
				// Result of a successful text post or text reply. If needCheck is "1" only the
				// review notice is shown; otherwise the feed is loaded once more.
				case 14:// 发送成功
					initList();
					if (et_input != null) {
						et_input.setText("");
						et_input.setHint("说点什么吧");
						
					}
					dismisLoadingDialog();
					UserToast.toSetToast(CommunityHuDongActivity.this, "消息发送成功");
					if(IsNonEmptyUtils.isString(needCheck)){
						if(needCheck.equals("1")){//需要1 审核0不需要
							UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.review));
						}else{//不需要审核
							initList();
						}
					}
					break;
				// Opens the preview popup for the photos in Bimp.tempSelectBitmap. Its confirm
				// button (tv_cancel_show) later sends 16, or 37 in reply mode.
				case 15:
					showPopupWindow = PhotoChangeUtil.getPicPopupphoto(CommunityHuDongActivity.this,
							CommunityHuDongActivity.this, root);
					AnimationUtils.showAlpha(viewMask);
					break;
				// Bundles every selected photo path into one file and posts it as a new image
				// message. With an empty selection nothing is uploaded, but the feed is still
				// reloaded.
				case 16:
					showPopupWindow.dismiss();
					listapth = new ArrayList<String>();
					if (Bimp.tempSelectBitmap.size() > 0) {// 上传图片
						for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
							listapth.add(Bimp.tempSelectBitmap.get(i).getFilepath());
						}
						File file2 = FileUtil.packageFile(Configs.FileCache_imgs + "upload", listapth);
						// 获取上传图片的地址并上传
						String imgpth = file2.getAbsolutePath();
						toUpImg(imgpth);// 上传服务器
					}
					initList();
					break;
				// Image upload success for either a new message or a reply. It clears the shared
				// selection so the next picker starts empty.
				case 17:
					initList();
					if (pb_upload != null) {
						pb_upload.setVisibility(View.GONE);
					}
					dismisLoadingDialog();
					AnimationUtils.hideAlpha(viewMask);
					Bimp.tempSelectBitmap.clear();
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传成功！");
					if(IsNonEmptyUtils.isString(needCheck)){
						if(needCheck.equals("1")){//需要1 审核0不需要
							UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.review));
						}else{//不需要审核
							initList();
						}
					}
					break;
				// First page parsed with at least one item. Example: totolenum "35" shows "共35条".
				// "0" leaves the label unchanged, and null or empty blanks it. A non-numeric value
				// makes new Integer throw NumberFormatException.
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
					//显示评论数 
					if(totolenum != null && !totolenum.equals("")){
						if(new Integer(totolenum)!=0){
							ft_communit_num.setText("共"+totolenum+"条");
						}
					}else{
						ft_communit_num.setText("");
					}
					initView();
					break;
				// A kept recording outside reply mode: the MP3 is bundled alone into one file and
				// posted as a voice message.
				case 19:
					initList();
					UserToast.toSetToast(CommunityHuDongActivity.this, "录音完成，开始上传！");
					listapth.clear();
					listapth.add(mp3Path);
					File file2 = FileUtil.packageFile(Configs.FileCache_imgs + "uploads", listapth);
					// 打包录音文件并上传
					String imgpth = file2.getAbsolutePath();
					toUpMp3(imgpth);
					break;
				// Voice upload success, for a new message or a reply. It follows the same
				// needCheck rule as the text and image cases.
				case 20:
					if (pb_upload != null) {
						pb_upload.setVisibility(View.GONE);
					}
					if (rl_zanwu != null) {
						rl_zanwu.setVisibility(View.GONE);
					}
					dismisLoadingDialog();
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传成功！");
					if(IsNonEmptyUtils.isString(needCheck)){
						if(needCheck.equals("1")){//需要1 审核0不需要
							UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.review));
						}else{//不需要审核
							initList();
						}
					}
					break;
				// Text post or reply whose response contained "发送失败"; the field was already
				// cleared in initDataOnSuccess.
				case 21:
					dismisLoadingDialog();
					initList();
					UserToast.toSetToast(CommunityHuDongActivity.this, "消息发送失败！");
					break;
				case 22:
					UserToast.toSetToast(CommunityHuDongActivity.this, "取消关注成功");
					break;
				case 23:
					UserToast.toSetToast(CommunityHuDongActivity.this, "添加关注成功");
					break;
				// Appends the load-more page and scrolls to the first new row. Example: 20 rows
				// plus 20 new ones gives setSelection(20).
				case 24://加载更多
					if (adapter != null) {
						int  size = huodongmiddle.size();
						huodongmiddle.addAll(huodongmiddleMore);
						adapter.setList(huodongmiddle);
						adapter.notifyDataSetChanged();
						lv_interaction.setSelection(size);
					}
					break;
				case 25://请求失败
					dismisLoadingDialog();
					break;
				// First page came back empty: shows the placeholder and hides the list.
				case 26:
					if (pb_upload != null) {
						pb_upload.setVisibility(View.GONE);
					}
					if (rl_zanwu != null) {
						rl_zanwu.setVisibility(View.VISIBLE);
					}
					lv_interaction.setVisibility(View.GONE);
					dismisLoadingDialog();
					break;
				// Upload failure while the feed is empty: no toast here; closes the dialog and
				// reloads the feed. Code 29 is the same failure when the feed has rows; the toast
				// there comes from the callback.
				case 27:
					if (pb_upload != null) {
						pb_upload.setVisibility(View.GONE);
					}
					dismisLoadingDialog();
					initList();
					AnimationUtils.hideAlpha(viewMask);
					break;
				case 28:
					dismisLoadingDialog();
					break;
				case 29:
					if (pb_upload != null) {
						pb_upload.setVisibility(View.GONE);
					}
					dismisLoadingDialog();
					AnimationUtils.hideAlpha(viewMask);
					break;
				// Posted 500 ms after a too-short recording to hide that hint.
				case 30:// 录音太短提示消失
					rl_short.setVisibility(View.GONE);
					break;
				// Sent by the task once per second. At the 60th tick the recording is ended and
				// sent automatically, before the finger is lifted.
				case 35:
					System.out.println("luYinTime:"+luYinTime);
					if (luYinTime >= totalTime) {
						rl_short.setVisibility(View.GONE);
						rl_recording.setVisibility(View.GONE);
						rl_cancel.setVisibility(View.GONE);
						UserToast.toSetToast(CommunityHuDongActivity.this, "时长超过60s自动上传");
						LuYinTaiQi();
					}
					break;

				// Same bundling as 16, but posted as an image reply to messageId. The feed is not
				// reloaded here; the upload result does that.
				case 37:
					showPopupWindow.dismiss();
					listapth = new ArrayList<String>();
					if (Bimp.tempSelectBitmap.size() > 0) {// 上传图片
						for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
							listapth.add(Bimp.tempSelectBitmap.get(i).getFilepath());
						}
						File file3 = FileUtil.packageFile(Configs.FileCache_imgs + "upload", listapth);
						System.out.println("file" + file3.getAbsolutePath());
						// 获取上传图片的地址并上传
						String imgpth2 = file3.getAbsolutePath();
						toUpImgReply(imgpth2);// 上传服务器
					}
					break;
				// Same as 19, but the clip is posted as a voice reply to messageId.
				case 38:
					initList();
					UserToast.toSetToast(CommunityHuDongActivity.this, "录音完成，开始上传！");
					listapth.clear();
					listapth.add(mp3Path);
					File file4 = FileUtil.packageFile(Configs.FileCache_imgs + "uploads", listapth);
					// 打包录音文件并上传
					String imgpth1 = file4.getAbsolutePath();
					toUpMp3Reply(imgpth1);
					break;
				}
			};
		};
		/**
		 * Ends a recording and decides what to do with it. More than 1500 ms without a slide-out:
		 * stop, then send with 38 in reply mode or 19 otherwise, or ask to log in. A slide-out
		 * discards it. Under 1500 ms shows the too-short hint. Exactly 1500 ms falls to the last
		 * branch, which stops without sending or showing a hint. Background playback is then
		 * restarted and the button reset.
		 */
		private void LuYinTaiQi() {
			bool = false;
			end_record = System.currentTimeMillis();
			if (end_record - start_record > 1500 && !isSlideOut) {
				rl_recording.setVisibility(View.GONE);
				mp3Path = recorder.stop();
				loginbean = apps.getLoginResultBean();// 已经登陆
				if (loginbean != null) {
					// reply is cleared here because the reply upload itself runs later, from
					// message 38.
					if(reply){
						mHandler.sendEmptyMessage(38);
						reply = false;
					}else{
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

			if (isExitPlay) {
				isExitPlay = false;
				if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
					Intent demendpauseService = new Intent(CommunityHuDongActivity.this,
							MediaPlayService.class);
					demendpauseService.putExtra("Play_State", "restart");
					demendpauseService.putExtra("type",
							Configs.DemendPlayLeiXing);
					startService(demendpauseService);
				} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
					Intent livepauseService = new Intent(CommunityHuDongActivity.this,
							MediaPlayService.class);
					livepauseService.putExtra("Play_State", "restart");
					livepauseService.putExtra("type",
							Configs.LivePlayLeiXing);
					startService(livepauseService);
				}

			}
			tv_input.setText("按住说话");
			tv_input.setBackgroundResource(R.drawable.community_dialog_bg);
			tv_input.setTextColor(getResources().getColor(R.color.grey));
		}

	/**
	 * Timer for the recording limit. Each run adds one second, reports it as message 35 and
	 * reschedules itself only while bool is true. LuYinTaiQi clearing bool ends the chain on its
	 * next run.
	 */
	private Runnable task = new Runnable(){
		 
		public void run() {
			if (bool) {
				luYinTime++;
				Message msg = mHandler.obtainMessage(35, luYinTime);
				mHandler.sendMessage(msg);
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			
			// The refresh indicator is closed after a fixed 2 s whether or not the response has
			// arrived.
			page = 1;
			initList();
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
			 
			// page only gates which response kind is kept. The load-more request itself asks for
			// items after the last loaded comment id.
			page += 1;
			initListLoadMore();//点击加载更多获取最后一个id的数据
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
	}

	/**
	 * Requests the first page when the network is available. Setting page to 1 here means any
	 * load-more response still in flight is dropped. A logged-out user, or one with an empty user
	 * id, is sent an empty user-id argument. The other arguments are the community id, 2, size and
	 * page.
	 */
	private void initList() {
		String url = "";
		if(	IsNonEmptyUtils.isNet(CommunityHuDongActivity.this)){
			page = 1;
			if(loginbean != null){
				if(IsNonEmptyUtils.isString(loginbean.getUserID())){
					url = String.format(Configs.Url_HuoDongList,id,loginbean.getUserID(),2,size,page);
				}else{
					url = String.format(Configs.Url_HuoDongList,id,"",2,size,page);
				}
			}else{
				url = String.format(Configs.Url_HuoDongList,id,"",2,size,page);
			}
			RequestData(url, "请求评论数据", "GET", Configs.HuoDongListCode);	
		}else{
			UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.noNetWork));
		}		
	}

	/**
	 * Cursor paging: the commentId of the last loaded row marks where the next page starts.
	 * Nothing is requested while the list is empty, and page has already been increased by
	 * onLoadMore.
	 */
	private void initListLoadMore() {
		String url = "";
		if(	IsNonEmptyUtils.isNet(CommunityHuDongActivity.this)){
			if(IsNonEmptyUtils.isList(huodongmiddle)){
				if(loginbean != null){
					if(IsNonEmptyUtils.isString(loginbean.getUserID())){
						url = String.format(Configs.Url_HuoDongListLoadMore,id,loginbean.getUserID(),
								2,huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(),size);
					}else{
						url = String.format(Configs.Url_HuoDongListLoadMore,id,"",
								2,huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(),size);
					}
				}else{
					url = String.format(Configs.Url_HuoDongListLoadMore,id,"",
							2,huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(),size);
				}
				RequestData(url, "获取社区互动更多数据", "GET", Configs.HuoDongListLoadMoreCode);
			}
		}else{
			UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.noNetWork));
		}		
	}
	
	/**
	 * Routes clicks from this screen's views and from the two popups, which were given this
	 * activity as their listener. Each route that posts first re-reads the login bean.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel leaves reply mode and clears the draft.
		case R.id.ftv_canncel:
			reply = false;
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			et_input.setText("");
			et_input.setHint("说点什么吧");
			break;
		// ftv_send is only clickable while the field has text, which the text watcher controls. In
		// reply mode the text goes to the reply endpoint with comment type "1"; otherwise message
		// 13 posts it as a new message. A logged-out user gets no response here.
		case R.id.ftv_send:
			String content = et_input.getText().toString();
			loginbean = apps.getLoginResultBean();
			if (loginbean != null) {
				if(reply){
					ToUpTextReplay(loginbean.getUserID(), id,messageId,"1", content);
					reply = false;
					InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
					inputManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}else{
					// 已经登陆
					if (loginbean != null) {
						InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
						inputManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
						Message msg = new Message();
						msg.what = 13;
						msg.obj = content;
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
			reply = false;
			finish();// 返回
			break;
		//点击全键盘监听
		case R.id.riv_input:
			loginbean = apps.getLoginResultBean();
			if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {// silenced 为 false 时未被禁言
				if (loginbean != null) {
					if(IsNonEmptyUtils.isString(closeCommunity)){
						if(closeCommunity.equals("0")){
							isText = !isText;
							riv_input.setImageResource(isText ? R.drawable.keyboard : R.drawable.microphone);
							tv_input.setVisibility(isText ? View.VISIBLE : View.INVISIBLE);
							et_input.setVisibility(isText ? View.INVISIBLE : View.VISIBLE);
							InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
							inputManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
						}else{
							InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
							inputManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
							UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.nocommunity));
						}
					}
				} else {
					InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
					inputManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					mHandler.sendEmptyMessage(12);
				}
			}else{
				UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.silent));
				InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
				inputManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
				et_input.setFocusable(false);
				et_input.setFocusableInTouchMode(false);
			}
			break;
		// Opens the photo-source popup under the same gate: not silenced, logged in, and community
		// open.
		case R.id.riv_select_photo:
			loginbean = apps.getLoginResultBean();
			if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
				if (loginbean != null) {
					if(IsNonEmptyUtils.isString(closeCommunity)){
						if(closeCommunity.equals("0")){
							selectPhotoPopupWindow = PhotoChangeUtil.getPicPopupWindow(CommunityHuDongActivity.this,CommunityHuDongActivity.this,root);
							AnimationUtils.showAlpha(viewMask);
							InputMethodManager inputManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
							inputManager2.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
						}else{
							InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
							inputManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
							UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.nocommunity));
						}
					}
				} else {
					InputMethodManager inputManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
					inputManager2.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					mHandler.sendEmptyMessage(12);
				}
			}else{
				UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.silent));
				InputMethodManager inputManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
				inputManager2.hideSoftInputFromWindow(v.getWindowToken(), 0);
				et_input.setFocusable(false);
				et_input.setFocusableInTouchMode(false);
			}		
			break;
		// Tapping the dimmed mask closes the photo-source popup, if one is open.
		case R.id.viewMask:
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
				AnimationUtils.hideAlpha(viewMask);
			}
			break;
		case R.id.tv_cancel:// 取消弹框
			AnimationUtils.hideAlpha(viewMask);
			selectPhotoPopupWindow.dismiss();
			break;
		// The UUID file name is kept in IMG_SAVE_NAME, because onActivityResult rebuilds the same
		// path to read the photo.
		case R.id.tv_take_new:// 拍照弹框
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			IMG_SAVE_NAME = VersionDiffUtils.getUUID() + ".jpg";
			Uri imageUri = Uri.fromFile(new File(FileUtil.getFolderPath(),IMG_SAVE_NAME));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// 打开相机
			startActivityForResult(intent, PHOTOHRAPH);
			AnimationUtils.hideAlpha(viewMask);
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
				selectPhotoPopupWindow = null;
			}
			break;
		// Opens the picker with these extras: max_num 9, select_mode 1 and no camera tile. The
		// result is handled under TAKE_PICTURE.
		case R.id.tv_from_album:// 从相册获取
			Intent intent1 = new Intent(CommunityHuDongActivity.this,PhotoPickerActivity.class);
			intent1.putExtra("is_show_camera", false);
			intent1.putExtra("select_mode", 1);
			intent1.putExtra("max_num", 9);
			// 打开相册
			startActivityForResult(intent1, TAKE_PICTURE);
			overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
			AnimationUtils.hideAlpha(viewMask);
			selectPhotoPopupWindow.dismiss();
			selectPhotoPopupWindow = null;
			break;
		// Closing the preview discards the shared selection and leaves reply mode.
		case R.id.tv_no:// 关闭图片弹框
			if (showPopupWindow != null) {
				showPopupWindow.dismiss();
			}
			Bimp.tempSelectBitmap.clear();
			AnimationUtils.hideAlpha(viewMask);
			reply = false;
			break;
		// Despite its id, this is the preview popup's upload button. In reply mode it sends 37 for
		// an image reply, otherwise 16.
		case R.id.tv_cancel_show:// 上传图片弹框
			loginbean = apps.getLoginResultBean();
			if (loginbean != null) {// 已经登陆
				if(reply){
					mHandler.sendEmptyMessage(37);
					reply = false;
				}else{
					mHandler.sendEmptyMessage(16);// 上传所选图片
				}
			} else {
				Message msg = new Message();
				msg.what = 12;
				mHandler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// reply is a field of this instance, so clearing it after the finish request leaves
		// nothing pending in it.
		super.onBackPressed();
		reply = false;
	}

	// 判断是否登陆
	private boolean ifisLogin() {
		LoginResultBean loginUser = apps.getLoginResultBean();
		if (loginUser == null) { // 如果没有登录
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * initClick is called from onResume and from the text-field touch listener. This flag keeps it
	 * to a single TextWatcher on et_input.
	 */
	private boolean textWatcherAdded;
	public void initClick(){
		//输入框内容改变监听
		if (textWatcherAdded) {
			return;
		}
		textWatcherAdded = true;
		et_input.addTextChangedListener(new TextWatcher() {
			// Empty text hides send and cancel, leaves reply mode and shows the photo button. The
			// first character typed into an empty field shows send, and cancel as well in reply
			// mode. Text of 140 or more characters shows a toast on each change but is not cut
			// short. A logged-out user gets message 12 on every change.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (ifisLogin()) {
					if (TextUtils.isEmpty(s)) {// 如果输入框为空
						ftv_send.setVisibility(View.GONE);
						ftv_canncel.setVisibility(View.GONE);
						AnimationUtils.scaleDownAndHideAlpha(ftv_send);
						AnimationUtils.scaleDownAndHideAlpha(ftv_canncel);
						ftv_send.setClickable(false);
						if(reply){
							reply = false;
						}
						AnimationUtils.scaleUpAndShowAlpha(riv_select_photo);
						et_input.clearFocus();
					} else {// 输入框不为空
						ftv_send.setClickable(true);
						if (hasAnimation) {
							if(reply){
								ftv_send.setVisibility(View.VISIBLE);
								ftv_canncel.setVisibility(View.VISIBLE);
								AnimationUtils.scaleUpAndShowAlpha(ftv_send);
								AnimationUtils.scaleUpAndShowAlpha(ftv_canncel);
								AnimationUtils.scaleDownAndHideAlpha(riv_select_photo);
							}else{
								ftv_send.setVisibility(View.VISIBLE);
								ftv_canncel.setVisibility(View.GONE);
								AnimationUtils.scaleUpAndShowAlpha(ftv_send);
								AnimationUtils.scaleDownAndHideAlpha(ftv_canncel);
								AnimationUtils.scaleDownAndHideAlpha(riv_select_photo);
							}
						}
					}
				} else {
					mHandler.sendEmptyMessage(12);// 弹框登录
				}
				String content = et_input.getText().toString();
				if (IsNonEmptyUtils.isString(content) && content.length() >= 140) {
					UserToast.toSetToast(CommunityHuDongActivity.this,getResources().getString(R.string.communityMaxLength));
				}
			}
			// Records whether the field was empty just before this edit, which decides whether
			// onTextChanged animates the buttons in.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (ifisLogin()) {
					if (s.length() == 0) {
						hasAnimation = true;
					} else {
						hasAnimation = false;
					}
				} else {
					mHandler.sendEmptyMessage(12);// 弹框登录
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	
	// 数据返回成功到封装到实体类
	@Override
	protected void initDataOnSuccess(String result, int requestCode) {
		// HuoDongListCode (capital D) is the feed read and HuodongListCode (lower-case d) is the
		// text post; the two codes differ only in letter case. Text posts and replies count as
		// failed when the body contains "发送失败"; otherwise code 14 reports success.
		if (requestCode == Configs.HuoDongListCode) {// 获取互动评论数据
			// List responses are used only while page is 1, which initList sets back before its
			// request.
			if (page == 1) {
				JSONObject jsonObject = JSON.parseObject(result);
				totolenum = jsonObject.getString("msgTotalNum");
				silenced = jsonObject.getString("silenced");
				closeCommunity = jsonObject.getString("closeCommunity");
				needCheck = jsonObject.getString("needCheck");//需要审核
				// The parsed list replaces the field's reference. The adapter keeps the old list
				// until message 18 builds a new one.
				huodongmiddle = JSON.parseArray(jsonObject.getString("msgList"),HuoDongListBean.class);
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					Message msg = new Message();
					msg.what = 18;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(26);// 无数据
				}
			}
		} else if (requestCode == Configs.HuoDongListLoadMoreCode){//加载更多互动
			if(page != 1){
				System.out.println("resultresultresult" + result);
				JSONObject jsonObject = JSON.parseObject(result);
				totolenum = jsonObject.getString("msgTotalNum");
				silenced = jsonObject.getString("silenced");
				closeCommunity = jsonObject.getString("closeCommunity");
				needCheck = jsonObject.getString("needCheck");//需要审核
				// Only the new page is kept here; message 24 appends it to the visible list.
				huodongmiddleMore = JSON.parseArray(jsonObject.getString("msgList"),HuoDongListBean.class);
				if(IsNonEmptyUtils.isList(huodongmiddleMore)){
					Message msg = new Message();
					msg.what = 24;
					mHandler.sendMessage(msg);
				}else{
					mHandler.sendEmptyMessage(28);//加载更多无数据
				}
			}
		}else if (requestCode == Configs.HuodongListCode) {
			System.out.println("resultresultresult" + result);
			if(result.contains("发送失败")){
				et_input.setText("");
				Message msg = new Message();
				msg.what = 21;
				mHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 14;
				mHandler.sendMessage(msg);
			}		
		}else if (requestCode == Configs.CommunityReplyWordCode) {
			if (result.contains("发送失败")) {
				et_input.setText("");
				Message msg = new Message();
				msg.what = 21;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 14;
				mHandler.sendMessage(msg);
			}
		}
	}

	// 数据返回开始
	@Override
	protected void initDataOnStart(String result, int requestCode) {
		// Shows the loading dialog for each request whose start this base-class hook reports. It
		// is closed by the handler codes that end each flow.
		showLoadingDialog(CommunityHuDongActivity.this, "", "");
	}

	// 数据返回失败
	@Override
	protected void initDataOnFailure(String result, int requestCode) {
		// On a failed request the loading dialog is closed after 1 s through message 25. The list
		// and input state are not changed.
		mHandler.sendEmptyMessageDelayed(25, 1000);// 关闭加载框
	}

	/**
	 * Posts a bundled recording as a new voice message: type "3" on the message URL, with empty
	 * content. Progress is (current*100)/total, so 512 of 2048 bytes gives 51200/2048 = 25. A
	 * network failure sends 29 with a toast when the feed has rows, or 27 to close the dialog and
	 * reload when it is empty.
	 */
	public void toUpMp3(String filePath) {
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(CommunityHuDongActivity.this, "", "");
		String url = String.format(Configs.Url_HuodongList, loginbean.getUserID(),id,2,"3","");
		Log.i("==上传音频==>>", url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(filePath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					int progress = (int) (current * 100) / (int) total;
					pb_upload.setProgress(progress);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Success is judged by the body containing "发送成功". Otherwise a failure notice is
				// shown and message 29 closes the loading dialog.
				if (responseInfo.result.contains("发送成功")) {// 上传成功
					System.out.println("result" + responseInfo.result);
					mHandler.sendEmptyMessage(20);
				} else {
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传失败");
					mHandler.sendEmptyMessage(29);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("upload: " + error.getExceptionCode() + ":" + msg);
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传失败");
					mHandler.sendEmptyMessage(29);
				} else {
					mHandler.sendEmptyMessage(27);
				}
			}
		});
	}

	// 返回照片的路径并上传
	private void toUpImg(String filePath) {
		// Posts the bundled photos as a new image message (type "2"). Every failure path clears
		// the shared selection; on success message 17 clears it.
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(CommunityHuDongActivity.this, "", "");
		String url = String.format(Configs.Url_HuodongList, loginbean.getUserID(), id,2,"2","");
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(filePath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					int progress = (int) (current * 100) / (int) total;
					pb_upload.setProgress(progress);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result.contains("发送成功")) {// 上传成功
					mHandler.sendEmptyMessage(17);
				} else {
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传失败");
					Bimp.tempSelectBitmap.clear();
					mHandler.sendEmptyMessage(29);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("upload: " + error.getExceptionCode() + ":" + msg);
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传失败");
					Bimp.tempSelectBitmap.clear();
					mHandler.sendEmptyMessage(29);
				} else {
					Bimp.tempSelectBitmap.clear();
					mHandler.sendEmptyMessage(27);
				}
			}
		});
	}
	
	/**
	 * An album result opens the preview when the picker returned RESULT_OK with at most 9 photos,
	 * or returned code 2, and something is selected. A camera result ignores resultCode and reads
	 * the file named IMG_SAVE_NAME. It asks the media scanner to index the file, then decodes it
	 * at half width and height (inSampleSize 2, one quarter of the pixels). It rotates the image
	 * by the angle FileUtil reads from the file, adds it to the selection and opens the preview.
	 * If decoding gives null, nothing is added.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {			
		switch (requestCode) {
		case TAKE_PICTURE:// 相册
			if (Bimp.tempSelectBitmap.size() <= 9 && resultCode == RESULT_OK) {
				if (Bimp.tempSelectBitmap.size() > 0) {
					mHandler.sendEmptyMessage(15);
				}
			} else if (resultCode == 2) {
				if (Bimp.tempSelectBitmap.size() > 0) {
					mHandler.sendEmptyMessage(15);
				}
			}
			break;
		case PHOTOHRAPH:// 相机
			// 设置文件保存路径
			String imgPath = FileUtil.getFolderPath();
			File picture = new File(imgPath, IMG_SAVE_NAME);
			Uri uri = Uri.fromFile(picture);
			this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			// 读取图片旋转角度
			int angle = FileUtil.readPictureDegree(picture.getAbsolutePath());
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 2;
			Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath(),opts);
			if (bitmap != null) {
				Bitmap bitmap2 = FileUtil.rotaingImageView(angle, bitmap);
				ItemImage image = new ItemImage();
				image.setBitmap(bitmap2);
				image.setFilepath(picture.getAbsolutePath());
				image.setResult(true);
				Bimp.tempSelectBitmap.add(image);
				mHandler.sendEmptyMessage(15);
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * The recorder's volume index is used directly as the handler code, so only 1 to 8 choose a
	 * volume frame.
	 */
	@Override
	public void onCurrentVoice(int index) {
		mHandler.sendEmptyMessage(index);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * True between setreply and the send, cancel, emptied field, closed preview or back press that
	 * clears it. While true, text, image and voice go to the reply endpoint for messageId.
	 */
	private boolean reply;
	/**
	 * Called from the list adapter through CommunityReplyInterface. It enters reply mode, focuses
	 * the field, opens the keyboard and shows the target user's name as the hint.
	 */
	@Override
	public void setreply(String messageid,String userName) {
		reply = true;
		messageId = messageid;
		if (et_input != null) {
			et_input.setFocusableInTouchMode(true);
			et_input.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_input, 0);
			et_input.setHint("回复@"+userName);
		}
	}

	/**
	 * Posts a text message through a GET URL, with type "1" and the content percent-encoded as
	 * UTF-8. For example "你好" becomes "%E4%BD%A0%E5%A5%BD" and a space becomes "+". The result
	 * arrives under HuodongListCode.
	 */
	private void ToUpText(String userid, String communityId, String content) {// 上传文字评论
		if (IsNonEmptyUtils.isNet(CommunityHuDongActivity.this)) {
			try {
				String url = String.format(Configs.Url_HuodongList, userid,communityId,2,"1",URLEncoder.encode(content, "utf-8"));
				showLoadingDialog(CommunityHuDongActivity.this, "", "");
				RequestData(url, "发送文字评论", "GET", Configs.HuodongListCode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.noNetWork));
		}
	}
	
	/**
	 * Reply counterpart of ToUpText. It adds the target messageId to the URL and reports under
	 * CommunityReplyWordCode, which initDataOnSuccess checks in the same way as a text post.
	 */
	private void ToUpTextReplay(String userid, String groupid, String messageid, String commentType, String content) {
		// 上传文字回复
		if(IsNonEmptyUtils.isNet(CommunityHuDongActivity.this)){
			try {
				String url = String.format(Configs.Url_CommunityReplyWord, userid, groupid, messageid,commentType, URLEncoder.encode(content, "utf-8"));
				RequestData(url, "发送评论回复", "GET", Configs.CommunityReplyWordCode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			UserToast.toSetToast(CommunityHuDongActivity.this, getResources().getString(R.string.noNetWork));
		}		
	}
		
	// 返回照片的路径并上传
	private void toUpImgReply(String filePath) {
		// Posts the bundled photos as a reply (type "2") to messageId. Success shares message 17
		// with new image posts, and any failure clears the selection before choosing 29 or 27.
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(CommunityHuDongActivity.this, "", "");
		String url = String.format(Configs.Url_CommunityReplyWord,loginbean.getUserID(),id,messageId,"2","");
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(filePath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					int progress = (int) (current * 100) / (int) total;
					pb_upload.setProgress(progress);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result.contains("发送成功")) {// 上传成功
					mHandler.sendEmptyMessage(17);
				} else {
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传失败");
					Bimp.tempSelectBitmap.clear();
					mHandler.sendEmptyMessage(29);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("upload:" + error.getExceptionCode() + ":" + msg);
				Bimp.tempSelectBitmap.clear();
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传失败");
					mHandler.sendEmptyMessage(29);
				} else {
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传失败");
					mHandler.sendEmptyMessage(27);
				}
			}
		});
	}
	
	
	/**
	 * Posts a recording as a reply (type "3") to messageId. Success shares message 20 with new
	 * voice posts. A failure toasts, then sends 29 when the feed has rows or 27 when it is empty.
	 */
	public void toUpMp3Reply(String filePath) {
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(CommunityHuDongActivity.this, "", "");
		String url = String.format(Configs.Url_CommunityReplyWord,loginbean.getUserID(),id,messageId,"3","");
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(filePath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					int progress = (int) (current * 100) / (int) total;
					pb_upload.setProgress(progress);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result.contains("发送成功")) {// 上传成功
					mHandler.sendEmptyMessage(20);
				} else {
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传失败");
					mHandler.sendEmptyMessage(29);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传失败");
					mHandler.sendEmptyMessage(29);
				} else {
					UserToast.toSetToast(CommunityHuDongActivity.this, "上传失败");
					mHandler.sendEmptyMessage(27);
				}
			}
		});
	}
	
}
