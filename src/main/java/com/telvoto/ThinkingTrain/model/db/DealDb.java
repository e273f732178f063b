/*
 * Declares a DBFlow model for AppDatabase whose rows hold seven text fields, including reason,
 * keyed by main_id, which SQLite assigns by auto-increment when a row is inserted.
 */
package com.telvoto.ThinkingTrain.model.db;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.telvoto.ThinkingTrain.dbflow.AppDatabase;

@Table(database = AppDatabase.class)
public class DealDb extends BaseModel {

    @PrimaryKey(autoincrement = true)
    public int main_id;

    public String id;

    public String learn_records_id;

    public String catname;

    public String pid;

    public String exam_id;

    public String nizhen_id;

    public String reason;
}
