// Stand-in for KSYun ImgTexFilterBase (com.ksyun.media.streamer.filter.imgtex).
package com.ksyun.media.streamer.filter.imgtex;

public abstract class ImgTexFilterBase extends ImgFilterBase {
}
