package com.belratix.adagent.handle;

import android.content.Context;

public class SDKConfig
{

	private Context context;

	private static SDKConfig instance = null;
	
	/**
	 * not Thread safe version
	 */
	public static SDKConfig getInstanceForceReNew(Context context) {
		if(instance == null){
			instance = SDKConfig.getInstance(context);
		}else{
			instance.rebuildInstance(context);
		}
		return instance;
	}
	
	public static SDKConfig getInstance(Context context) {
		if (instance == null) {
			instance = new SDKConfig(context);
		} 
		return instance;
	}

	public SDKConfig(Context context) {
		rebuildInstance(context);
	}

	/**
	 * rebuild instance with the given context, it's not Thread safety version
	 */
	protected void rebuildInstance(Context context)
	{
		this.context = context;
	}

}
