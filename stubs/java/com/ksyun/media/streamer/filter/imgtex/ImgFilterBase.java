// Stand-in for KSYun ImgFilterBase (com.ksyun.media.streamer.filter.imgtex).
package com.ksyun.media.streamer.filter.imgtex;

public abstract class ImgFilterBase {

    public interface OnErrorListener {
        void onError(ImgTexFilterBase filter, int errno);
    }

    public boolean isRuddyRatioSupported() {
        return false;
    }

    public void setRuddyRatio(float ratio) {
    }
}
