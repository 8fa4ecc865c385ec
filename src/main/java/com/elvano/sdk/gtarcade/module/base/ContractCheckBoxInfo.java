/*
 * Holds one agreement checkbox for a registration or settings screen: its label, key, link, ticked
 * state, whether it is required, and an extra string. It is Serializable so instances can be
 * passed or stored in serialized form.
 */
package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * @desc 注册或者设置页面 协议选择
 */
public class ContractCheckBoxInfo implements Serializable {
	private String name;
	private String key;
	private String url;
	private boolean checkBoxState;
	private boolean isRequired;
	private String extend;

	/**
	 * A fixed version id keeps already serialized instances readable after compatible class
	 * changes.
	 */
	private static final long	serialVersionUID	= 2512831712692481589L;

	/**
	 * The short form starts unticked, with an empty extend value.
	 */
	public ContractCheckBoxInfo(String name, String key, String url, boolean isRequired) {
		super();
		this.name = name;
		this.key = key;
		this.url = url;
		this.checkBoxState = false;
		this.isRequired = isRequired;
		this.extend = "";
	}

	public ContractCheckBoxInfo(String name, String key, String url, boolean checkBoxState,
			boolean isRequired, String extend) {
		super();
		this.name = name;
		this.key = key;
		this.url = url;
		this.checkBoxState = checkBoxState;
		this.isRequired = isRequired;
		this.extend = extend;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean getCheckBoxState() {
		return checkBoxState;
	}

	public void setCheckBoxState(boolean flag) {
		this.checkBoxState = flag;
	}

	public boolean getRequired() {
		return isRequired;
	}

	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

}
