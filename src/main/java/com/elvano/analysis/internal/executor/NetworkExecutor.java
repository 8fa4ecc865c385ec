package com.elvano.analysis.internal.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络探测（ping、路由）的后台线程
 */
public class NetworkExecutor implements Executor {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        mExecutor.execute(command);
    }
}
