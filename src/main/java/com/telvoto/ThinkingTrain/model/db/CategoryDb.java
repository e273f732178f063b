/*
 * Declares a DBFlow model stored in the CategoryDb table of AppDatabase: eight text fields and a
 * boolean flag, keyed by an integer that SQLite assigns on insert.
 */
package com.telvoto.ThinkingTrain.model.db;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.telvoto.ThinkingTrain.dbflow.AppDatabase;

@Table(database = AppDatabase.class)
public class CategoryDb extends BaseModel {

    /**
     * Stays 0 on a new object until a save writes back the assigned row id.
     */
    @PrimaryKey(autoincrement = true)
    public int main_id;

    public String id;

    public String exam_id;

    public String case_bank_id;

    public String catid;

    public String question;

    public String answer;

    /**
     * Stored as INTEGER 1 or 0, and read back as false when the column is NULL or missing.
     */
    public boolean isChecked = false;

    public String nizhen_id;

    public String learn_records_id;
}
