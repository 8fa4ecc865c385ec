package com.prinodor.gnms.fuction.http;

import com.prinodor.gnms.bean.NetworkTraceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按url保存的http时间记录，由okhttp的监听写入，由GNMSDK读取
 */
public class IDataPoolHandleImpl {

    private final Map<String, NetworkTraceBean> traceModelMap = new ConcurrentHashMap<>();

    private static class InstanceImpl {
        private static final IDataPoolHandleImpl mInstance = new IDataPoolHandleImpl();
    }

    public static IDataPoolHandleImpl getInstance() {
        return InstanceImpl.mInstance;
    }

    public NetworkTraceBean getNetworkTraceModel(String url) {
        NetworkTraceBean bean = traceModelMap.get(url);
        if (bean == null) {
            bean = new NetworkTraceBean();
            traceModelMap.put(url, bean);
        }
        return bean;
    }

    public Map<String, NetworkTraceBean> getTraceModelMap() {
        return traceModelMap;
    }
}
