/*
 * Content page that reads the url and json extras in onCreate and later shows the url in the
 * layout's WebView when showView is called. showView must come after onCreate and after a layout
 * containing wv_webview has been set, because it uses the stored url and looks the view up by id.
 * The page is given a JavaScript bridge that can open further content pages of this same class.
 */
package com.belratix.newssdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belratix.R;
import com.belratix.adagent.tools.TLog;
import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.itf.CPlusBJsUarInterface;

/**
 * 新闻内容页：由推荐页带着 url 和 json 打开，宿主继承它并提供 belratix_app_content 布局
 */
public class ContentViewActivity extends Activity {

    /**
     * Set only through the constructor. Nothing in this class reads it.
     */
    private String contentViewName;//内容页名称
    private String url;
    private String json;

    public ContentViewActivity(String contentViewName) {
        this.contentViewName = contentViewName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra is null when the launching intent did not include it.
        url = getIntent().getStringExtra("url");
        json = getIntent().getStringExtra("json");
    }

    public String getJson() {
        return json;
    }

    public String getUrl() {
        return url;
    }

    public void showView() {
        final WebView webView = (WebView) findViewById(R.id.wv_webview);
        webView.getSettings().setDomStorageEnabled(true);
        // On a load error, the page is replaced with a bundled asset page instead of leaving the
        // failed page in view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                TLog.log("ContentViewActivity onReceivedError 出错啦...+" + failingUrl);
                webView.loadUrl("file:///android_asset/headnews_netfail.html");
            }
        });
        // The bridge is attached before loadUrl so the page can call it as soon as it runs.
        // getClass() makes openContent start the runtime subclass, and the cid is empty.
        new CPlusBJsUarInterface(url, this, webView, "", getClass(), NewsAgent.mNewsSpotTag,
                getSharedPreferences("CITY", MODE_PRIVATE));
        webView.loadUrl(url);
    }
}
