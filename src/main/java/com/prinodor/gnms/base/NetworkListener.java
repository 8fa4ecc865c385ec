/*
 * Records per-phase timestamps for OkHttp calls into a shared trace store. As OkHttp moves a call
 * through its DNS, connect, TLS, request and response phases, each callback logs and stores
 * SystemClock.elapsedRealtime() under a phase key. These values go into the NetworkTraceBean that
 * IDataPoolHandleImpl returns for the request URL. The URL string serves as the request id, so
 * calls to the same URL share one record and later timestamps overwrite earlier ones. DNS end also
 * stores the first resolved IP, response headers end the HTTP status, and response body end the
 * byte count; generateTraceData turns start/end pairs into durations.
 */
package com.prinodor.gnms.base;

import android.os.SystemClock;

import com.prinodor.gnms.bean.NetworkTraceBean;
import com.prinodor.gnms.fuction.http.IDataPoolHandleImpl;
import com.prinodor.gnms.fuction.utils.YZUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkListener extends EventListener {

    private static final String TAG = "GNMSDK";

    /**
     * Use as an OkHttp EventListener.Factory; it builds a fresh listener for every call, though
     * all instances write into the same shared store.
     */
    public static Factory get() {
        return new Factory() {
            @Override
            public EventListener create(Call call) {
                return new NetworkListener();
            }
        };
    }


    @Override
    public void callStart(Call call) {
        super.callStart(call);
        GNMSLog.i(TAG, "-------callStart--" + call.request().url().toString() + "-requestId-----" + call.request().url().toString());
        saveEvent(NetworkTraceBean.CALL_START, call.request().url().toString());
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        GNMSLog.d(TAG, "dnsStart" + call.request().url().toString());
        saveEvent(NetworkTraceBean.DNS_START, call.request().url().toString());
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        GNMSLog.d(TAG, "dnsEnd" + call.request().url().toString());
        GNMSLog.d(TAG, "domainName" + domainName);
        // An empty address list stores no IP; otherwise only the first address is kept, and
        // DNS_END is stored either way.
        if (inetAddressList.size() > 0) {
            String ip = inetAddressList.get(0).getHostAddress();
            GNMSLog.d(TAG, "inetAddressList" + ip);

            // Every callback looks up the record by the same URL string, so all phases of one call
            // land in one NetworkTraceBean.
            NetworkTraceBean networkTraceModel = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(call.request().url().toString());
            networkTraceModel.setIp(ip);
        }
        saveEvent(NetworkTraceBean.DNS_END, call.request().url().toString());
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        GNMSLog.d(TAG, "connectStart" + call.request().url().toString());
        saveEvent(NetworkTraceBean.CONNECT_START, call.request().url().toString());
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        GNMSLog.d(TAG, "secureConnectStart" + call.request().url().toString());
        // OkHttp reaches the secure-connect callbacks only for TLS connections, so for plain HTTP
        // those keys stay absent from the map.
        saveEvent(NetworkTraceBean.SECURE_CONNECT_START, call.request().url().toString());
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        GNMSLog.d(TAG, "secureConnectEnd" + call.request().url().toString());
        saveEvent(NetworkTraceBean.SECURE_CONNECT_END, call.request().url().toString());
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        GNMSLog.d(TAG, "connectEnd" + call.request().url().toString());
        saveEvent(NetworkTraceBean.CONNECT_END, call.request().url().toString());
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        GNMSLog.d(TAG, "connectFailed" + call.request().url().toString());
        // A failed connect attempt is stored under CONNECT_END so the connect phase still has an
        // end; another attempt overwrites both connect keys.
        saveEvent(NetworkTraceBean.CONNECT_END, call.request().url().toString());
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        GNMSLog.d(TAG, "requestHeadersStart" + call.request().url().toString() + System.currentTimeMillis());
        saveEvent(NetworkTraceBean.REQUEST_HEADERS_START, call.request().url().toString());
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        GNMSLog.d(TAG, "requestHeadersEnd" + call.request().url().toString());
        saveEvent(NetworkTraceBean.REQUEST_HEADERS_END, call.request().url().toString());
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        GNMSLog.d(TAG, "requestBodyStart" + call.request().url().toString());
        saveEvent(NetworkTraceBean.REQUEST_BODY_START, call.request().url().toString());
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        GNMSLog.d(TAG, "requestBodyEnd" + call.request().url().toString());
        saveEvent(NetworkTraceBean.REQUEST_BODY_END, call.request().url().toString());
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        GNMSLog.d(TAG, "responseHeadersStart" + call.request().url().toString() + System.currentTimeMillis());
        saveEvent(NetworkTraceBean.RESPONSE_HEADERS_START, call.request().url().toString());
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        GNMSLog.d(TAG, "responseHeadersEnd" + call.request().url().toString() + System.currentTimeMillis());
        // Stores the timestamp the same way saveEvent does, then reuses the record for the status
        // code; a null response leaves the status unchanged.
        NetworkTraceBean networkTraceModel = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(call.request().url().toString());
        Map<String, Long> networkEventsMap = networkTraceModel.getNetworkEventsMap();
        networkEventsMap.put(NetworkTraceBean.RESPONSE_HEADERS_END, SystemClock.elapsedRealtime());

        if (response != null) {
            networkTraceModel.setStatus(response.code());
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        GNMSLog.d(TAG, "responseBodyStart" + call.request().url().toString() + System.currentTimeMillis());
        saveEvent(NetworkTraceBean.RESPONSE_BODY_START, call.request().url().toString());
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        GNMSLog.d(TAG, "responseBodyEnd" + call.request().url().toString());
        NetworkTraceBean networkTraceModel = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(call.request().url().toString());
        Map<String, Long> networkEventsMap = networkTraceModel.getNetworkEventsMap();
        networkEventsMap.put(NetworkTraceBean.RESPONSE_BODY_END, SystemClock.elapsedRealtime());

        networkTraceModel.setDownloadSize(byteCount);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        GNMSLog.d(TAG, "callEnd" + call.request().url().toString());
        saveEvent(NetworkTraceBean.CALL_END, call.request().url().toString());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // A failed call is stored under CALL_END so the total duration can still be computed; the
        // exception itself is not kept.
        saveEvent(NetworkTraceBean.CALL_END, call.request().url().toString());
        GNMSLog.d(TAG, "callFailed" + call.request().url().toString());
    }

    /**
     * Each trace entry is computed by YZUtils.getEventCostTime from the start and end timestamps
     * that the callbacks stored for one phase, keyed by the matching TRACE_NAME constant.
     */
    private void generateTraceData(String requestId) {
        NetworkTraceBean networkTraceModel = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(requestId);
        Map<String, Long> networkEventsMap = networkTraceModel.getNetworkEventsMap();
        Map<String, Long> traceItemList = networkTraceModel.getTraceItemList();

        traceItemList.put(NetworkTraceBean.TRACE_NAME_TOTAL, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END));
        traceItemList.put(NetworkTraceBean.TRACE_NAME_DNS, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.DNS_START, NetworkTraceBean.DNS_END));
        traceItemList.put(NetworkTraceBean.TRACE_NAME_SECURE_CONNECT, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.SECURE_CONNECT_START, NetworkTraceBean.SECURE_CONNECT_END));
        traceItemList.put(NetworkTraceBean.TRACE_NAME_CONNECT, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.CONNECT_START, NetworkTraceBean.CONNECT_END));
        traceItemList.put(NetworkTraceBean.TRACE_NAME_REQUEST_HEADERS, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.REQUEST_HEADERS_START, NetworkTraceBean.REQUEST_HEADERS_END));
        traceItemList.put(NetworkTraceBean.TRACE_NAME_REQUEST_BODY, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.REQUEST_BODY_START, NetworkTraceBean.REQUEST_BODY_END));
        traceItemList.put(NetworkTraceBean.TRACE_NAME_RESPONSE_HEADERS, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.RESPONSE_HEADERS_START, NetworkTraceBean.RESPONSE_HEADERS_END));
        traceItemList.put(NetworkTraceBean.TRACE_NAME_RESPONSE_BODY, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.RESPONSE_BODY_START, NetworkTraceBean.RESPONSE_BODY_END));
        GNMSLog.d(TAG, "generateTraceData" + requestId + "\n" + networkTraceModel.toString());
    }

    /**
     * elapsedRealtime is monotonic and unaffected by wall-clock changes, so differences between
     * stored events are valid durations; a repeated event overwrites its earlier timestamp.
     */
    private void saveEvent(String event, String requestId) {
        NetworkTraceBean networkTraceModel = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(requestId);
        Map<String, Long> networkEventsMap = networkTraceModel.getNetworkEventsMap();
        networkEventsMap.put(event, SystemClock.elapsedRealtime());

    }
}
