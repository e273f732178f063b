// Stand-in for DBFlow 4.2's FlowManager (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds databases and model adapters without an annotation processor. A model class X is
 * handled by the adapter class X + "_Table", made by reflection with its DatabaseDefinition; its
 * database is the class in X's @Table(database = ...), or GeneratedDatabaseHolder.DEFAULT_DATABASE
 * when X has no @Table. A table is created (CREATE TABLE IF NOT EXISTS) when its adapter is first
 * made.
 */
public final class FlowManager {

    private static Context sContext;
    private static final Map<Class<?>, DatabaseDefinition> DATABASES = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> ADAPTERS = new HashMap<>();

    private FlowManager() {
    }

    /**
     * Call once, before any query; keeps the application context. Nothing is opened yet. A new
     * application (a new process, or the next test under Robolectric) drops the databases opened
     * for the previous one, so each opens its own files.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != sContext) {
            DATABASES.clear();
            ADAPTERS.clear();
        }
        sContext = app;
    }

    /**
     * The database declared by a class annotated with @Database.
     */
    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        if (sContext == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        DatabaseDefinition database = DATABASES.get(databaseClass);
        if (database == null) {
            database = new DatabaseDefinition(sContext, databaseClass);
            DATABASES.put(databaseClass, database);
        }
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        Table annotation = table.getAnnotation(Table.class);
        // A class without @Table falls back to the default database here; DBFlow instead throws
        // for a model that no database registers.
        return getDatabase(annotation != null ? annotation.database() : GeneratedDatabaseHolder.DEFAULT_DATABASE);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) ADAPTERS.get(table);
        if (adapter == null) {
            DatabaseDefinition database = getDatabaseForTable(table);
            try {
                Class<?> adapterClass = Class.forName(table.getName() + "_Table", true, table.getClassLoader());
                adapter = (ModelAdapter<T>) adapterClass.getConstructor(DatabaseDefinition.class).newInstance(database);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No model adapter " + table.getName() + "_Table", e);
            }
            // DBFlow instead creates all of a database's tables when its file is first created.
            database.getWritableDatabase().execSQL(adapter.getCreationQuery());
            ADAPTERS.put(table, adapter);
        }
        return adapter;
    }
}
