package com.prinodor.gnms.fuction.ping;

import com.prinodor.gnms.base.GNMSLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用逐跳增加ttl的ping做路由跟踪，每一跳回调一行
 */
public class PingNetTraceRoute {
    private static final String TAG = "PingNetTraceRoute";
    private static final int MAX_HOP = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([^\\s:]+)");
    private static final Pattern TIME = Pattern.compile("time=([\\d.]+)");

    private LDNetTraceRouteListener listener;

    public interface LDNetTraceRouteListener {
        void OnNetTraceUpdated(String log);

        void OnNetTraceFinished();
    }

    private static class InstanceImpl {
        private static final PingNetTraceRoute mInstance = new PingNetTraceRoute();
    }

    public static PingNetTraceRoute getInstance() {
        return InstanceImpl.mInstance;
    }

    public void initListener(LDNetTraceRouteListener listener) {
        this.listener = listener;
    }

    public void startTraceRoute(String host) {
        for (int ttl = 1; ttl <= MAX_HOP; ttl++) {
            String hop = "*";
            String time = "";
            boolean reached = false;
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "2", "-t", String.valueOf(ttl), host});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher from = FROM.matcher(line);
                    if (from.find() && "*".equals(hop)) {
                        hop = from.group(1);
                        Matcher t = TIME.matcher(line);
                        if (t.find()) {
                            time = t.group(1) + "ms";
                            reached = true;
                        }
                    }
                }
                reader.close();
                process.waitFor();
            } catch (Exception e) {
                GNMSLog.e(TAG, "traceroute " + host + " failed: " + e);
                break;
            }
            if (listener != null) {
                listener.OnNetTraceUpdated(ttl + "\t" + hop + "\t" + time + "\n");
            }
            if (reached) {
                break;
            }
        }
        if (listener != null) {
            listener.OnNetTraceFinished();
        }
    }
}
