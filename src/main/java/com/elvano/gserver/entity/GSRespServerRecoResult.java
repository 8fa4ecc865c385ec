package com.elvano.gserver.entity;

import java.util.List;

/**
 * 推荐服接口的返回, 每个元素是一个推荐服的 json
 */
public class GSRespServerRecoResult {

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
}
