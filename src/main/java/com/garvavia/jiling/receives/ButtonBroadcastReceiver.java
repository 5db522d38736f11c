/*
 * Handles notification button presses sent with ACTION_BUTTON and an int ButtonId extra, stepping
 * back or forward through the current play list or toggling play and pause. The shared playback
 * state lives on JLMEApplication: the play flag picks which list is in use (getListfrequence or
 * getDemendplaylist), and the play position indexes into it. Each press that is acted on updates
 * that state and the notification text, tells the UI through NotifycationRefreshUiInterface, then
 * starts MediaPlayService. The service gets Play_State, the position as a string, the type and the
 * whole list as extras. A play flag that matches neither Configs constant makes a press do
 * nothing.
 */
package com.garvavia.jiling.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.interfaces.NotifycationRefreshUiInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.UserToast;

import java.io.Serializable;
import java.util.List;

/**
 * 点击事件的广播
 */
public class ButtonBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Action this receiver reacts to; broadcasts with any other action pass through untouched.
	 */
	public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
	/**
	 * Int extra key whose value picks one of the button constants below; a missing extra reads as
	 * 0 and falls to the default branch.
	 */
	public static final String INTENT_BUTTONID_TAG = "ButtonId";

	/** 上一首 按钮点击 */
	private static final int PREVIOUS = 1;
	/** 播放/暂停 按钮点击 */
	private static final int PLAY_PAUSE = 2;
	/** 下一首 按钮点击 */
	private static final int NEXT = 3;
	/** 预约节目点击 */
	private static final int SHOWRADIO = 4;

	
	/**
	 * Toggle for PLAY_PAUSE: true means the next press resumes, false means it pauses. It starts
	 * false, so the first press on a new instance takes the pause branch.
	 */
	private boolean isPlaying;

	private JLMEApplication application;

	private NotifycationRefreshUiInterface notifycationRefreshUiInterface;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Looked up on every broadcast, before the action check, so both fields hold the
		// application's current values for this press.
		application = (JLMEApplication) context.getApplicationContext();
		notifycationRefreshUiInterface = application.getNotifycationRefreshUiInterface();
		if (action.equals(ACTION_BUTTON)) {
			//通过传递过来的ID判断按钮点击
			switch (intent.getIntExtra(INTENT_BUTTONID_TAG, 0)) {
			case PREVIOUS:
				// Configs.LivePlayLeiXing branch: steps back in getListfrequence, and takes the
				// program name from getNowLiveRadioStation at the same index, so one position
				// reads both lists.
				if(application.getPlayFlag()==Configs.LivePlayLeiXing){
					application.setPlayFlag(Configs.LivePlayLeiXing);
					List<FrequencyBean> listfrequence = application.getListfrequence();
					List<RadioStationNowLiveBean> nowLiveRadioStation = application.getNowLiveRadioStation();
					// Example: at position 0 this gives -1, which shows the first-item toast and
					// fails the range check below, so nothing else changes.
					int position = application.getPlayposition()-1;
					if(position<0){
						UserToast.toSetToast(context, "已是第一首");
					}
					// State, notification text and UI are updated before the service starts, so
					// they already show the new entry when playback switches.
					if (position>=0&&position<=listfrequence.size()-1) {
						application.setPlayposition(position);
						application.setmProgramName(nowLiveRadioStation.get(position).getName());
						application.setmAuthor(listfrequence.get(position).getName());
						JLMEApplication.setNotifycationName(nowLiveRadioStation.get(position).getName());
						//更新
						notifycationRefreshUiInterface.setAnimotion(true,position);
						Intent service = new Intent(context, MediaPlayService.class);
						service.putExtra("Play_State", "play");
						service.putExtra("position",""+position);
						// The cast needs the list's runtime class to implement Serializable, or it
						// throws ClassCastException.
						service.putExtra("listData", (Serializable) listfrequence);
						service.putExtra("type", Configs.LivePlayLeiXing);
						context.startService(service);
						UserToast.toSetToast(context, "上一首");
					}
				}else if(application.getPlayFlag()==Configs.DemendPlayLeiXing){
					List<FindDetailBean> list = application.getDemendplaylist();
					int position = application.getPlayposition();
					application.getFindbean();
					position--;
					if(position<0){
						UserToast.toSetToast(context, "已是第一首");
					}
					if(position>=0&&position<=list.size()-1){
						application.setPlayposition(position);
						Configs.playDemondPosition=position;
						application.setPlayFlag(Configs.DemendPlayLeiXing);
						// For this list type the UI is refreshed with setDemondPlayData instead of
						// setAnimotion, and the entry's play URL is stored as the last one played.
						notifycationRefreshUiInterface.setDemondPlayData(position);
						application.setmProgramName(list.get(position).getName());
						application.setmLastTimePlayUrl(list.get(position).getPlayURL());
						
						JLMEApplication.setNotifycationName(list.get(position).getName());
						JLMEApplication.setNotifycationActor(list.get(position).getActor());
						Intent service1 = new Intent(context, MediaPlayService.class);
				    	service1.putExtra("Play_State", "play");
				    	service1.putExtra("position", position+"");
				    	service1.putExtra("type", Configs.DemendPlayLeiXing);
				    	service1.putExtra("listData",(Serializable)list);
				    	context.startService(service1);
				    	UserToast.toSetToast(context, "上一首");
					}
				}
				break;
			case PLAY_PAUSE:
				// Resume branch: marks the application as playing, flips the toggle so the next
				// press pauses, and restarts at the stored position without changing it.
				if (isPlaying){
					if(application.getPlayFlag()==Configs.LivePlayLeiXing){
						System.out.println("play_status"+"开始播放");
						application.getListfrequence();
						int position = application.getPlayposition();
						application.getNowLiveRadioStation();
						isPlaying=false;
						application.setPlayOrPause(true);
						//更新
						notifycationRefreshUiInterface.setAnimotion(true,position);
						application.setPlayFlag(Configs.LivePlayLeiXing);
						Intent intent1 = new Intent(context, MediaPlayService.class);
						intent1.putExtra("Play_State", "play");
						intent1.putExtra("type", Configs.LivePlayLeiXing);
						intent1.putExtra("position", position+"");
						intent1.putExtra("listData", (Serializable)application.getListfrequence());
						
						context.startService(intent1);
					}else if(application.getPlayFlag()==Configs.DemendPlayLeiXing){
						List<FindDetailBean> list = application
								.getDemendplaylist();
						int position = application.getPlayposition();
						application.getFindbean();
						Configs.playDemondPosition=position;
						isPlaying=false;
						application.setPlayOrPause(true);
						application.setPlayFlag(Configs.DemendPlayLeiXing);
						//更新
						notifycationRefreshUiInterface.setAnimotion(true,position);
						Intent intent1 = new Intent(context, MediaPlayService.class);
						// This list type resumes with Play_State "restart", while the other type
						// sends "play".
						intent1.putExtra("Play_State", "restart");
						intent1.putExtra("position", position+"");
						intent1.putExtra("type", Configs.DemendPlayLeiXing);
						intent1.putExtra("listData", (Serializable)list);
						
						context.startService(intent1);
					}
				}else{
					// Pause branch: mirrors the resume branch with setPlayOrPause(false),
					// setAnimotion(false, ...) and Play_State "pause", and sends the position
					// unchanged.
					System.out.println("play_status"+"已暂停");
					if(application.getPlayFlag()==Configs.LivePlayLeiXing){
						List<FrequencyBean> listfrequence = application.getListfrequence();
						int position = application.getPlayposition();
						application.getNowLiveRadioStation();
						isPlaying=true;
						application.setPlayOrPause(false);
						//更新
						notifycationRefreshUiInterface.setAnimotion(false,position);
						application.setPlayFlag(Configs.LivePlayLeiXing);
						Intent intent1 = new Intent(context, MediaPlayService.class);
						intent1.putExtra("Play_State", "pause");
						intent1.putExtra("type", Configs.LivePlayLeiXing);
						intent1.putExtra("position", position+"");
						intent1.putExtra("listData", (Serializable)listfrequence);
						
						context.startService(intent1);
					}else if(application.getPlayFlag()==Configs.DemendPlayLeiXing){
						List<FindDetailBean> list = application
								.getDemendplaylist();
						int position = application.getPlayposition();
						application.getFindbean();
						Configs.playDemondPosition=position;
						isPlaying=true;
						application.setPlayOrPause(false);
						application.setPlayFlag(Configs.DemendPlayLeiXing);
						//更新
						notifycationRefreshUiInterface.setAnimotion(false,position);
						Intent intent1 = new Intent(context, MediaPlayService.class);
						intent1.putExtra("Play_State", "pause");
						intent1.putExtra("position", position+"");
						intent1.putExtra("type", Configs.DemendPlayLeiXing);
						intent1.putExtra("listData", (Serializable)list);
						
						context.startService(intent1);
					}
				}
				break;
			case NEXT:
				// Mirror of PREVIOUS with position + 1. The end check uses only getListfrequence's
				// size, so getNowLiveRadioStation must be at least as long for the get at that
				// index.
				if(application.getPlayFlag()==Configs.LivePlayLeiXing){
					application.setPlayFlag(Configs.LivePlayLeiXing);
					List<FrequencyBean> listfrequence = application.getListfrequence();
					List<RadioStationNowLiveBean> nowLiveRadioStation = application.getNowLiveRadioStation();
					// Example: with five frequencies at position 4 this gives 5, which exceeds
					// size - 1 = 4, so only the last-item toast shows.
					int position = application.getPlayposition()+1;
					if(position>listfrequence.size()-1){
						UserToast.toSetToast(context, "已是最后一首");
					}
					if (position>=0&&position<=listfrequence.size()-1) {
						application.setPlayposition(position);
						application.setmProgramName(nowLiveRadioStation.get(position).getName());
						application.setmAuthor(listfrequence.get(position).getName());
						//更新
						notifycationRefreshUiInterface.setAnimotion(true,position);
						JLMEApplication.setNotifycationName(nowLiveRadioStation.get(position).getName());
						Intent service = new Intent(context, MediaPlayService.class);
						service.putExtra("Play_State", "play");
						service.putExtra("position",""+position);
						service.putExtra("listData", (Serializable) listfrequence);
						service.putExtra("type", Configs.LivePlayLeiXing);
						context.startService(service);
						UserToast.toSetToast(context, "下一首");
					}
				}else if(application.getPlayFlag()==Configs.DemendPlayLeiXing){
					List<FindDetailBean> list = application.getDemendplaylist();
					int position = application.getPlayposition();
					application.getFindbean();
					position++;
					if(position>list.size()-1){
						UserToast.toSetToast(context, "已是最后一首");
					}
					if(position>=0&&position<=list.size()-1){
						application.setPlayposition(position);
						Configs.playDemondPosition=position;
						application.setPlayFlag(Configs.DemendPlayLeiXing);
						notifycationRefreshUiInterface.setDemondPlayData(position);
						application.setmProgramName(list.get(position).getName());
						application.setmLastTimePlayUrl(list.get(position).getPlayURL());
						//更新
						JLMEApplication.setNotifycationName(list.get(position).getName());
						JLMEApplication.setNotifycationActor(list.get(position).getActor());
						Intent service1 = new Intent(context, MediaPlayService.class);
				    	service1.putExtra("Play_State", "play");
				    	service1.putExtra("position", position+"");
				    	service1.putExtra("type", Configs.DemendPlayLeiXing);
				    	service1.putExtra("listData",(Serializable)list);
				    	context.startService(service1);
				    	UserToast.toSetToast(context, "下一首");
					}
				}
				
				// Logged for every NEXT press, whether or not the step happened.
				System.out.println("play_status"+"下一首");
				break;
			// Only logs; playback state is left as it is.
			case SHOWRADIO:
				Log.i("====预约====>>", "你预约的节目触发了点击");
				break;
			default:
				break;
			}
		}
	}
}
