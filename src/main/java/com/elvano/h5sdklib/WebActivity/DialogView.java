/*
 * Hosts an H5 page in a full-screen RelativeLayout attached straight to an Activity's decor view,
 * and links that page to native features: picking, shooting and cropping images, sharing, voice
 * recording and playback, and payment and general protocol callbacks. The constructor reads the
 * launch parameters, init() inflates the layout and sets up the handler and WebView, and show()
 * attaches the view and loads the URL. Page requests reach a Handler that is also given to
 * JSWebObject, which is exposed to page script as "H5SDK"; the Handler dispatches each message by
 * its code. Results from worker threads and SDK callbacks come back through the same Handler as
 * code 0, which runs a javascript: URL in the WebView. The Config.isMainViewShowing flag, set by
 * show() and cleared by remove(), gates every message, and callback function names that arrive
 * with a request are kept in fields until the matching result arrives.
 */
package com.elvano.h5sdklib.WebActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvano.h5sdklib.PlayerActivity.MyPlayer;
import com.elvano.h5sdklib.bean.JSWebObject;
import com.elvano.h5sdklib.imagepicker.AndroidImagePicker;
import com.elvano.h5sdklib.imagepicker.bean.ImageItem;
import com.elvano.h5sdklib.share.SharePage;
import com.elvano.h5sdklib.speech.SpeechSdk;
import com.elvano.h5sdklib.speech.callback.SAudioCallBack;
import com.elvano.h5sdklib.speech.callback.SPlayCallBack;
import com.elvano.android.framework.CryptUtils;
import com.elvano.h5sdklib.utils.BitmapBase64;
import com.elvano.h5sdklib.utils.BitmapUpload;
import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.DialogUtil;
import com.elvano.h5sdklib.utils.FringeUtils;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.JSCache;
import com.elvano.h5sdklib.utils.OtherUtils;
import com.elvano.h5sdklib.utils.RecordUpload;
import com.elvano.h5sdklib.utils.ResourceKey;
import com.elvano.h5sdklib.view.H5SDKWebView;
import com.elvano.h5sdklib.view.ProgressView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the toolbar and error-view buttons. One instance backs one
 * shown page and is torn down by remove(), after which its webView field is null.
 */
public class DialogView extends RelativeLayout implements View.OnClickListener {

    /**
     * Toolbar row. Scroll callbacks show and hide it unless isMenuFixed is true or showToolbar is
     * "1". Handler codes 17 to 19 set it directly.
     */
    private LinearLayout controlMenu;
    private H5SDKWebView webView;// 加载页面的webView
    private ProgressBar progressBar;// 页面加载进度条
    private ImageView backButton;// 后退按钮
    private ImageView forwardButton;// 前进按钮
    private ImageView refreshButton;// 刷新按钮
    private ImageView closeButton;// 退出按钮
    private ImageView backToGame;//回到游戏
    private SpeechSdk speechSdk;//语音SDK对象
    private RelativeLayout notchView;//刘海屏高度填充View

    /**
     * Built in initHandler() on the thread that runs the constructor. Worker threads in this class
     * post their results here rather than touching the WebView directly. The same instance is
     * passed to JSWebObject and SharePage.
     */
    private Handler handler;//主线程异步处理器

    /**
     * Overlay that holds the ProgressView. It is shown while a non-javascript URL loads and by
     * refreshView(), and hidden once progress reaches 100.
     */
    private RelativeLayout progressLayout;
    private ProgressView progressView;
    private RelativeLayout errorView;
    private ImageView errorImg, errorClose;
    private TextView errorText, errorRefresh;
    /**
     * Written only by onReceivedError, where they hold a drawable id and a string id. init()
     * declares locals with the same names that hold view ids instead.
     */
    private int errorImgId, errorTextId;

    private String pickImageJSFunc = "";//选择图片后的回调
    private String cameraJsFunc = "";//打开相机后返回的Base64
    private String cropImageJsFunc = "";//裁剪图片后返回的Base64
    private String recordFinishJsFuc = "";//录音结束后的回调
    private String payProtocolJsFunc = "";//支付回调协议
    private String commonProtocolJsFunc = "";//通用回调协议
    /**
     * Set by handler code 12 each time playback starts. Codes 13 and 14 act only when their id
     * equals it, so a pause or stop request for some other recording is just logged.
     */
    private String currentRecordId = "";//当前播放的Id

    /**
     * Upper bound on how many images the picker allows. Handler code 4 replaces it with msg.arg1
     * before dealPickImage() passes it to setSelectLimit.
     */
    private int imageCount = 9;
    private boolean isMenuFixed = false;//记录菜单栏是否是固定的，如果是固定的，菜单栏的显示状态就不随webview滚动而改变
    private long exitTime = 0;

    private String showToolbar = "0";//默认为0，为1时菜单栏不随滚动隐藏
    /**
     * True only when the closeNotch parameter is exactly the string "true". When a notch is also
     * detected, init() sizes the notch filler to the status bar height instead of hiding it.
     */
    private boolean closeNotch = true;
    /**
     * Read from extend. "1" forces portrait and "2" forces landscape in init(); any other value
     * leaves the activity's orientation unchanged.
     */
    private String orientation = "0";
    public View.OnKeyListener mOnKeyListener = null;
    private FrameLayout decorView;
    private RelativeLayout mainView;
    private boolean hasNotchInScreen;
    /**
     * Set by handler code 2 and read by isShareNeedRequesetPermission() and dealShare(). It stays
     * null until a share message arrives, and both methods return early in that case.
     */
    private Map<String, String> shareParameter;
    /**
     * Copied from the launch map, so each is null when its key is absent. Handler code 8 sends
     * most of them back to the page as Base64-encoded JSON.
     */
    private String ticket, gameId, opId, vipGrade, serverId, serverName, roleId, roleName, level, extend, cache_policy;
    private String url;
    private Activity activity;
    private String tag="DialogView";

    /**
     * Copies the launch parameters first, because init() and the WebView set-up read closeNotch,
     * orientation, showToolbar and cache_policy. If the decor view cannot be obtained as a
     * FrameLayout, init() is skipped and no child views, handler or WebView are created.
     */
    public DialogView(Map<String, String> params, String url, Activity activity) {
        super(activity);

        ticket = params.get("ticket");
        gameId = params.get("gameId");
        opId = params.get("opId");
        vipGrade = params.get("vipGrade");
        serverId = params.get("serverId");
        serverName = params.get("serverName");
        roleId = params.get("roleId");
        roleName = params.get("roleName");
        level = params.get("level");
        // Any other value, including a missing key, leaves closeNotch false.
        closeNotch = "true".equals(params.get("closeNotch"));
        extend = params.get("extend");
        cache_policy = params.get("cache_policy");
        this.url = url;
        this.activity = activity;

        // Any exception while parsing extend is caught and logged, which leaves showToolbar and
        // orientation at "0". If extend parses but lacks a key, optString returns an empty string,
        // which matches none of the values checked later.
        try {
            JSONObject json = new JSONObject(extend);
            showToolbar = json.optString("showToolbar");
            orientation = json.optString("orientation");
        } catch (Exception e) {
            H5SDKLog.d(tag+"解析extend时出错");
            e.printStackTrace();
        }

        try {
            // show() and remove() add this view to, and remove it from, this decor view.
            decorView = (FrameLayout) activity.getWindow().getDecorView();
        }catch (Exception e){
            H5SDKLog.d(tag+"|获取decorView的时候发生报错");
            return;
        }
        init();
    }

    /**
     * 初始化布局文件及事件
     */
    private void init() {
        // Kept in a field because show() also uses it, to pick between
        // FLAG_LAYOUT_ATTACHED_IN_DECOR and FLAG_FULLSCREEN.
        hasNotchInScreen = FringeUtils.hasNotchInScreen(activity);//判断是否刘海屏

        //通过解析xml布局来得到资源文件
        mainView = this;

        mainView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mainView.setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Layout and view ids are resolved by name through ResourceKey at run time rather than
        // through compiled R constants. The layout is inflated without a parent and added to this
        // view further down.
        View contentView = inflater.inflate(ResourceKey.getLayoutIdentifier(activity, "h5sdk_webview_activity"), null);

        int h5sdk_webAc_Notch = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_Notch");
        int h5sdk_webAc_wv = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_wv");
        int h5sdk_webAc_pBar = ResourceKey.getIdIdentifier(activity, "webview_progress_bar");
        int h5sdk_webAc_controlMenu = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_lLay_control");
        int h5sdk_webAc_backBt = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_backBt");
        int h5sdk_webAc_forwardBt = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_forwardBt");
        int h5sdk_webAc_refreshBt = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_refreshBt");
        int h5sdk_webAc_closeBt = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_closeBt");
        int backToGameId = ResourceKey.getIdIdentifier(activity, "image_back_to_game");
        int progressLayoutId = ResourceKey.getIdIdentifier(activity, "progressLayout");
        int progressViewId = ResourceKey.getIdIdentifier(activity, "progressView");
        int errorViewId = ResourceKey.getIdIdentifier(activity, "error_view");
        // These locals shadow the errorImgId and errorTextId fields; here they are ids of views in
        // the inflated layout.
        int errorImgId = ResourceKey.getIdIdentifier(activity, "error_img");
        int errorTextId = ResourceKey.getIdIdentifier(activity, "error_text");
        int errorRefreshId = ResourceKey.getIdIdentifier(activity, "error_refresh");
        int errorCloseId = ResourceKey.getIdIdentifier(activity, "error_close");
        notchView = contentView.findViewById(h5sdk_webAc_Notch);
        webView = contentView.findViewById(h5sdk_webAc_wv);
        progressBar = contentView.findViewById(h5sdk_webAc_pBar);
        controlMenu = contentView.findViewById(h5sdk_webAc_controlMenu);
        backButton = contentView.findViewById(h5sdk_webAc_backBt);
        forwardButton = contentView.findViewById(h5sdk_webAc_forwardBt);
        refreshButton = contentView.findViewById(h5sdk_webAc_refreshBt);
        closeButton = contentView.findViewById(h5sdk_webAc_closeBt);
        backToGame = contentView.findViewById(backToGameId);
        progressLayout = contentView.findViewById(progressLayoutId);
        progressView = contentView.findViewById(progressViewId);
        errorView = contentView.findViewById(errorViewId);
        errorImg = contentView.findViewById(errorImgId);
        errorText = contentView.findViewById(errorTextId);
        errorRefresh = contentView.findViewById(errorRefreshId);
        errorClose = contentView.findViewById(errorCloseId);

        //设置监听器
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        errorRefresh.setOnClickListener(this);
        // The six buttons registered here all go to onClick(), which tells them apart by comparing
        // resource ids.
        errorClose.setOnClickListener(this);

        // The filler takes the status bar height only when the screen has a notch and closeNotch
        // was requested. Otherwise it is set to GONE, so the content starts at the top of the
        // window.
        if (hasNotchInScreen && closeNotch) {
            int notchHeight = FringeUtils.getStatusBarHeight(activity);
            LinearLayout.LayoutParams notchViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, notchHeight);
            notchView.setLayoutParams(notchViewParams);
        } else {
            notchView.setVisibility(View.GONE);
        }

        mainView.addView(contentView);

        //初始化语音SDK
        speechSdk = SpeechSdk.getInstance();
        // Config.isSpeechInit makes the init run once across views. If init throws, the flag stays
        // false, so the next view to be built tries again.
        if (!Config.isSpeechInit) {
            try {
                SpeechSdk.getInstance().init(activity);
                H5SDKLog.d(tag+":init|语音SDK初始化完成");
                Config.isSpeechInit = true;
            } catch (Exception e) {
                H5SDKLog.d(tag+":init|语音SDK初始化异常");
            }
        }

        // Example: extend {"orientation":"2"} locks the host activity to landscape. An empty
        // string or "0" requests nothing.
        if ("1".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("2".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The handler must exist before initWebView(), because initWebView() passes it to
        // JSWebObject and the scroll and client callbacks depend on it.
        initHandler();

        initWebView();

    }

    /**
     * 前台显示WebView相关窗口
     */
    public void show() {
        // Match-parent window params for adding this view to the decor FrameLayout.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // On notched screens the layout is attached in the decor. Elsewhere FLAG_FULLSCREEN is set
        // in the params.
        if (hasNotchInScreen) {
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR;
        } else {
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        decorView.addView(mainView, params);

        // Any URL that does not start with "http" (a test that also covers "https") goes to the
        // system browser. openSystemBrowser() then calls remove(), so the view is detached again
        // at once and Config.isMainViewShowing is never set.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            openSystemBrowser(url);
        } else {
            webView.loadUrl(url);
            // The back and forward buttons are enabled from the history at this point and
            // refreshed again when a load reaches 100.
            backButton.setEnabled(webView.canGoBack());
            forwardButton.setEnabled(webView.canGoForward());
            // Opens the gate in handleMessage; messages are dropped until this flag is true.
            Config.isMainViewShowing = true;
        }
    }

    /**
     * 移除一个View（在H5SDK中）
     *
     */
    public void remove() {

        // Tears down in a fixed order, and every step sits in one try, so a failure skips the rest
        // of the teardown but not the close notification below.
        Log.d("h5sdk", "remove");
        try {

            // Cleared first so the handler drops anything that arrives afterwards, including
            // results posted by worker threads that are still running.
            Config.isMainViewShowing = false;

            decorView.removeView(mainView);
            mainView.removeAllViews();
            webView.onPause();
            // The WebView is paused and destroyed only after it has been detached. The field is
            // then nulled, which the null checks in handleMessage and the dialog callback rely on.
            webView.destroy();
            webView = null;
            H5SDK.getInstance().view = null;

            speechSdk.stopRecord();
            speechSdk.stopPlay();
            // Closing the page also finishes the host activity that the view was attached to.
            activity.finish();
        } catch (Exception e) {
            Log.d("h5sdk", "remove报错");
            e.printStackTrace();
        }

        // Runs even if the teardown above threw. It resets the SDK's clickTime and calls the
        // host's close listener when Config.isCloseListenerAvail is set.
        H5SDK.getInstance().clickTime = 0;
        if (Config.isCloseListenerAvail) {
            Log.d("h5sdk", "remove close");
            H5SDK.getInstance().closeListener.close();
        }

    }

    /**
     * 支付成功拿到订单号之后回调网页上的支付JS
     *
     * @param paymentId 订单号
     */
    public void getOrderIdSuccess(String paymentId) {
        // Uses the function name stored by handler code 20, so a pay-protocol message must come
        // first; otherwise the callback is built with an empty name. The result is queued as code
        // 0 to run on the handler thread.
        String callBackFucAndParams = JSCache.getCallBackUrl(payProtocolJsFunc, paymentId);
        Message message = new Message();
        message.what = 0;
        message.obj = callBackFucAndParams;
        handler.sendMessage(message);
    }

    /**
     * 通用回调协议回调网页上的JS
     *
     * @param params 自定义参数
     */
    public void commonProtocolCallback(String params) {
        // The params are Base64-encoded with the platform default charset. The regex then strips
        // whitespace, line breaks and '*' characters, so the value fits inside one javascript:
        // URL.
        String callBackParams = CryptUtils.base64Encode(params.getBytes()).replaceAll("[\\s*\t\n\r]", "");
        String callBackFucAndParams = JSCache.getCallBackUrl(commonProtocolJsFunc, callBackParams);
        Message message = new Message();
        message.what = 0;
        message.obj = callBackFucAndParams;
        handler.sendMessage(message);
    }

    /**
     * 初始化Handler，用来作为子线程和UI线程通信的桥梁
     */
    private void initHandler() {
        // Each case reads msg.obj as the type its sender put there, a String or a Map<String,
        // String>. A mismatch throws ClassCastException on the handler thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false or true makes no difference here, because the base Handler's own
                // handleMessage does nothing; once the view is no longer showing, every message is
                // simply dropped.
                if (!Config.isMainViewShowing) {
                    return false;
                }
                if (activity == null) {
                    return true;
                }
                switch (msg.what) {
                    case 0:// 回调JS
                        // Code 0 is the single path back into the page: every callback URL built
                        // in this class, including those from worker threads and speech callbacks,
                        // is loaded here.
                        String callBackFucAndParams = (String) msg.obj;
                        if (webView == null) {
                            return true;
                        }
                        webView.loadUrl(callBackFucAndParams);
                        break;
                    case 1:// 播放
                        String playUrl = (String) msg.obj;
                        // Hands the media URL to the MyPlayer activity in the "URL" extra.
                        Intent intent = new Intent(activity, MyPlayer.class);
                        intent.putExtra("URL", playUrl);
                        activity.startActivity(intent);
                        break;
                    case 2:// 分享
                        // Sharing needs the share SDK to be initialised; when
                        // Config.isShareSDKInit is false, the request is only logged.
                        if (!Config.isShareSDKInit) {
                            H5SDKLog.d(tag+":initHandler|ShareSdk初始化失败,不调用");
                            break;
                        }
                        //如果没有初始化ShareSDK，就不让分享
                        shareParameter = (Map<String, String>) msg.obj;
                        isShareNeedRequesetPermission();
                        break;
                    case 3:// 自定义对话框
                        // The map carries "msg" for the dialog text and "jsFuc" for the callback.
                        // On a click, the dialog is removed and jsFuc is called with the button
                        // code as a single-quoted string, for example javascript:fn('1').
                        Map<String, String> dialogMap = (Map<String, String>) msg.obj;
                        final String dialogMsg = dialogMap.get("msg");
                        final String dialogFuc = dialogMap.get("jsFuc");
                        final DialogUtil dialog = new DialogUtil(activity);
                        dialog.show(activity, dialogMsg, new OtherUtils.onButtonClickListener() {
                            @Override
                            public void onClick(String code) {
                                dialog.remove();
                                String jsCallBack = "javascript:" + dialogFuc + "('" + code + "')";
                                if (webView == null) {
                                    return;
                                }
                                webView.loadUrl(jsCallBack);
                            }
                        });
                        break;

                    case 4:// 选择图片
                        // The callback name and the limit are stored before dealPickImage() runs,
                        // because the picker result arrives later on a worker thread and reads
                        // pickImageJSFunc then.
                        pickImageJSFunc = (String) msg.obj;
                        imageCount = msg.arg1;
                        dealPickImage();
                        break;
                    case 5:// 打开相机
                        cameraJsFunc = (String) msg.obj;
                        dealCamera();
                        break;
                    case 6:// 支付
                        Map<String, String> payParams = (Map<String, String>) msg.obj;
                        dealPay(payParams);
                        break;
                    case 7:// 关闭
                        remove();
                        break;
                    case 8:// 发送extend参数
                        String extendCallBack = (String) msg.obj;
                        // Builds the page's launch context. The JSON is Base64-encoded with
                        // whitespace stripped, then passed through JSCache.getCallBackUrl to the
                        // function named in msg.obj.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("ticket", ticket);
                            jsonObject.put("gameId", gameId);
                            jsonObject.put("serverId", serverId);
                            // The server id and name are written under both lowercase and
                            // capitalised keys, so the payload carries both spellings.
                            jsonObject.put("ServerId", serverId);
                            jsonObject.put("serverName", serverName);
                            jsonObject.put("ServerName", serverName);
                            jsonObject.put("roleId", roleId);
                            jsonObject.put("roleName", roleName);
                            jsonObject.put("level", level);
                            jsonObject.put("vipGrade", vipGrade);
                            jsonObject.put("opid", opId);
                            jsonObject.put("extend", extend);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String params = jsonObject.toString();
                        String extendParam = CryptUtils.base64Encode(params.getBytes()).replaceAll("[\\s*\t\n\r]", "");
                        String extendCallbackUrl = JSCache.getCallBackUrl(extendCallBack, extendParam);
                        if (webView != null) {
                            webView.loadUrl(extendCallbackUrl);
                        }
                        break;
                    case 9:// 上传图片
                        Map<String, String> imageBase64Params = (Map<String, String>) msg.obj;
                        // Hands the upload map and the WebView to BitmapUpload, which receives the
                        // WebView along with the map.
                        BitmapUpload bitmapUpload = new BitmapUpload();
                        bitmapUpload.upLoad(activity, imageBase64Params, webView);
                        break;
                    case 10:// 开始录音
                        // The finish callback is stored first; dealRecord()'s completion callback
                        // reads recordFinishJsFuc when the recording ends.
                        recordFinishJsFuc = (String) msg.obj;
                        dealRecord();
                        break;
                    case 11:// 停止录音
                        speechSdk.stopRecord();
                        break;
                    case 12:// 播放录音
                        Map<String, String> playSoundParams = (Map<String, String>) msg.obj;
                        // The map carries "resId" and "jsFuc". Only completion code 1 from the
                        // speech SDK calls jsFuc back, with resId as its argument, queued as a
                        // code 0 message.
                        final String resId = playSoundParams.get("resId");
                        final String jsFuc = playSoundParams.get("jsFuc");
                        currentRecordId = resId;
                        speechSdk.startPlay(resId, new SPlayCallBack() {
                            @Override
                            public void onCompleted(int i, String s) {
                                if (i == 1) {
                                    //播放结束回调JS
                                    String callBackFucAndParams = JSCache.getCallBackUrl(jsFuc, resId);
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = callBackFucAndParams;
                                    handler.sendMessage(message);
                                }
                            }
                        });
                        break;
                    case 13:// 暂停播放
                        String pauseLocalId = (String) msg.obj;
                        if (pauseLocalId.equals(currentRecordId)) {
                            speechSdk.pausePlay();
                        } else {
                            H5SDKLog.d("WebViewActivity：initHandler|要暂停的与正在播放的不一致,无操作");
                        }
                        break;
                    case 14:// 停止播放
                        String stopLocalId = (String) msg.obj;
                        if (stopLocalId.equals(currentRecordId)) {
                            speechSdk.stopPlay();
                        } else {
                            H5SDKLog.d("WebViewActivity：initHandler|要停止的与正在播放的不一致,无操作");
                        }
                        break;
                    case 15:// 上传录音
                        Map<String, String> recordUploadParams = (Map<String, String>) msg.obj;
                        RecordUpload recordUpload = new RecordUpload();
                        recordUpload.startUpload(recordUploadParams, activity, webView);
                        break;
                    case 16:// 裁剪图片
                        cropImageJsFunc = (String) msg.obj;
                        dealCropImage();
                        break;
                    case 17:// 菜单栏不固定
                        // Code 17 unfixes the toolbar and shows it. Codes 18 and 19 both fix it
                        // and hide it, after which scrolling no longer changes its visibility.
                        isMenuFixed = false;
                        controlMenu.setVisibility(View.VISIBLE);
                        break;
                    case 18:// 菜单栏固定
                        isMenuFixed = true;
                        controlMenu.setVisibility(View.GONE);
                        break;
                    case 19:
                        isMenuFixed = true;
                        controlMenu.setVisibility(View.GONE);
                        break;
                    case 20:
                        H5SDKLog.d("Handler,HandleConstant.PAY_PROTOCOL");
                        // Stores jsFuc for a later getOrderIdSuccess() call and forwards "msg" to
                        // the host's pay callback.
                        Map<String, String> protocolPay = (Map<String, String>) msg.obj;
                        String msg1 = protocolPay.get("msg");
                        payProtocolJsFunc = protocolPay.get("jsFuc");
                        dealPayProtocol(msg1);
                        break;
                    case 21:
                        H5SDKLog.d("Handler,HandleConstant.COMMON_PROTOCOL");
                        // Same pattern as code 20: jsFuc is kept for commonProtocolCallback() and
                        // "msg" goes to the host's protocol callback.
                        Map<String, String> commonProtocol = (Map<String, String>) msg.obj;
                        commonProtocolJsFunc = commonProtocol.get("jsFuc");
                        String msg2 = commonProtocol.get("msg");
                        dealCommonProtocol(msg2);
                        break;
                    case 22:
                        H5SDKLog.d("Handler,HandleConstant.OPEN_SYSTEM_BROWSER");
                        String u = (String) msg.obj;
                        // openSystemBrowser() also removes this view when the browser intent
                        // starts.
                        openSystemBrowser(u);
                        break;
                    case 23:
                        H5SDKLog.d("Handler,HandleConstant.GO_BACK");
                        webView.goBack();
                        break;
                    case 24:
                        H5SDKLog.d("Handler,HandleConstant.FORWARD");
                        webView.goForward();
                        break;
                    case 25:
                        H5SDKLog.d("Handler,HandleConstant.REFRESH_VIEW");
                        refreshView();
                        break;
                    case 26:
                        H5SDKLog.d("Handler,HandleConstant.CLEAR_CACHE");
                        clearCache();
                        break;
                }
                // The result of every handled case ends here; the message is not passed on.
                return false;
            }
        });
    }

    /**
     * WebView初始化
     */
    private void initWebView() {

        webView.setPadding(0, 0, 0, 0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Layer types by API level: below 21 hardware, 21 to 23 none, 24 and above hardware.
        if (Build.VERSION.SDK_INT < 24) {
            if (Build.VERSION.SDK_INT < 21) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            }

        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);//启用或禁用DOM缓存。
        webSettings.setJavaScriptEnabled(true);//允许运行js
        // 让JavaScript可以自动打开windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // cache_policy maps "0" to LOAD_DEFAULT, "1" to LOAD_CACHE_ELSE_NETWORK, "2" to
        // LOAD_NO_CACHE and "3" to LOAD_CACHE_ONLY. Null or any other value falls back to
        // LOAD_DEFAULT.
        int cacheMode;
        if ("0".equals(cache_policy)) {
            cacheMode = WebSettings.LOAD_DEFAULT;
            webSettings.setCacheMode(cacheMode);
        } else if ("1".equals(cache_policy)) {
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
            webSettings.setCacheMode(cacheMode);
        } else if ("2".equals(cache_policy)) {
            cacheMode = WebSettings.LOAD_NO_CACHE;
            webSettings.setCacheMode(cacheMode);
        } else if ("3".equals(cache_policy)) {
            cacheMode = WebSettings.LOAD_CACHE_ONLY;
            webSettings.setCacheMode(cacheMode);
        } else {
            cacheMode = WebSettings.LOAD_DEFAULT;
            webSettings.setCacheMode(cacheMode);
        }
        webSettings.setDatabaseEnabled(true);//数据库缓存
        webSettings.setAppCacheEnabled(true);//应用缓存
        webSettings.setSupportZoom(true);//是否支持缩放
        if (android.os.Build.VERSION.SDK_INT > 18) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // With MIXED_CONTENT_ALWAYS_ALLOW, an https page may load http sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // 设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.LOW);
        //添加js监听,用于js调用android方法
        webView.addJavascriptInterface(new JSWebObject(handler, activity), "H5SDK");
        //监听网页滚动事件，把菜单栏显示出来方便点击进行后退 前进 等操作
        webView.setOnScrollChangedCallback(new H5SDKWebView.OnScrollChangedCallback() {
            @Override
            public void hide() {//向下滑动
                if (isMenuFixed) {
                    return;
                }
                if ("1".equals(showToolbar)) {
                    return;
                }
                controlMenu.setVisibility(View.GONE);
            }

            //向上滑动
            @Override
            public void show() {
                if (isMenuFixed) {
                    return;
                }
                if ("1".equals(showToolbar)) {
                    return;
                }
                controlMenu.setVisibility(View.VISIBLE);
            }
        });
        //加载webView
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                H5SDKLog.d("shouldOverrideUrlLoading|加载的uri为：" + url);
                if (url.startsWith("intent://")) {
                    Intent intent;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= 15) {
                            intent.setSelector(null);
                        }
                        if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                            activity.startActivityIfNeeded(intent, -1);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        H5SDKLog.d("shouldOverrideUrlLoading|Exception：" + e.toString());
                    }
                    // A malformed intent URI is logged, and returning false lets the WebView try
                    // to load the URL itself.
                    return false;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // An http(s) link ending in ".apk" is also handed to the system browser, which
                    // removes this view. The default decision from the base class is returned in
                    // every http(s) case.
                    if (url.endsWith(".apk")) {
                        openSystemBrowser(url);
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Any other scheme, for example tel: or market:, goes to the system browser
                    // and is consumed, so the WebView never loads it.
                    openSystemBrowser(url);
                    return true;
                }


            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                H5SDKLog.d("onReceivedError|errorCode：" + errorCode);
                H5SDKLog.d("onReceivedError|description：" + description);
                H5SDKLog.d("onReceivedError|failingUrl：" + failingUrl);

                errorView.setVisibility(View.VISIBLE);
                // -2 is WebViewClient.ERROR_HOST_LOOKUP, shown with the network-error image and
                // text. Every other code gets the generic load-error resources.
                if (errorCode == -2) {//无网络-2
                    errorImgId = activity.getResources().getIdentifier("h5sdk_network_error", "drawable", activity.getPackageName());
                    errorTextId = ResourceKey.getStringIdentifier(activity, "h5sdk_error_network");
                } else {
                    errorImgId = activity.getResources().getIdentifier("h5sdk_load_error", "drawable", activity.getPackageName());
                    errorTextId = ResourceKey.getStringIdentifier(activity, "h5sdk_error_load_error");
                }
                int refreshId = ResourceKey.getStringIdentifier(activity, "h5sdk_error_refresh");
                // The error overlay stays visible until refreshView() hides it, even if a later
                // load succeeds.
                errorText.setText(activity.getResources().getString(errorTextId));
                errorRefresh.setText(activity.getResources().getString(refreshId));
                errorImg.setImageResource(errorImgId);

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //当进度为 100 的时候，进度条消失
                //当新进度被发布时调用
                String loadUrl = view.getUrl();
                H5SDKLog.d("WebViewActivity:setWebChromeClient|加载的URL为：" + loadUrl + ",进度为：" + newProgress);
                // Progress is ignored while the WebView reports no URL, and for URLs starting with
                // "javascript:", so code 0 callbacks do not bring up the overlay.
                if (TextUtils.isEmpty(loadUrl)) {
                    return;
                }
                if (!loadUrl.startsWith("javascript:")) {
                    progressLayout.setVisibility(View.VISIBLE);
                    progressView.setProgress(newProgress);
                    // At 100 the progress overlay and bar are hidden, and the back and forward
                    // buttons are re-enabled from the new history.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        backButton.setEnabled(webView.canGoBack());
                        forwardButton.setEnabled(webView.canGoForward());
                    }
                }
            }

        });
    }

    /**
     * 调用相册，可多选
     */
    public void dealPickImage() {
        H5SDKLog.d(tag+":dealPickImage");
        // From API 23, missing storage permission stops the pick. If androidx ActivityCompat is
        // present, PermissionActivity is launched with request code 5916, both in the "REQUEST"
        // extra and as the result code; otherwise a toast is shown. Either way the picker is not
        // opened on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasStoragePermission) {
                if (!hasRequestMethod()) {
                    Toast.makeText(activity, "缺少SD卡权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, PermissionActivity.class);
                intent.putExtra("REQUEST", 5916);
                activity.startActivityForResult(intent, 5916);
                return;
            }
        }
        try {
            // The picker is reset before each use, so state left from an earlier pick or crop does
            // not carry over.
            AndroidImagePicker.getInstance().onDestroy();
            AndroidImagePicker.getInstance().setSelectLimit(imageCount);
            AndroidImagePicker.getInstance().pickMulti(activity, false, new AndroidImagePicker.OnImagePickCompleteListener() {
                @Override
                public void onImagePickComplete(final List<ImageItem> items) {
                    // Base64-encoding the images runs on a new thread, and the finished JavaScript
                    // URL goes back through the handler, because only the handler thread touches
                    // the WebView.
                    new Thread() {
                        @Override
                        public void run() {
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < items.size(); i++) {
                                // Each key is the current epoch second plus the item index plus
                                // "IMAGE_SELECT_PATH". Example: two images picked when
                                // currentTimeMillis()/1000 is 1234 get keys
                                // "12340IMAGE_SELECT_PATH" and "12341IMAGE_SELECT_PATH". The path
                                // is stored under that key in JSCache.imagePathMap.
                                String imageKeyOri = System.currentTimeMillis() / 1000 + "";
                                ImageItem imageItem = items.get(i);
                                JSCache.imagePathMap.put(imageKeyOri + i + "IMAGE_SELECT_PATH", imageItem.path);
                                String imageBase64 = BitmapBase64.getImageBase64(imageItem.path, true);
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("imageKey", imageKeyOri + i + "IMAGE_SELECT_PATH");
                                    object.put("image", imageBase64);
                                    jsonArray.put(i,object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            String imagePathBase64 = jsonArray.toString();
                            // The JSON array is placed inside single quotes as the only argument,
                            // for example javascript:fn('[{"imageKey":...,"image":...}]').
                            String imageCallBackJS = "javascript:" + pickImageJSFunc + "('" + imagePathBase64 + "')";
                            // replaceAll removes every whitespace character from the whole URL.
                            // replace then removes literal backslash-n pairs that JSON escaping of
                            // line breaks in the Base64 text would leave.
                            String imageCallBack = imageCallBackJS.toString().replaceAll("\\s+", "").replace("\\n", "");
                            Message imageMessage = new Message();
                            imageMessage.what = 0;
                            imageMessage.obj = imageCallBack;
                            handler.sendMessage(imageMessage);
                        }
                    }.start();
                }
            });
        } catch (Exception e) {
            H5SDKLog.d(tag+":dealPickImage|打开相册异常");
        }
    }

    /**
     * 判断分享是不是需要请求动态权限
     */
    public void isShareNeedRequesetPermission() {
        // Below API 23, or when storage permission is already granted, the share goes straight to
        // dealShare().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasStoragePermission) {
                //校验分享渠道，判断是否需要相册权限,有就请求，没有就直接调用dealShare();
                if (shareParameter == null) {
                    H5SDKLog.d("DialogView:dealShare|shareParameter参数为空");
                    return;
                }

                boolean needPermission = false;
                try {
                    // "types" must be a JSON array of integers. If it contains 1 or 2, storage
                    // permission is requested first (code 5917); any other list shares at once. A
                    // missing or malformed list is logged, and nothing is shared.
                    String types = shareParameter.get("types");
                    JSONArray jsonArray = new JSONArray(types);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getInt(i) == 1 || jsonArray.getInt(i) == 2) {
                            H5SDKLog.d("DialogView:dealShare|分享需要请求权限");
                            needPermission = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    H5SDKLog.d("DialogView:dealShare|获取分享渠道列表json错误");
                    return;
                }
                if (!needPermission) {
                    H5SDKLog.d("DialogView:dealShare|分享不需要请求权限");
                    dealShare();
                    return;
                }

                if (!hasRequestMethod()) {
                    Toast.makeText(activity, "缺少SD卡权限，微信分享会失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, PermissionActivity.class);
                intent.putExtra("REQUEST", 5917);
                activity.startActivityForResult(intent, 5917);
                return;
            }
            dealShare();
        } else {
            dealShare();
        }
    }

    public void dealShare() {
        if (shareParameter == null) {
            H5SDKLog.d("DialogView:dealShare|shareParameter参数为空");
            return;
        }
        // SharePage is given the parameters, the activity and the handler.
        new SharePage(shareParameter, activity, handler);
    }

    /**
     * 调用相机
     */
    public void dealCamera() {
        // The camera needs both storage and camera permissions from API 23. If either is missing,
        // PermissionActivity is launched with request code 5918 and no picture is taken on this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!hasStoragePermission || !hasCameraPermission) {
                if (!hasRequestMethod()) {
                    Toast.makeText(activity, "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, PermissionActivity.class);
                intent.putExtra("REQUEST", 5918);
                activity.startActivityForResult(intent, 5918);
                return;
            }
        }

        try {
            // Request code 1431 is what onActivityResult() checks to pick up the photo.
            AndroidImagePicker.getInstance().takePicture(activity, 1431);
        } catch (IOException e) {
            H5SDKLog.d(tag+":dealCamera|打开相机异常");
        }
    }

    /**
     * 裁剪图片
     */
    public void dealCropImage() {
        // Same permission gate as dealCamera(), but with request code 5196.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            if (!hasStoragePermission || !hasCameraPermission) {
                if (!hasRequestMethod()) {
                    Toast.makeText(activity, "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, PermissionActivity.class);
                intent.putExtra("REQUEST", 5196);
                activity.startActivityForResult(intent, 5196);
                return;
            }
        }

        try {
            AndroidImagePicker.getInstance().onDestroy();
            // The crop listener gets a Bitmap, which the worker thread compresses to Base64. The
            // key is the epoch second with no suffix, and it is not stored in
            // JSCache.imagePathMap.
            AndroidImagePicker.getInstance().pickAndCrop(activity, true, 800, new AndroidImagePicker.OnImageCropCompleteListener() {
                @Override
                public void onImageCropComplete(final Bitmap bmp, final float ratio) {
                    H5SDKLog.d("WebViewActivity:dealCropImage|剪裁图片的回到");
                    new Thread() {
                        @Override
                        public void run() {
                            String cropImage = BitmapBase64.compressImage(bmp);
                            String imageKey = System.currentTimeMillis() / 1000 + "";
                            JSONObject object = new JSONObject();
                            try {
                                object.put("imageKey", imageKey);
                                object.put("image", cropImage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The same single-quoted, whitespace-stripped callback format as the
                            // multi-pick result, with one JSON object instead of an array.
                            String cropImageJSCallBack = "javascript:" + cropImageJsFunc + "('" + object.toString() + "')";
                            String cropImageCallBack = cropImageJSCallBack.toString().replaceAll("\\s+", "").replace("\\n", "");
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = cropImageCallBack;
                            handler.sendMessage(msg);
                            // The picker is reset again after the result has been queued.
                            AndroidImagePicker.getInstance().onDestroy();
                        }
                    }.start();
                }
            });
        } catch (Exception e) {
            H5SDKLog.d(tag+":dealCropImage|打开裁剪图片异常");
        }
    }

    /**
     * 调用支付接口
     *
     * @param paymentParams
     */
    private void dealPay(Map<String, String> paymentParams) {
        H5SDKLog.d(tag+":dealPay|再1.1版本中，这方法无效");
    }

    /**
     * 处理支付协议
     *
     * @param msg
     */
    private void dealPayProtocol(String msg) {
        // Forwards the message only when the host has registered a pay callback; otherwise the
        // message is dropped without a log.
        if (Config.isPayCallBackAvail) {
            H5SDK.getInstance().h5SDKPayCallBack.paymentBlock(msg);
        }
    }

    /**
     * 处理通用回调协议
     *
     * @param msg
     */
    private void dealCommonProtocol(String msg) {
        // Same gate as dealPayProtocol(), using Config.isProtocolCallBackAvail and the protocol
        // callback.
        if (Config.isProtocolCallBackAvail) {
            H5SDK.getInstance().h5SDKProtocolCallBack.commonProtocol(msg);
        }
    }


    /**
     * 开始录音
     */

    public void dealRecord() {
        // Needs RECORD_AUDIO from API 23. If it is missing, PermissionActivity is launched with
        // request code 5198 and recording does not start on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasRecordPermission = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (!hasRecordPermission) {
                if (!hasRequestMethod()) {
                    Toast.makeText(activity, "缺少录音权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, PermissionActivity.class);
                intent.putExtra("REQUEST", 5198);
                activity.startActivityForResult(intent, 5198);
                return;
            }
        }

        try {
            speechSdk.startRecord(new SAudioCallBack() {
                @Override
                public void onLoading(Double aDouble) {
                    H5SDKLog.d(tag+":dealRecord|录音中，音量大小为：" + aDouble);
                }

                @Override
                public void onCompleted(int i, String s, int i1, String s1) {
                    H5SDKLog.d("WebViewActivity:dealRecord|录音结束,code:" + i + ",msg：" + s + ",time" + i1 + ",filePath=" + s1);
                    int isAuto = 0;
                    // Completion code 2 reports auto = 1 and code 3 reports auto = 0. Any other
                    // code shows a toast and sends no callback, so the page's finish function is
                    // not called.
                    if (2 == i) {
                        // 自动结束 auto 1
                        isAuto = 1;
                    } else if (3 == i) {
                        //手动结束 auto 0
                        isAuto = 0;
                    } else {
                        H5SDKLog.d("WebViewActivity:dealRecord|录音异常:" + s);
                        Toast.makeText(activity, "录音异常，请检查录音权限是否开启", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // localId is the recorded file path from the SDK. The JSON
                        // {"localId":...,"auto":0|1} is passed through JSCache.getCallBackUrl and
                        // queued as code 0.
                        jsonObject.put("localId", s1);
                        jsonObject.put("auto", isAuto);
                        String responseJS = JSCache.getCallBackUrl(recordFinishJsFuc, jsonObject.toString());
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = responseJS;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            H5SDKLog.d(tag+":dealCropImage|打开录音异常");
        }
    }

    /**
     * 拍照结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera result is handled: request code 1431 with RESULT_OK. Permission request
        // codes and cancelled captures fall through without any action.
        H5SDKLog.d("WebViewActivity:onActivityResult|requestCode:" + requestCode + ",resultCode:" + resultCode);

        if (requestCode == 1431 && resultCode == Activity.RESULT_OK) {
            // An empty photo path ends handling. Otherwise the photo is added to the gallery
            // before it is encoded.
            if (!TextUtils.isEmpty(AndroidImagePicker.getInstance().getCurrentPhotoPath())) {
                AndroidImagePicker.galleryAddPic(activity, AndroidImagePicker.getInstance().getCurrentPhotoPath());
            } else {
                return;
            }

            new Thread() {
                @Override
                public void run() {
                    String imageBase64 = BitmapBase64.getImageBase64(AndroidImagePicker.getInstance().getCurrentPhotoPath(),true);
                    File file = new File(AndroidImagePicker.getInstance().getCurrentPhotoPath());
                    // The key is the epoch second plus "CAMERA_SELECT_PATH", for example
                    // "1234CAMERA_SELECT_PATH". The photo's absolute path is stored under it in
                    // JSCache.imagePathMap.
                    String imageKey = System.currentTimeMillis() / 1000 + "";
                    JSCache.imagePathMap.put(imageKey + "CAMERA_SELECT_PATH", file.getAbsolutePath());
                    JSONObject object = new JSONObject();
                    try {
                        object.put("imageKey", imageKey + "CAMERA_SELECT_PATH");
                        object.put("image", imageBase64);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String imagePathBase64 = object.toString();
                    // cameraJsFunc was stored by handler code 5 before dealCamera() ran; it is
                    // called with the single-quoted JSON object.
                    String imageCallBackJS = "javascript:" + cameraJsFunc + "('" + imagePathBase64 + "')";
                    String imageCallBack = imageCallBackJS.toString().replaceAll("\\s+", "").replace("\\n", "");
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = imageCallBack;
                    handler.sendMessage(msg);
                }
            }.start();

        }


    }


    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click and compared in order. Back and forward move
        // through history, both refresh buttons call refreshView(), and error_close closes.
        int v_id = v.getId();

        if (v_id == ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_backBt")) {// 后退

            webView.goBack();
        } else if (v_id == ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_forwardBt")) {// 前进

            webView.goForward();


        } else if (v_id == ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_refreshBt")) {// 刷新
            refreshView();
        } else if (v_id == ResourceKey.getIdIdentifier(activity, "error_refresh")) {
            refreshView();
        } else if (v_id == ResourceKey.getIdIdentifier(activity, "error_close")) {
            remove();
        } else {// 关闭
            // Any other id, including the toolbar's close button, also removes the view.
            remove();
        }
    }




    public void onResume() {
        H5SDKLog.d(tag+"onResume");
        // Resumes the WebView and the speech SDK's playback. Both fields are used without a null
        // check, so this assumes remove() has not run yet.
        webView.onResume();
        speechSdk.rePlay();
    }

    public void onPause() {
        H5SDKLog.d(tag+":onPause");

        // The page's stopAudio() function is invoked while the WebView is still active, and then
        // the WebView and speech playback are paused.
        webView.loadUrl("javascript:stopAudio()");
        webView.onPause();
        speechSdk.pausePlay();
    }

    private boolean hasRequestMethod() {
        Method method;
        try {
            // Reflection checks whether androidx ActivityCompat.requestPermissions(Activity,
            // String[], int) can be found. Each permission gate in this class launches
            // PermissionActivity only when this returns true; otherwise it shows a toast.
            Class<?> permissionsChecker = Class.forName("androidx.core.app.ActivityCompat");

            if (permissionsChecker == null) {
                return false;
            }

            method = permissionsChecker.getMethod("requestPermissions", Activity.class, String[].class, int.class);

        } catch (ClassNotFoundException e) {
            H5SDKLog.d(tag+"|hasRequestMethod,没找到这个类");
            return false;
        } catch (NoSuchMethodException e) {
            H5SDKLog.d(tag+"|hasRequestMethod,没找到这个方法");
            return false;
        }

        if (method == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 启动系统浏览器
     */
    private void openSystemBrowser(String url) {
        try {
            H5SDKLog.d("openSystemBrowser:url===" + url);
            // Opens the URL with ACTION_VIEW, leaving the choice of app to the system. If
            // startActivity throws, for example because no app handles the scheme, the exception
            // is caught and remove() is skipped, so the view stays up.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            activity.startActivity(i);
            // Removing the view also finishes the host activity and calls the close listener, so
            // opening an external link closes the whole page.
            remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 刷新webView
     */
    private void refreshView() {
        // Hides the error overlay and shows the progress overlay before reloading;
        // onProgressChanged hides the progress overlay again at 100.
        errorView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        webView.reload();
    }

    /**
     * 清除缓存（包括Web存储、WebView缓存及缓存数据库）
     */
    private void clearCache() {

        // Clears the WebView cache including disk files, and all Web Storage data. Then it deletes
        // the two named databases and the webviewCache folder under the app's cache directory.
        webView.clearCache(true);

        WebStorage.getInstance().deleteAllData();

        try {
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            H5SDKLog.d("deleteDatabase报错");
            e.printStackTrace();
        }

        File webviewCacheDir = new File(activity.getCacheDir().getAbsolutePath() + "/webviewCache");
        H5SDKLog.d("webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        // deleteFile() is called only when the folder exists.
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
    }


    /**
     * Deletes depth-first: a directory's children are removed before the directory itself, because
     * a directory can only be deleted once it is empty.
     */
    public void deleteFile(File file) {
        H5SDKLog.d("delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            // Runs for files too, after the first delete; for a file that is already gone this
            // second call does nothing.
            file.delete();
        } else {
            H5SDKLog.d("delete file no exists " + file.getAbsolutePath());
        }
    }
}
