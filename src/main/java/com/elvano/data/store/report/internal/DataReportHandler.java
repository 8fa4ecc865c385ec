/*
 * Uploads queued pay records to the collection endpoint. start gives it a context and runs a
 * HandlerThread loop that calls report, then schedules the next run 20 seconds later; init alone
 * only stores the context. report reads up to ten stored rows from DataStoreHandler and keeps
 * those labelled KEY_TOPIC_PAY_DATA, and reportPayData posts their extra objects as a signed JSON
 * array. Rows are deleted from the store only when the server replies HTTP 200 with a code of 1,
 * so failed uploads are retried on a later run.
 */
package com.elvano.data.store.report.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.crypt.Md5;
import com.elvano.data.store.report.constant.Constants;
import com.elvano.data.store.report.util.SdkLog;
import com.elvano.data.store.report.util.Tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataReportHandler {

    /**
     * Message code for the polling loop; any other what is logged and ignored.
     */
    private final int START = 0x01;
    /**
     * Delay in milliseconds between the end of one report run and the start of the next.
     */
    private int INTERVAL_TIME = 20 * 1000;

    /**
     * Created on the first upload with 10-second connect and read timeouts, then reused.
     */
    private HttpClient client;
    private Context mContext;
    private HttpUtils mHttpUtils;
    private Handler mReportHandler;
    private String mUrl = Constants.PAY_REPORT_URL;

    private DataReportHandler() {
    }

    private static class InstanceImpl {
        private static final DataReportHandler mInstance = new DataReportHandler();
    }

    public static DataReportHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    public void init(Context context) {
        if (mContext == null) {
            // The application context is preferred so a passed Activity is not held; the first
            // context given is kept for good.
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        if (mHttpUtils == null) {
            mHttpUtils = new HttpUtils();
        }
    }

    public void start(Context context) {
        SdkLog.d("ReportHandler start");
        if (context == null) {
            SdkLog.d("context is null, ReportHandler init failed");
            return;
        }

        init(context);

        // A non-null handler means the loop is already running, so a second start doesn't spawn
        // another thread.
        if (mReportHandler != null) {
            SdkLog.d("reportHandler has been repeated start!");
            return;
        }

        realStart(context);
    }

    private void realStart(Context context) {
        HandlerThread reportThread = new HandlerThread("DataReportHandler");
        reportThread.start();
        // Each message runs one report on this thread and then re-posts itself, so runs never
        // overlap and the gap is measured from the end of a run.
        mReportHandler = new Handler(reportThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != START) {
                    SdkLog.d("handler what is error: " + msg.what);
                    return;
                }
                report();
                SdkLog.d("执行了一次上报数据");
                mReportHandler.sendEmptyMessageDelayed(START, INTERVAL_TIME);

            }

        };

        // The first report runs right away rather than after one interval.
        mReportHandler.sendEmptyMessage(START);
    }

    /**
     * Public, so a direct call runs the query and the network upload on the caller's thread.
     */
    public void report() {
        SdkLog.d("report start");
        if (!allowReport()) {
            SdkLog.d("report events was refused");
            return;
        }

        // At most ten rows come back; non-pay rows among them are skipped but stay stored and are
        // fetched again on later runs.
        List<InternalInfo> infos = DataStoreHandler.getInstance().queryDatas();
        if (infos == null) {
            SdkLog.d("report data query failed, data is null");
            return;
        }
        SdkLog.d("report count: " + infos.size());
        List<InternalInfo> PayDatas = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            String Topic = infos.get(i).getEventLabel();
            SdkLog.d("report Topic:" + Topic);
            if (Constants.KEY_TOPIC_PAY_DATA.equals(Topic)) {//支付数据
                SdkLog.d("添加一个topic为：" + Topic + " 日志");
                PayDatas.add(infos.get(i));
            }
        }
        reportPayData(PayDatas);
    }

    /**
     * @param PayDatas 用户支付数据列表
     * @note 用户支付数据上报
     */
    private void reportPayData(List<InternalInfo> PayDatas) {
        mUrl = Constants.PAY_REPORT_URL;
        if (PayDatas.size() == 0) {
            SdkLog.d("上报支付数据size为0，返回");
            return;
        }

        SdkLog.d("reportPayData start");
        if (!allowReport()) {
            SdkLog.d("reportPayData events was refused");
            return;
        }
        SdkLog.d("reportPayData count: " + PayDatas.size());
        JSONArray Array = new JSONArray();
        JSONObject extraJSONObject = null;
        for (int i = 0; i < PayDatas.size(); i++) {
            try {
                // Each row's extra, decoded by toJson, must be JSON object text; a row whose extra
                // fails to parse is logged and left out of the array but stays in PayDatas, so a
                // successful reply deletes it too.
                extraJSONObject = new JSONObject(String.valueOf(PayDatas.get(i).toJson().get("extra")));
                SdkLog.d("第" + i + "条:" + extraJSONObject.toString());
                Array.put(extraJSONObject);
            } catch (Exception e) {
                SdkLog.d("extra JSONException:" + e);
                e.printStackTrace();
            }
        }

        String md5 = null;
        HttpPost request = null;

        if (client == null) {
            client = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        }
        request = new HttpPost(mUrl);

        try {
            JSONObject paramData = new JSONObject();
            long now_time = System.currentTimeMillis();
            // The sign is an MD5 over a string holding the current time, and the same now_time
            // value is sent alongside it.
            md5 = Md5.getMD5("appid=YOUR_APP_ID&now_time=" + now_time + "&YOUR_APP_SECRET");
            paramData.put("now_time", String.valueOf(now_time));
            // Body shape: {"now_time": "...", "data": [extra objects], "sign": "..."}.
            paramData.put("data", Array);
            paramData.put("sign", md5);
            SdkLog.d("http paramData: " + paramData.toString());

            StringEntity formEntity = new StringEntity(paramData.toString(), "UTF-8");
            SdkLog.d("http formEntity: " + formEntity.toString());
            request.setHeader("Content-Type", "application/json");
            request.setEntity(formEntity);
            // Runs synchronously; any I/O failure lands in the generic catch and the rows stay
            // queued.
            HttpResponse httpResponse = client.execute(request);

            SdkLog.d("http url: " + request.getURI());

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                //请求成功时返回状态
                String result = inStream2String(httpResponse.getEntity().getContent());
                SdkLog.d("http success result: " + result);


                JSONObject res = new JSONObject(result);
                if (res.length() > 0) {
                    // A reply without code, or with a non-numeric code, throws and is caught
                    // below; any code other than 1 keeps the rows for the next run.
                    if (Integer.parseInt(res.get("code").toString()) == 1) {//数据上报后台成功 删除掉本地存储的数据
                        // Deletion is posted to the store thread, so it happens after this method
                        // returns.
                        DataStoreHandler.getInstance().delete(PayDatas);
                    }
                }
            }
            SdkLog.d("http code: " + httpResponse.getStatusLine().getStatusCode());

        } catch (JSONException e) {
            e.printStackTrace();
            SdkLog.d("JSONException = " + e);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            SdkLog.d("NumberFormatException = " + e);
        } catch (Exception e) {
            SdkLog.d("Exception = " + e);
            e.printStackTrace();
        }

    }

    /**
     * Upload goes ahead only with a network connection and at least one stored row of any label.
     */
    private boolean allowReport() {
        if (!Tools.isNetworkConnected(mContext)) {
            SdkLog.d("网络连接失败, please check!");
            return false;
        }

        if (!DataStoreHandler.getInstance().hasData()) {
            SdkLog.d("there is no data");
            return false;
        }

        return true;
    }

    /**
     * Reads the whole body into memory and decodes it with the platform default charset.
     */
    private String inStream2String(InputStream is) throws Exception {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) != -1) {
            bao.write(buffer, 0, len);
        }
        return new String(bao.toByteArray());
    }
}
