/*
 * Handles push broadcasts with cn.jpush.android action names. For a received custom message it
 * parses the cn.jpush.android.EXTRA string as JSON and saves its JWZTID value under "id" in the
 * "message" preferences. For an opened notification it starts MainActivity in a new task.
 * Registration and received-notification actions are ignored, and any other action is logged.
 */
package com.garvavia.jiling.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.garvavia.jiling.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    @Override
        public void onReceive(final Context context, Intent intent) {
        SharedPreferences shared =context.getSharedPreferences(
				"message", Context.MODE_PRIVATE);
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // 注册广播不做处理
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
        	String data = bundle.getString("cn.jpush.android.EXTRA");
        	 if (data != null) {
                 try {
                     // 构造 JSONObject 对象
                     JSONObject obj = new JSONObject(data);
                     // getString throws JSONException if JWZTID is absent; the catch only prints
                     // the trace, so the saved id keeps its previous value.
                     String text = obj.getString("JWZTID");
                     
                     SharedPreferences.Editor edit=shared.edit();
                     edit.putString("id", text);
                     edit.commit();
                 } catch (JSONException e) {
                    e.printStackTrace();
                 }
             }
        	System.out.println("data"+data);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // 收到通知不做处理
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
         
            Intent  i = new Intent(context, MainActivity.class);  
            // NEW_TASK is needed because a receiver's context is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            context.startActivity(i);  
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
