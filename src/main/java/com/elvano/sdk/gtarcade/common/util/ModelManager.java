/*
 * Keeps a navigation history of model names for the SDK screen, newest first, in one lazily
 * created shared instance. pushModel adds to the front and getPreviousModel steps back.
 * returnFirstPage or clearModelQueue empty the history; clearModelQueue also tells UpgradeManager
 * whether linking succeeded.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.ArrayDeque;
import java.util.Deque;

public class ModelManager {

    /**
     * The head is the most recently pushed model and the tail is the first one pushed.
     */
    private Deque<String> mModelqueue = new ArrayDeque<String>();

    private ModelManager() {

    }

    private static ModelManager sModelManager;

    public synchronized static ModelManager getInstance() {
        if (sModelManager == null) {
            sModelManager = new ModelManager();
        }
        return sModelManager;
    }

    public Deque<String> getModelQueue() {
        return mModelqueue;
    }

    public int getModelQueueSize() {
        return mModelqueue.size();
    }

    /**
     * 返回首页
     */
    public void returnFirstPage(SdkActivity context) {
        // With two or more entries, the oldest entry is reopened in a fresh SdkActivity using
        // CLEAR_TOP, and the history is cleared before the restart.
        if (mModelqueue.size() > 1) {
            String bottomModel = mModelqueue.peekLast();
            // 返回清空队列
            mModelqueue.clear();
            if (bottomModel != null) {
                GtaLog.d("returnFirstPage:" + bottomModel);
                Intent intent = new Intent(context, SdkActivity.class);
                intent.putExtra("model", bottomModel);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                context.finish();
            }
        } else {
            // 没有首页，直接退出
            clearModelQueue(context, false);
            context.finish();

        }
    }


    /**
     * 轮询返回上一次记录
     */
    public String getPreviousModel() {
        // Drops the newest entry, then removes and returns the one below it. For example, [c, b,
        // a] returns b and leaves [a]; an empty or single-entry history gives "".
        mModelqueue.pollFirst();
        String model = mModelqueue.pollFirst();
        GtaLog.i("getBackModel:" + model);
        return model == null ? "" : model;
    }


    /**
     * 入栈
     */
    public boolean pushModel(String model) {
        // ArrayDeque.offerFirst throws on null, so model must be non-null; otherwise it returns
        // true.
        boolean offerFirst = mModelqueue.offerFirst(model);
        GtaLog.i("pushModel:" + model + " result:" + offerFirst);
        return offerFirst;
    }

    /**
     * 清除整个队列
     */
    public void clearModelQueue(Context context, boolean flag) {
        // true reports link success and false reports link failure, before the history is emptied.
        if (flag) {
            UpgradeManager.getInstance().notifyLinkSuccess();
        } else {
            UpgradeManager.getInstance().notifyLinkFailure(context);
        }
        mModelqueue.clear();
    }
}
