/*
 * Runs the app's home screen: a three-tab pager (节目, 新闻, 直播) tied to a row of radio-button tabs, a
 * bottom mini-player bar, a version-update prompt, push-message routing and on-demand playback
 * control. onCreate sets the theme, checks runtime permissions, registers three broadcast
 * receivers and starts network requests: the live-host list, version info, and then a
 * saved-credential login, a third-party login, or, with neither saved, an offline restore from
 * browsing history. Responses come back through initDataOnSuccess and initDataOnFailure by request
 * code, which parse the JSON and post numbered messages to handler. On both login paths the tabs
 * are built only when handler receives message 0 or 5. Playback state lives in the shared
 * JLMEApplication object and Configs statics, and playback starts through an Intent to
 * MediaPlayService.
 */
package com.garvavia.jiling;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.activity.FindProgramRecommActivity;
import com.garvavia.jiling.activity.MyActivity;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.activity.SearchNewsActivity;
import com.garvavia.jiling.activity.SignDetailFromFragmentActivity;
import com.garvavia.jiling.activity.ZhuantiActivity;
import com.garvavia.jiling.bean.AdversBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.LiveUserBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.MyCollectProgramBean;
import com.garvavia.jiling.bean.PicBean;
import com.garvavia.jiling.bean.RecommendBean;
import com.garvavia.jiling.bean.VersionManagerBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.fragment.LiveFragment;
import com.garvavia.jiling.fragment.NewsFragment;
import com.garvavia.jiling.fragment.ProgramFragment;
import com.garvavia.jiling.interfaces.DialogConfirmCallbackInterface0;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.NotifycationRefreshUiInterface;
import com.garvavia.jiling.receives.ButtonBroadcastReceiver;
import com.garvavia.jiling.receives.MyNetReceiver;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DeviceUtils;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.DownloadManager;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.HttpUtils_2;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NotificationUntils;
import com.garvavia.jiling.utils.PlayMusicUtils;
import com.garvavia.jiling.utils.SharePreferenceUtils;
import com.garvavia.jiling.utils.SignUtils;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.NoInterceptViewPager;
import com.garvavia.jiling.views.SyncHorizontalScrollView;
import com.garvavia.jiling.views.VersionInfoPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * 首页界面
 * 
 * @see 1."标签导航"：作用是导航到任一"页面"
 *      2.实现"点击任一标签，都能切换到到指定的ViewPager的页面，并且ViewPager页面的滚动或者滑动都能够引起
 *      标签导航的一系列改变"的联动效果
 */

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener, NotifycationRefreshUiInterface, DialogInterface,
		GiraffePlayer.VideoExpandListener, DialogConfirmCallbackInterface0 {
	private LinearLayout ll_sidebar;
	private LinearLayout ll_more_columns;// 更多的栏目
	private RelativeLayout rl_nav; // 导航条,放在RadioGroup外观上看就是RadioGroup的背景
	private SyncHorizontalScrollView mHsv;
	private RadioGroup rg_nav_content; // 显示ViewPager标题的控件1
	private ImageView iv_nav_left; // 标签栏左边的 箭头1
	private ImageView iv_nav_right; // 标签栏右边的 箭头2
	/**
	 * Sliding bar under the tabs; initView sizes it and onCheckedChanged animates it to the
	 * checked button's left edge.
	 */
	private ImageView iv_nav_indicator;
	/** 底部去播放的条 */
	private RelativeLayout rl_overallSituation;

	private NoInterceptViewPager mViewPager; // 装一堆Fragment的容器

	/**
	 * Set to screen width divided by tab count in initView, then overwritten per button in
	 * initNavigationHSV; e.g. a 1080 px screen gives 360, then 180 for each two-character label.
	 */
	private int indicatorWidth; // 单个水平指示器宽度1
	/**
	 * Left edge in pixels where the indicator animation last ended, used as the start of the next
	 * TranslateAnimation.
	 */
	private int currentIndicatorLeft = 0; // 初始时的左边宽度1
	/**
	 * Message code handled by handler, which detaches the shared mini-player view.
	 */
	public static final int SUCCESS_DOWNLOAD_APK = 4; // 下载成功
	/**
	 * Set true once the mini-player bar view has been placed, or when there is no history to show.
	 */
	private boolean isComplete; // 是否完成播放器UI初始化

	/** 网络状态广播 */
	private MyNetReceiver myNetReceiver;
	/** 通知栏状态广播 */
	public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";

	/**
	 * Receiver for ACTION_BUTTON broadcasts, registered in notifycationBroadcast and unregistered
	 * in onDestroy or by the exit button.
	 */
	private ButtonBroadcastReceiver bReceiver;
	private SharedPreferences sharedPreferences;// SharedPreference
	/**
	 * Local browsing-history store; its list restores the play bar when nobody is logged in.
	 */
	private LiulanLishiBuser liulan; // 浏览历史数据库
	private JLMEApplication application;
	private TabFragmentPagerAdapter mAdapter; // ViewPager适配器 viewpager适配器1
	private FragmentManager manager; // fragment管理器1
	private LayoutInflater mInflater; // 动态获取.xml布局文件1

	/**
	 * Kept by TabFragmentPagerAdapter.getItem so showHead and hidleHead can forward to the program
	 * tab; null until the pager creates that page.
	 */
	private ProgramFragment programFragment; // 节目Fragment

	/**
	 * Loaded from the loginname preferences; saveSharePerfer writes pwd back.
	 */
	private String phonenum; // 电话号码
	private String pwd; // 密码

	/**
	 * Created when the user taps update, passed to DownloadManager.downloadApk, and dismissed by
	 * installApk.
	 */
	private ProgressDialog mPb; // apk下载进度条
	/**
	 * Set by DownloadApkTask after a successful download and read by installApk.
	 */
	private File apkFile; // apk文件
	/**
	 * Installed versionCode compared in getPopu; stays 0 if the package lookup fails.
	 */
	private int versionCode;
	private FrameLayout fl_head;

	/**
	 * Tab titles in page order; static, refilled in onCreate and read by both the adapter and the
	 * tab builder, so pages and tabs have the same count.
	 */
	private static List<String> newlist;
	/**
	 * Anchor view for the version popup.
	 */
	private FrameLayout fl_news; // 放置popupWindows 更新框
	/**
	 * Parsed version response; handler message 15 takes its first element.
	 */
	private List<VersionManagerBean> version; // 版本信息
	private VersionInfoPopupWindow popWindow;

	/**
	 * Live host list from the liveUserTwoCode response; getUserInfo indexes it by id.
	 */
	private List<LiveUserBean> liveUserList; // 直播列表

	/**
	 * Exit dialog built in onBackPressed; the tv_cancel and tv_play_in_back buttons dismiss it.
	 */
	private AlertDialog alertDialog; // 退出对话框
	/**
	 * Index in the on-demand list last sent to MediaPlayService; static so the broadcast receiver
	 * and the dialog callbacks share it.
	 */
	public static int playPosition;
	private String idjpush;
	/**
	 * Shared player UI helper, initialised with this activity in onCreate before any of its views
	 * are used.
	 */
	PlayMusicUtils playMusicUtils = PlayMusicUtils.getIntence(); // 初始化UI

	public final String first_info = "first_pref";
	/**
	 * Ad bean passed in the launching Intent under the key bean.
	 */
	private AdversBean adverbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is chosen before setContentView so the layout inflates with the grey or day
		// style.
		if (GreyUtils.newInstance().isGrey()) {// 黑白风格
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.activity_main);
		 // 动态监测运行时权限
		if (!permissionCheck()) {
			// Runs only if any of the four permissions is missing. On API 23 and later an
			// explanation dialog comes first and its dialogCanncel callback makes the request.
			// Below 23 the request is made at once, with a toast.
			if(Build.VERSION.SDK_INT >= 23){
				DialogUtils.showAlert10(MainActivity.this, "权限申请说明", this);
			}else{
				ActivityCompat.requestPermissions(MainActivity.this,
						permissionManifest, PERMISSION_REQUEST_CODE);
				showNoPermissionTip(noPermissionTip[mNoPermissionIndex]);
			}
		}
		// The fragment manager, application and receivers are set up before the views, so initView
		// and the listeners find them ready.
		manager = getSupportFragmentManager();
		application = (JLMEApplication) getApplication();
		myNetReceiver = new MyNetReceiver();
		liulan = new LiulanLishiBuser(MainActivity.this);
		playMusicUtils.init(this);// UI初始化playMusicUtils
		// Three tab titles; their order fixes both the page order and the radio button ids 0, 1
		// and 2.
		newlist = new ArrayList<String>();
		newlist.add("节目");
		newlist.add("新闻");
		newlist.add("直播");
		// Views must be bound before setListener attaches the pager and tab listeners to them.
		findViewById();
		setListener(); // viewpager
		initBroadcastNetWork(); // 网络初始化
		notifycationBroadcast();
		// Registers receiverJiTingMain for playback broadcasts; onDestroy unregisters it.
		setLoading(); // 注册UI更新广播
		initData(); // 直播
		// Version info is requested now; its answer reaches handler as message 15.
		getVersionApk();

		sharedPreferences = this.getSharedPreferences(first_info,
				Context.MODE_PRIVATE);

		// With a saved phone and password, log in automatically; the tabs are built later, in
		// handler message 0 on success or 5 on failure.
		if (IsNonEmptyUtils.intit(MainActivity.this)) { // 登陆信息是否保存
			SharedPreferences preferences = this.getSharedPreferences(
					"loginname", Activity.MODE_PRIVATE);
			phonenum = preferences.getString("phonenum", null); // 读取应用信息
			pwd = preferences.getString("pwd", null);
//			device转字符串
			String devid = null;
			// Device id is the device UUID when available, otherwise
			// DeviceUtils.getRandomString(16).
			if (DeviceUtils.getDeviceUUID(this)!=null) {
				devid = DeviceUtils.getDeviceUUID(this).toString();
			}else {
//				初始化 随机生成的一串数字
				devid = DeviceUtils.getRandomString(16);
			}
			// Configs.Url_logins is filled with four values in the order pwd, pwd, phonenum,
			// devid.
			String url = String.format(Configs.Url_logins, pwd, pwd,
					phonenum, devid);
			RequestData(url, "自动登录", "GET", Configs.loginsCode); // 第二参数是描述,第三参数请求方式

		} else {
				// With a saved third-party login, resubmit it; as above, the tabs are built when
				// the response is handled.
				if (IsNonEmptyUtils.intitThird(MainActivity.this)) {
					SharedPreferences preferences = this.getSharedPreferences(
							"thirdlogin", Activity.MODE_PRIVATE);
					String openid = preferences.getString("opendid", null);
					String name = preferences.getString("name", null);
					final String user_img = preferences.getString("user_img", null);
					String opentype = preferences.getString("opentype", null);
					String sex = preferences.getString("sex", null);
					System.out.println("println" + openid);
					System.out.println("println" + name);
					initgetThreeLogin(openid, name, user_img, opentype, sex);
				}else {
				/**未登录*/
				List<FindDetailBean> namelist = liulan.getListall();
				// With no login saved, restore the play bar from local history and build the tabs
				// at once.
				if (IsNonEmptyUtils.isList(namelist)) {
					// The play list is the history in reverse order, while the displayed name,
					// actor and image come from element 0 of the list as stored.
					application.setProgramList(getDaoxuList(namelist));// 设置播放列表
					application.setmProgramName(namelist.get(0).getName());
					application.setmAuthor(namelist.get(0).getActor());
					application.setmImageSource(namelist.get(0).getImg());

					application.setExitFirst(false);
					JLMEApplication.isShowQj = true;
					JLMEApplication.isFirst = true;
					application.setPlayFlag(Configs.DemendPlayLeiXing);

					if (rl_overallSituation != null) {
						if (mViewPager != null) {
							// A bottom padding of 170 keeps the pager content clear of the
							// mini-player bar.
							mViewPager.setPadding(0, 0, 0, 170);
						}

						ViewParent parent = rl_overallSituation.getParent();
						if (parent instanceof ViewGroup) {
							((ViewGroup) parent).removeView(playMusicUtils
									.getOverallSituationView());
						}
						rl_overallSituation.addView(playMusicUtils
								.getOverallSituationView());
						isComplete = true; // 正常完成初始化
					}

				} else { // 为空时
					isComplete = true;
				}
				initView();
				
			}
		}

		// Launch extras may carry an AdversBean; its picture at index 6 is fetched in the
		// background and saved as guanggao.png.
		extras = getIntent().getExtras();
		if (extras != null) {
			adverbean = (AdversBean) extras.getSerializable("bean");
			// 下载广告图片保存到本地
			if (adverbean != null) {
				new downloadImageTask().execute(((PicBean) adverbean.getPic().get(6)).getUrl());
			}

		}
	}
	/**
	 * Listening list from the myProgramCode response; handler message 2 turns it into the play
	 * list.
	 */
	private List<MyCollectProgramBean> mList;// 我的听单
//	判断权限
	private final int PERMISSION_REQUEST_CODE = 1;
	private int mNoPermissionIndex = 0;
	private Bundle extras;
	/**
	 * 需要申请的运行时权限
	 */
	private final String[] permissionManifest = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_NOTIFICATION_POLICY,
			Manifest.permission.READ_PHONE_STATE, };
	/**
	 * Tips in the same order as permissionManifest, so index i of a permission result picks the
	 * matching message.
	 */
	private final String[] noPermissionTip = { "没有文件写权限，请开启该权限", "没有文件读权限，请开启该权限",
			"没有通知权限，请开启该权限", "没有信息权限，请开启该权限" };

	/** 我的听单转为播放列表 */
	private List<FindDetailBean> getFindDetailList(
			List<MyCollectProgramBean> mList) {
		// Builds one FindDetailBean per collected item, in the same order, with the image URL
		// prefixed by Configs.Base_Url3 and the selection cleared; an empty input gives an empty
		// list.
		List<FindDetailBean> mTemlist = new ArrayList<FindDetailBean>();
		for (int i = 0; i < mList.size(); i++) {
			FindDetailBean podcastVideoBean = new FindDetailBean();
			podcastVideoBean.setNodeName(mList.get(i).getNodeName());
			podcastVideoBean.setDownURL(mList.get(i).getDownloadUrl());
			podcastVideoBean.setFileID(mList.get(i).getNewsId());
			podcastVideoBean.setImg(Configs.Base_Url3
					+ mList.get(i).getNodePic());
			podcastVideoBean.setName(mList.get(i).getNewsTitle());
			podcastVideoBean.setPlayCount(mList.get(i).getNewsContent());
			podcastVideoBean.setPlayURL(mList.get(i).getPlayUrl());
			podcastVideoBean.setPubTime(mList.get(i).getNewsPubTime());
			podcastVideoBean.setActor(mList.get(i).getNewsAuthor());
			podcastVideoBean.setSelected(false);// 是否选中
			mTemlist.add(podcastVideoBean);
		}
		return mTemlist;
	}

	/**
	 * Shows the header and mini-player bar with 50 px of bottom padding, and forwards to the
	 * program tab when it exists.
	 */
	public void showHead() {
		fl_head.setVisibility(View.VISIBLE);
		rl_overallSituation.setVisibility(View.VISIBLE);// 底部去播放的播放条
		mViewPager.setPadding(0, 0, 0, 50);
		if (programFragment != null) {
			programFragment.showHead();
		}
	}

	/**
	 * Hides the header and bar, drops the pager padding to 0, and forwards to the program tab when
	 * it exists.
	 */
	public void hidleHead() {
		fl_head.setVisibility(View.GONE);
		rl_overallSituation.setVisibility(View.GONE);
		mViewPager.setPadding(0, 0, 0, 0);
		if (programFragment != null) {
			programFragment.hidleHead();
		}
	}

	//取最后一次在第几个
	private int getPlayPosition(List<FindDetailBean> mlist) {// 查询播放的位置
		// Matches the id saved under Configs.proName against each getFileID. A missing saved id,
		// an empty list or no match all give 0; e.g. saved id B in [A, B, C] gives 1.
		String fileName = SharePreferenceUtils.getString(this, Configs.proName,
				"");
		if (!IsNonEmptyUtils.isString(fileName)) {
			return 0;
		}
		if (!IsNonEmptyUtils.isList(mlist)) {
			return 0;
		}
		for (int i = 0; i < mlist.size(); i++) {
			if (mlist.get(i).getFileID().equals(fileName)) {
				return i;
			}
		}
		return 0;
	}
	//构造倒序
	private List<FindDetailBean> getDaoxuList(List<FindDetailBean> mlist) {
		// Returns a reversed copy, e.g. [A, B, C] becomes [C, B, A]; a null or empty input gives
		// null, not an empty list.
		List<FindDetailBean> list = null;
		if (IsNonEmptyUtils.isList(mlist)) {
			list = new ArrayList<FindDetailBean>();
			for (int i = mlist.size() - 1; i >= 0; i--) {
				list.add(mlist.get(i));
			}
		}
		return list;
	}

	/** 获得所有主播数据 */
	private Map<String, LiveUserBean> getUserInfo() {
		// Maps each live host by getId. With duplicate ids the later entry wins, and with no hosts
		// the map is empty.
		Map<String, LiveUserBean> mMap = new HashMap<String, LiveUserBean>();
		if (IsNonEmptyUtils.isList(liveUserList)) {
			for (int i = 0; i < liveUserList.size(); i++) {
				mMap.put(liveUserList.get(i).getId(), liveUserList.get(i));
			}
		}
		return mMap;

	}

	/**
	 * This button of the permission explanation dialog only shows a toast and makes no request.
	 */
	@Override
	public void dialogConfirm() {
		UserToast.toSetToast(MainActivity.this, "您未开放相关权限");
	}
	/**
	 * The other dialog button triggers the actual runtime request for all four permissions.
	 */
	@Override
	public void dialogCanncel() {
		ActivityCompat.requestPermissions(MainActivity.this,
				permissionManifest, PERMISSION_REQUEST_CODE);
	}

	// 权限申请
	private boolean permissionCheck() {
		// Checks every permission without stopping early; a single denial is enough to return
		// false.
		boolean check = true;
		for (int i = 0; i < permissionManifest.length; i++) {
			String permission = permissionManifest[i];
			mNoPermissionIndex = i;
			if (PermissionChecker.checkSelfPermission(this, permission) != PermissionChecker.PERMISSION_GRANTED) {
				check = false;
			}
		}
		return check;
	}
	// 权限Tip
	private void showNoPermissionTip(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
	}

	// 动态授权回调
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// REQUEST_WRITE_EXTERNAL_STORAGE has the same value 1, so its single-permission result is
		// handled here too. A denial there shows tip 0, the write-permission tip, which still
		// matches.
		if (requestCode == PERMISSION_REQUEST_CODE) {
			
			// grantResults is parallel to permissions. Each denied entry shows its own tip, so
			// several denials replace one another in the shared toast.
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					String tip = noPermissionTip[i];
					mNoPermissionIndex = i;
					if (IsNonEmptyUtils.isString(tip)) {
						toSetToast(MainActivity.this, tip);
					}
				}
			}
		}
	}

	// 防止重复取消点击
	private static Toast mToast;

	/**
	 * Shows a centred short toast, reusing one static Toast so rapid calls replace the text
	 * instead of queueing; a null context or empty text shows nothing.
	 */
	public static void toSetToast(Context mContext, String str) {
		// 防止重复取消
		if (mContext == null) {
			return;
		}
		if (TextUtils.isEmpty(str)) {
			return;
		}
		if (mToast == null) {
			mToast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
		} else {
			// 复用已有的吐司，只需要把参数换成当前想要输出的内容就行
			mToast.setText(str);
		}
		// 最后将吐司显示即可
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/** 注册网络状态广播 */
	private void initBroadcastNetWork() {
		// MyNetReceiver listens for connectivity changes; the matching unregister is in onDestroy
		// and on exit.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(myNetReceiver, filter);

	}

	/** 通知栏 */
	private void notifycationBroadcast() {
		// Notification button clicks arrive as ACTION_BUTTON broadcasts.
		bReceiver = new ButtonBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_BUTTON);
		registerReceiver(bReceiver, intentFilter);
	}

	/**
	 * Each resume binds this activity as the app's context and UI refresh callback, handles any
	 * pending push id, and decides whether the mini-player bar shows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		application.setContext(this);
		Configs.mActivity = this;
		application = (JLMEApplication) getApplication();
		application.setNotifycationRefreshUiInterface(this);
		SharedPreferences number = this.getSharedPreferences("message",
				MainActivity.MODE_PRIVATE);
		// 获取推送ID
		idjpush = number.getString("id", "");
		String tuisongurl = null;
		// A pending push id under message/id is fetched once: the preferences are cleared after
		// the request, while without network the id is kept for the next resume.
		if (idjpush != null && !idjpush.equals("")) {
			if (IsNonEmptyUtils.isNet(this)) {
				tuisongurl = Configs.Base_TuiSong_jpush + idjpush;
				RequestData(tuisongurl, "获取推送详情", "GET", Configs.TuiSongJpushCode);
				number.edit().clear().commit();
			} else {
				UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
			}
		}
		if (JLMEApplication.isIsConfirm()) {
			JLMEApplication.setIsConfirm(false);
		}

		// loginbean is set only by a login response, so null here means no login has succeeded in
		// this activity.
		if (loginbean != null) { // 已经登录
			// When logged in with a play list, attach the bar and pad the pager by 170; with no
			// list, remove the padding.
			if (IsNonEmptyUtils.isList(application.getProgramList())) { // 有播放列表,在底部加载最新
				if (rl_overallSituation != null) {
					ViewParent parent = rl_overallSituation.getParent();
					if (parent instanceof ViewGroup) {
						((ViewGroup) parent)
								.removeView(playMusicUtils
										.getOverallSituationView());
					}
					if (mViewPager != null) {
						mViewPager.setPadding(0, 0, 0, 170);
					}
					rl_overallSituation.addView(playMusicUtils
							.getOverallSituationView());
				}
			} else { // 无播放播放列表
				if (mViewPager != null) {
					mViewPager.setPadding(0, 0, 0, 0);
				}
			}
		} else { // 未登录
			// When not logged in, the bar is attached hidden, then shown if local history exists
			// or MediaPlayService is currently playing.
			if (rl_overallSituation != null) {

				ViewParent parent = rl_overallSituation.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(playMusicUtils
							.getOverallSituationView());
				}

				rl_overallSituation.addView(playMusicUtils
						.getOverallSituationView());
				rl_overallSituation.setVisibility(View.GONE);

				List<FindDetailBean> list = liulan.getListall();
				/**未登录，有播放列表的情况*/
				if (IsNonEmptyUtils.isList(list)) {
					if (mViewPager != null) {
						mViewPager.setPadding(0, 0, 0, 170);
					}
					rl_overallSituation.setVisibility(View.VISIBLE);
				} else { // 播放列表没有数据
					if (MediaPlayService.mediaPlayer != null&& MediaPlayService.mediaPlayer.isPlaying()) {
						if (mViewPager != null) {
							mViewPager.setPadding(0, 0, 0, 170);
						}
						rl_overallSituation.setVisibility(View.VISIBLE);
					} else {
						if (mViewPager != null) {
							mViewPager.setPadding(0, 0, 0, 0);
						}
						rl_overallSituation.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the three receivers registered in onCreate.
		unregisterReceiver(myNetReceiver);
		unregisterReceiver(bReceiver);
		unregisterReceiver(receiverJiTingMain);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Takes the shared bar view out of the layout when leaving, so onResume can add it again.
		if (rl_overallSituation != null) {
			ViewParent parent = rl_overallSituation.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(playMusicUtils
						.getOverallSituationView());
			}
		}
	}
	
	/**
	 * Acts only while the app's play flag is the on-demand type; list is the current on-demand
	 * play list.
	 */
	BroadcastReceiver receiverJiTingMain = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
				List<FindDetailBean> list = application.getDemendplaylist();
				if (intent.getAction().equals("nextto")) {

					// On devices reporting model PACT00, the index in Configs.demondPlayPosition
					// is played as it is, without the +1 step below.
					if (Build.MODEL.trim().equals("PACT00")) {
						if (Configs.demondPlayPosition < list.size()) {
							setVisibiliti(Configs.demondPlayPosition);
						}
					} else {
						playPosition = Configs.demondPlayPosition;
						System.out.println("jumpnextmp3已跳转到下一首");
						if (playPosition < list.size()) {
							// 列表循环：最后一首之后回到第一首
							playPosition = Configs.playmodle == Configs.CirculationCode ? (playPosition + 1) % list.size() : playPosition + 1;
							if (playPosition < list.size()) {
								setVisibiliti(playPosition);
							}
						}
					}
				} else if (intent.getAction().equals("random")) {
					// 随机播放
					if (IsNonEmptyUtils.isList(list)) {
						// Random index in 0 to size-1, since the cast truncates; e.g. size 4 and
						// 0.9 give 3. A one-item list gives 0.
						int lastTimePlayPosition = 0;
						int listDemondPosition = list.size();
						if (listDemondPosition == 1) {
							lastTimePlayPosition = 0;
						} else {
							lastTimePlayPosition = (int) (listDemondPosition * Math
									.random());
							if (lastTimePlayPosition == listDemondPosition) {
								lastTimePlayPosition = lastTimePlayPosition - 1;
							}
						}

						playPosition = lastTimePlayPosition;
						setVisibiliti(playPosition);
						application.setmProgramName(list.get(playPosition)
								.getName());
						application.setProgramList(list);
						application.setExitFirst(true);
					}

				} else if (intent.getAction().equals("single")) {
					// Single mode replays the position the application last stored.
					playPosition = application.getPlayposition();
					setVisibiliti(playPosition);
					application.setmProgramName(list.get(playPosition)
							.getName());
					application.setProgramList(list);
					application.setExitFirst(true);
				}
			}
		}
	};

	/**
	 * Registers the four actions; the matching unregister of receiverJiTingMain is in onDestroy.
	 */
	public void setLoading() {// 注册UI更新广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("bofangpositon");
		intentFilter.addAction("nextto");
		intentFilter.addAction("random");
		intentFilter.addAction("single");
		registerReceiver(receiverJiTingMain, intentFilter);
	}

	/** 播放点播列表中的指定位置 */
	public void setVisibiliti(int position) {

		// Marks the list as on-demand and playing and records the position in both playPosition
		// and Configs.demondPlayPosition. It then calls the private startService() overload, not
		// Context.startService(Intent).
		TimeManager.getInstance().setmContext(this);
		List<FindDetailBean> list = application.getDemendplaylist();
		application.setPlayFlag(Configs.DemendPlayLeiXing);
		application.setDemendplaylist(list);
		application.setPlayOrPause(true);
		application.setPlayType(1);
		playPosition = position;
		Configs.demondPlayPosition = position;
		startService();

	}
	/** 播放服务 */
	private void startService() {
		// Starts MediaPlayService for list[playPosition] according to the network type. With -1 it
		// only shows a toast and with 1 (WIFI) it plays. With 0 it plays only if getAllowPlay
		// allows; otherwise a dialog asks, and its answer comes back to setConfirm, setCanncel or
		// setAlwaysConfirm.
		List<FindDetailBean> list = application.getDemendplaylist();
		FindListBean bean = application.getFindbean();
		// The name, list and exit flag are updated before the network check, so they change even
		// when nothing plays.
		application.setmProgramName(list.get(playPosition).getName());
		application.setProgramList(list);
		application.setExitFirst(true);
		if (JLMEApplication.getNetType() == -1) {
			UserToast.toSetToast(MainActivity.this, "网络已断开");
		} else if (JLMEApplication.getNetType() == 0) {
			if (JLMEApplication.getAllowPlay(MainActivity.this)) {
				Configs.UpDemandPlayFileId = list.get(playPosition).getFileID();
				JLMEApplication.setNowPlayUrl(list.get(playPosition).getPlayURL());
				JLMEApplication.setNotifycationName(list.get(playPosition).getName());
				application.setPlayposition(playPosition);
				Intent intent = new Intent(MainActivity.this,
						MediaPlayService.class);
				intent.putExtra("Play_State", "play");
				intent.putExtra("position", playPosition); // 当前播放索引位置
				intent.putExtra("type", Configs.DemendPlayLeiXing); // 播放类型
				intent.putExtra("actor", bean.getActor()); // 主播名称
				intent.putExtra("img", bean.getNodePic2()); // 播放节目图片
				intent.putExtra("listData", (Serializable) list);// 播放列表
				startService(intent);
				MediaPlayService.controller = false;
			} else {
				DialogUtils.showDialog(MainActivity.this, getResources()
						.getString(R.string.noWifi), "play", this);
			}
		} else if (JLMEApplication.getNetType() == 1) { 			// WIFI
			Configs.UpDemandPlayFileId = list.get(playPosition).getFileID();
			JLMEApplication.setNowPlayUrl(list.get(playPosition).getPlayURL());
			JLMEApplication.setNotifycationName(list.get(playPosition).getName());
			application.setPlayposition(playPosition);
			Intent intent = new Intent(MainActivity.this,
					MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			intent.putExtra("position", playPosition); // 当前播放索引位置
			intent.putExtra("type", Configs.DemendPlayLeiXing); // 播放类型
			intent.putExtra("actor", bean.getActor()); // 主播名称
			intent.putExtra("img", bean.getNodePic2()); // 播放节目图片
			intent.putExtra("listData", (Serializable) list);// 播放列表
			startService(intent);
			MediaPlayService.controller = false;
		}
	}

	// demand
	public boolean intit() {
		// Returns true only when both a password and a phone number are saved, and loads both into
		// the fields.
		SharedPreferences preferences = this.getSharedPreferences("loginname",
				Activity.MODE_PRIVATE);
		phonenum = preferences.getString("phonenum", null);
		pwd = preferences.getString("pwd", null);
		if (IsNonEmptyUtils.isString(pwd) && IsNonEmptyUtils.isString(phonenum)) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces the loginname preferences with the profile from the login response; the password
	 * comes from the pwd field rather than from the bean.
	 */
	private void saveSharePerfer(LoginResultBean bean) {
		SharedPreferences preferences2 = this.getSharedPreferences("loginname",
				Activity.MODE_PRIVATE);
		// The clear is committed first so keys missing from the new profile do not survive from an
		// earlier account.
		preferences2.edit().clear().commit();
		SharedPreferences.Editor editor = preferences2.edit();
		editor.putString("birday", bean.getBirthday());
		editor.putString("status", bean.getStatus());
		editor.putString("incomeLevel", bean.getIncomeLevel());
		editor.putString("profession", bean.getProfession());
		editor.putString("hobby", bean.getHobby());
		editor.putString("education", bean.getEducation());
		editor.putString("photo", bean.getPhoto());
		editor.putString("message", bean.getMessage());
		editor.putString("exp", bean.getExp());
		editor.putString("point", bean.getPoint());
		editor.putString("userid", bean.getUserID());
		editor.putString("phonenum", bean.getPhoneNum());
		editor.putString("username", bean.getUsername());
		editor.putString("level", bean.getLevel());
		editor.putString("zodiac", bean.getZodiac());
		editor.putString("address", bean.getAddress());
		editor.putString("age", bean.getAge());
		editor.putString("gender", bean.getGender());
		editor.putString("comeform", bean.getComefrom());
		editor.putString("silenced", bean.getSilenced());
		editor.putString("licensePlateNum", bean.getLicensePlateNum());
		editor.putString("pwd", pwd);
		editor.commit();
	}

	// demand
	public boolean intitThird() {
		// Returns true only when both a third-party open id and a name are saved.
		SharedPreferences preferences = this.getSharedPreferences("thirdlogin",
				Activity.MODE_PRIVATE);
		String openid = preferences.getString("opendid", null);
		String name = preferences.getString("name", null);
		if (IsNonEmptyUtils.isString(openid) && IsNonEmptyUtils.isString(name)) {
			return true;
		}
		return false;
	}

	private void initgetThreeLogin(String openid, String name, String user_img, String opentype, String sex) {
		Log.i("println", "" + opentype);
		System.out.println("opentype" + opentype);
		// Provider names map to type codes: SinaWeibo gives 3, Wechat gives 2, and anything else,
		// null included, gives 1.
		if ("SinaWeibo".equals(opentype)) {
			opentype = "3";
		} else if ("Wechat".equals(opentype)) {
			opentype = "2";
		} else {
			opentype = "1";
		}
		String devid = null;
		if (DeviceUtils.getDeviceUUID(this)!=null) {
			devid = DeviceUtils.getDeviceUUID(this).toString();
		}else {
			devid = DeviceUtils.getRandomString(16);
		}
		// The signed text is accessTime=<time>&IMEI=<device id>.
		String accessTime = TimeUtil.getDatelogin();
		String url = Configs.Login_third;
		try {
			// If UTF-8 encoding fails, the name goes into the URL as null.
			name = URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
			name = null;
		}
		
		String signPlainString = "accessTime=" + accessTime + "&IMEI=" + devid;
		String signStr = sign(signPlainString); // 签名字串
		SignUtils.sign(sign(signPlainString), "YOUR_RSA_PRIVATE_KEY");
		try {
			// The signature is URL-encoded twice, e.g. + becomes %2B and then %252B.
			signStr = URLEncoder.encode(signStr, "UTF-8");
			signStr = URLEncoder.encode(signStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Configs.Login_third takes seven values: open id, type code, access time, device id,
		// signature, name and sex.
		url = String.format(url, openid, opentype, accessTime, devid, signStr, name, sex);
		Log.i("println", "" + url);
		RequestData(url, "第三方登录", "GET", Configs.thirdCode); // 第二参数是描述,第三参数请求方式
		System.out.println("url" + url);
	}
	/**签署操作*/
	public String sign(String source) {
		// Delegates the signing to SignUtils.sign.
		return SignUtils.sign(source,
				"YOUR_RSA_PRIVATE_KEY");
	}

	
	/**
	 * 新闻版本更新信息
	 */
	public void getVersionApk() {
		// Version info is requested with POST; the answer becomes handler message 15 and then
		// getPopu.
		String url = Configs.Version_manager;
		RequestData(url, "获取版本信息", "POST", Configs.versionCode); 
	}

	/**
	 * 更新版本弹窗
	 */
	public void getPopu() {
		// Shows the update popup only when the server's verCode is strictly greater than the
		// installed versionCode; e.g. 12 over 11 shows it, 11 over 11 does not.
		try {
			// 当前app版本号
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (versionbean != null) {
			// verCode arrives as a string; a non-numeric value makes the Integer constructor throw
			// NumberFormatException.
			int versioncode = new Integer(versionbean.getVerCode()).intValue();
			if (versioncode > versionCode) {
				popWindow = new VersionInfoPopupWindow(this, this, versionbean,"");
				popWindow.showAtLocation(fl_news, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				popWindow.setOutsideTouchable(true);
			}
		}
	}


	@Override
	public void setConfirm(String title) {
		// Play-once answer of the mobile-network dialog: starts MediaPlayService at playPosition,
		// which setVisibiliti set before the dialog opened.
		List<FindDetailBean> list = application.getDemendplaylist();
		FindListBean bean = application.getFindbean();
		Configs.UpDemandPlayFileId = list.get(playPosition).getFileID();
		JLMEApplication.setNowPlayUrl(list.get(playPosition).getPlayURL());
		Intent intent = new Intent(MainActivity.this, MediaPlayService.class);
		intent.putExtra("Play_State", "play");
		intent.putExtra("position", playPosition); // 当前播放索引位置
		intent.putExtra("type", Configs.DemendPlayLeiXing); // 播放类型
		intent.putExtra("actor", bean.getActor()); // 主播名称
		intent.putExtra("img", bean.getNodePic2()); // 播放节目图片
		intent.putExtra("listData", (Serializable) list);// 播放列表
		startService(intent);
		MediaPlayService.controller = false;
	}

	/**
	 * Declining in the network dialog plays nothing.
	 */
	@Override
	public void setCanncel(String title) {
	}

	@Override
	public void setAlwaysConfirm(String title) {
		// Play-always answer: stores isAllowPlay=true in the allowPlay preferences, then starts
		// playback as setConfirm does.
		SharedPreferences preferences = getSharedPreferences("allowPlay",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isAllowPlay", true);
		editor.commit();
		List<FindDetailBean> list = application.getDemendplaylist();
		FindListBean bean = application.getFindbean();
		Configs.UpDemandPlayFileId = list.get(playPosition).getFileID();
		JLMEApplication.setNowPlayUrl(list.get(playPosition).getPlayURL());
		Intent intent = new Intent(MainActivity.this, MediaPlayService.class);
		intent.putExtra("Play_State", "play");
		intent.putExtra("position", playPosition); // 当前播放索引位置
		intent.putExtra("type", Configs.DemendPlayLeiXing); // 播放类型
		intent.putExtra("actor", bean.getActor()); // 主播名称
		intent.putExtra("img", bean.getNodePic2()); // 播放节目图片
		intent.putExtra("listData", (Serializable) list);// 播放列表
		startService(intent);
		MediaPlayService.controller = false;
	}

	/**
	 * First entry of the version response, read by getPopu, DownloadApkTask and the cancel button.
	 */
	private VersionManagerBean versionbean;
	
	/**
	 * 检查是否是Android O以上版本
	 */
	private void checkIsAndroidO() {
		// On Android O and later the canRequestPackageInstalls result picks the branch; installApk
		// is called on every branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean b = getPackageManager().canRequestPackageInstalls();
			if (b) {
				installApk();
			} else {
				// 请求安装未知应用来源的权限
				ActivityCompat.requestPermissions(this, new String[] {
						Manifest.permission.REQUEST_INSTALL_PACKAGES },
						INSTALL_PACKAGES_REQUESTCODE);
				installApk();
			}
		} else {
			installApk();
		}
	}

	// 安装应用的流程
	protected void installApk() {
		// 设置安装的意图
		Intent intent = new Intent();
		// On API 24 and later the APK is shared through the FileProvider authority
		// com.garvavia.jiling.fileprovider with a read grant, since file URIs passed to other apps
		// throw there. Older versions use Uri.fromFile.
		intent.setAction("android.intent.action.VIEW");
		// 设置安装的类型
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Uri apkUri = FileProvider.getUriForFile(this,
					"com.garvavia.jiling.fileprovider", apkFile);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
		}
		// 执行意图进行安装
		startActivity(intent);
		// The progress dialog is dismissed and the activity finished once the installer Intent is
		// sent.
		if (mPb != null) {
			mPb.dismiss();
		}
		finish();
	}

	
	private static final int INSTALL_PACKAGES_REQUESTCODE = 2;
	/**
	 * Parsed login response. Handler message 0 uses its first element, and onResume treats any
	 * non-null value as logged in.
	 */
	private List<LoginResultBean> loginbean; // 登录信息数据类
	/**
	 * 处理登录结果、主播列表、我的听单、推送跳转、版本更新和安装等消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("UseValueOf")
		@Override
		public void handleMessage(android.os.Message msg) {
			// The Handler is created on the main thread, so these cases run on the UI thread
			// whichever thread sent the message. Codes: 15 version popup, 4 detach bar, 0 login
			// success, 1 live hosts, 2 listening list, 3 nothing, 5 login failure, 6 open program
			// page, 16 install.
			switch (msg.what) {
			case 15:
				// Only the first version entry is used.
				if (version != null && version.size() > 0) {
					versionbean = version.get(0);
					application.setVersion(versionbean);
					getPopu();
				}
				break;
			case SUCCESS_DOWNLOAD_APK:
				if (rl_overallSituation != null) {
					ViewParent parent = rl_overallSituation.getParent();
					if (parent instanceof ViewGroup) {
						((ViewGroup) parent)
								.removeView(playMusicUtils
										.getOverallSituationView());
					}
				}
				break;

			case 0:
				// Login success: save the profile, request the user's listening list (answered as
				// message 2), then build the tabs.
				application.setLoginFlag(true);
				saveSharePerfer(loginbean.get(0));
				application.setLoginResultBean(loginbean.get(0));
				String firstlogin = loginbean.get(0).getFirstLogin();
				// On a first login, a path /HB/images/<hashCode of user_img>.jpg under external
				// storage is built from the saved avatar URL; user_img defaults to an empty
				// string, so hashCode has a value.
				if (firstlogin != null && firstlogin.trim().equals("1")) {
					Activity activity = MainActivity.this;
					SharedPreferences preferences = activity.getSharedPreferences("thirdlogin", Activity.MODE_PRIVATE);
					String openid = preferences.getString("opendid", null);
					String name = preferences.getString("name", null);
					String user_img = preferences.getString("user_img", "");
					String opentype = preferences.getString("opentype", null);
					String sex = preferences.getString("sex", null);
					System.out.println("println" + openid);
					System.out.println("println" + name);
					System.out.println("println" + user_img);

					int s = user_img.hashCode();

					String imageName = s + "";
					String path = Environment.getExternalStorageDirectory()+ "/HB/images/" + imageName + ".jpg";
					System.out.println("=========================>>10" + imageName + "--" + path);
				}
				String collectid = loginbean.get(0).getUserID();
				// Configs.selectTingdanUrl takes the user id twice, then the device IMEI and the
				// app version.
				String selectTingdanUrl = String.format(Configs.selectTingdanUrl, collectid, collectid, DeviceUtils.getDeviceIEMI(MainActivity.this), DeviceUtils.getVersion(MainActivity.this)); 
				RequestData(selectTingdanUrl, "获取我的听单", "GET", Configs.myProgramCode); 
				initView();

				break;
			case 1:
				// Stores the live host list and its id map in the application.
				application.setListLiveUser(liveUserList);	// 直播
				application.setMapUserInfo(getUserInfo());
				break;
			case 2:
				application.setMyCollectProgramBean(mList); // 我的听单
				// Message 2 is sent only for a non-empty list, so timelist.get(timeposition) finds
				// an element; the last played position comes from getPlayPosition.
				List<FindDetailBean> timelist = getFindDetailList(mList);
				int timeposition = getPlayPosition(timelist);
				application.setProgramList(timelist);
				application.setLastTimePlayPosition(timeposition);
				application.setmProgramName(timelist.get(timeposition).getName());
				application.setmAuthor(timelist.get(timeposition).getActor());
				application.setmImageSource(timelist.get(timeposition).getImg());
				application.setmLastTimePlayUrl(timelist.get(timeposition).getPlayURL());
				application.setExitFirst(false);
				application.setProgramList(timelist);
				JLMEApplication.isShowQj = true;
				JLMEApplication.isFirst = true;
				application.setPlayFlag(Configs.DemendPlayLeiXing);
				if (rl_overallSituation != null) {
					if (mViewPager != null) {
						mViewPager.setPadding(0, 0, 0, 170);
					}
					rl_overallSituation.setVisibility(View.VISIBLE);
					ViewParent parent = rl_overallSituation.getParent();
					if (parent instanceof ViewGroup) {
						((ViewGroup) parent).removeView(playMusicUtils.getOverallSituationView());
					}
					rl_overallSituation.addView(playMusicUtils.getOverallSituationView());
					isComplete = true;
				}
				break;
			case 3:
				break;
			case 5:
				// Login failed or returned no user id: the tabs are built anyway and the user is
				// told.
				initView();
				UserToast.toSetToast(MainActivity.this, "自动登录失败");
				break;
			case 6:
				// Opens the program page for the first FindListBean; message 6 is sent only when
				// findList is non-empty.
				Intent starIntent = new Intent(MainActivity.this, FindProgramRecommActivity.class);
				starIntent.putExtra("findbean", (Serializable) findList.get(0));
				startActivity(starIntent);
				break;
			case 16:
				// Sent after a successful APK download.
				checkIsAndroidO();
				
				break;
			default:
				break;
			}
		}
	};
	private List<FindListBean> findList;

	/** handler -- RequestData -- initDataOnSuccess -- */
	@Override
	protected void initDataOnSuccess(String result, int Rcode) {
		// Dispatches by request code, leaving UI work to handler messages.
		if (Rcode == Configs.versionCode) { // 版本
			System.out.println("result" + result);
			if (!result.equals("") && result != null) {
				if (!result.equals("")) {
					version = JSON.parseArray(result, VersionManagerBean.class);
					Message msg = new Message();
					msg.what = 15;
					handler.sendMessage(msg);
				}
			}
		} else if (Rcode == Configs.loginsCode) { // 登录
			if (result != null && !result.equals("")) {
				loginbean = JSON.parseArray(result, LoginResultBean.class);
				// A login response counts as success only when its first entry has a non-empty
				// user id; otherwise message 5 is sent.
				handler.sendEmptyMessage(IsNonEmptyUtils.isString(loginbean.get(0).getUserID()) ? 0 : 5);
			}
			else {
				handler.sendEmptyMessage(5);
				}
		} else if (Rcode == Configs.thirdCode) {
			if (result != null && !result.equals("")) {
				loginbean = JSON.parseArray(result, LoginResultBean.class);
				// For a third-party login, any non-empty response is treated as success.
				handler.sendEmptyMessage(0);
			}
			else {
				handler.sendEmptyMessage(5);
			 }	 
		} else if (Rcode == Configs.liveUserTwoCode) { // 直播界面数据
			// Live hosts sit under data in the JSON object; an empty list sends no message.
			liveUserList = JSON.parseArray(JSON.parseObject(result).getString("data"), LiveUserBean.class);
			if (IsNonEmptyUtils.isList(liveUserList)) {
				handler.sendEmptyMessage(1);
			}

		} else if (Rcode == Configs.myProgramCode) { // 我的听单获取数据
			JSONObject parseObject1 = JSON.parseObject(result);
			String array = parseObject1.getString("resultList");
			mList = JSON.parseArray(array, MyCollectProgramBean.class);
			if (IsNonEmptyUtils.isList(mList)) {
				handler.sendEmptyMessage(2); // 对应handler
			} else {
				handler.sendEmptyMessage(3);
			}
		} else if (Rcode == Configs.TuiSongJpushCode) {
			if (result != null) {
				List<RecommendBean> listTuiData = JSON.parseArray(result, RecommendBean.class);
				if (IsNonEmptyUtils.isList(listTuiData)) {
					final RecommendBean recommendBean = listTuiData.get(0);
					// Only the first push record is routed; its type string is parsed as an
					// integer for jump.
					jump(new Integer(recommendBean.getType()),
							recommendBean.getID(), recommendBean.getTitle(),
							recommendBean.getURL(), recommendBean.getPic2());

				}
			}
		} else if (Rcode == Configs.recommendToProgramListCode) { // 跳转到"节目"页面
			findList = JSON.parseArray(result, FindListBean.class);
			// An empty or missing program list shows 资源错误 and opens nothing.
			if (findList == null || findList.size() <= 0) {
				UserToast.toSetToast(MainActivity.this, "资源错误");
				return;
			}
			handler.sendEmptyMessage(6);
		}

	}

	/**
	 * Routes by push type. 3 fetches a program list, 4 opens PlayDetailSecondActivity, 10 and 11
	 * open SignDetailFromFragmentActivity, 20 opens ZhuantiActivity; any other type does nothing.
	 */
	private void jump(final int type, final String id, String title,
			String newsurl, String newspic) {
		Log.i("===type===>>", "" + type);
		if (type == 3) {
			initDateProgram(id);
		} else if (type == 4) {
			// An id such as a,b passes b; a plain id passes unchanged; with three or more parts no
			// ID extra is set.
			String[] cols = id.split(",");
			Intent intent = new Intent(MainActivity.this,
					PlayDetailSecondActivity.class);
			intent.putExtra("tag", "defulate");
			if (cols.length == 1) {
				intent.putExtra("ID", id);
			} else if (cols.length == 2) {
				intent.putExtra("ID", cols[1]);
			}
			startActivity(intent);
		} else if (type == 10) {
			Intent intent = new Intent(MainActivity.this,
					SignDetailFromFragmentActivity.class);
			intent.putExtra("url", newsurl);
			intent.putExtra("title", title);
			intent.putExtra("activityid", id);
			startActivity(intent);
		} else if (type == 11) {
			Intent intent = new Intent(MainActivity.this,
					SignDetailFromFragmentActivity.class);
			intent.putExtra("url", newsurl);
			intent.putExtra("title", title);
			intent.putExtra("activityid", id);
			startActivity(intent);
		} else if (type == 20) { // 专题
			Intent intent = new Intent(MainActivity.this, ZhuantiActivity.class);
			intent.putExtra("loadurl", newsurl);
			intent.putExtra("title", title);
			intent.putExtra("newspic", newspic);
			intent.putExtra("activityid", id);
			startActivity(intent);
		}

	}

	private void initDateProgram(String id) {
		// Needs a network; the answer arrives under recommendToProgramListCode.
		if (IsNonEmptyUtils.isNet(MainActivity.this)) {
			String url = String.format(Configs.recommendToProgramListUrl, id);
			RequestData(url, "获取节目列表数据", "GET", Configs.recommendToProgramListCode);
		} else {
			UserToast.toSetToast(MainActivity.this, getResources().getString(R.string.noNetWork));
		}
	}

	@Override
	protected void initDataOnFailure(String result, int Rcode) {
		// A network failure on either login path is handled like a rejected login (message 5), so
		// the tabs are still built.
		if (Rcode == Configs.loginsCode || Rcode == Configs.thirdCode) {
			handler.sendEmptyMessage(5);
		}
	}

	@Override
	protected void initDataOnStart(String result, int Rcode) {
	}

	/**
	 * A swipe clicks the matching tab, and the tab listener then calls setCurrentItem for the page
	 * already showing, which selects nothing new, so the two listeners do not loop.
	 */
	private void setListener() {
		// ViewPager左右监听
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// 主要是配合水平滑动菜单的实现,点击跳转相应的fragement
				if (rg_nav_content != null
						&& rg_nav_content.getChildCount() > arg0) {
					rg_nav_content.getChildAt(arg0).performClick();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// RadioGroup选择监听
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// instancePosition is the checked id, which equals the tab index because
			// initNavigationHSV gives the buttons ids 0 to n-1. The header then scrolls to (this
			// tab's left if the index is above 1, else 0) minus tab 1's left; with 180 px tabs,
			// tab 2 gives 360-180 = 180, and tabs 0 and 1 give -180.
			@SuppressLint("ResourceType")
			@Override
			public void onCheckedChanged(RadioGroup arg0, int instancePosition) {
				// instancePosition 即被选中标签的下标
				if (rg_nav_content.getChildAt(instancePosition) != null) {
					// Moves the indicator from the previous left edge to this button's left edge,
					// starting 10 px lower and ending at 0; fillAfter keeps it at the end
					// position.
					TranslateAnimation animation = new TranslateAnimation(
							currentIndicatorLeft, ((RadioButton) rg_nav_content
									.getChildAt(instancePosition)).getLeft(),
							10f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					// 执行位移动画
					iv_nav_indicator.startAnimation(animation);
					// ViewPager跟随一起 切换
					mViewPager.setCurrentItem(instancePosition);

					// 记录当前 下标的距最左侧的 距离
					currentIndicatorLeft = ((RadioButton) rg_nav_content
							.getChildAt(instancePosition)).getLeft();
					// 背景跟随滑动

					mHsv.smoothScrollTo(
							(instancePosition > 1 ? ((RadioButton) rg_nav_content
									.getChildAt(instancePosition)).getLeft()
									: 0)
									- ((RadioButton) rg_nav_content
											.getChildAt(1)).getLeft(), 0);

				}
			}
		});

	}

	/**
	 * Requests the live host list; its answer becomes handler message 1.
	 */
	private void initData() {
		// 直播
		RequestData(Configs.liveUserTwoUrl, "获取所有主播列表", "GET",
				Configs.liveUserTwoCode);

	}

	private void findViewById() {
		rl_overallSituation = (RelativeLayout) findViewById(R.id.rl_overallSituation);
		fl_news = (FrameLayout) findViewById(R.id.fl_news);
		fl_head = (FrameLayout) findViewById(R.id.fl_head);
		// Applies the grey style to the header when that style is on.
		GreyUtils.newInstance().setBackGreyMain(fl_head);// 如果是黑白风格
		rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);

		mViewPager = (NoInterceptViewPager) findViewById(R.id.mViewPager_1);
		ll_sidebar = (LinearLayout) findViewById(R.id.ll_sidebar);
		ll_sidebar.setOnClickListener(this);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		ll_more_columns.setOnClickListener(this);
	}

	/**
	 * initNavigationHSV clears the old tabs first, so a repeated call does not duplicate them; the
	 * first tab is then clicked to select the program page.
	 */
	private void initView() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// E.g. 1080 px across 3 tabs gives a 360 px indicator.
		indicatorWidth = outMetrics.widthPixels / (newlist.size()); // 屏幕总宽度除以标签数,获取单个水平指示器宽度
		ViewGroup.LayoutParams layoutParams = iv_nav_indicator
				.getLayoutParams();
		// 屏幕总宽度除以标签数
		layoutParams.width = indicatorWidth;
		iv_nav_indicator.setLayoutParams(layoutParams);

		mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, MainActivity.this);

		mInflater = LayoutInflater.from(MainActivity.this);

		// 1.初始化RadioGroup数据
		initNavigationHSV();
		// 2.初始化ViewPage(用FragmentPagerAdapter管理Fragment，而不是FragmentManager)
		mAdapter = new TabFragmentPagerAdapter(manager);
		// 设置ViewPage适配器
		mViewPager.setAdapter(mAdapter);
		// 保证使用RadioButton切换ViewPage之后的流畅性
		mViewPager.setOffscreenPageLimit(newlist.size());
		// 默认的切换是"节目"
		rg_nav_content.getChildAt(0).performClick();
	}

	/**
	 * 设置标签选中的背景(满足屏幕宽度，标签均分，自由拉伸;标签过多，则可以滑动页)
	 */
	@SuppressLint("ResourceType")
	private void initNavigationHSV() {
		// 清空原始fragment的标签
		rg_nav_content.removeAllViews();
		// Each title gets an inflated RadioButton whose id is its index and whose width depends on
		// the label length.
		int len = newlist.size();
		for (int i = 0; i < len; i++) {

			RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.index_title_item, null);
			// 1.获取屏幕的相关信息对象,以动态获取RadioButton区域的大小
			DisplayMetrics outMetrics = new DisplayMetrics();
			// 2.给相关信息类赋值
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int WIDTH = outMetrics.widthPixels;
			int HEIGHT = outMetrics.heightPixels;
			// Text size 12 is used only on a 1080×1812 display.
			if (WIDTH == 1080 && HEIGHT == 1812) {
				radioButton.setTextSize(12);
			}
			// 设置它的标识ID
			radioButton.setId(i);
			// 设置它显示的文本内容
			radioButton.setText(newlist.get(i));
			//获得字符串的长度
			int label = newlist.get(i).length();

			// A label of length 2 gives screen width / 6 (180 px on 1080 px). Longer labels
			// multiply the running indicatorWidth by length/2 with integer division, e.g. 4
			// characters double it, and length 1 keeps the current value. All three titles have
			// two characters.
			if (label > 2) { // 开头单个水平指示器*frn/2
				indicatorWidth = indicatorWidth * (label / 2);
			} else if (label == 2) {
				indicatorWidth = outMetrics.widthPixels / 6;
			}
			radioButton.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// 添加到RadionGroup
			rg_nav_content.addView(radioButton);
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the exit-dialog buttons, the side menu, search, and the update popup buttons.
		switch (v.getId()) {
		case R.id.tv_confirms:
			// Exit: unregister the two receivers, cancel the notification, finish and end the
			// process.
			if (myNetReceiver != null) {
				unregisterReceiver(myNetReceiver);
			}
			if (bReceiver != null) {
				unregisterReceiver(bReceiver);
			}
			NotificationUntils.canncelNotifycation();
			finish();
			finish();
			System.exit(0); // 退出程序

			break;
		case R.id.tv_cancel: // 取消点击事件dialoginterface
			alertDialog.dismiss();
			break;
		case R.id.tv_play_in_back:
			alertDialog.dismiss();
			// Keeps playing in the background by moving the task back instead of finishing.
			moveTaskToBack(false);
			break;

		case R.id.ll_sidebar:
			startActivity(new Intent(MainActivity.this, MyActivity.class));
			break;
		case R.id.ll_more_columns:
			startActivity(new Intent(MainActivity.this, SearchNewsActivity.class));
			break;
		case R.id.ftv_update:
			if (popWindow != null) {
				popWindow.dismiss();
			}

			// Update: a non-cancelable horizontal progress dialog, then the download on a new
			// thread.
			mPb = new ProgressDialog(this);
			mPb.setCancelable(false);
			mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mPb.setMessage("正在下载最新的apk");
			mPb.show();
			new Thread(new DownloadApkTask()).start();
			break;
		case R.id.ftv_cancel:
			// updateType 1 is a forced update, so cancelling closes the app and kills the process
			// instead of dismissing.
			if (versionbean != null) {
				// 强制更新时取消即退出应用
				if (new Integer(versionbean.getUpdateType()).intValue() == 1) {
					finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				}
			}
			popWindow.dismiss();
			break;
		}

	}

	/**
	 * Runs off the UI thread and does nothing unless external storage is mounted.
	 */
	private final class DownloadApkTask implements Runnable {
		@Override
		public void run() {
			if (Environment.getExternalStorageState().equals("mounted")) {
				if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					// Without write permission, ask for it and show the update popup again through
					// message 15, so the user can tap update once it is granted.
					ActivityCompat.requestPermissions(MainActivity.this,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							REQUEST_WRITE_EXTERNAL_STORAGE);
					mPb.dismiss();
					handler.sendEmptyMessage(15); // 授权后可再点更新
				} else {
					try {
						// Downloads versionbean.getPath into apkFile with mPb as progress; success
						// posts 16 to install, and any exception shows the popup again.
						apkFile = DownloadManager.downloadApk(versionbean.getPath(), mPb, versionbean.getFilesize());
						
						Message msg = new Message();
						msg.what = 16;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						mPb.dismiss();
						handler.sendEmptyMessage(15); // 下载失败，重新弹出更新框
					}
				}
			}
		}
	}

	private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;


	@Override
	public void onBackPressed() {
		// Back opens the exit dialog instead of finishing. setContentView comes after show() so
		// the custom layout replaces the dialog's default content; the play-in-background button
		// appears only while application.isPlayIsFlag() is true.
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		View inflate = View.inflate(this, R.layout.alert_dialog_jiting, null);
		View tv_confirms = inflate.findViewById(R.id.tv_confirms);
		View tv_cancel = inflate.findViewById(R.id.tv_cancel);
		View tv_play_in_back = inflate.findViewById(R.id.tv_play_in_back);

		if (application.isPlayIsFlag()) {
			tv_play_in_back.setVisibility(View.VISIBLE);
		} else {
			tv_play_in_back.setVisibility(View.GONE);
		}

		tv_confirms.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_play_in_back.setOnClickListener(this);
		alertDialog.setContentView(inflate);

	}

	/**
	 * Creates each page from its title, once per position, since FragmentPagerAdapter caches
	 * fragments in the manager; the program page is also kept in programFragment.
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// 设置显示哪一个界面
		@Override
		public Fragment getItem(int position) {
			String string = newlist.get(position);
			Fragment fragment = null;
			// A title not listed here returns null.
			if (string.equals("节目")) {
				programFragment = (ProgramFragment) ProgramFragment.newInstance(MainActivity.this);
				fragment = programFragment;
			} else if (string.equals("新闻")) {
				fragment = NewsFragment.newInstance(MainActivity.this);
			} else if (string.equals("直播")) {
				fragment = LiveFragment.newInstance(MainActivity.this);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return newlist.size();
		}

	}

	/**
	 * GiraffePlayer.VideoExpandListener callbacks; this activity takes no action on any of them.
	 */
	@Override
	public void dealAdvers(int status) {
	}

	@Override
	public void addDanmu(String message) {
	}

	@Override
	public void setAnimotion(boolean flag, int id) {
	}

	@Override
	public void collection() {
	}

	@Override
	public void share() {
	}

	@Override
	public void prisetovide() {
	}

	@Override
	public void OnPauseOrPlayDammu(int status) {

	}

	@Override
	public void onClick(int status) {
	}

	@Override
	public void setDemondPlayData(int playPosition) {
	}

	@Override
	public void unLocked() {
	}

	@Override
	public void openDanmuku(int position) {
	}

	@Override
	public void playStandardHD(int position) {
	}

	/**
	 * Fetches the bitmap from the given URL and saves it as guanggao.png through BitmapUtils;
	 * returns true whether or not a bitmap was obtained.
	 */
	class downloadImageTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// 下载图片保存到本地
			if (HttpUtils_2.getNetWorkBitmap(params[0]) != null) {
				BitmapUtils.saveImageToGa(getApplicationContext(), HttpUtils_2.getNetWorkBitmap(params[0]), "guanggao.png");
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
		}
	}
	
}
