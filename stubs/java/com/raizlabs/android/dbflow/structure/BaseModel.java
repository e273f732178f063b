// Stand-in for DBFlow 4.2's BaseModel (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A model that saves and deletes itself through its class's adapter.
 */
public class BaseModel {

    /**
     * Updates the row if it exists, else inserts it (and sets the auto-increment key).
     */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return FlowManager.getModelAdapter((Class<BaseModel>) getClass());
    }
}
