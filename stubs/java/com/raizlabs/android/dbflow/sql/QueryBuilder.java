// Stand-in for DBFlow 4.2's QueryBuilder (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {

    private QueryBuilder() {
    }

    /**
     * Puts a column or table name in backquotes unless it already is: "id" gives "`id`".
     */
    public static String quoteIfNeeded(String name) {
        return name == null || name.startsWith("`") ? name : "`" + name + "`";
    }
}
