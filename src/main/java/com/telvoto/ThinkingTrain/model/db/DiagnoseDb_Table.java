/*
 * Converts DiagnoseDb objects to and from rows of the `DiagnoseDb` table through DBFlow's
 * ModelAdapter. DBFlow drives these methods when it inserts, updates, deletes, counts or loads
 * rows. The int key main_id is assigned by SQLite, and seven nullable text columns follow it. The
 * property list, content values, statement binders, SQL strings and cursor loader must all keep
 * the same column order. main_id is the only column used to locate a row.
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

public final class DiagnoseDb_Table extends ModelAdapter<DiagnoseDb> {
  /**
   * Primary Key
   */
  public static final Property<Integer> main_id = new Property<>(DiagnoseDb.class, "main_id");

  /**
   * Ordinary text column; the row identity lives in main_id, not here.
   */
  public static final Property<String> id = new Property<>(DiagnoseDb.class, "id");

  public static final Property<String> nizhen_id = new Property<>(DiagnoseDb.class, "nizhen_id");

  public static final Property<String> exam_id = new Property<>(DiagnoseDb.class, "exam_id");

  public static final Property<String> reason = new Property<>(DiagnoseDb.class, "reason");

  public static final Property<String> support = new Property<>(DiagnoseDb.class, "support");

  public static final Property<String> sureLevel = new Property<>(DiagnoseDb.class, "sureLevel");

  public static final Property<String> learn_records_id = new Property<>(DiagnoseDb.class, "learn_records_id");

  /**
   * Mirrors the column order of getCreationQuery. getAllColumnProperties shares this one array
   * with all callers.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{main_id,id,nizhen_id,exam_id,reason,support,sureLevel,learn_records_id};

  public DiagnoseDb_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<DiagnoseDb> getModelClass() {
    return DiagnoseDb.class;
  }

  @Override
  public final String getTableName() {
    return "`DiagnoseDb`";
  }

  @Override
  public final DiagnoseDb newInstance() {
    return new DiagnoseDb();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare names get backticks first, so "support" and "`support`" both match. Unknown names, such
    // as a column of another table, throw IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`main_id`": {
        return main_id;
      }
      case "`id`": {
        return id;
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
      case "`support`": {
        return support;
      }
      case "`sureLevel`": {
        return sureLevel;
      }
      case "`learn_records_id`": {
        return learn_records_id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final void updateAutoIncrement(DiagnoseDb model, Number id) {
    // Stores the SQLite-generated row id into the int field after an insert; intValue() narrows
    // the Number to fit.
    model.main_id =id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(DiagnoseDb model) {
    // Boxes the int key; for a DiagnoseDb never saved or loaded this is 0.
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
  public final void bindToInsertValues(ContentValues values, DiagnoseDb model) {
    // The key is omitted so SQLite generates it. Null strings become SQL NULL.
    values.put("`id`", model.id );
    values.put("`nizhen_id`", model.nizhen_id );
    values.put("`exam_id`", model.exam_id );
    values.put("`reason`", model.reason );
    values.put("`support`", model.support );
    values.put("`sureLevel`", model.sureLevel );
    values.put("`learn_records_id`", model.learn_records_id );
  }

  @Override
  public final void bindToContentValues(ContentValues values, DiagnoseDb model) {
    // Used where the key must be written too: main_id goes in first, then the seven text values
    // from bindToInsertValues.
    values.put("`main_id`", model.main_id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DiagnoseDb model, int start) {
    // start decides the slots. For example, with start 0, support lands in slot 5 of the
    // seven-slot insert. With start 1 it moves to slot 6 of the eight-slot compiled insert.
    // bindStringOrNull binds SQL NULL for null fields.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.nizhen_id);
    statement.bindStringOrNull(3 + start, model.exam_id);
    statement.bindStringOrNull(4 + start, model.reason);
    statement.bindStringOrNull(5 + start, model.support);
    statement.bindStringOrNull(6 + start, model.sureLevel);
    statement.bindStringOrNull(7 + start, model.learn_records_id);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DiagnoseDb model) {
    // Slot 1 holds the key and start 1 pushes the seven text columns to slots 2 through 8.
    statement.bindLong(1 , model.main_id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DiagnoseDb model) {
    // Slots 1 to 8 set every column, including main_id, to the model's values. Slot 9 repeats
    // main_id for the WHERE clause, so the row is both found by and keeps its key.
    statement.bindLong(1 , model.main_id);
    statement.bindStringOrNull(2 , model.id);
    statement.bindStringOrNull(3 , model.nizhen_id);
    statement.bindStringOrNull(4 , model.exam_id);
    statement.bindStringOrNull(5 , model.reason);
    statement.bindStringOrNull(6 , model.support);
    statement.bindStringOrNull(7 , model.sureLevel);
    statement.bindStringOrNull(8 , model.learn_records_id);
    statement.bindLong(9 , model.main_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DiagnoseDb model) {
    // Deletion matches on main_id only.
    statement.bindLong(1 , model.main_id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DiagnoseDb model) {
    // Each field is looked up by column name. A missing or NULL column gives the cursor's default
    // value rather than an exception.
    model.main_id = cursor.getIntOrDefault("main_id");
    model.id = cursor.getStringOrDefault("id");
    model.nizhen_id = cursor.getStringOrDefault("nizhen_id");
    model.exam_id = cursor.getStringOrDefault("exam_id");
    model.reason = cursor.getStringOrDefault("reason");
    model.support = cursor.getStringOrDefault("support");
    model.sureLevel = cursor.getStringOrDefault("sureLevel");
    model.learn_records_id = cursor.getStringOrDefault("learn_records_id");
  }

  @Override
  public final boolean exists(DiagnoseDb model, DatabaseWrapper wrapper) {
    // main_id is an int that starts at 0, so an unsaved model fails the > 0 test and no query
    // runs. Otherwise it counts rows with that key and returns true when one is counted.
    return model.main_id > 0 && SQLite.selectCountOf()
    .from(DiagnoseDb.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DiagnoseDb model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The condition uses main_id only; for main_id 12 it reads `main_id`=12.
    clause.and(main_id.eq(model.main_id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // SQLite AUTOINCREMENT never reuses keys of deleted rows. IF NOT EXISTS makes this a no-op
    // when the table already exists, even if its columns differ.
    return "CREATE TABLE IF NOT EXISTS `DiagnoseDb`(`main_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `nizhen_id` TEXT, `exam_id` TEXT, `reason` TEXT, `support` TEXT, `sureLevel` TEXT, `learn_records_id` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits main_id; seven slots for bindToInsertStatement with start 0.
    return "INSERT INTO `DiagnoseDb`(`id`,`nizhen_id`,`exam_id`,`reason`,`support`,`sureLevel`,`learn_records_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes main_id; eight slots for bindToStatement.
    return "INSERT INTO `DiagnoseDb`(`main_id`,`id`,`nizhen_id`,`exam_id`,`reason`,`support`,`sureLevel`,`learn_records_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight SET slots followed by the WHERE key, matching bindToUpdateStatement's indexes 1 to 9.
    return "UPDATE `DiagnoseDb` SET `main_id`=?,`id`=?,`nizhen_id`=?,`exam_id`=?,`reason`=?,`support`=?,`sureLevel`=?,`learn_records_id`=? WHERE `main_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DiagnoseDb` WHERE `main_id`=?";
  }

  @Override
  public final ModelSaver<DiagnoseDb> createSingleModelSaver() {
    // Inserts through the statements above and passes the generated row id to updateAutoIncrement.
    return new AutoIncrementModelSaver<DiagnoseDb>();
  }
}
