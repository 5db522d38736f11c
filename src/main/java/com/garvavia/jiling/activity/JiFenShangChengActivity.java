/*
 * Loads a web page in a WebView with JavaScript on and takes the title from the extra title. The
 * URL comes from the extra named by urlKey, so subclasses can read a different key. Back steps
 * through the page history before leaving the screen.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.GreyUtils;

/**
 * 网页界面：打开 extra url（子类可换键名），标题取 extra title。
 */
public class JiFenShangChengActivity extends BaseActivity {

    protected WebView webView;
    private JLMEApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up; the grey
        // flag selects the night style.
        setTheme(GreyUtils.newInstance().isGrey() ? R.style.NightTheme : R.style.DayTheme);
        setContentView(R.layout.activities_web);
        application = (JLMEApplication) getApplication();
        ((TextView) findViewById(R.id.tv_act_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_act_back).setOnClickListener(v -> finish());
        webView = (WebView) findViewById(R.id.wv_act_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(urlKey()));
    }

    /**
     * Subclasses can override this hook to name a different key; the base class reads "url".
     */
    protected String urlKey() {
        return "url";
    }

    @Override
    protected void onResume() {
        super.onResume();
        application.setContext(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through earlier pages first and closes the screen only when no earlier page
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initDataOnStart(String url, int code) {
    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
    }

    @Override
    protected void initDataOnFailure(String error, int code) {
    }
}
