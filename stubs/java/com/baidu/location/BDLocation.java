// Stand-in for Baidu BDLocation (com.baidu.location): a result with a location type and, without a fix, no address.
package com.baidu.location;

public class BDLocation {
    /** Baidu's type for "the location server gave no fix". */
    public static final int TypeServerError = 167;
    private final int locType;

    public BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return null;
    }
}
