// Stand-in for DBFlow 4.2's Property (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A typed column; its operators take the value as a bound parameter.
 */
public class Property<T> implements IProperty {

    private final String columnName;

    /**
     * The table argument is not kept here; DBFlow keeps it along with the column name.
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    /**
     * column = value; a null value gives column IS NULL.
     */
    public Operator<T> eq(T value) {
        return new Operator<>(columnName, "=", value);
    }

    /**
     * column LIKE pattern; the pattern is used as given (add % for a partial match).
     */
    public Operator<T> like(String value) {
        return new Operator<>(columnName, " LIKE ", value);
    }
}
