package com.elvano.sdk.gtarcade.module.base;

/**
 * @desc 网络请求回调
 */
public abstract class OnRequestListener<T> {

    /**
     * 视图操作成功时调用
     *
     * @param entity
     *            SDK各种操作接口的实体类
     */
    public abstract void onSuccess(T entity);

    /**
     * 视图操作被取消时调用
     */
    public void onFailed(int resultCode) {
    }
    /**
     * 视图操作被取消时调用
     */
    public void onFailed(int resultCode, String message) {
    }

}
