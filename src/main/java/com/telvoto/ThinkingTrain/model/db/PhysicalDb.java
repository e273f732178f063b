/*
 * Declares the PhysicalDb row that DBFlow stores in AppDatabase: an auto-incremented integer key
 * main_id plus seven text columns holding related ids and a name.
 */
package com.telvoto.ThinkingTrain.model.db;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.telvoto.ThinkingTrain.dbflow.AppDatabase;

@Table(database = AppDatabase.class)
public class PhysicalDb extends BaseModel {
    @PrimaryKey(autoincrement = true)
    public int main_id;
    public String id;//	体格检查id
    public String pid;//	父id
    public String name;//	名称
    public String tool_id;//	工具id
    public String nizhen_id;//	拟针刺的穴位id
    public String exam_id;//	查体id
    public String learn_records_id;//	辩证选穴测试id

}
