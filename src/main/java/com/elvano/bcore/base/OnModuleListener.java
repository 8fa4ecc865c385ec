package com.elvano.bcore.base;

/**
 * 模块回调监听
 */
public interface OnModuleListener {

	/**
	 * 模块结果，回调给游戏，同时通知其他模块
	 */
	void onModule(String module, String method, String json);

	/**
	 * 模块间回调，只通知其他模块
	 */
	void onModuleInner(String module, String method, String json);
}
