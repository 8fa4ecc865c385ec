package com.prinodor.gnms.fuction.ping;

import com.prinodor.gnms.base.GNMSLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 调用系统ping命令，解析统计结果
 */
public class NetPing {
    private static final String TAG = "NetPing";
    private static final Pattern IP = Pattern.compile("^PING \\S+ \\(([^)]+)\\)");
    private static final Pattern PACKETS = Pattern.compile("(\\d+) packets transmitted, (\\d+) (packets )?received");
    private static final Pattern RTT = Pattern.compile("= ([\\d.]+)/([\\d.]+)/([\\d.]+)(/([\\d.]+))? ms");

    private final LDNetPingListener listener;

    public interface LDNetPingListener {
        void OnNetPingFinished(String host, String result);
    }

    public NetPing(LDNetPingListener listener) {
        this.listener = listener;
    }

    /**
     * @param host     目标
     * @param count    包数
     * @param interval 间隔(秒)
     * @param size     包大小
     */
    public void exec(String host, String count, String interval, String size) {
        String ip = host;
        JSONObject result = new JSONObject();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", count, "-i", interval, "-s", size, host});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                GNMSLog.d(TAG, line);
                Matcher m = IP.matcher(line);
                if (m.find()) {
                    ip = m.group(1);
                }
                m = PACKETS.matcher(line);
                if (m.find()) {
                    result.put("packetstransmitted", m.group(1));
                    result.put("received", m.group(2));
                }
                m = RTT.matcher(line);
                if (m.find()) {
                    result.put("min", m.group(1));
                    result.put("avg", m.group(2));
                    result.put("max", m.group(3));
                    result.put("mdev", m.group(5) == null ? "0" : m.group(5));
                }
            }
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            GNMSLog.e(TAG, "ping " + host + " failed: " + e);
        }
        listener.OnNetPingFinished(ip, result.length() == 0 ? "" : result.toString());
    }
}
