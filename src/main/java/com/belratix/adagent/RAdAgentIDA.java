/*
 * Loads the cached welcome-ad JSON for a code id, then starts LongRunningIntentService with that
 * id to fetch fresh data. The cached JSON is parsed into an AdInfo according to is_default. For
 * code_type "4", it stores the first image in shared preferences under "welcome" and puts either a
 * ScreamFragment or null into AdAgent.fragmentMap under AdAgent.mContentName. AdAgent.init must
 * have run first, because the parser uses AdAgent.context.
 */
package com.belratix.adagent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belratix.adagent.fragment.ScreamFragment;
import com.belratix.adagent.handle.SDKConfig;
import com.belratix.adagent.service.LongRunningIntentService;
import com.belratix.adagent.tools.FileUtils;
import com.belratix.adagent.tools.SharedPreferencesUtils;
import com.belratix.adagent.tools.TLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RAdAgentIDA {

	// 定义单例的数据api接口
	private static RAdAgentIDA instance = new RAdAgentIDA();
	/**
	 * The only code_type for which a welcome fragment entry is written.
	 */
	public static final String SCREAM = "4";
	private static Context mContext;
	public static String WELCOME_SP = "welcome";
	public static SDKConfig config = null;

	private RAdAgentIDA() {
	}

	public static RAdAgentIDA getInstance() {
		return instance;
	}

	public static void init(String id, SDKConfig config, Context mContext)
			throws Exception {
		RAdAgentIDA.config = config;
		RAdAgentIDA.mContext = mContext;
		// 如果本地有缓存(必须先执初始化操作才能调用此方法)，优先处理本地缓存
		String req = FileUtils.CacheOnApp(mContext, "", "get", WELCOME_SP,
				"welcome.properties");

		if (req != null && req.length() > 0) {
			// 有缓存处理缓存数据
			TLog.log("2222222222222222222222222222222222222");
			getSDKJson(req);
		}		
		doAdSdkAsynchronousHttp(id, mContext);
	}

	public static void doAdSdkAsynchronousHttp(String id, Context mContext) {
		RAdAgentIDA.mContext = mContext;
		TLog.log("startServiceDay开启一个服务...........doAdSdkAsynchronousHttp");
		Bundle bundle = new Bundle();
		// The service receives the code id under the extra key "id".
		bundle.putString("id", id); // 发送当前请求的码号
		Intent intent = new Intent(mContext, LongRunningIntentService.class)
				.putExtras(bundle);
		mContext.startService(intent);
	}

	private static void getSDKJson(String adJson) {
		com.belratix.adagent.bean.AdInfo adinfo =null;
		JSONObject objects = null;
		JSONArray jsonArray = null;
		// Throws NullPointerException if AdAgent.init never set a context.
		AdAgent.context
				.getSharedPreferences("TAG", Context.MODE_PRIVATE).edit();
		TLog.log("成功获取本地的json：json==" + adJson);

		try {
			adinfo =new com.belratix.adagent.bean.AdInfo();
			objects = new JSONObject(adJson);
			String code_type = objects.getString("code_type");

			TLog.log("code_type is .....==" + code_type);
			// For H only the flag is recorded; no image array is read, so a code_type "4" ad ends
			// with a null fragment entry.
			if (AdAgent.IS_CLOSE.equals(objects.getString("is_default"))) {
				TLog.log("is_default is .....==" + objects.getString("is_default"));
				adinfo.setIs_default(objects.getString("is_default"));
			} else if (AdAgent.IS_DEFAULT.equals(objects
					.getString("is_default"))) {
				TLog.log("is_default is .....==" + objects.getString("is_default"));

				// For Y the image array is read but no title, link or ids are copied.
				jsonArray = objects.getJSONArray("imageUrl");
				adinfo.setIs_default(objects.getString("is_default"));
			} else if (AdAgent.IS_OPEN.equals(objects.getString("is_default"))) {

				// For N the fields are copied only when imageUrl exists; any missing key throws
				// JSONException, which ends parsing before fragmentMap is touched.
				if (objects.has("imageUrl")) {
					jsonArray = objects.getJSONArray("imageUrl");
					adinfo.setTitle(objects.getString("title"));
					adinfo.setOwner(objects.getString("owner"));
					adinfo.setLinkUrl(objects.getString("linkUrl"));
					adinfo.setAd_id(objects.getString("ad_id"));
					adinfo.setOrder_id(objects.getString("order_id"));
					adinfo.setMaterial_id(objects.getString("material_id"));
					adinfo.setAd_type(objects.getString("ad_type"));
					adinfo.setIs_default(objects.getString("is_default"));
					adinfo.setGroup_id(objects.getString("group_id"));
					adinfo.setPlan_id(objects.getString("plan_id"));
					adinfo.setOriginality_id(objects.getString("originality_id"));
					adinfo.setMedia_id(objects.getString("media_id"));
					adinfo.setPlatform_type(objects.getString("platform_type"));
					adinfo.setCode_type(objects.getString("code_type"));
				}
			}

			if (RAdAgentIDA.SCREAM.equals(code_type) ){           
				
				if (jsonArray != null) {
					// An empty image array makes get(0) throw JSONException, so no map entry is
					// written.
					SharedPreferencesUtils.setParam(mContext, WELCOME_SP,jsonArray.get(0));
				}
			// A null entry is stored when no image array was parsed, or when the lookup returns
			// the same WELCOME_SP reference it was given as its default.
			if (jsonArray == null || SharedPreferencesUtils.getParam(mContext, WELCOME_SP, WELCOME_SP)==WELCOME_SP) {
				AdAgent.fragmentMap.put(AdAgent.mContentName, null);
			}else{
				// The fragment is built from the AdInfo filled above and the activity id stored by
				// createAdSDKFragment.
				ScreamFragment adFragment =new ScreamFragment(adinfo, AdAgent.context, AdAgent.mActivityName);
				AdAgent.fragmentMap.put(AdAgent.mContentName, adFragment);
			}
		
			} 
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
			
	}
}
