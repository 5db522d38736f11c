/*
 * Forwards screen-on, screen-off and user-present broadcasts to the LockScreenListener given to
 * the constructor; other actions are ignored.
 */
package com.garvavia.jiling.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvavia.jiling.interfaces.LockScreenListener;

public class LockScreenBroadcastReceiver extends BroadcastReceiver{

	LockScreenListener lockScreenListener;
	
	/**
	 * The listener must be non-null, since onReceive calls it without a check.
	 */
	public LockScreenBroadcastReceiver(LockScreenListener lockScreenListener){
		this.lockScreenListener = lockScreenListener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(Intent.ACTION_SCREEN_ON)){
			lockScreenListener.onScreenOn();
		}else if(action.equals(Intent.ACTION_SCREEN_OFF)){
			lockScreenListener.onScreenOff();
		}else if(action.equals(Intent.ACTION_USER_PRESENT)){
			lockScreenListener.onUserPresent();
		}
	}

}
