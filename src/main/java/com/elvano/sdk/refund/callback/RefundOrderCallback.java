package com.elvano.sdk.refund.callback;

import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;

import java.util.Map;

public interface RefundOrderCallback {

	/**
	 * 拉取谷歌退款单信息成功, 回调谷歌退款单信息
	 * @param detailsInfo
	 */
	void googleOrder(RefundOrderDetailsInfo detailsInfo);

	/**
	 * 无谷歌退款单, 回调走这个接口
	 * @param code
	 * @param action
	 */
	void onFinish(int code, String action);

	/**
	 * 异常时回调
	 * @param code
	 * @param message
	 */
	void onFailed(int code, String message);

	/**
	 * Generic outcome: an action name plus a key/value map.
	 */
	void onOther(String action, Map<String, Object> dat);
}
