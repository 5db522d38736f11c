// Stand-in for KSYun ImgBeautyProFilter (com.ksyun.media.streamer.filter.imgtex): holds its ruddy ratio.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautyProFilter extends ImgTexFilterBase {
    private float ruddyRatio;

    public ImgBeautyProFilter(GLRender render, Context context) {
    }

    @Override
    public boolean isRuddyRatioSupported() {
        return true;
    }

    @Override
    public void setRuddyRatio(float ratio) {
        // Only stored here; KSYun's filter renders with it.
        ruddyRatio = ratio;
    }
}
