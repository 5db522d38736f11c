/*
 * Shows an ad's content page in a WebView, in an activity built on AdSlideAdActivity. onCreate
 * reads the linkUrl, title and imageUrl extras from the launching intent. initWebView then binds
 * the view, configures its settings and client, and loads linkUrl only when its scheme is http or
 * https. The WebView stays hidden while a page loads and reappears when loading finishes; a load
 * error swaps in a bundled asset page. Getters hand the extras to callers.
 */
package com.belratix.adagent.activitys;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belratix.R;
import com.belratix.adagent.tools.TLog;

public class ContentAdActivity extends AdSlideAdActivity {
	private WebView wv_webview;
	private String linkUrl;
	private String title;
	private String imageUrl;
	
	private String contentViewName;//内容页名称

	private static final String IMAGE_URL = "imageUrl";
	public ContentAdActivity(String contentViewName) {
		this.contentViewName = contentViewName;
	}
	public ContentAdActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.belratix_activity_content_ad);
		
		// getInfo has to run first, because initWebView decides whether to load anything from
		// linkUrl.
		getInfo();
		initWebView();
		
	}
	
	
	@SuppressWarnings("deprecation")
	public void initWebView(){
		
		// Must come before any use of wv_webview, which stays null until it is found in the layout
		// set in onCreate.
		initView();//初始化布局控件
		
		final boolean isWebLink = isWebUrl(linkUrl);
		if (isWebLink) {
		    wv_webview.loadUrl(linkUrl);
		}
	    
	    		WebSettings settings = wv_webview.getSettings();
	    		settings.setAllowFileAccess(false);
	    		settings.setJavaScriptEnabled(true);
	    		settings.setDomStorageEnabled(true);
	    		TLog.log("setDomStorageEnabled(true)");
	    	wv_webview.setWebViewClient(new WebViewClient() {
	    		@Override
	    		public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    			super.onPageStarted(view, url, favicon);
	    			// Each page start hides the view until onPageFinished shows it again, so a
	    			// half-loaded page is not seen.
	    			wv_webview.setVisibility(View.GONE);
	    			TLog.log("onPageStarted..+");
	    		}
	    		@Override
	    		public void onPageFinished(WebView view, String url) {
	    			super.onPageFinished(view, url);
					wv_webview.setVisibility(View.VISIBLE);
	    			TLog.log("onPageFinished..+");
	    		}
	    		
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					TLog.log("showDetailContent onReceivedError 出错啦...+"+failingUrl);
					// The asset page goes through onPageStarted and onPageFinished like any other,
					// so the view becomes visible again once it loads.
					wv_webview.loadUrl("file:///android_asset/headnews_netfail.html");
				}
	    		
	    	});
		if (isWebLink) {
			wv_webview.loadUrl(linkUrl);;
		}
		
	}
	
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		// Surrounding spaces are trimmed and the scheme is compared case-insensitively, so "
		// HTTPS:..." passes while a file: or javascript: string, or null, returns false.
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	
	private void initView(){

		wv_webview = (WebView) findViewById(R.id.wv_webview);

	}
	
	private void getInfo(){
		
		// An extra is copied only when present; a missing key leaves its field null on a fresh
		// activity.
		if (getIntent().getStringExtra("linkUrl")!=null) {
			linkUrl = getIntent().getStringExtra("linkUrl");
		}
		if (getIntent().getStringExtra("title")!=null) {
			title = getIntent().getStringExtra("title");
		}
		
		if (getIntent().getStringExtra(IMAGE_URL)!=null) {
			imageUrl = getIntent().getStringExtra(IMAGE_URL);
		}
	}
	
	public String getLinkUrl() {
		return linkUrl;
	}
	
	public String getContentTitle() {
		return title;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
}
