/*
 * Holds the system settings screen: it shows and clears the app's cache, runs a timed auto-close
 * picker, and stores three on/off switches for network playback, network download and push.
 * onCreate picks the theme, builds the time options, wires the views through findView and creates
 * the popup, so initTimeOptions has to run before the popup is built. Countdown state lives in the
 * shared TimeManager singleton. This activity registers itself as an observer there, and
 * onTimeChanged rewrites the label. Switch states go to three private SharedPreferences files,
 * each holding one boolean.
 */
package com.garvavia.jiling.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.interfaces.OnAlarmSettingPopItemClickListener;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.FileSdcardUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.RadioSelectPopupWindow;
import com.garvavia.jiling.views.SwitchView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 系统设置
 */
public class SystemSettingActivity extends BaseActivity implements
		View.OnClickListener, TimeObserver {

	private RelativeLayout csav_feedback; // 反馈信息
	private RelativeLayout cstv_clear, csav_clock, banquanshengming; // 清除缓存、定时关闭、版权声明
	private TextView tv_cache_size; // 缓存大小
	private TextView tv_time; // 定时关闭时间
	private TextView tv_name, tv_edit; // 系统设置
	private PopupWindow popWindow;
	private View rl_root;
	private ImageView iv_back;
	/**
	 * Popup labels: the index of each label is the position the popup hands to its item listener,
	 * so the switch in onCreate must stay in step with initTimeOptions.
	 */
	private List<String> timeOptions;
	private JLMEApplication application;
	private String url;
	private SwitchView switch_allowPlay, switch_allowDown, switch_allowTuiSong;

	// 是否允许网络下播放、下载及推送 true：允许 false：不允许
	private SharedPreferences spAllowPlay, spAllowDown, spAllowTuiSong;
	/**
	 * Dim overlay. It fades in when the timer popup opens and fades out through both
	 * dismissPopupWindow and the popup's dismiss listener.
	 */
	private View view_mask;

	/**
	 * onClick posts to this handler two seconds after the cache has already been deleted, so the
	 * size label is blanked and the done toast shown only after that delay.
	 */
	private  Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			tv_cache_size.setText("");
			UserToast.toSetToast(SystemSettingActivity.this, "清理完成");
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The theme is chosen before setContentView so the inflated layout picks up night or day
		// styling.
		if (GreyUtils.newInstance().isGrey()) {
			this.setTheme(R.style.NightTheme);
		} else {

			this.setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.setting_layout);
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		// The options must exist before the popup is built below, because the popup receives this
		// list.
		initTimeOptions();
		url = this.getIntent().getStringExtra("url");
		application = (JLMEApplication) getApplication();
		findView();
		cstv_clear.setOnClickListener(this);
		// Sizes under 1024 bytes format as "0KB", and in that case the label keeps its layout text
		// instead of showing zero.
		String cache = getCacheSize();
		if (!cache.equals("0KB")) {
			tv_cache_size.setText(cache);
		}
		TimeManager manager = TimeManager.getInstance();
		manager.addObserver(this);
		// A zero value leaves the label at its layout text. Any other value is shown and is also
		// handed back to the manager through toBeObserver2.
		int rang = manager.getTimeRemaining();
		if (rang != 0) {
			tv_time.setText(NumberUtil.toTime(rang));
		}
		toBeObserver2(rang);
		popWindow = new RadioSelectPopupWindow(this, this, timeOptions, true,
				new OnAlarmSettingPopItemClickListener() {

					@Override
					public void onItemClick(int position) {
						dismissPopupWindow();
						// Position 0 clears the timer and resets the label. Positions 1 to 5 start
						// a countdown of 10, 20, 30, 60 or 90 minutes. Position 6 only closes the
						// popup.
						switch (position) {
						case 0:
							TimeManager manager = TimeManager.getInstance();
							manager.setRemainingSeconds(0);
							manager.setPaused(false);
							application.setAutoClose(false);
							tv_time.setText("定时关闭");
							break;
						case 1:
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(10);
							break;
						case 2:
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(20);
							break;
						case 3:
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(30);
							break;
						case 4:
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(60);
							break;
						case 5:
							application.setAutoClose(false);
							TimeManager.getInstance().setPaused(false);
							toBeObserver(90);
							break;
						case 6:
							dismissPopupWindow();
							break;
						}
					}
				});
		// Covers dismissals that bypass dismissPopupWindow, such as touches outside the popup, so
		// the mask does not stay visible.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				AnimationUtils.hideAlpha(view_mask);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		application.setContext(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void findView() {
		tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
		cstv_clear = (RelativeLayout) findViewById(R.id.cstv_clear);
		rl_root = findViewById(R.id.rl_root);
		tv_time = (TextView) findViewById(R.id.tv_timeclose);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		csav_clock = (RelativeLayout) findViewById(R.id.rl_clock);
		csav_clock.setOnClickListener(this);
		banquanshengming = (RelativeLayout) findViewById(R.id.banquanshengming);// 版权声明
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_edit.setVisibility(View.INVISIBLE);
		tv_name.setText("系统设置");
		iv_back.setOnClickListener(this);
		banquanshengming.setOnClickListener(this);
		csav_feedback = (RelativeLayout) findViewById(R.id.csav_feedback);
		csav_feedback.setOnClickListener(this);
		switch_allowPlay = (SwitchView) findViewById(R.id.switch_allowPlay);
		switch_allowDown = (SwitchView) findViewById(R.id.switch_allowDown);
		switch_allowTuiSong = (SwitchView) findViewById(R.id.switch_allowTuiSong);
		view_mask = findViewById(R.id.view_mask);
		// Each switch starts from its stored flag. Play and download default to off, and push
		// defaults to on when no value has been saved yet.
		spAllowPlay = this.getSharedPreferences("allowPlay",
				Context.MODE_PRIVATE);
		if (spAllowPlay != null) {
			boolean isPlayChecked = spAllowPlay.getBoolean("isAllowPlay", false);
			switch_allowPlay.toggleSwitch(isPlayChecked);
		}
		spAllowDown = this.getSharedPreferences("allowDown",
				Context.MODE_PRIVATE);
		if (spAllowDown != null) {
			boolean isDownChecked = spAllowDown.getBoolean("isAllowDown", false);
			switch_allowDown.toggleSwitch(isDownChecked);
		}
		spAllowTuiSong = this.getSharedPreferences("allowTuiSong",
				Context.MODE_PRIVATE);
		if (spAllowTuiSong != null) {
			boolean isTuiChecked = spAllowTuiSong.getBoolean("isAllowTuiSong",
					true);
			switch_allowTuiSong.toggleSwitch(isTuiChecked);
		}
		switch_allowPlay
				.setOnSwitchChangeListener(new SwitchView.OnChangerListener() {
					@Override
					public void onSwitchChanged(boolean flag) {
						System.out.println("flagflagflag" + flag);
						// commit writes synchronously, so the new flag is stored by the time the
						// listener returns.
						spAllowPlay = SystemSettingActivity.this
								.getSharedPreferences("allowPlay",
										Context.MODE_PRIVATE);
						Editor editor = spAllowPlay.edit();
						editor.putBoolean("isAllowPlay", flag);
						editor.commit();
					}
				});
		switch_allowDown
				.setOnSwitchChangeListener(new SwitchView.OnChangerListener() {
					@Override
					public void onSwitchChanged(boolean flag) {
						System.out.println("flagflagflag1" + flag);
						spAllowDown = SystemSettingActivity.this
								.getSharedPreferences("allowDown",
										Context.MODE_PRIVATE);
						Editor editor = spAllowDown.edit();
						editor.putBoolean("isAllowDown", flag);
						editor.commit();
					}
				});
		switch_allowTuiSong
				.setOnSwitchChangeListener(new SwitchView.OnChangerListener() {
					@Override
					public void onSwitchChanged(boolean flag) {
						spAllowTuiSong = SystemSettingActivity.this
								.getSharedPreferences("allowTuiSong",
										Context.MODE_PRIVATE);
						// Days 0 through 6 cover the whole week. When on, push is allowed from
						// hour 0 to 23; when off, the window narrows to hour 0 to 0. In both cases
						// the push service is then initialised again.
						if (flag) {
							Set<Integer> days = new HashSet<Integer>();
							days.add(1);
							days.add(2);
							days.add(3);
							days.add(4);
							days.add(5);
							days.add(6);
							days.add(0);
							JPushInterface.setPushTime(
									getApplicationContext(), days, 0, 23);
							JPushInterface.init(SystemSettingActivity.this);
						} else {
							Set<Integer> days = new HashSet<Integer>();
							days.add(1);
							days.add(2);
							days.add(3);
							days.add(4);
							days.add(5);
							days.add(6);
							days.add(0);
							JPushInterface.setPushTime(
									getApplicationContext(), days, 0, 0);
							JPushInterface.init(SystemSettingActivity.this);
						}
						Editor editor = spAllowTuiSong.edit();
						editor.putBoolean("isAllowTuiSong", flag);
						editor.commit();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cstv_clear:
			// The size is measured again at click time, so a cache that has dropped below 1024
			// bytes counts as clean.
			if (!getCacheSize().equals("0KB")) {
				UserToast.toSetToast(SystemSettingActivity.this, "清理中");
				clearCache();
				mHandler.sendEmptyMessageDelayed(0, 2000);
			} else {
				UserToast.toSetToast(SystemSettingActivity.this, "内存很干净，不需要清理");
			}

			break;
		case R.id.banquanshengming:

			Intent intent = new Intent(SystemSettingActivity.this,
					JiFenShangChengActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "版权声明");
			startActivity(intent);
			break;

		case R.id.rl_clock:
			// The popup is anchored to the bottom of the root view, and the mask fades in at the
			// same time.
			popWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			popWindow.setFocusable(true);
			break;

		case R.id.iv_back:
			finish();
			break;
		case R.id.csav_feedback:
			Intent intent1 = new Intent(SystemSettingActivity.this,
					FeedbackActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}

	}

	/**
	 * TimeManager calls this as the countdown changes, and the label is rewritten with the
	 * formatted value.
	 */
	@Override
	public void onTimeChanged(int minute) {
		tv_time.setText(NumberUtil.toTime(minute));
	}

	/**
	 * Registers this activity for updates and starts a countdown in minutes, for example 30 for
	 * the 30-minute option.
	 */
	private void toBeObserver(int minute) {
		TimeManager manager = TimeManager.getInstance();
		manager.addObserver(this);
		manager.setRemainingMinute(minute);
	}

	/**
	 * Used only at start-up. It passes the remaining value read from the manager back to it as
	 * seconds while registering for updates.
	 */
	private void toBeObserver2(int minute) {
		TimeManager manager = TimeManager.getInstance();
		manager.addObserver(this);
		manager.setRemainingSeconds(minute);
	}

	@Override
	protected void initDataOnStart(String result, int type) {
	}

	@Override
	protected void initDataOnSuccess(String result, int type) {

	}

	@Override
	protected void initDataOnFailure(String errorMsg, int type) {
	}

	private void initTimeOptions() {
		timeOptions = new ArrayList<String>();
		timeOptions.add("取消定时关闭");// 0
		timeOptions.add("10分钟");// 1
		timeOptions.add("20分钟");// 2
		timeOptions.add("30分钟");// 3
		timeOptions.add("60分钟");// 4
		timeOptions.add("90分钟");// 5
		timeOptions.add("取消");// 6
	}

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// Empties both the internal and the external cache directory. The directories themselves
		// are kept.
		deleteFiles(getCacheDir());
		deleteFiles(getExternalCacheDir());
	}

	/**
	 * Recurses into each entry before deleting it, because a directory can only be removed once it
	 * is empty. A null dir or a plain file gives no listing, which ends the recursion.
	 */
	private void deleteFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteFiles(f);
				f.delete();
			}
		}
	}

	/**
	 * 获取缓存大小
	 */
	public String getCacheSize() {
		long size = FileSdcardUtils.getFolderSize(getCacheDir());
		if (getExternalCacheDir() != null) {
			size += FileSdcardUtils.getFolderSize(getExternalCacheDir());
		}
		// Below 1,048,576 bytes the size is in whole kilobytes, rounded down: 600,000 bytes gives
		// "585KB". From that point it is megabytes with two decimals: 1,572,864 bytes gives
		// "1.50MB".
		return size < 1024 * 1024 ? size / 1024 + "KB" : new DecimalFormat("#.00").format(size / 1048576.0) + "MB";
	}

	/**
	 * Hides the mask even when there is no popup to dismiss.
	 */
	private void dismissPopupWindow() {
		if (popWindow != null) {
			popWindow.dismiss();
		}
		AnimationUtils.hideAlpha(view_mask);
	}
}
