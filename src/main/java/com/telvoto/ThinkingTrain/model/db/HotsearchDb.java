/*
 * DBFlow model whose public fields map to columns of the same names; save, update and delete come
 * from BaseModel.
 */
package com.telvoto.ThinkingTrain.model.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.telvoto.ThinkingTrain.dbflow.AppDatabase;

/**
 * Row type for the `HotsearchDb` search-history table: one row per searched word with its count.
 * id stays 0 until the first save assigns it.
 */
@Table(database = AppDatabase.class)
public class HotsearchDb extends BaseModel {

    @PrimaryKey(autoincrement = true)
    public int id;

    @Column
    public String Hot_search_name;

    /**
     * How often the word was searched; a new row starts at 0.
     */
    @Column
    public int search_num;

    public String getHot_search_name() {
        return Hot_search_name;
    }
}
