/*
 * Debug-only logging: each overload prints a prefixed message or a stack trace only while
 * AdAgent.isDebugMode() is true.
 */
package com.belratix.adagent.tools;

import com.belratix.adagent.AdAgent;

public class TLog {
	public static void log(String msg){
		if(AdAgent.isDebugMode()){
			System.out.println("adagent newssdklog:"+msg);
		}
	}
	public static void main(String[] args) {
		
		
	}
	public static void log(Exception e) {
		if(AdAgent.isDebugMode()){
			e.printStackTrace();
		}
	}
	public static void log(String msg, Throwable e) {
		if(AdAgent.isDebugMode()){
			System.out.println("错误："+msg+",详情:");
			e.printStackTrace();
		}
		
	}
}
