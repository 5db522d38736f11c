/*
 * Shows content from the parent content-view activity with a theme chosen by the grey flag, a
 * title bar and a share button built from the parent's JSON. onCreate sets the theme before
 * inflating the layout, looks up the views, then passes getJson to onLoaded, which sets the title
 * and wires the share click. A share tap opens a popup whose image is the first '|'-separated
 * entry of the images field. An isShare flag, cleared by a delayed handler message, ignores repeat
 * taps for three seconds.
 */
package com.garvavia.jiling.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.sharesdk.ShareModel;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.utils.GreyUtils;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewContentActivity extends ContentViewActivity {

	private WebView webView;
	private String url;
	private ImageView miv_searchcontent_back;//返回按钮
	private TextView tv;//标题
	private Context ctx;
	private ImageView img;
	private TextView tv_after;
	private LoginResultBean loginResultBean;
	private String fmedia;
	private SharedPreferences sp;
	// 数据库对象
	private SQLiteDatabase db;
	private SharedPreferences.Editor editor;
	private JLMEApplication application;// 程序全局变量
	private TextView linearLayout;
	private boolean isShare;
	/**
	 * The no-argument constructor passes an empty title to the parent; the other constructor
	 * passes its argument through unchanged.
	 */
	public WebViewContentActivity(){
		
		super("");
	}
	
	public WebViewContentActivity(String title){
		super(title);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme must be set before setContentView so the inflated views use it; the flag comes
		// from the shared GreyUtils instance, which WelcomeActivity sets from the server reply.
		if (GreyUtils.newInstance().isGrey()) {
			this.setTheme(R.style.NightTheme);

		} else {
			this.setTheme(R.style.DayTheme);

		}
		setContentView(R.layout.belratix_app_content);
		
		ctx = WebViewContentActivity.this.getApplicationContext();
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		loginResultBean = application.getLoginResultBean();
		initView();
		initListener();
		// onLoaded uses tv and linearLayout, so initView must run first; a null JSON leaves the
		// title empty and the share control unwired.
		onLoaded( super.getJson());
		super.showView();
	}

 
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		application.setContext(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initView() {
		miv_searchcontent_back = (ImageView) findViewById(R.id.iv_searchcontent_back);
		tv = (TextView) findViewById(R.id.tv_content_title);
		linearLayout = (TextView) findViewById(R.id.tv_sharesdk);
	}

	
	private void initListener(){
		miv_searchcontent_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 finish();
			}
		});
	}


	/**
	 * 解析内容 JSON，设置标题和分享按钮
	 */
	public void onLoaded(String json) {
		Log.e("onLoaded", "onLoadedjson===========" + json);
		// If title, itemid or images is missing, getString throws; the exception is caught and
		// logged before the title is set or the share click is attached.
		if (json != null) {
			JSONObject dataObject;
			try {
				dataObject = new JSONObject(json);
				final String title = dataObject.getString("title");
				String id = dataObject.getString("itemid");
				String images = dataObject.getString("images");
				Log.e("TAG", "images====" + images);
				// The share image comes from the parsed "images" value.
				shareClickListener(title, images, id);
				initListener();
				tv.setText(title);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void shareClickListener(final String title,final String imagesUrl,String ids) {
		// The click is attached only when the share view was found in the layout.
		if (linearLayout != null) {
			linearLayout.setClickable(true);		
			linearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("onLoaded", "shareClickListener shareClickListener!!");
					// The first tap sets isShare and posts message 1 to run 3000 ms later;
					// mHandler clears the flag then, so taps within those three seconds do
					// nothing.
					if(isShare == false){
						isShare = true;
						postShare(title, imagesUrl);
						mHandler.sendEmptyMessageDelayed(1, 3000);
					}

				}
			});
		}
	}
	
	
	
	
	private void postShare(String title,String imagesUrl){
		SharePopupWindow sharePopupWindow = new SharePopupWindow(WebViewContentActivity.this, 7, loginResultBean, false);
		ShareModel model = new ShareModel();
		String shareImage = "";
		// For images "a.jpg|b.jpg", splitting on the escaped pipe gives two entries and a.jpg
		// becomes the share image; a null or empty value falls back to the fixed logo URL.
		if (!TextUtils.isEmpty(imagesUrl)&&imagesUrl.length()>0) {
			String[] images = imagesUrl.split("\\|");
			if (images.length > 0) {
				shareImage = images[0];
			}
			Log.e("onLoaded", "ttt APP images.length=" + images.length);
			Log.e("onLoaded", "ttt APP shareImage=" + shareImage);
			model.setImageUrl(shareImage);
		} else {
			Log.e("onLoaded", "ttt APP imagesUrl= is null！");
			String defaultShareImage = "http://app.example/a_images/logo.png";// 默认的项目 logo 地址
			model.setImageUrl(defaultShareImage);
		}
		// The title fills every text slot of the model, and the link comes from the parent's
		// getUrl.
		model.setText(title);
		model.setTitle(title);
		String url = getUrl();
		model.setUrl(url);
		model.setLanmuname(title);
		model.setPinlvname(title);
		model.setDestrtion(title);
		sharePopupWindow.initShareParams(model);
		sharePopupWindow.showShareWindow();
		// The popup is anchored to the root layout at the bottom center.
		View parent = findViewById(R.id.activity_search_content);
		sharePopupWindow.showAtLocation(parent,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * Only message 1 is handled; the share click posts it to turn sharing back on.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				isShare = false;

			}
		};
	};
}
