/*
 * Declares a DBFlow model stored in the AuxiliaryDb table of AppDatabase: six text fields plus an
 * integer key that SQLite assigns on insert.
 */
package com.telvoto.ThinkingTrain.model.db;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.telvoto.ThinkingTrain.dbflow.AppDatabase;

@Table(database = AppDatabase.class)
public class AuxiliaryDb extends BaseModel {

    /**
     * Holds 0 on a new object until a save writes back the assigned row id; exists treats values
     * of 0 or less as unsaved.
     */
    @PrimaryKey(autoincrement = true)
    public int main_id;

    public String id;

    public String pid;

    public String catname;

    public String nizhen_id;

    public String exam_id;

    public String learn_records_id;
}
