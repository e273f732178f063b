/*
 * Maps DealDb objects to and from rows of the `DealDb` SQLite table for DBFlow, which calls these
 * methods during saves, loads and queries. The table has an auto-increment integer key main_id and
 * seven text columns. Each binder, SQL string and cursor loader lists those columns in the same
 * order, so adding or moving a column means changing all of them together. Inserts run through
 * AutoIncrementModelSaver and the new key is written back through updateAutoIncrement. Updates,
 * deletes and existence checks find the row by main_id alone.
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

public final class DealDb_Table extends ModelAdapter<DealDb> {
  /**
   * Primary Key
   */
  public static final Property<Integer> main_id = new Property<>(DealDb.class, "main_id");

  /**
   * A plain text column named id, separate from the auto-increment key main_id; only main_id
   * identifies the row.
   */
  public static final Property<String> id = new Property<>(DealDb.class, "id");

  public static final Property<String> pid = new Property<>(DealDb.class, "pid");

  public static final Property<String> catname = new Property<>(DealDb.class, "catname");

  public static final Property<String> nizhen_id = new Property<>(DealDb.class, "nizhen_id");

  public static final Property<String> exam_id = new Property<>(DealDb.class, "exam_id");

  public static final Property<String> reason = new Property<>(DealDb.class, "reason");

  public static final Property<String> learn_records_id = new Property<>(DealDb.class, "learn_records_id");

  /**
   * Columns are in the same order as the creation query. getAllColumnProperties returns this same
   * array instance, so a change to its elements would be seen by every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{main_id,id,pid,catname,nizhen_id,exam_id,reason,learn_records_id};

  public DealDb_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<DealDb> getModelClass() {
    return DealDb.class;
  }

  @Override
  public final String getTableName() {
    return "`DealDb`";
  }

  @Override
  public final DealDb newInstance() {
    return new DealDb();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so "reason" and "`reason`" reach the same case.
    // Any name not in this table falls to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`main_id`": {
        return main_id;
      }
      case "`id`": {
        return id;
      }
      case "`pid`": {
        return pid;
      }
      case "`catname`": {
        return catname;
      }
      case "`nizhen_id`": {
        return nizhen_id;
      }
      case "`exam_id`": {
        return exam_id;
      }
      case "`reason`": {
        return reason;
      }
      case "`learn_records_id`": {
        return learn_records_id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final void updateAutoIncrement(DealDb model, Number id) {
    // Receives the row id SQLite generated on insert and narrows it with intValue(). After this
    // the model carries the key that later updates and deletes bind.
    model.main_id =id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(DealDb model) {
    // Reads the same field updateAutoIncrement writes, so both halves of the auto-increment round
    // trip go through main_id.
    return model.main_id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "main_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DealDb model) {
    // main_id is left out so SQLite assigns the key. A null field is stored in ContentValues as a
    // null value, which becomes SQL NULL.
    values.put("`id`", model.id );
    values.put("`pid`", model.pid );
    values.put("`catname`", model.catname );
    values.put("`nizhen_id`", model.nizhen_id );
    values.put("`exam_id`", model.exam_id );
    values.put("`reason`", model.reason );
    values.put("`learn_records_id`", model.learn_records_id );
  }

  @Override
  public final void bindToContentValues(ContentValues values, DealDb model) {
    // Puts the key first for writes that must keep an existing main_id, then reuses the insert
    // binder for the seven text columns.
    values.put("`main_id`", model.main_id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DealDb model, int start) {
    // Indexes shift by start. With start 0 they fill the seven placeholders of
    // getInsertStatementQuery (id at 1 through learn_records_id at 7). With start 1 they fill 2
    // through 8, behind the key.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.pid);
    statement.bindStringOrNull(3 + start, model.catname);
    statement.bindStringOrNull(4 + start, model.nizhen_id);
    statement.bindStringOrNull(5 + start, model.exam_id);
    statement.bindStringOrNull(6 + start, model.reason);
    statement.bindStringOrNull(7 + start, model.learn_records_id);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DealDb model) {
    // The key takes placeholder 1 of getCompiledStatementQuery. Passing start 1 moves the text
    // columns to 2 through 8, matching its eight question marks.
    statement.bindLong(1 , model.main_id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DealDb model) {
    // Placeholders 1 to 8 are the SET list in column order. Placeholder 9 is the WHERE key, bound
    // again from the same main_id, so the row keeps its key and is found by it.
    statement.bindLong(1 , model.main_id);
    statement.bindStringOrNull(2 , model.id);
    statement.bindStringOrNull(3 , model.pid);
    statement.bindStringOrNull(4 , model.catname);
    statement.bindStringOrNull(5 , model.nizhen_id);
    statement.bindStringOrNull(6 , model.exam_id);
    statement.bindStringOrNull(7 , model.reason);
    statement.bindStringOrNull(8 , model.learn_records_id);
    statement.bindLong(9 , model.main_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DealDb model) {
    // The only placeholder of the delete query; rows are matched on main_id alone and the text
    // fields play no part.
    statement.bindLong(1 , model.main_id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DealDb model) {
    // Columns are read by name, so cursor column order does not matter. A column that is NULL or
    // absent from the cursor yields the cursor's default instead of throwing.
    model.main_id = cursor.getIntOrDefault("main_id");
    model.id = cursor.getStringOrDefault("id");
    model.pid = cursor.getStringOrDefault("pid");
    model.catname = cursor.getStringOrDefault("catname");
    model.nizhen_id = cursor.getStringOrDefault("nizhen_id");
    model.exam_id = cursor.getStringOrDefault("exam_id");
    model.reason = cursor.getStringOrDefault("reason");
    model.learn_records_id = cursor.getStringOrDefault("learn_records_id");
  }

  @Override
  public final boolean exists(DealDb model, DatabaseWrapper wrapper) {
    // The key test short-circuits. A model with main_id 0 or below is reported absent without
    // touching the database. Only a positive key runs a SELECT COUNT limited to that key, which is
    // true when a row is counted.
    return model.main_id > 0 && SQLite.selectCountOf()
    .from(DealDb.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DealDb model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only the key column goes into the clause; for main_id 5 it yields `main_id`=5.
    clause.and(main_id.eq(model.main_id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite hand out keys above any used before, so keys of deleted rows are
    // not reused. IF NOT EXISTS leaves an existing table and its columns unchanged.
    return "CREATE TABLE IF NOT EXISTS `DealDb`(`main_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `pid` TEXT, `catname` TEXT, `nizhen_id` TEXT, `exam_id` TEXT, `reason` TEXT, `learn_records_id` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Seven placeholders with no key, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `DealDb`(`id`,`pid`,`catname`,`nizhen_id`,`exam_id`,`reason`,`learn_records_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eight placeholders including main_id, filled by bindToStatement for writes that supply the
    // key themselves.
    return "INSERT INTO `DealDb`(`main_id`,`id`,`pid`,`catname`,`nizhen_id`,`exam_id`,`reason`,`learn_records_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight SET values then the WHERE key, in the order bindToUpdateStatement
    // binds them.
    return "UPDATE `DealDb` SET `main_id`=?,`id`=?,`pid`=?,`catname`=?,`nizhen_id`=?,`exam_id`=?,`reason`=?,`learn_records_id`=? WHERE `main_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DealDb` WHERE `main_id`=?";
  }

  @Override
  public final ModelSaver<DealDb> createSingleModelSaver() {
    // Saves through the insert statements above and writes the new row id back with
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<DealDb>();
  }
}
