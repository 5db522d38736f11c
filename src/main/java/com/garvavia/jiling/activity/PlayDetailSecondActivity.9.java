package com.garvavia.jiling.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DeviceUtils;
import com.garvavia.jiling.utils.FileUtil;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.SignUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.utils.VersionDiffUtils;
import com.garvavia.jiling.views.PhotoShowPopupWindow;
import com.garvavia.jiling.views.RoundedImageView;
import com.garvavia.jiling.views.SelectPhotoPopupWindow;
import com.garvavia.jiling.views.SpeedShowPopupWindow;
import com.garvavia.jiling.xiangce.Bimp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Second playback detail screen. It handles speed, play mode, comment and photo input, download,
 * single-item purchase and 15-second skips.
 */
public class PlayDetailSecondActivity extends BaseFragmentActivity implements DialogInterface, View.OnClickListener, TimeObserver,
		YinZhiInterfaace,GiftInterface, VolumeListener, CommunityReplyInterface {
	private JLMEApplication application;
	private List<FindDetailBean> mListChild;
	/** 当前所在子节点的位置 **/
	private int playposition;

	private ImageView random_next_one,back_15s,come_15s;
	private View view_mask;
	private PopupWindow popWindow;
	private String speed = "1.0";
	private ImageView img_speed;
	private RoundedImageView riv_input;
	private SpeedShowPopupWindow speedShowPopupWindow;
	private TextView tv_input;
	private EditText et_input;
	private boolean isText;
	private RelativeLayout rl_root;
	private PhotoShowPopupWindow showPopupWindow;

	private SelectPhotoPopupWindow selectPhotoPopupWindow;
	private String IMG_SAVE_NAME;
	private LoginResultBean loginbean;
	private FindDetailBean findbean;
	private FindListBean listbean;
	private String download;
	private String id;
	private String messageId;
	private boolean reply;
	private boolean isBack;
	private boolean isCome;
	private boolean isDownload;
	private boolean isExist;
	private String silenced;// 是否禁言
	private String closeCommunity;// 收否关闭社区回复功能

	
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
			// The speed popup may not have been created yet. The mask is hidden either way.
			if (speedShowPopupWindow != null) {
				speedShowPopupWindow.dismiss();
			}
			AnimationUtils.hideAlpha(view_mask);
			break;
		case R.id.speed0:
			if (speedShowPopupWindow != null) {
				speedShowPopupWindow.dismiss();
			}
			AnimationUtils.hideAlpha(view_mask);
			speed = "0.5";
			img_speed.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.speed05));
			// The speed string, the icon and the player rate are changed together. The static
			// player must already exist.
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
			// Each tap moves the shared Configs.playmodle one step along sequence, random,
			// circulation, single and back to sequence. A value outside these four is left
			// unchanged.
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
			// Posting needs silenced to be exactly "false", so null or empty counts as silenced.
			// With a login, closeCommunity "0" allows input and any other non-empty value shows
			// nocommunity. Null or empty closeCommunity does nothing.
			if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
				if (loginbean != null) {
					if (IsNonEmptyUtils.isString(closeCommunity)) {
						if (closeCommunity.equals("0")) {
							isText = !isText;
							riv_input.setImageResource(isText ? R.drawable.keyboard : R.drawable.microphone);
							tv_input.setVisibility(isText ? View.VISIBLE : View.INVISIBLE);
							et_input.setVisibility(isText ? View.INVISIBLE : View.VISIBLE);

							// Hides the keyboard and removes focus, so switching modes never
							// leaves the soft keyboard over the page.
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
					// Every branch without a login sends message 32.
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
			// Cancelling drops reply mode and restores the default hint.
			InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			et_input.setText("");
			et_input.setHint("说点什么吧");
			break;
		case R.id.ftv_send:
			String content = et_input.getText().toString();
			loginbean = application.getLoginResultBean();
			// In reply mode the text goes to ToUpTextReplay with "1". reply is cleared only after
			// sending, so without a login nothing is sent and reply stays true. The content is not
			// checked for emptiness.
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
					// A new comment is passed to the handler as message 33, with the text in obj.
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
			loginbean = application.getLoginResultBean();
			if (loginbean != null) {
				// A login is required. Message 51 is sent in reply mode and 36 otherwise.
				if (reply) {
					mHandler.sendEmptyMessage(51);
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
			Intent intent = new Intent(PlayDetailSecondActivity.this, PhotoPickerActivity.class);
			intent.putExtra("is_show_camera", false);
			intent.putExtra("select_mode", 1);
			// Camera hidden, at most 9 images, and the result returns with request code 1.
			intent.putExtra("max_num", 9);
			startActivityForResult(intent, 1);
			AnimationUtils.hideAlpha(view_mask);
			selectPhotoPopupWindow.dismiss();
			selectPhotoPopupWindow = null;
			break;
		case R.id.tv_take_new: // 拍一张新的
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A fresh UUID name per capture keeps photos from overwriting each other.
			// IMG_SAVE_NAME keeps the name for the request-100 result.
			IMG_SAVE_NAME = VersionDiffUtils.getUUID() + ".jpg";
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.getFolderPath(), IMG_SAVE_NAME)));
			startActivityForResult(openCameraIntent, 100);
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
			// Emptying the shared selection makes the next pick start from nothing.
			Bimp.tempSelectBitmap.clear();
			AnimationUtils.hideAlpha(view_mask);
			reply = false;
			break;
		case R.id.ll_download:
			// A download needs a non-empty URL and download equal to "1". Any other non-empty
			// value shows noDownload, and an empty value does nothing. Net type -1 means no
			// network, 0 needs getAllowDown(), and 1 downloads directly. Any other type does
			// nothing.
			if (findbean != null && IsNonEmptyUtils.isString(findbean.getDownURL())) {
				// Recomputed on every tap so a task queued since the last tap is seen.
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
			// This uses the loginbean stored by an earlier branch of this method rather than a
			// fresh one, and does nothing when it is null.
			if (loginbean != null) {
				// The price comes from the item after the current one (playposition + 1), so
				// playposition must not be the last index. Both values go through
				// Double.parseDouble, which throws on null or non-numeric text. The balance must
				// be strictly greater than the price: a balance of 10 against a price of 10 opens
				// ChongzhiActivity instead of creating an order.
				double money = Double.parseDouble(mListChild.get(playposition + 1).getVipMoney());
				double mine = Double.parseDouble(application.getLoginResultBean().getSpeechValue());
				if (mine - money > 0) {
					try {
						// The user id, file id and node id are each encrypted with the same public
						// key. The username is URL-encoded as UTF-8, and only the encoding
						// exception is caught.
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
			// Acts only while isCome is false. Message 24 follows one second later.
			if (isCome == false) {
				come_15s();
				mHandler.sendEmptyMessageDelayed(24, 1000);
			}
			break;
		case R.id.back_15s:
			// Acts only while isBack is false. Message 21 follows one second later.
			if (isBack == false) {
				back_15s();
				mHandler.sendEmptyMessageDelayed(21, 1000);						
			}
			break;

		default:
			break;
		}
	}
}
