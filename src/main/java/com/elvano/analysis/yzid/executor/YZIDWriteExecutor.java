package com.elvano.analysis.yzid.executor;

/**
 * elvano_id 文件读写线程
 */
public class YZIDWriteExecutor extends ThreadExecutor {
}
