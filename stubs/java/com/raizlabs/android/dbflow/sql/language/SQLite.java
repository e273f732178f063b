// Stand-in for DBFlow 4.2's SQLite query entry point (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select("SELECT *");
    }

    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*)");
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }

    public static Delete delete() {
        return new Delete();
    }

    /**
     * DELETE FROM the table; with no where(...) every row goes.
     */
    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }
}
