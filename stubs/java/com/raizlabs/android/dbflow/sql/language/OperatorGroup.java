// Stand-in for DBFlow 4.2's OperatorGroup (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined with AND.
 */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /**
     * Only AND joins exist here; DBFlow's OperatorGroup also has or().
     */
    public OperatorGroup and(SQLOperator operator) {
        conditions.add(operator);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            query.append(i > 0 ? " AND (" : "(");
            conditions.get(i).appendConditionToQuery(query, args);
            query.append(')');
        }
    }
}
