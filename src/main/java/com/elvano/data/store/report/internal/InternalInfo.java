/*
 * Database row for one queued event, mapped to the stats_info table with id as key and explicit
 * column names for label, event id and create time. The getters for description, extra and stack
 * return Base64 text of the field with newlines and spaces removed, while toJson passes those
 * fields through decode, which returns the input unchanged when Base64 decoding throws. toJson
 * gives a fastjson object keyed by the Constants names, and DataReportHandler reads its extra
 * entry.
 */
package com.elvano.data.store.report.internal;

import android.util.Base64;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

@Table(name = "stats_info")
public class InternalInfo implements Serializable {

    private static final long serialVersionUID = 1682168198125641668L;

    /**
     * Key used by queryDatas for ordering and by deletes to match rows.
     */
    @Id
    private int id;

    private String description;

    private String stack;

    private String extra;

    @Column(column = com.elvano.data.store.report.constant.Constants.KEY_EVENT_LABEL)
    private String eventLabel;

    @Column(column = com.elvano.data.store.report.constant.Constants.KEY_EVENT_ID)
    private String eventId;

    @Column(column = com.elvano.data.store.report.constant.Constants.KEY_CREATE_TIME)
    private long createTime;

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(com.elvano.data.store.report.constant.Constants.KEY_ID, id);
        jsonObject.put(com.elvano.data.store.report.constant.Constants.KEY_EVENT_ID, eventId);
        jsonObject.put(com.elvano.data.store.report.constant.Constants.KEY_EVENT_LABEL, eventLabel);
        jsonObject.put(com.elvano.data.store.report.constant.Constants.KEY_DESC, decode(description));
        jsonObject.put(com.elvano.data.store.report.constant.Constants.KEY_STACK, decode(stack));
        jsonObject.put(com.elvano.data.store.report.constant.Constants.KEY_EXTRA, decode(extra));
        jsonObject.put(com.elvano.data.store.report.constant.Constants.KEY_CREATE_TIME, createTime);
        return jsonObject;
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

    public String getDescription() {
        return encode(this.description);
    }

    public String getExtra() {
        return encode(this.extra);
    }

    public String getStack() {
        return encode(this.stack);
    }

    public long getCreateTime() {
        return createTime;
    }

    private String encode(String plain) {
        // Uses the platform default charset and throws on a null field; DEFAULT output carries
        // line breaks, which the next lines strip, so "ab" gives "YWI=" on one line.
        String unicode = Base64.encodeToString(plain.getBytes(), Base64.DEFAULT);
        unicode = unicode.replace("\n", "");
        unicode = unicode.replace(" ", "");
        return unicode;
    }

    private String decode(String unicode) {
        String plain;
        try {
            // The decoded bytes are turned back into text with the platform default charset,
            // matching encode.
            plain = new String(Base64.decode(unicode, Base64.DEFAULT));
        } catch (Exception e) {
            plain = unicode;
        }
        return plain;
    }

}
