package com.prinodor.gnms.fuction.executor;

import com.elvano.analysis.internal.executor.NetworkExecutor;

/**
 * ping、traceroute的后台线程
 */
public class PingExecutor extends NetworkExecutor {
}
