/*
 * Entry point of the news module. init stores the config handle and the share handler, registers
 * the content activity under CONTENT_NAME, and tells AdAgent about that name.
 * getDefaultRecomFragment records the spot tag and builds a RecomViewFragment from the stored
 * config handle, so it depends on init having run first. Before init, getAppKey returns null and
 * getShare returns null. The progress values are fixed defaults that only have getters here.
 */
package com.belratix.newssdk;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.tools.TLog;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.fragment.RecomViewFragment;
import com.belratix.newssdk.handle.SDKConfigHandle;
import com.belratix.newssdk.sharesdk.NewsSDKShare;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻SDK的入口：宿主在启动时调用 init 注册内容页和分享，再取推荐页面
 */
public class NewsAgent {

    /**
     * 内容页名称，新闻内容页与广告内容页都登记在这个名字下
     */
    public static final String CONTENT_NAME = "内容页";

    /**
     * Public and overwritten on every getDefaultRecomFragment call. ContentViewActivity reads it
     * when wiring the JavaScript bridge, so it always holds the most recent spot tag.
     */
    public static String mNewsSpotTag;

    /**
     * Keyed only by CONTENT_NAME, so a second init replaces the earlier activity and the map never
     * holds more than that one entry.
     */
    private static Map<String, ContentViewActivity> contentMap = new HashMap<String, ContentViewActivity>();

    private static SDKConfigHandle configHandle;

    private static NewsSDKShare newsShare;

    private static int progressHeight = 5;

    private static String progressColor = "#1E90FF";

    private static boolean recomProgressings = true;

    public static void init(Context context, ContentViewActivity contentActivity, NewsSDKShare share) {
        configHandle = SDKConfigHandle.getInstance(context);
        contentMap.put(CONTENT_NAME, contentActivity);
        newsShare = share;
        AdAgent.createContentAdViewActivity(CONTENT_NAME);
        // Any exception from this last step is logged and not rethrown. The registrations above
        // have already been made, so init still counts as done.
        try {
            RAgentIDA.getInstance().init(context, configHandle);
        } catch (Exception e) {
            TLog.log("NewsAgent init location failed.", e);
        }
    }

    /**
     * Passes configHandle as it is now, which is null if init has not been called yet.
     */
    public static Fragment getDefaultRecomFragment(String spotTag) {
        mNewsSpotTag = spotTag;
        return new RecomViewFragment(spotTag, CONTENT_NAME, configHandle);
    }

    public static Map<String, ContentViewActivity> getContentMap() {
        return contentMap;
    }

    public static NewsSDKShare getShare() {
        return newsShare;
    }

    public static String getAppKey() {
        return configHandle == null ? null : configHandle.getCfgByKey(SDKConfigHandle.KEY_MANA_APPKEY);
    }

    public static int getProgressHeight() {
        return progressHeight;
    }

    public static String getProgressColor() {
        return progressColor;
    }

    public static boolean getRecomProgressings() {
        return recomProgressings;
    }
}
