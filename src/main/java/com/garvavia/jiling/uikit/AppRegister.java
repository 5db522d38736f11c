/*
 * Broadcast receiver that, on every broadcast it receives, builds a WeChat API handle from the
 * given context and registers APP_ID with it; the intent itself is ignored.
 */
package com.garvavia.jiling.uikit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
   public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);// 将该app注册到微信
		api.registerApp(APP_ID);
	}
}
