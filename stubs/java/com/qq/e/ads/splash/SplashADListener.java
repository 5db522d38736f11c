// Stand-in for GDT SplashADListener (com.qq.e.ads.splash).
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onNoAD(AdError error);

    void onADDismissed();
}
