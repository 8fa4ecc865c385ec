/*
 * Starts the SDK and then pulls remote settings. init marks the manager as initialized and calls
 * the caller's onCompleted before getConfig sends any request. getConfig then starts three pieces
 * of work in order. First comes a config request, whose result, or a saved or bundled fallback, is
 * parsed into SdkConfig. Next comes a country lookup, sent only when SdkManager holds a
 * GameConfig. Last come HTTP DNS lookups for four hosts, whose first IPv4 answers are stored in
 * SdkConfig. The singleton's context, the isInited flag and one GtarcadeHttp client are shared
 * across these calls.
 */
package com.elvano.sdk.gtarcade.module.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.OnHttpDnsCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;
import com.elvano.sdk.gtarcade.module.base.response.HttpHostDns;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InitManager {

  private static InitManager sInitManager;
  private Context mContext;

  private boolean isInited;

  /**
   * The single client built in the constructor; the config and country requests both go through
   * it.
   */
  private GtarcadeHttp mHttpUtils;

  private InitManager() {
    mHttpUtils = new GtarcadeHttp();
  }

  public static synchronized InitManager getInstance() {
    if (sInitManager == null) {
      sInitManager = new InitManager();
    }
    return sInitManager;
  }

  public void init(final Context context, final InitCallback callback,
      final GameConfig gameConfig) {
    // The context is kept so getContext can hand it out later, and each init call replaces it.
    mContext = context;
    isInited = true;

    callback.onCompleted();

    //初始化完成后拉取配置
    getConfig(context);
  }


  public Context getContext() {
    return mContext;
  }

  /**
   * getConfig is public, so it can be called again to refresh the settings; each call also clears
   * the stored host DNS entries and looks them up again.
   */
  public void getConfig(final Context context) {

    RequestParams params = new RequestParams();
    Tools.completeRequest(params);
    Log.d("result",
        "https://sdk.game-portal.example/sdk/v4/config" + params);

    mHttpUtils
        .sendRequest(HttpRequest.HttpMethod.POST,
            "https://sdk.game-portal.example/sdk/v4/config", params,
            new RetryProgressRequestCallback<ConfigResponse>(context,
                false, HttpRequest.HttpMethod.POST,
                "https://sdk.game-portal.example/sdk/v4/config", params) {
              @Override
              public void onSuccess(ConfigResponse response) {
                super.onSuccess(response);

                loadConfig(response);

                isInited = true;

              }

              @Override
              public void onFailure(HttpException e, String msg) {
                GtaLog.e("init->loadConfig http onFailure error:" + e.getMessage());
                super.onFailure(e, msg);
              }

              // onFailure only logs and defers to the base class; only this path falls back to
              // local config, by calling loadConfig(null).
              @Override
              public void onFailure2(HttpException e, String msg) {
                GtaLog.e("init->loadConfig http onFailure2 error:" + e.getMessage());
                super.onFailure2(e, msg);

                loadConfig(null);
                isInited = true;
              }

              // Reads the whole bundled asset into one buffer sized by available() and decodes it
              // as UTF-8; any exception is printed and the method returns an empty result.
              private String getFromAsset() {
                String result = "";
                try {
                  //assets/yz_default_config里是默认的配置信息
                  InputStream inputStream = context.getResources().getAssets().
                      open("yz_default_config");
                  byte[] buf = new byte[inputStream.available()];
                  inputStream.read(buf);
                  result = EncodingUtils.getString(buf, "UTF-8");
                  inputStream.close();
                } catch (Exception e) {
                  e.printStackTrace();
                }
                return result;
              }

              // A failed response reports its own status and description, and a null response
              // reports -1. In both cases the config JSON comes from the preferences key
              // "gtarcade_config", or from the bundled asset when that key is empty. The chosen
              // response is then written back to that key, so a bundled default is saved and is
              // found first next time. Only a response whose isSuccess() holds is parsed into
              // SdkConfig and followed by DmmManager init.
              private void loadConfig(ConfigResponse response) {
                try {
                  if (response != null && !response.isSuccess()) {
                    int statusCode = response.getStatus();
                    String statusDesc = response.getDesc();
                    GtaMonitorUtils.getInstance()
                        .reportMonitor("GetInitConfigFailed",
                            "获取初始化配置失败", statusCode, statusDesc);
                  } else if (response == null) {
                    GtaMonitorUtils.getInstance()
                        .reportMonitor("GetInitConfigFailed",
                            "获取初始化配置失败", -1, "获取初始化配置失败");
                  }

                  if (response == null || !response.isSuccess()) {
                    //请求失败
                    //从本地取，如果本地没有，就从asset中读取默认配置的信息。
                    String configJson = PreferenceTools.getString(context,
                        "gtarcade_config");
                    if (TextUtils.isEmpty(configJson)) {
                      configJson = getFromAsset();
                    }
                    // For example, if the network fails and nothing was saved before, configJson
                    // comes from the asset; if that parsed object reports success, SdkConfig is
                    // filled from it just as it would be from a live response.
                    response = JsonUtils.parseObject(configJson, ConfigResponse.class);
                  }

                  GtaLog.showLargeLog("init->loadConfig:" + JsonUtils.toJSONString(response), 3800);

                  //做一个本地的持久化，当请求不到配置文件时，就读取保存的配置。
                  PreferenceTools.saveString(context, "gtarcade_config",
                      JsonUtils.toJSONString(response));

                  if (response != null && response.isSuccess()) {
                    SdkConfig.getInstance().parse(response);
                    DmmManager.getInstance().init(context);
                  }
                } catch (Exception e) {
                  GtaLog.i("init->loadConfig报错:" + e.toString());
                  e.printStackTrace();
                }
              }
            });

    // The country request needs the app id, so it is skipped when no GameConfig is set; nothing in
    // it waits on the config request.
    GameConfig gameConfig = SdkManager.getInstance().getConfig();
    if (gameConfig != null) {
      RequestParams requestParams = new RequestParams();
      requestParams.addBodyParameter("app_id",
          SdkManager.getInstance().getConfig().getAppId());
      mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST,
          "https://sdk.game-portal.example/sdk/v4/getCountry", requestParams,
          new ProgressRequestCallback<CountryResponse>(context, false) {
            @Override
            public void onSuccess(CountryResponse response) {
              super.onSuccess(response);
              loadCountry(response);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
              super.onFailure(e, msg);

            }

            private void loadCountry(CountryResponse response) {
              GtaLog.i("init->loadCountry:" + JsonUtils.toJSONString(response));
              // Only a successful answer changes the EU country setting; a failure leaves the
              // value SdkConfig already holds.
              if (response != null && response.isSuccess()) {
                SdkConfig.getInstance().setEuCountry(response.getData());
              }
            }
          });
    }


    try{
      // Stored host entries are cleared before the new lookups, so a host whose lookup fails gets
      // no entry from this round.
      SdkConfig.getInstance().clearHostDNS();
      SdkConfig.getInstance().getHostDNS();

      String[] hosts = {"sdk.game-portal.example", "user.game-portal.example",
              "fcm.game-portal.example", "pay.game-portal.example"};
      for (String host : hosts) {
        // Each host gets its own callback, and the entry is keyed by the "host" field in the reply
        // rather than by the loop variable.
        SdkManager.getInstance().getHttpDNS(host, new OnHttpDnsCallback() {
          @Override
          public void onResult(String result) {
            GtaLog.i("getHttpDNS result:"+result);
            if (!TextUtils.isEmpty(result)) {
              try {
                JSONObject jsonObject = new JSONObject(result);
                String host = jsonObject.getString("host");
                String ipv4 = jsonObject.getString("ipv4");
                GtaLog.i("dns返回结果 host:"+host+" ,objectIpv4:"+ipv4);
                String ipv4Str = "";
                try{
                  // The "ipv4" value is parsed as a JSON array and only its first element is kept:
                  // an array ["a","b"] gives "a". An empty or unparsable array leaves ipv4Str
                  // empty.
                  JSONArray array = new JSONArray(ipv4);
                  if(array.length() > 0){
                    ipv4Str = array.get(0).toString();
                  }
                }catch (JSONException e){
                  GtaLog.i("ipv4结果解析异常 error:"+e.getLocalizedMessage());
                }
                GtaLog.i("dns返回结果 host = "+host+"  ;ipv4 = "+ipv4Str);

                // A reply that lacks either the host or an address is dropped instead of being
                // stored.
                if(!TextUtils.isEmpty(host) && !TextUtils.isEmpty(ipv4Str)) {
                  HttpHostDns httpHostDns = new HttpHostDns();
                  httpHostDns.setHost(host);
                  httpHostDns.setDns(ipv4Str);
                  SdkConfig.getInstance().setHostDNS(httpHostDns);
                }
              } catch (JSONException e) {
                GtaLog.i("dns返回结果解析异常 error:"+e.getLocalizedMessage());
              }
            }
          }
        });
      }
    }catch(Exception e){
      GtaLog.i("dns获取异常 error:"+e.getLocalizedMessage());
    }
  }


  public boolean isInited() {
    return isInited;
  }
}
