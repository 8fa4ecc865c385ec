package com.elvano.gserver.entity;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;

/**
 * 区服列表缓存: 查询条件的 md5 为 id, 每个查询一行
 */
@Table(name = "gs_server_result")
public class GSDBServerResult {

	@Id
	@Column(column = "query_md5")
	private String tag;
	private String result;
	private long resultTime;

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public long getResultTime() {
		return resultTime;
	}

	public void setResultTime(long resultTime) {
		this.resultTime = resultTime;
	}
}
