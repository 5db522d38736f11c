/*
 * Abstract hook the host implements to show a share action for a JSON payload in a given context.
 */
package com.belratix.newssdk.sharesdk;

import android.content.Context;

/**
 * 分享由宿主实现，json 含 shareType、text、img、uri
 */
public abstract class NewsSDKShare {

    public abstract void showShare(String json, Context context);
}
