// Stand-in for DBFlow 4.2's Delete (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table, null);
    }
}
