/*
 * Declares the columns DBFlow stores as the DiagnoseDb table in AppDatabase. These are an int key
 * main_id, which stays 0 until a save assigns one, and seven public text fields that
 * DiagnoseDb_Table reads and writes directly.
 */
package com.telvoto.ThinkingTrain.model.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.telvoto.ThinkingTrain.dbflow.AppDatabase;

@Table(database = AppDatabase.class)
public class DiagnoseDb extends BaseModel {

    @PrimaryKey(autoincrement = true)
    public int main_id;

    @Column
    public String id;

    @Column
    public String nizhen_id;

    @Column
    public String exam_id;

    @Column
    public String reason;

    @Column
    public String support;
    @Column
    public String sureLevel;

    @Column
    public String learn_records_id;

}
