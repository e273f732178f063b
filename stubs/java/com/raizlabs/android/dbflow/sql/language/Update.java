// Stand-in for DBFlow 4.2's Update (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {

    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    /**
     * Each operator's column is set to its value (eq(...) results); null values are stored as NULL.
     */
    public From<T> set(Operator<?>... values) {
        return new From<>("UPDATE", table, values);
    }
}
