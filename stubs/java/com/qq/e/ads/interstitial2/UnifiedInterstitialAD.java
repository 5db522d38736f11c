// Stand-in for GDT UnifiedInterstitialAD (com.qq.e.ads.interstitial2): loading answers onNoAD, nothing is shown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

public class UnifiedInterstitialAD {
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId,
                                 UnifiedInterstitialADListener listener, Map<String, String> extraInfo) {
        this.listener = listener;
    }

    public void loadAD() {
        final UnifiedInterstitialADListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onNoAD(new AdError(SplashAD.NO_AD, "没有广告")));
        }
    }

    /**
     * Show and close do nothing here, unlike the real SDK, which displays and dismisses a loaded
     * ad.
     */
    public void show() {
    }

    public void close() {
    }

    public void destroy() {
        listener = null;
    }

    public int getECPM() {
        return -1;
    }

    public Map<String, Object> getExt() {
        return Collections.emptyMap();
    }
}
