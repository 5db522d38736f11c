// Stand-in for umeng share SnsPlatform (com.umeng.socialize.shareboard).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
}
