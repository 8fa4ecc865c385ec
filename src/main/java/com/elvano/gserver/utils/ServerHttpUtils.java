package com.elvano.gserver.utils;

import com.elvano.android.framework.HttpUtils;

/**
 * 区服接口使用的 HttpUtils
 */
public class ServerHttpUtils extends HttpUtils {
}
