/*
 * Keeps the SDK's process-wide static state: the app context, a persistent device UUID, and
 * tag-keyed maps of fragments, ad info, content activities and names. init must run first; it
 * stores the context once, builds an SDKConfig and loads or creates the UUID. createNativeAd
 * writes the code id, content name, activity id and clickable flag into static fields, then hands
 * off to RAdAgentIDA, which fills fragmentMap under that content name. onAdClickEvent turns a JSON
 * click payload into a GET request to Constants.send_pro_url and sends it asynchronously with
 * OkHttp.
 */
package com.belratix.adagent;

import android.content.Context;
import android.webkit.WebView;

import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.handle.SDKConfig;
import com.belratix.adagent.itf.CPlusBJsAdInterface;
import com.belratix.adagent.tools.AndroidUtils;
import com.belratix.adagent.tools.TLog;
import com.belratix.newssdk.constant.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有请求的开始类,主体入口,其他逻辑开始类
 */
public class AdAgent {

	/**
	 * 所有类共享的上下文对象句柄,在init时赋值
	 */
	public static Context context;

	/**
	 * 所有共享的fragment页面
	 */
	public static Map<String, com.belratix.adagent.fragment.AdFragment> fragmentMap = new HashMap<String, com.belratix.adagent.fragment.AdFragment>();

	/**
	 * fragment页面对应的ContentAdActivity内容
	 */
	private static Map<String, ContentAdActivity> contentMap = new HashMap<String, ContentAdActivity>();

	/**
	 * Looked up by title in getAdInfo; nothing in this class writes to it.
	 */
	public static Map<String, com.belratix.adagent.bean.AdInfo> adInfoMap = new HashMap<String, com.belratix.adagent.bean.AdInfo>();

	/**
	 * 当前content码对应的名字
	 */
	public static Map<String, String> contentNameMap = new HashMap<String, String>();

	/**
	 * Points only at the most recently created ContentAdActivity; lookups by tag go through
	 * contentMap.
	 */
	private static ContentAdActivity contentAdViewActivity = null;

	/**
	 * Rebuilt by init and by every native ad request whenever a context is set; it stays null
	 * while the context is null.
	 */
	public static com.belratix.adagent.handle.SDKConfig chghd = null;

	public static String qequesttype = "json";// 请求数据的返回值

	public static String platformtype = "Mobile";

	public static String height = "600";// 高度

	public static String width = "800";// 宽度

	/**
	 * These three codes are compared with the server's is_default value in RAdAgentIDA: N means
	 * show normally, H means taken down, Y means default ad.
	 */
	public static String IS_OPEN = "N";// 正常广告show

	public static String IS_CLOSE = "H";// 广告下架

	public static String IS_DEFAULT = "Y";// 默认广告

	public static Boolean IS_CLICKABLE = true; // clickable

	/**
	 * Each createAdSDKFragment call overwrites these, so they describe only the latest request;
	 * RAdAgentIDA reads mContentName and mActivityName to key and build its fragment.
	 */
	public static String CODE_ID;
	public static String mContentName;
	public static String mActivityName;

	/**
	 * 标识当前init()初始化操作是否已经完成
	 */
	private static boolean isInited = false;

	// 永久保存的UUID，用来唯一标识设备
	private static String uuid;

	/**
	 * Debug mode is on until setDebugMode changes it.
	 */
	private static boolean isDebugMode = true;

	public static final int REQUEST_PHONE_STATE = 0;

	public static String getUuid() {
		return uuid;
	}

	/**
	 * SDK初始化
	 */
	public static void init(Context context) {

		try {

			// 只允许初始化一个上下文变量
			if (isInited) {
				TLog.log("AdAgent has already initialized.");
				return;
			} else {
				TLog.log("AdAgent initializing......");
				AdAgent.context = context;
				isInited = true;
			}

			if (AdAgent.context != null) {
				chghd = SDKConfig
						.getInstanceForceReNew(AdAgent.context);
			}

			try {

				String savedUuid = AndroidUtils.readUUID(context);

				// 之前保存的码无效时重新生成并保存
				if (savedUuid == null || savedUuid.equalsIgnoreCase("null") || savedUuid.length() < 10) {

					uuid = AndroidUtils.generateUUID(context);

					AndroidUtils.saveUUID(context, uuid);

				} else {

					uuid = savedUuid;
				}

			} catch (Throwable e) {
				e.printStackTrace();
				TLog.log("error when proc uuid." + e.toString());
				// Returning here skips the final log, and uuid keeps whatever value it had before.
				return;
			}
		
			System.out.println("MAgent isInited=" + isInited);

		} catch (Throwable e) {
			TLog.log("init error.", e);
		}
	}

	public static void loadH5Ad(Context context, WebView webView, String codeId) {
		 TLog.log("loadH5Ad.........................");
		// Uses the ContentAdActivity registered under codeId, which is null when nothing was
		// registered for that tag.
		new CPlusBJsAdInterface(context, webView,
				(ContentAdActivity) getContentMap().get(codeId));
	}

	private static void createAdSDKFragment(String codeId,
			String mContentNames, Boolean clickable, String activityId) {
		// The values go into statics before RAdAgentIDA runs because its parser reads the name and
		// activity id from AdAgent, not from parameters.
		mContentName = mContentNames;
		mActivityName = activityId;
		CODE_ID=codeId;
		IS_CLICKABLE=clickable;
		try {
			if (AdAgent.context != null) {
				chghd = SDKConfig
						.getInstanceForceReNew(AdAgent.context);
			}
			RAdAgentIDA.getInstance();
			RAdAgentIDA.init(codeId, chghd, context);
		} catch (Exception e) {
			// Anything RAdAgentIDA.init throws, such as a failure to start the service, is printed
			// and swallowed.
			e.printStackTrace();
		}
	}

	public static com.belratix.adagent.fragment.AdFragment getAdNativeFragment(String title) {
		return fragmentMap.get(title);
	}

	public static com.belratix.adagent.bean.AdInfo getAdInfo(String title) {
		return adInfoMap.get(title);
	}

	public static String getContentName(String codeNmae) {
		return contentNameMap.get(codeNmae);
	}

	public static void createContentAdViewActivity(String nameTag) {
		// Replaces any activity already stored under the same tag.
		contentAdViewActivity= new ContentAdActivity(nameTag);
		contentMap.put(nameTag, contentAdViewActivity);
	}
	
	public static ContentAdActivity getContentAdViewActivity(String nameTag) {
		return contentMap.get(nameTag);
	}
	
	public static void setContentAdViewActivity(ContentAdActivity contentActivity ,String nameTag) {
		 contentMap.put(nameTag, contentActivity);
	}

	public static Map<String, ContentAdActivity> getContentMap() {
		return contentMap;
	}

	public static void createNativeAd(String codeId, String nameTag,
			Boolean clickable, String container) {
		// The container argument becomes the activity id that is passed to the fragment.
		AdAgent.createAdSDKFragment(codeId, nameTag, clickable, container);
	}

	/**
	 * @Description 是否调试模式
	 * @return
	 */
	public static boolean isDebugMode() {
		return isDebugMode;
	}

	/**
	 * @Description 设置调试模式
	 * @param isDebugMode
	 */
	public static void setDebugMode(boolean isDebugMode) {
		AdAgent.isDebugMode = isDebugMode;
	}

	public static void onAdClickEvent(Context context, String req) {

		if (req == null) {
			TLog.log("ERROR onAdClickEvent req=null!");
			return;
		}

		// All ten keys must be present; getString throws JSONException on a missing key, and then
		// no request is sent.
		try {

			// 发送CLICK点击PRO
			JSONObject object = null;
			object = new JSONObject(req);

			String ad_id = object.getString("ad_id");
			String order_id = object.getString("order_id");
			String code_id = object.getString("code_id");
			String material_id = object.getString("material_id");
			String ad_type = object.getString("ad_type");
			String is_default = object.getString("is_default");
			String group_id = object.getString("group_id");
			String plan_id = object.getString("plan_id");
			String originality_id = object.getString("originality_id");
			String media_id = object.getString("media_id");

			// Values are concatenated without URL encoding; uuid is null here if init never
			// completed, and the current time in milliseconds is appended.
			final String request = Constants.send_pro_url + "?uuid=" + uuid
					+ "&ad_id=" + ad_id + "&order_id=" + order_id + "&code_id="
					+ code_id + "&material_id=" + material_id + "&ad_type="
					+ ad_type + "&is_default=" + is_default + "&group_id="
					+ group_id + "&plan_id=" + plan_id + "&originality_id="
					+ originality_id + "&media_id=" + media_id
					+ "&platform_type=mobile&timestamp="
					+ System.currentTimeMillis();

			// 创建OkHttpClient实例
			OkHttpClient client = new OkHttpClient();
			// 创建Request实例
			final Request builder = new Request.Builder().url(request).build();

			TLog.log("ttt getAdJsonData request=" + builder);

			// 执行Request实例
			client.newCall(builder).enqueue(new Callback() {

				@Override
				public void onFailure(Call call, IOException e) {
					TLog.log("ttt onAdClickEvent onFailure="
							+ String.valueOf(builder));
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {
					TLog.log("ttt onAdClickEvent onResponse=" + response);
					// Closing the response releases its connection.
					response.close();
				}
			});

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
