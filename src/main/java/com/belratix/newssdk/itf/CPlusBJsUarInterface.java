/*
 * Enables JavaScript on a WebView and exposes an object to the page as _UARCPLUSB with three
 * methods. _getUarInfo returns a JSON string with app and location data, openContent starts
 * contentClass for a same-origin url, and share passes a JSON payload to the share handler from
 * NewsAgent. Both openContent and share post their UI work to the WebView, because bridge methods
 * run on a thread other than the UI thread. The page url, activity, cid, spot tag and preferences
 * are fixed when the constructor runs.
 */
package com.belratix.newssdk.itf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belratix.adagent.tools.TLog;
import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsAgent;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：推荐页和内容页的JavaScript里调用的方法在这里实现
 */
public class CPlusBJsUarInterface {

    @SuppressLint("SetJavaScriptEnabled")
    public CPlusBJsUarInterface(final String url, final Activity activity, final WebView webView, final String cid,
                                final Class<?> contentClass, final String spotTag, final SharedPreferences sp) {
        // JavaScript must be on for the page's script to call the exposed object at all.
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface can be called from the page, and the second
        // argument is the global name the page uses.
        webView.addJavascriptInterface(new Object() {
            /*
             * 网页调用 _getUarInfo()，app返回JSON格式的字符串：appkey、adspot、uuid、cid、省市区
             */
            @JavascriptInterface
            public String _getUarInfo() {
                JSONObject json = new JSONObject();
                try {
                    // Android's JSONObject.put drops the key when the value is null, so before
                    // NewsAgent.init the appkey key is simply absent.
                    json.put("appkey", NewsAgent.getAppKey());
                    json.put("adspot", spotTag);
                    json.put("uuid", MAgent.getUuid());
                    json.put("cid", cid);
                    // Each location field falls back to an empty string when it is not stored
                    // under the CITY preferences.
                    json.put("province", sp.getString("province", ""));
                    json.put("city", sp.getString("city", ""));
                    json.put("district", sp.getString("district", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returned even after a JSONException, so the page receives whatever keys were
                // added before the failure.
                return json.toString();
            }

            /*
             * 打开内容页，json 含 url（可相对于本页）、title、itemid、images
             */
            @JavascriptInterface
            public void openContent(final String json) {
                TLog.log("openContent...........=" + json);
                try {
                    final URL base = new URL(url);
                    final URL target = new URL(base, new JSONObject(json).getString("url"));
                    // Protocol and host are compared without regard to case, but ports are not
                    // compared. For example, an http link from an https page is ignored.
                    if (!target.getProtocol().equalsIgnoreCase(base.getProtocol())
                            || !target.getHost().equalsIgnoreCase(base.getHost())) {
                        TLog.log("openContent ignored, other origin: " + target);
                        return;
                    }
                    // The resolved absolute url is what the new page receives, not the raw value
                    // from the json.
                    final String contentUrl = target.toString();
                    // startActivity is posted so it runs on the WebView's UI thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, contentClass);
                            intent.putExtra("url", contentUrl);
                            // The original json string is forwarded unchanged, so the new page
                            // sees the same title, itemid and images.
                            intent.putExtra("json", json);
                            activity.startActivity(intent);
                        }
                    });
                } catch (JSONException | MalformedURLException e) {
                    // Bad json, a missing url, or an unparseable page url all end here, so nothing
                    // opens and only a log is written.
                    TLog.log("openContent error.", e);
                }
            }

            /*
             * 分享，json 含 shareType、text、img、uri
             */
            @JavascriptInterface
            public void share(final String json) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The share handler is fetched from NewsAgent when the posted task runs,
                        // not when the bridge was created.
                        NewsAgent.getShare().showShare(json, activity);
                    }
                });
            }
        }, "_UARCPLUSB");
    }
}
