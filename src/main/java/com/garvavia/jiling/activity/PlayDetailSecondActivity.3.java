package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.GiftBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.NewsListBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.gift.CustormAnim;
import com.garvavia.jiling.gift.GiftControl;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.GiftPopupWindow;
import com.garvavia.jiling.views.MyListView;
import com.garvavia.jiling.views.PhotoShowPopupWindow;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.garvavia.jiling.views.PullToRefreshLayout.OnRefreshListener;
import com.garvavia.jiling.views.RoundedImageView;
import com.garvavia.jiling.views.SpeedShowPopupWindow;
import com.garvavia.jiling.views.YinZhiPopWindow;
import java.util.List;

public class PlayDetailSecondActivity extends BaseFragmentActivity implements OnClickListener,
		DialogInterface,TimeObserver,YinZhiInterfaace,GiftInterface,VolumeListener,CommunityReplyInterface{
	 /**
	  * When this is true, the next resume from pause resets the auto-close countdown to the time
	  * left in the track, then clears the flag.
	  */
	 private boolean isFinishClose;
	private FindDetailBean findbean;
	private ImageView img_back;
	private TextView tv_titleName;
	private ImageView cb_favorite;
	private SeekBar seekBar;
	private TextView currenttime;
	private LinearLayout ll_clock;
	private TextView tv_clock;
	private ImageView xiayishou;
	private ImageView shangyishou;
	private RoundedImageView album_touxiang;
	private TextView name;
	private TextView compere;
	private TextView play_title;
	private TextView totletime;
	private ImageView cb_play;
	private TextView tv_download;
	private ImageView img_download;
	private LinearLayout ll_speed;
	private ImageView img_speed;
	private ImageView back_15s;
	private ImageView come_15s;
	private TextView tv_yinzhi;
	private ImageView random_next_one;
	private RelativeLayout rl_root;
	private int play_state=0;//0正在播放，1已暂停
	private String speed="1.0";
	private LinearLayout ll_download;
	private TextView recommed_title;
	private TextView recommed_title_content;
	private TextView recommed_content;
	private ImageView img_program;
	private TextView tv_dashang;
	private GiftPopupWindow giftPopupWindow;
	private LoginResultBean loginbean;
	private TextView tv_playcolick;
	private JLMEApplication application;
	private List<GiftBean> giftBean;
	private LinearLayout ll_giftshow;
	private GiftControl giftControl;
	private List<NewsListBean> aboutList;
	private GridView gv_about;
	private EditText et_input;
	private RoundedImageView riv_select_photo;
	private RoundedImageView riv_input;
	private int size = 50;
	private MyListView lv_interaction;
	private AnimationDrawable drawable=null;
	private RelativeLayout rl_short;
	private TextView ftv_recording;
	private TextView ftv_send;
	private TextView ftv_canncel;
	private RelativeLayout rl_recording;
	private RelativeLayout rl_cancel;
	private ImageView iv_recording;
	private ProgressBar pb_upload;
	private SpeedShowPopupWindow speedShowPopupWindow;
	private PhotoShowPopupWindow showPopupWindow;
	private RelativeLayout rl_zanwu;
	private String touxiang_url;
	private String actour;
	private int playposition;
	private View view_mask;
	private String id;
	/**
	 * Holds the fromUser flag of the most recent seek bar change, so it reflects only the last
	 * event.
	 */
	private boolean tauchbooelan; 
	/**
	 * Track length in milliseconds. The remaining seconds for the auto-close timer are worked out
	 * from it as (mDuration - progress) / 1000.
	 */
	private int mDuration;
	/**
	 * Last seek bar progress, in the same millisecond units as mDuration. It is updated on every
	 * change, whether from the user or from playback.
	 */
	private int mProgress;
	private TextView tv_input;
	private LiulanLishiBuser liulan;
	private boolean ispause;//是否已暂停播放
	private String closeCommunity;
	private String silenced;
	private PullToRefreshLayout prf_hudongcommunity;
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
		
		// The playback-mode icon follows Configs.playmodle. If no mode matches, the icon from the
		// layout stays.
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
						// A non-empty result from getFrom for this file ID means it is already
						// collected, so a tap removes it. Otherwise a tap adds it. The icon is
						// switched before the request is made.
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
				// Circulation mode steps through the list the same way as sequence mode. Single
				// mode replays the current item in both directions.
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
				// Network type -1 stops with a toast. Type 0 needs getAllowPlay; otherwise a
				// dialog tagged "seekto" is shown, with this activity passed as its callback. Type
				// 1 seeks straight away.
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
				// Message 25 is posted one second after every drag ends, whichever network branch
				// ran.
				mHandler.sendEmptyMessageDelayed(25, 1000);
				boolean ifselected = ((JLMEApplication) getApplication()).isAutoClose();
				if (ifselected) {
					// The auto-close timer is realigned to the new position. Both values are in
					// milliseconds and the timer takes seconds, so a 300000 ms track dragged to
					// 120000 ms leaves 180 seconds.
					TimeManager.getInstance().setRemainingSeconds((mDuration-skbar.getProgress())/1000);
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
				// play_state goes back to 0 only when the restart request is actually sent. If the
				// network is down or the dialog is shown, it stays 1, so the next tap tries to
				// resume again.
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
							// The "restart" tag tells the dialog callback which action to perform
							// once the user answers.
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
					if (isFinishClose) {
						isFinishClose=false;
						// This realignment runs after every network branch, including the offline
						// and dialog cases where nothing was restarted. It runs only once per
						// isFinishClose being set, because the flag is cleared first.
						TimeManager.getInstance().setRemainingSeconds((mDuration-mProgress)/1000);
					}
					
				} else if(play_state==0){
					//暂停
						MediaPlayService.controller = false;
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
		img_speed.setImageBitmap(BitmapUtils.readBitMap(PlayDetailSecondActivity.this, R.drawable.speed1));
		// The service's static player must already exist when this screen is built. Opening the
		// screen always resets the rate to 1.0 to match the speed field.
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
					// Nothing happens unless the gift list has loaded and the login carries a
					// non-empty speech value. There is no message for the user in that case.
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
				// The related item opens a fresh copy of this screen with its ID. This one is
				// finished, so only one detail screen stays on the back stack.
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
				playYinPin(position, view);
			}
		});
		
		et_input.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loginbean = application.getLoginResultBean();
				
				// Input is allowed only when silenced is exactly "false". A null or empty value is
				// treated the same as being silenced.
				if(IsNonEmptyUtils.isString(silenced)&&silenced.equals("false")){
					
					if (loginbean!=null) {
						// closeCommunity "0" opens the keyboard, and any other non-empty value
						// closes the community. When the value is null or empty, nothing changes
						// and no message is shown.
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
						// Message 32 is sent in both refusal cases: not logged in, or silenced.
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
				
				
				// Returning false leaves the touch unconsumed, so the EditText still gets its
				// normal touch handling.
				return false;
			}
		});
		
		luying();
	}

	/**
	 * Pull-down resets paging to the first page, and pull-up moves to the next page. The control
	 * is told the load is finished after a fixed two seconds, not when the data arrives.
	 */
	class MyListener implements OnRefreshListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			page=1;
			initList();
			// The handler is created on the thread running this callback, so the finish call is
			// delivered on that thread's looper.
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
}
