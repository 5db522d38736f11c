/*
 * Reads values by key from the app's own manifest meta-data bundle, with typed getters that cast
 * the raw object returned by readKey.
 */
package com.garvavia.jiling.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestMetaData {
	// 只能用于AndroidManifest.xml里application节点下的meta-data
	// 在application节点下新建meta-data节点作为键值对。需要获取的数据，用value参数表示。

	// 读键值
	private static Object readKey(Context context,String key) {
		// If the package lookup fails, the exception is swallowed and null is returned; Bundle.get
		// also returns null for an absent key.
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;
			return bundle.get(key);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	// 读int
	public static int getInt(Context context,String key) {
		// Unboxes an Integer, so the meta-data value must be stored as an integer.
		return (Integer) ManifestMetaData.readKey(context,key);
	}

	// 读字符串
	public static String getString(Context context,String key) {
		Object value = ManifestMetaData.readKey(context,key);
		// Null is passed through for an absent key rather than cast.
		if (value == null) {
			return null;
		} else {
			return (String) value;
		}
	}

	// 读bool
	public static Boolean getBoolean(Context context,String key) {
		Object value = ManifestMetaData.readKey(context,
				key);
		if (value == null) {
			return null;
		} else {
			return (Boolean) value;
		}
	}

	// 读取键所对应的值
	public static Object get(Context context,String key) {
		return ManifestMetaData.readKey(context,key);
	}

}
