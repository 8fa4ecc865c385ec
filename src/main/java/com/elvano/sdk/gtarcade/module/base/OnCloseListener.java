package com.elvano.sdk.gtarcade.module.base;

/**
 *@desc 关闭界面
 */
public interface OnCloseListener {
    /**
     * 关闭界面
     */
    public void onClose();
}
