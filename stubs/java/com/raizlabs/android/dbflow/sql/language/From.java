// Stand-in for DBFlow 4.2's From/Where/Set query chain (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT, SELECT COUNT(*), DELETE or UPDATE on one table, with its WHERE, ORDER BY, LIMIT and
 * OFFSET. Every value, limit and offset is a bound parameter.
 */
public class From<T> {

    private final String statement;
    private final Class<T> table;
    private final Operator<?>[] values;
    private final OperatorGroup where = OperatorGroup.clause();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset = -1;

    From(String statement, Class<T> table, Operator<?>[] values) {
        this.statement = statement;
        this.table = table;
        this.values = values;
    }

    /**
     * Adds conditions, all joined with AND.
     */
    public From<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return this;
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() > 0 ? "," : "").append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    public From<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public From<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * The first matching row, or null.
     */
    public T querySingle() {
        int all = limit;
        limit = 1;
        try {
            List<T> list = queryList();
            return list.isEmpty() ? null : list.get(0);
        } finally {
            limit = all;
        }
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<Object> args = new ArrayList<>();
        String sql = toSql(adapter, args);
        List<T> list = new ArrayList<>();
        FlowCursor cursor = adapter.getDatabaseDefinition().getWritableDatabase().rawQuery(sql, toStrings(args));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Runs a DELETE or UPDATE.
     */
    public void execute() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<Object> args = new ArrayList<>();
        String sql = toSql(adapter, args);
        adapter.getDatabaseDefinition().getWritableDatabase().execSQL(sql, args.toArray());
    }

    /**
     * For selectCountOf(): whether the count is above 0; for select(): whether any row matches.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = toSql(FlowManager.getModelAdapter(table), args);
        FlowCursor cursor = wrapper.rawQuery(sql, toStrings(args));
        try {
            return cursor.moveToFirst() && (!statement.endsWith("(*)") || cursor.getLong(0) > 0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Values, limit and offset are bound as ? parameters here; DBFlow writes them into the SQL
     * text, escaping strings.
     */
    private String toSql(ModelAdapter<T> adapter, List<Object> args) {
        StringBuilder sql = new StringBuilder();
        if (values != null) {
            sql.append("UPDATE ").append(adapter.getTableName()).append(" SET ");
            for (int i = 0; i < values.length; i++) {
                sql.append(i > 0 ? "," : "").append(values[i].columnName).append("=?");
                args.add(values[i].value);
            }
        } else {
            sql.append(statement).append(" FROM ").append(adapter.getTableName());
        }
        if (!where.isEmpty()) {
            sql.append(" WHERE ");
            where.appendConditionToQuery(sql, args);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0 || offset >= 0) {
            sql.append(" LIMIT ?");
            args.add(limit);
            if (offset >= 0) {
                sql.append(" OFFSET ?");
                args.add(offset);
            }
        }
        return sql.toString();
    }

    /**
     * Query arguments go as text; SQLite gives them the column's affinity when compared.
     */
    private static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }
}
