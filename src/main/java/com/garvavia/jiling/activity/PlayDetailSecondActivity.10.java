package com.garvavia.jiling.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.GiftBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.OrderBean;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.DeviceUtils;
import com.garvavia.jiling.utils.FileUtil;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.SharePreferenceUtils;
import com.garvavia.jiling.utils.SignUtils;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.garvavia.jiling.xiangce.Bimp;
import com.garvavia.jiling.xiangce.ItemImage;
import com.ywl5320.libenum.MuteEnum;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class PlayDetailSecondActivity extends BaseFragmentActivity implements DialogInterface , View.OnClickListener, TimeObserver,YinZhiInterfaace,GiftInterface, VolumeListener,CommunityReplyInterface{

	private int playPosition;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1: {
			// With RESULT_OK the list is refreshed only when 1 to 9 images are selected. Result
			// code 2 refreshes for any non-empty selection, with no upper limit.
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
		case 100:{

			File file = new File(FileUtil.getFolderPath(), IMG_SAVE_NAME);
			Uri localUri = Uri.fromFile(file);
			// Asks the media scanner to index the new photo so other apps can see it.
			Intent localIntent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
			sendBroadcast(localIntent2);
			// The rotation is read from the saved file before decoding, so the decoded bitmap can
			// be turned upright before it is stored.
			int degree = FileUtil.readPictureDegree(file.getAbsolutePath());
			BitmapFactory.Options options = new BitmapFactory.Options();  
			// A sample size of 2 decodes at half width and half height, a quarter of the pixels.
			// For example, a 4000x3000 photo becomes 2000x1500.
			options.inSampleSize = 2;  
			Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath(),options);
			// decodeFile returns null when the file is missing or cannot be decoded. In that case
			// nothing is added and no refresh message is sent.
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
	private String IMG_SAVE_NAME;
	private String actour;
	private ImageView shangyishou;
	private int currentPosition;
	private int mProgress;
	private int mDuration;
	private FindDetailBean findbean;
	private FindListBean mListbean;
	private GiftBean mGiftBean;
	private LoginResultBean loginbean;
	private List<FindDetailBean> mListChild;
	private OrderBean orderBeanjiemu;
	private TextView totletime;
	private TextView currenttime;
	private ImageView cb_play;
	private int totalTime = 60;
	private boolean isFinishClose;
	private JLMEApplication application;
	private TextView tv_clock;
	private TextView tv_yinzhi;
	private AnimationDrawable drawable = null;;
	private boolean ispause;
	private int play_state = 0;
	private String messageId;
	private EditText et_input;
	private boolean reply;
	private String touxiang_url;
	private int page =1,playposition;
	private SeekBar seekBar;
	private boolean tauchbooelan;


	/**
	 * 继续播放(上一集/下一集)
	 */
	public void toPlayer(){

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
		// The intent already asked the service for index playposition+1; the field is advanced
		// only now so that findbean and the saved positions below refer to that same next item. A
		// next item must exist, or mListChild.get throws IndexOutOfBoundsException.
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
		if(loginbean != null)
		{
			// Playback authentication needs a bound phone number. Without one, the user is sent to
			// bind it first.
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
	@Override
	protected void initDataOnStart(String tag, int code) {

	}

	@Override
	protected void initDataOnFailure(String message, int code) {

	}


	private void payProgram() {
		// An order can only be paid once it has a serial. The price comes from the item after
		// playPosition.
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
										mListChild.get(playPosition+1).getVipMoney()), "真实单集节目购买", "GET", Configs.payProgramBagCode);
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, no request is sent and the user sees no toast.
				e.printStackTrace();
			}
		} else {
			UserToast.toSetToast(this, "创建订单失败");
		}
	}
	@Override
	public void clickGift(GiftBean bean) {

	}

	@Override
	public void nomal() {
		showLoadingDialog(PlayDetailSecondActivity.this, "", "切换中...");
		tv_yinzhi.setText("普通");
		if(MediaPlayService.mediaPlayer != null)
		{
			// The label changes even when no player exists. The channel setting only applies to a
			// live player.
			MediaPlayService.mediaPlayer.setMute(MuteEnum.MUTE_LEFT);
		}
		mHandler.sendEmptyMessageDelayed(20, 1000);

	}

	// 接口回调,处理音质
	@Override
	public void hide() {
		showLoadingDialog(PlayDetailSecondActivity.this, "", "切换中...");
		tv_yinzhi.setText("高清");
		if(MediaPlayService.mediaPlayer != null)
		{
			MediaPlayService.mediaPlayer.setMute( MuteEnum.MUTE_CENTER);
		}
		mHandler.sendEmptyMessageDelayed(20, 1000);
	}

	@Override
	public void biaoqing() {
		tv_yinzhi.setText("标清");

	}

	@Override
	public void onTimeChanged(int time) {
		// A time of 0 means no timer is set, so the plain label is shown instead of 0:00.
		if (time == 0) {
			tv_clock.setText("定时");
		} else {
			tv_clock.setText(NumberUtil.toTime(time));
		}
	}
	@Override
	public void onCurrentVoice(int current) {
		// The volume level itself is sent as the message code.
		mHandler.sendEmptyMessage(current);
	}

	// 回复某条评论:聚焦输入框并弹出软键盘
	@Override
	public void setreply(String messageId, String name) {
		// The reply flag and target messageId are stored before the field check, so they are set
		// even when et_input is null.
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
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("isplay")) {
				System.out.println("============sss==========>>isplay");

				play_state = intent.getIntExtra("state", -1);
				// State 1 shows the play icon and pauses the auto-close timer. State 0 shows
				// pause, closes the loading dialog and resumes the timer. Any other value,
				// including the default -1, changes nothing.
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
				Integer duration = Integer.valueOf(intent.getIntExtra(
						"duration", 0));
				String total = TimeUtil.getTimeSecond(duration);
				seekBar.setMax(duration);
				totletime.setText(total);
				mDuration = duration;
				if(application.isAutoClose())
				{
					// On the first info broadcast (mProgress 0) the auto-close timer starts from
					// the full duration. Later ones restart it from the time still remaining,
					// unless it is paused.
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
				// While tauchbooelan is true, service updates leave the label, the seek bar and
				// the saved position untouched.
				if(tauchbooelan)
				{
					Log.i("==============a>>", "abcdef");
				}
				else
				{
					Log.i("==============a>>", ""+position);
					currentPosition = position;
					// Once the position reaches the duration, the label shows the duration so it
					// never reads past the end.
					if (position >= duration) {
						currenttime.setText(TimeUtil.getTimeSecond(duration));
						seekBar.setProgress(position);
					} else {
						currenttime.setText(TimeUtil.getTimeSecond(position));
						seekBar.setProgress(position);
					}

					// Saves "position,duration" under the last played URL, for example "95,300".
					// mDuration comes from the latest info or currentPause broadcast.
					SharePreferenceUtils.putString(application.getContext(),application.getmLastTimePlayUrl(), position+","+mDuration);
				}
			} else if (intent.getAction().equals("currentPause")) {
				System.out.println("============sss==========>>currentPause");
				
				// ispause is cleared here, so only the first currentPause after it is set gets
				// recorded into Configs.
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
				// When isFinishClose is set, the end of an item does not advance to the next one.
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
	class MyListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout){
			// 下拉刷新操作
			page = 1;
			initList();
			// The refresh indicator is closed after 2 seconds whether or not initList has
			// finished.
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
			// Closed after a fixed 2 seconds, the same as on refresh. page has already been
			// advanced even if the load fails.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

	}

	@Override
	public void sendGift(GiftBean mGiftBean) {
		this.mGiftBean = mGiftBean;
		mHandler.sendEmptyMessage(28);
	}

}
