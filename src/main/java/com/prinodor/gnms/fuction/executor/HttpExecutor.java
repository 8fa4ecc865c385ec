package com.prinodor.gnms.fuction.executor;

import com.elvano.analysis.internal.executor.NetworkExecutor;

/**
 * http检测的后台线程
 */
public class HttpExecutor extends NetworkExecutor {
}
