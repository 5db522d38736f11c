/*
 * Shows one of two bundled local pages in a WebView, chosen by the flg string. The value "1" loads
 * a waiting page, "2" loads an error page, and any other value, null included, leaves the view
 * blank. The fragment view is inflated once and cached, and the WebView is built in code and
 * placed into a container from that layout. onDestroy detaches and destroys the WebView and clears
 * the field.
 */
package com.belratix.newssdk.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belratix.R;
import com.belratix.newssdk.constant.Constants;
import com.belratix.newssdk.tools.MResource;
import com.belratix.adagent.tools.TLog;

public class OtherViewFragment extends NewsAFragment {

    private View view = null;
    private LinearLayout ll_list_webview;
    private WebView webView;
    private String fragmentName;
    private String newsSpotTag;
    private String contentVCName;
    private String flg;
    
    /**
     * When the framework recreates the fragment through this constructor, all four fields are
     * null, so openRecom loads no page.
     */
    public OtherViewFragment(){}


    @SuppressLint("ValidFragment")
    public OtherViewFragment(String fragmentName,String newsSpotTag,String contentVCName,String flg) {
        this.fragmentName = fragmentName;
        this.newsSpotTag = newsSpotTag;
        this.contentVCName = contentVCName;
        this.flg = flg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.log("OtherViewFragment onCreate");
    }

    

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	TLog.log("OtherViewFragment onCreateView...");
    	// This static call enables remote debugging for every WebView in the process, but only on
    	// API 19 and up and only in debuggable builds.
    	if(Build.VERSION.SDK_INT >= 19 && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
    		WebView.setWebContentsDebuggingEnabled(true);
    	}
    	
        // A second onCreateView returns the cached view, so no second WebView is created or added.
        if(view != null) {
            return view;
        }
        
     // 使用静态变量getId判断
        if (Constants.as.equals(Constants.getId)) {
            view = inflater.inflate(R.layout.belratix_fragment, container, false);

            ll_list_webview = (LinearLayout) view.findViewById(R.id.ll_list_webview);

        } else {
            // This branch resolves the layout and the container id through MResource.getIdByName
            // from type and name strings instead of the R constants.
            view = inflater.inflate(MResource.getIdByName(getActivity(), "layout",  "belratix_fragment"), container,
                    false);

            ll_list_webview = (LinearLayout) view.findViewById(MResource.getIdByName(getActivity(),  "id", "ll_list_webview"));

        }
        
        webView = new WebView(getActivity());
        // Adding the WebView to ll_list_webview gives it the parent that onDestroy later removes
        // it from.
        ll_list_webview.addView(webView);
        
        openRecom();
        return view;
    }

    private void openRecom() {
    	TLog.log("OtherViewFragment openRecom...");
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true); //没这句会也出不来啊
        webSettings.setJavaScriptEnabled(true);
        
        TLog.log("OtherViewFragment flg..."+"="+flg);
        
        // Calling equals on the literal keeps a null flg from throwing; null simply matches
        // neither case.
        if("1".equals(flg)){
        	webView.loadUrl("file:///android_asset/waiting.html");
        }else if("2".equals(flg)){
        	webView.loadUrl("file:///android_asset/error.html");
        }
         
    }
    

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The WebView is removed from its parent before destroy(), and the field is set to null
        // afterwards so later lifecycle calls skip it.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }

    }

}
