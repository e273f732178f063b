// Stand-in for DBFlow 4.2's IProperty (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column of a table.
 */
public interface IProperty {

    /**
     * The quoted column name, as it goes into SQL.
     */
    String getQuery();
}
