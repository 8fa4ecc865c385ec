/*
 * Stores report records (InternalInfo) in a local SQLite database through DbUtils and hands them
 * back in small batches for uploading. The single instance must be initialised with init before
 * use; init picks the database name and location and starts one background HandlerThread. save and
 * delete only post messages, so writes and deletes run one at a time in posting order on that
 * thread. hasData and queryDatas read the database directly on the caller's thread. mDbUtils and
 * mSaveHandler are shared by all paths and are set only by init.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvano.analysis.yzid.AnalysisLog;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;

import java.util.List;

/**
 * database handler
 */
public class DataHandler {

    private final String TAG = DataHandler.class.getSimpleName();

    /**
     * Upper bound on the number of rows queryDatas returns in one batch.
     */
    private final int COUNT = 30;

    private DbUtils mDbUtils;

    private Handler mSaveHandler;
    private final int MESSAGE_SAVE = 0;
    private final int MESSAGE_DELETE = 1;

    private String dbName = "analysis_log";

    private DataHandler() {
    }

    public static DataHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 实例
     */
    private static class InstanceImpl {
        /**
         * The holder class is loaded on the first getInstance call, so the instance is built
         * lazily and exactly once, with thread safety from class initialisation.
         */
        private static final DataHandler mInstance = new DataHandler();
    }

    /**
     * 初始化DataHandler
     *
     * @param context
     *         全局上下文
     * @param isOperator
     *         是否使用海外数据库
     * @return -- 创建是否成功
     */
    public boolean init(Context context, boolean isOperator) {
        AnalysisLog.i(TAG, "DataHandler init");
        if (context == null) {
            AnalysisLog.w(TAG, "context is null, db handler init failed");
            return false;
        }

        // A repeated call returns true and keeps the existing database, even if isOperator differs
        // from the first call.
        if (mDbUtils != null && mSaveHandler != null) {
            AnalysisLog.v(TAG, "repeat the init");
            return true;
        }

        if (isOperator) {
            dbName = "analysis_log_oversea";
        } else {
            dbName = "analysis_log";
        }

        try {
            // When Tools allows it, the database goes in an analysisSDK folder on external
            // storage; otherwise it goes in the default app location. Both use schema version 2
            // with no upgrade listener.
            if (Tools.canCacheDBInSDCard(context)) {
                mDbUtils = DbUtils.create(context,
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/analysisSDK", dbName, 2, null);
            } else {
                mDbUtils = DbUtils.create(context, dbName, 2, null);
            }
            AnalysisLog.i(TAG, "DBDir is " + mDbUtils.getDaoConfig().getDbDir());
        } catch (Throwable e) {
            // No handler thread is started on failure, so later save and delete calls only log a
            // warning.
            return false;
        }

        HandlerThread thread = new HandlerThread("DataHandler");
        thread.start();

        // The handler is bound to the new thread's looper, so every queued save and delete runs
        // serially on that one thread.
        mSaveHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case MESSAGE_SAVE: {
                    AnalysisLog.i(TAG, "handleMessage");
                    InternalInfo info = (InternalInfo) msg.obj;
                    // A null record, as from save(null), is dropped without writing.
                    if (info == null) {
                        return;
                    }
                    saveInfo(info);
                }
                    break;

                case MESSAGE_DELETE: {
                    List<InternalInfo> temp = (List<InternalInfo>) msg.obj;
                    try {
                        if (mDbUtils != null) {
                            // Removes exactly the rows passed in. A DbException is only printed,
                            // so those rows stay stored and can be returned by queryDatas again.
                            mDbUtils.deleteAll(temp);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                    break;
                }
            }
        };
        AnalysisLog.i(TAG, "DataHandler init finish");
        return true;
    }

    /**
     * 保存本地的上报数据
     */
    public void save(InternalInfo data) {
        AnalysisLog.i(TAG, "save");
        if (mSaveHandler != null) {
            // Returns at once. The write happens later in saveInfo on the background thread.
            Message.obtain(mSaveHandler, MESSAGE_SAVE, data).sendToTarget();
        } else {
            AnalysisLog.w(TAG, "data handler is null, save failed! please check whether has been init?");
        }
    }

    /**
     * 删除上报成功的数据
     */
    public void delete(List<InternalInfo> list) {
        AnalysisLog.i(TAG, "delete");
        if (mSaveHandler != null) {
            Message.obtain(mSaveHandler, MESSAGE_DELETE, list).sendToTarget();
        } else {
            AnalysisLog.w(TAG, "data handler is null, delete failed! please check whether has been init?");
        }
    }

    /**
     * 是否有可上报的数据
     */
    public boolean hasData() {
        if (mDbUtils == null) {
            return false;
        }

        try {
            // Counts every stored row. A query failure is treated the same as an empty table.
            long count = mDbUtils.count(InternalInfo.class);
            return count > 0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询需要上报的数据
     */
    public List<InternalInfo> queryDatas() {
        List<InternalInfo> datas = null;
        try {
            if (mDbUtils != null) {
                // Returns at most COUNT (30) rows sorted on id. The result is null when init has
                // not succeeded or the query fails, so callers must check for null.
                datas = mDbUtils.findAll(Selector.from(InternalInfo.class).orderBy("id", true).limit(COUNT));
            }
        } catch (DbException e) {
            e.printStackTrace();
            datas = null;
        }

        return datas;
    }

    /**
     * 保存数据到数据库
     */
    private void saveInfo(InternalInfo data) {
        AnalysisLog.d(TAG, "saveInfo");
        // The timestamp records when the background thread handles the message, not when save was
        // called.
        data.setCreateTime(System.currentTimeMillis());
        try {
            if (mDbUtils == null) {
                AnalysisLog.w(TAG, "db handler is null, report failed! may be database error!");
                return;
            }
            mDbUtils.saveOrUpdate(data);
        } catch (DbException e) {
            AnalysisLog.w(TAG, "DbException, report failed!");
            e.printStackTrace();
        }
    }
}
