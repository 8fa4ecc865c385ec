package com.elvano.analysis.yzid.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程执行器
 */
public class ThreadExecutor implements Executor {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        mExecutor.execute(command);
    }
}
