package com.elvano.gserver.entity;

/**
 * 区服列表接口的返回
 */
public class GSRespServerResult {

	private int retCode;
	private GSRespServerItem data;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public GSRespServerItem getData() {
		return data;
	}

	public void setData(GSRespServerItem data) {
		this.data = data;
	}
}
