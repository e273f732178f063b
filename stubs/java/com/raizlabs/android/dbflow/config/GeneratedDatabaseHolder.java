// Stand-in for the holder that DBFlow 4.2's annotation processor generates (DBFlow is not served by
// any registry and no processor runs in this build), written from the project's callers.
package com.raizlabs.android.dbflow.config;

import com.telvoto.ThinkingTrain.dbflow.AppDatabase;

/**
 * The project's one database. Models without @Table belong to it.
 */
final class GeneratedDatabaseHolder {

    static final Class<?> DEFAULT_DATABASE = AppDatabase.class;

    private GeneratedDatabaseHolder() {
    }
}
