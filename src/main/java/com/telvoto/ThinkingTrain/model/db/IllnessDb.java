/*
 * Declares the IllnessDb table in AppDatabase. It has an auto-increment int key main_id and five
 * text columns, including a text id separate from that key, all kept as public fields for DBFlow.
 */
package com.telvoto.ThinkingTrain.model.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.telvoto.ThinkingTrain.dbflow.AppDatabase;

@Table(database = AppDatabase.class)
public class IllnessDb extends BaseModel {

    @PrimaryKey(autoincrement = true)
    public int main_id;

    @Column
    public String id;

    @Column
    public String name;

    @Column
    public String create_time;

    @Column
    public String is_code;

    @Column
    public String code;
}
