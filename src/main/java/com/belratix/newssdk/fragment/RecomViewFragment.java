/*
 * Shows the recommendation web page from Constants.getWebviewUrl inside a WebView built in code,
 * with a progress bar styled from NewsAgent settings. onCreate retains the instance and reads the
 * URL and the "CITY" preferences. onCreateView inflates the layout once, sizes and colours the
 * bar, and calls openRecom. openRecom configures the WebView, starts the ad agent and calls
 * getPagess. getPagess installs the clients that drive the SlowlyProgressBar and switch to an
 * offline asset page on error, then loads the URL. Pause, resume and destroy are forwarded to
 * MAgent and the WebView.
 */
package com.belratix.newssdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belratix.R;
import com.belratix.adagent.AdAgent;
import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.constant.Constants;
import com.belratix.newssdk.custom.SlowlyProgressBar;
import com.belratix.newssdk.handle.SDKConfigHandle;
import com.belratix.newssdk.itf.CPlusBJsUarInterface;
import com.belratix.newssdk.tools.MResource;
import com.belratix.adagent.tools.TLog;

public class RecomViewFragment extends NewsAFragment {

    private SDKConfigHandle configHandle = null;
    private View view = null;
    private LinearLayout ll_list_webview;
    private String url;
    private WebView webView;
    private String spotTag;
    private String contentVCName;
    private TextView p;
    private ProgressBar progressBar;
    private SharedPreferences sp;
    private SlowlyProgressBar slowlyProgressBar;

    /**
     * A fragment recreated through this constructor has null spotTag and configHandle. Only
     * contentVCName is recovered, from the saved state.
     */
    public RecomViewFragment() {
    }

    @SuppressLint("ValidFragment")
    public RecomViewFragment(String spotTag, String contentVCName, SDKConfigHandle configHandle) {
        TLog.log("RecomViewFragment :"+spotTag);
        this.contentVCName = contentVCName;
        this.spotTag = spotTag;
        this.configHandle = configHandle;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves contentVCName so that onCreateView can restore it after the fragment is recreated
        // without constructor arguments.
        outState.putString("contentVCName",contentVCName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TLog.log("RecomViewFragment onCreate...");
        super.onCreate(savedInstanceState);
        //设置Fragment的保持机制
        setRetainInstance(true);
        // These preferences are handed to CPlusBJsUarInterface in openRecom.
        sp = context.getSharedPreferences("CITY", Context.MODE_PRIVATE);
        // The URL is read once here and used by openRecom and getPagess.
        url = Constants.getWebviewUrl();
    }

    /**
     * Builds a three-layer progress drawable. The secondaryProgress and progress layers share the
     * same ClipDrawable d2, so setting either level moves one drawable. ProgressBar maps progress
     * onto levels 0 to 10000. For example, progress 40 of a maximum of 100 sets level 4000, which
     * reveals the left 40% of the progress colour over the background.
     */
    public void setColors(ProgressBar progressBar,int background,int progress){
        ClipDrawable d=new ClipDrawable(new ColorDrawable(background),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Level 10000 is the maximum clip level, so the background colour always fills the full
        // width.
        d.setLevel(10000);
        ClipDrawable d2=new ClipDrawable(new ColorDrawable(progress), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] ds={d,d2,d2};
        LayerDrawable layerDrawable_progress = new LayerDrawable(ds);
        layerDrawable_progress.setId(0, android.R.id.background);
        layerDrawable_progress.setId(1, android.R.id.secondaryProgress);
        layerDrawable_progress.setId(2, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable_progress);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TLog.log("RecomViewFragment onCreateView...");
        // A null contentVCName means the fragment came through the no-argument constructor, so the
        // value saved in onSaveInstanceState is restored here.
        if(contentVCName == null) {
            contentVCName = savedInstanceState.getString("contentVCName");
        }
    	if(Build.VERSION.SDK_INT >= 19 && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
    		WebView.setWebContentsDebuggingEnabled(true);
    	}

        // Because the instance is retained, the cached view survives recreation and is returned
        // without building a new WebView.
        if(view != null) {
            return view;
        }
     // 使用静态变量getId判断
        if (Constants.as.equals(Constants.getId)) {
            view = inflater.inflate(R.layout.belratix_fragment, container, false);
            
            ll_list_webview = (LinearLayout) view.findViewById(R.id.ll_list_webview);
            p = (TextView) view.findViewById(R.id.p);
            p.setVisibility(View.GONE);
            
            progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar);

        } else {
            view = inflater.inflate(MResource.getIdByName(getActivity(), "layout",  "belratix_fragment"), container,
                    false);

            ll_list_webview = (LinearLayout) view.findViewById(MResource.getIdByName(getActivity(),  "id", "ll_list_webview"));

            p = (TextView) view.findViewById(MResource.getIdByName(getActivity(),  "id", "p"));
            p.setVisibility(View.GONE);
            
            progressBar = (ProgressBar) view.findViewById(MResource.getIdByName(getActivity(),  "id", "ProgressBar"));

        }
        
        webView = new WebView(getActivity());
        ll_list_webview.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        ViewGroup.LayoutParams progressbarlayoutParams = progressBar.getLayoutParams();
        // LayoutParams.height is in pixels, so NewsAgent.getProgressHeight is used as a pixel
        // value.
        progressbarlayoutParams.height= NewsAgent.getProgressHeight();
        // Color.parseColor throws IllegalArgumentException when the string from
        // NewsAgent.getProgressColor cannot be parsed.
        setColors(progressBar, Color.parseColor("#ffffff"),Color.parseColor(NewsAgent.getProgressColor()));
        // The params are set back on the bar so that the height change takes effect.
        progressBar.setLayoutParams(progressbarlayoutParams);

        // The wrapper is driven later by the clients installed in getPagess.
        slowlyProgressBar = new SlowlyProgressBar(progressBar);

        // openRecom must run after webView has been created and added above.
        openRecom();
        return view;
    }

    WebViewClient webViewClient=new WebViewClient(){
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler aborts the load on any certificate error instead of
            // proceeding.
            handler.cancel();
        }
    };
    WebChromeClient webChromeClient=new WebChromeClient(){

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to whichever origin asks. Passing false for retain means the
            // grant is not remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Hands the same WebView back as the target of the new window, so a page that opens a
            // window loads in place. WebView calls this only because
            // setSupportMultipleWindows(true) is set in openRecom.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }
    };
    
    
    private void openRecom() {
    	
    	TLog.log("RecomViewFragment openRecom...");
    	  String searchMenuId = "";
          String cid = "";
          TLog.log("searchMenuId="+searchMenuId);
          // NewsAgent's content map must hold an entry for contentVCName, because
          // activity.getClass() below dereferences the result.
          ContentViewActivity activity = (ContentViewActivity) NewsAgent.getContentMap().get(contentVCName);
          
	      TLog.log("contentVCName="+contentVCName);
     	 	      
     	  // The ad agent is initialised before loadH5Ad attaches an H5 ad to this WebView.
     	  AdAgent.init(getActivity());
          AdAgent.loadH5Ad(getActivity(), webView, "内容页");
		  CPlusBJsUarInterface jsInterface = new CPlusBJsUarInterface(url, getActivity(), webView, cid, activity.getClass(), spotTag,sp);
	      WebSettings settings = webView.getSettings();
	      settings.setSupportZoom(true);                      //支持缩放  
	      settings.setLoadWithOverviewMode(true);   			//缩小内容以适应屏幕
	      settings.setUseWideViewPort(true);  			//设置此属性，可任意比例缩放。大视图模式  
	      settings.setDefaultTextEncodingName("utf-8");
	      settings.setLoadsImagesAutomatically(true); 			//支持自动加载图片 
	      // setMixedContentMode exists only from API 21. Compatibility mode lets some insecure
	      // subresources load on a secure page.
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	          settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	      }
	      settings.setJavaScriptEnabled(true);

	      webView.setWebChromeClient(webChromeClient);
	      webView.setWebViewClient(webViewClient);

	      WebSettings webSettings = webView.getSettings();
	        webSettings.setDomStorageEnabled(true); //没这句会也出不来啊
	        webSettings.setJavaScriptEnabled(true);

	      webSettings.setAllowFileAccess(true);
	      // Enables the onCreateWindow callback in webChromeClient.
	      webSettings.setSupportMultipleWindows(true);
		  // getPagess replaces both clients set just above before it starts the load.
		  getPagess(url,webView,getActivity());
    }


    private void getPagess(String pageUrl,WebView webView,Activity activity) {
    	TLog.log("RecomViewFragment pageUrl="+pageUrl);
    	if(webView!=null){
    		// This client takes the place of webViewClient, so its handlers are the ones active
    		// for the loadUrl below.
    		webView.setWebViewClient(new WebViewClient(){
    			@Override
    			public void onPageStarted(WebView view, String url, Bitmap favicon) {
    				super.onPageStarted(view, url, favicon);
    				// The progress bar animates only when NewsAgent.getRecomProgressings() returns
    				// true, and the same check guards onProgressChanged.
    				if(NewsAgent.getRecomProgressings()){
    					slowlyProgressBar.onProgressStart();
    				}
    			}

    			@Override
    			public void onPageFinished(WebView view, String url) {
    				super.onPageFinished(view, url);
    			}

    			@Override
    			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    TLog.log("showDetailContent onReceivedError 出错啦...+"+failingUrl);

                    // The check uses the fragment field rather than the callback's view. The field
                    // is null after onDestroy, so an error that arrives late does not touch a
                    // destroyed WebView.
                    if (RecomViewFragment.this.webView != null) {
    					RecomViewFragment.this.webView.loadUrl("file:///android_asset/headnews_netfail.html");
    				}
    			}

    		});

    		webView.setWebChromeClient(new WebChromeClient() {
    			@Override
    			public void onProgressChanged(WebView view, int newProgress) {

    				if(NewsAgent.getRecomProgressings()){
    					slowlyProgressBar.onProgressChange(newProgress);
    				}
    			}
    		});

    		webView.loadUrl(pageUrl);
    	}
    }

    @Override
    public void onResume() {
        super.onResume();

        // The MAgent resume call is made before the WebView resumes. The WebView resumes only if
        // it still exists.
        MAgent.onResume(getActivity());
        if (null != webView) {
            webView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        TLog.log("RecomViewFragment onPause="+"");
        MAgent.onPause(getActivity());
        // Pausing the WebView stops its work while the fragment is not visible.
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        TLog.log("RecomViewFragment onDestroy="+"");

        // Teardown runs in this order: clear history, detach from the parent, load a blank page,
        // stop loading, drop both clients, destroy, then null the field.
        if (webView != null) {

            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            // Resetting the clients keeps late callbacks from reaching slowlyProgressBar or the
            // fragment once the WebView is destroyed.
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        // super.onDestroy runs only after the WebView has been released.
        super.onDestroy();
    }

}
