package com.elvano.sdk.gtarcade.module.base;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface OnLoseFocusListener {
    /**
     * 失去焦点时回调
     * @param toParentData ：1.关闭键盘和软键盘reset 2.非关闭键盘和软件盘，携带设置的参数
     */
    public void loseFocus(String toParentData);
}
