/*
 * Turns connectivity-change broadcasts into a network-type code: 1 for Wi-Fi, 2 for Ethernet, 0
 * for mobile and -1 when no usable network exists. Each code is stored with
 * JLMEApplication.setNetType and passed to the static listener if one is set. Wi-Fi, mobile and
 * no-network also show a toast.
 */
package com.garvavia.jiling.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.interfaces.NetWorkListenerInterface;
import com.garvavia.jiling.utils.UserToast;

public class MyNetReceiver extends BroadcastReceiver {
	private NetworkInfo netInfo;
	private ConnectivityManager mConnectivityManager;
	/**
	 * Static, so a listener set through one instance is used by every instance of this receiver.
	 */
	public static NetWorkListenerInterface mNetWorkListenerInterface;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			netInfo = mConnectivityManager.getActiveNetworkInfo();
			// A null active network, or one that is not available, counts as disconnected and
			// sends -1.
			if (netInfo != null && netInfo.isAvailable()) {
				netInfo.getTypeName();
				if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					if(mNetWorkListenerInterface!=null){
						mNetWorkListenerInterface.isNetWork(1);
					}
					JLMEApplication.setNetType(1);
					UserToast.toSetToast(context,context.getResources().getString(R.string.wifiON));
				} else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET){
					if(mNetWorkListenerInterface!=null){
						mNetWorkListenerInterface.isNetWork(2);
					}
					JLMEApplication.setNetType(2);
				}else if(netInfo.getType() == ConnectivityManager.TYPE_MOBILE){
					if(mNetWorkListenerInterface!=null){
						mNetWorkListenerInterface.isNetWork(0);
					}
					JLMEApplication.setNetType(0);
					UserToast.toSetToast(context,context.getResources().getString(R.string.wifiOFF_FlowON));
				}
			} else {
				if(mNetWorkListenerInterface!=null){
					mNetWorkListenerInterface.isNetWork(-1);
				}
				JLMEApplication.setNetType(-1);
				UserToast.toSetToast(context,context.getResources().getString(R.string.netoff));
			}
		}
	}

	public void setNetWorkListener(NetWorkListenerInterface netWorkListenerInterface) {
		mNetWorkListenerInterface = netWorkListenerInterface;
		System.out.println(netWorkListenerInterface);
	}

}
