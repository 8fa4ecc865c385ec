/*
 * Builds monitoring payloads as maps and hands them to BCoreModuleManager.onCheckInvoke, addressed
 * to the platform module's reportMonitor method. The public API variant records one HTTP call with
 * type 1. The error variant wraps a description, code and error text into JSON and sends it with
 * type 2 through the private overload.
 */
package com.elvano.bcore.utils;

import com.elvano.android.framework.http.RequestParams;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreModuleManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class ReportUtils {

    //apiurl 接口，apibody 接口参数，statuscode api接口http状态码
    public static void reportMonitor(String apiurl, List<NameValuePair> apiBody, List<RequestParams.HeaderItem> apiHeader, JSONObject response, int statusCode, long startTime, long endTime) {

        Map<String, Object> params = new HashMap<>();
        //接口调用
        //api_url
        params.put("api_url", apiurl);
        //api_body
        if (apiBody == null || apiBody.toString().length() >= 1024) {
            params.put("api_body", "");
        } else {
            params.put("api_body", apiBody.toString());
        }
        //api_header
        JSONObject apiHeaderJsonObj = new JSONObject();
        if (apiHeader != null && apiHeader.size() > 0) {
            // Headers are flattened into one JSON object keyed by name, so a repeated header name
            // keeps only its last value.
            for (RequestParams.HeaderItem header : apiHeader) {
                apiHeaderJsonObj.put(header.header.getName(), header.header.getValue());
            }
        }
        params.put("api_header", apiHeaderJsonObj.toString());
        //api_resposne
        if (response != null && response.toString().length() < 1024) {
            params.put("api_response", response.toString());
        } else {
            params.put("api_response", "");
        }

        //status_code
        params.put("status_code", statusCode);
        //total_time
        params.put("total_time", Math.abs(endTime - startTime));
        //type
        params.put("type", "1");
        //extra_event_id
        params.put("extra_event_id", "Monitor");

        BCoreModuleManager.getInstance().onCheckInvoke("platform", "platform", "reportMonitor", params);

    }

    public static void reportMonitor(String eventId, String desc, int code, String error) {

        // The three fields are nested as one JSON string under error_desc, not as separate map
        // entries.
        JSONObject tempJson = new JSONObject();

        try {
            tempJson.put("yz_desc", desc);
            tempJson.put("yz_code", code);
            tempJson.put("yz_error", error);
        } catch (Exception e) {
            e.printStackTrace();
        }

        reportMonitor(eventId, tempJson.toString());
    }

    private static void reportMonitor(String eventId, String errorjson) {
        Map<String, Object> params = new HashMap<>();
        //error_desc
        params.put("error_desc", errorjson);
        //type
        params.put("type", "2");
        //extra_event_id
        params.put("extra_event_id", eventId);

        BCoreModuleManager.getInstance().onCheckInvoke("platform", "platform", "reportMonitor", params);

    }

}
