// Stand-in for DBFlow 4.2's Operator (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/**
 * column, operation and value; a boolean value is stored as 1 or 0.
 */
public class Operator<T> implements SQLOperator {

    final String columnName;
    final String operation;
    final Object value;

    public Operator(String columnName, String operation, Object value) {
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
        this.operation = operation;
        this.value = value instanceof Boolean ? (Integer) ((Boolean) value ? 1 : 0) : value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(columnName);
        if (value == null) {
            // No bind for null: "=" becomes IS NULL, and other operations match nothing.
            query.append("=".equals(operation) ? " IS NULL" : operation + "NULL");
        } else {
            query.append(operation).append('?');
            args.add(value);
        }
    }
}
