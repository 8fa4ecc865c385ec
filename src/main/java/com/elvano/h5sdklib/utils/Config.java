/*
 * Static flags, all starting false, recording across the process which views show, which callbacks
 * are available and which SDKs are initialised.
 */
package com.elvano.h5sdklib.utils;

public class Config {
	public static boolean isSharePageShowing = false;
	public static boolean isMainViewShowing = false;
	public static boolean isPayCallBackAvail = false;
	public static boolean isProtocolCallBackAvail = false;
	public static boolean isCloseListenerAvail = false;
// 语音 
	public static boolean isSpeechInit = false;
	
	public static boolean isShareSDKInit = false;

}
