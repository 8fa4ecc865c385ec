/*
 * Holds one stored statistics event as a database row and renders it as a fastjson object. The
 * text fields (description, stack, extra) go through Base64 in both directions. The getters return
 * the raw field Base64-encoded, and toJson runs each field through decode. decode falls back to
 * the raw text when it cannot be decoded, so toJson works whether a field holds plain or encoded
 * text.
 */
package com.elvano.analysis.internal;

import android.util.Base64;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

@Table(name = "stats_info")
public class InternalInfo implements Serializable {

	private static final long serialVersionUID = 1733168890184640668L;

	/**
	 * Row key for the table.
	 */
	@Id
	private int id;

	@Column(column = "event_id")
	private String eventId;

	@Column(column = "event_label")
	private String eventLabel;

	private String description;

	private String stack;

	private String extra;

	@Column(column = "create_time")
	private long createTime;

	public InternalInfo() {
	}

	/**
	 * Numeric fields are copied as they are, and each text field is passed through decode first.
	 */
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		object.put("id", id);
		object.put("event_id", eventId);
		object.put("event_label", eventLabel);
		object.put("description", decode(description));
		object.put("stack", decode(stack));
		object.put("extra", decode(extra));
		object.put("create_time", createTime);
		return object;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setEventLabel(String eventLabel) {
		this.eventLabel = eventLabel;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStack(String stack) {
		this.stack = stack;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getId() {
		return id;
	}

	public String getEventLabel() {
		return eventLabel;
	}

	public String getEventId() {
		return eventId;
	}

	/**
	 * description must not be null here, since encode calls getBytes on it; the same holds for
	 * getExtra and getStack.
	 */
	public String getDescription() {
		return encode(description);
	}

	public String getExtra() {
		return encode(extra);
	}

	public String getStack() {
		return encode(stack);
	}

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * Encodes the platform-default bytes of the text. Base64.DEFAULT wraps output with newlines,
	 * so newlines and spaces are stripped to give one line; for example "hi" becomes "aGk=".
	 */
	private String encode(String string) {
		return Base64.encodeToString(string.getBytes(), Base64.DEFAULT).replace("\n", "").replace(" ", "");
	}

	/**
	 * On any decode failure the input comes back unchanged instead of throwing, so toJson never
	 * fails on a field that holds plain text.
	 */
	private String decode(String string) {
		try {
			return new String(Base64.decode(string, Base64.DEFAULT));
		} catch (Exception e) {
		}
		return string;
	}
}
