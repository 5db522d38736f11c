/*
 * Builds an ad-request URL from the intent's "id" extra, screen metrics and static SDK fields,
 * then fetches it through NetUtils when a network is available. The success callback writes the
 * response body to a local properties cache through FileUtils.CacheOnApp. IntentService runs
 * onHandleIntent on its own worker thread, one intent at a time, so the URL is built off the main
 * thread.
 */
package com.belratix.adagent.service;

import android.app.IntentService;
import android.content.Intent;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.tools.AndroidUtils;
import com.belratix.adagent.tools.FileUtils;
import com.belratix.adagent.tools.NetUtils;
import com.belratix.adagent.tools.ScreenUtils;
import com.belratix.adagent.tools.TLog;
import com.belratix.newssdk.constant.Constants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class LongRunningIntentService extends IntentService {
	
	
	public LongRunningIntentService () {
		// The string given to IntentService names its worker thread.
		super("name");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		TLog.log("LongRunningIntentService........onStart===");
		super.onStart(intent, startId);
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		TLog.log("LongRunningIntentService........onHandleIntent===");
		String code_id = intent.getStringExtra("id");
		String params = AdAgent.getUuid();
		
		// media_id, url and container are sent empty. If the "id" extra is absent, string
		// concatenation appends the text "null" as code_id. resolution is the shorter side first,
		// for example "1080*1920".
		String url = Constants.baseurl
				+ params + "&media_id=" + "&url=" + "&code_id=" + code_id
				+ "&container=" + "&height=" + ScreenUtils
						.getScreenHeight(getApplicationContext())
				+ "&width=" + ScreenUtils
						.getScreenWidth(getApplicationContext())
				+ "&resolution="
				+ AndroidUtils.getRS(getApplicationContext())
				+ "&platform_type=" + AdAgent.platformtype
				+ "&timestamp=" + System.currentTimeMillis() + "&api="
				+ AdAgent.qequesttype;

		TLog.log("onStartCommand。。。。。。。。。url==" + url);
		
		// With no connectivity the intent is dropped; nothing is fetched, retried or cached.
		if (NetUtils.isNetworkAvailable(getApplicationContext())) {

			NetUtils.getInstance().getDataAsynFromNet(url,
					new NetUtils.MyNetCall() {

						@Override
						public void success(Call call, Response response)
								throws IOException {

							// string() reads the whole body into memory before it is logged and
							// cached.
							String content = response.body().string();

							TLog.log(
									"LongRunningIntentService...................."
											+ "success=" + content);

							// 保存数据到本地
							FileUtils.CacheOnApp(
									getApplicationContext(), content, "set",
									"welcome", "welcome.properties");
						}

						@Override
						public void failed(Call call, IOException e) {
							// A failed request is only logged, so nothing is written to the cache.
							TLog.log(
									"LongListRunningIntentService......................failed="
											+ e);
                      }

                  });
        }
    }


	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
