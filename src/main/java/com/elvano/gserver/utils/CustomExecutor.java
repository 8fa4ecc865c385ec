package com.elvano.gserver.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络和数据库操作的后台线程
 */
public class CustomExecutor {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private CustomExecutor() {
	}

	public static CustomExecutor getInstance() {
		return InstanceImpl.mInstance;
	}

	private static class InstanceImpl {
		private static final CustomExecutor mInstance = new CustomExecutor();
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
