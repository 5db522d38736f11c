package com.garvavia.jiling.activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.czt.mp3recorder.MP3Recorder;
import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.InteractionListViewAdapter;
import com.garvavia.jiling.bean.ColumBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.GiftBean;
import com.garvavia.jiling.bean.GuanZhuBean;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.ProgramDetailsBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.receives.CountdownReceiver;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.FileUtil;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.GiftPopupWindow;
import com.garvavia.jiling.views.MyListView;
import com.garvavia.jiling.views.PhotoShowPopupWindow;
import com.garvavia.jiling.views.SimpleSetPayPopupWindow;
import com.garvavia.jiling.xiangce.Bimp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayDetailSecondActivity extends BaseFragmentActivity implements
		DialogInterface, View.OnClickListener, TimeObserver, YinZhiInterfaace,GiftInterface,VolumeListener,CommunityReplyInterface{

	/** 节目分类列表 **/
	private List<FindDetailBean> mListChild;
	/** 标签 **/
	private String tag = "defulate";
	/** 社区id **/
	private String id;
	private boolean isSlideOut;
	/** listView数据 **/
	private FindListBean mListbean, listbean;
	/** 交互列表 **/
	private MyListView lv_interaction;
	/** 时间 **/
	private TextView tv_clock;
	private boolean bool;
	/** 评论 **/
	private EditText et_input;

	private ImageLoader imageLoader;
	private DisplayImageOptions optionss;
	/** 头像 **/
	private String touxiang_url;
	private int size = 50;
	/** 节目数据 **/
	private FindDetailBean findbean;
	private InteractionListViewAdapter adapter;
	private List<HuoDongListBean> huodongmiddle = new ArrayList<HuoDongListBean>(),
			huodongmiddleMore = new ArrayList<HuoDongListBean>();
	private boolean isDownload;
	private GuanZhuBean guanZhuBean;
	private List<GuanZhuBean> gzStatus;
	private List<String> listapth = new ArrayList<String>();
	private MP3Recorder recorder;
	private String mp3Path;
	/** 布局控件 **/
	private RelativeLayout rl_root, rl_recording, rl_cancel, rl_short,
			rl_zanwu;
	/** 上传 **/
	private ProgressBar pb_upload;
	/** 当前播放进度 **/
	private int mProgress;
	/** 播放总时长 **/
	private int mDuration;

	private TextView play_title, compere;
	/** 上传相册图片组件 **/
	private PhotoShowPopupWindow showPopupWindow;
	
	private View view_mask;
	private String actour, download;
	
	/**
	 * 麦克风
	 */
	private ImageView iv_recording;
	/** 已经存在 **/
	private boolean isExist;
	/** 收藏 **/
	private ImageView cb_favorite;
	private JLMEApplication application;
	private LoginResultBean loginbean;
	
	private LiulanLishiBuser liulan;
	/** 送出礼物的popupwindow **/
	private GiftPopupWindow giftPopupWindow;
	private int totalSeconds; 
	private GiftBean mGiftBean;
	private boolean isBack;
	private boolean tauchbooelan;
	
	private boolean isCome;
	private AnimationDrawable drawable = null;
	/**最大的录音时间**/
	private int totalTime = 60;
	/**当前录音的时间**/
	private int luYinTime;
	private String needCheck;
	/** 是否已经付款 1：表示已经付款  0：表示没有付款**/
	private int succeed;
	/** 是否包含跳转的节目**/
	private boolean isProExit;
	/** 当前点击的position**/
	private int playposition;
	/**付款的popupwindow**/
	private SimpleSetPayPopupWindow simpleSetPayPopupWindow;
	/** 栏目**/
	private ColumBean columBean;
	/** 节目详情**/
	private ProgramDetailsBean programDetailsBean;
	/** 节目id**/
	private String programId;
	TimeManager manager;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Cases 1 to 8 swap the microphone level frame. Frames are skipped while
				// isSlideOut is set, so the cancel state is not overwritten.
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
				// initView runs before the community id is read, and the id must be set before
				// initList, which depends on it.
				initView();
				id = mListbean.getBBSID();
				initList();
				break;
			case 14:
				initData();
				break;
			case 80:
				payProgram();
				break;
			case 89:
				// Payment has finished: close the pay popup, fade out the mask, then start
				// playback.
				simpleSetPayPopupWindow.dismiss();
				AnimationUtils.hideAlpha(view_mask);
				toPlayer();
			    break;

			case 13:
				// The loop does not break, so if the id occurs more than once the last match is
				// shown. If nothing matches, or the list is empty, the application's program list
				// is used and position 0 is shown.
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
				mListChild = application.getProgramList();
				// Needs at least one collected program, because only entry 0 is read. mListChild
				// is replaced even when the collection is null.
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
			case 12:
				// programDetailsBean must already be set, since its host node id picks the column
				// to load.
				initColumData(programDetailsBean.getNewsHostNodeId());
				break;
			case 10:
				initProgramData(programDetailsBean.getNewsHostNodeId());
				break;
			case 16:
				seekToLastTime();
				break;
			case 17:
				// Each tick lowers the remaining timer seconds by one and shows them as minutes
				// and zero-padded seconds, e.g. 125 becomes "2：05". At zero the label resets to
				// "定时" and a broadcast to CountdownReceiver is sent.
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
				// positive one refreshes that cache. The observer gets the remaining whole
				// seconds, e.g. (300000 - 120000) / 1000 = 180.
				if (mDuration <= 0) {
					mDuration = application.getTemp_duration();
				}else{
					application.setTemp_duration(mDuration);
				}
				if(mDuration>0){
					toBeObserverSecond((mDuration-mProgress)/1000);
				}
				break;
			case 20:
				dismisLoadingDialog();
				break;
			case 21:
				isBack = false;
				dismisLoadingDialog();
				break;
			case 22:
				guanZhuBean = gzStatus.get(0);
				// Status "1" marks a successful request. Only then is the local history record
				// removed and the favorite icon reset. gzStatus must hold at least one entry.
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
				guanZhuBean = gzStatus.get(0);
				// On status "1" the program is stored in local browsing history with its cover,
				// host, download link and current time, and the icon switches to favorited.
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
				createGiftOrder();
				
				break;
			case 29:
				sendGiftPay();
				break;
			case 30:
				// Deducts the gift price from the user's balance. Both strings must parse as
				// doubles. The result is stored back as a double string, e.g. 100 - 20 gives
				// "80.0".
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
				UserToast.toSetToast(PlayDetailSecondActivity.this,"请先登录");
				Intent intent = new Intent(PlayDetailSecondActivity.this,LoginActivity.class);
				startActivity(intent);
				break;
			case 33:
				initList();
				if(loginbean !=null){
					// msg.obj carries the comment text. It is sent only for a logged-in user, but
					// the input is cleared either way.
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
				// needCheck "1" means posts await moderation, so a review notice is shown instead
				// of refreshing. needCheck must be non-null here.
				if(needCheck.equals("1")){
					UserToast.toSetToast(PlayDetailSecondActivity.this,getResources().getString(R.string.review));
				}else{
					initList();
				}
				
				break;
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
				listapth = new ArrayList<String>();
				// Paths of the selected pictures are packed into one file under the "upload" cache
				// name. Nothing is uploaded when no picture is selected, though the list still
				// refreshes.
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
				// The shared picture selection is cleared only after a successful upload, so a
				// failed upload keeps it.
				Bimp.tempSelectBitmap.clear();
				UserToast.toSetToast(PlayDetailSecondActivity.this,"上传成功！");
				if(needCheck.equals("1")){
					UserToast.toSetToast(PlayDetailSecondActivity.this,getResources().getString(R.string.review));
				}else{
					initList();
				}
				break;
			case 38:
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
				listapth.clear();
				// The recording is packed alone under the "uploads" cache name, separate from the
				// picture bundle.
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
					// The old size is read before appending, so the list scrolls to the first new
					// row. With 20 rows and 10 more, it selects position 20.
					int size = huodongmiddle.size();
					huodongmiddle.addAll(huodongmiddleMore);
					adapter.setList(huodongmiddle);
					adapter.notifyDataSetChanged();
					lv_interaction.setSelection(size);
				}
				break;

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
			case 49:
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
				  // Once the elapsed seconds reach totalTime (60), the recording panels are hidden
				  // and LuYinTaiQi is called without further user action.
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
				listapth = new ArrayList<String>();
				// Same packing as case 36, but the upload goes out as a reply.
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
				listapth.add(mp3Path);
				File file2 = FileUtil.packageFile(Configs.FileCache_imgs
						+ "uploads", listapth);
				toUpMp3Reply(file2.getAbsolutePath());
				break;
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
					// VIP content plays only for a logged-in user whose VIP flag is exactly "1". A
					// missing user, an empty flag or any other value shows the same prompt.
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
		@Override
		public void run() {
			// The task reschedules itself every second only while bool is true. Clearing bool ends
			// the chain at the next tick. Each tick reports the elapsed recording seconds as
			// message 50.
			if (bool) {
				luYinTime++;
				Message msg = new Message();
				// The obtained message replaces the newly built one. Its obj holds the boxed
				// seconds, but the handler reads the luYinTime field instead.
				msg = mHandler.obtainMessage(50, luYinTime);
				mHandler.sendMessage(msg);
				mHandler.postDelayed(this, 1000);
			}
		}
	};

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
		// Registers this activity for timer callbacks from the shared TimeManager.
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
		// Data loading is delayed 500 ms through message 14 instead of running inline in onCreate.
		mHandler.sendEmptyMessageDelayed(14, 500);
	}

}
