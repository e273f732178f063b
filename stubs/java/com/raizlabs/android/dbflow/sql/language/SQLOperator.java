// Stand-in for DBFlow 4.2's SQLOperator (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A WHERE condition.
 */
public interface SQLOperator {

    /**
     * Appends the condition with ? for each value, and adds the values to args in the same order.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
