// Stand-in for Baidu LocationClientOption (com.baidu.location): the stand-in client has no fix, so no address comes back either way.
package com.baidu.location;

public class LocationClientOption {

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
