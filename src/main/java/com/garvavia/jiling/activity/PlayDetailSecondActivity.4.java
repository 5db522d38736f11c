package com.garvavia.jiling.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.czt.mp3recorder.MP3Recorder;
import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.AboutProgramAdapter;
import com.garvavia.jiling.adapter.InteractionListViewAdapter;
import com.garvavia.jiling.bean.ColumBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.GiftBean;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.NewsListBean;
import com.garvavia.jiling.bean.ProgramDetailsBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.gift.GiftControl;
import com.garvavia.jiling.gift.GiftModel;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.OnAlarmSettingPopItemClickListener;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.MyListView;
import com.garvavia.jiling.views.RadioSelectPopupWindow;
import com.garvavia.jiling.views.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Play screen: program details, the comment input watcher and the touch
 * handling for voice recording.
 */
public class PlayDetailSecondActivity extends BaseFragmentActivity implements
		DialogInterface, View.OnClickListener, TimeObserver, YinZhiInterfaace,
		GiftInterface, VolumeListener, CommunityReplyInterface {

	private TextView name;
	private TextView play_title;
	private GridView gv_about;
	private DisplayImageOptions optionss;
	private ImageLoader imageLoader;
	private ImageView img_program, cb_favorite, shangyishou, xiayishou,
			cb_play;
	private TextView recommed_title, recommed_content, tv_playcolick,
			currenttime, totletime, tv_clock, tv_titleName;
	private TextView recommed_title_content;
	private TextView tv_input;
	private SeekBar seekBar;
	private int mDuration, mProgress;
	private List<FindDetailBean> mListChild;
	private FindListBean mListbean;
	private String lanmutitle, touxiang_url, download;
	private FindDetailBean findbean;
	private String actour, parentId;
	private TextView compere;
	private boolean isDownload;
	private boolean isExist;

	private JLMEApplication application;
	private List<String> timeOptions;
	private PopupWindow popWindow;

	private LiulanLishiBuser liulan;
	private String isplay;
	private int playPosition;

	private ImageView iv_recording;

	private AnimationDrawable drawable = null;
	private RelativeLayout rl_short, rl_recording, rl_cancel;
	private ProgramDetailsBean programDetailsBean;
	private RoundedImageView riv_select_photo, album_touxiang;
	private TextView ftv_recording, ftv_canncel, ftv_send;
	private MP3Recorder recorder;

	private MyListView lv_interaction;

	private GiftBean mGiftBean;

	private LoginResultBean loginbean;

	private EditText et_input;
	private boolean hasAnimation;
	private String shareurl;

	private boolean ispause;
	private View view_mask;

	private int playposition;

	private GiftModel giftModel;
	private GiftControl giftControl;

	private int play_state = 0;// 0代表正在播放，1代表暂停
	private boolean bool;// 判断播放录音的参数
	private boolean isSlideOut;

	private long start_record;
	/* 录音的时间 */
	private int luYinTime;
	private int size = 50;
	/* 最大录音时间 */
	private int totalTime = 60;

	private boolean reply;

	private boolean isFinishClose;
	private boolean isExitPlay;

	private void initView() {
		imageLoader.displayImage(mListbean.getNodePic2(), img_program,
				optionss);
		recommed_title.setText(columBean.getNodeName());
		tv_playcolick.setText(mListbean.getPlayCount() + "人订阅");
		recommed_title_content.setText(programDetailsBean.getNewsTitle());
		recommed_content.setText(programDetailsBean.getNewsAbstract());
		initDataAbout(programDetailsBean.getNewsTitle());
		playposition = this.playPosition;
		Configs.demondPlayPosition = playposition;
		this.lanmutitle = mListbean.getName();
		touxiang_url = mListbean.getNodePic2();
		actour = mListbean.getActor();
		parentId = mListbean.getNodeID();
		download = mListbean.getDownload();
		shareurl = mListbean.getShareUrl();

		isplay = "play";
		if (IsNonEmptyUtils.isString(isplay) && isplay.equals("pause")) {
			// 说明是暂停状态，这个时候应该暂停播放
			ispause = true;
			broadCastPause();
		}
		if (IsNonEmptyUtils.isList(mListChild)) {
			// playposition must be a valid index into mListChild; it is not range-checked here.
			findbean = mListChild.get(playposition);
		}
		if (findbean != null) {
			isDownload = DownloadTaskManager.getInstance(this)
					.isDownLoaadCompelete(findbean.getDownURL());
			isExist = DownloadTaskManager.getInstance(this).isExist(
					findbean.getDownURL());
		}
		if (findbean != null) {
			if (liulan.getFrom(findbean.getFileID()).size() > 0) {
				cb_favorite.setImageBitmap(BitmapUtils.readBitMap(this,
						R.mipmap.icon_12));
			} else {
				cb_favorite.setImageBitmap(BitmapUtils.readBitMap(this,
						R.mipmap.icon_03));
			}
		}
		if (application.isPlayOrPause()) {
			// 说明当前播放状态是正在播放
			play_state = 0;
			cb_play.setBackgroundResource(R.drawable.pause_white);
		} else {
			play_state = 1;
			cb_play.setBackgroundResource(R.drawable.play_icon);
		}
		// With a one-item list only the previous button is marked, because of the else-if. When
		// playposition is not 0, mListChild is dereferenced without the list check above.
		if (playposition == 0) {
			shangyishou.setPressed(true);
			shangyishou.setSelected(true);
		} else if (playposition == mListChild.size() - 1) {
			xiayishou.setSelected(true);
			xiayishou.setPressed(true);
		}
		imageLoader.displayImage(touxiang_url, album_touxiang, optionss);
		if (findbean != null) {
			play_title.setText(findbean.getName());
		}
		if (actour != null && !actour.equals("")) {
			compere.setText("主持人：" + actour);
		} else {
			compere.setVisibility(View.GONE);
		}
		if (IsNonEmptyUtils.isString(lanmutitle)) {
			name.setText(lanmutitle);
			tv_titleName.setText(lanmutitle);
		}
		isDownload(isDownload);
		// A positive remainder means a sleep timer is running. In play-to-end mode the refresh
		// goes through handler message 19 after 300 ms; otherwise this screen subscribes and shows
		// the remainder at once.
		int remainingSeconds = manager.getTimeRemaining();// 获取剩余的时间
		if (remainingSeconds > 0) {
			if (application.isAutoClose()) {
				mHandler.sendEmptyMessageDelayed(19, 300);
			} else {
				toBeObserverSecond(remainingSeconds);
				tv_clock.setText(NumberUtil.toTime(remainingSeconds));
			}
		}
		// While paused, the bar and labels are restored from the values kept in Configs, since no
		// progress updates arrive to fill them.
		if (!application.isPlayOrPause()) {
			currenttime.setText(Configs.currentTime);
			totletime.setText(Configs.totalTime);
			int max = Configs.duration;
			seekBar.setMax(max);
			seekBar.setProgress(Configs.current);
		}
		popWindow = new RadioSelectPopupWindow(PlayDetailSecondActivity.this,
				this, timeOptions, true, new OnAlarmSettingPopItemClickListener() {
					@Override
					public void onItemClick(int position) {
						dismissPopupWindow();
						switch (position) {
						case 0:// 点击取消关闭
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							TimeManager.getInstance().setRemainingSeconds(0);
							tv_clock.setText("定时");
							break;
						case 1:// 点击10分钟
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(10);
							break;
						case 2:// 点击20分钟
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(20);
							break;
						case 3:// 点击半个小时
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(30);
							break;
						case 4:// 点击一个小时
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(60);
							break;
						case 5:// 点击一个半小时
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(90);
							break;
						case 6:// 点击播完当前节目
							application.setAutoClose(true);
							TimeManager.getInstance().setPaused(false);
							isFinishClose = true;
							// 此时需要知道现在是在暂停还是在播放，对应有不同的处理方式。
							if (play_state == 0) {
								// 说明正在播放
								int totalRemain = mDuration - mProgress;
								TimeManager.getInstance().setRemainingSeconds(
										totalRemain);
							} else {
								// 说明正在暂停
								tv_clock.setText(NumberUtil.toTime(mDuration
										- mProgress));
							}
							break;
						case 7:// 点击取消按钮
							dismissPopupWindow();
							break;
						}
					}
				});

		// The mask fades on every dismissal, whether by item click or outside touch.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				AnimationUtils.hideAlpha(view_mask);
			}
		});

	}

	private void initViewList() {
		muerHotAdapter = new AboutProgramAdapter(this, aboutList);

		gv_about.setAdapter(muerHotAdapter);
	}

	private void initViewComment() {
		// The adapter holds huodongmiddle itself, so later changes to that list need another
		// notifyDataSetChanged.
		adapter = new InteractionListViewAdapter(
				PlayDetailSecondActivity.this, huodongmiddle,
				PlayDetailSecondActivity.this);
		lv_interaction.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// 初始化礼物动画以及相关参数
	private void initAnimation() {
		UserToast.toSetToast(PlayDetailSecondActivity.this, "打赏成功");
		giftModel = new GiftModel();
		// Each reward plays as a single gift with blank pictures. mGiftBean and loginbean must be
		// non-null before this runs.
		giftModel.setGiftId(mGiftBean.getGift_id())
				.setGiftName(mGiftBean.getGift_name()).setGiftCount(1)
				.setGiftPic("").setSendUserId(loginbean.getUserID())
				.setSendUserName(loginbean.getUsername()).setSendUserPic("")
				.setSendGiftTime(System.currentTimeMillis())
				.setCurrentStart(false);
		giftControl.loadGift(giftModel);
	}

	private List<HuoDongListBean> huodongmiddle = new ArrayList<HuoDongListBean>();
	private InteractionListViewAdapter adapter;
	private AboutProgramAdapter muerHotAdapter;
	private List<NewsListBean> aboutList;
	private ColumBean columBean;

	public void initClick() {
		// 输入框的文字变化监听
		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Logged-out users get handler message 32 here and again from beforeTextChanged,
				// so one edit sends it twice.
				if (ifisLogin()) {
					if (TextUtils.isEmpty(s)) {
						ftv_send.setVisibility(View.GONE);
						ftv_canncel.setVisibility(View.GONE);
						AnimationUtils.scaleDownAndHideAlpha(ftv_send);
						AnimationUtils.scaleDownAndHideAlpha(ftv_canncel);
						ftv_send.setClickable(false);
						// Clearing the field also leaves reply mode, so the next text shows only
						// the send button.
						if (reply) {
							reply = false;
						}
						AnimationUtils.scaleUpAndShowAlpha(riv_select_photo);
						et_input.clearFocus();
					} else {
						ftv_send.setClickable(true);
						// hasAnimation is set in beforeTextChanged only when the field was empty.
						// The buttons therefore animate once, on the first character, not on every
						// keystroke.
						if (hasAnimation) {
							if (reply) {
								ftv_send.setVisibility(View.VISIBLE);
								ftv_canncel.setVisibility(View.VISIBLE);
								AnimationUtils.scaleUpAndShowAlpha(ftv_send);
								AnimationUtils
										.scaleUpAndShowAlpha(ftv_canncel);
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
					mHandler.sendEmptyMessage(32);
				}
				String editorstr = et_input.getText().toString();
				if (IsNonEmptyUtils.isString(editorstr)) {
					// Reaching 140 characters only shows a toast. The text is not cut.
					if (editorstr.length() >= 140) {
						UserToast.toSetToast(PlayDetailSecondActivity.this,
								getResources().getString(
										R.string.communityMaxLength));
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (ifisLogin()) {
					// Records whether this edit starts from an empty field, for onTextChanged to
					// read.
					if (s.length() == 0) {
						hasAnimation = true;
					} else {
						hasAnimation = false;
					}
				} else {
					mHandler.sendEmptyMessage(32);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	// 判断是否登录
	private boolean ifisLogin() {
		// Logged in means exactly that a login result is stored in the application.
		return application.getLoginResultBean() != null;
	}

	// 定时关闭的计时管理
	TimeManager manager;

	private void luying() {

		tv_input.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hold to record: down starts, sliding more than 100 px above the view arms
				// cancel, and up either sends or, at the limit, only hides the panels.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isSlideOut = false;
					// A recorder kept from an earlier press is restarted and gets the volume
					// listener and the recording panel. The first press only creates and starts
					// one on Configs.audioPath.
					if (recorder != null) {
						start_record = System.currentTimeMillis();
						recorder.start();
						recorder.setmVolumeListener(PlayDetailSecondActivity.this);
						rl_recording.setVisibility(View.VISIBLE);
					} else {
						recorder = new MP3Recorder(new File(
								Configs.audioPath));
						recorder.start();
					}
					tv_input.setText("松开自动发送");
					tv_input.setTextColor(getResources().getColor(
							R.color.white));
					tv_input.setBackgroundResource(R.drawable.community_dialog_bg_dark);
					ftv_recording.setText("上滑取消发送");
					iv_recording.setImageResource(R.drawable.record01);
					// Playback is paused through MediaPlayService with the matching play type, so
					// the recording does not pick up the audio. isExitPlay notes that it was
					// playing.
					if (application.isPlayOrPause()) {
						isExitPlay = true;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intentpause = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intentpause.putExtra("Play_State", "pause");
							intentpause.putExtra("type",
									Configs.DemendPlayLeiXing);
							startService(intentpause);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intentpause = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intentpause.putExtra("Play_State", "pause");
							intentpause.putExtra("type",
									Configs.LivePlayLeiXing);
							startService(intentpause);
						}

					}
					// luYinTime restarts at 0 for each press, and task first runs one second after
					// the press.
					bool = true;
					luYinTime = 0;
					mHandler.postDelayed(task, 1000);
					break;

				case MotionEvent.ACTION_MOVE:
					// getY is relative to tv_input, so a negative value means the finger is above
					// the view.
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
				case MotionEvent.ACTION_UP:
					// At totalTime (60) or more, only the panels are hidden here. Shorter holds go
					// to LuYinTaiQi.
					if (luYinTime >= totalTime) {
						rl_short.setVisibility(View.GONE);
						rl_recording.setVisibility(View.GONE);
						rl_cancel.setVisibility(View.GONE);
					} else {
						LuYinTaiQi();
					}
					break;
				// A cancelled gesture stops the recorder without sending.
				case MotionEvent.ACTION_CANCEL:
					isSlideOut = false;
					if (recorder != null) {
						recorder.stop();
					}

					break;
				default:
					break;
				}
				// Consuming every event keeps MOVE and UP coming to this view after DOWN.
				return true;
			}
		});

	}

}
