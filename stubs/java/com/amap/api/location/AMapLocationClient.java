// Stand-in for AMap AMapLocationClient (com.amap.api.location): a device without a fix; startLocation reports an error code to the listener.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocationListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    l.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES)));
        }
    }
}
