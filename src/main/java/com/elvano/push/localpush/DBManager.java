/*
 * Stores notification entities in a local SQLite database through DbUtils. Saves, lookups and
 * deletions run one at a time on a single background HandlerThread. setEntity, getEntity,
 * deleteEntity and deleteAllEntity only post a message; the handler does the work. It schedules or
 * cancels the matching alarm through LocalAlarmManager and reports results to the game through
 * LocalPushManagerImpl.backGame. getAllEntities is the exception and reads synchronously on the
 * caller's thread. When the database version changes, updateTable adds any entity column that
 * push_info lacks.
 */
package com.elvano.push.localpush;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 管理数据库
 */
public class DBManager {
    /**
     * Database helper opened once in the constructor and shared by the handler thread and by
     * getAllEntities callers.
     */
    private DbUtils utils;

    /**
     * Handler bound to the db_thread looper, so posted operations run one at a time in the order
     * they were sent.
     */
    private Handler mHandler;

    private static DBManager instance;
    /**
     * Message codes the handler switches on; any other value falls to the default branch and does
     * nothing.
     */
    private static final int SAVE = 0x1;
    private static final int DELETE = 0x2;
    private static final int DELETE_ALL = 0x3;
    private static final int QUERY = 0x4;
    /**
     * Raising this makes DbUtils call the upgrade listener with the old and new versions, which
     * triggers updateTable.
     */
    private static final int DB_VERSION = 3;

    private DBManager(final Context context) {
        utils = DbUtils.create(context, Config.DB_FILE_NAME, DB_VERSION, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                // The upgrade only adds missing columns; existing columns and rows are left as
                // they are.
                if (oldVersion != newVersion) {
                    LogUtils.i("update db now!");
                    updateTable(db, NotifyEntity.class);
                }
            }
        });
        /*
        初始化handler
         */
        HandlerThread thread = new HandlerThread("db_thread");
        // getLooper returns null unless the thread has been started, so start must come before the
        // handler is built.
        thread.start();
        mHandler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    LogUtils.d("handler,what:" + msg.what);
                    switch (msg.what) {
                        case SAVE:
                            NotifyEntity e1 = ((NotifyEntity) msg.obj);
                            // Duplicates are decided by game_id. A second save with an identifier
                            // already stored is rejected with code -2 and is neither stored nor
                            // scheduled.
                            NotifyEntity e = utils.findFirst(Selector.from(NotifyEntity.class).where("game_id", "=", e1.getGameId()));
                            if (e != null) {
                                //已存在id
                                LocalPushManagerImpl.getInstance().backGame("addLocalNotifcation", -2, Constant.Words.ADD_FAILED_EXIT, e1.toJson());
                            } else {
                                LogUtils.d("saveEntity：" + e1.toString());
                                // The game is told of success (code 1) and the alarm is scheduled
                                // only after the row is stored. startAlarm may then queue a delete
                                // for a one-shot entity whose time has already passed.
                                utils.saveBindingId(e1);
                                LocalPushManagerImpl.getInstance().backGame("addLocalNotifcation", 1, Constant.Words.ADD_SUCCESS, e1.toJson());
                                LocalAlarmManager.getInstance(context).startAlarm(e1);
                            }
                            break;
                        case QUERY:
                            // msg.arg1 carries the id given to getEntity. A found row is returned
                            // with code 1; a missing one is returned with code 0 and null data.
                            NotifyEntity entity = utils.findFirst(Selector.from(NotifyEntity.class).where("game_id", "=", msg.arg1));
                            if (entity != null) {
                                //查找成功
                                LocalPushManagerImpl.getInstance().backGame("fetchLocalNotification", 1, Constant.Words.QUERY_SUCCESS, entity.toJson());
                            } else {
                                //查找失败
                                LocalPushManagerImpl.getInstance().backGame("fetchLocalNotification", 0, Constant.Words.QUERY_FAILED, null);

                            }
                            break;
                        case DELETE_ALL:
                            //删除所有的推送通知
                            LocalAlarmManager.getInstance(context).deleteAllAlarm(utils.findAll(NotifyEntity.class));
                            utils.deleteAll(NotifyEntity.class);
                            break;
                        case DELETE:
                            // The row is read first so its alarm can be cancelled after the row is
                            // deleted. An unknown id does nothing and reports nothing.
                            NotifyEntity deleted = utils.findFirst(Selector.from(NotifyEntity.class).where("game_id", "=", msg.arg1));
                            if (deleted != null) {
                                utils.delete(NotifyEntity.class, WhereBuilder.b("game_id", "=", msg.arg1));
                                LocalAlarmManager.getInstance(context).cancelAlarmByEntity(deleted);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (DbException e) {
                    if (msg.what == SAVE) {
                        LogUtils.e("save db error:" + e.getMessage());
                        LocalPushManagerImpl.getInstance().backGame("addLocalNotifcation", 0, Constant.Words.ADD_FAILED, ((NotifyEntity) msg.obj).toJson());
                    } else if (msg.what == QUERY) {
                        LogUtils.e("query db error:" + e.getMessage());
                        LocalPushManagerImpl.getInstance().backGame("fetchLocalNotification", 0, Constant.Words.QUERY_FAILED, null);
                    } else {
                        LogUtils.e("db failed:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                // Returning false also passes the message on to Handler.handleMessage, which is
                // not overridden here.
                return false;
            }
        });
    }

    /**
     * Lazily creates one shared instance under a class lock. The context from the first call is
     * the one kept by the upgrade listener and the handler.
     */
    public static DBManager getInstance(Context context) {
        synchronized (DBManager.class) {
            if (instance == null) {
                instance = new DBManager(context);
            }
            return instance;
        }
    }

    public void setEntity(NotifyEntity entity) {
        LogUtils.d("setEntity");
        // The entity travels in msg.obj; the outcome arrives later through backGame, not as a
        // return value.
        Message msg = Message.obtain(mHandler, SAVE, 0, 0, entity);
        mHandler.sendMessage(msg);
    }

    public void getEntity(int id) {
        LogUtils.d("getEntity");
        Message msg = Message.obtain(mHandler, QUERY, id, 0);
        mHandler.sendMessage(msg);
    }

    public void deleteEntity(int id) {
        Message msg = Message.obtain(mHandler, DELETE, id, 0);
        mHandler.sendMessage(msg);
    }

    public void deleteAllEntity() {
        Message msg = Message.obtain(mHandler, DELETE_ALL);
        mHandler.sendMessage(msg);
    }

    /**
     * Runs on the caller's thread rather than the db thread, and returns null when the read
     * throws.
     */
    public List<NotifyEntity> getAllEntities() {
        try {
            return utils.findAll(NotifyEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds a column to push_info for each key in NotifyEntity.getColumn that the table lacks. The
     * map value picks the SQL type: 1 gives TEXT, and 0, 2 or 3 give INTEGER. Any other value adds
     * nothing. For example, a field mapped to 2 becomes "alter table push_info add <name>
     * INTEGER".
     */
    private void updateTable(DbUtils dbUtils, Class<?> entityClass) {

        try {
            if (dbUtils.tableIsExist(entityClass)) {
                String tabName = "push_info";
                String sql = "select * from " + tabName;
                Map<String, String> dbMap = new HashMap<>();
                // Only the column names of the result are used; no rows are read.
                Cursor cursor = dbUtils.execQuery(sql);
                for (int i = 0, length = cursor.getColumnCount(); i < length; i++) {
                    LogUtils.i("find in table push_info column " + cursor.getColumnName(i));
                    dbMap.put(cursor.getColumnName(i), cursor.getColumnName(i));
                }
                cursor.close();
                Map<String, Integer> map = NotifyEntity.getColumn();
                for (String key : map.keySet()) {
                    LogUtils.i("find in entity field " + key);
                    // Columns that already exist are skipped, so repeated runs add each column
                    // only once.
                    if (!dbMap.containsKey(key)) {
                        dbMap.put(key, key);
                        LogUtils.i("need add field " + key);

                        if (1 == map.get(key)) {
                            //string
                            dbUtils.execNonQuery("alter table push_info add " + key + " TEXT ");
                            LogUtils.i("exec sql:" + "alter table push_info add " + key + " TEXT ");
                        } else if (0 == map.get(key) || 2 == map.get(key) || 3 == map.get(key)) {
                            //0 int  2 long  3 boolean
                            dbUtils.execNonQuery("alter table push_info add " + key + " INTEGER ");
                            LogUtils.i("exec sql:" + "alter table push_info add " + key + " INTEGER ");
                        }
                    }
                }

            }

        } catch (DbException e) {
            e.printStackTrace();
        }

    }
}
