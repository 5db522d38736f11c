/*
 * Bridges page JavaScript to the app. The constructor enables JavaScript on the given WebView,
 * registers an object under "_ADCPLUSB" whose annotated methods the page can call, and installs a
 * chrome client. _getAdInfo returns a JSON string to the page. openAd parses the page's ad JSON,
 * reports a click through AdAgent.onAdClickEvent, then posts an intent to the WebView's thread.
 * That intent opens the class of the passed ContentAdActivity with the url, the title and the
 * decoded image address. MaWebChromeClient forwards each overridden callback to a wrapped
 * WebChromeClient, or to a new default one when given null.
 */
package com.belratix.adagent.itf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.tools.TLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：网页JavaScript里调用的方法在这里实现
 */
public class CPlusBJsAdInterface {
	@SuppressLint("SetJavaScriptEnabled")
	public CPlusBJsAdInterface(final Context context, final WebView webView, final ContentAdActivity cla) {
		webView.getSettings().setJavaScriptEnabled(true);
		// Only methods marked @JavascriptInterface are callable from the page on API 17 and later;
		// the page reaches them as _ADCPLUSB.name().
		webView.addJavascriptInterface(new Object() {
			/*
			 * 网页调用 _getAdInfo()，app返回JSON格式的字符串：uuid、width、height
			 */
			@JavascriptInterface
			public String _getAdInfo() {
				TLog.log("_getAdInfo====" + AdAgent.getUuid());
				JSONObject json = new JSONObject();
				try {
					json.put("uuid", AdAgent.getUuid());
					// Width and height are fixed numbers, not measured from the view.
					json.put("width", 286);
					json.put("height", 690);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return json.toString();
			}
			
			/*
			 * app调用上报接口去上报数据，然后跳转到广告内容页，并且展示内容
			 */
			@JavascriptInterface
			public void openAd(final String reqStr) {
				TLog.log("openAd...........=" +reqStr);
				JSONObject json;
				try {
					// If reqStr is not valid JSON, the outer catch takes over: nothing is reported
					// and no page opens.
					json = new JSONObject(reqStr);

					JSONObject reqJson = new JSONObject();
					// Each listed key is required: a missing one makes getString throw, which
					// skips the report only. The inner catch swallows it, so opening continues.
					try {
						reqJson.put("uuid",AdAgent.getUuid());
						reqJson.put("ad_id",json.getString("ad_id"));
						reqJson.put("order_id",json.getString("order_id"));
						reqJson.put("code_id",json.getString("code_id"));
						reqJson.put("material_id",json.getString("material_id"));
						reqJson.put("ad_type",json.getString("ad_type"));
						reqJson.put("is_default",json.getString("is_default"));
						reqJson.put("group_id",json.getString("group_id"));
						reqJson.put("plan_id",json.getString("plan_id"));
						reqJson.put("originality_id",json.getString("originality_id"));
						reqJson.put("media_id",json.getString("media_id"));
						reqJson.put("platform_type",json.getString("platform_type"));
						reqJson.put("timestamp",System.currentTimeMillis());
						AdAgent.onAdClickEvent(context, reqJson.toString());
						TLog.log("openAd====reqJson==" + reqJson.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					

					// url, title and imageUrl are required keys; a missing one throws to the outer
					// catch and no page opens, though the click may already have been reported.
					JSONObject adData = new JSONObject(reqStr);

					final String linkUrl = adData.getString("url");

					final String title = adData.getString("title");

					String encodedImageUrl = adData.getString("imageUrl");
					String imageUrl = null;

					try {
						// Percent-decodes the address, so "a%2Fb" becomes "a/b" and a plus sign
						// becomes a space; imageUrl stays null only if the charset is unsupported.
						imageUrl = URLDecoder.decode(encodedImageUrl, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					final String url = imageUrl;

					// JavascriptInterface methods run on a WebView background thread, so the
					// activity start is posted to the thread that owns the WebView.
					webView.post(new Runnable() {
						@Override
						public void run() {
							TLog.log("openAd  url===========" + linkUrl);
							Intent intent = new Intent();
							// Only cla's runtime class is used, so the subclass handed to the
							// constructor decides which activity opens.
							intent.setClass(context.getApplicationContext(), cla.getClass());
							intent.putExtra("linkUrl", linkUrl);//内容页url
							intent.putExtra("title", title);
							intent.putExtra("imageUrl", url);//图片url


							// Required because the activity is started from the application
							// context rather than an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.getApplicationContext().startActivity(intent);
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			/*
			 * 是否在app内，始终返回"no"
			 */
			@JavascriptInterface
			public String isInApp() {
				return "no";
			}
		}, "_ADCPLUSB");

		// With null, the wrapper delegates to a plain WebChromeClient, so every forwarded callback
		// keeps default behaviour.
		webView.setWebChromeClient(new MaWebChromeClient(null));
	}

	final class MaWebChromeClient extends  WebChromeClient{

		/**
		 * Set in the constructor and never null afterwards; each override forwards to it
		 * unchanged.
		 */
		WebChromeClient webChromeClient = null;
		
		public MaWebChromeClient(WebChromeClient webChromeClient) {
			if (webChromeClient == null) {
				this.webChromeClient = new WebChromeClient();
			} else {
				this.webChromeClient = webChromeClient;
			}
		}
		
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			// A default WebChromeClient returns false here, so the page cannot open a new window
			// through this wrapper.
			return webChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			webChromeClient.onProgressChanged(view, newProgress);
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			webChromeClient.onReceivedTitle(view, title);
		}
		
		@Override
		public void onReceivedTouchIconUrl(WebView view, String url,
				boolean precomposed) {
			webChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
		}
		
		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			webChromeClient.onReceivedIcon(view, icon);
		}
		
		@Override
		public void onRequestFocus(WebView view) {
			webChromeClient.onRequestFocus(view);
		}
		
		@Override
		public void onCloseWindow(WebView window) {
			webChromeClient.onCloseWindow(window);
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return webChromeClient.onJsAlert(view, url, message, result);
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return webChromeClient.onJsConfirm(view, url, message, result);
		}
		
		@Override
		public boolean onJsBeforeUnload(WebView view, String url,
				String message, JsResult result) {
			return webChromeClient.onJsBeforeUnload(view, url, message, result);
		}
		
		@Override
		public void onHideCustomView() {
			webChromeClient.onHideCustomView();
		}
		
		@Override
		public void onGeolocationPermissionsHidePrompt() {
			webChromeClient.onGeolocationPermissionsHidePrompt();
		}
		
	}

}
