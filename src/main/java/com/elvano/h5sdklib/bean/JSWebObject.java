/*
 * Bridges JavaScript in a WebView to native code: each @JavascriptInterface method either reads or
 * writes a key-value store (the static in-memory map in JSCache or a private SharedPreferences
 * file), or packs its arguments into a Message posted to the Handler given at construction. The
 * Message's what code selects the native action, and obj carries a single string, a Map of named
 * string arguments, or nothing; arg1 is used only for a picture count. Reads from either store do
 * not return the value to JavaScript; they build a callback string through JSCache and post it
 * under code 0, so the handler runs it. WebView calls these methods on its own background thread,
 * so posting to the handler is what moves the work onto the handler's looper.
 */
package com.elvano.h5sdklib.bean;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.JSCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWebObject {
    /**
     * Every method here except saveMem, removeMem, saveDisk, removeDisk and log posts to this
     * handler, so it must be non-null; the codes run from 0 to 26, and code 0 is shared by getMem,
     * getDisk and clientVersion, which all carry a ready callback string.
     */
    private Handler handler;
    /**
     * Created once and reused by saveDisk and removeDisk; each of them commits right away, so no
     * edit stays pending between bridge calls.
     */
    private SharedPreferences.Editor editor;// 用来在javascript调用时，改变shared引用的内容
    /**
     * Reported by clientVersion both as the method's return value and through the posted callback.
     */
    private static final int SDKVERSION = 12;
    /**
     * Reads go through this object directly, while writes go through the editor above; both refer
     * to the same file.
     */
    private SharedPreferences sharedPreferences;//硬盘缓存器

    public JSWebObject(Handler handler, Activity activity) {
        super();
        this.handler = handler;
        String name = "H5SDK_JSDISK_CACHE";//硬盘缓存器的名字
        // Mode 0 is Context.MODE_PRIVATE. Because the file name is fixed, every instance of this
        // class shares one store.
        sharedPreferences = activity.getSharedPreferences(name, 0);// 当前文件的名字
        editor = sharedPreferences.edit();
    }

    /**
     * 在内存中缓存相关数据
     */
    @JavascriptInterface
    public void saveMem(String value, String key) {
        H5SDKLog.d("JSWebObject,saveMem|key为:" + key + ",值为:" + value);
        // Note the argument order is value first, then key. A second put with the same key
        // overwrites the earlier value, and because the map is static the value outlives this
        // object.
        JSCache.cacheMap.put(key, value);
    }

    /**
     * 从内存中取出H5所需要的相关数据
     */
    @JavascriptInterface
    public void getMem(String key, String jsFunc) {
        String call = null;
        // An unknown key yields null here, and that null is passed on to getCallBackUrl as it is.
        String string = JSCache.cacheMap.get(key);
        call = JSCache.getCallBackUrl(jsFunc, string);
        H5SDKLog.d("JSWebObject,getMem|取值的key为:" + key + ",要加载的方法为" + call);
        Message message = new Message();
        message.what = 0;
        message.obj = call;
        // The callback is only queued; it runs on the handler's thread after this method has
        // returned.
        handler.sendMessage(message);
    }

    /**
     * 清除内存中一个key的值
     */
    @JavascriptInterface
    public void removeMem(String key) {
        H5SDKLog.d("JSWebObject,removeMem|移除key为:" + key);
        JSCache.cacheMap.remove(key);
    }

    /**
     * 硬盘缓存.H5存一个key,需要和value一一对应.
     */
    @JavascriptInterface
    public void saveDisk(String value, String key) {
        H5SDKLog.d("JSWebObject,saveDisk|key为:" + key + ",值为" + value);
        // Same value-then-key order as saveMem. commit writes synchronously on the calling bridge
        // thread, and its boolean result is ignored.
        editor.putString(key, value).commit();
    }

    /**
     * 移除硬盘缓存的一个key的值
     */
    @JavascriptInterface
    public void removeDisk(String key) {
        H5SDKLog.d("JSWebObject,removeDisk|移除的key为:" + key);
        // Removing a key that was never stored still commits and leaves the file unchanged.
        editor.remove(key).commit();
    }

    /**
     * 取出硬盘缓存
     */
    @JavascriptInterface
    public void getDisk(String key, String jsFunc) {
        String typkey = "";
        // Unlike getMem, a missing key gives the empty string rather than null, so the callback
        // always receives a string.
        String string = sharedPreferences.getString(key, typkey);
        String call = JSCache.getCallBackUrl(jsFunc, string);
        H5SDKLog.d("JSWebObject,getDisk|取值的key为:" + key + ",要加载的方法为" + call);
        Message message = new Message();
        message.what = 0;
        message.obj = call;
        handler.sendMessage(message);
    }

    /**
     * 播放视频
     */
    @JavascriptInterface
    public void playVideo(String url) {
        H5SDKLog.d("JSWebObject,playVideo|链接为" + url);
        Message message = new Message();
        message.what = 1;
        // The url is posted without any empty check, unlike openSystemBrowser.
        message.obj = url;
        handler.sendMessage(message);

    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void share(String types, String parameter, String jsFunc) {
        H5SDKLog.d("JSWebObject,share|types:" + types + ",parameter:"
                + parameter
                + ",jsFunc:" + jsFunc);
        // The handler reads these three values by these exact key names; a null argument is stored
        // as a null value, since HashMap allows it.
        Map<String, String> map = new HashMap<String, String>();
        map.put("types", types);
        map.put("parameter", parameter);
        map.put("jsFunc", jsFunc);
        Message message = new Message();
        message.what = 2;
        message.obj = map;
        handler.sendMessage(message);
    }

    /**
     * 照相
     */
    @JavascriptInterface
    public void takePhoto(String jsFunc) {
        H5SDKLog.d("JSWebObject,takePhoto|要加载的js方法为:" + jsFunc);
        Message message = new Message();
        message.what = 5;
        message.obj = jsFunc;
        handler.sendMessage(message);
    }

    /**
     * 选择本地图片，个数无法解析时默认为9
     */
    @JavascriptInterface
    public void selectPhoto(String picNum, String jsFunc) {
        H5SDKLog.d("JSWebObject,selectPhoto|要展示的图片个数为：" + picNum
                + "要加载的js方法为:" + jsFunc);
        Message message = new Message();
        message.what = 4;
        message.obj = jsFunc;
        try {
            // For example, "3" gives arg1 = 3; "", " 3", "abc" or null all throw
            // NumberFormatException and fall through to the catch.
            message.arg1 = Integer.valueOf(picNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // The fallback of 9 is also used for any unparsable count, while obj still carries the
            // callback.
            message.arg1 = 9;
        }
        handler.sendMessage(message);
    }

    /**
     * 输出H5的日志信息
     */
    @JavascriptInterface
    public void log(String msg) {
        H5SDKLog.d("JSWebObject,log|H5要输出的信息为:" + msg);
    }

    /**
     * H5关闭页面
     */
    @JavascriptInterface
    public void closeH5View() {
        H5SDKLog.d("JSWebObject,closeH5View|H5关闭页面");
        // Empty messages carry only the what code, so obj is null for the handler.
        handler.sendEmptyMessage(7);
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public void getUserInfo(String jsFunc) {
        H5SDKLog.d("JSWebObject,getUserInfo|要加载的方法为：" + jsFunc);
        Message message = new Message();
        message.what = 8;
        message.obj = jsFunc;
        handler.sendMessage(message);
    }

    /**
     * 上传图片
     */
    @JavascriptInterface
    public void uploadPhoto(String keys, String progressCallBack, String resultCallBack, String failCallback) {
        H5SDKLog.d("JSWebObject,uploadPhoto|图片的key的集合为" + keys + ",结果的callBakc为：" + resultCallBack + ",进度的callBack为："
                + progressCallBack + ",失败的callBack为:" + failCallback);
        Map<String, String> map = new HashMap<String, String>();
        // keys is passed on as one unparsed string; splitting it into individual image keys is
        // left to the handler.
        map.put("keys", keys);
        map.put("resultCallBack", resultCallBack);
        map.put("progressCallBack", progressCallBack);
        map.put("failCallback", failCallback);
        Message message = new Message();
        message.what = 9;
        message.obj = map;
        handler.sendMessage(message);
    }

    /**
     * 开始录音
     */
    @JavascriptInterface
    public void startRecord(String jsFunc) {
        H5SDKLog.d("JSWebObject,startRecord|js方法为：" + jsFunc);
        Message message = new Message();
        message.what = 10;
        message.obj = jsFunc;
        handler.sendMessage(message);
    }

    /**
     * 关闭录音
     */
    @JavascriptInterface
    public void stopRecord() {
        H5SDKLog.d("JSWebObject,closeH5View");
        handler.sendEmptyMessage(11);
    }

    /**
     * 播放语音
     */
    @JavascriptInterface
    public void playVoice(String resId, String jsFunc) {
        H5SDKLog.d("JSWebObject,playVoice|资源Id为：" + resId + ",要加载的方法为："
                + jsFunc);
        Map<String, String> map = new HashMap<String, String>();
        map.put("resId", resId);
        // This map, and those of payProtocol, commonProtocol and alert, store the callback under
        // "jsFuc", whereas share and pay use "jsFunc"; the handler must read the matching name for
        // each code.
        map.put("jsFuc", jsFunc);
        Message message = new Message();
        message.obj = map;
        message.what = 12;
        handler.sendMessage(message);
    }

    /**
     * 暂停播放
     */
    @JavascriptInterface
    public void pausePlay(String resId) {
        H5SDKLog.d("JSWebObject,pausePlay|资源Id为：" + resId);
        Message message = new Message();
        message.what = 13;
        message.obj = resId;
        handler.sendMessage(message);
    }

    /**
     * 停止播放
     */
    @JavascriptInterface
    public void stopPlay(String resId) {
        H5SDKLog.d("JSWebObject,stopPlay|资源Id为：" + resId);
        Message message = new Message();
        message.what = 14;
        message.obj = resId;
        handler.sendMessage(message);
    }

    /**
     * 上传语音
     */
    @JavascriptInterface
    public void uploadAudio(String resId, String progressCallBack, String resultCallBack, String failCallback) {
        H5SDKLog.d("JSWebObject,uploadAudio|资源Id为：" + resId + ",结果的callBakc为："
                + resultCallBack + ",进度的callBack为：" + progressCallBack
                + ",失败的回调为：" + failCallback);
        Map<String, String> map = new HashMap<String, String>();
        map.put("resId", resId);
        map.put("resultCallBack", resultCallBack);
        map.put("progressCallBack", progressCallBack);
        map.put("failCallback", failCallback);
        Message message = new Message();
        message.obj = map;
        message.what = 15;
        handler.sendMessage(message);
    }

    /**
     * 显示右上角菜单
     */
    @JavascriptInterface
    public void showMenu() {
        H5SDKLog.d("JSWebObject,showMenu");
        handler.sendEmptyMessage(17);
    }

    /**
     * 隐藏右上角菜单
     */
    @JavascriptInterface
    public void hiddenMenu() {
        H5SDKLog.d("JSWebObject,hiddenMenu");
        handler.sendEmptyMessage(18);
    }

    /**
     * 隐藏所有非基本按钮
     */
    @JavascriptInterface
    public void hiddenAll() {
        H5SDKLog.d("JSWebObject,hiddenMenu");
        // Code 19 differs from hiddenMenu's code 18 even though the log text is the same.
        handler.sendEmptyMessage(19);
    }

    /**
     * 得到游戏截图信息
     */
    @JavascriptInterface
    public void getClipImage(String jsFunc) {
        H5SDKLog.d("JSWebObject,getClipImage|要加载的js方法为:" + jsFunc);
        Message message = new Message();
        // Code 16 is the only one used for the screenshot request; the result goes back to the
        // page through jsFunc.
        message.what = 16;
        message.obj = jsFunc;
        handler.sendMessage(message);
    }

    /**
     * 获取SDK 版本号
     *
     * @return SDK 版本号
     */
    @JavascriptInterface
    public int clientVersion(String jsFunc) {
        // Built with the integer variant of the callback helper, since the version is an int
        // rather than a cached string.
        String callBackUrl = JSCache.getCallBackUrlWithInt(jsFunc, SDKVERSION);
        H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为" + callBackUrl);
        Message message = new Message();
        message.what = 0;
        message.obj = callBackUrl;
        handler.sendMessage(message);
        // The page gets the version twice: synchronously as this return value and later through
        // the queued callback.
        return SDKVERSION;
    }

    /**
     * 打开本地系统浏览器
     *
     * @param url 要打开的地址
     */
    @JavascriptInterface
    public void openSystemBrowser(String url) {
        // TextUtils.isEmpty is true for both null and "", so neither case posts a message.
        if (TextUtils.isEmpty(url)) {
            H5SDKLog.d("openSystemBrowser：跳转url参数为空");
            return;
        } else {
            H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为" + "openSystemBrowser");
            H5SDKLog.d("jsFunc===" + url);
            Message message = new Message();
            message.what = 22;
            message.obj = url;
            handler.sendMessage(message);
        }
    }

    /**
     * 支付
     *
     * @param params 支付订单参数信息(JSON)
     * @param jsFunc 回调H5的方法
     */
    @JavascriptInterface
    public void pay(String params, String jsFunc) {
        H5SDKLog.d("JSWebObject,pay|参数为:" + params + ",jsFuc:" + jsFunc);
        JSONObject jsonObject = null;
        try {
            // Every one of the eight fields below is read with getString, which throws
            // JSONException when a key is missing, so one absent field stops the whole payment
            // request.
            jsonObject = new JSONObject(params);
            Map<String, String> map = new HashMap<String, String>();
            map.put("price", jsonObject.getString("price"));
            map.put("productId", jsonObject.getString("productId"));
            map.put("productName", jsonObject.getString("productName"));
            map.put("productDesc", jsonObject.getString("productDesc"));
            map.put("pointRate", jsonObject.getString("pointRate"));
            map.put("pointName", jsonObject.getString("pointName"));
            map.put("orderTitle", jsonObject.getString("orderTitle"));
            map.put("payExtra", jsonObject.getString("payExtra"));
            map.put("jsFunc", jsFunc);
            Message message = new Message();
            message.obj = map;
            message.what = 6;
            handler.sendMessage(message);
        } catch (JSONException e) {
            // On a parse failure the exception is only printed; no message is posted and jsFunc is
            // never called, so the page receives no reply.
            e.printStackTrace();
        }
    }

    /**
     * 参数是支付协议
     */
    @JavascriptInterface
    public void payProtocol(String msg, String jsFunc) {
        H5SDKLog.d("JSWebObject,payProtocol|参数为:" + msg + ",jsFuc:" + jsFunc);
        Map<String, String> map = new HashMap<String, String>();
        map.put("msg", msg);
        // Same "jsFuc" key spelling as playVoice, which the handler for code 20 must read.
        map.put("jsFuc", jsFunc);
        Message message = new Message();
        message.obj = map;
        message.what = 20;
        handler.sendMessage(message);
    }

    /**
     * 参数是通用协议
     */
    @JavascriptInterface
    public void commonProtocol(String msg, String jsFunc) {
        H5SDKLog.d("JSWebObject,commonProtocol|参数为:" + msg + ",jsFuc:" + jsFunc);
        Map<String, String> map = new HashMap<String, String>();
        map.put("msg", msg);
        // Code 21 carries the same map layout as payProtocol, so the two differ for the handler
        // only by their what code.
        map.put("jsFuc", jsFunc);
        Message message = new Message();
        message.obj = map;
        message.what = 21;
        handler.sendMessage(message);
    }

    /**
     * 参数是简单弹出框
     */
    @JavascriptInterface
    public void alert(String msg, String jsFunc) {
        H5SDKLog.d("JSWebObject,alert|msg:" + msg + ",jsFuc:" + jsFunc);
        Map<String, String> map = new HashMap<String, String>();
        map.put("msg", msg);
        map.put("jsFuc", jsFunc);
        Message message = new Message();
        message.obj = map;
        // Code 3 is used for the alert, even though its map has the same shape as codes 20 and 21.
        message.what = 3;
        handler.sendMessage(message);

    }

    /**
     * 游戏中浏览器后退
     */
    @JavascriptInterface
    public void goBack() {
            H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为" + "goBack");
            Message message = new Message();
            // Only the what code is sent; obj stays null, as it does for forward, refreshView and
            // clearCache.
            message.what = 23;
            handler.sendMessage(message);

    }

    /**
     * 游戏中浏览器前进
     */
    @JavascriptInterface
    public void forward() {
            H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为" + "forward");
            Message message = new Message();
            message.what = 24;
            handler.sendMessage(message);

    }

    /**
     * 游戏中浏览器刷新
     */
    @JavascriptInterface
    public void refreshView() {
            H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为" + "refreshView");
            Message message = new Message();
            message.what = 25;
            handler.sendMessage(message);

    }

    /**
     * 游戏中浏览器清除缓存
     */
    @JavascriptInterface
    public void clearCache() {
            H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为" + "clearCache");
            Message message = new Message();
            // Code 26 is the highest code this class sends.
            message.what = 26;
            handler.sendMessage(message);
    }
}
