/*
 * Lazily created singleton that opens the SDK's local database through DbUtils at schema version
 * 3. It registers an upgrade callback that adds missing Account table columns according to the old
 * version. The latest DbUtils handle is kept in a static field.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class DbHelper {
    private static DbUtils mDbUtils;

    private static DbHelper mInstance;

    public synchronized static DbHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DbHelper();
        }
        return mInstance;
    }

    public DbUtils getDbUtils(Context context) {
        // Each call builds a new handle and overwrites the static one, so callers should use the
        // returned value.
        mDbUtils = DbUtils.create(context, "yz_grarcade.db",
                3, new DbUtils.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                        // DB升级：按旧版本补齐Account表字段
                        try {
                            if (db != null) {
                                // Upgrade paths: from 1, all three columns are added; from 2, only
                                // childrenAccount is added; any other old version adds nothing. A
                                // failed alter skips the rest of its branch and is only printed,
                                // and the log line below still runs.
                                if (oldVersion == 1) {
                                    db.execNonQuery("alter table Account add column sessionid String");
                                    db.execNonQuery("alter table Account add column sessionkey String");
                                    db.execNonQuery("alter table Account add column childrenAccount String");
                                } else if (oldVersion == 2) {
                                    db.execNonQuery("alter table Account add column childrenAccount String");
                                }
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        GtaLog.debugLog("DbUtils: " + db + " ,oldVersion: " + oldVersion + " ,newVersion: " + newVersion);
                    }
                });
        return mDbUtils;
    }
}
