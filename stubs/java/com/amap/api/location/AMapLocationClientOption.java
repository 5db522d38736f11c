// Stand-in for AMap AMapLocationClientOption (com.amap.api.location): the stand-in client has no fix, so these settings change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    /**
     * Each setter here ignores its argument, unlike AMap's option, which stores the setting.
     */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setHttpTimeOut(long timeout) {
    }

    public void setInterval(long interval) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public void setWifiScan(boolean scan) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }
}
