package com.belratix.adagent;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.belratix.R;
import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.fragment.AdFragment;
import com.belratix.adagent.service.LongRunningIntentService;
import com.belratix.adagent.tools.FileUtils;
import com.garvavia.jiling.AppHost;

import org.junit.Test;

import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The native ad call that the app never makes, made as an app would: at one start the SDK fetches the ad, at the next it shows it. */
public class AdAgentExampleTest extends AppHost {

    @Test
    public void nativeAdIsFetchedThenShownAndOpensItsContentPage() throws Exception {
        // the SDK caches the fetched ad on external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity host = launch(FragmentActivity.class);
        // a fresh start: the SDK keeps the first context any earlier test gave it
        Field inited = AdAgent.class.getDeclaredField("isInited");
        inited.setAccessible(true);
        inited.set(null, false);
        AdAgent.init(host);
        AdAgent.createContentAdViewActivity("开屏内容页");
        AdAgent.createNativeAd("开屏", "开屏广告", true, "开屏内容页");
        Intent fetch = shadowOf((android.app.Application) app()).getNextStartedService();
        assertEquals(LongRunningIntentService.class.getName(), fetch.getComponent().getClassName());
        Robolectric.buildIntentService(LongRunningIntentService.class, fetch).create().startCommand(0, 1);
        waitFor(() -> {
            String cached = FileUtils.CacheOnApp(app(), "", "get", RAdAgentIDA.WELCOME_SP, "welcome.properties");
            return cached != null && !cached.isEmpty();
        });

        AdAgent.createNativeAd("开屏", "开屏广告", true, "开屏内容页");
        AdFragment ad = AdAgent.getAdNativeFragment("开屏广告");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ad).commitNow();
        int clicks = SERVER.data.adClicks.size();
        ad.getView().findViewById(R.id.iv_welcome_image).performClick();
        Intent open = started(host, ContentAdActivity.class);
        assertEquals(SERVER.getBaseUrl() + "media/advert.html", open.getStringExtra("linkUrl"));
        waitFor(() -> SERVER.data.adClicks.size() == clicks + 1);
    }
}
