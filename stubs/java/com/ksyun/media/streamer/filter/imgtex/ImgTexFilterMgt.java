// Stand-in for KSYun ImgTexFilterMgt (com.ksyun.media.streamer.filter.imgtex): holds the filter in use.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexFilterMgt {
    private ImgFilterBase filter;
    private int builtinFilter;
    private ImgFilterBase.OnErrorListener onErrorListener;

    public void setFilter(ImgFilterBase filter) {
        this.filter = filter;
        builtinFilter = 0;
    }

    public void setFilter(GLRender render, int type) {
        filter = null;
        builtinFilter = type;
    }

    /** The filter set by setFilter(ImgFilterBase); empty for a built-in one or none. */
    public java.util.List<ImgFilterBase> getFilter() {
        return filter == null ? java.util.Collections.<ImgFilterBase>emptyList() : java.util.Collections.singletonList(filter);
    }

    public void setOnErrorListener(ImgFilterBase.OnErrorListener listener) {
        onErrorListener = listener;
    }
}
