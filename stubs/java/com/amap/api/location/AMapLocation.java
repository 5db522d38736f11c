// Stand-in for AMap AMapLocation (com.amap.api.location): a result with an error code and, without a fix, no place.
package com.amap.api.location;

public class AMapLocation {
    /** AMap's code for "no fix: no Wi-Fi, cell or GPS data". */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;
    private final int errorCode;

    public AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }
}
