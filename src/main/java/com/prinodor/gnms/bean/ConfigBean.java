/*
 * Holds one probe configuration as a plain mutable bean, with a nested holder for request headers.
 * The Gson annotation inside shows it is meant for JSON mapping. Each getter returns exactly what
 * was last set or mapped, with no parsing and no defaults.
 */
package com.prinodor.gnms.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigBean {

    /**
     * Every setting is kept as a String, including counts, timeouts and on/off flags, so callers
     * must convert them. Callers must also handle null, which a field keeps when its key is absent
     * from the mapped JSON.
     */
    private String method;
    private String http_v;
    private String enable_ssl;
    private String path;
    /**
     * Null unless a headers object was set or was present in the JSON, so a caller reading
     * getHeaders().getContentType() needs a null check first.
     */
    private HeadersBean headers;
    private String interval;
    private String timeout;
    private String package_num;
    private String package_size;
    private String enable_trace;
    private String trace_timeout;
    private String enable_dns;
    private String dns_timeout;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getHttp_v() {
        return http_v;
    }

    public void setHttp_v(String http_v) {
        this.http_v = http_v;
    }

    public String getEnable_ssl() {
        return enable_ssl;
    }

    public void setEnable_ssl(String enable_ssl) {
        this.enable_ssl = enable_ssl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public HeadersBean getHeaders() {
        return headers;
    }

    public void setHeaders(HeadersBean headers) {
        this.headers = headers;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getPackage_num() {
        return package_num;
    }

    public void setPackage_num(String package_num) {
        this.package_num = package_num;
    }

    public String getPackage_size() {
        return package_size;
    }

    public void setPackage_size(String package_size) {
        this.package_size = package_size;
    }

    public String getEnable_trace() {
        return enable_trace;
    }

    public void setEnable_trace(String enable_trace) {
        this.enable_trace = enable_trace;
    }

    public String getTrace_timeout() {
        return trace_timeout;
    }

    public void setTrace_timeout(String trace_timeout) {
        this.trace_timeout = trace_timeout;
    }

    public String getEnable_dns() {
        return enable_dns;
    }

    public void setEnable_dns(String enable_dns) {
        this.enable_dns = enable_dns;
    }

    public String getDns_timeout() {
        return dns_timeout;
    }

    public void setDns_timeout(String dns_timeout) {
        this.dns_timeout = dns_timeout;
    }

    public static class HeadersBean {

        /**
         * The annotation maps the JSON key "Content-Type" onto this field, because a hyphenated
         * key cannot be a Java field name. Renaming the field leaves the key unchanged; changing
         * the annotation changes it.
         */
        @SerializedName("Content-Type")
        private String ContentType;

        public String getContentType() {
            return ContentType;
        }

        public void setContentType(String ContentType) {
            this.ContentType = ContentType;
        }
    }
}
