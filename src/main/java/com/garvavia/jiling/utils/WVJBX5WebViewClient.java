/*
 * Connects page script to native handlers through one JavaScript interface object. Messages arrive
 * as JSON strings, are posted to the view's thread, and are routed by handler name. Answers go
 * back by loading a javascript: URL. Pending page callbacks live in a script-side map keyed by
 * generated ids, and each entry is deleted when its response arrives.
 */
package com.garvavia.jiling.utils;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * X5 WebView 的 JS 桥：页面载完后注入 window.WebViewJavascriptBridge，
 * 页面 callHandler(name, data, callback) / send(data, callback) 交给按名注册的 WVJBHandler，
 * 处理方 callback(String) 的结果回到页面的 callback。
 */
public class WVJBX5WebViewClient extends WebViewClient {

    private static final String TAG = "WVJB";
    /**
     * The script returns early if the bridge already exists, so injecting it again does nothing.
     * It numbers callbacks cb_1, cb_2 and so on. It fires WebViewJavascriptBridgeReady with the
     * bridge attached, so pages can wait for that event.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},uid=1;"
            + "function send(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='cb_'+(uid++);cbs[id]=cb;m.callbackId=id;}_WVJBNative.send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={init:function(){},"
            + "send:function(d,cb){send(null,d,cb);},"
            + "callHandler:function(n,d,cb){send(n,d,cb);},"
            + "_handleMessageFromObjC:function(j){var m=JSON.parse(j);var c=cbs[m.responseId];"
            + "delete cbs[m.responseId];if(c)c(m.responseData);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final WebView webView;
    private final WVJBHandler messageHandler;
    /**
     * Handlers looked up by name. A message without a handler name goes to messageHandler instead.
     */
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private boolean logging;

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(String data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBX5WebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        // JavaScript must be enabled for the injected script to run. The interface name must match
        // the _WVJBNative object that the script calls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new NativeBridge(), "_WVJBNative");
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injecting after every finished load gives each newly loaded page the bridge, since page
        // script state does not survive navigation.
        view.loadUrl("javascript:" + BRIDGE_JS);
    }

    private void dispatch(String json) {
        if (logging) {
            Log.d(TAG, "receive " + json);
        }
        try {
            JSONObject message = new JSONObject(json);
            // isNull is checked first because optString turns a JSON null into the text "null". A
            // missing or null name selects the default handler.
            String name = message.isNull("handlerName") ? null : message.optString("handlerName", null);
            WVJBHandler handler = name == null ? messageHandler : messageHandlers.get(name);
            if (handler == null) {
                Log.w(TAG, "no handler for " + name);
                return;
            }
            // When the page passed no callback this is null, which makes the response callback a
            // no-op.
            final String callbackId = message.optString("callbackId", null);
            WVJBResponseCallback callback = new WVJBResponseCallback() {
                @Override
                public void callback(String data) {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                        // The response JSON is quoted as a JavaScript string literal so the
                        // page-side function can JSON.parse it. Its responseId picks out and
                        // deletes the waiting callback.
                        webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromObjC("
                                + JSONObject.quote(response.toString()) + ");");
                    } catch (JSONException e) {
                        Log.e(TAG, "response", e);
                    }
                }
            };
            // data reaches the handler as whatever org.json parsed: JSONObject, JSONArray, String,
            // number or Boolean. It is null when the field is absent or JSON null.
            handler.request(message.isNull("data") ? null : message.opt("data"), callback);
        } catch (JSONException e) {
            Log.e(TAG, "bad message " + json, e);
        }
    }

    private class NativeBridge {
        @JavascriptInterface
        public void send(final String json) {
            // Posting to the view moves dispatch onto its UI thread, where handlers run and
            // loadUrl is called.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(json);
                }
            });
        }
    }
}
