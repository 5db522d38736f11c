/*
 * Reads three application meta-data entries from the app's manifest into a concurrent map and
 * serves them by key through one lazily created shared instance. The constructor and
 * getInstanceForceReNew both reach loadCfgInManifest through rebuildInstance. Each value is
 * fetched as text, and a missing, blank or literal "null" value is stored as "unknown". A failed
 * load is only logged.
 */
package com.belratix.newssdk.handle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belratix.adagent.tools.TLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SDKConfigHandle {

	private Context context;

	public static final String KEY_MANA_APPID = "MANA_APPID";
	public static final String KEY_MANA_APPKEY = "MANA_APPKEY";
	public static final String KEY_MANA_APPSECRET = "MANA_AppSecret";

	public static final String ENV_TYPE_DEV = "dev";
	public static final String ENV_TYPE_ATV = "atv";
	public static final String ENV_TYPE_PRO = "pro";

    public static final String SDK_TYPE_UAR = "UAR";

	private static final int TYPE_INT = 1;
	private static final int TYPE_FLOAT = 2;
	private static final int TYPE_LONG = 3;
	private static final int TYPE_STRING = 4;



	private Map<String, String> cfgData = new ConcurrentHashMap<String, String>();

	private static SDKConfigHandle instance;

	/**
	 * The instance is created on the first call without locking. Later calls ignore their context
	 * and return the instance as it is.
	 */
	public static SDKConfigHandle getInstance(Context context) {
		if (instance == null) {
			instance = new SDKConfigHandle(context);
		}

		return instance;
	}

	/**
	 * When an instance exists, this re-reads the manifest with the new context and overwrites the
	 * three keys. The map is never cleared, so earlier values remain if the reload fails.
	 */
	public static SDKConfigHandle getInstanceForceReNew(Context context) {
		if (instance == null) {
			instance = getInstance(context);
		} else {
			instance.rebuildInstance(context);
		}
		return instance;
	}

	protected void rebuildInstance(Context context) {
		this.context = context;
		try {
			loadCfgInManifest();
		} catch (Throwable e) {
			TLog.log("SDKConfigHandle load config failed...", e);
		}
	}

	public SDKConfigHandle(Context context) {
		rebuildInstance(context);
	}

	/**
	 * Returns null for any key that was never loaded, such as when the manifest has no meta-data.
	 */
	public synchronized String getCfgByKey(String key) {
		return cfgData.get(key);
	}

	private void loadCfgInManifest() throws PackageManager.NameNotFoundException {
		String packageName = context.getPackageName();
		ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);

		if (appInfo.metaData == null) {
			TLog.log("infos.metaData == null，未读取到任何配置项");
		} else {

			// 获取appkey
			{
				String val = getValFromCfg(appInfo, KEY_MANA_APPKEY, TYPE_STRING);
				// Values arrive already trimmed. An entry of " NULL " becomes "NULL", matches
				// case-insensitively and is stored as "unknown".
				if (val == null || val.equalsIgnoreCase("null") || val.trim().length() < 1) {
					val = "unknown";
				}
				cfgData.put(KEY_MANA_APPKEY, val.trim());
			}
			// 获取appsecret
			{
				String val = getValFromCfg(appInfo, KEY_MANA_APPSECRET, TYPE_STRING);
				if (val == null || val.equalsIgnoreCase("null") || val.trim().length() < 1) {
					val = "unknown";
				}
				cfgData.put(KEY_MANA_APPSECRET, val.trim());
			}
			// 获取appid
			{
				String val = getValFromCfg(appInfo, KEY_MANA_APPID, TYPE_STRING);
				if (val == null || val.equalsIgnoreCase("null") || val.trim().length() < 1) {
					val = "unknown";
				}
				cfgData.put(KEY_MANA_APPID, val.trim());
			}

		}
	}

	/**
	 * Numeric types round-trip the text through a parse, so "42" with TYPE_INT stays "42". "4.5"
	 * fails to parse and yields null.
	 */
	private String getValFromCfg(ApplicationInfo appInfo, String key, int type) {
		String val = null;
		Object obj = appInfo.metaData.get(key);
		if (obj != null) {
			String tmp = obj.toString().trim();
			try {
				switch (type) {
					case TYPE_INT: {
						val = String.valueOf(Integer.parseInt(tmp));
					}
					break;
					case TYPE_FLOAT: {
						val = String.valueOf(Float.parseFloat(tmp));
					}
					break;
					case TYPE_LONG: {
						val = String.valueOf(Long.parseLong(tmp));
					}
					break;
					case TYPE_STRING: {
						val = tmp;
					}
					break;
				}
			} catch (Throwable e) {
				// unparsable values are treated as missing
			}
		}
		return val;
	}
}
