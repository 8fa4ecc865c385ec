/*
 * Callback base with empty success and failure hooks, so subclasses override only the ones they
 * need.
 */
package com.elvano.sdk.gtarcade.module.base;

public class OnCommonListener {


    /**
     * 视图操作成功时调用
     *
     */
    public void onSuccess(int resultCode, String msg) {
    }
    /**
     * 视图操作被取消时调用
     */
    public void onFailed(int resultCode, String msg) {
    }


}
