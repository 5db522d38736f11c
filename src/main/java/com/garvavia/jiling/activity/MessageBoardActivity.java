/*
 * Shows the message board for the activity named by the "activityID" intent extra, loads its
 * messages page by page, and lets the signed-in user post text, photos or hold-to-record voice
 * clips, either as new messages or as replies. List and text requests go through RequestData and
 * come back in initDataOnSuccess. Image and voice files are sent as multipart POSTs through xUtils
 * callbacks. Both paths hand their results to mHandler as numeric message codes, and mHandler does
 * the UI work. The server flags silenced, closeCommunity and needCheck arrive only with list
 * responses, so the text field, photo button and input-mode toggle stay blocked until a list has
 * loaded. The reply flag and messageId together switch every send path between a new message and a
 * reply to one message.
 */
package com.garvavia.jiling.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.DynamicRequestPermissionUtils;
import com.garvavia.jiling.utils.FileUtil;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.MediaManagerUtils;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.utils.VersionDiffUtils;
import com.garvavia.jiling.views.PhotoShowPopupWindow;
import com.garvavia.jiling.views.PullToRefreshLayout;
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
 * Also serves as the recorder's VolumeListener and as the adapter's CommunityReplyInterface, so
 * volume levels and reply taps flow back into this activity.
 */
public class MessageBoardActivity extends BaseActivity implements
		View.OnClickListener, VolumeListener, CommunityReplyInterface {
	private TextView tv_titlename;

	private ListView lv;

	/**
	 * Request code for the camera capture; onActivityResult pairs it with IMG_SAVE_NAME to find
	 * the photo file.
	 */
	public static final int PHOTOHRAPH = 100;// 拍照

	private View viewMask;

	private PhotoShowPopupWindow showPopupWindow;

	private SelectPhotoPopupWindow selectPhotoPopupWindow;

	private final static int TAKE_PICSELECT = 2;
	private final static int TAKE_PICTURE = 1;
	/**
	 * A random name is generated on each camera launch, and onActivityResult rebuilds the same
	 * path from FileUtil.getFolderPath() and this name, so it must not change between launch and
	 * result.
	 */
	private String IMG_SAVE_NAME;

	private View root;

	private ImageView riv_select_photo;

	private TextView ftv_send;
	private ImageView riv_input;
	private EditText et_input;
	private TextView tv_input;
	/**
	 * True while the hold-to-talk tv_input is shown in place of et_input; flipped by the riv_input
	 * button.
	 */
	private boolean isText;
	private ImageView iv_back;
	private LoginResultBean loginbean;

	private ImageView img_rightplay;
	private JLMEApplication application;

	/**
	 * The play icon of the voice item that is animating now; it is reset to the static
	 * playanimation4 frame before another item takes over.
	 */
	private View viewanim;

	/**
	 * The rows the adapter shows. Each first-page response replaces it with a new list object, and
	 * load-more appends to it. Its last element's comment id is the cursor for the next page.
	 */
	private List<HuoDongListBean> huodongmiddle = new ArrayList<HuoDongListBean>();

	/**
	 * Holds the latest load-more batch until message 23 appends it to huodongmiddle.
	 */
	private List<HuoDongListBean> huodongmiddleMore = new ArrayList<HuoDongListBean>();

	private String activityID;

	/**
	 * Created once in onCreate to write into Configs.audioPath; tv_input's ACTION_DOWN starts it
	 * and LuYinTaiQi stops it.
	 */
	private MP3Recorder recorder;
	/**
	 * Longest recording in seconds. The task adds one to luYinTime each second and message 35
	 * compares it here, so a hold that reaches 60 ticks is stopped and uploaded without a release.
	 */
	private int totalTime = 60;

	/**
	 * File paths given to FileUtil.packageFile; it is cleared or replaced before each upload so
	 * that only the current file or files go.
	 */
	private List<String> listapth = new ArrayList<String>();
	private String mp3Path;

	private ProgressBar pb_upload;
	private InputMethodManager inputManager;
	/**
	 * Page size written into both list URLs.
	 */
	private int size = 20;
	/**
	 * Page number used by the first-page URL; initDataNoCache resets it to 1, and load-more
	 * increments it but sends the last comment id instead.
	 */
	private int page = 1;
	private InteractionListViewAdapter adapter;

	private TextView ftv_canncel;
	private PullToRefreshLayout prf_community;

	private RelativeLayout rl_overallSituation;

	/**
	 * The theme is chosen before setContentView so the grey or day style applies to the inflated
	 * layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GreyUtils.newInstance().isGrey()) {
			this.setTheme(R.style.NightTheme);
		} else {
			this.setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.message_board_layout);

		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);

		application = (JLMEApplication) getApplication();
		loginbean = application.getLoginResultBean();
		// If this recorder is ever null, the ACTION_DOWN handler builds a new one on the same
		// path.
		recorder = new MP3Recorder(new File(Configs.audioPath));
		// May be null; onResume then skips every list load.
		activityID = getIntent().getStringExtra("activityID");
		rl_overallSituation = (RelativeLayout) findViewById(R.id.rl_overallSituation);

		findView();

	}

	/**
	 * Reloads the list and the server flags on each resume. loginbean is read again here so that a
	 * login completed in LoginActivity takes effect on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		application.setContext(this);
		loginbean = application.getLoginResultBean();
		if (IsNonEmptyUtils.isString(activityID)) {
			initData();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Looks up every view and wires the listeners. It must run after setContentView, and the
	 * recording overlay fields it fills are used by the touch and handler code.
	 */
	private void findView() {

		tv_titlename = (TextView) findViewById(R.id.titlename);
		tv_titlename.setText("留言");

		lv = (ListView) findViewById(R.id.lv);

		viewMask = findViewById(R.id.view_mask);

		riv_select_photo = (ImageView) findViewById(R.id.riv_select_photo);
		riv_select_photo.setOnClickListener(this);
		root = findViewById(R.id.root);
		// This second lookup replaces the view_mask result above, so viewMask refers to
		// R.id.viewMask from here on.
		viewMask = findViewById(R.id.viewMask);
		ftv_send = (TextView) findViewById(R.id.ftv_send);
		ftv_send.setOnClickListener(this);
		riv_input = (ImageView) findViewById(R.id.riv_input);
		riv_input.setOnClickListener(this);
		tv_input = (TextView) findViewById(R.id.tv_input);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		img_rightplay = (ImageView) findViewById(R.id.img_rightplay);
		img_rightplay.setVisibility(View.GONE);

		pb_upload = (ProgressBar) findViewById(R.id.pb_upload);
		pb_upload.setVisibility(View.GONE);

		ftv_canncel = (TextView) findViewById(R.id.ftv_canncel);

		prf_community = (PullToRefreshLayout) findViewById(R.id.prf_hudongcommunity);

		// MyListener handles both pull-down refresh and pull-up load-more.
		prf_community.setOnRefreshListener(new MyListener());

		rl_zanwu = (RelativeLayout) findViewById(R.id.rl_zanwu);

		rl_recording = (RelativeLayout) findViewById(R.id.rl_recording);
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel_send);
		rl_short = (RelativeLayout) findViewById(R.id.rl_short);

		iv_recording = (ImageView) findViewById(R.id.iv_recording);
		ftv_recording = (TextView) findViewById(R.id.ftv_recording);
		// Every row click goes to playYinPin, which acts only on voice messages.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				playYinPin(position, view);
			}

		});

		et_input = (EditText) findViewById(R.id.et_input);

		// Gates the text field on the server flags. Focus and the keyboard are allowed only when
		// silenced is "false", the user is logged in and closeCommunity is "0". A closed community
		// shows a toast, and a logged-out user gets message 11, the login prompt. Any other
		// silenced value, null included, shows the silence toast. When closeCommunity is null or
		// empty nothing is changed. Returning false lets the EditText still process the touch
		// itself.
		et_input.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loginbean = application.getLoginResultBean();
				if (IsNonEmptyUtils.isString(silenced)
						&& silenced.equals("false")) {
					if (loginbean != null) {
						if (IsNonEmptyUtils.isString(closeCommunity)) {
							if (closeCommunity.equals("0")) {
								((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
										.showSoftInput(et_input,
												InputMethodManager.SHOW_FORCED);
								et_input.setFocusable(true);
								et_input.setFocusableInTouchMode(true);
							} else {// 关闭改聊天框
								((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(
												v.getWindowToken(), 0);
								et_input.setFocusable(false);
								et_input.setFocusableInTouchMode(false);
								UserToast.toSetToast(
										MessageBoardActivity.this,
										getResources().getString(
												R.string.nocommunity));
							}
						}
					} else {
						((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
								.hideSoftInputFromWindow(v.getWindowToken(), 0);
						et_input.setFocusable(false);
						et_input.setFocusableInTouchMode(false);
						mHandler.sendEmptyMessage(11);
					}

				} else {// 禁言
					UserToast.toSetToast(MessageBoardActivity.this,
							getResources().getString(R.string.silent));
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
				}

				return false;
			}
		});
		// The send and cancel buttons only animate in on the change from empty to non-empty.
		// Clearing the text hides them, ends reply mode and brings back the photo button.
		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A logged-out user gets the login prompt on every text change.
				if (loginbean != null) {
					if (TextUtils.isEmpty(s)) {
						ftv_send.setVisibility(View.GONE);
						ftv_canncel.setVisibility(View.GONE);
						AnimationUtils.scaleDownAndHideAlpha(ftv_send);
						AnimationUtils.scaleDownAndHideAlpha(ftv_canncel);
						ftv_send.setClickable(false);
						if (reply == true) {
							reply = false;
						}
						AnimationUtils.scaleUpAndShowAlpha(riv_select_photo);
						et_input.clearFocus();
					} else {
						ftv_send.setClickable(true);
						// hasAnimation was set by beforeTextChanged for this same edit, so it is
						// true only when the field was empty before the keystroke. Typing "ab"
						// animates on "a" but not on "b".
						if (hasAnimation) {
							// In reply mode the cancel button is shown too, so the reply can be
							// dropped.
							if (reply == true) {
								ftv_send.setVisibility(View.VISIBLE);
								ftv_canncel.setVisibility(View.VISIBLE);
								AnimationUtils.scaleUpAndShowAlpha(ftv_send);
								AnimationUtils.scaleUpAndShowAlpha(ftv_canncel);
								AnimationUtils
										.scaleDownAndHideAlpha(riv_select_photo);
							} else {
								ftv_send.setVisibility(View.VISIBLE);
								ftv_canncel.setVisibility(View.GONE);
								AnimationUtils.scaleUpAndShowAlpha(ftv_send);
								AnimationUtils
										.scaleDownAndHideAlpha(ftv_canncel);
								AnimationUtils
										.scaleDownAndHideAlpha(riv_select_photo);
							}
						}
					}
				} else {
					mHandler.sendEmptyMessage(11);
				}
				// At 140 characters or more this only warns; the text is not cut.
				String datas = et_input.getText().toString();
				if (IsNonEmptyUtils.isString(datas)) {
					if (datas.length() >= 140) {
						UserToast.toSetToast(MessageBoardActivity.this,
								getResources().getString(
										R.string.communityMaxLength));
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				if (s.length() == 0) {
					hasAnimation = true;
				} else {
					hasAnimation = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Hold-to-talk. ACTION_DOWN starts recording and timing, and ACTION_UP or ACTION_CANCEL
		// ends it through LuYinTaiQi. ACTION_MOVE toggles between the recording and the cancel
		// overlays. Returning true keeps the view receiving the whole gesture.
		tv_input.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isSlideOut = false;
					if (recorder != null) {
						// The start time is taken before recording begins; LuYinTaiQi compares it
						// with the release time against the 1500 ms minimum.
						start_record = System.currentTimeMillis();
						recorder.start();
						recorder.setmVolumeListener(MessageBoardActivity.this);
						rl_recording.setVisibility(View.VISIBLE);
					} else {
						recorder = new MP3Recorder(new File(
								Configs.audioPath));
						recorder.start();
					}
					tv_input.setText("松开自动发送");
					tv_input.setTextColor(getResources()
							.getColor(R.color.white));
					tv_input.setBackgroundResource(R.drawable.community_dialog_bg_dark);
					ftv_recording.setText("上滑取消发送");
					iv_recording.setImageResource(R.drawable.record01);
					// App playback is paused while recording, and isExitPlay records this so
					// LuYinTaiQi sends "restart" afterwards. The pause and restart intents carry
					// the same type as the current play flag.
					if (application.isPlayOrPause()) {
						isExitPlay = true;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(MessageBoardActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(MessageBoardActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					// bool keeps the task ticking; luYinTime restarts at 0 for this recording.
					bool = true;
					luYinTime = 0;
					// 开始录音计时
					mHandler.removeCallbacks(task);
					mHandler.postDelayed(task, 1000);

					break;
				case MotionEvent.ACTION_UP:
					// When the 60 s limit was reached, message 35 has already called LuYinTaiQi,
					// so the release only hides the overlays.
					if (luYinTime >= totalTime) {
						rl_short.setVisibility(View.GONE);
						rl_recording.setVisibility(View.GONE);
						rl_cancel.setVisibility(View.GONE);
					} else {
						LuYinTaiQi();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					System.out.println("Y值" + event.getY() + "X值" + event.getX());
					// getY is relative to this view, so the finger must be more than 100 px above
					// its top edge to arm the cancel. Sliding back below clears it again.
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
					// A cancelled gesture is treated like a slide-out, so the clip is stopped and
					// discarded.
					isSlideOut = true;
					LuYinTaiQi();
					break;
				}
				return true;
			}
		});

	}

	/**
	 * 播放音频
	 * 
	 * @param currenPostion
	 * @param view
	 */
	@SuppressLint("NewApi")
	private void playYinPin(int currenPostion, View view) {

		// Plays or stops a voice message, which is commentType "3", the same type code toUpMp3
		// uploads with. Other types are ignored. tag tracks the player: 1 playing, 2 stopped.
		// Tapping a new row resets the old icon and plays the new row. Tapping the same row
		// toggles between stop and play. For example, tap row 3 to play it (tag 1), tap row 3 to
		// stop (tag 2), tap row 3 to play again, then tap row 5 to reset row 3's icon and play row
		// 5.
		if (huodongmiddle.get(currenPostion).getCommentType()
				.equals("3")) {
			if (clickItemPosition != currenPostion) {
				// A newly chosen row starts from tag 0 and becomes the clickItemPosition used to
				// spot repeat taps.
				tag = 0;
				clickItemPosition = currenPostion;
				if (tag == 0) {
					// App playback is paused first, and isExitPlay makes the completion or stop
					// handler send "restart" later.
					if (application.isPlayOrPause()) {
						isExitPlay = true;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(MessageBoardActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(MessageBoardActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					// Puts the previous row's icon back to its static frame before the new row
					// takes the animation.
					if (viewanim != null) {
						viewanim.setBackground((getResources()
								.getDrawable(R.drawable.playanimation4)));
						viewanim = null;
					}
					viewanim = view.findViewById(R.id.img_play);
					viewanim.setBackgroundResource(R.drawable.yuyinbofang);
					// The yuyinbofang background is cast to AnimationDrawable, so that drawable
					// must stay an animation-list.
					drawable = (AnimationDrawable) viewanim.getBackground();
					drawable.start();
					tag = 1;

					// The message's commentContent is passed as the sound source. The completion
					// listener below restores the icon, sets tag 2 and resumes app playback when
					// it was paused here.
					MediaManagerUtils.playSound(
							huodongmiddle.get(currenPostion).getCommentContent(),
							new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer arg0) {
									viewanim.setBackground((getResources()
											.getDrawable(R.drawable.playanimation4)));
									drawable.stop();
									tag = 2;

									if (isExitPlay) {
										isExitPlay = false;
										if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
											Intent intent = new Intent(
													MessageBoardActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"restart");
											intent.putExtra("type",
													Configs.DemendPlayLeiXing);
											startService(intent);
										} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
											Intent intent = new Intent(
													MessageBoardActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"restart");
											intent.putExtra("type",
													Configs.LivePlayLeiXing);
											startService(intent);
										}
									}
								}
							});
				}

			} else {// 点击同一项
				// Same row while playing: playback stops, the icon is restored and any paused app
				// playback resumes.
				if (tag == 1) {
					tag = 2;
					MediaManagerUtils.stop();
					if (drawable != null) {
						drawable.stop();
					}
					viewanim.setBackground((getResources()
							.getDrawable(R.drawable.playanimation4)));
					if (isExitPlay) {
						isExitPlay = false;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(
									MessageBoardActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State",
									"restart");
							intent.putExtra("type",
									Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(
									MessageBoardActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State",
									"restart");
							intent.putExtra("type",
									Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
				} else if (tag == 2) {// 点击播放

					if (application.isPlayOrPause()) {
						isExitPlay = true;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(MessageBoardActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(MessageBoardActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					if (viewanim != null) {
						viewanim.setBackground((getResources()
								.getDrawable(R.drawable.playanimation4)));
						viewanim = null;
					}
					viewanim = view.findViewById(R.id.img_play);
					viewanim.setBackgroundResource(R.drawable.yuyinbofang);
					drawable = (AnimationDrawable) viewanim.getBackground();
					drawable.start();
					tag = 1;

					MediaManagerUtils.playSound(
							huodongmiddle.get(currenPostion).getCommentContent(),
							new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer arg0) {
									viewanim.setBackground((getResources()
											.getDrawable(R.drawable.playanimation4)));
									drawable.stop();
									tag = 2;

									if (isExitPlay) {
										isExitPlay = false;
										if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
											Intent intent = new Intent(
													MessageBoardActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"restart");
											intent.putExtra("type",
													Configs.DemendPlayLeiXing);
											startService(intent);
										} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
											Intent intent = new Intent(
													MessageBoardActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"restart");
											intent.putExtra("type",
													Configs.LivePlayLeiXing);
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
	 * Ends a recording and picks the outcome. A hold of more than 1500 ms that was not slid out is
	 * kept: mp3Path gets the file, and message 22 (reply) or 15 (new message) uploads it, or 11
	 * when logged out. A slide-out discards the clip. A shorter hold shows the too-short overlay,
	 * which message 30 hides 500 ms later. For example, 1200 ms is too short, 2000 ms uploads, and
	 * exactly 1500 ms drops to the last branch and is stopped with no upload and no hint.
	 */
	private void LuYinTaiQi() {
		// Clearing bool ends the tick task at its next run.
		bool = false;
		end_record = System.currentTimeMillis();
		if (end_record - start_record > 1500 && !isSlideOut) {
			rl_recording.setVisibility(View.GONE);
			mp3Path = recorder.stop();

			if (loginbean != null) {
				if (reply == true) {
					mHandler.sendEmptyMessage(22);
				} else {
					mHandler.sendEmptyMessage(15);
				}
			} else {
				mHandler.sendEmptyMessage(11);
			}

		} else {

			if (isSlideOut) {
				rl_short.setVisibility(View.INVISIBLE);
				rl_recording.setVisibility(View.INVISIBLE);
				rl_cancel.setVisibility(View.INVISIBLE);
				recorder.stop();
			} else {
				if (!isSlideOut
						&& (end_record - start_record) < 1500) {// 提示时间太短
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

			}

		}
		// This runs on every outcome, so app playback paused at ACTION_DOWN always resumes.
		if (isExitPlay) {
			isExitPlay = false;
			if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
				Intent intent = new Intent(
						MessageBoardActivity.this,
						MediaPlayService.class);
				intent.putExtra("Play_State", "restart");
				intent.putExtra("type",
						Configs.DemendPlayLeiXing);
				startService(intent);
			} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
				Intent intent = new Intent(
						MessageBoardActivity.this,
						MediaPlayService.class);
				intent.putExtra("Play_State", "restart");
				intent.putExtra("type", Configs.LivePlayLeiXing);
				startService(intent);
			}
		}
		tv_input.setText("按住说话");
		tv_input.setBackgroundResource(R.drawable.community_dialog_bg);
		tv_input.setTextColor(getResources().getColor(R.color.grey));
	}

	/**
	 * Requests a list page only for a logged-in user with network. It uses the current page value,
	 * which load-more may have raised above 1.
	 */
	private void initData() {
		JLMEApplication application = (JLMEApplication) getApplication();
		if (application.getLoginResultBean() != null) {
			String userId = application.getLoginResultBean().getUserID();
			if (IsNonEmptyUtils.isNet(this)) {
				RequestData(
						String.format(Configs.Url_messageBoard, userId,
								activityID, size, page), "获取留言列表数据",
						"GET",
						Configs.messageBoardCode);
			} else {
				UserToast.toSetToast(MessageBoardActivity.this,
						getResources().getString(R.string.noNetWork));
			}
		}

	}

	/**
	 * Same as initData, but it first resets page to 1 and also needs a non-empty user id. Used
	 * after a successful post and on pull-down refresh.
	 */
	private void initDataNoCache() {
		page = 1;
		JLMEApplication application = (JLMEApplication) getApplication();
		if (application.getLoginResultBean() != null) {
			String userId = application.getLoginResultBean().getUserID();
			if (IsNonEmptyUtils.isString(userId)) {
				if (IsNonEmptyUtils.isNet(this)) {
					RequestData(
							String.format(Configs.Url_messageBoard, userId,
									activityID, size, page), "上传成功后获取留言列表",
							"GET",
							Configs.messageBoardCode);
				} else {
					UserToast.toSetToast(MessageBoardActivity.this,
							getResources().getString(R.string.noNetWork));
				}
			}
		}

	}

	/**
	 * Does nothing while the list is empty, because the cursor is the last shown message's comment
	 * id. The user id slot is blank when logged out, and the result arrives under
	 * messageBoardMoreCode.
	 */
	private void initListLoadMore() {
		if (IsNonEmptyUtils.isList(huodongmiddle)) {
			String requestUrl = "";
			if (loginbean != null) {
				if (IsNonEmptyUtils.isString(loginbean.getUserID())) {
					requestUrl = String.format(Configs.Url_messageBoardMore,
							loginbean.getUserID(), activityID,
							huodongmiddle.get(huodongmiddle.size() - 1)
									.getCommentId(), size);
				} else {
					requestUrl = String.format(Configs.Url_messageBoardMore,
							"", activityID,
							huodongmiddle.get(huodongmiddle.size() - 1)
									.getCommentId(), size);
				}
			} else {
				requestUrl = String.format(Configs.Url_messageBoardMore, "",
						activityID,
						huodongmiddle.get(huodongmiddle.size() - 1)
								.getCommentId(), size);;
			}

			if (IsNonEmptyUtils.isNet(this)) {
				RequestData(requestUrl, "获取更多留言", "GET",
						Configs.messageBoardMoreCode);
			} else {
				UserToast.toSetToast(MessageBoardActivity.this,
						getResources().getString(R.string.noNetWork));
			}
		}
	}

	/**
	 * A new adapter is built on each first-page load, because initDataOnSuccess replaces
	 * huodongmiddle with a new list object; the view then jumps back to the top.
	 */
	private void initView() {
		adapter = new InteractionListViewAdapter(this, huodongmiddle, this);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lv.setSelection(0);
	}

	/**
	 * Handles the toolbar, input-mode, send and photo clicks. The photo popup's own buttons
	 * (tv_from_album, tv_take_new, tv_cancel, tv_cancel_show) are routed here too, because this
	 * activity is passed to PhotoChangeUtil as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// A logged-out user goes straight to LoginActivity. Otherwise the same silenced and
		// closeCommunity rules as the text field decide whether the photo-source popup opens.
		case R.id.riv_select_photo:
			loginbean = application.getLoginResultBean();
			if (loginbean != null) {
				if (IsNonEmptyUtils.isString(silenced)
						&& silenced.equals("false")) {
					if (loginbean != null) {
						if (IsNonEmptyUtils.isString(closeCommunity)) {
							if (closeCommunity.equals("0")) {
								selectPhotoPopupWindow = PhotoChangeUtil
										.getPicPopupWindow(this, this, root);
								AnimationUtils.showAlpha(viewMask);
								((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(
												v.getWindowToken(), 0);
							} else {// 关闭改聊天框
								UserToast.toSetToast(MessageBoardActivity.this,
										getResources().getString(
												R.string.nocommunity));
							}
						}
					} else {
						mHandler.sendEmptyMessage(11);
					}
				} else {// 禁言
					UserToast.toSetToast(MessageBoardActivity.this,
							getResources().getString(R.string.silent));
				}
			} else {
				Intent intent = new Intent(MessageBoardActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
			break;
		// 从相册选择图片
		case R.id.tv_from_album:
			// Opens the album picker for up to 9 images with request code 1; onActivityResult
			// reads the picks from Bimp.tempSelectBitmap.
			Intent intent = new Intent(this, PhotoPickerActivity.class);
			intent.putExtra("is_show_camera", false);
			intent.putExtra("select_mode", 1);
			intent.putExtra("max_num", 9);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.activity_translate_in,
					R.anim.activity_translate_out);
			AnimationUtils.hideAlpha(viewMask);
			selectPhotoPopupWindow.dismiss();
			selectPhotoPopupWindow = null;
			break;
		case R.id.tv_cancel:
			// 恢复动画
			AnimationUtils.hideAlpha(viewMask);
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
				selectPhotoPopupWindow = null;
			}
			break;
		case R.id.tv_take_new:
			DynamicRequestPermissionUtils
					.requestPermissionCAMERA(
							MessageBoardActivity.this,
							new String[] { Manifest.permission.CAMERA }, 1);
			// The camera writes into the folder from FileUtil.getFolderPath() under a fresh name,
			// and onActivityResult rebuilds that same path.
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定照片保存路径
			IMG_SAVE_NAME = VersionDiffUtils.getUUID() + ".jpg";
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					FileUtil.getFolderPath(), IMG_SAVE_NAME)));

			startActivityForResult(intent1, PHOTOHRAPH);
			AnimationUtils.hideAlpha(viewMask);
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
				selectPhotoPopupWindow = null;
			}
			break;
		// Switches between typing and hold-to-talk and hides the keyboard, under the same flag
		// rules as the text field.
		case R.id.riv_input:
			loginbean = application.getLoginResultBean();
			if (IsNonEmptyUtils.isString(silenced)
					&& silenced.equals("false")) {
				if (loginbean != null) {
					if (IsNonEmptyUtils.isString(closeCommunity)) {
						if (closeCommunity.equals("0")) {
							isText = !isText;
							riv_input
									.setImageResource(isText ? R.drawable.keyboard
											: R.drawable.microphone);

							tv_input.setVisibility(isText ? View.VISIBLE
									: View.INVISIBLE);
							et_input.setVisibility(isText ? View.INVISIBLE
									: View.VISIBLE);
							inputManager = (InputMethodManager) this
									.getSystemService(INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(
									v.getWindowToken(), 0);
						} else {// 关闭改聊天框
							UserToast.toSetToast(MessageBoardActivity.this,
									getResources().getString(
											R.string.nocommunity));
						}
					}
				} else {
					mHandler.sendEmptyMessage(11);
				}
			} else { // 禁言
				UserToast.toSetToast(
						MessageBoardActivity.this,
						getResources().getString(
								R.string.silent));
			}

			break;
		// In reply mode the text goes out at once as reply type "1" and reply mode ends. Otherwise
		// it goes through message 12 to ToUpText. A logged-out user gets message 11, except in
		// reply mode, where nothing is sent.
		case R.id.ftv_send:

			String input = et_input.getText().toString();
			if (reply) {
				if (loginbean != null) {
					ToUpTextReplay(loginbean.getUserID(), activityID,
							messageId, "1", input);
					reply = false;
				}
			} else {
				if (loginbean != null) {

					inputManager = (InputMethodManager) this
							.getSystemService(INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

					Message msg = new Message();
					msg.what = 12;
					msg.obj = input;
					mHandler.sendMessage(msg);

				} else {
					Message message = new Message();
					message.what = 11;
					mHandler.sendMessage(message);
				}
			}
			break;
		// Tapping the dim mask dismisses the popup but keeps its reference.
		case R.id.viewMask:
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
			}
			AnimationUtils.hideAlpha(viewMask);
			break;
		// Sends the previewed images: message 21 uploads them as a reply, 20 as a new message.
		case R.id.tv_cancel_show:
			loginbean = application.getLoginResultBean();
			if (loginbean != null) {
				if (reply == true) {
					mHandler.sendEmptyMessage(21);
					reply = false;
				} else {
					mHandler.sendEmptyMessage(20);
				}
			} else {
				Message message = new Message();
				message.what = 11;
				mHandler.sendMessage(message);
			}
			break;
		default:
			break;
		}
	}

	// 录音时是否上滑取消
	private boolean isSlideOut = false;

	/**
	 * Recording overlay with the volume image; the other two overlays below are the
	 * slide-to-cancel hint and the too-short hint.
	 */
	private RelativeLayout rl_recording;

	private RelativeLayout rl_cancel;

	private RelativeLayout rl_short;

	/**
	 * Millisecond timestamps of press and release; their difference is checked against 1500 in
	 * LuYinTaiQi.
	 */
	private long start_record;

	private ImageView iv_recording;

	private TextView ftv_recording;

	/**
	 * Keeps the task rescheduling itself; cleared in LuYinTaiQi.
	 */
	private boolean bool;

	/**
	 * Whole seconds recorded so far, counted by the task.
	 */
	private int luYinTime;

	private long end_record;

	/**
	 * Placeholder shown when the list comes back empty.
	 */
	private RelativeLayout rl_zanwu;

	/**
	 * Animation of the row being played; stopped on completion or on a second tap.
	 */
	private AnimationDrawable drawable = null;

	private int tag = 0;// 0.未初始化状态 1.播放状态 2.停止播放状态

	/**
	 * Row of the last voice tap, -1 before any, used to tell a repeat tap from a new row.
	 */
	private int clickItemPosition = -1;

	/**
	 * True when this screen paused app playback and still owes a "restart" intent to
	 * MediaPlayService.
	 */
	private boolean isExitPlay;

	// 界面消息处理
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		// All UI changes funnel through here, including results from xUtils callbacks, so views
		// are only touched from the handler's thread. Codes 1 to 8 are recorder volume levels from
		// onCurrentVoice and pick a record frame. They are ignored while slid out, so the cancel
		// overlay stays in front.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!isSlideOut)
					iv_recording.setImageResource(R.drawable.record01);
				break;
			case 2:
				if (!isSlideOut)
					iv_recording.setImageResource(R.drawable.record02);
				break;
			case 3:
				if (!isSlideOut)
					iv_recording.setImageResource(R.drawable.record03);
				break;
			case 4:
				if (!isSlideOut)
					iv_recording.setImageResource(R.drawable.record04);
				break;
			case 5:
				if (!isSlideOut)
					iv_recording.setImageResource(R.drawable.record05);
				break;
			case 6:
				if (!isSlideOut)
					iv_recording.setImageResource(R.drawable.record06);
				break;
			case 7:
				if (!isSlideOut)
					iv_recording.setImageResource(R.drawable.record07);
				break;
			case 8:
				if (!isSlideOut)
					iv_recording.setImageResource(R.drawable.record08);
				break;
			// Timer tick: at 60 s or more, the recording is ended and uploaded through LuYinTaiQi
			// as if released.
			case 35:
				System.out.println("luYinTime:" + luYinTime);
				if (luYinTime >= totalTime) {
					rl_short.setVisibility(View.GONE);
					rl_recording.setVisibility(View.GONE);
					rl_cancel.setVisibility(View.GONE);
					UserToast.toSetToast(MessageBoardActivity.this,
							"时长超过60s自动上传");
					LuYinTaiQi();
				}
				break;
			case 11:
				UserToast.toSetToast(MessageBoardActivity.this, "请先登录");
				Intent intent = new Intent(MessageBoardActivity.this,
						LoginActivity.class);
				startActivity(intent);
				break;
			// 上传文字留言
			case 12:
				if (loginbean != null) {
					String input = msg.obj.toString();
					ToUpText(loginbean.getUserID(), activityID, input);
				}
				break;
			// 录音完
			case 15:
				UserToast.toSetToast(MessageBoardActivity.this, "录音完成，开始上传！");
				listapth.clear();
				listapth.add(mp3Path);
				File mp3File = FileUtil.packageFile(Configs.FileCache_imgs
						+ "uploads", listapth);

				toUpMp3(mp3File.getAbsolutePath());
				break;
			// 录音回复完成
			case 22:
				UserToast.toSetToast(MessageBoardActivity.this, "录音完成，开始上传！");
				listapth.clear();
				listapth.add(mp3Path);
				File mp3File1 = FileUtil.packageFile(Configs.FileCache_imgs
						+ "uploads", listapth);

				toUpMp3Reply(mp3File1.getAbsolutePath());
				break;
			// 留言列表加载完成
			case 9:
				if (rl_zanwu != null) {
					rl_zanwu.setVisibility(View.GONE);
				}
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				lv.setVisibility(View.VISIBLE);
				dismisLoadingDialog();
				initView();
				break;
			// 上传完成
			case 16:
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				Bimp.tempSelectBitmap.clear();
				dismisLoadingDialog();
				AnimationUtils.hideAlpha(viewMask);
				UserToast.toSetToast(MessageBoardActivity.this, "上传成功！");
				dismisLoadingDialog();
				if (needCheck.equals("1")) {
					UserToast.toSetToast(MessageBoardActivity.this, getResources()
							.getString(R.string.review));
				} else {
					initDataNoCache();
				}
				break;
			// 上传失败
			case 17:
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				AnimationUtils.hideAlpha(viewMask);
				break;
			// 上传失败（列表为空）
			case 18:
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				break;
			// 无数据
			case 10:
				if (rl_zanwu != null) {
					rl_zanwu.setVisibility(View.VISIBLE);
				}
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				lv.setVisibility(View.GONE);
				dismisLoadingDialog();
				break;
			// 留言文字上传完成
			case 14:
				if (et_input != null) {
					et_input.setText("");
					et_input.setHint("说点什么吧");
				}

				dismisLoadingDialog();
				UserToast.toSetToast(MessageBoardActivity.this, "消息发送成功!");
				if (needCheck.equals("1")) {
					UserToast.toSetToast(MessageBoardActivity.this, getResources()
							.getString(R.string.review));
				} else {
					initDataNoCache();
				}
				break;
			case 13:
				dismisLoadingDialog();
				break;
			case 30:
				rl_short.setVisibility(View.GONE);
				break;
			// Opens the preview popup for the picked or captured photos, anchored on viewMask.
			case 19:
				showPopupWindow = PhotoChangeUtil.getPicPopupphoto(
						MessageBoardActivity.this, MessageBoardActivity.this,
						viewMask);
				AnimationUtils.showAlpha(viewMask);
				break;

			// 图片上传
			case 20:
				showPopupWindow.dismiss();
				listapth = new ArrayList<String>();
				if (Bimp.tempSelectBitmap.size() > 0) {
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						listapth
								.add(Bimp.tempSelectBitmap.get(i).getFilepath());

					}
					File file = FileUtil.packageFile(
							Configs.FileCache_imgs + "upload", listapth);
					System.out.println("file" + file.getAbsolutePath());
					toUpImg(file.getAbsolutePath());

				}

				break;
			case 21:
				showPopupWindow.dismiss();
				listapth = new ArrayList<String>();
				if (Bimp.tempSelectBitmap.size() > 0) {
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						listapth
								.add(Bimp.tempSelectBitmap.get(i).getFilepath());

					}
					File file = FileUtil.packageFile(
							Configs.FileCache_imgs + "upload", listapth);
					System.out.println("file" + file.getAbsolutePath());
					toUpImgReply(file.getAbsolutePath());
				}

				break;
			// 加载更多
			case 23:
				if (adapter != null) {
					int pos = huodongmiddle.size();
					huodongmiddle.addAll(huodongmiddleMore);
					adapter.setList(huodongmiddle);
					adapter.notifyDataSetChanged();
					lv.setSelection(pos);
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * True from setreply until the reply is sent, cleared or its upload ends; it decides between
	 * reply and new message in the text, voice and image paths.
	 */
	private boolean reply;

	/**
	 * Id of the message being replied to; it is filled into the reply URLs.
	 */
	private String messageId;

	/**
	 * Set by beforeTextChanged: true when the field was empty before the current edit.
	 */
	private boolean hasAnimation;

	/**
	 * While bool is true, each run adds one second, posts message 35 with the count and schedules
	 * itself again 1000 ms later. A 3.4 s hold therefore gets three ticks before LuYinTaiQi clears
	 * bool.
	 */
	private Runnable task = new Runnable() {
		public void run() {
			if (bool) {
				luYinTime++;
				new Message();
				Message message = mHandler.obtainMessage(35, luYinTime);
				mHandler.sendMessage(message);
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Posting is allowed only when this equals "false"; null, before any list load, counts as
	 * silenced.
	 */
	private String silenced;

	/**
	 * "0" means the board is open; other non-empty values show the closed toast.
	 */
	private String closeCommunity;

	/**
	 * "1" means new posts await review, so no reload follows a post.
	 */
	private String needCheck;

	/**
	 * Request code 1 is the album picker: the preview opens when there are selected images and
	 * either RESULT_OK with at most 9 picks or result code 2 came back. The camera branch asks the
	 * media scanner to index the new photo, reads its EXIF rotation, and decodes it at
	 * inSampleSize 2, which halves width and height (a 4000x3000 photo becomes 2000x1500). It then
	 * rotates the bitmap and adds it to the selection before opening the preview.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (Bimp.tempSelectBitmap.size() <= 9 && resultCode == RESULT_OK) {
				if (Bimp.tempSelectBitmap.size() > 0) {
					mHandler.sendEmptyMessage(19);
				}
			} else if (resultCode == 2) {
				if (Bimp.tempSelectBitmap.size() > 0) {
					mHandler.sendEmptyMessage(19);
				}
			}
		} else if (requestCode == PHOTOHRAPH && IMG_SAVE_NAME != null && resultCode == RESULT_OK) {
			File picture = new File(FileUtil.getFolderPath(), IMG_SAVE_NAME);
			Uri uri = Uri.fromFile(picture);
			sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
			int degree = FileUtil.readPictureDegree(picture.getAbsolutePath());
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 2;
			Bitmap bitmap = FileUtil.rotaingImageView(degree, BitmapFactory.decodeFile(picture.getAbsolutePath(), opts));
			ItemImage image = new ItemImage();
			image.setBitmap(bitmap);
			image.setFilepath(picture.getAbsolutePath());
			image.setResult(true);
			Bimp.tempSelectBitmap.add(image);
			mHandler.sendEmptyMessage(19);
		}
	}

	/**
	 * Dispatches by request code. Both list responses refresh the three server flags. A first page
	 * replaces huodongmiddle and shows the list or the empty placeholder. A load-more batch is
	 * appended only when non-empty. Text posts and replies count as failed when the body contains
	 * the failure marker: the input is cleared and only the dialog is closed (13). Otherwise
	 * message 14 runs.
	 */
	@Override
	protected void initDataOnSuccess(String resultData, int whichRequest) {
		if (whichRequest == Configs.messageBoardCode) {// 获取评论列表
			JSONObject jsonObject = JSON.parseObject(resultData);
			System.out.println("resultresultresult" + jsonObject.getString("msgList"));
			String list = jsonObject.getString("msgList");
			silenced = jsonObject.getString("silenced");
			closeCommunity = jsonObject.getString("closeCommunity");
			needCheck = jsonObject.getString("needCheck");
			huodongmiddle = JSON.parseArray(list, HuoDongListBean.class);
			if (IsNonEmptyUtils.isList(huodongmiddle)) {
				mHandler.sendEmptyMessage(9);
			} else {
				mHandler.sendEmptyMessage(10);
			}
		}else if (whichRequest == Configs.messageBoardMoreCode) {// 获取更多评论
			System.out.println("resultresultresult" + resultData);
			JSONObject jsonObject = JSON.parseObject(resultData);
			String list = jsonObject.getString("msgList");
			silenced = jsonObject.getString("silenced");
			closeCommunity = jsonObject.getString("closeCommunity");
			needCheck = jsonObject.getString("needCheck");
			huodongmiddleMore = JSON.parseArray(list, HuoDongListBean.class);
			if (IsNonEmptyUtils.isList(huodongmiddleMore)) {
				Message message = new Message();
				message.what = 23;
				mHandler.sendMessage(message);
			}
			
		} else if (whichRequest == Configs.activityListCode) {
			System.out.println("resultresultresult" + resultData);
			if (resultData.contains("发送失败")) {
				et_input.setText("");
				Message message = new Message();
				message.what = 13;
				mHandler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 14;
				mHandler.sendMessage(message);
			}
		} else if (whichRequest == Configs.activityReplyWordCode) {
			// Reply mode ends whatever the reply's outcome.
			reply = false;
			if (resultData.contains("发送失败")) {
				et_input.setText("");
				Message message = new Message();
				message.what = 13;
				mHandler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 14;
				mHandler.sendMessage(message);
			}
		}
	}

	@Override
	protected void initDataOnFailure(String resultData, int whichRequest) {

	}

	@Override
	protected void initDataOnStart(String resultData, int whichRequest) {

	}

	// 上传文字
	private void ToUpText(String userId, String contentId, String content) {
		// The content is URL-encoded as UTF-8 and sent as type "1" in the Url_ActivityList
		// template; the response comes back under activityListCode.
		try {
			String link = String.format(Configs.Url_ActivityList, userId,
					contentId, "1", URLEncoder.encode(content, "utf-8"));
			String cacheKey = link + "get";

			if (IsNonEmptyUtils.isNet(this)) {
				showLoadingDialog(MessageBoardActivity.this, "", "");
				RequestData(link, "发送文字", "GET",
						Configs.activityListCode);
			} else {
				UserToast.toSetToast(MessageBoardActivity.this,
						getResources().getString(R.string.noNetWork));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the packaged images as the multipart field "file" with type "2" and empty content.
	 * Success requires the success marker in the body, leading to 16, otherwise 17. A transport
	 * failure gives 17 when the list has rows, else 18.
	 */
	private void toUpImg(String path) {
		String requestUrl = "";
		if (loginbean != null) {
			pb_upload.setVisibility(View.VISIBLE);
			showLoadingDialog(MessageBoardActivity.this, "", "");
			requestUrl = String.format(Configs.Url_ActivityList,
					loginbean.getUserID(), activityID, "2", "");
			RequestParams params = new RequestParams();
			params.addBodyParameter("file", new File(path));

			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, requestUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								// Upload percent from bytes sent; for example, 512 of 2048 bytes
								// gives 25.
								int percent = (int) (100 * current)
										/ (int) total;
								pb_upload.setProgress(percent);
								System.out.println("uploaduploadupload: "
										+ current + "/" + total + "/" + percent);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (info.result.contains("发送成功")) {
								mHandler.sendEmptyMessage(16);
							} else {
								UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
								mHandler.sendEmptyMessage(17);
							}
						}

						@Override
						public void onFailure(HttpException e, String errinfo) {
							System.out.println("upload:"
									+ e.getExceptionCode() + ":" + errinfo);
							AnimationUtils.hideAlpha(viewMask);
							if (IsNonEmptyUtils.isList(huodongmiddle)) {
								UserToast
										.toSetToast(
												MessageBoardActivity.this,
												"上传失败");
								mHandler.sendEmptyMessage(17);
							} else {
								UserToast
										.toSetToast(
												MessageBoardActivity.this,
												"上传失败");
								mHandler.sendEmptyMessage(18);
							}
						}

						@Override
						public void onStart() {

						}
					});
		}
	}

	// 上传语音留言
	public void toUpMp3(String path) {
		// Same flow as toUpImg, but the file is a voice message of type "3".
		String requestUrl = "";
		if (loginbean != null) {
			pb_upload.setVisibility(View.VISIBLE);
			showLoadingDialog(MessageBoardActivity.this, "", "");
			requestUrl = String.format(Configs.Url_ActivityList,
					loginbean.getUserID(), activityID, "3", "");
			RequestParams params = new RequestParams();
			params.addBodyParameter("file", new File(path));

			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, requestUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								int percent = (int) (100 * current)
										/ (int) total;
								pb_upload.setProgress(percent);
								System.out.println("uploaduploadupload: "
										+ current + "/" + total + "/" + percent);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (info.result.contains("发送成功")) {
								mHandler.sendEmptyMessage(16);
							} else {
								UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
								mHandler.sendEmptyMessage(17);
							}
						}

						@Override
						public void onFailure(HttpException e, String errinfo) {
							AnimationUtils.hideAlpha(viewMask);
							if (IsNonEmptyUtils.isList(huodongmiddle)) {
								UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
								mHandler.sendEmptyMessage(17);
							} else {
								UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
								mHandler.sendEmptyMessage(18);
							}
						}

						@Override
						public void onStart() {
						}
					});
		}
	}

	// 下拉刷新上拉加载
	class MyListener implements PullToRefreshLayout.OnRefreshListener {
		/**
		 * Pull-down refresh reloads page 1. The spinner is ended after a fixed 2 s whether or not
		 * the response has arrived.
		 */
		@SuppressLint("HandlerLeak")
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			page = 1;
			initDataNoCache();
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		/**
		 * Pull-up asks for the batch after the last shown message; the footer is also ended after
		 * a fixed 2 s.
		 */
		@SuppressLint("HandlerLeak")
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			page++;
			initListLoadMore();
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout
							.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
	}

	/**
	 * Called from the adapter when a message's reply action is used. It enters reply mode for that
	 * message id, focuses the field, opens the keyboard and shows "回复@" plus the user name as the
	 * hint.
	 */
	@Override
	public void setreply(String messageId, String userName) {
		reply = true;
		this.messageId = messageId;
		if (et_input != null) {
			et_input.setFocusableInTouchMode(true);
			et_input.requestFocus();
			inputManager = (InputMethodManager) et_input
					.getContext().getSystemService(INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_input, 0);
			et_input.setHint("回复@" + userName + ":");
		}
	}

	/**
	 * Builds the reply URL from the user, activity, target message, type and UTF-8 encoded text;
	 * the result arrives under activityReplyWordCode.
	 */
	private void ToUpTextReplay(String mUserId, String contentId,
			String replyMessageId, String cmmentType, String info) {
		try {
			String link = String.format(Configs.Url_ActivityReplyWord, mUserId,
					contentId, replyMessageId, cmmentType,
					URLEncoder.encode(info, "utf-8"));
			if (IsNonEmptyUtils.isNet(this)) {
				RequestData(link, "评论回复", "GET",
						Configs.activityReplyWordCode);
			} else {
				UserToast.toSetToast(MessageBoardActivity.this,
						getResources().getString(R.string.noNetWork));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	// 上传图片回复
	private void toUpImgReply(String path) {
		// Image reply: like toUpImg, but it uses the reply URL with messageId and type "2", and
		// reply mode ends in every callback outcome.
		String requestUrl = "";
		if (loginbean != null) {
			pb_upload.setVisibility(View.VISIBLE);
			showLoadingDialog(MessageBoardActivity.this, "", "");
			requestUrl = String.format(Configs.Url_ActivityReplyWord,
					loginbean.getUserID(), activityID, messageId, "2", "");
			RequestParams params = new RequestParams();
			params.addBodyParameter("file", new File(path));

			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, requestUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								int percent = (int) (100 * current)
										/ (int) total;
								pb_upload.setProgress(percent);
								System.out.println("uploaduploadupload: "
										+ current + "/" + total + "/" + percent);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (info.result.contains("发送成功")) {
								mHandler.sendEmptyMessage(16);
							} else {
								UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
								mHandler.sendEmptyMessage(17);
							}
							reply = false;
						}

						@Override
						public void onFailure(HttpException e, String errinfo) {
							System.out.println("upload:"
									+ e.getExceptionCode() + ":" + errinfo);
							if (IsNonEmptyUtils.isList(huodongmiddle)) {
								UserToast
										.toSetToast(
												MessageBoardActivity.this,
												"上传失败");
								mHandler.sendEmptyMessage(17);
								reply = false;
							} else {
								UserToast
										.toSetToast(
												MessageBoardActivity.this,
												"上传失败");
								mHandler.sendEmptyMessage(18);
								reply = false;
							}
						}

						@Override
						public void onStart() {

						}
					});
		}
	}

	// 上传语音评论回复
	public void toUpMp3Reply(String path) {
		// Voice reply: the reply URL with messageId and type "3"; reply mode ends on success or
		// failure.
		String requestUrl = "";
		if (loginbean != null) {
			pb_upload.setVisibility(View.VISIBLE);
			showLoadingDialog(MessageBoardActivity.this, "", "");
			requestUrl = String.format(Configs.Url_ActivityReplyWord,
					loginbean.getUserID(), activityID, messageId, "3", "");
			RequestParams params = new RequestParams();
			params.addBodyParameter("file", new File(path));

			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, requestUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								int percent = (int) (100 * current)
										/ (int) total;
								pb_upload.setProgress(percent);
								System.out.println("uploaduploadupload: "
										+ current + "/" + total + "/" + percent);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (info.result.contains("发送成功")) {
								mHandler.sendEmptyMessage(16);
							} else {
								UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
								mHandler.sendEmptyMessage(17);
							}
							reply = false;
						}

						@Override
						public void onFailure(HttpException e, String errinfo) {
							if (IsNonEmptyUtils.isList(huodongmiddle)) {
								UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
								mHandler.sendEmptyMessage(17);
								reply = false;
							} else {
								UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
								mHandler.sendEmptyMessage(18);
								reply = false;
							}
						}

						@Override
						public void onStart() {
						}
					});
		}
	}

	/**
	 * The recorder's volume level is used as a handler code, so levels 1 to 8 pick a record frame.
	 * Any other value would run whichever mHandler case has that number.
	 */
	@Override
	public void onCurrentVoice(int msg) {
		mHandler.sendEmptyMessage(msg);
	}

}
