/*
 * Thin wrappers over MobclickAgent, each returning at once when bOPenUmeng is false; since that
 * final constant is true, every call reaches the SDK.
 */
package com.valmezo.nncc.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class Umenganalytics {
	/**
	 * 方便控制友盟功能开关
	 */
	public final static boolean bOPenUmeng = true;

	/**
	 * Umeng_onResume and Umeng_onPause are meant to be called in pairs from the matching lifecycle
	 * methods so sessions are counted.
	 */
	public static void Umeng_onResume(Context context){
		if(!bOPenUmeng ) return;
		MobclickAgent.onResume(context);
	}
	public static void Umeng_onPause(Context context){
		if(!bOPenUmeng ) return;
		MobclickAgent.onPause(context);
	}
	public static void Umeng_onError(Context context){
		if(!bOPenUmeng ) return;
		// Debug mode is switched on before each error report; this variant sends an empty message.
		MobclickAgent.setDebugMode(true);
		MobclickAgent.reportError(context, "");
	}
	public static void Umeng_onError(Context context, String error){
		if(!bOPenUmeng ) return;
		MobclickAgent.setDebugMode(true);
		MobclickAgent.reportError(context, error);
	}
	public static void Umeng_onReportError(Context context, Throwable throwable){
		if(!bOPenUmeng ) return;
		MobclickAgent.setDebugMode(true);
		MobclickAgent.reportError(context,throwable);
	}
	public static void Umeng_killProgress(Context context){
		if(!bOPenUmeng ) return;
		MobclickAgent.onKillProcess(context);
	}
}
