package com.elvano.gserver.entity;

import java.util.List;

/**
 * 指定服接口的返回, 每个元素是一个区服的 json
 */
public class GSRespServerAppointResult {

	private int retCode;
	private List<String> data;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "GSRespServerAppointResult{retCode=" + retCode + ", data=" + data + "}";
	}
}
