package com.elvano.gserver.entity;

import java.util.List;

/**
 * 一页区服, 每个元素是一个区服的 json
 */
public class GSRespServerItem {

	private int totalCount;
	private List<String> list;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}
