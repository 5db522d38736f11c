package com.belratix.adagent;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belratix.R;
import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.tools.AndroidUtils;
import com.belratix.newssdk.fragment.RecomViewFragment;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.activity.NewsJobsTest;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdSdkJobsTest extends AppHost {

    static Object js(WebView webView, String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_ADCPLUSB");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void recommendationPageOpensAnAdAndReportsTheClick() throws Exception {
        RecomViewFragment recom = NewsJobsTest.openNewsPage(RecomViewFragment.class);
        WebView page = (WebView) ((ViewGroup) recom.getView().findViewById(R.id.ll_list_webview)).getChildAt(0);
        JSONObject info = new JSONObject((String) js(page, "_getAdInfo"));
        assertEquals(AdAgent.getUuid(), info.getString("uuid"));
        assertEquals("no", js(page, "isInApp"));

        JSONObject ad;
        try (Scanner in = new Scanner(new URL(SERVER.getBaseUrl() + "promotion?code_id=" + URLEncoder.encode("内容页", "UTF-8")).openStream(), "UTF-8")) {
            ad = new JSONObject(in.useDelimiter("\\A").next());
        }
        ad.put("url", ad.getString("linkUrl"));
        ad.put("imageUrl", URLEncoder.encode(ad.getJSONArray("imageUrl").getString(0), "UTF-8"));
        int clicks = SERVER.data.adClicks.size();
        js(page, "openAd", ad.toString());
        Intent intent = started(recom.getActivity(), ContentAdActivity.class);
        assertEquals(SERVER.getBaseUrl() + "media/recomad.png", intent.getStringExtra("imageUrl"));
        waitFor(() -> SERVER.data.adClicks.size() == clicks + 1);
        ContentAdActivity content = launch(ContentAdActivity.class, intent);
        assertEquals(SERVER.getBaseUrl() + "media/advert.html", shadowOf((WebView) content.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }

    @Test
    public void imeiAskedWithTheApplicationWithoutPhoneStatePermissionIsUnknown() {
        assertEquals("unknown", AndroidUtils.getIMEI(app()));
    }
}
