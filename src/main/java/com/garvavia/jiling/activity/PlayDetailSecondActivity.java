/*
 * Runs the on-demand playback screen. It does not play the program audio itself: it drives
 * MediaPlayService with intents whose "Play_State" extra names the action, and it redraws the seek
 * bar, time labels and play button from the broadcasts MyBroadcastReceiver gets back. Start-up is
 * a chain of server requests: onCreate posts message 14, initData asks for program details, and
 * each reply in initDataOnSuccess posts a handler message that issues the next request until
 * message 13 picks the start index, setVisibiliti starts playback and message 11 builds the views.
 * The current position and list are mirrored into static Configs fields and the JLMEApplication
 * object, which are shared with the rest of the app. Around playback the screen also hosts comment
 * posts and replies (text, photo and voice), gifts, collection, downloads, a sleep timer through
 * TimeManager and a paid-episode check.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.garvavia.jiling.bean.GuanZhuBean;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.NewsListBean;
import com.garvavia.jiling.bean.OrderBean;
import com.garvavia.jiling.bean.ProgramDetailsBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.download.DownloadState;
import com.garvavia.jiling.download.DownloadTask;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.gift.CustormAnim;
import com.garvavia.jiling.gift.GiftControl;
import com.garvavia.jiling.gift.GiftModel;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.OnAlarmSettingPopItemClickListener;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.receives.CountdownReceiver;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.sharesdk.ShareModel;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DeviceUtils;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.FileUtil;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.MediaManagerUtils;
import com.garvavia.jiling.utils.MobileInfo;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.SharePreferenceUtils;
import com.garvavia.jiling.utils.SignUtils;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.utils.VersionDiffUtils;
import com.garvavia.jiling.views.GiftPopupWindow;
import com.garvavia.jiling.views.MyListView;
import com.garvavia.jiling.views.PhotoShowPopupWindow;
import com.garvavia.jiling.views.PiLiangPayPopupWindow;
import com.garvavia.jiling.views.PullToRefreshLayout.OnRefreshListener;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.garvavia.jiling.views.RadioSelectPopupWindow;
import com.garvavia.jiling.views.RoundedImageView;
import com.garvavia.jiling.views.SelectPhotoPopupWindow;
import com.garvavia.jiling.views.SimpleSetPayPopupWindow;
import com.garvavia.jiling.views.SpeedShowPopupWindow;
import com.garvavia.jiling.views.YinZhiPopWindow;
import com.garvavia.jiling.xiangce.Bimp;
import com.garvavia.jiling.xiangce.ItemImage;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.ywl5320.libenum.MuteEnum;
import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides being the screen, this activity is the callback target for several helpers: the
 * mobile-data dialog (setConfirm, setCanncel, setAlwaysConfirm), the sleep timer (onTimeChanged),
 * the sound-mode popup, the gift popup, the recorder's volume listener and comment reply taps.
 * That is why popups and helpers are handed this instance.
 */
public class PlayDetailSecondActivity extends BaseFragmentActivity implements DialogInterface, View.OnClickListener, TimeObserver, YinZhiInterfaace, GiftInterface, VolumeListener, CommunityReplyInterface {
	
	private TextView tv_titleName;
	private SelectPhotoPopupWindow selectPhotoPopupWindow;
	private RoundedImageView album_touxiang;
	private RelativeLayout rl_root;
	private ImageView cb_play;
	private TextView play_title, compere;

	private ImageView cb_favorite;
	private ImageView xiayishou;
	private ImageView shangyishou;
	private String id, programId;
	private SeekBar seekBar;
	/**
	 * Launch mode read from the "tag" extra. Only "defulate" loads the program by the "ID" extra;
	 * any other value builds the screen from intent extras and application state.
	 */
	private String tag = "defulate";
	/**
	 * Page number and page size for the column program list request. A size of 500 asks for the
	 * whole column in one page.
	 */
	private int currentPage = 1, pageSize = 500;
	TimeManager manager;

	private LinearLayout ll_clock;
	private LinearLayout ll_download;
	private TextView tv_dashang, tv_yinzhi, tv_clock, tv_download;
	private ImageView img_back, img_program, img_download;
	private String isplay, shareurl;
	private String touxiang_url, actour;
	private JLMEApplication application;
	private LoginResultBean loginbean;
	/**
	 * Set when the download manager reports the current item's download as complete; it chooses
	 * the "downloaded" icon and blocks a second download.
	 */
	private boolean isDownload;// 判断节目是否可以下载
	private RoundedImageView riv_select_photo;
	/**
	 * Result of the paid-episode check, parsed from the server's "data" field. Message 70 reads 0
	 * as not bought, 1 as bought, 2 as free for a limited time and 3 as VIP only, and it plays on
	 * any other value.
	 */
	private int succeed;

	/**
	 * Server flag refreshed with each first page of comments. Only "0" lets the user type, record
	 * or pick photos.
	 */
	private String closeCommunity; // 后台是否开启社区
	private LinearLayout ll_giftshow, ll_speed;
	private MyListView lv_interaction;
	private InteractionListViewAdapter adapter;
	private PullToRefreshLayout prf_hudongcommunity;
	private AboutProgramAdapter muerHotAdapter;// 猜你喜欢
	/**
	 * Mirrors the service state as last reported by the "isplay" broadcast or set by the play
	 * button: 0 is playing, 1 is paused.
	 */
	private int play_state = 0; // 播放状态0 播放 1，暂停
	private GridView gv_about; // 相关节目
	/**
	 * Label of the chosen playback rate. It is passed to the speed popup, and the speed options in
	 * onClick set it together with the player's rate.
	 */
	private String speed = "1.0";// 默认为1.0倍速
	/**
	 * Comment paging. size is the number of rows per request. page is 1 for a fresh load and
	 * counts up on load-more, and initDataOnSuccess uses it to tell the two kinds of reply apart.
	 */
	private int size = 50, page = 1;
	private LiulanLishiBuser liulan;
	/**
	 * Comment rows shown by the list adapter. Every first-page reply replaces this with a new
	 * list, which is why initViewComment builds a new adapter each time.
	 */
	private List<HuoDongListBean> huodongmiddle = new ArrayList<HuoDongListBean>();// 节目社区数据
	/**
	 * The latest load-more page, appended to huodongmiddle by message 45.
	 */
	private List<HuoDongListBean> huodongmiddleMore = new ArrayList<HuoDongListBean>();// 节目社区数据
	private EditText et_input;
	private TextView recommed_title, recommed_content, name; // 主播说和标题以及主播姓名
	private String download; // 下载地址
	private TextView recommed_title_content; // 内容
	/**
	 * Column bean from the "findlistbean" extra. Only its node ID is used here, when an order for
	 * a paid episode is created.
	 */
	private FindListBean listbean;
	/**
	 * Column bean for the current program. It comes from the column request, from the
	 * collected-programs fallback (message 15) or from intent extras.
	 */
	private FindListBean mListbean;
	private List<FindListBean> findList;
	private FindDetailBean findbean;
	private RoundedImageView riv_input;
	private ImageView img_speed;
	private PopupWindow popWindow;
	private String parentId;
	private boolean reply;
	private View view_mask;
	/**
	 * ID of the comment being replied to. setreply sets it, and reply text, photo and voice
	 * uploads send it as the parent.
	 */
	private String messageId;
	private GuanZhuBean guanZhuBean;
	private List<GuanZhuBean> gzStatus;
	private List<FindDetailBean> mListChild;

	private static final int TAKE_PICTURE = 1;
	private static final int TAKE_PICSELECT = 2;

	private RelativeLayout rl_zanwu;
	// 相关节目
	private List<NewsListBean> aboutList;
	private String lanmutitle;
	private TextView tv_input;

	private ImageView random_next_one; // 随机一首
	private ImageLoader imageLoader;
	private DisplayImageOptions optionss;
	private RelativeLayout rl_short, rl_recording;
	private ImageView iv_recording;
	private TextView ftv_send, ftv_canncel, ftv_recording;
	private MP3Recorder recorder;
	private String mp3Path, needCheck;
	private RelativeLayout rl_cancel;
	private ProgressBar pb_upload;
	private TextView tv_playcolick;
	private ColumBean columBean;
	private OrderBean orderBean;
	private OrderBean orderBeanjiemu;
	private GiftModel giftModel;
	private GiftBean mGiftBean; // 礼物
	private List<GiftBean> giftBean;

	private String silenced; // 静音/静言

	private GiftPopupWindow giftPopupWindow;// 礼物窗口
	private PhotoShowPopupWindow showPopupWindow;// 图片展示窗口
	private GiftControl giftControl;

	private PiLiangPayPopupWindow piLiangPayPopupWindow; // 批量支付窗口
	private SimpleSetPayPopupWindow simpleSetPayPopupWindow; // 支付窗口
	/**
	 * Guard flags. isCome and isBack block repeated 15 s jumps for one second. bool keeps the
	 * recording tick running. isSlideOut marks a recording gesture dragged into the cancel zone.
	 * isFinishClose marks that the timer should fire at the end of the program. isProExit records
	 * that message 13 found the requested program. hasAnimation says the input field was empty
	 * before the current edit.
	 */
	private boolean isCome, bool, isBack, isSlideOut, isFinishClose, isProExit, hasAnimation; // 动画是否执行完毕
	private TextView totletime; // 总时长
	private ImageView back_15s; // 退15s
	private ImageView come_15s; // 快进15s
	private TextView currenttime; // 当前时间
	private ProgramDetailsBean programDetailsBean;
	private SpeedShowPopupWindow speedShowPopupWindow; // 倍速播放
	private long start_record, end_record;
	private boolean isText;
	private boolean ispause;
	/**
	 * File paths packed into one upload file for photo and voice posts.
	 */
	private List<String> listapth = new ArrayList<String>(); // 存放录音路径的list集合
	private View viewanim;
	private String IMG_SAVE_NAME;
	public static final int PHOTOHRAPH = 100;
	private AnimationDrawable drawable = null;
	/**
	 * isExist means the download manager already has a task for the item's URL. isExitPlay means
	 * main playback was paused for recording or for a voice comment and must be restarted
	 * afterwards.
	 */
	private boolean isExist, isExitPlay;
	/**
	 * Row of the voice comment tapped last. It starts at -1 so that the first tap counts as a new
	 * row.
	 */
	private int clickItemPosition = -1;
	/**
	 * True while the user drags the seek bar, so "current" broadcasts do not move the thumb.
	 * Message 25 clears it one second after release, and the 15 s jumps clear it too.
	 */
	private boolean tauchbooelan;
	/**
	 * Voice comment state for the row in clickItemPosition: 0 is idle, 1 is playing, 2 is finished
	 * or stopped.
	 */
	private int playTag = 0;
	/**
	 * Index in mListChild of the item now playing. Previous, next, random, toPlayer and the dialog
	 * callbacks move it.
	 */
	private int playposition;
	/**
	 * Resume point in seek-bar units, parsed from the first part of the saved "position,duration"
	 * string.
	 */
	private int lastTimeCurrents;
	/**
	 * Last position from a "current" broadcast; the 15 s jumps are computed from it.
	 */
	private int currentPosition;
	/**
	 * Index chosen when playback was started by setVisibiliti or by the intent path. initView
	 * copies it into playposition.
	 */
	private int playPosition;
	private MyBroadcastReceiver receiverRadioPlay;
	/**
	 * Seconds the record button has been held, counted by task. When it reaches totalTime (60),
	 * the clip is stopped and uploaded.
	 */
	private int luYinTime;
	private List<String> timeOptions;
	private int totalTime = 60;
	/**
	 * Countdown used by message 17, in seconds.
	 */
	private int totalSeconds;
	/**
	 * Seek-bar progress. Together with mDuration (the program length from the "info" broadcast),
	 * it gives the time left used by the close-after-program timer.
	 */
	private int mProgress;
	private int mDuration;
	/**
	 * Seek target kept while the mobile-data dialog is open. setConfirm sends it when the user
	 * confirms "seekto".
	 */
	private int seekTarget;
	/**
	 * Set once the input watcher has been added. initClick is called from more than one place, and
	 * this flag stops it from adding a second watcher.
	 */
	private boolean hasTextWatcher;
	
	/**
	 * All UI work after network replies and timers runs through this main-thread handler, one what
	 * code per step. Each code relies on the fields set by the step before it in its chain (for
	 * example mGiftBean, orderBean, programDetailsBean or mListChild), so a code should only be
	 * posted after its earlier step has run.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Codes 1 to 8 are volume levels forwarded by onCurrentVoice. Each picks the matching
			// recording-level image, and no image is drawn once the finger has slid into the
			// cancel zone.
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
			case 11:
				// Last start-up step, run after playback was requested. initView needs mListbean,
				// columBean and programDetailsBean to be set. The column's BBSID becomes id, the
				// article that the comment requests and posts refer to.
				initView();
				id = mListbean.getBBSID();
				initList();
				break;
			// Delayed start-up posted by onCreate, so findView and the receiver registration are
			// done before loading begins.
			case 14:
				initData();
				break;
			case 80:
				// Order for the paid episode was created, so it is paid next.
				payProgram();
				break;
			case 89:
				// Purchase paid: the pay popup and the mask close, and the bought item (the one
				// after playposition) plays.
				simpleSetPayPopupWindow.dismiss();
				AnimationUtils.hideAlpha(view_mask);
				toPlayer();
			    break;

			case 13:
				// Picks where playback starts: the entry whose FileID equals the requested
				// programId. The loop does not stop at a match, so if IDs repeat the last match
				// starts. If nothing matches, or the column list is empty, the application's
				// current program list is used from index 0.
				if (IsNonEmptyUtils.isList(mListChild)) {
					for (int i = 0; i < mListChild.size(); i++) {
						// 如果找到了此节目
						if (mListChild.get(i).getFileID().equals(programId)) {
							isProExit = true;
							setVisibiliti(i);
						}
					}
					// 向下播放，设置播放按钮
					if (!isProExit) {
						mListChild = application.getProgramList();
						setVisibiliti(0);
					}
				} else {
					mListChild = application.getProgramList();
					setVisibiliti(0);
				}
				break;
			case 15:
				// Fallback used when the program belongs to no column. The beans are rebuilt from
				// the first item of the application's collected-program list, with its picture
				// path prefixed by Configs.Base_Url3. Playback then starts at index 0 of the
				// application's program list.
				mListChild = application.getProgramList();
				if(application.getMyCollectProgramBean() != null){
					FindListBean  listbean = new FindListBean();
					listbean.setBBSID(application.getMyCollectProgramBean().get(0).getNewsHostNodeId());
					listbean.setName(application.getMyCollectProgramBean().get(0).getNewsTitle());
					listbean.setNodePic2(Configs.Base_Url3+application.getMyCollectProgramBean().get(0).getNewsPic());
					listbean.setActor(application.getMyCollectProgramBean().get(0).getNewsAuthor());
					listbean.setNodeID(application.getMyCollectProgramBean().get(0).getNewsHostNodeId());
					listbean.setDownload(application.getMyCollectProgramBean().get(0).getDownloadUrl());
					listbean.setShareUrl(application.getMyCollectProgramBean().get(0).getPlayUrl());
					mListbean = listbean;
					/** 栏目**/
					ColumBean columbean = new ColumBean();
					columbean.setVod(mListChild);
					columbean.setNodeName(application.getMyCollectProgramBean().get(0).getNodeName());
					columBean = columbean;
					/** 节目详情**/
					ProgramDetailsBean programbean = new ProgramDetailsBean();
					programbean.setNewsTitle(application.getmProgramName());
					programbean.setNewsAbstract("");
					programDetailsBean = programbean;
					setVisibiliti(0);
					
				}
				break;
			// Second request of the chain: the program list of the column's host node.
			case 12:
				initColumData(programDetailsBean.getNewsHostNodeId());
				break;
			// First request after the details reply: the column that owns the program.
			case 10:
				initProgramData(programDetailsBean.getNewsHostNodeId());
				break;
			// Resume at the saved position; startService schedules this.
			case 16:
				seekToLastTime();
				break;
			case 17:
				// Countdown tick. For example, 125 left becomes 124, shown as "2：04" with the
				// seconds padded to two digits. At zero the label resets and a broadcast goes to
				// CountdownReceiver.
				totalSeconds--;
				if (totalSeconds > 0) {
					int m = 0, s = 0;
					m = totalSeconds / 60;
					s = totalSeconds % 60;
					tv_clock.setText(m + "：" + ((s < 10) ? ("0" + s) : s));
					mHandler.sendEmptyMessageDelayed(0, 1000);
				} else {
					tv_clock.setText("定时");
					/** 关闭 **/
					 Intent i = new Intent(PlayDetailSecondActivity.this,CountdownReceiver.class);
					 PlayDetailSecondActivity.this.sendBroadcast(i);
				}
				break;
			case 19:
				System.out.println("mDuration" + mDuration+","+"m进度"+mProgress);
				// A non-positive duration falls back to the value cached on the application; a
				// positive one refreshes that cache. The observer gets the remaining seconds.
				if (mDuration <= 0) {
					mDuration = application.getTemp_duration();
				}else{
					application.setTemp_duration(mDuration);
				}
				if(mDuration>0){
					toBeObserverSecond(mDuration-mProgress);
				}
				break;
			// Timed ends of the loading dialog. Codes 21, 24 and 25 also clear the guards for the
			// back jump, the forward jump and the seek-bar drag.
			case 20:
				dismisLoadingDialog();
				break;
			case 21:
				isBack = false;
				dismisLoadingDialog();
				break;
			case 22:
				// Reply to removing a collection. It acts only when the first status is "1", and
				// then deletes the item from the local history database that decides the favorite
				// icon.
				guanZhuBean = gzStatus.get(0);
				if (guanZhuBean.getStatus().equals("1")) {
					findbean.setImg(touxiang_url);
					findbean.setActor(actour);
					findbean.setDownload(download);
					findbean.setBrowsingTime(TimeUtil.getDate3());
					liulan.detelFrom(findbean);
					cb_favorite.setImageBitmap(BitmapUtils.readBitMap(
							PlayDetailSecondActivity.this, R.mipmap.icon_03));
					UserToast.toSetToast(PlayDetailSecondActivity.this, "取消收藏");
				}
				break;
			case 23:
				// Reply to adding a collection. Under the same status rule, it stores the item
				// with its picture, host, download flag and time in the local database and shows
				// the filled icon.
				guanZhuBean = gzStatus.get(0);
				if (guanZhuBean.getStatus().equals("1")) {
					findbean.setImg(touxiang_url);
					findbean.setActor(actour);
					findbean.setDownload(download);
					findbean.setBrowsingTime(TimeUtil.getDate3());
					liulan.add(findbean);
					cb_favorite.setImageBitmap(BitmapUtils.readBitMap(
							PlayDetailSecondActivity.this, R.mipmap.icon_12));
					UserToast.toSetToast(PlayDetailSecondActivity.this, "收藏成功");
				}
				break;
			case 24:
				isCome = false;
				dismisLoadingDialog();
				break;
			case 25:
				tauchbooelan = false;
				dismisLoadingDialog();
				break;
			case 26:
				// Redraws the header after the item changed: title and host, download state, and
				// whether the local database holds this FileID, which chooses the filled or the
				// empty favorite icon.
				play_title.setText(findbean.getName());
				compere.setText("主持人：" + actour);
			
				
				if (findbean != null) {
					boolean exist = DownloadTaskManager.getInstance(
							PlayDetailSecondActivity.this).isExist(
							findbean.getDownURL());
					isDownload(exist);
					//查询用户浏览历史
					if(liulan.getFrom(findbean.getFileID()).size() > 0){
						cb_favorite.setImageBitmap(BitmapUtils.readBitMap(
								PlayDetailSecondActivity.this, R.mipmap.icon_12));
					}else{
						cb_favorite.setImageBitmap(BitmapUtils.readBitMap(
								PlayDetailSecondActivity.this, R.mipmap.icon_03));
					}
				}
				break;
			case 27:
				initViewList();
				break;
			case 28:
				// Gift chain: sendGift stores the gift and posts 28, which creates the order. The
				// order reply posts 29 to pay it, a pay reply containing "YES" posts 30, and
				// failures post 31.
				createGiftOrder();
				
				break;
			case 29:
				sendGiftPay();
				break;
			case 30:
				// Deducts the gift price from the locally cached balance so the popup shows the
				// new value without reloading. For example, balance "10" minus price "3" gives
				// 7.0, stored as "7.0". Double.parseDouble throws if either string is not numeric.
				double price = Double.parseDouble(mGiftBean.getGift_price());
				double myPrice = Double.parseDouble(application.getLoginResultBean().getSpeechValue());
				double syPrice = myPrice-price;
				application.getLoginResultBean().setSpeechValue(syPrice+"");
				if (giftPopupWindow != null) {
					giftPopupWindow.setSpeechValue(syPrice+"");
				}
				initAnimation();
				
				
				
				break;
			case 31:
				UserToast.toSetToast(PlayDetailSecondActivity.this,"打赏失败");
				break;
			case 32:
				// Login prompt used by every path here that needs a user.
				UserToast.toSetToast(PlayDetailSecondActivity.this,"请先登录");
				Intent intent = new Intent(PlayDetailSecondActivity.this,LoginActivity.class);
				startActivity(intent);
				break;
			case 33:
				// Sends the text carried in msg.obj as a new post. The comment reload is requested
				// before the post is sent.
				initList();
				if(loginbean !=null){
					String content = msg.obj.toString();
					ToUpText(loginbean.getUserID(), id, content);
				}
				et_input.setText("");
				break;
			case 34:
				initList();	
				if (et_input != null) {
					et_input.setText("");
					et_input.setHint("说点什么吧");
				}
				dismisLoadingDialog();
				UserToast.toSetToast(PlayDetailSecondActivity.this, "消息发送成功");	
				// When the server says posts need checking ("1"), a pending-review notice replaces
				// the reload.
				if(needCheck.equals("1")){
					UserToast.toSetToast(PlayDetailSecondActivity.this,getResources().getString(R.string.review));
				}else{
					initList();
				}
				
				break;
			// Shows the selected pictures for confirmation. Its confirm button is tv_cancel_show
			// and its discard button is tv_no, both handled in onClick.
			case 35:
				/**
				 * 上传相册图片
				 */
				showPopupWindow = PhotoChangeUtil.getPicPopupphoto(PlayDetailSecondActivity.this, PlayDetailSecondActivity.this,
						findViewById(R.id.rl_root));
				AnimationUtils.showAlpha(view_mask);
				break;
			case 36:
				showPopupWindow.dismiss();
				// New post with pictures: every selected path is packed into one file under the
				// image cache and uploaded with toUpImg. With nothing selected, no upload is made.
				listapth = new ArrayList<String>();
				if (Bimp.tempSelectBitmap.size() > 0) {
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						listapth.add(Bimp.tempSelectBitmap.get(i)
								.getFilepath());
					}
					File file = FileUtil.packageFile(Configs.FileCache_imgs
							+ "upload", listapth);
					toUpImg(file.getAbsolutePath());
				}
				initList();
				break;
			case 37:
				/**
				 * 上传图片成功
				 */
				initList();				
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				AnimationUtils.hideAlpha(view_mask);
				// The shared picture selection is cleared after a successful upload, as after a
				// failed one.
				Bimp.tempSelectBitmap.clear();
				UserToast.toSetToast(PlayDetailSecondActivity.this,"上传成功！");
				if(needCheck.equals("1")){
					UserToast.toSetToast(PlayDetailSecondActivity.this,getResources().getString(R.string.review));
				}else{
					initList();
				}
				break;
			case 38:
				// First comment page has rows: the empty-state, progress and recording views are
				// hidden, and the adapter is rebuilt on the new list.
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
				initViewComment();
				break;
			case 39:
				/**
				 * 录音成功
				 */
				initList();
				UserToast.toSetToast(PlayDetailSecondActivity.this, "录音完成，开始上传！");
				// Voice post: the only path is the MP3 just recorded. It is packed under "uploads"
				// and sent with toUpMp3.
				listapth.clear();
				listapth.add(mp3Path);
				File file = FileUtil.packageFile(Configs.FileCache_imgs
						+ "uploads", listapth);
				toUpMp3(file.getAbsolutePath());
				break;
			case 40:
				/**
				 * 上传音频成功
				 */
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				if (rl_zanwu != null) {
					rl_zanwu.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				UserToast.toSetToast(PlayDetailSecondActivity.this,"上传成功！");
				if(needCheck.equals("1")){
					UserToast.toSetToast(PlayDetailSecondActivity.this,getResources().getString(R.string.review));
				}else{
					initList();
				}
				break;
			case 41:
				/**
				 * 上传音频失败
				 */
				dismisLoadingDialog();
				initList();
				UserToast.toSetToast(PlayDetailSecondActivity.this,"消息发送失败！");	
				break;
			case 42:
				dismisLoadingDialog();
				break;
			case 43:
				/**
				 * 取消关注
				 */
				UserToast.toSetToast(PlayDetailSecondActivity.this,"取消关注成功");
				break;
			case 44:
				/**
				 * 添加关注
				 */
				UserToast.toSetToast(PlayDetailSecondActivity.this,"添加关注成功");
				break;
			case 45:
				if (adapter != null) {
					// Load-more: the new page is appended and the list scrolls to its first row.
					// With 50 rows shown and 20 new, the selection moves to row 50.
					int size = huodongmiddle.size();
					huodongmiddle.addAll(huodongmiddleMore);
					adapter.setList(huodongmiddle);
					adapter.notifyDataSetChanged();
					lv_interaction.setSelection(size);
				}
				break;

			// Empty first page: the empty-state view replaces the list.
			case 46:
				/**
				 * 没有数据
				 */
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				if (rl_zanwu != null) {
					rl_zanwu.setVisibility(View.VISIBLE);
				}
				if (lv_interaction != null) {
					lv_interaction.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				break;
			// Post upload failed with no comments shown: progress, dialog and mask are cleared and
			// the list is reloaded.
			case 47:
				/**
				 * 数据上传失败
				 */
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				initList();
				AnimationUtils.hideAlpha(view_mask);
				break;
			case 48:
				/**
				 * 网络不给力
				 */
				dismisLoadingDialog();
				break;
			// Failed reply uploads and network errors only clear the progress bar, the dialog and
			// the mask.
			case 49:
			case 56:
				/**
				 * 网络连接错误
				 */
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				AnimationUtils.hideAlpha(view_mask);
				break;
			case 50:
				 System.out.println("luYinTime:"+luYinTime);
				  // Recording tick. At 60 s the overlay closes and the clip is stopped and
				  // uploaded as if the finger had lifted; ACTION_UP then only hides the views.
				  if(luYinTime>=totalTime){
					   rl_short.setVisibility(View.GONE);
					   rl_recording.setVisibility(View.GONE);
					   rl_cancel.setVisibility(View.GONE);
					   UserToast.toSetToast(PlayDetailSecondActivity.this,"时长超过60s自动上传");
					   LuYinTaiQi();
				   }
				  break;
			case 51:
				/**
				 * 上传图片
				 */
				showPopupWindow.dismiss();
				// Reply version of message 36: the pictures are uploaded against messageId with
				// toUpImgReply.
				listapth = new ArrayList<String>();
				if (Bimp.tempSelectBitmap.size() > 0) {
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						listapth.add(Bimp.tempSelectBitmap.get(i)
								.getFilepath());
					}
					File file1 = FileUtil.packageFile(Configs.FileCache_imgs
							+ "upload", listapth);
					System.out.println("file"+file1.getAbsolutePath());
					toUpImgReply(file1.getAbsolutePath());
				}
				break;
			case 52:
				/**
				 * MP3录音完成
				 */
				initList();
				UserToast.toSetToast(PlayDetailSecondActivity.this, "录音完成，开始上传！");
				listapth.clear();
				// Reply version of the voice upload, sent with toUpMp3Reply.
				listapth.add(mp3Path);
				File file2 = FileUtil.packageFile(Configs.FileCache_imgs
						+ "uploads", listapth);
				toUpMp3Reply(file2.getAbsolutePath());
				break;
			case 57:
				// Hides the "too short" notice half a second after a short recording.
				rl_short.setVisibility(View.GONE);
				break;
			// Result of the paid-episode check for the item after playposition. Not bought opens
			// the pay popup for that item. Bought, limited-free and unknown values play it.
			// VIP-only plays it only for a logged-in user whose VIP flag is "1".
			case 70:
				//显示一个只有购买和分享的界面
				if(succeed ==0){
					/**没有购买**/
					UserToast.toSetToast(PlayDetailSecondActivity.this,"请先购买该节目");
					simpleSetPayPopupWindow = PhotoChangeUtil.getSimpleSetPayPopupWindow(PlayDetailSecondActivity.this, PlayDetailSecondActivity.this, 
							   findViewById(R.id.rl_root), mListChild.get(playposition+1), application.getLoginResultBean().getSpeechValue(),10);
					AnimationUtils.showAlpha(view_mask);
				}
				//已经购买
				else if(succeed ==1){
					toPlayer();
				}
				//限时免费
				else if(succeed ==2){
					toPlayer();
				}
				else if(succeed ==3){
					if(loginbean !=null){
						if(IsNonEmptyUtils.isString(loginbean.getUserIsVIP())){
							if(loginbean.getUserIsVIP().equals("1")){
								toPlayer();
							}else{
								UserToast.toSetToast(PlayDetailSecondActivity.this,"请先购买VIP");
							}
							
						}else{
							UserToast.toSetToast(PlayDetailSecondActivity.this,"请先购买VIP");
						}
						
						
					}else{
						UserToast.toSetToast(PlayDetailSecondActivity.this,"请先购买VIP");
					}
				}else{
					toPlayer();
				}
				
				break;

			}
		}

	};
	/**
	 * 录音Runnable
	 */
	private Runnable task = new Runnable() {
		// Once-a-second recording tick. While bool is set, it counts luYinTime, posts it as
		// message 50 and re-posts itself. LuYinTaiQi clears bool, which ends the chain.
		@Override
		public void run() {
			if (bool) {
				luYinTime++;
				Message msg = new Message();
				msg = mHandler.obtainMessage(50, luYinTime);
				mHandler.sendMessage(msg);
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * The theme is set before setContentView so the layout inflates with it. The recorder writes
	 * to Configs.audioPath. The screen registers as a TimeManager observer and builds the timer
	 * options, then waits 500 ms before message 14 starts loading.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 切换主题
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.playdetailsecond_activity);
		// 统计时长
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		/** 图片加载 **/
		optionss = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.recommand_guess)
				.showImageForEmptyUri(R.drawable.recommand_guess)
				.showImageOnFail(R.drawable.recommand_guess).cacheInMemory(false)
				.cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
		/** 录音 **/
		recorder = new MP3Recorder(new File(Configs.audioPath));
		findView();
		tag = getIntent().getStringExtra("tag");
		listbean = (FindListBean) this.getIntent().getSerializableExtra(
				"findlistbean");
		/** 时间设置 **/
		manager = TimeManager.getInstance();
		manager.setmContext(this);
		manager.addObserver(this);
		if (application.getPlayType() != 1) {
			application.setPlayType(1);
		}
		JLMEApplication.isFirst = false;
		loginbean = application.getLoginResultBean();
	/** 浏览历史的数据库 **/ 
		liulan = new LiulanLishiBuser(this);
		initTimeOptions();
		intitIntentBroast();
		mHandler.sendEmptyMessageDelayed(14, 500);
	}
	/**
	 * Binds the views and wires every listener. The recording gesture (luying) is wired last, once
	 * the recording views are bound.
	 */
	@SuppressLint("ClickableViewAccessibility") 
	private void findView() {
		
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		view_mask = findViewById(R.id.view_mask);
		
		rl_root = (RelativeLayout) findViewById(R.id.rl_root);
		
		cb_favorite = (ImageView) findViewById(R.id.cb_favorite);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		currenttime = (TextView) findViewById(R.id.currenttime);
		ll_clock = (LinearLayout) findViewById(R.id.ll_clock);
		tv_clock = (TextView) findViewById(R.id.tv_clock);
		xiayishou = (ImageView) findViewById(R.id.imageView3);
		shangyishou = (ImageView) findViewById(R.id.imageView2);
		album_touxiang = (RoundedImageView) findViewById(R.id.album);
		name = (TextView) findViewById(R.id.title);
		compere = (TextView) findViewById(R.id.compere);
		play_title = (TextView) findViewById(R.id.play_title);
		totletime = (TextView) findViewById(R.id.totletime);
		cb_play = (ImageView) findViewById(R.id.cb_play);
		tv_download = (TextView) findViewById(R.id.tv_download);
		ll_download = (LinearLayout) findViewById(R.id.ll_download);
		img_download = (ImageView) findViewById(R.id.img_download);
		ll_speed = (LinearLayout) findViewById(R.id.ll_speed);
		img_speed = (ImageView) findViewById(R.id.img_speed);
		back_15s = (ImageView) findViewById(R.id.back_15s);
		come_15s = (ImageView) findViewById(R.id.come_15s);
		tv_yinzhi = (TextView) findViewById(R.id.tv_yinzhi);
		random_next_one = (ImageView) findViewById(R.id.random_next_one);
		
		// The play-mode icon follows the global Configs.playmodle, which the mode button cycles
		// and the next and previous handlers read.
		if (Configs.playmodle==Configs.SequenceCode) {
			random_next_one.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.sequenceplaymodle));
		}else if(Configs.playmodle==Configs.RandomCode){
			random_next_one.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.randomplaymodle));
		} else if(Configs.playmodle==Configs.CirculationCode) {
			random_next_one.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.circulationplaymodle));
		}else if(Configs.playmodle==Configs.SingleCode) {
			random_next_one.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.danqumodle));
		}
		
		ll_download.setOnClickListener(this);
		findViewById(R.id.ft_share).setOnClickListener(this);
		tv_clock.setOnClickListener(this);
		ll_clock.setOnClickListener(this);
		view_mask.setOnClickListener(this);
		back_15s.setOnClickListener(this);
		come_15s.setOnClickListener(this);
		random_next_one.setOnClickListener(this);
	tv_yinzhi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new YinZhiPopWindow(PlayDetailSecondActivity.this, PlayDetailSecondActivity.this).showPopupWindow(tv_yinzhi);
			}
		});
		ll_speed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				speedShowPopupWindow=PhotoChangeUtil.getSpeedPopupp(PlayDetailSecondActivity.this,PlayDetailSecondActivity.this,rl_root,speed);
				AnimationUtils.showAlpha(view_mask);
			}
		});
		
		
		cb_favorite.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (loginbean!=null) {
					if (findbean!=null&&IsNonEmptyUtils.isString(findbean.getFileID())) {
						if(liulan.getFrom(findbean.getFileID()).size()>0){
							cb_favorite.setImageBitmap(BitmapUtils.readBitMap(PlayDetailSecondActivity.this,R.mipmap.icon_03));
							cannecl(findbean.getFileID());
						}else{
							cb_favorite.setImageBitmap(BitmapUtils.readBitMap(PlayDetailSecondActivity.this,R.mipmap.icon_12));
							findbean.setSelected(true);
							addCollect(findbean.getFileID());
						}
					}
				}else{
					UserToast.toSetToast(PlayDetailSecondActivity.this, "请先登录");
					Intent intent=new Intent(PlayDetailSecondActivity.this,LoginActivity.class);
					startActivity(intent);
				}
				
			}
		});
		//下一首
		xiayishou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Next, by mode: sequence and loop step forward (loop wraps inside
				// sequenceNextPlay), random picks any index, and single replays the current item.
				if (Configs.playmodle==Configs.SequenceCode) {
					sequenceNextPlay();
				} else if (Configs.playmodle==Configs.RandomCode) {
					radomPlay();
				} else if (Configs.playmodle==Configs.CirculationCode) {
					sequenceNextPlay();
				} else if (Configs.playmodle==Configs.SingleCode) {
					singlePlay();
				}
			}
		});
		//上一首
		shangyishou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Previous, by mode: loop mode steps back without wrapping, the same as sequence
				// mode.
				if (Configs.playmodle==Configs.SequenceCode) {
					sequenceUpPlay();
				} else if (Configs.playmodle==Configs.RandomCode) {
					radomPlay();
				} else if (Configs.playmodle==Configs.CirculationCode) {
					sequenceUpPlay();
				}else if (Configs.playmodle==Configs.SingleCode) {
					singlePlay();
				}
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {// 设置SeekBarChangeListener监听事件
			 /**
			 * 拖动条停止拖动的时
			 */
			public void onStopTrackingTouch(SeekBar skbar) {
				// On release, the service is asked to seek to the thumb position. Net type -1 only
				// shows a warning. Type 0 needs the mobile-data permission; without it the target
				// is saved in seekTarget and the dialog's confirm performs the seek. Type 1 seeks
				// at once.
				if(JLMEApplication.getNetType()==-1){
					UserToast.toSetToast(PlayDetailSecondActivity.this,"网络已断开");
				}else if(JLMEApplication.getNetType()==0){
					if(JLMEApplication.getAllowPlay(PlayDetailSecondActivity.this)){
						 showLoadingDialog(PlayDetailSecondActivity.this,"","");
						MediaPlayService.controller = false;
						application.setPlayOrPause(true);
						Intent	intent_bofang=new Intent(PlayDetailSecondActivity.this,MediaPlayService.class);
						intent_bofang.putExtra("Play_State", "seekto");
						intent_bofang.putExtra("seekto", skbar.getProgress());
						intent_bofang.putExtra("type", Configs.DemendPlayLeiXing);
						intent_bofang.putExtra("actor", actour);
						intent_bofang.putExtra("img", touxiang_url);
						intent_bofang.putExtra("position",playposition+"");
						startService(intent_bofang);
					}else{
						seekTarget = skbar.getProgress();
						DialogUtils.showDialog(PlayDetailSecondActivity.this,getResources().getString(R.string.noWifi),"seekto", PlayDetailSecondActivity.this);
					}
				}else if(JLMEApplication.getNetType()==1){
					 showLoadingDialog(PlayDetailSecondActivity.this,"","");
					MediaPlayService.controller = false;
					application.setPlayOrPause(true);
					int pro=skbar.getProgress();
					System.out.println("======aaa======>>"+pro);
					Intent	intent_bofang=new Intent(PlayDetailSecondActivity.this,MediaPlayService.class);
					intent_bofang.putExtra("Play_State", "seekto");
					intent_bofang.putExtra("seekto", skbar.getProgress());
					intent_bofang.putExtra("type", Configs.DemendPlayLeiXing);
					intent_bofang.putExtra("position",playposition+"");
					startService(intent_bofang);
				}
				// tauchbooelan stays set for one second so a late "current" broadcast does not
				// snap the thumb back before the seek lands.
				mHandler.sendEmptyMessageDelayed(25, 1000);
				boolean ifselected = ((JLMEApplication) getApplication()).isAutoClose();
				if (ifselected) {
					// The auto-close timer is realigned to the new position; both values are in seconds.
					TimeManager.getInstance().setRemainingSeconds(mDuration-skbar.getProgress());
				}
				
			}
			/**
			 * 拖动条开始拖动的时
			 */
			public void onStartTrackingTouch(SeekBar skbar) {
				
			}
			/**
			 * 拖动条进度改变的时
			 */
			public void onProgressChanged(SeekBar skbar, int progress,boolean fromUser) {
				// Every change updates mProgress and the time label, including changes made by
				// broadcasts; fromUser tells drags apart from those updates.
				mProgress=progress;
				tauchbooelan=fromUser;
				System.out.println("===========================>>"+fromUser+"<>"+tauchbooelan);
				currenttime.setText(TimeUtil.getTimeSecond(progress));
			}
		});
		//播放控制
		cb_play.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// play_state 1 means paused, so a tap resumes with "restart" under the same
				// network rules as seeking. play_state 0 means playing, so a tap pauses.
				if (play_state==1) {
					//播放
					if(JLMEApplication.getNetType()==-1){
						UserToast.toSetToast(PlayDetailSecondActivity.this,"网络已断开");
					}else if(JLMEApplication.getNetType()==0){
						if(JLMEApplication.getAllowPlay(PlayDetailSecondActivity.this)){
							MediaPlayService.controller = false;
							application.setPlayOrPause(true);
							Intent intent_play=new Intent(PlayDetailSecondActivity.this,MediaPlayService.class);
							intent_play.putExtra("Play_State", "restart");
							intent_play.putExtra("type", Configs.DemendPlayLeiXing);
							intent_play.putExtra("actor", actour);
							intent_play.putExtra("img", touxiang_url);
							startService(intent_play);
							play_state=0;
							cb_play.setBackgroundResource(R.drawable.pause_white);
						}else{
							DialogUtils.showDialog(PlayDetailSecondActivity.this,getResources().getString(R.string.noWifi),"restart", PlayDetailSecondActivity.this);
						}
					}else if(JLMEApplication.getNetType()==1){
						MediaPlayService.controller = false;
						application.setPlayOrPause(true);
						Intent intent_play=new Intent(PlayDetailSecondActivity.this,MediaPlayService.class);
						intent_play.putExtra("Play_State", "restart");
						intent_play.putExtra("type", Configs.DemendPlayLeiXing);
						intent_play.putExtra("actor", actour);
						intent_play.putExtra("img", touxiang_url);
						startService(intent_play);
						play_state=0;
						cb_play.setBackgroundResource(R.drawable.pause_white);
					}
					// If close-after-program was chosen while paused, the timer is armed on resume
					// with the time left, e.g. 1800 − 600 = 1200 s.
					if (isFinishClose) {
						isFinishClose=false;
						TimeManager.getInstance().setRemainingSeconds(mDuration-mProgress);
					}
					
				} else if(play_state==0){
					//暂停
						MediaPlayService.controller = false;
						// The pause branch leaves the icon for the "isplay" broadcast to change.
						// ispause lets the next "currentPause" broadcast cache the paused
						// position.
						ispause=true;
						application.setPlayOrPause(false);
						Intent intent_play=new Intent(PlayDetailSecondActivity.this,MediaPlayService.class);
						intent_play.putExtra("Play_State", "pause");
						intent_play.putExtra("type", Configs.DemendPlayLeiXing);
						intent_play.putExtra("actor", actour);
						intent_play.putExtra("img", touxiang_url);
						startService(intent_play);
						play_state=1;
				}
			}
		});
		
		//默认播放速率
		speed="1.0";
		// Every opening of this screen resets the shared player to normal speed and the speed
		// label to 1.0.
		img_speed.setImageBitmap(BitmapUtils.readBitMap(PlayDetailSecondActivity.this, R.drawable.speed1));
		MediaPlayService.mediaPlayer.setPlaySpeed(1.0f);
		
		/**
		 * 赏
		 */
		recommed_title = (TextView) findViewById(R.id.recommed_title);
		tv_playcolick = (TextView) findViewById(R.id.tv_playcolick);
		recommed_title_content = (TextView) findViewById(R.id.recommed_title_content);
		recommed_content = (TextView) findViewById(R.id.recommed_content);
		img_program = (ImageView) findViewById(R.id.img_program);
		tv_dashang = (TextView) findViewById(R.id.tv_dashang);
		
		tv_dashang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (loginbean!=null) {
					// The gift popup opens only after the gift list has loaded and when the user
					// has a balance string to show.
					if (giftBean!=null&&IsNonEmptyUtils.isString(loginbean.getSpeechValue())) {
						giftPopupWindow=PhotoChangeUtil.getGiftPopupWindow(PlayDetailSecondActivity.this, PlayDetailSecondActivity.this, findViewById(R.id.rl_root), giftBean, PlayDetailSecondActivity.this, loginbean.getSpeechValue());
					}
				}else{
					UserToast.toSetToast(PlayDetailSecondActivity.this, "请先登录");
					startActivity(new Intent(PlayDetailSecondActivity.this,LoginActivity.class));
				}
			}
		});
		/**
		 * 礼物
		 */
		ll_giftshow = (LinearLayout) findViewById(R.id.ll_giftshow);
		giftControl=new GiftControl(PlayDetailSecondActivity.this);
		// 传递一个父容器就OK了
		giftControl.setGiftLayout(ll_giftshow,5).setHideMode(false).setCustormAnim(new CustormAnim());
		/**
		 * 相关
		 */
		gv_about = (GridView) findViewById(R.id.gv_about);
		gv_about.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long rowId) {
				// A related item reopens this activity for that program with tag "defulate" and
				// finishes the current one, so the new instance reloads everything through
				// initData.
				Intent i=new Intent(PlayDetailSecondActivity.this,PlayDetailSecondActivity.class);
				i.putExtra("tag", "defulate");
				i.putExtra("ID",aboutList.get(position).getId());
				startActivity(i);
				finish();
			}
		});
		
		/**
		 * 互动社区
		 */
		ftv_send = (TextView) findViewById(R.id.ftv_send);
		et_input = (EditText) findViewById(R.id.et_input);
		et_input.setOnClickListener(this);
		tv_input = (TextView) findViewById(R.id.tv_input);
		tv_input.setOnClickListener(this);
		//互动大厅
		lv_interaction = (MyListView) findViewById(R.id.lv_interaction);
		riv_select_photo = (RoundedImageView) findViewById(R.id.riv_select_photo);
		riv_input = (RoundedImageView) findViewById(R.id.riv_input);
		prf_hudongcommunity = (PullToRefreshLayout) findViewById(R.id.prf_hudongcommunity);
		prf_hudongcommunity.setOnRefreshListener(new MyListener());
		/**
		 * 录音
		 */
		rl_recording = (RelativeLayout) findViewById(R.id.rl_recording);
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel_send);
		rl_short = (RelativeLayout) findViewById(R.id.rl_short);
		iv_recording = (ImageView) findViewById(R.id.iv_recording);
		ftv_recording = (TextView) findViewById(R.id.ftv_recording);
		pb_upload = (ProgressBar) findViewById(R.id.pb_upload);
		pb_upload.setVisibility(View.GONE);
		rl_zanwu = (RelativeLayout) findViewById(R.id.rl_zanwu);
		rl_zanwu.setVisibility(View.GONE);
		ftv_canncel = (TextView) findViewById(R.id.ftv_canncel);
		initClick();
		ftv_send.setOnClickListener(this);
		ftv_canncel.setOnClickListener(this);
		riv_select_photo.setOnClickListener(this);
		riv_input.setOnClickListener(this);
		//点击播放语音.
		lv_interaction.setOnItemClickListener(new OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long rowId) {
				// Row taps are passed to playYinPin, which acts only on voice comments.
				playYinPin(position, view);
			}
		});
		
		et_input.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Gate for touching the input field. Typing is allowed only when the user is not
				// silenced ("false"), is logged in and the community is open ("0"). Otherwise
				// focus and the keyboard are taken away and a notice shows. Returning false lets
				// the field still handle the touch.
				loginbean = application.getLoginResultBean();
				
				if(IsNonEmptyUtils.isString(silenced)&&silenced.equals("false")){
					
					if (loginbean!=null) {
						if (IsNonEmptyUtils.isString(closeCommunity)) {
							if(closeCommunity.equals("0")){
								et_input.setFocusable(true);
								et_input.setFocusableInTouchMode(true);
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.showSoftInput(et_input, 2);
								initClick();
							}else{
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
								et_input.setFocusable(false);
								et_input.setFocusableInTouchMode(false);
								UserToast.toSetToast(PlayDetailSecondActivity.this, getResources().getString(R.string.nocommunity));
								
							}
						}
					}else{
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						et_input.setFocusable(false);
						et_input.setFocusableInTouchMode(false);
						mHandler.sendEmptyMessage(32);
					}
				}else{
					UserToast.toSetToast(PlayDetailSecondActivity.this, getResources().getString(R.string.silent));
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					mHandler.sendEmptyMessage(32);
				}
				
				
				return false;
			}
		});
		
		luying();
	}

	/**
	 * Pull-to-refresh reloads the first comment page, and pull-up loads the page after the last
	 * comment shown. Both indicators close after a fixed two seconds, not when the reply arrives.
	 */
	class MyListener implements OnRefreshListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			page=1;
			initList();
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
			page++;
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

	/**
	 * Fills the header from mListbean, columBean and programDetailsBean, takes playposition from
	 * playPosition and findbean from the list, and restores the download, collection, play-button,
	 * sleep-timer and seek-bar state. It also builds the sleep-timer popup, whose option order
	 * must match initTimeOptions.
	 */
	private void initView() {
		imageLoader.displayImage(mListbean.getNodePic2(), img_program,
				optionss);
		recommed_title.setText(columBean.getNodeName());
		tv_playcolick.setText(mListbean.getPlayCount() + "人订阅");
		recommed_title_content.setText(programDetailsBean.getNewsTitle());
		recommed_content.setText(programDetailsBean.getNewsAbstract());
		initDataAbout(programDetailsBean.getNewsTitle());
		// playposition is the index the rest of the screen moves; Configs keeps a global copy of
		// it.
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
		// The previous button shows as pressed on the first item and the next button on the last
		// item. A one-item list marks only the previous button.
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
		// Restores the sleep timer. With close-after-program active, message 19 recomputes it from
		// the program duration after 300 ms. Otherwise the remaining seconds are observed again
		// and shown.
		int remainingSeconds = manager.getTimeRemaining();// 获取剩余的时间
		if (remainingSeconds > 0) {
			if (application.isAutoClose()) {
				mHandler.sendEmptyMessageDelayed(19, 300);
			} else {
				toBeObserverSecond(remainingSeconds);
				tv_clock.setText(NumberUtil.toTime(remainingSeconds));
			}
		}
		// When paused, the seek bar and labels are restored from the values the last
		// "currentPause" broadcast cached in Configs.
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
						// Positions follow initTimeOptions: 0 clears the timer, 1 to 5 set 10, 20,
						// 30, 60 or 90 minutes, 6 closes at the end of the program, and 7 only
						// dismisses. Fixed timers switch off the end-of-program mode.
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
							// End-of-program mode. While playing, the timer is set to the time
							// left, e.g. 1800 − 600 = 1200 s. While paused, only the label shows
							// that value, and cb_play arms the timer on resume.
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

		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				AnimationUtils.hideAlpha(view_mask);
			}
		});

	}

	private void initViewList() {
		// Built when the related-program reply arrives with a non-empty aboutList.
		muerHotAdapter = new AboutProgramAdapter(this, aboutList);

		gv_about.setAdapter(muerHotAdapter);
	}

	private void initViewComment() {
		// A new adapter is needed because each first-page reply assigns a new list to
		// huodongmiddle, and the old adapter would keep showing the old list.
		adapter = new InteractionListViewAdapter(
				PlayDetailSecondActivity.this, huodongmiddle,
				PlayDetailSecondActivity.this);
		lv_interaction.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// 初始化礼物动画以及相关参数
	private void initAnimation() {
		// Plays the animation for one gift after a paid send, with the current user as the sender.
		UserToast.toSetToast(PlayDetailSecondActivity.this, "打赏成功");
		giftModel = new GiftModel();
		giftModel.setGiftId(mGiftBean.getGift_id())
				.setGiftName(mGiftBean.getGift_name()).setGiftCount(1)
				.setGiftPic("").setSendUserId(loginbean.getUserID())
				.setSendUserName(loginbean.getUsername()).setSendUserPic("")
				.setSendGiftTime(System.currentTimeMillis())
				.setCurrentStart(false);
		giftControl.loadGift(giftModel);
	}

	/**
	 * Adds the input watcher only once. beforeTextChanged notes whether the field was empty, so
	 * the send button animates in only on the first character. Clearing the text hides send and
	 * cancel and brings back the photo button. Cancel appears only in reply mode.
	 */
	public void initClick() {
		if (hasTextWatcher) {
			return;
		}
		hasTextWatcher = true;
		// 输入框的文字变化监听
		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (ifisLogin()) {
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
					// At 140 characters or more a length notice appears; the text itself is not
					// cut.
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
		// Reads the login from the application each time, so it reflects a login made after
		// loginbean was copied.
		return application.getLoginResultBean() != null;
	}

	/**
	 * Press-and-hold voice recording on tv_input. Returning true keeps the MOVE and UP events
	 * coming to this listener.
	 */
	private void luying() {

		tv_input.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Press: starts the MP3 recorder with this screen as its volume listener and
					// pauses the program or live stream if it is playing; isExitPlay tells
					// LuYinTaiQi to restart it. The tick restarts from zero, and removing the old
					// tick first keeps only one chain running.
					isSlideOut = false;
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
					bool = true;
					luYinTime = 0;
					mHandler.removeCallbacks(task);
					mHandler.postDelayed(task, 1000);
					break;

				case MotionEvent.ACTION_MOVE:
					// Dragging more than 100 px above the button's top switches to cancel mode;
					// dragging back below returns to recording.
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
					// If the 60 s tick already uploaded the clip, release only hides the overlay.
					if (luYinTime >= totalTime) {
						rl_short.setVisibility(View.GONE);
						rl_recording.setVisibility(View.GONE);
						rl_cancel.setVisibility(View.GONE);
					} else {
						LuYinTaiQi();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					isSlideOut = true;
					LuYinTaiQi();

					break;
				default:
					break;
				}
				return true;
			}
		});

	}

	/**
	 * Ends a recording. Held over 1.5 s and not cancelled: the clip is stopped and posted as a
	 * reply (52) or a new post (39), or a login prompt shows. Cancelled: the clip is stopped and
	 * dropped. Under 1.5 s: a "too short" notice shows for half a second. Exactly 1500 ms reaches
	 * the last branch and is stopped without a notice.
	 */
	private void LuYinTaiQi() {
		bool = false;
		end_record = System.currentTimeMillis();
		if (end_record - start_record > 1500 && !isSlideOut) {
			rl_recording.setVisibility(View.GONE);
			mp3Path = recorder.stop();
			loginbean = application.getLoginResultBean();
			if (loginbean != null) {
				if (reply) {
					mHandler.sendEmptyMessage(52);
					reply = false;
				} else {
					mHandler.sendEmptyMessage(39);
				}

			} else {
				mHandler.sendEmptyMessage(32);
			}
		} else {
			if (isSlideOut) {
				recorder.stop();
				rl_short.setVisibility(View.INVISIBLE);
				rl_recording.setVisibility(View.INVISIBLE);
				rl_cancel.setVisibility(View.INVISIBLE);
			} else if (!isSlideOut && end_record - start_record < 1500) {
				rl_recording.setVisibility(View.GONE);
				rl_short.setVisibility(View.VISIBLE);
				rl_cancel.setVisibility(View.GONE);
				recorder.stop();
				mHandler.sendEmptyMessageDelayed(57, 500);
			} else {
				isSlideOut = false;
				if (recorder != null) {
					recorder.stop();
				}
			}
		}
		// Resumes whatever the recording paused, chosen by the current play flag.
		if (isExitPlay) {
			isExitPlay = false;
			if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
				Intent intent = new Intent(PlayDetailSecondActivity.this,
						MediaPlayService.class);
				intent.putExtra("Play_State", "restart");
				intent.putExtra("type", Configs.DemendPlayLeiXing);
				startService(intent);
			} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
				Intent intent = new Intent(PlayDetailSecondActivity.this,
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
	 * Plays a voice comment (type "3") by passing its content to MediaManagerUtils.playSound. A
	 * new row pauses main playback, resets the previous row's icon and starts this one. Tapping
	 * the playing row stops it and resumes the program. Tapping a finished row plays it again. On
	 * completion the icon is restored and main playback resumes.
	 */
	@SuppressLint("NewApi")
	private void playYinPin(final int position, final View view) {
		if (huodongmiddle.get(position).getCommentType().equals("3")) {
			if (clickItemPosition != position) {
				playTag = 0;
				clickItemPosition = position;
				if (playTag == 0) {
					if (application.isPlayOrPause()) {
						isExitPlay = true;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					if (viewanim != null) {
						viewanim.setBackground(getResources().getDrawable(
								R.drawable.playanimation4));
						viewanim = null;
					}
					viewanim = view.findViewById(R.id.img_play);
					viewanim.setBackgroundResource(R.drawable.yuyinbofang);
					drawable = (AnimationDrawable) viewanim.getBackground();
					drawable.start();
					playTag = 1;
					MediaManagerUtils.playSound(
							huodongmiddle.get(position).getCommentContent(),
							new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									viewanim.setBackground(getResources()
											.getDrawable(
													R.drawable.playanimation4));
									drawable.stop();
									playTag = 2;
									if (isExitPlay) {
										isExitPlay = false;
										if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
											Intent intent = new Intent(
													PlayDetailSecondActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"restart");
											intent.putExtra("type",
													Configs.DemendPlayLeiXing);
											startService(intent);
										} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
											Intent intent = new Intent(
													PlayDetailSecondActivity.this,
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
			} else {
				if (playTag == 1) {
					playTag = 2;
					MediaManagerUtils.stop();
					if (drawable != null) {
						drawable.stop();
					}
					viewanim.setBackground(getResources().getDrawable(
							R.drawable.playanimation4));
					if (isExitPlay) {
						isExitPlay = false;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "restart");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "restart");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
				} else if (playTag == 2) {
					if (application.isPlayOrPause()) {
						isExitPlay = true;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					if (viewanim != null) {
						viewanim.setBackground(getResources().getDrawable(
								R.drawable.playanimation4));
						viewanim = null;
					}
					viewanim = view.findViewById(R.id.img_play);
					viewanim.setBackgroundResource(R.drawable.yuyinbofang);
					drawable = (AnimationDrawable) viewanim.getBackground();
					drawable.start();
					playTag = 1;
					MediaManagerUtils.playSound(
							huodongmiddle.get(position).getCommentContent(),
							new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									viewanim.setBackground(getResources()
											.getDrawable(
													R.drawable.playanimation4));
									drawable.stop();
									playTag = 2;
									if (isExitPlay) {
										isExitPlay = false;
										if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
											Intent intent = new Intent(
													PlayDetailSecondActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"restart");
											intent.putExtra("type",
													Configs.DemendPlayLeiXing);
											startService(intent);
										} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
											Intent intent = new Intent(
													PlayDetailSecondActivity.this,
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
	 * Dismisses the timer popup and fades the mask. With no popup built, the mask is left as it
	 * is.
	 */
	private void dismissPopupWindow() {
		if (popWindow != null) {
			popWindow.dismiss();
			AnimationUtils.hideAlpha(view_mask);
		}
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		// Start-up request. With "defulate", the requested ID is compared with Configs.upFileId;
		// if it differs and the service is playing, the service is stopped first. Other tags
		// rebuild the beans from intent extras after one second, take the start row from the
		// string "bean" extra and call initView directly. Both paths then request the first 20
		// gifts and the first comment page.
		if (tag.equals("defulate")) {
			programId = getIntent().getStringExtra("ID");
			if (!isSame(programId)) {
				if (MediaPlayService.mediaPlayer != null) {
					if (MediaPlayService.mediaPlayer.isPlaying()) {
						stopService(new Intent(PlayDetailSecondActivity.this,
								MediaPlayService.class));
					}
				}
			}
			initData(programId);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListbean = new FindListBean();
					mListbean.setName(getIntent().getStringExtra("lanmutitle"));
					mListbean.setNodePic2(getIntent().getStringExtra("img"));
					mListbean.setActor(getIntent().getStringExtra("zhuchiren"));
					mListbean.setNodeID(application.getNodeID());
					mListbean
							.setDownload(getIntent().getStringExtra("downLoad"));
					mListbean.setShareUrl(getIntent()
							.getStringExtra("shareurl"));
					if (IsNonEmptyUtils.isString(application.getFindbean()
							.getPlayCount())) {
						mListbean.setPlayCount(application.getFindbean()
								.getPlayCount());
					}
					columBean = new ColumBean();
					columBean.setNodeName(getIntent().getStringExtra(
							"lanmutitle"));
					mListChild = (List<FindDetailBean>) getIntent()
							.getSerializableExtra("listData");
					getIntent().getStringExtra("bean");
					if (IsNonEmptyUtils.isList(mListChild)) {
						findbean = mListChild.get(new Integer(getIntent()
								.getStringExtra("bean")));
					}
					programDetailsBean = new ProgramDetailsBean();
					programDetailsBean.setNewsTitle(application
							.getmProgramName());
					programDetailsBean.setNewsAbstract("");
					playPosition = application.getPlayposition();
					initView();
				}
			}, 1000);

		}
		/** 获取礼物列表 **/
		RequestData(String.format(Configs.giftUrl, "1", "20"), "获取礼物列表",
				"GET", Configs.giftCode);
		initList();
	}

	/**
	 * 根据ID取节目详情
	 * */
	private void initData(String id) {
		// The reply arrives as programDetailsCode and leads to message 10.
		RequestData(String.format(Configs.programDetailsUrl, id), "根据节目ID取节目详情", "GET", Configs.programDetailsCode);

	}

	/**
	 * 根据id获取栏目详情
	 * */
	private void initProgramData(String id) {
		// The reply arrives as recommendToProgramListCode. An empty list takes the
		// collected-program fallback (message 15).
		if (IsNonEmptyUtils.isNet(PlayDetailSecondActivity.this)) {
			RequestData(String.format(Configs.recommendToProgramListUrl, id),
					"获取栏目详情", "GET", Configs.recommendToProgramListCode);
		} else {

			UserToast.toSetToast(PlayDetailSecondActivity.this,
					getResources().getString(R.string.noNetWork));
		}
	}

	/**
	 * 根据ID获取专辑节目单列表
	 * */
	private void initColumData(String id) {
		// Logged-out users send an empty user ID. The device IMEI and the app version are part of
		// the URL.
		if (loginbean != null) {
			RequestData(String.format(Configs.programListUrl, id,
					loginbean.getUserID(), MobileInfo.getIMEI((this)),
					pageSize, MobileInfo.getVersionName(this), currentPage), "获取栏目下节目单",
					"GET", Configs.programListCode);
		} else {
			RequestData(String.format(Configs.programListUrl, id, "",
					MobileInfo.getIMEI((this)), pageSize,
					MobileInfo.getVersionName(this), currentPage), "获取栏目下节目单",
					"GET", Configs.programListCode);
		}

	}

	/**
	 * 根据标题获取相关节目
	 * **/
	private void initDataAbout(String newsTitle) {
		// The title is URL-encoded as UTF-8 and three related items are requested. An encoding
		// error skips the request.
		String code = null;
		try {
			code = URLEncoder.encode(newsTitle, "UTF-8");
			RequestData(String.format(Configs.aboutProgramUrl, code, 3), "获取相关节目", "GET", Configs.aboutProgramCode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取列表数据
	 */
	private void initList() {
		// Resets page to 1, which initDataOnSuccess needs in order to accept the reply. Comment
		// type 2 and size rows are requested, with an empty user ID when logged out or when the ID
		// is blank.
		page = 1;
		if (loginbean != null) {
			if (IsNonEmptyUtils.isString(loginbean.getUserID())) {
				RequestData(String.format(Configs.Url_HuoDongList, id,
						loginbean.getUserID(), 2, size,
						page), "请求评论数据", "GET", Configs.HuoDongListCode);
			} else {
				RequestData(String.format(Configs.Url_HuoDongList, id, "",
						2, size, page), "请求评论数据",
						"GET", Configs.HuoDongListCode);
			}
		} else {
			RequestData(String.format(Configs.Url_HuoDongList, id, "",
					2, size, page), "请求评论数据",
					"GET", Configs.HuoDongListCode);
		}
	}

	/**
	 * 获取更多列表数据
	 */
	private void initListLoadMore() {
		// Loads the next comment page, using the last shown comment's ID as the cursor. With no
		// comments shown, nothing is requested.
		if (IsNonEmptyUtils.isNet(PlayDetailSecondActivity.this)) {
			String url = null;
			if (huodongmiddle.size() > 0) {
				if (loginbean != null) {
					if (IsNonEmptyUtils.isString(loginbean.getUserID())) {
						url = String.format(Configs.Url_HuoDongListLoadMore, id,
								loginbean.getUserID(),
								2,
								huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(),
								size);
					} else {
						url = String.format(Configs.Url_HuoDongListLoadMore, id,
								"", 2, huodongmiddle
										.get(huodongmiddle.size() - 1).getCommentId(), size);
					}

				} else {
					url = String.format(Configs.Url_HuoDongListLoadMore, id, "",
							2, huodongmiddle
									.get(huodongmiddle.size() - 1).getCommentId(), size);
				}
				RequestData(url, "获取社区互动更多数据", "GET",
						Configs.HuoDongListLoadMoreCode);
			}
		} else {
			UserToast.toSetToast(PlayDetailSecondActivity.this,
					getResources().getString(R.string.noNetWork));
		}

	}
	/**
	 * Creates the gift order. The user ID fills two slots of the URL, followed by the device IMEI,
	 * program title and ID, phone, app version and gift ID.
	 */
	private void createGiftOrder() {
		String url = String.format(Configs.createGiftOrderUrl,
				loginbean.getUserID(), loginbean.getUserID(),
				DeviceUtils.getDeviceIEMI(this),
				programDetailsBean.getFileTitle(),
				programDetailsBean.getFileId(), loginbean.getPhoneNum(),
				DeviceUtils.getVersion(this), mGiftBean.getGift_id());
		RequestData(url, "发送礼物创建订单", "GET", Configs.createGiftOrderCode);
	}

	/**
	 * 发送礼物真实购买
	 */
	private void sendGiftPay() {
		// Pays the order returned by createGiftOrder, at the gift's price.
		String url = String.format(Configs.sendGiftPayUrl,
				loginbean.getUserID(), loginbean.getUserID(),
				DeviceUtils.getDeviceIEMI(this),
				orderBean.getOrderSN(), DeviceUtils.getVersion(this),
				mGiftBean.getGift_price());
		RequestData(url, "发送礼物真实购买", "GET", Configs.sendGiftPayCode);
	}
	/**********************关注跟取消关注*********************/
	private void addCollect(String nodeID) {
		if (loginbean != null) {
			String userID = loginbean.getUserID();
			String url = String.format(Configs.addGuanzhuUrl, userID, "4", nodeID);
			if (!IsNonEmptyUtils.isNet(this)) {
				UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
				return;
			}
			RequestData(url, "添加关注", "GET", Configs.addGuanzhuCode);
		} else {
			UserToast.toSetToast(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}
	/**
	 * Removes the collection under type "4"; the reply leads to message 22.
	 */
	private void cannecl(String nodeID) {
		if (loginbean != null) {
			String userID = loginbean.getUserID();
			String url = String.format(Configs.canneclGuanzhuUrl, userID, "4", nodeID);
			if (!IsNonEmptyUtils.isNet(this)) {
				UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
				return;
			}
			RequestData(url, "取消关注", "GET", Configs.canneclGuanzhuCode);
		} else {
			UserToast.toSetToast(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}
	/**
	 * 顺序循环播放
	 */
	private void sequenceNextPlay(){
		// Moves to the next item. In loop mode, the last index is set to -1 so the next one is 0;
		// e.g. 5 items at index 4 go to index 0. In sequence mode, the last item only shows a
		// notice. On mobile data the next item plays if allowed, otherwise the dialog's "next"
		// confirm continues. Type 1 checks the next item's VipType: "1" and "2" go through
		// authentication, other non-empty values play, and an empty value leaves playback as it
		// is.
		if(IsNonEmptyUtils.isList(mListChild)){
			if(Configs.playmodle==Configs.SequenceCode){
			}else{
				// in loop mode, wrap around to the first item after the last one
				if(Configs.playmodle==Configs.CirculationCode){
					if(playposition+1==mListChild.size()){
						playposition=-1;
					}
				}
			}
			
			
			if(playposition<mListChild.size()){
				if(JLMEApplication.getNetType()==-1){
					UserToast.toSetToast(this, "网络已断开");
				}else if(JLMEApplication.getNetType()==0){
					if(playposition+1<mListChild.size()){
						if(JLMEApplication.getAllowPlay(this)){
							MediaPlayService.controller=false;
							showLoadingDialog(this, "", "");
							// Message 20 closes the loading dialog after two seconds.
							mHandler.sendEmptyMessageDelayed(20, 2000);
							shangyishou.setSelected(false);
							shangyishou.setPressed(false);
							application.setPlayOrPause(true);
							// The service is told "next" with the explicit new index and the whole
							// list. The same index is then stored in Configs, the application
							// object and JLMEApplication statics, and message 26 redraws the
							// header.
							Intent music2 = new Intent(this,MediaPlayService.class);
							music2.putExtra("Play_State", "next");
							music2.putExtra("position", playposition + 1 + "");
							music2.putExtra("type", Configs.DemendPlayLeiXing);
							music2.putExtra("actor", actour);
							music2.putExtra("img", touxiang_url);
							music2.putExtra("listData", (Serializable)mListChild);
							startService(music2);
		
							playposition++;
							Configs.demondPlayPosition=playposition;
							System.out.println("println"+playposition);
						
							findbean = mListChild.get(playposition);
							application.setPlayposition(playposition);
							JLMEApplication.setPlayDemondPosition(playposition);
							Configs.UpDemandPlayFileId=findbean.getFileID();
		
							JLMEApplication.setNotifycationName(findbean.getName());
							JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
							application.setmImageSource(touxiang_url);
							application.setmProgramName(findbean.getName());
							application.setmAuthor(actour);
		
							application.setProgramList(mListChild);
							application.setExitFirst(true);
							application.setNodeID(mListbean.getNodeID());
							Message localMessage13 = new Message();
							localMessage13.what = 26;
							mHandler.sendMessage(localMessage13);
						}else{
							DialogUtils.showDialog(this,
									getResources().getString(R.string.noWifi), "next", this);
						}
					}else{
						if(playposition+1==mListChild.size()){
							xiayishou.setSelected(true);
							xiayishou.setPressed(true);
							UserToast.toSetToast(this, "已经是最后一首了");
						}
					}
				}else if(JLMEApplication.getNetType()==1){
					if(playposition+1<mListChild.size()){
						if(IsNonEmptyUtils.isString(mListChild.get(playposition+1).getVipType())){
							if(!mListChild.get(playposition+1).getVipType().equals("1") && !mListChild.get(playposition+1).getVipType().equals("2")){
								MediaPlayService.controller=false;
								showLoadingDialog(this, "", "");
								mHandler.sendEmptyMessageDelayed(20, 2000);
								shangyishou.setSelected(false);
								shangyishou.setPressed(false);
								application.setPlayOrPause(true);
								Intent music2 = new Intent(this,MediaPlayService.class);
								music2.putExtra("Play_State", "next");
								music2.putExtra("position", playposition + 1 + "");
								music2.putExtra("type", Configs.DemendPlayLeiXing);
								music2.putExtra("actor", actour);
								music2.putExtra("img", touxiang_url);
								music2.putExtra("listData", (Serializable)mListChild);
								startService(music2);
			
								playposition++;
								Configs.demondPlayPosition=playposition;
								
								findbean = mListChild.get(playposition);
								application.setPlayposition(playposition);
								JLMEApplication.setPlayDemondPosition(playposition);
								Configs.UpDemandPlayFileId=findbean.getFileID();
			
								JLMEApplication.setNotifycationName(findbean.getName());
								JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
								application.setmImageSource(touxiang_url);
								application.setmProgramName(findbean.getName());
								application.setmAuthor(actour);
			
								application.setProgramList(mListChild);
								application.setExitFirst(true);
								application.setNodeID(mListbean.getNodeID());
								Message localMessage13 = new Message();
								localMessage13.what = 26;
								mHandler.sendMessage(localMessage13);
							}else{
								// VIP items need authentication before playing
								System.out.println("sssss");
								authentication(mListChild.get(playposition+1).getFileID());
							}
						}
					}else{
						if(playposition+1==mListChild.size()){
							xiayishou.setSelected(true);
							xiayishou.setPressed(true);
							UserToast.toSetToast(this, "已经是最后一首了");
						}
					}
				}
			}else{
				if(playposition==mListChild.size()-1){
					xiayishou.setSelected(true);
					xiayishou.setPressed(true);
					UserToast.toSetToast(this, "已经是最后一首了");
				}
			}
		}
	}
	/**
	 * Moves back one item without wrapping; at index 0 it only marks the previous button. The
	 * service still gets "next", with index − 1. Type 1 plays without the VipType check used when
	 * moving forward.
	 */
	private void sequenceUpPlay(){
		if((playposition-1)>=0){
			if(JLMEApplication.getNetType()==-1){
				UserToast.toSetToast(this, "网络已断开");
			}else if(JLMEApplication.getNetType()==0){
				if(JLMEApplication.getAllowPlay(this)){
					showLoadingDialog(this, "", "");
					mHandler.sendEmptyMessageDelayed(20, 2000);
					application.setPlayOrPause(true);
					Intent music2 = new Intent(this,MediaPlayService.class);
					music2.putExtra("Play_State", "next");
					music2.putExtra("position", playposition -1+ "");
					music2.putExtra("type", Configs.DemendPlayLeiXing);
					music2.putExtra("actor", actour);
					music2.putExtra("img", touxiang_url);
					music2.putExtra("listData", (Serializable)mListChild);
					startService(music2);

					playposition--;
					Configs.demondPlayPosition=playposition;
					System.out.println("println--"+playposition);
					
					xiayishou.setSelected(false);
					xiayishou.setPressed(false);
					
					findbean = mListChild.get(playposition);
					application.setPlayposition(playposition);
					JLMEApplication.setPlayDemondPosition(playposition);
					Configs.UpDemandPlayFileId=findbean.getFileID();

					JLMEApplication.setNotifycationName(findbean.getName());
					JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
					application.setmImageSource(touxiang_url);
					application.setmProgramName(findbean.getName());
					application.setmAuthor(actour);

					application.setProgramList(mListChild);
					application.setExitFirst(true);
					application.setNodeID(mListbean.getNodeID());
					Message localMessage13 = new Message();
					localMessage13.what = 26;
					mHandler.sendMessage(localMessage13);
				}else{
					DialogUtils.showDialog(PlayDetailSecondActivity.this,
							getResources().getString(R.string.noWifi), "previous", this);
				}
				}else if(JLMEApplication.getNetType()==1){
					showLoadingDialog(this, "", "");
					mHandler.sendEmptyMessageDelayed(20, 2000);
					application.setPlayOrPause(true);
					Intent music2 = new Intent(this,MediaPlayService.class);
					music2.putExtra("Play_State", "next");
					music2.putExtra("position", playposition -1 + "");
					music2.putExtra("type", Configs.DemendPlayLeiXing);
					music2.putExtra("actor", actour);
					music2.putExtra("img", touxiang_url);
					music2.putExtra("listData", (Serializable)mListChild);
					startService(music2);

					playposition--;
					Configs.demondPlayPosition=playposition;
					
					System.out.println("println--"+playposition);
					
					xiayishou.setSelected(false);
					xiayishou.setPressed(false);
					
					findbean = mListChild.get(playposition);
					application.setPlayposition(playposition);
					JLMEApplication.setPlayDemondPosition(playposition);
					Configs.UpDemandPlayFileId=findbean.getFileID();

					JLMEApplication.setNotifycationName(findbean.getName());
					JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
					application.setmImageSource(touxiang_url);
					application.setmProgramName(findbean.getName());
					application.setmAuthor(actour);

					application.setProgramList(mListChild);
					application.setExitFirst(true);
					application.setNodeID(mListbean.getNodeID());
					Message localMessage13 = new Message();
					localMessage13.what = 26;
					mHandler.sendMessage(localMessage13);
			}
		}else{
			if(playposition==0){
				shangyishou.setPressed(true);
				shangyishou.setSelected(true);
				UserToast.toSetToast(this, "已经是第一首了！");
			}
		}
	}
	
	/**
	 * 随机播放
	 */

	private void radomPlay() {
		// Picks a random index. For example, 4 items with Math.random() of 0.9 give (int) 3.6 = 3.
		// The current item can be picked again, and a one-item list gives 0.
		if(IsNonEmptyUtils.isList(mListChild)){
			int size = mListChild.size();
			if (size == 1) {
				playposition = 0;
				Configs.demondPlayPosition=playposition;
			} else {
				int position = (int) (Math.random() * size);
				if (position == size) {
					playposition = position - 1;
					Configs.demondPlayPosition=playposition;
				} else {
					playposition = position;
					Configs.demondPlayPosition=playposition;
				}
			}
			if(JLMEApplication.getNetType()==-1){
				UserToast.toSetToast(this, "网络已断开");
			}else if(JLMEApplication.getNetType()==0){
				if(JLMEApplication.getAllowPlay(this)){
					MediaPlayService.controller=false;
					showLoadingDialog(this, "", "");
					mHandler.sendEmptyMessageDelayed(20, 2000);
					shangyishou.setSelected(false);
					shangyishou.setPressed(false);
					application.setPlayOrPause(true);
					Intent music2 = new Intent(this,MediaPlayService.class);
					music2.putExtra("Play_State", "next");
					music2.putExtra("position", playposition + "");
					music2.putExtra("type", Configs.DemendPlayLeiXing);
					music2.putExtra("actor", actour);
					music2.putExtra("img", touxiang_url);
					music2.putExtra("listData", (Serializable)mListChild);
					startService(music2);
				
					System.out.println("println"+playposition);
					findbean = mListChild.get(playposition);
					application.setPlayposition(playposition);
					JLMEApplication.setPlayDemondPosition(playposition);
					Configs.UpDemandPlayFileId=findbean.getFileID();

					JLMEApplication.setNotifycationName(findbean.getName());
					JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
					application.setmImageSource(touxiang_url);
					application.setmProgramName(findbean.getName());
					application.setmAuthor(actour);

					application.setProgramList(mListChild);
					application.setExitFirst(true);
					application.setNodeID(mListbean.getNodeID());
					Message localMessage13 = new Message();
					localMessage13.what = 26;
					mHandler.sendMessage(localMessage13);
				}else{
					DialogUtils.showDialog(PlayDetailSecondActivity.this,
							getResources().getString(R.string.noWifi), "next", this);
				}
			}else if(JLMEApplication.getNetType()==1){
				MediaPlayService.controller=false;
				showLoadingDialog(this, "", "");
				mHandler.sendEmptyMessageDelayed(20, 2000);
				shangyishou.setSelected(false);
				shangyishou.setPressed(false);
				application.setPlayOrPause(true);
				Intent music2 = new Intent(this,MediaPlayService.class);
				music2.putExtra("Play_State", "next");
				music2.putExtra("position", playposition + "");
				music2.putExtra("type", Configs.DemendPlayLeiXing);
				music2.putExtra("actor", actour);
				music2.putExtra("img", touxiang_url);
				music2.putExtra("listData", (Serializable)mListChild);
				startService(music2);
			
				System.out.println("println"+playposition);
				findbean = mListChild.get(playposition);
				application.setPlayposition(playposition);
				JLMEApplication.setPlayDemondPosition(playposition);
				Configs.UpDemandPlayFileId=findbean.getFileID();

				JLMEApplication.setNotifycationName(findbean.getName());
				JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
				application.setmImageSource(touxiang_url);
				application.setmProgramName(findbean.getName());
				application.setmAuthor(actour);

				application.setProgramList(mListChild);
				application.setExitFirst(true);
				application.setNodeID(mListbean.getNodeID());
				Message localMessage13 = new Message();
				localMessage13.what = 26;
				mHandler.sendMessage(localMessage13);
			}
		}
	}
	/**
	 * 单曲循环播放
	 */
	private void singlePlay() {
		// Replays the item at playposition by sending it to the service as the next item, under
		// the same network rules.
		if(IsNonEmptyUtils.isList(mListChild)){
			if(JLMEApplication.getNetType()==-1){
				UserToast.toSetToast(this, "网络已断开");
			}else if(JLMEApplication.getNetType()==0){
				if(JLMEApplication.getAllowPlay(this)){
					MediaPlayService.controller=false;
					showLoadingDialog(this, "", "");
					mHandler.sendEmptyMessageDelayed(20, 2000);
					shangyishou.setSelected(false);
					shangyishou.setPressed(false);
					application.setPlayOrPause(true);
					Intent music2 = new Intent(this,MediaPlayService.class);
					music2.putExtra("Play_State", "next");
					music2.putExtra("position", playposition + "");
					music2.putExtra("type", Configs.DemendPlayLeiXing);
					music2.putExtra("actor", actour);
					music2.putExtra("img", touxiang_url);
					music2.putExtra("listData", (Serializable)mListChild);
					startService(music2);
				
					System.out.println("println"+playposition);
					findbean = mListChild.get(playposition);
					application.setPlayposition(playposition);
					JLMEApplication.setPlayDemondPosition(playposition);
					Configs.UpDemandPlayFileId=findbean.getFileID();

					JLMEApplication.setNotifycationName(findbean.getName());
					JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
					application.setmImageSource(touxiang_url);
					application.setmProgramName(findbean.getName());
					application.setmAuthor(actour);

					application.setProgramList(mListChild);
					application.setExitFirst(true);
					application.setNodeID(mListbean.getNodeID());
					Message localMessage13 = new Message();
					localMessage13.what = 26;
					mHandler.sendMessage(localMessage13);
				
				}else{
					DialogUtils.showDialog(this,
							getResources().getString(R.string.noWifi), "next", this);
				}
			}else if(JLMEApplication.getNetType()==1){
				MediaPlayService.controller=false;
				showLoadingDialog(this, "", "");
				mHandler.sendEmptyMessageDelayed(20, 2000);
				shangyishou.setSelected(false);
				shangyishou.setPressed(false);
				application.setPlayOrPause(true);
				Intent music2 = new Intent(this,MediaPlayService.class);
				music2.putExtra("Play_State", "next");
				music2.putExtra("position", playposition + "");
				music2.putExtra("type", Configs.DemendPlayLeiXing);
				music2.putExtra("actor", actour);
				music2.putExtra("img", touxiang_url);
				music2.putExtra("listData", (Serializable)mListChild);
				startService(music2);
			
				System.out.println("println"+playposition);
				findbean = mListChild.get(playposition);
				application.setPlayposition(playposition);
				JLMEApplication.setPlayDemondPosition(playposition);
				Configs.UpDemandPlayFileId=findbean.getFileID();

				JLMEApplication.setNotifycationName(findbean.getName());
				JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
				application.setmImageSource(touxiang_url);
				application.setmProgramName(findbean.getName());
				application.setmAuthor(actour);

				application.setProgramList(mListChild);
				application.setExitFirst(true);
				application.setNodeID(mListbean.getNodeID());
				Message localMessage13 = new Message();
				localMessage13.what = 26;
				mHandler.sendMessage(localMessage13);
			}
			}
	}


    /**
     * 设置节目
     *
     * @param playPosition
     */
    public void setVisibiliti(int playPosition) {
        // Publishes the list and start index to the application, marks on-demand playback as
        // playing and starts it. TimeManager is given this screen as its context again.
        TimeManager.getInstance().setmContext(this);
        this.playPosition = playPosition;
        application.setPlayFlag(Configs.DemendPlayLeiXing);
        application.setDemendplaylist(mListChild);
        application.setFindbean(mListbean);
        application.setPlayposition(playPosition);
        application.setPlayOrPause(true);
        application.setPlayType(1);
        startService();
    }

    /**
     * 播放服务
     */
    private void startService() {
        // Sends "next" with playPosition under the network rules and mirrors the item into Configs
        // and the application. It then posts 11 to build the views, whatever the network state.
        application.setPlayOrPause(true);
        if (JLMEApplication.getNetType() == -1) {
            //无网络
            UserToast.toSetToast(this, "网络已断开");
        } else if (JLMEApplication.getNetType() == 0) {
            //流量网络判断wifi链接开关
            if (JLMEApplication.getAllowPlay(this)) {
                MediaPlayService.controller = false;
                Intent intent = new Intent(this, MediaPlayService.class);
                intent.putExtra("Play_State", "next");
                intent.putExtra("position", "" + playPosition);
                intent.putExtra("type", Configs.DemendPlayLeiXing);
                intent.putExtra("actor", mListbean.getActor());
                intent.putExtra("img", mListbean.getNodePic2());
                intent.putExtra("listData", (Serializable) mListChild);
                this.startService(intent);
                Configs.demondPlayPosition = playPosition;
                application.setPlayposition(playPosition);
                JLMEApplication.setPlayDemondPosition(playPosition);
                Configs.UpDemandPlayFileId = mListChild.get(playPosition).getFileID();
                JLMEApplication.setNotifycationName(mListChild.get(playPosition).getName());
                JLMEApplication.setNowPlayUrl(mListChild.get(playPosition).getPlayURL());
                application.setmImageSource(mListbean.getNodePic2());
                application.setmProgramName(mListChild.get(playPosition).getName());
                application.setmAuthor(mListbean.getActor());
                application.setProgramList(mListChild);
                application.setExitFirst(true);
                application.setNodeID(mListbean.getNodeID());
                application.setPlayOrPause(true);
            } else {
                DialogUtils.showDialog(this, getResources().getString(R.string.noWifi), "play", this);
            }
        } else if (JLMEApplication.getNetType() == 1) {
            MediaPlayService.controller = false;
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "next");
            intent.putExtra("position", "" + playPosition);
            intent.putExtra("type", Configs.DemendPlayLeiXing);
            intent.putExtra("actor", mListbean.getActor());
            intent.putExtra("img", mListbean.getNodePic2());
            intent.putExtra("listData", (Serializable) mListChild);
            this.startService(intent);
            Configs.demondPlayPosition = playPosition;
            application.setPlayposition(playPosition);
            JLMEApplication.setPlayDemondPosition(playPosition);
            Configs.UpDemandPlayFileId = mListChild.get(playPosition).getFileID();
            JLMEApplication.setNotifycationName(mListChild.get(playPosition).getName());
            JLMEApplication.setNowPlayUrl(mListChild.get(playPosition).getPlayURL());
            application.setmImageSource(mListbean.getNodePic2());
            application.setmProgramName(mListChild.get(playPosition).getName());
            application.setmAuthor(mListbean.getActor());
            application.setProgramList(mListChild);
            application.setExitFirst(true);
            application.setNodeID(mListbean.getNodeID());
            application.setPlayOrPause(true);

        }
        mHandler.sendEmptyMessage(11);
        // If the last-played URL equals this item's URL, the saved "position,duration" string
        // gives the resume point; e.g. "125,3600" gives 125. Message 16 then seeks there after one
        // second.
        if (IsNonEmptyUtils.isString(application.getmLastTimePlayUrl())) {
            if (application.getmLastTimePlayUrl().equals(mListChild.get(playPosition).getPlayURL())) {
                String lastTimeString = SharePreferenceUtils.getString(
                        application.getContext(), application.getmLastTimePlayUrl(), "");
                if (IsNonEmptyUtils.isString(lastTimeString)) {
                    String[] lastTimes = lastTimeString.split(",");
                    lastTimeCurrents = new Integer(lastTimes[0]).intValue();
                }
                mHandler.sendEmptyMessageDelayed(16, 1000);
            }
        }
    }


    //从上次的位置开始播放
    private void seekToLastTime() {
        // Seeks to lastTimeCurrents. Without the mobile-data permission, the target waits in
        // seekTarget for the dialog. The host and picture come from the application's list at
        // playPosition.
        if (JLMEApplication.getNetType() == -1) {
            //无网络
            UserToast.toSetToast(this, "网络已断开");
        } else if (JLMEApplication.getNetType() == 0) {
            //流量网络判断wifi链接开关
            if (JLMEApplication.getAllowPlay(this)) {
                MediaPlayService.controller = false;
                application.setPlayOrPause(true);
                Intent intent = new Intent(this, MediaPlayService.class);
                intent.putExtra("Play_State", "seekto");
                intent.putExtra("seekto", lastTimeCurrents);
                intent.putExtra("type", Configs.DemendPlayLeiXing);
                intent.putExtra("actor", ((FindDetailBean) application.getProgramList().get(playPosition)).getActor());
                intent.putExtra("img", ((FindDetailBean) application.getProgramList().get(playPosition)).getImg());
                intent.putExtra("position", "" + playPosition);
                this.startService(intent);
            } else {
                seekTarget = lastTimeCurrents;
                DialogUtils.showDialog(this, getResources().getString(R.string.noWifi), "seekto", this);
            }
        } else if (JLMEApplication.getNetType() == 1) {
            MediaPlayService.controller = false;
            application.setPlayOrPause(true);
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "seekto");
            intent.putExtra("seekto", lastTimeCurrents);
            intent.putExtra("type", Configs.DemendPlayLeiXing);
            intent.putExtra("actor", ((FindDetailBean) application.getProgramList().get(playPosition)).getActor());
            intent.putExtra("img", ((FindDetailBean) application.getProgramList().get(playPosition)).getImg());
            intent.putExtra("position", "" + playPosition);
            this.startService(intent);

        }
    }

    /**
     * 上传数据事件
     */
    //发送文字评论
    private void ToUpText(String userId, String articleId, String textContent) {
        // Posts text as a new comment on article id with type "1". The reply comes back as
        // HuodongListCode, which is a different constant from the list code HuoDongListCode.
        if (IsNonEmptyUtils.isNet(this)) {
            try {
                String url = String.format(Configs.Url_HuodongList, userId, articleId, 2, "1", URLEncoder.encode(textContent, "utf-8"));
                showLoadingDialog(this, "", "");
                RequestData(url, "发送文字评论", "GET", Configs.HuodongListCode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
        }
    }

    /**
     * 回复文字评论，
     * 参数 type  1为文字、2为图片 、3为录音
     * textContent 文字内容 如果上传的是图片或者其他文件此参数填空
     */

    private void ToUpTextReplay(String userId, String articleId, String parentMessageId, String type, String textContent) {
        // Reply text goes to the reply URL with the parent comment ID. Its reply code maps to
        // messages 34 and 41, the same as new posts.
        if (IsNonEmptyUtils.isNet(this)) {
            try {
                String url = String.format(Configs.Url_CommunityReplyWord, userId, articleId, parentMessageId, type, URLEncoder.encode(textContent, "utf-8"));
                RequestData(url, "发送评论回复", "GET", Configs.CommunityReplyWordCode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
        }
    }

    /**
     * Uploads the packed pictures as a multipart "file" POST to the reply URL, with type "2" and
     * empty text. Progress is current × 100 / total; e.g. 512 of 2048 bytes gives 25.
     */
    private void toUpImgReply(String filepath) {
        if (loginbean != null) {
            pb_upload.setVisibility(View.VISIBLE);
            showLoadingDialog(PlayDetailSecondActivity.this, "", "");
            String url = String.format(Configs.Url_CommunityReplyWord, loginbean.getUserID(), id, messageId, "2", "");
            RequestParams params = new RequestParams();
            params.addBodyParameter("file", new File(filepath));
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {//显示进度条情况
                    if (isUploading) {
                        int progress = (int) ((current * 100) / total);
                        pb_upload.setProgress(progress);
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Success is detected only by the substring "发送成功" in the response body; any
                    // other body is handled as a failed upload.
                    if (responseInfo.result.contains("发送成功")) {
                        mHandler.sendEmptyMessage(37);
                    } else {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        Bimp.tempSelectBitmap.clear();
                        mHandler.sendEmptyMessage(56);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    System.out.println("upload:" + error.getExceptionCode() + ":" + msg);
                    Bimp.tempSelectBitmap.clear();
                    UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                    mHandler.sendEmptyMessage(56);

                }

            });
        }
    }

    //发送录音
    public void toUpMp3Reply(String filepath) {
        // Voice reply upload with type "3". Success posts 40 and any failure posts 56.
        if (loginbean != null) {
            pb_upload.setVisibility(View.VISIBLE);
            showLoadingDialog(PlayDetailSecondActivity.this, "", "");
            String url = String.format(Configs.Url_CommunityReplyWord, loginbean.getUserID(), id, messageId, "3", "");
            RequestParams params = new RequestParams();
            params.addBodyParameter("file", new File(filepath));
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {//显示进度条情况
                    if (isUploading) {
                        int progress = (int) ((current * 100) / total);
                        pb_upload.setProgress(progress);
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result.contains("发送成功")) {
                        mHandler.sendEmptyMessage(40);
                    } else {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        mHandler.sendEmptyMessage(56);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                    mHandler.sendEmptyMessage(56);
                }

            });
        }
    }

    /**
     * Voice post upload against article id. A failure while comments are shown posts 49; with none
     * shown it posts 47, which also reloads the list.
     */
    public void toUpMp3(String filepath) {
        if (loginbean != null) {
            pb_upload.setVisibility(View.VISIBLE);
            showLoadingDialog(PlayDetailSecondActivity.this, "", "");
            String url = String.format(Configs.Url_HuodongList, loginbean.getUserID(), id, 2, "3", "");
            RequestParams params = new RequestParams();
            params.addBodyParameter("file", new File(filepath));
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {//显示进度条情况
                    if (isUploading) {
                        int progress = (int) ((current * 100) / total);
                        pb_upload.setProgress(progress);
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result.contains("发送成功")) {
                        System.out.println("result" + responseInfo.result);
                        mHandler.sendEmptyMessage(40);
                    } else {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        mHandler.sendEmptyMessage(49);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    System.out.println("upload: " + error.getExceptionCode() + ":" + msg);
                    if (IsNonEmptyUtils.isList(huodongmiddle)) {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        mHandler.sendEmptyMessage(49);
                    } else {
                        mHandler.sendEmptyMessage(47);
                    }
                }

            });
        }
    }

    //上传图片至服务器
    private void toUpImg(String filepath) {
        // Picture post upload with type "2". The shared picture selection is cleared on every
        // failure, and on success by message 37.
        if (loginbean != null) {
            pb_upload.setVisibility(View.VISIBLE);
            showLoadingDialog(PlayDetailSecondActivity.this, "", "");
            String url = String.format(Configs.Url_HuodongList, loginbean.getUserID(), id, 2, "2", "");
            RequestParams params = new RequestParams();
            params.addBodyParameter("file", new File(filepath));
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {//显示进度条情况
                    if (isUploading) {
                        int progress = (int) ((current * 100) / total);
                        pb_upload.setProgress(progress);
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result.contains("发送成功")) {
                        mHandler.sendEmptyMessage(37);
                    } else {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        Bimp.tempSelectBitmap.clear();
                        mHandler.sendEmptyMessage(49);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    System.out.println("upload: " + error.getExceptionCode() + ":" + msg);
                    if (IsNonEmptyUtils.isList(huodongmiddle)) {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        Bimp.tempSelectBitmap.clear();
                        mHandler.sendEmptyMessage(49);
                    } else {
                        Bimp.tempSelectBitmap.clear();
                        mHandler.sendEmptyMessage(47);
                    }
                }

            });
        }
    }

    /**
     * True only when Configs.upFileId is non-empty and equals fileId.
     */
    private boolean isSame(String fileId) {
        if (IsNonEmptyUtils.isString(Configs.upFileId)) {
            if (fileId.equals(Configs.upFileId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * A finished download takes priority. Otherwise download flag "1" shows the active icon and
     * any other value the grey one; an empty flag leaves the icon unchanged.
     */
    private void isDownload(boolean isdownload) {
        if (isdownload) {
            img_download.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.downloadcompelete));
            tv_download.setText("已下载");
        } else if (IsNonEmptyUtils.isString(download)) {
            if (download.equals("1")) {
                img_download.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.icon_123));
                tv_download.setText("下载");
            } else {
                img_download.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.download_icongrey));
                tv_download.setText("下载");
            }
        }
    }

    /**
     * Queues findbean in the download manager under DOWNLOAD_PATH_NAME/HBDownload. The item name
     * fills both name arguments, and the column, dates, file ID, play URL and share URL are
     * recorded on the task.
     */
    private void addDownLoad() {
        String downloadurl = findbean.getDownURL();
        String name = findbean.getName();
        String path = Configs.DOWNLOAD_PATH_NAME + "/HBDownload";
        DownloadTask downloadtask = new DownloadTask(downloadurl, path, name, name, touxiang_url);
        downloadtask.setParentId(parentId);
        downloadtask.setParentName(lanmutitle);
        downloadtask.setPutTime(findbean.getDun());
        downloadtask.setUpdateTime(findbean.getPubTime());
        if (IsNonEmptyUtils.isString(findbean.getFileID())) {
            downloadtask.setFileId(findbean.getFileID());
        }
        downloadtask.setPlayUrl(findbean.getPlayURL());
        downloadtask.setActor(actour);
        downloadtask.setShareurl(shareurl);

        downloadtask.setDownloadState(DownloadState.INITIALIZE);
        DownloadTaskManager.getInstance(this).startDownload(downloadtask);
        UserToast.toSetToast(this, "开始下载");
    }

    /**
     * Registers this screen with the timer and sets the countdown in minutes.
     */
    private void toBeObserver(int min) {
        TimeManager mannager = TimeManager.getInstance();
        mannager.addObserver(this);
        mannager.setRemainingMinute(min);
    }

    /**
     * Same as toBeObserver, with the countdown given in seconds.
     */
    private void toBeObserverSecond(int second) {
        TimeManager mannager = TimeManager.getInstance();
        mannager.addObserver(this);
        mannager.setRemainingSeconds(second);
    }

    /**
     * The list order is the position index used by the popup's switch in initView, so adding an
     * option needs a matching case there.
     */
    private void initTimeOptions() {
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
     * Shares the column picture and item name with a link built from shareurl plus "&fileID=" and
     * the FileID. A logged-in user who is online also triggers the share-points request.
     */
    private void postShare(Activity context) {

        SharePopupWindow menuWindow = new SharePopupWindow(
                PlayDetailSecondActivity.this, 1, loginbean, false);

        ShareModel mShareModel = new ShareModel();
        /** SDK share details */
        mShareModel.setImageUrl(touxiang_url);
        mShareModel.setText(findbean.getName());
        mShareModel.setTitle(findbean.getName());
        mShareModel.setUrl(shareurl + "&fileID=" + findbean.getFileID());
        mShareModel.setLanmuname(lanmutitle);
        mShareModel.setPinlvname(lanmutitle);
        mShareModel.setDestrtion(findbean.getName());
        menuWindow.initShareParams(mShareModel);
        menuWindow.showShareWindow();
        menuWindow.showAtLocation((View) this.findViewById(R.id.rl_root),
                Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        // 若用户已登录
        if (loginbean != null){
            // 有网络
            if (IsNonEmptyUtils.isNet(PlayDetailSecondActivity.this)) {
                RequestData(String.format(Configs.Share_Jifen, loginbean.getUserID(), "shareContent"), "分享添加积分",
                        "GET", Configs.ShareJifenCode);
            } else {
                UserToast.toSetToast(PlayDetailSecondActivity.this, getResources()
                        .getString(R.string.noNetWork));
            }
        }

    }

    /**
     * Rewind 15S
     */
    private void back_15s() {
        // Jumps back 15 units. Below 15 the item restarts with "play" at playposition, so at 10 it
        // starts over; at 100 it seeks to 85. isBack blocks repeats until message 21.
        isBack = true;
        showLoadingDialog(PlayDetailSecondActivity.this, "", "");
        //当位置数减15得负值时
        if (currentPosition - 15 < 0) {
            MediaPlayService.controller = false;
            showLoadingDialog(PlayDetailSecondActivity.this, "", "");
            mHandler.sendEmptyMessageDelayed(20, 2000L);
            application.setPlayOrPause(true);
            Intent intent = new Intent(PlayDetailSecondActivity.this,
                    MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", "" + playposition);
            intent.putExtra("type", Configs.DemendPlayLeiXing);
            intent.putExtra("actor", actour);
            intent.putExtra("img", touxiang_url);
            intent.putExtra("listData", (Serializable) mListChild);
            startService(intent);
            tauchbooelan = false;
        } else {
            MediaPlayService.controller = false;
            application.setPlayOrPause(true);
            Intent intentback2 = new Intent(PlayDetailSecondActivity.this,
                    MediaPlayService.class);
            intentback2.putExtra("Play_State", "seekto");
            intentback2.putExtra("seekto", currentPosition - 15);
            intentback2.putExtra("type", Configs.DemendPlayLeiXing);
            intentback2.putExtra("actor", actour);
            intentback2.putExtra("img", touxiang_url);
            intentback2.putExtra("position", "" + playposition);
            startService(intentback2);
            tauchbooelan = false;
        }

    }

    /**
     * Advance button 15s
     */
    private void come_15s() {
        // Jumps forward 15 units, capped at mDuration. With a length of 300, at 290 it seeks to
        // 300; at 100 it seeks to 115.
        isCome = true;
        showLoadingDialog(PlayDetailSecondActivity.this, "", "");
        if (currentPosition + 15 > mDuration) {
            MediaPlayService.controller = false;
            application.setPlayOrPause(true);
            Intent intentcome1 = new Intent(PlayDetailSecondActivity.this,
                    MediaPlayService.class);
            intentcome1.putExtra("Play_State", "seekto");
            intentcome1.putExtra("seekto", mDuration);
            intentcome1.putExtra("type", Configs.DemendPlayLeiXing);
            intentcome1.putExtra("actor", actour);
            intentcome1.putExtra("img", touxiang_url);
            intentcome1.putExtra("position", "" + playposition);
            startService(intentcome1);
            tauchbooelan = false;
        } else {
            MediaPlayService.controller = false;

            application.setPlayOrPause(true);
            Intent intentcome = new Intent(PlayDetailSecondActivity.this,
                    MediaPlayService.class);
            intentcome.putExtra("Play_State", "seekto");
            intentcome.putExtra("seekto", currentPosition + 15);
            intentcome.putExtra("type", Configs.DemendPlayLeiXing);
            intentcome.putExtra("actor", actour);
            intentcome.putExtra("img", touxiang_url);
            intentcome.putExtra("position", "" + playposition);
            startService(intentcome);
            tauchbooelan = false;
        }
    }

    // Broadcast that the current program is paused
    private void broadCastPause() {
        // Sends "currentPause", an action that this screen also listens for.
        Intent intent = new Intent();
        intent.setAction("currentPause");
        sendBroadcast(intent);
    }

    /**
     * Sends "UI2" with UISTATE2 "2" first, then registers the receiver for the service's actions.
     * onDestroy unregisters it.
     */
    private void intitIntentBroast() {
        receiverRadioPlay = new MyBroadcastReceiver();
        Intent intent2 = new Intent();
        intent2.setAction("UI2");
        intent2.putExtra("UISTATE2", "2");
        sendBroadcast(intent2);

        IntentFilter filter = new IntentFilter();
        filter.addAction("isplay"); // 广播通知Activity更改播放（ing）或停止（不是ing）
        filter.addAction("info");
        filter.addAction("current");
        filter.addAction("currentPause");
        filter.addAction("BTNMODE"); // 用于接收是否可以播放或暂停
        filter.addAction("M"); // 用于传递广播值
        filter.addAction("nextto"); // 用于接收服务播放完后
        filter.addAction("random"); // 用于接收服务随机播放
        filter.addAction("single");// 用于接收服务单曲循环播放
        registerReceiver(receiverRadioPlay, filter);
    }


    /**
     * Confirm on the mobile-data dialog, where data names the interrupted action. "restart" and
     * "seekto" resume or seek and then return. "previous" steps back, and "next" steps forward
     * only in sequence and loop modes, because random and single have already set the index. Every
     * other value then starts "play" at playPosition.
     */
    @Override
    public void setConfirm(String data) {
        if ("restart".equals(data) || "seekto".equals(data)) {
            MediaPlayService.controller = false;
            application.setPlayOrPause(true);
            Intent resume = new Intent(PlayDetailSecondActivity.this, MediaPlayService.class);
            resume.putExtra("Play_State", data);
            resume.putExtra("type", Configs.DemendPlayLeiXing);
            resume.putExtra("actor", actour);
            resume.putExtra("img", touxiang_url);
            if ("seekto".equals(data)) {
                resume.putExtra("seekto", seekTarget);
                resume.putExtra("position", "" + playposition);
            } else {
                play_state = 0;
                cb_play.setBackgroundResource(R.drawable.pause_white);
            }
            startService(resume);
            return;
        }
        if ("next".equals(data) || "previous".equals(data)) {
            if ("previous".equals(data)) {
                playposition--;
            } else if (Configs.playmodle == Configs.SequenceCode || Configs.playmodle == Configs.CirculationCode) {
                playposition++;
            }
            // playPosition follows so that the shared code below uses the new index.
            playPosition = playposition;
            findbean = mListChild.get(playposition);
            Configs.demondPlayPosition = playposition;
            application.setPlayposition(playposition);
            JLMEApplication.setPlayDemondPosition(playposition);
            mHandler.sendEmptyMessage(26);
        }
        // Reached by "next", "previous" and any other value such as "play"; playPosition picks the
        // item.
        Configs.UpDemandPlayFileId = mListChild.get(playPosition).getFileID();
        JLMEApplication.setNowPlayUrl(mListChild.get(playPosition)
                .getPlayURL());
        JLMEApplication.setBBSID(mListbean.getBBSID());
        JLMEApplication
                .setNotifycationName(mListChild.get(playPosition).getName());

        Intent intent = new Intent(PlayDetailSecondActivity.this,
                MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra(
                "position",
                ""
                        + playPosition);
        intent.putExtra("type", Configs.DemendPlayLeiXing);
        intent.putExtra("actor",
                mListbean.getActor());
        intent.putExtra("img", mListbean.getNodePic2());
        intent.putExtra("listData", (Serializable) mListChild);

        startService(intent);
        MediaPlayService.controller = false;

        application.setmImageSource(mListbean.getNodePic2());
        application
                .setmProgramName(mListChild.get(playPosition).getName());
        application.setmAuthor(mListbean.getActor());
        application.setProgramList(mListChild);
        application.setExitFirst(true);
        application.setNodeID(mListbean.getNodeID());
        application.setPlayOrPause(true);

    }

    /**
     * Declining the dialog pauses on-demand playback.
     */
    @Override
    public void setCanncel(String data) {
        Intent intent = new Intent(PlayDetailSecondActivity.this,
                MediaPlayService.class);
        intent.putExtra("Play_State", "pause");
        intent.putExtra("type", Configs.DemendPlayLeiXing);
        startService(intent);
    }

    /**
     * "Always allow" stores isAllowPlay as true in the "allowPlay" preferences and then acts like
     * confirm. "play" is handled inline with the same steps as the end of setConfirm.
     */
    @Override
    public void setAlwaysConfirm(String data) {
        SharedPreferences pCache = getSharedPreferences(
                "allowPlay", 0);
        SharedPreferences.Editor editorCache = pCache.edit();
        editorCache.putBoolean("isAllowPlay", true);
        editorCache.commit();
        if (!"play".equals(data)) {
            setConfirm(data);
            return;
        }

        Configs.UpDemandPlayFileId = mListChild.get(playPosition).getFileID();
        JLMEApplication.setNowPlayUrl(mListChild.get(playPosition)
                .getPlayURL());
        JLMEApplication.setBBSID(mListbean.getBBSID());
        JLMEApplication
                .setNotifycationName(mListChild.get(playPosition).getName());

        Intent intent = new Intent(PlayDetailSecondActivity.this,
                MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra(
                "position",
                ""
                        + playPosition);
        intent.putExtra("type", Configs.DemendPlayLeiXing);
        intent.putExtra("actor",
                mListbean.getActor());
        intent.putExtra("img", mListbean.getNodePic2());
        intent.putExtra("listData", (Serializable) mListChild);

        startService(intent);
        MediaPlayService.controller = false;

        application.setmImageSource(mListbean.getNodePic2());
        application
                .setmProgramName(mListChild.get(playPosition).getName());
        application.setmAuthor(mListbean.getActor());
        application.setProgramList(mListChild);
        application.setExitFirst(true);
        application.setNodeID(mListbean.getNodeID());
        application.setPlayOrPause(true);
    }


    /**
     * Reloads the login, which LoginActivity (started from several paths here) may have changed
     * while this screen was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        application.setContext(this);
        loginbean = application.getLoginResultBean();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiverRadioPlay);
    }


    /**
     * 列表网络数据返回
     */
    @Override
    protected void initDataOnSuccess(String result, int code) {
        // Routes each reply by request code. Each branch parses the body with fastjson and posts
        // the handler message for the next step.
        if (code == Configs.programDetailsCode) {
            programDetailsBean = JSON.parseObject(result,
                    ProgramDetailsBean.class);
            if (programDetailsBean != null) {
                mHandler.sendEmptyMessage(10);
            }
        } else if (code == Configs.programListCode) {
            // The first element of the array is the column. An empty program list stops the
            // start-up chain here.
            columBean = JSON.parseObject(JSON.parseArray(result).get(0).toString(),
                    ColumBean.class);
            mListChild = columBean.getVod();
            if (IsNonEmptyUtils.isList(mListChild)) {
                mHandler.sendEmptyMessage(13);
            }
        } else if (code == Configs.recommendToProgramListCode) {
            findList = JSON.parseArray(result, FindListBean.class);
            if (findList != null && findList.size() > 0) {
                mListbean = findList.get(0);
                mHandler.sendEmptyMessage(12);
            } else {
                mHandler.sendEmptyMessage(15);
            }
        }

        else if (code == Configs.addGuanzhuCode) {
            gzStatus = JSON.parseArray(result, GuanZhuBean.class);
            if (IsNonEmptyUtils.isList(gzStatus)) {
                mHandler.sendEmptyMessage(23);
            }
        }

        else if (code == Configs.canneclGuanzhuCode) {
            gzStatus = JSON.parseArray(result, GuanZhuBean.class);
            if (IsNonEmptyUtils.isList(gzStatus)) {
                mHandler.sendEmptyMessage(22);
            }
        } else if (code == Configs.aboutProgramCode) {
            aboutList = JSON.parseArray(result, NewsListBean.class);
            if (IsNonEmptyUtils.isList(aboutList)) {
                mHandler.sendEmptyMessage(27);
            }
        }

        else if (code == Configs.giftCode) {
            // The gift list is in "rows". No message is posted; the list simply becomes available
            // to the gift button.
            JSONObject parseObject2 = JSON.parseObject(result);
            parseObject2.getString("total");
            String perseArray = parseObject2.getString("rows");
            giftBean = JSON.parseArray(perseArray, GiftBean.class);
        }

        else if (code == Configs.createGiftOrderCode) {
            JSONObject parseGiftObject = JSON.parseObject(result);
            String data = parseGiftObject.getString("data");
            orderBean = JSON.parseObject(data, OrderBean.class);
            if (orderBean != null) {
                mHandler.sendEmptyMessage(29);

            } else {
                mHandler.sendEmptyMessage(31);
            }
        }

        else if (code == Configs.sendGiftPayCode) {
            if (result.contains("YES")) {
                //支付成功
                mHandler.sendEmptyMessage(30);

            } else {
                mHandler.sendEmptyMessage(31);
            }
        }


        // 首次加载
        if (code == Configs.HuoDongListCode) {
            // First-page replies are used only while page is 1, so one arriving after load-more
            // has moved page on is dropped. The community flags silenced, closeCommunity and
            // needCheck are refreshed each time.
            if (page == 1) {
                JSONObject parseObject = JSON.parseObject(result);
                silenced = parseObject.getString("silenced");
                closeCommunity = parseObject.getString("closeCommunity");
                needCheck = parseObject.getString("needCheck");
                huodongmiddle = JSON.parseArray(parseObject.getString("msgList"), HuoDongListBean.class);
                if (huodongmiddle == null) {
                    huodongmiddle = new ArrayList<HuoDongListBean>();
                }
                if (IsNonEmptyUtils.isList(huodongmiddle)) {
                    Message msg = new Message();
                    msg.what = 38;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(46);
                }
            }
        } else if (code == Configs.HuoDongListLoadMoreCode) {
            // Load-more replies count only while page is above 1.
            if (page != 1) {
                System.out.println("resultresultresult" + result);
                JSONObject parseObject = JSON.parseObject(result);
                silenced = parseObject.getString("silenced");
                closeCommunity = parseObject.getString("closeCommunity");
                needCheck = parseObject.getString("needCheck");
                huodongmiddleMore = JSON.parseArray(parseObject.getString("msgList"), HuoDongListBean.class);
                if (IsNonEmptyUtils.isList(huodongmiddleMore)) {
                    Message msg = new Message();
                    msg.what = 45;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(48);
                }
            }
        }

        // 发送文字内容
        else if (code == Configs.HuodongListCode) {
            System.out.println("resultresultresult" + result);
            // Any reply containing the failure text clears the input and posts 41. Every other
            // reply counts as success and posts 34.
            if (result.contains("发送失败")) {
                et_input.setText("");
                Message msg = new Message();
                msg.what = 41;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 34;
                mHandler.sendMessage(msg);
            }
        }
        // 发送回复评论
        else if (code == Configs.CommunityReplyWordCode) {
            // Replies follow the same rule: only a body containing "发送失败" counts as a failure.
            if (result.contains("发送失败")) {
                et_input.setText("");
                Message msg = new Message();
                msg.what = 41;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 34;
                mHandler.sendMessage(msg);
            }
        } else if (code == Configs.authenticationCode) {
            JSONObject parseObject = JSON.parseObject(result);
            // Only succeed "1" is acted on. The "data" field is parsed to an int for message 70.
            String result22 = parseObject.getString("succeed");
            if (result22.equals("1")) {
                succeed = new Integer(parseObject.getString("data"));
                mHandler.sendEmptyMessage(70);
            }
        }
        //创建节目包订单
        else if (code == Configs.createProgramBagOrderCode) {
            // Order for a paid episode; payProgram pays its serial (message 80).
            JSONObject parseGiftObject = JSON.parseObject(result);
            String data = parseGiftObject.getString("data");
            orderBeanjiemu = JSON.parseObject(data, OrderBean.class);
            if (orderBeanjiemu != null) {
                mHandler.sendEmptyMessage(80);
            } else {
                mHandler.sendEmptyMessage(86);
            }
        }
        //支付节目包
        else if (code == Configs.payProgramBagCode) {
            if (result.contains("YES")) {
                //支付成功
                mHandler.sendEmptyMessage(89);
            } else {
                mHandler.sendEmptyMessage(86);
            }
        }
    }

	
	/**
	 * Shared click handler for this screen's views and for buttons in popups that PhotoChangeUtil
	 * builds with this listener, which is why popup button IDs appear here.
	 */
	@Override
	public void onClick(View v) {
		InputMethodManager imm;
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		// 选择时间
		case R.id.ll_clock:
			popWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			break;
		// 选择播放速度
		case R.id.canncel:
			if (speedShowPopupWindow != null) {
				speedShowPopupWindow.dismiss();
			}
			AnimationUtils.hideAlpha(view_mask);
			break;
		// Speed options set the static player's rate directly and update the label.
		case R.id.speed0:
			if (speedShowPopupWindow != null) {
				speedShowPopupWindow.dismiss();
			}
			AnimationUtils.hideAlpha(view_mask);
			speed = "0.5";
			img_speed.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.speed05));
			MediaPlayService.mediaPlayer.setPlaySpeed(0.5f);
			break;
		case R.id.speed1:
			if (speedShowPopupWindow != null) {
				speedShowPopupWindow.dismiss();
			}
			AnimationUtils.hideAlpha(view_mask);
			speed = "1.0";
			img_speed.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.speed1));
			MediaPlayService.mediaPlayer.setPlaySpeed(1.0f);
			break;
		case R.id.speed15:
			if (speedShowPopupWindow != null) {
				speedShowPopupWindow.dismiss();
			}
			AnimationUtils.hideAlpha(view_mask);
			speed = "1.5";
			img_speed.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.speed15));
			MediaPlayService.mediaPlayer.setPlaySpeed(1.5f);
			break;
		case R.id.speed2:
			if (speedShowPopupWindow != null) {
				speedShowPopupWindow.dismiss();
			}
			AnimationUtils.hideAlpha(view_mask);
			speed = "2.0";
			img_speed.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.speed2));
			MediaPlayService.mediaPlayer.setPlaySpeed(2.0f);
			break;
		case R.id.random_next_one:
			// The mode button cycles sequence → random → loop → single → sequence.
			if (Configs.playmodle == Configs.SequenceCode) {
				Configs.playmodle = Configs.RandomCode;
				random_next_one.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.randomplaymodle));
				UserToast.toSetToast(this, "随机播放模式");
			}else if (Configs.playmodle == Configs.RandomCode) {
				Configs.playmodle = Configs.CirculationCode;
				random_next_one.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.circulationplaymodle));
				UserToast.toSetToast(this, "循环播放模式");
			}else if (Configs.playmodle == Configs.CirculationCode) {
				Configs.playmodle = Configs.SingleCode;
				random_next_one.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.danqumodle));
				UserToast.toSetToast(this, "单曲播放模式");
			}else if (Configs.playmodle == Configs.SingleCode) {
				Configs.playmodle = Configs.SequenceCode;
				random_next_one.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.sequenceplaymodle));
				UserToast.toSetToast(this, "顺序播放模式");
			}
			break;
		case R.id.riv_input:
			loginbean = application.getLoginResultBean();
			// Toggles between voice and text input, under the same silenced, login and community
			// checks as typing. isText true shows the hold-to-record button.
			if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
				if (loginbean != null) {
					if (IsNonEmptyUtils.isString(closeCommunity)) {
						if (closeCommunity.equals("0")) {
							isText = !isText;
							riv_input.setImageResource(isText ? R.drawable.keyboard : R.drawable.microphone);
							tv_input.setVisibility(isText ? View.VISIBLE : View.INVISIBLE);
							et_input.setVisibility(isText ? View.INVISIBLE : View.VISIBLE);

							imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
						} else {
							imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
							UserToast.toSetToast(this, getResources().getString(R.string.nocommunity));
						}
					}
				} else {
					imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					mHandler.sendEmptyMessage(32);
				}
			} else {
				UserToast.toSetToast(this, getResources().getString(R.string.silent));
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				et_input.setFocusable(false);
				et_input.setFocusableInTouchMode(false);
			}
			break;
		case R.id.riv_select_photo:
			loginbean = application.getLoginResultBean();
			if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
				if (loginbean != null) {
					if (IsNonEmptyUtils.isString(closeCommunity)) {
						if (closeCommunity.equals("0")) {
							// Opens the album-or-camera choice; results come back in
							// onActivityResult.
							selectPhotoPopupWindow = PhotoChangeUtil.getPicPopupWindow(this, this, findViewById(R.id.rl_root));
							AnimationUtils.showAlpha(view_mask);

							imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
						} else {
							imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							et_input.setFocusable(false);
							et_input.setFocusableInTouchMode(false);
							UserToast.toSetToast(this, getResources().getString(R.string.nocommunity));
						}
					}

				} else {
					imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
					mHandler.sendEmptyMessage(32);
				}
			} else {
				UserToast.toSetToast(this, getResources().getString(R.string.silent));
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				et_input.setFocusable(false);
				et_input.setFocusableInTouchMode(false);
			}
			break;
		case R.id.view_mask:
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
			}
			AnimationUtils.hideAlpha(view_mask);
			break;
		case R.id.ftv_canncel:
			reply = false;
			InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			et_input.setText("");
			et_input.setHint("说点什么吧");
			break;
		case R.id.ftv_send:
			String content = et_input.getText().toString();
			loginbean = application.getLoginResultBean();
			// Send: in reply mode the text goes to messageId and reply mode ends. Otherwise
			// message 33 posts it as a new comment.
			if (reply) {
				if (loginbean != null) {
					ToUpTextReplay(loginbean.getUserID(), id, messageId, "1", content);
					reply = false;
					InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					in.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			} else {
				if (loginbean != null) {
					InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					Message msg = new Message();
					msg.what = 33;
					msg.obj = content;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 32;
					mHandler.sendMessage(msg);
				}
			}
			break;
		case R.id.tv_cancel:
			AnimationUtils.hideAlpha(view_mask);
			selectPhotoPopupWindow.dismiss();
			break;
		case R.id.tv_cancel_show:
			// Confirm in the picture preview: upload as a reply (51) or as a new post (36).
			loginbean = application.getLoginResultBean();
			if (loginbean != null) {
				if (reply) {
					mHandler.sendEmptyMessage(51);
					reply = false;
				} else {
					mHandler.sendEmptyMessage(36);
				}
			}else {
				Message msg = new Message();
				msg.what = 32;
				mHandler.sendMessage(msg);
			}
			break;
		case R.id.tv_from_album: // 从相册选取
			// The album picker allows up to 9 pictures and uses request code 1.
			Intent intent = new Intent(PlayDetailSecondActivity.this, PhotoPickerActivity.class);
			intent.putExtra("is_show_camera", false);
			intent.putExtra("select_mode", 1);
			intent.putExtra("max_num", 9);
			startActivityForResult(intent, 1);
			AnimationUtils.hideAlpha(view_mask);
			selectPhotoPopupWindow.dismiss();
			selectPhotoPopupWindow = null;
			break;
		case R.id.tv_take_new: // 拍一张新的
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes a randomly named JPEG in FileUtil's folder. The name is kept in
			// IMG_SAVE_NAME so onActivityResult can find the file.
			IMG_SAVE_NAME = VersionDiffUtils.getUUID() + ".jpg";
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.getFolderPath(), IMG_SAVE_NAME)));
			startActivityForResult(openCameraIntent, PHOTOHRAPH);
			AnimationUtils.hideAlpha(view_mask);
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
				selectPhotoPopupWindow = null;
			}
			break;
		case R.id.ft_share:
			postShare(this);
			break;
		case R.id.tv_no:
			if (showPopupWindow != null) {
				showPopupWindow.dismiss();
			}
			// Discarding the preview clears the shared selection and leaves reply mode.
			Bimp.tempSelectBitmap.clear();
			AnimationUtils.hideAlpha(view_mask);
			reply = false;
			break;
		case R.id.ll_download:
			// Download rules: a download URL and flag "1" are needed, finished or queued items are
			// refused, and mobile data needs the download permission.
			if (findbean != null && IsNonEmptyUtils.isString(findbean.getDownURL())) {
				isExist = DownloadTaskManager.getInstance(PlayDetailSecondActivity.this).isExist(findbean.getDownURL());
				if (IsNonEmptyUtils.isString(download)) {
					if (download.equals("1")) {
						if (isDownload) {
							UserToast.toSetToast(PlayDetailSecondActivity.this, "该资源已下载");
						} else if (isExist) {
							UserToast.toSetToast(PlayDetailSecondActivity.this, "该资源已在下载队列");
						} else {
							if (JLMEApplication.getNetType() == -1) {
								UserToast.toSetToast(PlayDetailSecondActivity.this, "网络已断开");
							} else if (JLMEApplication.getNetType() == 0) {
								if (application.getAllowDown()) {
									addDownLoad();
								} else {
									UserToast.toSetToast(PlayDetailSecondActivity.this, "请允许在数据流量下下载");
								}
							} else if (JLMEApplication.getNetType() == 1) {
								addDownLoad();
							}
						}
					} else {
						UserToast.toSetToast(PlayDetailSecondActivity.this, getResources().getString(R.string.noDownload));
					}
				}
			}
			break;
		case R.id.tv_nowpay:
			if (loginbean != null) {
				// Paid episode: the balance must be strictly greater than the next item's price,
				// so 5.0 against 5.0 opens the recharge screen. User ID, file ID and column node
				// ID are each encrypted with SignUtils.encryptByPublicKey before being formatted
				// into the order URL.
				double money = Double.parseDouble(mListChild.get(playposition + 1).getVipMoney());
				double mine = Double.parseDouble(application.getLoginResultBean().getSpeechValue());
				if (mine - money > 0) {
					try {
						RequestData(String.format(Configs.createProgramBagOrderUrl, SignUtils.encryptByPublicKey(loginbean.getUserID(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB"),
								loginbean.getPhoneNum(), DeviceUtils.getVersion(this), URLEncoder.encode(loginbean.getUsername(), "utf-8"),
								SignUtils.encryptByPublicKey(mListChild.get(playposition + 1).getFileID(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB"),
								SignUtils.encryptByPublicKey(listbean.getNodeID(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB")), "购买单集节目创建订单", "GET", Configs.createProgramBagOrderCode);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} else {
					startActivity(new Intent(PlayDetailSecondActivity.this, ChongzhiActivity.class));
				}

			}

			break;
			
		case R.id.come_15s:
			// One jump per second: message 24 clears this flag, and message 21 clears the one for
			// the back jump.
			if (isCome == false) {
				come_15s();
				mHandler.sendEmptyMessageDelayed(24, 1000);
			}
			break;
		case R.id.back_15s:
			if (isBack == false) {
				back_15s();
				mHandler.sendEmptyMessageDelayed(21, 1000);						
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the album picker. A RESULT_OK with at most 9 selections, or result code 2,
		// shows the preview when something is selected.
		switch (requestCode) {
		case 1: {
			if (Bimp.tempSelectBitmap.size() <= 9 && resultCode == RESULT_OK ) {
				if (Bimp.tempSelectBitmap.size() > 0) {
					mHandler.sendEmptyMessage(35);
				}
			} else if (resultCode ==2){
				if (Bimp.tempSelectBitmap.size() > 0) {
					mHandler.sendEmptyMessage(35);
				}
			}
			break;

		}
		case PHOTOHRAPH:{

			// Camera result: the file is announced to the media scanner, decoded at half size (a
			// 4000×3000 photo decodes to 2000×1500), rotated by the angle
			// FileUtil.readPictureDegree reports and added to the shared selection. If decoding
			// fails, nothing is added.
			File file = new File(FileUtil.getFolderPath(), IMG_SAVE_NAME);
			Uri localUri = Uri.fromFile(file);
			Intent localIntent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
			sendBroadcast(localIntent2);
			int degree = FileUtil.readPictureDegree(file.getAbsolutePath());
			BitmapFactory.Options options = new BitmapFactory.Options();  
			options.inSampleSize = 2;  
			Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath(),options);
			if(image != null)
			{
				Bitmap bmp = FileUtil.rotaingImageView(degree,image);
				ItemImage takePhoto = new ItemImage();
				takePhoto.setBitmap(bmp);
				takePhoto.setFilepath(file.getAbsolutePath());
				takePhoto.setResult(true);
				Bimp.tempSelectBitmap.add(takePhoto);
				mHandler.sendEmptyMessage(35);
			}
			break;
		}
		}
	
	}


	/**
	 * 继续播放(上一集/下一集)
	 */
	public void toPlayer(){

		// Plays the item after playposition once access is granted by message 70 or a finished
		// purchase, then mirrors the new index and redraws the header.
		MediaPlayService.controller  =false;

		showLoadingDialog(PlayDetailSecondActivity.this, "","");
		mHandler.sendEmptyMessageDelayed(20, 2000);
		shangyishou.setSelected(false);
		shangyishou.setPressed(false);
		application.setPlayOrPause(true);
		Intent intents = new Intent(this, MediaPlayService.class);
		intents.putExtra("Play_State", "next");
		intents.putExtra("position", ""+(playposition+1));
		intents.putExtra("type", Configs.DemendPlayLeiXing);
		intents.putExtra("actor", actour);
		intents.putExtra("img", touxiang_url);
		intents.putExtra("listData", (Serializable)mListChild);
		this.startService(intents);
		playposition++;
		Configs.demondPlayPosition = playposition;
		System.out.println("println"+playposition);
		findbean = mListChild.get(playposition);
		application.setPlayposition(playposition);
		JLMEApplication.setPlayDemondPosition(playposition);
		Configs.UpDemandPlayFileId = findbean.getFileID();
		JLMEApplication.setNotifycationName(findbean.getName());
		JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
		application.setmImageSource(touxiang_url);
		application.setmProgramName(findbean.getName());
		application.setmAuthor(actour);
		application.setProgramList(mListChild);
		application.setExitFirst(true);
		application.setNodeID(mListbean.getNodeID());
		Message temp1  = new Message();
		temp1.what = 26;
		mHandler.sendMessage(temp1);
	}
	/**
	 * 鉴权
	 *
	 * @param fileId
	 */

	private void authentication(String fileId) {
		// Asks the server whether the user may play fileId; the reply comes as authenticationCode.
		// A logged-in user without a phone number is sent to BindPhoneActivity instead.
		if(loginbean != null)
		{
			if(IsNonEmptyUtils.isString(loginbean.getPhoneNum()))

			{
				RequestData(String.format(Configs.authenticationUrl, fileId, loginbean.getUserID()), "播放鉴权", "GET", Configs.authenticationCode);
			}
			else
			{
				UserToast.toSetToast(this,"请先绑定手机号");
				Intent authtication = new Intent(PlayDetailSecondActivity.this, BindPhoneActivity.class);
				startActivity(authtication);
			}
		}
		else
		{

			UserToast.toSetToast(this,"请先登录");
			Intent loginintent = new Intent(PlayDetailSecondActivity.this, LoginActivity.class);
			startActivity(loginintent);
		}
	}
	/**
	 * The request helper's start and failure callbacks are empty, so a failed request posts no
	 * handler message.
	 */
	@Override
	protected void initDataOnStart(String tag, int code) {

	}

	@Override
	protected void initDataOnFailure(String message, int code) {

	}


	private void payProgram() {
		// An order can only be paid once it has a serial. The price comes from the item after
		// playposition, the one the order was created for.
		if (IsNonEmptyUtils.isString(orderBeanjiemu.getOrderSN())) {
			try {
				RequestData(String.format(
						Configs.payProgramBagUrl,
						SignUtils
						.encryptByPublicKey(
								loginbean.getUserID(),
								"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB"),
								SignUtils.encryptByPublicKey(
										orderBeanjiemu.getOrderSN(),
										"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB"),
										DeviceUtils.getVersion(PlayDetailSecondActivity.this),
										URLEncoder.encode(loginbean.getUsername(), "utf-8"),
										mListChild.get(playposition+1).getVipMoney()), "真实单集节目购买", "GET", Configs.payProgramBagCode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			UserToast.toSetToast(this, "创建订单失败");
		}
	}
	/**
	 * Gift sends arrive through sendGift instead of this callback.
	 */
	@Override
	public void clickGift(GiftBean bean) {

	}

	/**
	 * Switches the player's output with MuteEnum.MUTE_LEFT and shows "普通". Message 20 closes the
	 * loading dialog after one second.
	 */
	@Override
	public void nomal() {
		showLoadingDialog(PlayDetailSecondActivity.this, "", "切换中...");
		tv_yinzhi.setText("普通");
		if(MediaPlayService.mediaPlayer != null)
		{
			MediaPlayService.mediaPlayer.setMute(MuteEnum.MUTE_LEFT);
		}
		mHandler.sendEmptyMessageDelayed(20, 1000);

	}

	// 接口回调,处理音质
	@Override
	public void hide() {
		// Same as nomal, with MUTE_CENTER and the label "高清".
		showLoadingDialog(PlayDetailSecondActivity.this, "", "切换中...");
		tv_yinzhi.setText("高清");
		if(MediaPlayService.mediaPlayer != null)
		{
			MediaPlayService.mediaPlayer.setMute( MuteEnum.MUTE_CENTER);
		}
		mHandler.sendEmptyMessageDelayed(20, 1000);
	}

	/**
	 * Only the label changes; the player is not touched.
	 */
	@Override
	public void biaoqing() {
		tv_yinzhi.setText("标清");

	}

	/**
	 * TimeManager reports the remaining seconds; 0 restores the "定时" label.
	 */
	@Override
	public void onTimeChanged(int time) {
		if (time == 0) {
			tv_clock.setText("定时");
		} else {
			tv_clock.setText(NumberUtil.toTime(time));
		}
	}
	/**
	 * Forwards the recorder's level as a handler code; levels 1 to 8 pick the record01 to record08
	 * images.
	 */
	@Override
	public void onCurrentVoice(int current) {
		mHandler.sendEmptyMessage(current);
	}

	// 回复某条评论:聚焦输入框并弹出软键盘
	@Override
	public void setreply(String messageId, String name) {
		// Enters reply mode for messageId. Later sends and uploads go to that comment until reply
		// is cleared.
		reply = true;
		this.messageId = messageId;
		if(et_input != null)
		{
			et_input.setFocusableInTouchMode(true);
			et_input.requestFocus();
			InputMethodManager imm = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et_input, 0);
			et_input.setHint("回复@" + name);
		}
	}
	/**
	 * 定义播放音乐的动作
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Applies the service's broadcasts: play state, duration, position, pause snapshots and
		 * end-of-item events. The first two tests are separate ifs, so one call checks all of
		 * them.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("isplay")) {
				System.out.println("============sss==========>>isplay");

				// State 1 is paused and 0 is playing. With end-of-program closing on, the timer
				// pauses and resumes together with playback.
				play_state = intent.getIntExtra("state", -1);
				if (play_state == 1) {
					application.setPlayOrPause(false);
					cb_play.setBackgroundResource(R.drawable.play_icon);
					if(application.isAutoClose())
					{
						TimeManager.getInstance().setPaused(true);
					}
				} else if (play_state == 0) {
					application.setPlayOrPause(true);
					cb_play.setBackgroundResource(R.drawable.pause_white);
					dismisLoadingDialog();
					if(application.isAutoClose())
					{
						TimeManager.getInstance().setPaused(false);
					}
				}
			}
			if (intent.getAction().equals("info")) {
				System.out.println("============sss==========>>info");
				// The duration sets the seek-bar maximum and the label. With end-of-program
				// closing on, a new item at progress 0 arms the timer with its full length;
				// otherwise a running timer is set again to its own remaining time.
				Integer duration = Integer.valueOf(intent.getIntExtra(
						"duration", 0));
				String total = TimeUtil.getTimeSecond(duration);
				seekBar.setMax(duration);
				totletime.setText(total);
				mDuration = duration;
				if(application.isAutoClose())
				{
					if(mProgress == 0)
						toBeObserverSecond(duration);
					else if(!TimeManager.getInstance().isPaused())
					{
						int currentObserverTime = TimeManager.getInstance().getTimeRemaining();
						toBeObserverSecond(currentObserverTime);
					}
				}

			}
			String actionPause = intent.getAction();
			System.out.println("actionPause"+actionPause);
			if (actionPause.equals("current")) {//current
				System.out.println("============sss==========>>current");

				int position = intent.getIntExtra("current", 0);
				int duration = intent.getIntExtra("duration", 0);
				System.out.println("test"+position);
				// Positions are ignored while the user drags. Otherwise the thumb and label move,
				// and "position,duration" is saved under the last-played URL so startService can
				// resume from it.
				if(tauchbooelan)
				{
					Log.i("==============a>>", "abcdef");
				}
				else
				{
					Log.i("==============a>>", ""+position);
					currentPosition = position;
					if (position >= duration) {
						currenttime.setText(TimeUtil.getTimeSecond(duration));
						seekBar.setProgress(position);
					} else {
						currenttime.setText(TimeUtil.getTimeSecond(position));
						seekBar.setProgress(position);
					}

					SharePreferenceUtils.putString(application.getContext(),application.getmLastTimePlayUrl(), position+","+mDuration);
				}
			} else if (intent.getAction().equals("currentPause")) {
				System.out.println("============sss==========>>currentPause");
				
				// Only a pause started here (ispause) caches the snapshot; initView reads it to
				// restore the seek bar while paused.
				if(ispause)
				{
					ispause = false;
					Integer duration = intent.getIntExtra("duration", 0);
					mDuration = duration;
					int position = intent.getIntExtra("current", 0);
					System.out.println("currentPause"+position+"<>"+duration);
					String total = TimeUtil.getTimeSecond(duration);
					String current = TimeUtil.getTimeSecond(position);
					Configs.currentTime = current;
					Configs.totalTime = total;
					Configs.duration = duration;
					Configs.current = position;
					
					cb_play.setBackgroundResource(R.drawable.play_icon);
				}

			} else if (intent.getAction().equals("seekpsi")) {
				System.out.println("============sss==========>>seekpsi");

				int position = intent.getIntExtra("current", 0);
				currenttime.setText(TimeUtil.getTime(position));
				seekBar.setProgress(position);
			}
			// 顺序播放
			else if (intent.getAction().equals("nextto")) {//nextto
				System.out.println("============sss==========>>nextto");
				// End-of-item in sequence or loop mode moves on, unless closing after the program
				// was chosen.
				if (!isFinishClose) {
					sequenceNextPlay();
				}
			}
			// 随机播放
			else if (intent.getAction().equals("random")) {
				radomPlay();
			} else if (intent.getAction().equals("single")) {// 单曲循环
				singlePlay();
			}

		}
	}

	@Override
	public void sendGift(GiftBean mGiftBean) {
		// Starts the gift chain with message 28.
		this.mGiftBean = mGiftBean;
		mHandler.sendEmptyMessage(28);
	}
}
