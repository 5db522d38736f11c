// Stand-in for umeng share ShareAction (com.umeng.socialize): no share service here, so share() answers onStart then onError.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /**
     * The media is dropped here, since share() never sends anything.
     */
    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA p = platform;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                l.onError(p, new UnsupportedOperationException("share to " + p + " is not available"));
            }
        });
    }
}
