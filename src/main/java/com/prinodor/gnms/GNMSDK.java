/*
 * Schedules network probes that a remote task list asks for and uploads their timing results. init
 * checks the environment, pings the first configured DNS server, then fetches the task list and
 * starts each task through doCheck, which sends ping tasks to doPing and http tasks to doHttp on
 * their executors. Ping output goes through reportPingFactory and http timings through getHttpTime
 * and reportHttpFactory, and both end in report, which uploads only once init has seen a success
 * code. Repeating tasks stay in taskData, and a ReportHandler timer callback counts them down and
 * runs them again. The instance fields are shared by the init callback, the executor runnables and
 * the timer callback.
 */
package com.prinodor.gnms;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prinodor.gnms.base.GNMSLog;
import com.prinodor.gnms.base.ReportHandler;
import com.elvano.analysis.internal.Tools;
import com.prinodor.gnms.bean.ConfigBean;
import com.prinodor.gnms.bean.HttpData;
import com.prinodor.gnms.bean.NetworkTraceBean;
import com.prinodor.gnms.bean.ReportDataNew;
import com.prinodor.gnms.callback.BaseHttpCallback;
import com.prinodor.gnms.callback.OnHttpRequestCallback;
import com.prinodor.gnms.fuction.executor.HttpExecutor;
import com.prinodor.gnms.fuction.executor.PingExecutor;
import com.prinodor.gnms.fuction.http.IDataPoolHandleImpl;
import com.prinodor.gnms.fuction.ping.NetPing;
import com.prinodor.gnms.fuction.ping.PingNetTraceRoute;
import com.prinodor.gnms.fuction.utils.GsonUtils;
import com.prinodor.gnms.fuction.utils.HttpUtils;
import com.prinodor.gnms.fuction.utils.OkhttpNetCheck;
import com.prinodor.gnms.fuction.utils.SharePreferenceTools;
import com.prinodor.gnms.fuction.utils.YZUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * gnms 网络质量sdk
 */
public class GNMSDK {

    private Boolean isForeign = false;
    private static String TAG = "GNMSDK";
    /**
     * Fixed string returned by getVersion; nothing in this class changes it.
     */
    private String version = "1.0.3";
    private Context context;
    private String gameId;
    private String opId;
    /**
     * Runs doHttp work off the caller's thread; created in init, so doHttp does nothing if init
     * was never called.
     */
    private HttpExecutor httpExecutor;

    /**
     * Shared by the DNS timing ping and every ping task, so these run on the same executor.
     */
    private PingExecutor pingExecutor;
    // traceroute 结果拼接
    String traceStr;
    //是否初始化
    private boolean isInit = false;
    private Boolean isCancel = false;
    /**
     * Average round trip from the DNS server ping, truncated to an int; it stays 0 until that ping
     * finishes, so early ping reports with DNS enabled send 0.
     */
    private int dnsTime;
    /**
     * Pipe-separated DNS server list from Tools.getDns; only the first entry is pinged, but the
     * whole string is reported as the DNS server.
     */
    private String DNSIP;

    /**
     * Only tasks whose plan once value is 0 are kept here, because only these are rerun by the
     * timer in startTimeCheck.
     */
    private List<HttpData.DataBean> taskData;
    /**
     * When true, doCheck returns at once, so no new probes start; probes already on an executor
     * still finish and report.
     */
    private boolean isStop;

    /**
     * Counts tasks started by init across all calls, because init never resets it; it limits how
     * many tasks one task list can start.
     */
    private int taskNum = 0;

    public GNMSDK() {
        traceStr = "";
    }

    /**
     * Holder-class singleton: the JVM creates the instance the first time InstanceImpl is loaded,
     * which happens on the first getInstance call.
     */
    public static GNMSDK getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final GNMSDK mInstance = new GNMSDK();
    }

    /**
     * 初始化
     */
    public void init(Context context, String gameId, String opId, Boolean isForeign, final OnHttpRequestCallback<String> callback) {
        this.isForeign = isForeign;
        this.gameId = gameId;
        this.opId = opId;
        this.context = context;
        // Collections and executors are built before any early return, so later calls find
        // non-null objects even if init gives up.
        taskData = new ArrayList<>();
        pingExecutor = new PingExecutor();
        httpExecutor = new HttpExecutor();
        // Clears all stored task versions when more than 50 entries exist, so the once-per-version
        // tasks below may run again afterwards.
        if (SharePreferenceTools.getSize(context) > 50) {
            SharePreferenceTools.clear(context);
        }
        // init clears the stop flag, so calling it again undoes an earlier setStop(true).
        isStop = false;
        // Each of these early returns leaves isInit false, so report drops everything and the
        // callback is never called.
        if (!HttpUtils.getUrl(context)) {
            Log.w("gnms", "解析url失败 不启用gnms");
            return;
        }
        DNSIP = Tools.getDns(context);
        dnsTime = 0;
        // The SDK depends on Gson and OkHttp at runtime, and each check must pass before any probe
        // is scheduled.
        if (!YZUtils.hasRequestMethod("com.google.gson.Gson", "", null)) {
            Log.w("gnms", "找不到gson 不启用gnms");
            return;
        }
        if (!YZUtils.hasRequestMethod("okhttp3.Call", "", null)) {
            Log.w("gnms", "找不到okhttp 不启用gnms");
            return;
        }
        if (!YZUtils.hasRequestMethod("okhttp3.EventListener", "callStart", Call.class)) {
            Log.w("gnms", "找不到okhttp 不启用gnms");
            return;
        }

        // The DNS ping starts before the task list request, so dnsTime can be ready by the time
        // the first ping reports are built.
        getPingDNSTime();
        HttpUtils.getTask(context, gameId, opId, new OnHttpRequestCallback<HttpData>() {
            @Override
            public void onResult(HttpData responseBean, final int code) {
                // Only code 0 sets isInit; the success callback runs only if the response and its
                // data list are also non-null, so a code-0 reply with no data reports nothing.
                if (code == 0) {
                    isInit = true;
                    if (responseBean != null && responseBean.getData() != null) {
                        GNMSLog.d(TAG, responseBean.toString());

                        callback.onResult("初始化成功", 0);
                        for (HttpData.DataBean dataBean : responseBean.getData()) {
                            // The check comes before each task, so the loop stops once more than
                            // ten tasks have been started.
                            if (taskNum > 10) {
                                GNMSLog.d(TAG, "任务超过10条，不处理");
                                break;
                            }
                            // Tasks without a plan or with id 0 are skipped and do not count
                            // toward the limit.
                            if (dataBean != null && dataBean.getPlan() != null && dataBean.getId() != 0) {

                                // once 0 means repeat on the timer, 1 means run at every init, and
                                // 2 means run once for each new task version; other values are
                                // ignored.
                                int once = dataBean.getPlan().getOnce();
                                if (once == 0) {
                                    if (taskData != null && dataBean.getPlan() != null) {
                                        int interval = dataBean.getPlan().getInterval();
                                        // Intervals are in seconds and raised to at least 300,
                                        // which is also written back to the plan so the timer
                                        // reloads the clamped value after each run.
                                        if (interval < 5 * 60) {
                                            interval = 5 * 60;
                                            dataBean.getPlan().setInterval(5 * 60);
                                        }
                                        // The countdown starts at a full interval, so the first
                                        // timed rerun comes one interval after this immediate run.
                                        dataBean.getPlan().setGnms_left_time(interval);
                                        // Caps timed reruns at 30 per init in addition to the
                                        // immediate run.
                                        dataBean.getPlan().setGnms_left_count(30);
                                        taskData.add(dataBean);

                                        doCheck(dataBean);
                                        taskNum = taskNum + 1;
                                    }
                                } else if (2 == once) {
                                    // The stored value is the task version last run, keyed by task
                                    // id, so a first sighting runs the task and records its
                                    // version.
                                    String sVersion = SharePreferenceTools.getString(context, dataBean.getId() + "");

                                    if (TextUtils.isEmpty(sVersion)) {
                                        doCheck(dataBean);
                                        taskNum = taskNum + 1;
                                        SharePreferenceTools.saveString(context, dataBean.getId() + "", dataBean.getVersion());
                                    } else {
                                        // Runs again only when the server sends a different
                                        // non-empty version; an empty new version keeps the stored
                                        // one and does not run.
                                        if (!sVersion.equals(dataBean.getVersion()) && !TextUtils.isEmpty(dataBean.getVersion())) {
                                            doCheck(dataBean);
                                            taskNum = taskNum + 1;
                                            SharePreferenceTools.saveString(context, dataBean.getId() + "", dataBean.getVersion());
                                        }
                                    }
                                } else if (1 == once) {
                                    // Runs on every init with no stored state, so it counts toward
                                    // the ten-task limit each time.
                                    doCheck(dataBean);
                                    taskNum = taskNum + 1;
                                }
                            }
                        }
                        // The timer starts only if at least one repeating task was accepted.
                        if (taskData != null && taskData.size() > 0) {
                            startTimeCheck();
                        }

                    }
                } else {
                    // On a failure code the callback gets the server code unchanged, and the task
                    // list is not read.
                    isInit = false;
                    callback.onResult("初始化失败", code);
                }
            }
        });
    }

    /**
     * Pings the first DNS server to fill dnsTime for ping reports; nothing is scheduled when DNSIP
     * is empty.
     */
    private void getPingDNSTime() {
        if (!TextUtils.isEmpty(DNSIP)) {
            // split takes a regular expression, so the pipe must be escaped to split on a literal
            // pipe.
            String[] ips = DNSIP.split("\\|");
            if (ips != null && ips.length > 0) {
                if (pingExecutor != null) {
                    Runnable pingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            GNMSLog.e(TAG, "doDNSExecutor");
                            NetPing netPing = new NetPing(new NetPing.LDNetPingListener() {
                                @Override
                                public void OnNetPingFinished(String domain, String result) {
                                    GNMSLog.e(TAG, domain + "   \n" + result);
                                    try {
                                        Map<String, String> map = GsonUtils.stringToMap(result);
                                        if (!TextUtils.isEmpty(result) && map != null && map.size() != 0) {
                                            // The ping result is parsed as a string map and only
                                            // its avg entry is used; "12.7" is stored as 12, and a
                                            // missing or bad value gives 0.
                                            dnsTime = String2int(map.get("avg"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        GNMSLog.e(TAG, "GsonUtils.toMaps 异常");
                                    }
                                }
                            });
                            // Sends 3 packets with interval 1 and size 64 to the first listed
                            // server.
                            netPing.exec(ips[0], "3", "1", "64");
                        }
                    };
                    pingExecutor.execute(pingRunnable);
                }
            }
        }
    }

    /**
     * Starts one probe without blocking: the task needs a config, a non-empty target and no stop
     * flag, and only the types "ping" and "http" are handled, so any other type is skipped without
     * a report.
     */
    public void doCheck(HttpData.DataBean dataBean) {
        if (dataBean.getConfig() == null) {
            return;
        }
        if (isStop) {
            return;
        }
        if (TextUtils.isEmpty(dataBean.getTarget())) {
            return;
        }
        if ("ping".equals(dataBean.getType())) {
            doPing(dataBean);
        } else if ("http".equals(dataBean.getType())) {
            doHttp(dataBean);
        }
    }

    /**
     * Sends one request with OkHttp and reports the recorded phase timings whether the request
     * succeeds or fails, so a failed request still produces a report.
     */
    private void doHttp(final HttpData.DataBean dataBean) {
        GNMSLog.e(TAG, "doHttp");

        final ConfigBean configBean = dataBean.getConfig();
        final String target = dataBean.getTarget();

        if (httpExecutor != null) {
            Runnable httpRunnable = new Runnable() {
                @Override
                public void run() {
                    GNMSLog.e(TAG, "doHttpExecutor");
                    //path 不为空，则拼接到 target 后面
                    String finalTarget;
                    // The path is appended directly with no separator added, so the target and
                    // path must already fit together, for example a host ending without a slash
                    // and a path starting with one.
                    if (TextUtils.isEmpty(dataBean.getConfig().getPath())) {
                        finalTarget = target;
                    } else {
                        finalTarget = target + dataBean.getConfig().getPath();
                    }

                    // The request always goes out with an empty parameter map.
                    HashMap<String, Object> params = new HashMap<>();

                    if (finalTarget.startsWith("http://") || finalTarget.startsWith("https://")) {
                        // 处理URL格式
                    } else {
                        GNMSLog.e(TAG, "域名非法，不处理" + finalTarget);
                        return;
                    }
                    // Method names are matched exactly and in lower case; "GET", or any other
                    // value, starts no request.
                    if ("get".equals(configBean.getMethod())) {
                        final String url = finalTarget;
                        OkhttpNetCheck.getInstance().get(finalTarget, params, new BaseHttpCallback<String>() {
                            @Override
                            public void onRequestFailed(Exception e) {
                                // The same url string used for the request is used to find its
                                // trace data, so both must match exactly.
                                NetworkTraceBean networkTraceBean = getHttpTime(url);
                                reportHttpFactory(dataBean, networkTraceBean);
                            }

                            @Override
                            public void onSuccess(String result) {
                                GNMSLog.e(TAG, "get:" + result);

                                NetworkTraceBean networkTraceBean = getHttpTime(url);
                                reportHttpFactory(dataBean, networkTraceBean);
                            }
                        });
                    } else if ("post".equals(configBean.getMethod())) {
                        final String url = finalTarget;
                        // The POST branch matches the GET branch and differs only in the request
                        // method.
                        OkhttpNetCheck.getInstance().post(finalTarget, params, new BaseHttpCallback<String>() {
                            @Override
                            public void onRequestFailed(Exception e) {

                                NetworkTraceBean networkTraceBean = getHttpTime(url);

                                reportHttpFactory(dataBean, networkTraceBean);

                            }

                            @Override
                            public void onSuccess(String result) {
                                GNMSLog.e(TAG, "post:" + result);

                                NetworkTraceBean networkTraceBean = getHttpTime(url);

                                reportHttpFactory(dataBean, networkTraceBean);
                            }
                        });
                    }
                }
            };
            httpExecutor.execute(httpRunnable);
        }
    }

    /**
     * Builds an http report from the task fields and the trace durations, then hands it to report;
     * a null trace bean still sends the task fields with the timing fields unset.
     */
    private void reportHttpFactory(HttpData.DataBean dataBean, NetworkTraceBean networkTraceBean) {
        ReportDataNew reportData = new ReportDataNew();

        if (dataBean != null) {
            reportData.setTarget(dataBean.getTarget());
            // Timestamps are Unix seconds, from milliseconds divided by 1000.
            reportData.setTimestamp(System.currentTimeMillis() / 1000);
            reportData.setVersion(dataBean.getVersion());
            reportData.setTask_id(dataBean.getId());
        }

        reportData.setTag("collect_sdk_network_http_info");

        // The DNS server is read again at report time, not taken from the DNSIP value cached in
        // init.
        reportData.setDns_server(Tools.getDns(context));

        // An empty or missing trace map skips all timing fields but still reports.
        if (networkTraceBean != null && networkTraceBean.getTraceItemList() != null && networkTraceBean.getTraceItemList().size() > 0) {
            try {
                // The map values are read as Long; a missing key gives 0, and negative values are
                // kept for DNS time only.
                Long curr_dns = (Long) networkTraceBean.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_DNS);
                reportData.setDns_lookup_time(curr_dns == null ? 0 : curr_dns.intValue());

                reportData.setRemote_address(networkTraceBean.getIp());

                Long curr_tcp = (Long) networkTraceBean.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_TCP_HANDSHAKE);
                Long curr_ssl = (Long) networkTraceBean.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_SECURE_CONNECT);

                Long curr_total = (Long) networkTraceBean.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_TOTAL);
                Long curr_transfer = (Long) networkTraceBean.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_TRANSFER_TIME);
                Long curr_down = (Long) networkTraceBean.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_DOWNLOAD_TIME);

                // Negative durations are raised to 0, for example -5 becomes 0, and a null entry
                // also reports 0.
                reportData.setTcp_handshake(curr_tcp == null ? 0 : Math.max(curr_tcp.intValue(), 0));

                reportData.setSsl_handshake(curr_ssl == null ? 0 : Math.max(curr_ssl.intValue(), 0));

                reportData.setTransfer_time(curr_transfer == null ? 0 : Math.max(curr_transfer.intValue(), 0));

                reportData.setDown_time(curr_down == null ? 0 : Math.max(curr_down.intValue(), 0));

                reportData.setTotal_time(curr_total == null ? 0 : Math.max(curr_total.intValue(), 0));

                reportData.setStatus_code(networkTraceBean.getStatus());
                reportData.setResponse_size(networkTraceBean.getDownloadSize());
            } catch (Exception e) {

            }

        }

        // The report is sent even when reading the timings threw midway, so some fields may be
        // filled and the rest left unset.
        report(reportData);
    }

    /**
     * Turns the raw event timestamps recorded for this url into named phase durations in the
     * bean's trace map, then takes the bean out of the pool; any exception, such as no bean for
     * the url, returns null.
     */
    private NetworkTraceBean getHttpTime(String url) {
        try {
            NetworkTraceBean networkTraceBean = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(url);
            Map<String, Long> networkEventsMap = networkTraceBean.getNetworkEventsMap();
            Map<String, Long> map = networkTraceBean.getTraceItemList();
            // 处理耗时
            map.put(NetworkTraceBean.TRACE_NAME_TOTAL, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END));
            map.put(NetworkTraceBean.TRACE_NAME_DNS, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.DNS_START, NetworkTraceBean.DNS_END));
            map.put(NetworkTraceBean.TRACE_NAME_SECURE_CONNECT, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.SECURE_CONNECT_START, NetworkTraceBean.SECURE_CONNECT_END));
            map.put(NetworkTraceBean.TRACE_NAME_CONNECT, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.CONNECT_START, NetworkTraceBean.CONNECT_END));
            map.put(NetworkTraceBean.TRACE_NAME_REQUEST_HEADERS, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.REQUEST_HEADERS_START, NetworkTraceBean.REQUEST_HEADERS_END));
            map.put(NetworkTraceBean.TRACE_NAME_REQUEST_BODY, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.REQUEST_BODY_START, NetworkTraceBean.REQUEST_BODY_END));
            map.put(NetworkTraceBean.TRACE_NAME_RESPONSE_HEADERS, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.RESPONSE_HEADERS_START, NetworkTraceBean.RESPONSE_HEADERS_END));
            map.put(NetworkTraceBean.TRACE_NAME_RESPONSE_BODY, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.RESPONSE_BODY_START, NetworkTraceBean.RESPONSE_BODY_END));
            // TCP handshake time is derived from two durations already put in the trace map above,
            // not from raw events, so it must be computed after them.
            map.put(NetworkTraceBean.TRACE_NAME_TCP_HANDSHAKE, YZUtils.getEventCostTime(map, NetworkTraceBean.TRACE_NAME_SECURE_CONNECT, NetworkTraceBean.TRACE_NAME_CONNECT));
            // Transfer time runs from request headers start to response headers end, and download
            // time from response headers start to response body end.
            map.put(NetworkTraceBean.TRACE_NAME_TRANSFER_TIME, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.REQUEST_HEADERS_START, NetworkTraceBean.RESPONSE_HEADERS_END));
            map.put(NetworkTraceBean.TRACE_NAME_DOWNLOAD_TIME, YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.RESPONSE_HEADERS_START, NetworkTraceBean.RESPONSE_BODY_END));

            GNMSLog.e(TAG, "post:onRequestFailed" + url + " ALL list: " + IDataPoolHandleImpl.getInstance().getTraceModelMap());
            GNMSLog.e(TAG, "post:onRequestFailed" + url + " DNS time: " + map.get(NetworkTraceBean.TRACE_NAME_DNS));
            GNMSLog.e(TAG, "post:onRequestFailed" + url + " ALL time: " + map.get(NetworkTraceBean.TRACE_NAME_TOTAL));

            // Taking the entry out means the next run for the same url starts with a fresh trace
            // model instead of mixing in these events.
            IDataPoolHandleImpl.getInstance().getTraceModelMap().remove(url);

            return networkTraceBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs a ping with limits taken from the task config and, if enabled, a traceroute afterwards,
     * then reports the results; the whole chain runs through listener callbacks.
     */
    private void doPing(final HttpData.DataBean dataBean) {
        final ConfigBean configBean = dataBean.getConfig();
        final String target = dataBean.getTarget();

        GNMSLog.e(TAG, "doPing");

        if (pingExecutor != null) {
            Runnable pingRunnable = new Runnable() {
                @Override
                public void run() {
                    GNMSLog.e(TAG, "doPingExecutor");
                    NetPing netPing = new NetPing(new NetPing.LDNetPingListener() {
                        @Override
                        public void OnNetPingFinished(String ip, String result) {
                            GNMSLog.e(TAG, ip + "   \n" + result);
                            // Only the exact string "true" turns on traceroute; the ping report is
                            // then delayed until the trace finishes.
                            if ("true".equals(configBean.getEnable_trace())) {
                                // traceStr is a single field shared by all ping tasks; it is
                                // emptied here and filled by the update callback until the trace
                                // finishes.
                                traceStr = "";
                                //添加traceroute结果
                                //开始trace
                                PingNetTraceRoute pingNetTraceRoute = PingNetTraceRoute.getInstance();
                                final String fResult = result;
                                final String fip = ip;
                                // PingNetTraceRoute is a shared singleton, so installing a
                                // listener here sets the one the next trace will call.
                                pingNetTraceRoute.initListener(new PingNetTraceRoute.LDNetTraceRouteListener() {
                                    @Override
                                    public void OnNetTraceUpdated(String log) {
                                        GNMSLog.e(TAG, log);
                                        traceStr = traceStr + log;
                                    }

                                    @Override
                                    public void OnNetTraceFinished() {
                                        GNMSLog.e(TAG, "======================= \n" + traceStr);

                                        //上报ping数据
                                        reportPingFactory(dataBean, fip, fResult,
                                                traceStr);

                                    }
                                });
                                pingNetTraceRoute.startTraceRoute(target);

                            } else {
                                // Without tracing, the report goes out straight from the ping
                                // callback with no trace text.
                                reportPingFactory(dataBean, ip, result,
                                        null);

                            }

                        }
                    });
                    // 未配置包数时不执行ping
                    if (!TextUtils.isEmpty(configBean.getPackage_num())) {
                        try {
                            // A non-numeric count or interval throws, and the empty catch then
                            // skips the ping with no report.
                            int num = Integer.parseInt(configBean.getPackage_num());
                            if (num > 60) {
                                num = 60;
                            }
                            int interval = 1;
                            if (!TextUtils.isEmpty(configBean.getInterval())) {
                                interval = Integer.parseInt(configBean.getInterval());
                            }

                            // If interval times count exceeds 60 the interval drops to 1; for
                            // example 30 packets at interval 3 gives 90, so the interval becomes
                            // 1.
                            if (interval * num > 60) {
                                interval = 1;
                            }
                            // Packet size defaults to 64 and is capped at 64.
                            int size = 64;
                            if (!TextUtils.isEmpty(configBean.getPackage_size())) {
                                size = Integer.parseInt(configBean.getPackage_size());
                                if (size > 64) {
                                    size = 64;
                                }
                            }

                            // NetPing takes all its arguments as strings, so the limited values
                            // are turned back into text.
                            netPing.exec(target, num + "", interval + "", size + "");
                        } catch (Exception e) {

                        }
                    }
                }
            };
            pingExecutor.execute(pingRunnable);
        }

    }

    /**
     * Turns parsed ping statistics into a report; if the result cannot be parsed, only the target,
     * address and trace text are sent.
     */
    private void reportPingFactory(HttpData.DataBean dataBean, String ip, String result, String traceStr) {

        Map<String, String> map = null;
        try {
            map = GsonUtils.stringToMap(result);
        } catch (Exception e) {
            e.printStackTrace();
            GNMSLog.e(TAG, "reportPingFactory GsonUtils.toMaps 异常");
        }

        ReportDataNew reportData = new ReportDataNew();

        if (dataBean != null) {
            reportData.setTarget(dataBean.getTarget());
            reportData.setTimestamp(System.currentTimeMillis() / 1000);
            reportData.setVersion(dataBean.getVersion());
            reportData.setTask_id(dataBean.getId());
            // DNS fields are sent only when enable_dns is exactly "true"; otherwise they are sent
            // as 0 and an empty string.
            if (dataBean.getConfig() != null && "true".equals(dataBean.getConfig().getEnable_dns())) {
                reportData.setDns_lookup_time(dnsTime);
                reportData.setDns_server(DNSIP);
            } else {
                reportData.setDns_lookup_time(0);
                reportData.setDns_server("");
            }
        }

        reportData.setTag("collect_sdk_network_ping_info");

        reportData.setRemote_address(ip);
        reportData.setTrace_res(traceStr);
        // Each statistic is read from the string map produced from the ping output; a missing key
        // turns into 0 through String2int.
        if (!TextUtils.isEmpty(result) && map != null && map.size() != 0) {

            reportData.setPing_num(String2int(map.get("packetstransmitted")));
            // Loss is transmitted minus received, so 10 sent and 8 received reports 2.
            reportData.setPing_loss(String2int(map.get("packetstransmitted")) - String2int(map.get("received")));
            reportData.setPing_avg(String2int(map.get("avg")));
            reportData.setPing_min(String2int(map.get("min")));
            reportData.setPing_max(String2int(map.get("max")));
            reportData.setPing_med(String2int(map.get("mdev")));
        }

        report(reportData);
    }

    /**
     * Parses any decimal text and truncates it toward zero, so "3.9" gives 3 and "-1.5" gives -1;
     * null or non-numeric input gives 0 and never throws.
     */
    public int String2int(String s) {
        int value = 0;
        try {
            value = (int) Float.parseFloat(s);
            return value;
        } catch (Exception e) {
            return 0;
        }
    }

    public Boolean isForeign() {
        return isForeign;
    }

    /**
     * Uploads one report through HttpUtils; the result is only logged, with no retry.
     */
    public void report(ReportDataNew reportData) {

        // Reports made before a successful task fetch, or after a failed one, are dropped without
        // any sign.
        if (!isInit) {
            return;
        }

        HttpUtils.report(context, reportData, new OnHttpRequestCallback<String>() {
            @Override
            public void onResult(String s, int code) {
                GNMSLog.e(TAG, s);
            }
        });
    }

    public String getVersion() {
        return version;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    /**
     * Registers the repeating tasks with ReportHandler; its onTime callback counts each task down
     * by 60 seconds and reruns it when the count reaches zero.
     */
    private void startTimeCheck() {
        ReportHandler.getInstance().startTimeReport(taskData, new ReportHandler.DoTaskByTime() {
            @Override
            public void onTime() {
                GNMSLog.i(TAG, "bingo");
                // taskData is read from the timer callback while init may still be adding to it on
                // another thread.
                if (taskData != null && taskData.size() > 0) {
                    long currTimestamp = System.currentTimeMillis() / 1000;
                    for (HttpData.DataBean dataBean : taskData) {
                        if (dataBean != null && dataBean.getPlan() != null && dataBean.getPlan().getInterval() != 0) {
                            // Runs only strictly between the plan's start and end times, both in
                            // Unix seconds.
                            if (currTimestamp > dataBean.getPlan().getStart_time() && currTimestamp < dataBean.getPlan().getEnd_time()) {

                                int left_time = dataBean.getPlan().getGnms_left_time();
                                // Each call takes 60 seconds off; with interval 300 the counter
                                // goes 240, 180, 120, 60, and on the fifth call it reaches 0 and
                                // the task runs.
                                left_time = left_time - 60;
                                if (left_time > 0) {
                                    dataBean.getPlan().setGnms_left_time(left_time);
                                    Log.d(TAG, "onTime: " + left_time);

                                } else {
                                    // After a run the countdown is reset to the full interval and
                                    // one rerun is used; when the count hits 0, the task stops
                                    // being rerun.
                                    if (dataBean.getPlan().getGnms_left_count() > 0) {
                                        dataBean.getPlan().setGnms_left_count(dataBean.getPlan().getGnms_left_count() - 1);
                                        dataBean.getPlan().setGnms_left_time(dataBean.getPlan().getInterval());
                                        doCheck(dataBean);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Forwards to the ReportHandler timer; none of these lifecycle calls change the task list or
     * the stop flag.
     */
    public void onResume() {
        ReportHandler.getInstance().reStartTimeReport();
    }

    public void onPause() {
        ReportHandler.getInstance().pauseTimer();
    }

    public void onDestroy() {
        ReportHandler.getInstance().stopTimer();
    }

    /**
     * Checked only when a probe starts, so it stops future runs but does not cancel running ones
     * or the timer.
     */
    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }
}
