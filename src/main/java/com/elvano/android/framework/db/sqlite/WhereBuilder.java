package com.elvano.android.framework.db.sqlite;

/**
 * WHERE clause: "column op value" terms joined by AND / OR.
 */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(" AND ", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(" OR ", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(conj);
        }
        sql.append('"').append(columnName).append('"');
        if (value == null) {
            sql.append("!=".equals(op) || "<>".equals(op) ? " IS NOT NULL" : " IS NULL");
        } else {
            sql.append(' ').append(op).append(' ').append(TableInfo.sqlValue(value));
        }
        return this;
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
