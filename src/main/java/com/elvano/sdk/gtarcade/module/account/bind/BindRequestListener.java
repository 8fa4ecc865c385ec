package com.elvano.sdk.gtarcade.module.account.bind;

/**
 * 绑定邮箱请求(发送验证码/绑定)成功回调
 */
public interface BindRequestListener {
    void onSuccess();
}
