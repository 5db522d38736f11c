/*
 * Wraps one Baidu LocationClient built on the application context; callers register listeners, set
 * an option, then start and stop it.
 */
package com.garvavia.jiling.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的封装：一个 LocationClient，发稿页取当前地址用
 */
public class LocationService {

    private final LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /** 默认参数：要地址 */
    public LocationClientOption getDefaultLocationClientOption() {
        // Created once and cached, so every call returns the same object and a caller's changes to
        // it persist; it takes effect only when passed to setLocationOption.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
