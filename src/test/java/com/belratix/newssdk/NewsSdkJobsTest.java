package com.belratix.newssdk;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belratix.R;
import com.belratix.newssdk.constant.Constants;
import com.belratix.newssdk.fragment.OtherViewFragment;
import com.belratix.newssdk.fragment.RecomViewFragment;
import com.belratix.newssdk.tools.CacheUtils;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.activity.NewsJobsTest;
import com.garvavia.jiling.activity.WebViewContentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsSdkJobsTest extends AppHost {

    /** Calls a method of the page's JS object as the page's script would. */
    static Object js(WebView webView, String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_UARCPLUSB");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    static String get(String path) throws Exception {
        try (Scanner in = new Scanner(new URL(SERVER.getBaseUrl() + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void recommendationPageOpensAnArticleInTheAppAndSharesThroughTheApp() throws Exception {
        RecomViewFragment recom = NewsJobsTest.openNewsPage(RecomViewFragment.class);
        WebView page = (WebView) ((ViewGroup) recom.getView().findViewById(R.id.ll_list_webview)).getChildAt(0);
        assertEquals(Constants.getWebviewUrl(), shadowOf(page).getLastLoadedUrl());
        assertEquals("默认推荐", new JSONObject((String) js(page, "_getUarInfo")).getString("adspot"));

        JSONObject item = new JSONObject(get("recom?from=m&max_count=1")).getJSONArray("data").getJSONObject(0);
        JSONObject open = new JSONObject().put("url", item.getString("url")).put("title", item.getString("title"))
                .put("itemid", item.getString("item_id")).put("images", item.getJSONArray("images").getString(0));
        js(page, "openContent", open.toString());
        Intent intent = started(recom.getActivity(), WebViewContentActivity.class);
        WebViewContentActivity content = launch(WebViewContentActivity.class, intent);
        assertEquals(item.getString("title"), String.valueOf(((TextView) content.findViewById(com.garvavia.jiling.R.id.tv_content_title)).getText()));
        WebView article = content.findViewById(R.id.wv_webview);
        assertEquals(item.getString("url"), shadowOf(article).getLastLoadedUrl());

        js(article, "share", new JSONObject().put("shareType", "Wechat").put("text", item.getString("title"))
                .put("img", "").put("uri", item.getString("url")).toString());
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void waitingAndErrorPagesLoadTheirAssets() throws Exception {
        FragmentActivity host = launch(FragmentActivity.class);
        String[] pages = {"file:///android_asset/waiting.html", "file:///android_asset/error.html"};
        for (int flg = 1; flg <= 2; flg++) {
            OtherViewFragment other = new OtherViewFragment("其他", "默认推荐", NewsAgent.CONTENT_NAME, String.valueOf(flg));
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, other).commitNow();
            WebView web = (WebView) ((ViewGroup) other.getView().findViewById(R.id.ll_list_webview)).getChildAt(0);
            assertEquals(pages[flg - 1], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void recommendationsSearchAndNegativeFeedbackReachTheServer() throws Exception {
        RAgentIDA.doRecomJsonHttp(new JSONObject().put("max_count", "2").put("format", "json").put("duplicat_flag", "0")
                .put("show_model", "0").put("max_behot_time", "0"));
        waitFor(() -> RAgentIDA.FINISH.equals(RAgentIDA.getInstance().getDefaultRecomStatus()) && RAgentIDA.reqJson != null);
        assertEquals(2, RAgentIDA.reqJson.getJSONArray("data").length());
        String first = RAgentIDA.reqJson.getJSONArray("data").getJSONObject(0).getString("item_id");

        RAgentIDA.reqJson = null;
        RAgentIDA.doSearchRecomJsonHttp(new JSONObject().put("max_count", "5").put("page", "1").put("format", "json")
                .put("type", "news").put("query", "出行"));
        waitFor(() -> RAgentIDA.reqJson != null);
        assertEquals("0", RAgentIDA.reqJson.getString("status"));

        RAgentIDA.reqJson = null;
        RAgentIDA.doNavigationRecomJsonHttp(new JSONObject().put("do", "dislike").put("item", first).put("reason", "不感兴趣"));
        waitFor(() -> RAgentIDA.reqJson != null);
        try {
            assertTrue(SERVER.data.negative.contains(first));
            JSONArray now = new JSONObject(get("recom?from=m&max_count=10")).getJSONArray("data");
            for (int i = 0; i < now.length(); i++) {
                assertFalse(first.equals(now.getJSONObject(i).getString("item_id")));
            }
        } finally {
            SERVER.data.negative.remove(first);
        }
    }

    @Test
    public void aTemplateVersionOnceSavedIsNotUpdatedAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File templates = new File(android.os.Environment.getExternalStorageDirectory(), "belratix/template");
        templates.mkdirs();
        try (FileWriter published = new FileWriter(new File(templates, CacheUtils.getTemplateXml() + ".version"))) {
            published.write("1.1\n");
        }
        CacheUtils.templetChecked(app());
        waitFor(() -> "".equals(CacheUtils.versionCheck(app())));
    }
}
