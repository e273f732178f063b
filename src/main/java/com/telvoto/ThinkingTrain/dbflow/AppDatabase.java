/*
 * Declares the DBFlow database; the annotation reads its name and schema version from these
 * constants.
 */
package com.telvoto.ThinkingTrain.dbflow;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "AppDatabase";  //数据库名称

    public static final int VERSION = 2;//数据库版本号
}
