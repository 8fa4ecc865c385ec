package com.elvano.android.framework.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table of an entity class: named by @Table (else the class's simple name); a column for every
 * non-static field of a stored type, named by @Column (else the field name), read and written through
 * its getter/setter when it has them; the @Id field (else "id"/"_id") is the key, auto-increment when integral.
 */
public final class TableInfo {

    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    public final String name;
    public final ColumnInfo id;
    public final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
    private final Constructor<?> constructor;

    public static synchronized TableInfo get(Class<?> type) {
        TableInfo table = TABLES.get(type);
        if (table == null) {
            table = new TableInfo(type);
            TABLES.put(type, table);
        }
        return table;
    }

    private TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        name = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
        ColumnInfo idColumn = null;
        ColumnInfo namedId = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || sqlType(field.getType()) == null) {
                    continue;
                }
                ColumnInfo column = new ColumnInfo(type, field);
                columns.add(column);
                if (field.getAnnotation(Id.class) != null) {
                    idColumn = column;
                } else if (namedId == null && ("id".equals(column.name) || "_id".equals(column.name))) {
                    namedId = column;
                }
            }
        }
        id = idColumn != null ? idColumn : namedId;
        try {
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type + " has no no-arg constructor", e);
        }
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        boolean first = true;
        for (ColumnInfo column : columns) {
            sql.append(first ? "" : ", ").append('"').append(column.name).append("\" ").append(sqlType(column.field.getType()));
            if (column == id) {
                sql.append(id.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            first = false;
        }
        return sql.append(')').toString();
    }

    /** Column values of the entity; the auto-increment id only when set. */
    public ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        for (ColumnInfo column : columns) {
            Object value = column.get(entity);
            if (column == id && id.autoIncrement && isUnset(value)) {
                continue;
            }
            put(values, column.name, value);
        }
        return values;
    }

    public static boolean isUnset(Object idValue) {
        return idValue == null || (idValue instanceof Number && ((Number) idValue).longValue() == 0);
    }

    public Object newEntity(Cursor cursor) {
        try {
            Object entity = constructor.newInstance();
            for (ColumnInfo column : columns) {
                int index = cursor.getColumnIndex(column.name);
                if (index >= 0) {
                    column.set(entity, cursor, index);
                }
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /** SQL literal of a where value (booleans as stored: 1/0). */
    static String sqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        } else if (value instanceof Number) {
            return value.toString();
        }
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(key, ((Number) value).intValue());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, value.toString());
        }
    }

    public static final class ColumnInfo {
        public final String name;
        final Field field;
        final boolean autoIncrement;
        private final Method getter;
        private final Method setter;

        ColumnInfo(Class<?> type, Field field) {
            this.field = field;
            field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);
            name = column != null && column.column().length() > 0 ? column.column() : field.getName();
            Class<?> t = field.getType();
            autoIncrement = t == int.class || t == Integer.class || t == long.class || t == Long.class;
            String fieldName = field.getName();
            String cap = Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
            boolean bool = t == boolean.class || t == Boolean.class;
            Method get = method(type, "get" + cap);
            if (get == null && bool) {
                get = fieldName.startsWith("is") ? method(type, fieldName) : method(type, "is" + cap);
            }
            getter = get;
            Method set = method(type, "set" + cap, t);
            if (set == null && bool && fieldName.startsWith("is") && fieldName.length() > 2) {
                set = method(type, "set" + fieldName.substring(2), t);
            }
            setter = set;
        }

        private static Method method(Class<?> type, String name, Class<?>... params) {
            try {
                Method m = type.getMethod(name, params);
                return m;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public boolean autoIncrement() {
            return autoIncrement;
        }

        public Class<?> type() {
            return field.getType();
        }

        public Object get(Object entity) {
            try {
                return getter != null ? getter.invoke(entity) : field.get(entity);
            } catch (Throwable e) {
                return null;
            }
        }

        public void setValue(Object entity, Object value) {
            try {
                if (setter != null) {
                    setter.invoke(entity, value);
                } else {
                    field.set(entity, value);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object entity, Cursor cursor, int index) {
            Class<?> t = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                if (t.isPrimitive()) {
                    return;
                }
                value = null;
            } else if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) == 1;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                value = s.length() == 0 ? null : s.charAt(0);
            } else if (t == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                value = cursor.getString(index);
            }
            setValue(entity, value);
        }
    }
}
