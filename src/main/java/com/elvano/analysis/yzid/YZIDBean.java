/*
 * Collects device identifiers, hashes them into yzid, and moves them to and from JSON. toBean
 * loads fields from stored JSON, copy fills gaps from another bean, and toJsonString writes the
 * six id fields back out. Every field starts as "" rather than null, so the emptiness checks in
 * copy are valid without null checks.
 */
package com.elvano.analysis.yzid;

import org.json.JSONObject;

class YZIDBean {

    private String yzid = "";
    private String imei = "";
    private String odid = "";
    private String mac_address = "";
    private String android_id = "";
    private String serial_number = "";

    private String json = "";

    public void setJson(String json) {
        this.json = json;
    }

    public String getYzid() {
        return yzid;
    }

    public void setYzid(String yzid) {
        this.yzid = yzid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOdid() {
        return odid;
    }

    public void setOdid(String odid) {
        this.odid = odid;
    }

    /**
     * 生成唯一id
     */
    public void build() {
        // Joins the five fields and a pseudo id with underscores before hashing. With only odid
        // set to "0" and pseudo id P, the input is "_0____P". Changing any field or their order
        // changes the id.
        String pseudo_id = YZIDUtils.getPesudoUniqueID();
        String s = imei + "_" + odid + "_" + mac_address + "_" + android_id + "_" + serial_number + "_" + pseudo_id;
        yzid = MD5Utils.md5Decode32(s);
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    /**
     * Only keys present in the JSON overwrite fields; absent keys keep current values. Malformed
     * JSON makes the constructor throw before any field is set, so the bean is unchanged. It
     * returns this for chaining.
     */
    public YZIDBean toBean(String bean) {
        try {
            JSONObject jsonObject = new JSONObject(bean);
            if (jsonObject.has("yzid") && jsonObject.optString("yzid") != null) {
                setYzid(jsonObject.optString("yzid"));
            }
            if (jsonObject.has("imei") && jsonObject.optString("imei") != null) {
                setImei(jsonObject.optString("imei"));
            }
            if (jsonObject.has("odid") && jsonObject.optString("odid") != null) {
                setOdid(jsonObject.optString("odid"));
            }
            if (jsonObject.has("mac_address") && jsonObject.optString("mac_address") != null) {
                setMac_address(jsonObject.optString("mac_address"));
            }
            if (jsonObject.has("android_id") && jsonObject.optString("android_id") != null) {
                setAndroid_id(jsonObject.optString("android_id"));
            }
            if (jsonObject.has("serial_number") && jsonObject.optString("serial_number") != null) {
                setSerial_number(jsonObject.optString("serial_number"));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return this;
    }

    /**
     * Existing values win: a field is taken from bean only when this one is empty and bean's is
     * not. For example, imei "" with bean imei "A" gives "A", but imei "B" stays "B".
     */
    public YZIDBean copy(YZIDBean bean) {
        if (yzid.isEmpty() && !bean.yzid.isEmpty()) {
            yzid = bean.yzid;
        }
        if (imei.isEmpty() && !bean.imei.isEmpty()) {
            imei = bean.imei;
        }
        if (odid.isEmpty() && !bean.odid.isEmpty()) {
            odid = bean.odid;
        }
        if (mac_address.isEmpty() && !bean.mac_address.isEmpty()) {
            mac_address = bean.mac_address;
        }
        if (android_id.isEmpty() && !bean.android_id.isEmpty()) {
            android_id = bean.android_id;
        }
        if (serial_number.isEmpty() && !bean.serial_number.isEmpty()) {
            serial_number = bean.serial_number;
        }
        return this;
    }


    /**
     * Writes the same six keys toBean reads. The json field and the pseudo id are not included,
     * and any failure gives "".
     */
    public String toJsonString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("yzid", yzid);
            jsonObject.put("imei", imei);
            jsonObject.put("odid", odid);
            jsonObject.put("mac_address", mac_address);
            jsonObject.put("android_id", android_id);
            jsonObject.put("serial_number", serial_number);
            return jsonObject.toString();
        } catch (Throwable throwable) {
            return "";
        }
    }

}
