/*
 * Maps HotsearchDb objects to rows of the `HotsearchDb` table for DBFlow. Each row has an
 * auto-increment integer key id, a text Hot_search_name and an integer search_num. SQLite assigns
 * id on insert and updateAutoIncrement copies it back to the model. Updates, deletes and existence
 * checks then find the row by that id alone. Every binder and SQL string lists the three columns
 * in the same order.
 */
package com.telvoto.ThinkingTrain.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class HotsearchDb_Table extends ModelAdapter<HotsearchDb> {
  public static final Property<Integer> id = new Property<>(HotsearchDb.class, "id");

  public static final Property<String> Hot_search_name = new Property<>(HotsearchDb.class, "Hot_search_name");

  public static final Property<Integer> search_num = new Property<>(HotsearchDb.class, "search_num");

  /**
   * Same order as the creation query; getAllColumnProperties returns this shared array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,Hot_search_name,search_num};

  public HotsearchDb_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<HotsearchDb> getModelClass() {
    return HotsearchDb.class;
  }

  @Override
  public final String getTableName() {
    return "`HotsearchDb`";
  }

  @Override
  public final HotsearchDb newInstance() {
    return new HotsearchDb();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare names are backtick-quoted first, so both "search_num" and "`search_num`" match; any
    // other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`Hot_search_name`": {
        return Hot_search_name;
      }
      case "`search_num`": {
        return search_num;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final void updateAutoIncrement(HotsearchDb model, Number id) {
    // Called with the row id SQLite generated; intValue() narrows it into the model's id.
    model.id =id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(HotsearchDb model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Here the key column is named id, unlike the main_id key of the other tables in this package.
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HotsearchDb model) {
    // id is left out so SQLite generates it on insert.
    values.put("`Hot_search_name`", model.Hot_search_name );
    values.put("`search_num`", model.search_num );
  }

  @Override
  public final void bindToContentValues(ContentValues values, HotsearchDb model) {
    // Adds id ahead of the two value columns for writes that keep an existing key.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HotsearchDb model, int start) {
    // With start 0 the name fills slot 1 and search_num slot 2 of the two-slot insert. With start
    // 1 they move to slots 2 and 3 behind the key. search_num is bound as an integer.
    statement.bindStringOrNull(1 + start, model.Hot_search_name);
    statement.bindLong(2 + start, model.search_num);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HotsearchDb model) {
    // Key in slot 1, then start 1 puts the name and count in slots 2 and 3 of the compiled insert.
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HotsearchDb model) {
    // Slots 1 to 3 are the SET values and slot 4 the WHERE key. id is bound twice so the row keeps
    // its key and is found by it.
    statement.bindLong(1 , model.id);
    statement.bindStringOrNull(2 , model.Hot_search_name);
    statement.bindLong(3 , model.search_num);
    statement.bindLong(4 , model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HotsearchDb model) {
    // Deletion matches on id only.
    statement.bindLong(1 , model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HotsearchDb model) {
    // Read by column name. A NULL or missing column gives the cursor's default, so a NULL
    // search_num loads as a number, not an error.
    model.id = cursor.getIntOrDefault("id");
    model.Hot_search_name = cursor.getStringOrDefault("Hot_search_name");
    model.search_num = cursor.getIntOrDefault("search_num");
  }

  @Override
  public final boolean exists(HotsearchDb model, DatabaseWrapper wrapper) {
    // Short-circuits for id 0 or below without a query. Otherwise it counts rows with that id and
    // is true when one exists.
    return model.id > 0 && SQLite.selectCountOf()
    .from(HotsearchDb.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HotsearchDb model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Single-column condition; for id 3 it is `id`=3.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Keys of deleted rows are not reused under AUTOINCREMENT. IF NOT EXISTS leaves an existing
    // table as it is.
    return "CREATE TABLE IF NOT EXISTS `HotsearchDb`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Hot_search_name` TEXT, `search_num` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Two slots, no key: SQLite supplies id.
    return "INSERT INTO `HotsearchDb`(`Hot_search_name`,`search_num`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Three slots including id, for writes that supply the key.
    return "INSERT INTO `HotsearchDb`(`id`,`Hot_search_name`,`search_num`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Three SET slots then the WHERE key, matching bindToUpdateStatement's four indexes.
    return "UPDATE `HotsearchDb` SET `id`=?,`Hot_search_name`=?,`search_num`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HotsearchDb` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<HotsearchDb> createSingleModelSaver() {
    // Inserts with the statements above and writes the new row id back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<HotsearchDb>();
  }
}
