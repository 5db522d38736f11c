/*
 * A lock-screen playback panel shown over the keyguard: it steps backward and forward through the
 * application's program list and pauses or resumes playback by starting MediaPlayService with
 * intents that carry a "Play_State" command. onCreate reads the list and play position from
 * JLMEApplication, wires the three buttons and registers a receiver for the player's broadcasts,
 * which onDestroy unregisters. A track change from a button or from the "nextto" broadcast updates
 * playposition and Configs.UpDemandPlayFileId, then posts message 10 so the handler shows the new
 * title. On network type 0 without permission to play, a dialog opens, and its confirm, cancel or
 * always-confirm callback finishes the step through setPlayState or pauses.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.MyProgressView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class LockScreenActivity extends Activity implements View.OnClickListener, DialogInterface{
	private TextView tv_title,tv_subtitle;
	private MyProgressView myProgressView;
	/**
	 * Bound in findView to the up, play and next image views; onClick dispatches on those ids, and
	 * the pressed and selected states on the up and next buttons mark reaching the first or last
	 * item.
	 */
	private ImageView shangyishou,cb_play,xiayishou;
	/**
	 * This starts at the application's play position and moves through the clicks and the "nextto" broadcast.
	 */
	private int playposition;// 当前播放的集数
	/**
	 * Only onClick and setCanncel change this value; no broadcast handler writes it.
	 */
	private int play_state = 0;//0播放中  1已暂停
	/**
	 * actour is read from the application's author in findView and sent as the "actor" extra with
	 * every service command.
	 */
	private String actour,touxiang_url;
	/**
	 * Set true when the pause button is pressed; the receiver's "currentPause" branch does its
	 * work only while this is true.
	 */
	private boolean ispause;
	private MyBroadcastReceiver receiverRadioPlay;
	/**
	 * The same list object the application returns from getProgramList; items are cast to
	 * FindDetailBean and the whole list is sent as the serializable "listData" extra.
	 */
	private List<FindDetailBean> list;
	/**
	 * The item at the newly chosen position; message 10 reads its name, so it must be assigned
	 * before that message is sent.
	 */
	private FindDetailBean findbean;
	private JLMEApplication application;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These window flags let the panel appear above the lock screen and dismiss a keyguard
		// that has no security.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// The theme is chosen before setContentView so the layout inflates with the grey or day
		// styling.
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.activity_lockscreen);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		// The list and position are loaded before findView and the receiver are set up, because
		// both the buttons and the broadcasts index into them.
		list = application.getProgramList();
		playposition = application.getPlayposition();
		findView();
		intitIntentBroast();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registers this activity as the application's current context each time it comes to the
		// front.
		application.setContext(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call made in onCreate.
		unregisterReceiver(receiverRadioPlay);
	}

	private void findView(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_subtitle = (TextView)findViewById(R.id.tv_subtitle);
		myProgressView = (MyProgressView)findViewById(R.id.myprogressview);
		shangyishou = (ImageView)findViewById(R.id.img_lockscreenup);
		cb_play  =(ImageView)findViewById(R.id.img_lockscreenplay);
		xiayishou  =(ImageView)findViewById(R.id.img_lockscreennext);
		shangyishou.setOnClickListener(this);
		cb_play.setOnClickListener(this);
		xiayishou.setOnClickListener(this);
		// The title starts as the application's program name; handler message 10 and setPlayState
		// later replace it with the current item's name.
		tv_title.setText(application.getmProgramName());
		actour = application.getmAuthor();
	}
	
	private void intitIntentBroast(){
		receiverRadioPlay = new MyBroadcastReceiver();
		// Sends UI state "2" on the "UI2" action before listening; "UI2" is not in this activity's
		// own filter.
		Intent intentBroast = new Intent();
		intentBroast.setAction("UI2");
		intentBroast.putExtra("UISTATE2", "2");
		sendBroadcast(intentBroast);
		// The receiver below acts on "info", "current", "currentPause" and "nextto" among these
		// actions.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("isplay");
		mFilter.addAction("info");
		mFilter.addAction("current");
		mFilter.addAction("currentPause");
		mFilter.addAction("BTNMODE");
		mFilter.addAction("M");
		mFilter.addAction("nextto");
		mFilter.addAction("random");
		mFilter.addAction("single");
		registerReceiver(receiverRadioPlay, mFilter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_lockscreenup://  上一首
				// Previous: the service is told to play index playposition - 1 before the field is
				// decremented. Example: at position 3 the "position" extra is "2", then
				// playposition becomes 2 and list.get(2) supplies the file id, name and URL.
				if ((playposition - 1) >= 0) {
					// Network type -1 only toasts; type 1 plays at once; type 0 plays only when
					// getAllowPlay allows it, otherwise it opens a dialog tagged "previous".
					if(JLMEApplication.getNetType() == -1){
						UserToast.toSetToast(this, "网络已断开");
					}else if(JLMEApplication.getNetType() == 1){
						handler.sendEmptyMessageDelayed(5, 2000);
						Intent intent = new Intent( this, MediaPlayService.class);
						intent.putExtra("Play_State", "next");
						intent.putExtra("position", ((playposition - 1) + ""));
						intent.putExtra("type", Configs.DemendPlayLeiXing);
						intent.putExtra("actor", actour);
						intent.putExtra("img", touxiang_url);
						intent.putExtra("listData", (Serializable) list);
						startService(intent);
						playposition--;
						System.out.println("println--"+playposition);
						// Moving back means a later item exists again, so the next button's
						// last-item marking is cleared.
						xiayishou.setSelected(false);
						xiayishou.setPressed(false);
						findbean = (FindDetailBean) list.get(playposition);
						// The new position is stored both on the application instance and through
						// the static setPlayDemondPosition.
						application.setPlayposition(playposition);
						JLMEApplication.setPlayDemondPosition(playposition);
						Configs.UpDemandPlayFileId = findbean.getFileID();
						JLMEApplication.setNotifycationName(findbean.getName());
						JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
						Message msg = new Message();
						msg.what = 10;
						handler.sendMessage(msg);
					}else if(JLMEApplication.getNetType() == 0){
						if(JLMEApplication.getAllowPlay(LockScreenActivity.this)){
							handler.sendEmptyMessageDelayed(5, 2000);
							Intent intent = new Intent( this, MediaPlayService.class);
							intent.putExtra("Play_State", "next");
							intent.putExtra("position", ((playposition - 1) + ""));
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							intent.putExtra("actor", actour);
							intent.putExtra("img", touxiang_url);
							intent.putExtra("listData", (Serializable) list);
							startService(intent);
							playposition--;
							System.out.println("println--"+playposition);
							xiayishou.setSelected(false);
							xiayishou.setPressed(false);
							findbean = (FindDetailBean) list.get(playposition);
							application.setPlayposition(playposition);
							JLMEApplication.setPlayDemondPosition(playposition);
							Configs.UpDemandPlayFileId = findbean.getFileID();
							JLMEApplication.setNotifycationName(findbean.getName());
							JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
							Message msg = new Message();
							msg.what = 10;
							handler.sendMessage(msg);
						}else{
							// The "previous" tag comes back through setConfirm or
							// setAlwaysConfirm, and setPlayState then does the decrement.
							DialogUtils.showDialog(this, getResources().getString(R.string.noWifi), "previous", this);
						}
					}
				} else if (playposition == 0) {
					shangyishou.setPressed(true);
					shangyishou.setSelected(true);
					UserToast.toSetToast(this, "已经是第一首了！");
				}
				break;
	
			case R.id.img_lockscreenplay:// 播放暂停
				switch (play_state) {// 根据播放状态暂停或继续播放
					// State 0 pauses: it sends "pause" and swaps the icon to the play image. State
					// 1 resumes with "restart" under the same network rules as the step buttons.
					case 0:
						MediaPlayService.controller = false;
						ispause = true;
						Intent intent = new Intent(this, MediaPlayService.class);
						intent.putExtra("Play_State", "pause");
						intent.putExtra("type", Configs.DemendPlayLeiXing);
						intent.putExtra("actor", actour);
						intent.putExtra("img", touxiang_url);
						startService(intent);
						play_state = 1;
						cb_play.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.lockscreenplay));
						break;

					case 1:
						if(JLMEApplication.getNetType() == -1){
							UserToast.toSetToast(this, "网络已断开");
						}else if(JLMEApplication.getNetType() == 1){
							MediaPlayService.controller = false;
							Intent intent2 = new Intent(this,MediaPlayService.class);
							intent2.putExtra("Play_State", "restart");
							intent2.putExtra("type", Configs.DemendPlayLeiXing);
							intent2.putExtra("actor", actour);
							intent2.putExtra("img", touxiang_url);
							startService(intent2);
							play_state = 0;
							cb_play.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.lockscreenpaus));	
						}else if(JLMEApplication.getNetType() == 0){
							if(JLMEApplication.getAllowPlay(LockScreenActivity.this)){
								MediaPlayService.controller = false;
								Intent intent3 = new Intent(this,MediaPlayService.class);
								intent3.putExtra("Play_State", "restart");
								intent3.putExtra("type", Configs.DemendPlayLeiXing);
								intent3.putExtra("actor", actour);
								intent3.putExtra("img", touxiang_url);
								startService(intent3);
								play_state = 0;
								cb_play.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.lockscreenpaus));
							}else{
								// A "restart" tag makes setPlayState replay the current position
								// without moving it.
								DialogUtils.showDialog(this, getResources().getString(R.string.noWifi), "restart", this);
							}
						}
						break;
						
				}
				break;
	
			case R.id.img_lockscreennext:// 下一首
				// Next needs a non-empty list. Example: with 5 items at position 3, the service
				// gets "4" and playposition becomes 4; the next press finds 4 == size - 1 and only
				// marks the button and toasts.
				if(IsNonEmptyUtils.isList(list)){
					if (playposition < list.size()-1) {
						if(JLMEApplication.getNetType() == -1){
							UserToast.toSetToast(this, "网络已断开");
						}else if(JLMEApplication.getNetType() == 1){
							MediaPlayService.controller = false;
							handler.sendEmptyMessageDelayed(5, 2000);
							// Moving forward means an earlier item exists, so the up button's
							// first-item marking is cleared.
							shangyishou.setSelected(false);
							shangyishou.setPressed(false);

							Intent intent = new Intent(this,MediaPlayService.class);
							intent.putExtra("Play_State", "next");
							intent.putExtra("position",""+ (playposition + 1));
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							intent.putExtra("actor", actour);
							intent.putExtra("img", touxiang_url);
							intent.putExtra("listData", (Serializable) list);
							startService(intent);
							playposition = playposition + 1;
							System.out.println("println"+playposition);
							findbean = (FindDetailBean) list.get(playposition);
							application.setPlayposition(playposition);
							JLMEApplication.setPlayDemondPosition(playposition);
							Configs.UpDemandPlayFileId = findbean.getFileID();
							JLMEApplication.setNotifycationName(findbean.getName());
							JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
							Message msg = new Message();
							msg.what = 10;
							handler.sendMessage(msg);
						}else if(JLMEApplication.getNetType() == 0){
							if(JLMEApplication.getAllowPlay(LockScreenActivity.this)){
								MediaPlayService.controller = false;
								handler.sendEmptyMessageDelayed(5, 2000);
								shangyishou.setSelected(false);
								shangyishou.setPressed(false);
	
								Intent intent = new Intent(this,MediaPlayService.class);
								intent.putExtra("Play_State", "next");
								intent.putExtra("position",""+ (playposition + 1));
								intent.putExtra("type", Configs.DemendPlayLeiXing);
								intent.putExtra("actor", actour);
								intent.putExtra("img", touxiang_url);
								intent.putExtra("listData", (Serializable) list);
								startService(intent);
								playposition = playposition + 1;
								System.out.println("println"+playposition);
								findbean = (FindDetailBean) list.get(playposition);
								application.setPlayposition(playposition);
								JLMEApplication.setPlayDemondPosition(playposition);
								Configs.UpDemandPlayFileId = findbean.getFileID();
								JLMEApplication.setNotifycationName(findbean.getName());
								JLMEApplication.setNowPlayUrl(findbean.getPlayURL());
								Message msg = new Message();
								msg.what = 10;
								handler.sendMessage(msg);
							}else{
								DialogUtils.showDialog(this, getResources().getString(R.string.noWifi), "next", this);
							}
						}
					} else if (playposition == list.size()-1) {
						xiayishou.setSelected(true);
						xiayishou.setPressed(true);
						UserToast.toSetToast(this, "已经是最后一首了");
					}
				}
				break;
		}
	}

	/**
	 * The handler is created with the activity, so its messages run on the main thread after
	 * onClick or onReceive returns; only what 10 has an effect, setting the title from findbean.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case 10:
					tv_title.setText(findbean.getName());
					break;
			}
		};};

	@Override	
	public void setConfirm(String state) {
		setPlayState(state);
	}

	@Override
	public void setCanncel(String state) {
		// The user declined playback on this network: the service is paused and play_state is set
		// to 1, while the icon is left as it was.
		application.setPlayOrPause(false);
		MediaPlayService.controller = false;
		application.setPlayOrPause(false);
		Intent intent = new Intent(LockScreenActivity.this, MediaPlayService.class);
		intent.putExtra("Play_State", "pause");
		intent.putExtra("type", Configs.DemendPlayLeiXing);
		intent.putExtra("actor", actour);
		intent.putExtra("img", touxiang_url);
		startService(intent);
		play_state = 1;
	}

	@Override
	public void setAlwaysConfirm(String state) {
		// Stores isAllowPlay = true in the private "allowPlay" preferences with a synchronous
		// commit, then plays as on a single confirm.
		SharedPreferences.Editor spk = getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit();
		spk.putBoolean("isAllowPlay", true);
		spk.commit();
		setPlayState(state);
	}
	
	// 按当前位置开始播放；"next"、"previous"先移到下一首、上一首
	private void setPlayState(String type){
		if ("next".equals(type)) {
			playposition++;
		} else if ("previous".equals(type)) {
			playposition--;
		}
		// Before the service starts, the application receives the play flag, the list, a
		// FindListBean summary of the chosen item, the position and the playing state. Example: at
		// position 2 with tag "next", index 3 supplies the name, picture, actor and download
		// values.
		application.setPlayFlag(Configs.DemendPlayLeiXing);
		application.setDemendplaylist(list);
		FindListBean bean=new FindListBean();
		bean.setName(list.get(playposition).getName());
		bean.setNodePic2(list.get(playposition).getImg());
		bean.setActor(list.get(playposition).getActor());
		bean.setDownload(list.get(playposition).getDownload());
		application.setFindbean(bean);
		application.setPlayposition(playposition);
		application.setPlayOrPause(true);
		Configs.UpDemandPlayFileId = list.get(playposition).getFileID();
		JLMEApplication.setNowPlayUrl(list.get(playposition).getPlayURL());
		JLMEApplication.setNotifycationName(list.get(playposition).getName());
		// The title is set directly here rather than through handler message 10.
		tv_title.setText(list.get(playposition).getName());
		
			Intent intent = new Intent(LockScreenActivity.this, MediaPlayService.class);
			intent.putExtra("Play_State", "play");
			// Here "position" is sent as an int, while the next and previous commands send it as a
			// string.
			intent.putExtra("position", playposition);
			intent.putExtra("type", Configs.DemendPlayLeiXing);
			intent.putExtra("actor", bean.getActor());
			intent.putExtra("img", bean.getNodePic2());
			intent.putExtra("listData", (Serializable) list);
			startService(intent);
			MediaPlayService.controller = false;
	}
	
	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// "info" carries the total duration, which becomes the progress view's maximum; a
			// missing extra gives 0.
			if (intent.getAction().equals("info")) {// 传回总时长
				System.out.println("============sss==========>>info");
				Integer duration = Integer.valueOf(intent.getIntExtra(
						"duration", 0));
				myProgressView.setMaxProgress(duration);
			}
			String actionPause = intent.getAction();
			System.out.println("actionPause" + actionPause);
			// "current" moves the progress view to the reported position, 0 if the extra is
			// missing.
			if (intent.getAction().equals("current")) {// 传回当前进度
				System.out.println("============sss==========>>current");
				int current = intent.getIntExtra("current", 0);
				System.out.println("test" + current);
				myProgressView.setCurrentProgress(current);
			} else if (intent.getAction().equals("currentPause")) {// 传回当前进度
				System.out.println("============sss==========>>currentPause");
				// While paused from this screen, the reported duration and position are formatted
				// with TimeUtil and stored in the shared Configs fields, and the play icon is
				// shown again.
				if (ispause) {
					Integer	duration = Integer.valueOf(intent.getIntExtra("duration", 0));
					int current = intent.getIntExtra("current", 0);
					System.out.println("currentPause"+current+"<>"+duration);
					String	totalTime = TimeUtil.getTimeSecond(duration);
					String currentTime = TimeUtil.getTimeSecond(current);
					Configs.currentTime = currentTime;
					Configs.totalTime = totalTime;
					Configs.duration = duration;
					Configs.current = current;
					cb_play.setImageBitmap(BitmapUtils.readBitMap(LockScreenActivity.this,R.drawable.lockscreenplay));
				}
			} else if (intent.getAction().equals("seekpsi")) {// 传回当前进度
				System.out.println("============sss==========>>seekpsi");
				int current = intent.getIntExtra("current", 0);
				myProgressView.setCurrentProgress(current);
			} else if (intent.getAction().equals("nextto")) {// 播放下一首
				// Advances only if an item exists after playposition. Example: with 5 items at
				// position 3, 5 > 4 passes and "4" is sent; at position 4, 5 > 5 fails and the
				// broadcast is ignored.
				if(IsNonEmptyUtils.isList(list) && list.size() > playposition+1){
					if(JLMEApplication.getNetType() == -1){
						UserToast.toSetToast(LockScreenActivity.this, "网络已断开");
					}else if(JLMEApplication.getNetType() == 1){
						MediaPlayService.controller = false;
						Intent intent1 = new Intent(LockScreenActivity.this,MediaPlayService.class);
						intent1.putExtra("Play_State", "next");
						intent1.putExtra("position", ""+(playposition + 1));
						intent1.putExtra("type", Configs.DemendPlayLeiXing);
						intent1.putExtra("actor", actour);
						intent1.putExtra("img", touxiang_url);
						intent1.putExtra("listData", (Serializable) list);
						startService(intent1);
						// When the item just requested is the last one, the next button is marked
						// and a toast tells the user.
						if(playposition+1 == list.size()-1){
							xiayishou.setPressed(true);
							xiayishou.setSelected(true);
							UserToast.toSetToast(LockScreenActivity.this, "已经是最后一首了！");
						}
						// This path updates only playposition, findbean and the file id; unlike
						// the button path, it does not write the application's play position,
						// notification name or play URL.
						playposition = playposition + 1;
						findbean = (FindDetailBean) list.get(playposition);
						Configs.UpDemandPlayFileId = findbean.getFileID();
						Message msg = new Message();
						msg.what = 10;
						handler.sendMessage(msg);
					}else if(JLMEApplication.getNetType() == 0){
						if(JLMEApplication.getAllowPlay(LockScreenActivity.this)){
							MediaPlayService.controller = false;
							Intent intent1 = new Intent(LockScreenActivity.this,MediaPlayService.class);
							intent1.putExtra("Play_State", "next");
							intent1.putExtra("position", ""+(playposition + 1));
							intent1.putExtra("type", Configs.DemendPlayLeiXing);
							intent1.putExtra("actor", actour);
							intent1.putExtra("img", touxiang_url);
							intent1.putExtra("listData", (Serializable) list);
							startService(intent1);
							if(playposition+1 == list.size()-1){
								xiayishou.setPressed(true);
								xiayishou.setSelected(true);
								UserToast.toSetToast(LockScreenActivity.this, "已经是最后一首了！");
							}
							playposition = playposition + 1;
							findbean = (FindDetailBean) list.get(playposition);
							Configs.UpDemandPlayFileId = findbean.getFileID();
							Message msg = new Message();
							msg.what = 10;
							handler.sendMessage(msg);
						}else{
							// The "next" tag routes the confirmed step through setPlayState, which
							// increments the position there.
							DialogUtils.showDialog(LockScreenActivity.this, getResources().getString(R.string.noWifi), "next", LockScreenActivity.this);
						}
					}
				}
			}
		}
	}
}
