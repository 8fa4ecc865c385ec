/*
 * Owns the local queue database and a single HandlerThread that serializes writes: save and delete
 * post messages, and the thread either stamps and saves one InternalInfo or deletes a list of
 * them. Reads through hasData and queryDatas go straight to the database on the caller's thread.
 * init must succeed before any of this works; until then save and delete only log, and the read
 * methods return false or null.
 */
package com.elvano.data.store.report.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.data.store.report.constant.Constants;
import com.elvano.data.store.report.util.SdkLog;

import java.util.List;

public class DataStoreHandler {

    /**
     * Message codes handled by the store thread.
     */
    private final int MESSAGE_SAVE = 0;
    private final int MESSAGE_DELETE = 1;

    private DbUtils mDbUtils;
    private Handler mStoreHandler;

    private DataStoreHandler() {
    }

    private static class InstanceImpl {
        private static final DataStoreHandler mInstance = new DataStoreHandler();
    }

    public static DataStoreHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    public void init(Context context) {
        SdkLog.d("DataHandler init");
        if (context == null) {
            SdkLog.d("context is null, db handler init failed");
            return;
        }
        // Returns only when both parts exist, so after a failed database creation a later init
        // tries again.
        if (mDbUtils != null && mStoreHandler != null) {
            SdkLog.d("repeat the init");
            return;
        }
        try {
            mDbUtils = DbUtils.create(context, Constants.DB_NAME, Constants.DB_VERSION, null);
            SdkLog.d("DBDir is " + mDbUtils.getDaoConfig().getDbDir());
        } catch (Throwable e) {
            return;
        }

        HandlerThread handlerThread = new HandlerThread("DataStoreHandler");
        handlerThread.start();
        mStoreHandler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case MESSAGE_SAVE:
                        SdkLog.d("handleMessage");
                        InternalInfo info = (InternalInfo) msg.obj;
                        // A save posted with a null object is dropped.
                        if (info == null) {
                            return;
                        }
                        saveInfo(info);
                        break;
                    case MESSAGE_DELETE:
                        List<InternalInfo> infos = (List<InternalInfo>) msg.obj;
                        try {
                            // Failures are only printed and the rows stay, so the next upload
                            // sends them again.
                            if (mDbUtils != null) {
                                mDbUtils.deleteAll(infos);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        SdkLog.d("DataHandler init finish");
    }

    public void save(InternalInfo info) {
        SdkLog.d("save");
        if (mStoreHandler != null) {
            // The info object is passed by reference inside a pooled Message and written when the
            // thread reaches it.
            Message message = Message.obtain(mStoreHandler, MESSAGE_SAVE, info);
            message.sendToTarget();
        } else {
            SdkLog.d("data handler is null, save failed! please check whether has been init?");
        }
    }

    public void delete(List<InternalInfo> infos) {
        SdkLog.d("delete");
        if (mStoreHandler != null) {
            Message message = Message.obtain(mStoreHandler, MESSAGE_DELETE, infos);
            message.sendToTarget();
        } else {
            SdkLog.d("data handler is null, delete failed! please check whether has been init?");
        }
    }


    /**
     * Any count error reads as no data, which makes allowReport skip the upload.
     */
    public boolean hasData() {
        if (mDbUtils == null) {
            return false;
        }
        try {
            if (mDbUtils.count(InternalInfo.class) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<InternalInfo> queryDatas() {
        try {
            if (mDbUtils != null) {
                // At most ten rows ordered by id, with the order flag passed as true; null means
                // no database or a query error.
                List<InternalInfo> infos = mDbUtils.findAll(Selector.from(InternalInfo.class).orderBy(com.elvano.data.store.report.constant.Constants.KEY_ID, true).limit(10));
                return infos;
            }
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    private void saveInfo(InternalInfo info) {
        SdkLog.d("saveInfo");
        // The create time is taken when the thread writes the row, not when save was called.
        info.setCreateTime(System.currentTimeMillis());
        try {
            if (mDbUtils == null) {
                SdkLog.d("db handler is null, report failed! may be database error!");
                return;
            }

            mDbUtils.saveOrUpdate(info);
        } catch (DbException e) {
            SdkLog.d("DbException, report failed!");
            e.printStackTrace();
        }
    }
}
