package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.TableInfo;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Entities to and from the tables of one SQLite database; tables are made on first use.
 * One shared instance per database file.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final String dbDir;

        DaoConfig(String dbDir) {
            this.dbDir = dbDir;
        }

        public String getDbDir() {
            return dbDir;
        }
    }

    private static final Map<String, DbUtils> DAO_MAP = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final DaoConfig daoConfig;
    private final Set<String> tables = new HashSet<String>();

    private DbUtils(SQLiteDatabase database, String dbDir) {
        this.database = database;
        this.daoConfig = new DaoConfig(dbDir);
    }

    public static DbUtils create(Context context, String dbName) {
        return create(context, null, dbName, 1, null);
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        return create(context, null, dbName, dbVersion, dbUpgradeListener);
    }

    /** The database dbName in dbDir (the app's database directory when null), upgraded to dbVersion. */
    public static synchronized DbUtils create(Context context, String dbDir, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        File file = dbDir == null ? context.getApplicationContext().getDatabasePath(dbName) : new File(dbDir, dbName);
        String key = file.getAbsolutePath();
        DbUtils dao = DAO_MAP.get(key);
        if (dao == null || !dao.database.isOpen()) {
            file.getParentFile().mkdirs();
            dao = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null), file.getParent());
            DAO_MAP.put(key, dao);
        }
        synchronized (dao) {
            int oldVersion = dao.database.getVersion();
            if (oldVersion != dbVersion) {
                if (oldVersion != 0) {
                    if (dbUpgradeListener != null) {
                        dbUpgradeListener.onUpgrade(dao, oldVersion, dbVersion);
                    } else {
                        dao.dropDb();
                    }
                }
                dao.database.setVersion(dbVersion);
            }
        }
        return dao;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public synchronized void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
            tables.clear();
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public synchronized Cursor execQuery(String sql) throws DbException {
        try {
            return database.rawQuery(sql, null);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public synchronized boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = execQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='"
                + TableInfo.get(entityType).name.replace("'", "''") + "'");
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        List<T> result = new ArrayList<T>();
        Cursor cursor = execQuery(selector.toString());
        try {
            while (cursor.moveToNext()) {
                result.add((T) table.newEntity(cursor));
            }
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    public synchronized long count(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        Cursor cursor = execQuery("SELECT COUNT(*) FROM \"" + table.name + "\"" + selector.getWhere());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Inserts the entity when its auto-increment id is unset (and sets it), else replaces its row. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        if (table.id != null && table.id.autoIncrement() && TableInfo.isUnset(table.id.get(entity))) {
            saveBindingId(entity);
        } else {
            replace(table, entity);
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Inserts the entity and writes the new auto-increment id back into it. */
    public synchronized boolean saveBindingId(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        long rowId;
        try {
            rowId = database.insertOrThrow('"' + table.name + '"', null, table.values(entity));
        } catch (Throwable e) {
            throw new DbException(e);
        }
        if (rowId == -1) {
            return false;
        }
        if (table.id != null && table.id.autoIncrement()) {
            Class<?> type = table.id.type();
            table.id.setValue(entity, type == long.class || type == Long.class ? (Object) rowId : (Object) (int) rowId);
        }
        return true;
    }

    /** Writes every column of the entity into the row of its id. */
    public synchronized void update(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        ContentValues values = table.values(entity);
        try {
            database.update('"' + table.name + '"', values, idWhere(table, entity), null);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        execNonQuery("DELETE FROM \"" + table.name + "\" WHERE " + idWhere(table, entity));
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = table(entityType);
        String where = whereBuilder == null ? "" : whereBuilder.toString();
        execNonQuery("DELETE FROM \"" + table.name + "\"" + (where.length() == 0 ? "" : " WHERE " + where));
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    private void replace(TableInfo table, Object entity) throws DbException {
        try {
            database.replaceOrThrow('"' + table.name + '"', null, table.values(entity));
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    private static String idWhere(TableInfo table, Object entity) throws DbException {
        if (table.id == null) {
            throw new DbException("this entity[" + entity.getClass().getName() + "]'s id is not found");
        }
        return WhereBuilder.b(table.id.name, "=", table.id.get(entity)).toString();
    }

    /** The table of the entity class, made on first use. */
    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!tables.contains(table.name)) {
            try {
                database.execSQL(table.createSql());
            } catch (Throwable e) {
                throw new DbException(e);
            }
            tables.add(table.name);
        }
        return table;
    }

    /** Drops every table (an upgrade without a listener). */
    private void dropDb() {
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence' AND name<>'android_metadata'", null);
        List<String> names = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            database.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        }
        tables.clear();
    }
}
