/*
 * Hosts an X5 web view that loads one URL and connects its pages to native playback and file
 * picking. onCreateView builds and configures the web view, installs a chrome client and a bridge
 * client, then loads mUrl. Page events drive a loading dialog and a reload panel through mHandler:
 * onPageStarted clears loadError, a not-found title sets it, and onPageFinished then hides or
 * shows the panel. A file chooser request keeps its callback in a field until onActivityResult
 * answers it. Named bridge handlers send pause or restart commands to MediaPlayService based on
 * the application's play state.
 */
package com.garvavia.jiling.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.interfaces.LiveListAdapterInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.PlayerAssetsUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.utils.WVJBX5WebViewClient;
import com.garvavia.jiling.views.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor that takes the URL needs the lint check for fragment constructors suppressed.
 * A re-created fragment gets mUrl back from its saved state.
 */
@SuppressLint("ValidFragment")
public class NewsListWebFragment extends BaseFragment implements LiveListAdapterInterface {
    private X5WebView mWebview;
	private View view;
	private ViewGroup mViewParent;
	private String mUrl;
	private MyWebViewClient clientcl;
	/**
	 * Set only when a page title holds the not-found text. It is cleared at each page start and
	 * read in onPageFinished to choose the error path.
	 */
	private boolean loadError;
	private RelativeLayout rl_reload;
	private JLMEApplication application;
	/**
	 * Pending callback from an openFileChooser overload. It is held until onActivityResult
	 * delivers one Uri, or null, and is then cleared.
	 */
	private ValueCallback<Uri> mUploadMsg;
	/**
	 * Pending callback from onShowFileChooser. onActivityResult answers it with a one-element
	 * array or null and then clears it.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;
	public NewsListWebFragment(String url) {
		this.mUrl = url;
	}

	/**
	 * Leaves mUrl null until onCreate reads it from the saved state. That happens before
	 * onCreateView, so findView still loads a URL.
	 */
	public NewsListWebFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no saved state the constructor's URL stays, because onCreate only overwrites mUrl
		// when a bundle is present.
		if (savedInstanceState != null) {
			mUrl = savedInstanceState.getString("url");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", mUrl);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.news_web_fragment, container,
				false);
		// Kept for the mediaPlay and mediaPause handlers, which read the current play state and
		// play flag from it.
		application = (JLMEApplication) getActivity().getApplication();
		findView();
		return view;
	}

	private void findView() {
		rl_reload = (RelativeLayout) view.findViewById(R.id.rl_reload);
		mViewParent = (ViewGroup) view.findViewById(R.id.webView1);
		// The web view is created in code rather than inflated, then added to the webView1
		// container so that it fills it.
		mWebview = new X5WebView(getActivity(), null);
		mWebview.setFitsSystemWindows(false);
		mViewParent.addView(mWebview, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));

		WebSettings webSetting = mWebview.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// 设置可以支持缩放
		webSetting.setSupportZoom(true);
		// 设置出现缩放工具
		webSetting.setBuiltInZoomControls(true);
		// 自适应屏幕大小
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		// The app cache size limit is Long.MAX_VALUE. The cache, database and geolocation paths
		// are app-private directories from getDir with mode 0.
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setAppCachePath(getActivity().getDir("appcache", 0).getPath());
		webSetting.setDatabasePath(getActivity().getDir("databases", 0).getPath());
		webSetting.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0).getPath());
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);


		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView webView, String title) {
				System.out.println("回调的标题"+title);
				// A title containing the not-found text marks the load as failed. onPageStarted
				// clears loadError, so only the load that got this title takes the error branch.
				if(title.contains("找不到网页")){
					showReload();
					loadError=true;
				}
				super.onReceivedTitle(webView, title);
			}

			// All three openFileChooser overloads and onShowFileChooser start the same chooser for
			// any MIME type under REQUEST_FILE_PICKER. The accept type and capture arguments are
			// ignored. onActivityResult hands the picked file, or null, to the kept callback.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMsg = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult( Intent.createChooser( i, "File Chooser" ), REQUEST_FILE_PICKER );
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
										String acceptType) {
				mUploadMsg = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"),
						NewsListWebFragment.REQUEST_FILE_PICKER);

			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
										String acceptType, String capture) {
				mUploadMsg = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"),
						NewsListWebFragment.REQUEST_FILE_PICKER);
			}

			public boolean onShowFileChooser(
					WebView webView, ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				mFilePathCallback = filePathCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult( Intent.createChooser( i, "File Chooser" ), NewsListWebFragment.REQUEST_FILE_PICKER );
				return true;
			}

			@Override
			public boolean onJsAlert(WebView arg0, String arg1, String arg2,
									 JsResult arg3) {
				// Prints the alert text and leaves the dialog to the default behaviour.
				System.out.println("message"+arg1);
				return super.onJsAlert(null, arg1, arg2, arg3);
			}
		});
		// Both clients are set before loadUrl, so the first load's start, finish and title events
		// reach them and drive the dialog and the reload panel.
		clientcl=new MyWebViewClient(mWebview);
		mWebview.setWebViewClient(clientcl);
		mWebview.loadUrl(mUrl);
	}
	private void hideReload(){
		// INVISIBLE hides the reload panel but keeps its space in the layout.
		rl_reload.setVisibility(View.INVISIBLE);
	}

	private void showReload(){
		rl_reload.setVisibility(View.VISIBLE);
	}
	/**
	 * Request code that links the chooser intents to onActivityResult. Results with any other
	 * request code pass through untouched.
	 */
	private static final int REQUEST_FILE_PICKER = 100;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_FILE_PICKER) {
			// A cancelled pick or a missing intent gives null. Example: pressing back in the
			// chooser returns RESULT_CANCELED, so result is null and the page is told no file was
			// chosen.
			Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
			// Each pending callback is answered once and then cleared, so a later result cannot
			// reach an old one.
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(result);
				mUploadMsg = null;
			}
			if (mFilePathCallback != null) {
				// When nothing was picked, the array callback gets null rather than an empty
				// array.
				mFilePathCallback.onReceiveValue(result == null ? null : new Uri[] { result });
				mFilePathCallback = null;
			}
		}
	}

	/*
	 * webviewclient,处理和截获交互事件
	 */
	class MyWebViewClient extends WVJBX5WebViewClient {

		/**
		 * The handler passed to super answers every request it receives with a fixed reply string.
		 * The named handlers below are registered on the same client in this constructor, before
		 * the fragment calls loadUrl.
		 */
		public MyWebViewClient(WebView webView) {
			super(webView, new WVJBX5WebViewClient.WVJBHandler() {
				@Override
				public void request(Object data,
									WVJBX5WebViewClient.WVJBResponseCallback jsCallback) {
					jsCallback.callback("Response for message from ObjC!");
				}
			});
			enableLogging();
			registerHandler("Go2NewViewNotice", new WVJBX5WebViewClient.WVJBHandler() {

				@Override
				public void request(Object data, WVJBX5WebViewClient.WVJBResponseCallback jsCallback) {
					if (data!=null&&!data.toString().equals("")) {
						try {
							JSONObject jsonObject = new JSONObject(data.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			registerHandler("joinSuccess", new WVJBX5WebViewClient.WVJBHandler() {
				@Override
				public void request(Object data, WVJBX5WebViewClient.WVJBResponseCallback jsCallback) {

				}
			});
			registerHandler("ErrorFriend", new WVJBX5WebViewClient.WVJBHandler() {
				@Override
				public void request(Object data, WVJBX5WebViewClient.WVJBResponseCallback jsCallback) {
					// Shows the reload panel without touching loadError, so a later successful
					// onPageFinished hides it again through message 2.
					showReload();
				}
			});
			registerHandler("mediaPlay", new WVJBX5WebViewClient.WVJBHandler() {

				@Override
				public void request(Object data, WVJBX5WebViewClient.WVJBResponseCallback jsCallback) {
					// Pause is sent only while the application reports media as playing. The play
					// flag picks the type extra, and any flag other than the two known types sends
					// nothing.
					if (application.isPlayOrPause()) {
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(getActivity(), MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							getActivity().startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(getActivity(), MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							getActivity().startService(intent);
						}
					}
				}
			});
			registerHandler("mediaPause", new WVJBX5WebViewClient.WVJBHandler() {

				@Override
				public void request(Object data, WVJBX5WebViewClient.WVJBResponseCallback jsCallback) {
					// Unlike mediaPlay, the restart command goes out whatever isPlayOrPause
					// reports, as long as the play flag is one of the two known types.
					if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
						Intent intent=new Intent(getActivity(), MediaPlayService.class);
						intent.putExtra("Play_State", "restart");
						intent.putExtra("type", Configs.DemendPlayLeiXing);
						getActivity().startService(intent);
					} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
						Intent intent=new Intent(getActivity(), MediaPlayService.class);
						intent.putExtra("Play_State", "restart");
						intent.putExtra("type", Configs.LivePlayLeiXing);
						getActivity().startService(intent);
					}
				}
			});

			registerHandler("toPlay", new WVJBX5WebViewClient.WVJBHandler() {
				@Override
				public void request(Object data, WVJBX5WebViewClient.WVJBResponseCallback jsCallback) {
					String result = new String(data.toString());
					try {
						JSONObject jsonObject = new JSONObject(result);
						// The playtion field picks the argument: "0" passes "0" and any other
						// value passes "1". A missing field or bad JSON throws JSONException,
						// which is printed, and nothing is launched.
						String stream_id = jsonObject.getString("playtion");
						if (stream_id.equals("0")) {
							PlayerAssetsUtil.playerActivity(getActivity(), "0");
						} else {
							PlayerAssetsUtil.playerActivity(getActivity(), "1");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});


			registerHandler("PaymentNotice", new WVJBX5WebViewClient.WVJBHandler() {
				@SuppressLint({ "ShowToast", "UseValueOf" })
				@Override
				public void request(Object data, WVJBX5WebViewClient.WVJBResponseCallback jsCallback) {
					if (data!=null&&!data.toString().equals("")) {
						System.out.println("data.toString()" + data.toString());

					}
				}
			});
			registerHandler("ToastMessage", new WVJBX5WebViewClient.WVJBHandler() {
				@SuppressLint({ "ShowToast", "UseValueOf" })
				@Override
				public void request(Object data, WVJBX5WebViewClient.WVJBResponseCallback jsCallback) {
					if (data!=null&&!data.toString().equals("")) {
						System.out.println("data.toString()" + data.toString());

					}
				}
			});
			registerHandler("recordMic", new WVJBX5WebViewClient.WVJBHandler() {
				@Override
				public void request(Object data, WVJBX5WebViewClient.WVJBResponseCallback jsCallback) {
					if (data!=null&&!data.toString().equals("")) {
						System.out.println("data.toString()" + data.toString());

					}
				}
			});

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
			// Cleared after super so that each load starts as a success. Message 1 then shows the
			// loading dialog through mHandler.
			loadError = false;
			mHandler.sendEmptyMessage(1);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Without a not-found title, message 2 dismisses the dialog and hides the panel.
			// Otherwise the panel is shown and the dialog is dismissed here directly.
			if (!loadError) {
				mHandler.sendEmptyMessage(2);
			} else {
				showReload();
				dismisLoadingDialog();
			}
		}

		@Override
		public void onReceivedError(WebView arg0, int arg1, String arg2, String arg3) {
			super.onReceivedError(arg0, arg1, arg2, arg3);

			// Only queues a toast through message 3. It does not set loadError, so onPageFinished
			// still takes the success path unless the title check fired.
			mHandler.sendEmptyMessage(3);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			// Loading is cancelled on any certificate error after super runs, so such pages do not
			// load.
			handler.cancel();
		}
	}

	/**
	 * The no-argument Handler runs on the Looper of the thread that builds the fragment. Web view
	 * callbacks route dialog and panel changes through it by message code.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					showLoadingDialog(getActivity(), "", "");
					break;
				case 2:
					dismisLoadingDialog();
					hideReload();

					break;
				case 3:
					UserToast.showImageToast(getActivity(), msg.obj + "");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * This fragment makes no RequestData call, so these BaseFragment callbacks are left empty.
	 */
	@Override
	protected void initDataOnStart(String url, int code) {

	}

	@Override
	protected void initDataOnSuccess(String result, int code) {
	}

	@Override
	protected void initDataOnFailure(String result, int code) {
	}

	@Override
	public void setAnimotion(boolean b) {
	}
}
