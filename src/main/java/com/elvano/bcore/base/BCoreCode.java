package com.elvano.bcore.base;

/**
 * 错误码
 */
public class BCoreCode {

	/** tools 请求失败 */
	public static int TOOLS_IPINFO_FAILURE = -2;
}
