/*
 * Shows a short "时间到了！" toast for any broadcast it receives, without checking the action.
 */
package com.garvavia.jiling.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class CountdownReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "时间到了！", 0).show();
	}
}
