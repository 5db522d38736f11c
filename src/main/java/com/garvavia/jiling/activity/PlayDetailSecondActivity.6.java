package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.GiftBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.OrderBean;
import com.garvavia.jiling.bean.ProgramDetailsBean;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.DeviceUtils;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import java.io.Serializable;
import java.util.List;

/**
 * Playback detail screen for an on-demand list. It moves playposition through mListChild for next,
 * previous, random and single-repeat play, and it handles follow/unfollow and gift orders. Every
 * play path starts MediaPlayService with the target index, then mirrors that index and item into
 * Configs and JLMEApplication.
 */
public class PlayDetailSecondActivity extends BaseFragmentActivity implements DialogInterface,
		View.OnClickListener,TimeObserver, YinZhiInterfaace, GiftInterface,VolumeListener, CommunityReplyInterface{
	private String actour;
	private JLMEApplication application;
	private FindDetailBean findbean;
	private List<FindDetailBean> mListChild;
	private FindListBean mListbean;
	private int playposition;
	private ImageView shangyishou;
	private String touxiang_url;
	private ImageView xiayishou;
	private int size = 50;
	private OrderBean orderBean;
	private LoginResultBean loginbean;// 登录人
	private GiftBean mGiftBean;
	/**
	 * Needs loginbean, programDetailsBean and mGiftBean to be non-null. The user ID fills two
	 * slots of the format string.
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
		// Needs orderBean to be non-null, since its order number is read here together with the
		// gift price from mGiftBean.
		String url = String.format(Configs.sendGiftPayUrl,
				loginbean.getUserID(), loginbean.getUserID(),
				DeviceUtils.getDeviceIEMI(this),
				orderBean.getOrderSN(), DeviceUtils.getVersion(this),
				mGiftBean.getGift_price());
		RequestData(url, "发送礼物真实购买", "GET", Configs.sendGiftPayCode);
	}
	private ProgramDetailsBean programDetailsBean;
	/**********************关注跟取消关注*********************/
	private void addCollect(String nodeID) {
		// Without a login no request is built; the user gets a toast and is sent to LoginActivity.
		if (loginbean != null) {
			String userID = loginbean.getUserID();
			String url = String.format(Configs.addGuanzhuUrl, userID, "4", nodeID);
			// The network check comes after the URL is built but before the request, so an offline
			// call sends nothing.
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
	private void cannecl(String nodeID) {
		// Same login and network rules as addCollect, applied to the cancel URL.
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
		// Does nothing when IsNonEmptyUtils.isList rejects mListChild.
		if(IsNonEmptyUtils.isList(mListChild)){
			// In sequence mode playposition is left unchanged, so at the last item the method ends
			// on the end-of-list toast.
			if(Configs.playmodle==Configs.SequenceCode){
			}else{
				// in loop mode, wrap around to the first item after the last one
				if(Configs.playmodle==Configs.CirculationCode){
					if(playposition+1==mListChild.size()){
						// Setting -1 makes the next target, playposition+1, equal 0. Example: with
						// 5 items, playposition 4 becomes -1, and item 0 plays next.
						playposition=-1;
					}
				}
			}
			
			
			if(playposition<mListChild.size()){
				if(JLMEApplication.getNetType()==-1){
					UserToast.toSetToast(this, "网络已断开");
				}else if(JLMEApplication.getNetType()==0){
					// The next index must exist; at the last item only the end-of-list state is
					// shown.
					if(playposition+1<mListChild.size()){
						// On net type 0 playback goes ahead only if getAllowPlay permits.
						// Otherwise a dialog carries the "next" action back to this activity as
						// its DialogInterface.
						if(JLMEApplication.getAllowPlay(this)){
							MediaPlayService.controller=false;
							showLoadingDialog(this, "", "");
							mHandler.sendEmptyMessageDelayed(20, 2000);
							// Moving forward leaves an earlier item, so the previous button's
							// selected and pressed state is cleared.
							shangyishou.setSelected(false);
							shangyishou.setPressed(false);
							application.setPlayOrPause(true);
							Intent music2 = new Intent(this,MediaPlayService.class);
							music2.putExtra("Play_State", "next");
							// The service gets the target index as a decimal string, one past the
							// current index: playposition 2 sends "3".
							music2.putExtra("position", playposition + 1 + "");
							music2.putExtra("type", Configs.DemendPlayLeiXing);
							music2.putExtra("actor", actour);
							music2.putExtra("img", touxiang_url);
							music2.putExtra("listData", (Serializable)mListChild);
							startService(music2);
		
							// The field is advanced only after the intent is sent, and findbean is
							// read after the advance. This way the stored index and the metadata
							// match the item the service was told to play.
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
							// At the last item the next button is left selected and pressed as an
							// end marker.
							xiayishou.setSelected(true);
							xiayishou.setPressed(true);
							UserToast.toSetToast(this, "已经是最后一首了");
						}
					}
				}else if(JLMEApplication.getNetType()==1){
					if(playposition+1<mListChild.size()){
						// On net type 1, when IsNonEmptyUtils.isString rejects the next item's
						// vipType, the method neither plays it nor authenticates it.
						if(IsNonEmptyUtils.isString(mListChild.get(playposition+1).getVipType())){
							// A vipType of "1" or "2" sends the item's file ID to authentication
							// instead of playing it; any other value plays directly. The net type
							// 0 path makes no vipType check.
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
	private void sequenceUpPlay(){
		// Runs only when a previous index exists; at index 0 the first-item toast is shown
		// instead.
		if((playposition-1)>=0){
			if(JLMEApplication.getNetType()==-1){
				UserToast.toSetToast(this, "网络已断开");
			}else if(JLMEApplication.getNetType()==0){
				if(JLMEApplication.getAllowPlay(this)){
					showLoadingDialog(this, "", "");
					mHandler.sendEmptyMessageDelayed(20, 2000);
					application.setPlayOrPause(true);
					Intent music2 = new Intent(this,MediaPlayService.class);
					// The service is told "next" for backward moves too, so the direction lives
					// only in the position extra. For example, playposition 3 sends "2".
					music2.putExtra("Play_State", "next");
					music2.putExtra("position", playposition -1+ "");
					music2.putExtra("type", Configs.DemendPlayLeiXing);
					music2.putExtra("actor", actour);
					music2.putExtra("img", touxiang_url);
					music2.putExtra("listData", (Serializable)mListChild);
					startService(music2);

					// Decremented after the intent, with findbean read afterwards, in the same
					// order as sequenceNextPlay.
					playposition--;
					Configs.demondPlayPosition=playposition;
					System.out.println("println--"+playposition);
					
					// Moving back leaves a later item, so the next button's end marker is cleared.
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
					// On net type 1 the previous item plays with no getAllowPlay or vipType check.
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
		if(IsNonEmptyUtils.isList(mListChild)){
			// This local size shadows the field of the same name.
			int size = mListChild.size();
			if (size == 1) {
				playposition = 0;
				Configs.demondPlayPosition=playposition;
			} else {
				// Math.random() is in [0, 1), so the cast yields 0 to size-1 and may pick the
				// current item again. Example: size 4 gives 0, 1, 2 or 3.
				int position = (int) (Math.random() * size);
				if (position == size) {
					playposition = position - 1;
					Configs.demondPlayPosition=playposition;
				} else {
					playposition = position;
					Configs.demondPlayPosition=playposition;
				}
			}
			// On net type -1 only a toast is shown, yet the chosen index is already stored in
			// playposition and Configs.demondPlayPosition.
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
					// Random and single-repeat play send playposition itself, not playposition+1,
					// because the index is already the target.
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
		// Replays the item at the current playposition without moving it, under the same network
		// rules as radomPlay.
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
	
}
