/*
 * WebView subclass that logs each loadUrl call and each fling, and turns vertical finger drags
 * into hide or show calls on an optional callback. Each touch event is still passed to WebView
 * afterwards, so normal scrolling keeps working.
 */
package com.elvano.h5sdklib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.elvano.h5sdklib.utils.H5SDKLog;

/**
 * Description:自定义webview，监听滑动，回调
 *
 */
public class H5SDKWebView extends WebView {

    /**
     * Raw screen Y of the last DOWN or MOVE event. Each MOVE is compared against it.
     */
    private float lastTimeY;
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public H5SDKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public H5SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void flingScroll(int vx, int vy) {
        H5SDKLog.d("H5SDKWebView:flingScroll|Y\u65b9\u5411\u4e0a\u7684\u504f\u79fb\u91cf\u4e3a"+vy);
        super.flingScroll(vx, vy);
    }

    /**
     * 监听滑动距离，上滑回调hide，下滑回调show
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                //记录点击时的位置
                lastTimeY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //获取当前位置，和上次位置差距大于5时回调
                float indexMove = ev.getRawY() - lastTimeY;
                if(mOnScrollChangedCallback!=null){
                    if(indexMove<-5){
                        //向上滑动，隐藏
                        mOnScrollChangedCallback.hide();
                    }else if(indexMove>5){
                        //向下滑动，显示
                        mOnScrollChangedCallback.show();
                    }
                }
                // Updated on every MOVE, even without a callback, so the next delta measures only
                // the latest step.
                lastTimeY = ev.getRawY();
                break;
        }
        // Always delegates, so the WebView still scrolls and handles clicks.
        return super.onTouchEvent(ev);
    }

    public interface OnScrollChangedCallback {
        public void hide();//消失动画
        public void show();//显示动画
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback icallback){
        this.mOnScrollChangedCallback = icallback;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        H5SDKLog.d("H5SDKWebView:loadUrl|\u52a0\u8f7d\u7684url\u4e3a"+url);
    }

}
