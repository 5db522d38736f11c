/*
 * Runs the splash screen: it shows a cached advert image with a countdown, fetches a grey-theme
 * flag, and loads a third-party splash ad into a container before opening the main screen.
 * initView reads an AdversBean from the intent extras and posts message 10, which starts a
 * one-second Timer. Each tick posts message 11, which decrements duns, updates the skip label and
 * calls toStart at zero. Tapping the advert opens the advert page and sets the static
 * istoinguanggao flag, after which toStart no longer navigates. The grey reply arrives in
 * initDataOnSuccess and sets the shared GreyUtils flag that other screens read.
 */
package com.garvavia.jiling.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.AdversBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.HttpUtils_2;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity{
	private JLMEApplication application;
	/**
	 * Base directory of the cached advert image; initView joins it with imagepath.
	 */
	public static File getStorage = Environment.getExternalStorageDirectory();
	public static String imagepath = "/JL/images/";
	private TimerTask task;
	private int duns;
	private Timer timer;
	private AdversBean adverbean;
	private Bitmap bitmaop;
	private ImageView adversimg,img_welcome;
	private TextView duntv;
	/**
	 * Static, so its value lasts for the whole process and every instance sees it; toStart reads
	 * it.
	 */
	public static boolean istoinguanggao = false;
	private FrameLayout frames;
	private Bundle extras;
	
	@Override
	protected void initDataOnSuccess(String responseBody, int requestCode) {
		// Only the grey request is handled. With status "1", grey turns on only when data is
		// exactly "1"; any other status, or empty data, turns it off, and an empty status leaves
		// the flag unchanged.
		if (requestCode == Configs.greyUrlCode) {
			JSONObject grey = JSON.parseObject(responseBody);
			String status = grey.getString("status");
			if (IsNonEmptyUtils.isString(status)) {
				if (status.equals("1")) {
					String data = grey.getString("data");
					if (IsNonEmptyUtils.isString(data)) {
						if (data.equals("1")) {
							GreyUtils.newInstance().setGrey(true);
						} else {
							GreyUtils.newInstance().setGrey(false);

						}
					} else {
						GreyUtils.newInstance().setGrey(false);

					}
				} else {
					GreyUtils.newInstance().setGrey(false);

				}
			}
		}
	}

	@Override
	protected void initDataOnStart(String responseBody, int requestCode) {
		
	}

	@Override
	protected void initDataOnFailure(String responseBody, int requestCode) {
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcomes);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		initView();
	}
    private SplashAD splashAD;
    private long fetchSplashADTime = 0;
	private void initView() {

		adversimg = (ImageView) findViewById(R.id.adversimgbgs);
		duntv = (TextView)findViewById(R.id.tvdun);
		frames = (FrameLayout) findViewById(R.id.frames);
		FrameLayout container = (FrameLayout) findViewById(R.id.guangaosframe);
		extras = this.getIntent().getExtras();
		img_welcome = (ImageView) findViewById(R.id.welcome);
		// Precondition: the launching intent carries extras with a serializable AdversBean under
		// "bean", and both are used directly.
		adverbean = (AdversBean) extras.getSerializable("bean");

		// Only when adCanClose is 1 can a tap on the frame stop the countdown and leave early.
		if (adverbean.getAdCanClose() ==1) {
			frames.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					timer.cancel();
					toStart();
				}
			});
		}
		// duns counts seconds. With duns 3 the label shows 2, 1 and then 0 on successive ticks,
		// and toStart runs on the third tick.
		duns = adverbean.getAdDun();
		// The cached file is guanggao.png with .jpg appended, under the external storage directory
		// plus /JL/images/.
		File f = new File(getStorage+imagepath+"guanggao.png"+".jpg");
		bitmaop = HttpUtils_2.decodeFile(f);
		BitmapDrawable d = new BitmapDrawable(bitmaop);
		adversimg.setBackgroundDrawable(d);
		adversimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The advert page opens only when there is a URL, a name and at least one picture;
				// otherwise the tap does nothing. The first picture's URL is passed as img.
				if (adverbean.getAdUrl()!= null) {
					if (adverbean.getName() != null) {
						if (adverbean.getPic()!=null) {
							if (adverbean.getPic().size()>0) {
								// Set before leaving so that a later countdown tick or frame tap
								// reaching toStart does not also open MainActivity.
								istoinguanggao = true;
								Intent intent = new Intent(WelcomeActivity.this, SignGuangGaoActivity.class);
								intent.putExtra("url", adverbean.getAdUrl());
								intent.putExtra("title", adverbean.getName());
								intent.putExtra("img",adverbean.getPic().get(0).getUrl());
								startActivity(intent);
								finish();
							}
						}
					}
				}
			}
		});
		
		///////////////////////////////////////////////启动灰色
		String url = Configs.greyUrl;// 接口地址
		String urlName = "获取一键灰数据";// 接口名称
		String method = "GET";// 请求方式
		int greyUrlCode = Configs.greyUrlCode;
		// The reply comes back through initDataOnSuccess under greyUrlCode.
		RequestData(url, urlName, method, greyUrlCode);
		///////////////////////////////////////////////启动灰色结束
		
		hanlder.sendEmptyMessage(10);
		// The splash ad loads into guangaosframe with duntv as its skip view and a null listener,
		// so this class receives no ad callbacks.
		fetchSplashAD(this, container, duntv, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", null, 0);
	}
	/**
	 * Created on the main thread, so both cases run there. Message 10 starts the timer and message
	 * 11 is one countdown tick.
	 */
	Handler hanlder = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 10:
				startRun();
				break;
			case 11:
				duns--;
				duntv.setText("跳过 " + duns);
				if (duns < 1) {
					// Cancelling first stops further ticks from reaching toStart again.
					timer.cancel();
					
					toStart();
				} 
				break;
			default:
				break;
			}
		}
	};
	
	public void startRun() {
		// The TimerTask runs on a background thread, so it only posts message 11 and leaves the
		// label update to the handler.
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				Message m = new Message();
				m.what = 11;
				hanlder.sendMessage(m);
			}
		};
		//延时1000ms后执行，1000ms执行一次
		timer.schedule(task, 1000, 1000);
	}
	
	public void toStart(){
		// If the advert page was opened, this call does nothing.
		if (istoinguanggao ==false) {
			Intent intent = new Intent(this, MainActivity.class);
			if (extras != null) {
				// Passes the original extras, including the bean, on to MainActivity.
				intent.putExtras(extras);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
		}
	}
	
	/////////////////第三方
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		application.setContext(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages and stops the timer so that no tick reaches toStart after the
		// activity is destroyed.
		hanlder.removeCallbacksAndMessages(null);
		if (timer != null) {
			timer.cancel();
		}
	}
	
	/**
	 * 拉取开屏广告
	 *
	 * @param activity      展示广告的activity
	 * @param adContainer   展示广告的大容器
	 * @param skipContainer 自定义的跳过按钮
	 * @param appId         应用ID
	 * @param posId         广告位ID
	 * @param adListener    广告状态监听器
	 * @param fetchDelay    拉取广告的超时时长
	 */
	private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
			String appId, String posId, SplashADListener adListener, int fetchDelay) {
		fetchSplashADTime = System.currentTimeMillis();
		Map<String,String> extraInfo = new HashMap<String,String>();
		extraInfo.put("tag_s1", "value_s1");
		extraInfo.put("tag_s2", "value_s2");
		splashAD = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay, extraInfo);
		LoadAdParams loadAdParams = new LoadAdParams();
		loadAdParams.setLoginAppId("testAppId");
		loadAdParams.setLoginOpenid("testOpenId");
		loadAdParams.setUin("testUin");
		splashAD.setLoadAdParams(loadAdParams);
		// Loads the ad and shows it in adContainer in one call.
		splashAD.fetchAndShowIn(adContainer);
	}
}
