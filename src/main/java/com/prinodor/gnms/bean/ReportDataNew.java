/*
 * Collects the results of one network measurement report in a single flat bean. It covers the
 * identity of the task and client, DNS, connection and transfer timings, HTTP status and size,
 * trace output and ping statistics. It computes nothing itself: each setter stores its argument
 * and each getter returns it unchanged. Numeric fields start at 0 and string fields at null, so a
 * partly filled report keeps those defaults in place.
 */
package com.prinodor.gnms.bean;

public class ReportDataNew {



    /**
     * Field names use snake_case and carry no serialization annotations, so a reflective JSON
     * mapper such as Gson writes them under these exact names by default. Renaming a field
     * therefore renames its key.
     */
    private String tag;
    /**
     * An int, so task identifiers above 2147483647 do not fit.
     */
    private int task_id;
    private String target;
    private String version;
    /**
     * A long rather than an int, so values beyond the int range, such as millisecond epoch times,
     * fit without overflow.
     */
    private long timestamp;
    private String client_type;
    private String sdkversion;
    private String net_type;
    private String signal_level;
    private String client_ip;
    private String device_id;
    private String game_id;
    private String op_id;
    private String os;
    private String factory;
    private int down_time;
    private int ds;
    /**
     * Null when no error was recorded, since nothing assigns a default.
     */
    private String error;
    /**
     * Timing fields are plain ints and the bean holds no unit for them. Because 0 is both the
     * default and a possible measured value, an unset timing cannot be told apart from a zero one.
     */
    private int dns_lookup_time;
    private String dns_server;
    private String remote_address;
    private int tcp_handshake;
    private int ssl_handshake;
    private int transfer_time;

    /**
     * Stored on its own rather than computed from the phase timings above, so it need not equal
     * their sum.
     */
    private int total_time;
    private int status_code;
    /**
     * A long here, while ReportHttpData holds response_size as an int. Copying from that class
     * widens without loss, but copying back needs a cast that truncates values above 2147483647.
     */
    private long response_size;
    /**
     * Trace output is kept as one String, with any structure inside it left to whoever writes and
     * reads it.
     */
    private String trace_res;

    /**
     * Ping statistics are whole numbers, so a fractional average or median must be rounded or
     * truncated by whoever sets it. Nothing here checks that min is at most avg and avg at most
     * max, or that ping_loss is at most ping_num.
     */
    private int ping_avg;
    private int ping_med;
    private int ping_max;
    private int ping_min;
    private int ping_num;
    private int ping_loss;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public String getSignal_level() {
        return signal_level;
    }

    public void setSignal_level(String signal_level) {
        this.signal_level = signal_level;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getOp_id() {
        return op_id;
    }

    public void setOp_id(String op_id) {
        this.op_id = op_id;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public int getDown_time() {
        return down_time;
    }

    public void setDown_time(int down_time) {
        this.down_time = down_time;
    }

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getDns_lookup_time() {
        return dns_lookup_time;
    }

    public void setDns_lookup_time(int dns_lookup_time) {
        this.dns_lookup_time = dns_lookup_time;
    }

    public String getDns_server() {
        return dns_server;
    }

    public void setDns_server(String dns_server) {
        this.dns_server = dns_server;
    }

    public String getRemote_address() {
        return remote_address;
    }

    public void setRemote_address(String remote_address) {
        this.remote_address = remote_address;
    }

    public int getTcp_handshake() {
        return tcp_handshake;
    }

    public void setTcp_handshake(int tcp_handshake) {
        this.tcp_handshake = tcp_handshake;
    }

    public int getSsl_handshake() {
        return ssl_handshake;
    }

    public void setSsl_handshake(int ssl_handshake) {
        this.ssl_handshake = ssl_handshake;
    }

    public int getTransfer_time() {
        return transfer_time;
    }

    public void setTransfer_time(int transfer_time) {
        this.transfer_time = transfer_time;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public long getResponse_size() {
        return response_size;
    }

    public void setResponse_size(long response_size) {
        this.response_size = response_size;
    }

    public String getTrace_res() {
        return trace_res;
    }

    public void setTrace_res(String trace_res) {
        this.trace_res = trace_res;
    }

    public int getPing_avg() {
        return ping_avg;
    }

    public void setPing_avg(int ping_avg) {
        this.ping_avg = ping_avg;
    }

    public int getPing_med() {
        return ping_med;
    }

    public void setPing_med(int ping_med) {
        this.ping_med = ping_med;
    }

    public int getPing_max() {
        return ping_max;
    }

    public void setPing_max(int ping_max) {
        this.ping_max = ping_max;
    }

    public int getPing_min() {
        return ping_min;
    }

    public void setPing_min(int ping_min) {
        this.ping_min = ping_min;
    }

    public int getPing_num() {
        return ping_num;
    }

    public void setPing_num(int ping_num) {
        this.ping_num = ping_num;
    }

    public int getPing_loss() {
        return ping_loss;
    }

    public void setPing_loss(int ping_loss) {
        this.ping_loss = ping_loss;
    }
}
