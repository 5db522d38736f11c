/*
 * Splash screen that decides where the app goes at launch. On the first run it shows a service and
 * privacy dialog. The dialog's cancel callback saves isFirstPrivacy and runs the same routing that
 * onCreate runs later, while its confirm callback closes the screen. Routing checks the package
 * name, then after one second opens GuideActivity for a first-time user or MainActivity when
 * offline, or otherwise requests ad data. That data flows through initDataOnSuccess, the handler
 * and toStartImage, which chooses WelcomeActivity or MainActivity. Extras from the launching
 * intent are forwarded, and a splash ad is preloaded after routing is scheduled.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.AdversBean;
import com.garvavia.jiling.interfaces.DialogConfirmCallbackInterface0;
import com.garvavia.jiling.utils.AppUtils;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.constants.LoadAdParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 广告页
 *
 */
public class AdverActivity extends BaseActivity implements DialogConfirmCallbackInterface0{
    /**
     * Root of external storage; with imagepath it locates the cached ad image, e.g. a root of
     * /sdcard gives /sdcard/JL/images/guanggao.png.jpg.
     */
    public static File getStorage = Environment.getExternalStorageDirectory();
    public static String imagepath="/JL/images/";
    /**
     * Extras of the launching intent, read before routing and forwarded to the next screen;
     * toStartImage creates a Bundle when it is null so the first ad can be added.
     */
    private Bundle extras;
    /**
     * Ads parsed from the ad-data response; null until a non-empty successful response arrives.
     */
    private List<AdversBean> advetslist;
    private JLMEApplication application;
    /**
     * Written only in dialogCanncel; onCreate reads the same preference into a local instead.
     */
    boolean isFirstIn =false;
    /**
     * Holds the same name as SHAREDPREFERENCES_NAME, so isFirstPrivacy and isFirstIn are stored in
     * one preferences file.
     */
    public final String first_info="first_pref";
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private SharedPreferences sharedPreferences;
    //通过Handler进行数据传递
    Handler hanlder = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Message 1 is sent by initDataOnSuccess once advetslist is parsed, so toStartImage
            // always sees the new list.
            if (msg.what == 1) {
                toStartImage(getStorage+imagepath+"guanggao.png.jpg");
            }
        }
    };
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        // An intent flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT makes this instance finish at once,
        // skipping the layout, the privacy dialog and all routing.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        } 

        setContentView(R.layout.activity_advies);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        application = (JLMEApplication)getApplication();
        sharedPreferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // Defaults to false, so the dialog appears on every launch until dialogCanncel stores
        // true.
        boolean  isFirstPrivacy = sharedPreferences.getBoolean("isFirstPrivacy", false);
        if(!isFirstPrivacy){
            DialogUtils.showAlert11(this,"服务协议和隐私政策",AdverActivity.this);
        }else{
            // Routing runs only when the running package name equals this literal; otherwise a
            // toast is shown and the app exits after 3000 ms.
            if (AppUtils.getAppPakageName(AdverActivity.this).equals("com.garvavia.jiling")) {
                boolean isnewWork = isNetworkConnected(this);
                
                extras = this.getIntent().getExtras();
                //获取保存的信息
                SharedPreferences preferences = getSharedPreferences(first_info, MODE_PRIVATE);
                // isFirstIn defaults to true, so a device with no stored value is sent to
                // GuideActivity; nothing in this activity writes it.
                if (!preferences.getBoolean("isFirstIn",true)) {//不是第一次登陆就跳过引导页直接跳转到首页
                    // Offline returning users reach MainActivity after 1000 ms with the launch
                    // extras; online ones request ad data and continue in initDataOnSuccess or
                    // initDataOnFailure.
                    if (!isnewWork) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(AdverActivity.this,MainActivity.class);
                                if (extras != null){
                                    intent.putExtras(extras);
                                }
                                // 开启一个Activity
                                startActivity(intent);
                                // 关闭Splash页面
                                finish();

                            }
                        }, 1000);
                    } else {
                        // A second connectivity check; if it fails, only a toast is shown and no
                        // screen is opened, leaving the splash visible.
                        if (IsNonEmptyUtils.isNet(this)) {
                            RequestData(Configs.Url_Advers, "广告数据", "GET", Configs.adversCode);
                        } else {
                            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
                        }
                    }
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(AdverActivity.this,GuideActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.fade, R.anim.hold);
                        }
                    }, 1000);
                }
                JLMEApplication application = (JLMEApplication)getApplication();
            } else {
                UserToast.toSetToast(this, "包名验证错误，应用可能被盗,即将退出应用");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.exitApp();
                    }
                }, 3000);
            }
            
            // The preload runs whether or not the package name matched and does not affect which
            // screen opens.
            SplashAD splashAD = new SplashAD(this, "YOUR_APP_ID", "YOUR_POS_ID", null);
            LoadAdParams loadAdParams = new LoadAdParams();
            loadAdParams.setLoginAppId("testAppId");
            loadAdParams.setLoginOpenid("testOpenId");
            loadAdParams.setUin("testUin");
            splashAD.setLoadAdParams(loadAdParams);
            splashAD.preLoad();
        }
    }
    /**
    * 本地广告图存在时跳转欢迎页，否则跳转首页
    * @param path 本地广告图路径
    */
    private void toStartImage(String path) {
        // If the local ad image exists and ads were loaded, open WelcomeActivity with the first ad.
        // Otherwise open MainActivity. Each branch waits 1 second first.
        if (new File(path).exists() && IsNonEmptyUtils.isList(advetslist)){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AdverActivity.this, WelcomeActivity.class);
                if (extras == null){
                    extras = new Bundle();
                }
                // Only the first ad is passed on, under the key bean, cast to Serializable.
                extras.putSerializable("bean",(Serializable) advetslist.get(0));
                intent.putExtras(extras);
                // 开启一个Activity
                startActivity(intent);
                // 关闭Splash页面
                finish();
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }
        }, 1000);
        }//获取本地图片成功
        else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(AdverActivity.this, MainActivity.class);
                    if (extras == null){
                        extras = new Bundle();
                    }
                    // Unlike the welcome branch, the list may be null or empty here, so the ad is
                    // attached only when present.
                    if (IsNonEmptyUtils.isList(advetslist)) {
                        extras.putSerializable("bean",(Serializable) advetslist.get(0));
                    }
                    intent.putExtras(extras);
                    // 开启一个Activity
                    startActivity(intent);
                    // 关闭Splash页面
                    finish();
                    overridePendingTransition(R.anim.fade, R.anim.hold);
                }
            }, 1000);
        }//获取本地图片失败
       
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Each resume registers this activity with the application as its current context.
        application.setContext(this);
        
    
    }
    @Override
    protected void initDataOnSuccess(String result, int code) {
        // Code 10003 opens the privacy policy page in JiFenShangChengActivity with a fixed address
        // and title, and this screen stays open.
        if(code == 10003){//服务与隐私的点击的
        	JSON.parseObject(result).getString("url");
        	Intent intent = new Intent(this, JiFenShangChengActivity.class);
        	intent.putExtra("url","http://site.example/yhxy/index.html");
        	intent.putExtra("title","《示例FM隐私政策》");
        	startActivity(intent);
        } else if (result != null && !result.equals("")) {
            // A non-empty result is parsed as an array of AdversBean. An empty parsed list still
            // sends the message, which then goes to MainActivity.
            advetslist = JSON.parseArray(result, AdversBean.class);
            hanlder.sendEmptyMessage(1);
        } else { //result为空
            // This path opens MainActivity without the launch extras.
            Intent intent = new Intent(AdverActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade, R.anim.hold);
        }

    }

    @Override
    protected void initDataOnFailure(String result, int code) {
        // advetslist is only assigned on success. Here the welcome branch is taken only if an
        // earlier response already filled it; otherwise MainActivity opens.
        this.toStartImage(getStorage+imagepath+"guanggao.png.jpg");
    }
    /**
     * True only when a context is given, an active network exists and it reports itself available;
     * every other case returns false.
     */
    public boolean isNetworkConnected(Context context) {  
        if (context != null) {  
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
            if (mNetworkInfo != null) {  
                return mNetworkInfo.isAvailable();  
            }  
        }  
        return false;  
    }
	/**
	 * Closing here stores no flag, so the privacy dialog shows again on the next launch.
	 */
	@Override
	public void dialogConfirm() {
		  finish();	
	}
	@Override
	public void dialogCanncel() {
		   // commit() saves the flag synchronously before routing; later launches skip the dialog
		   // and take the matching branch in onCreate.
		   sharedPreferences.edit().putBoolean("isFirstPrivacy", true).commit();
	            if (AppUtils.getAppPakageName(AdverActivity.this).equals("com.garvavia.jiling")) {
	                boolean isnewWork = isNetworkConnected(this);
	                extras = this.getIntent().getExtras();
	                //获取保存的信息
	                SharedPreferences preferences = getSharedPreferences(first_info, MODE_PRIVATE);
	                // Same routing as onCreate, except the flag is kept in the isFirstIn field.
	                isFirstIn = preferences.getBoolean("isFirstIn",true);
	                if (!isFirstIn) {//不是第一次登陆就跳过引导页直接跳转到首页
	                    if (!isnewWork) {
	                        new Handler().postDelayed(new Runnable() {
	                            @Override
	                            public void run() {
	                                Intent intent = new Intent(AdverActivity.this,MainActivity.class);
	                                if (extras != null){
	                                    intent.putExtras(extras);
	                                }
	                                // 开启一个Activity
	                                startActivity(intent);
	                                // 关闭Splash页面
	                                finish();

	                            }
	                        }, 1000);
	                    } else {
	                        if (IsNonEmptyUtils.isNet(this)) {
	                            RequestData(Configs.Url_Advers, "广告数据", "GET", Configs.adversCode);
	                        } else {
	                            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
	                        }
	                    }
	                }else{
	                    new Handler().postDelayed(new Runnable() {
	                        @Override
	                        public void run() {
	                            Intent intent = new Intent(AdverActivity.this,GuideActivity.class);
	                            startActivity(intent);
	                            finish();
	                            overridePendingTransition(R.anim.fade, R.anim.hold);
	                        }
	                    }, 1000);
	                }
	                JLMEApplication application = (JLMEApplication)getApplication();
	            } else {
	                UserToast.toSetToast(this, "包名验证错误，应用可能被盗,即将退出应用");
	                new Handler().postDelayed(new Runnable() {
	                    @Override
	                    public void run() {
	                        AppUtils.exitApp();
	                    }
	                }, 3000);
	            }
	            SplashAD splashAD = new SplashAD(this, "YOUR_APP_ID", "YOUR_POS_ID", null);
	            LoadAdParams loadAdParams = new LoadAdParams();
	            loadAdParams.setLoginAppId("testAppId");
	            loadAdParams.setLoginOpenid("testOpenId");
	            loadAdParams.setUin("testUin");
	            splashAD.setLoadAdParams(loadAdParams);
	            splashAD.preLoad();

	}
	@Override
	public void onClick(int which) {
		// Codes 1, 2 and 3 open the permission notes, the user service agreement and the privacy
		// policy in JiFenShangChengActivity; any other code does nothing.
		switch (which) {
		case 1:
			//点击了权限协议
			Intent intent1 = new Intent(this, JiFenShangChengActivity.class);
			intent1.putExtra("url","http://wap.site.example/yhxy/xy_quanxian.html");
			intent1.putExtra("title", "《权限使用说明》");
			startActivity(intent1);
			break;
       case 2:
    	   //点击了用户服务协议
			Intent intent2 = new Intent(this, JiFenShangChengActivity.class);
			intent2.putExtra("url","http://wap.site.example/yhxy/xy_yonghuxieyi.html");
			intent2.putExtra("title", "《用户服务协议》");
			startActivity(intent2);
			break;
       case 3: 
    	   //点击了隐私政策
			Intent intent3 = new Intent(this, JiFenShangChengActivity.class);
			intent3.putExtra("url","http://wap.site.example/yhxy/xy_yinsizhengce.html");
			intent3.putExtra("title", "《隐私政策》");
			startActivity(intent3);
			break;
		default:
			break;
		}
		
	}

    @Override
    protected void initDataOnStart(String result, int code) {

    }
}
