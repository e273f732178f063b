/*
 * Maps PhysicalDb objects to the SQLite table `PhysicalDb` for DBFlow. Static Property objects
 * name the eight columns for query building, the bind methods copy a model's fields into
 * ContentValues or statement placeholders, and loadFromCursor reads a row back into a model.
 * main_id is the auto-increment key: plain inserts omit it, the saver writes the generated value
 * back through updateAutoIncrement, and update, delete and exists select rows by it alone. The
 * query strings and the bind indexes must list the columns in the same order.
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

public final class PhysicalDb_Table extends ModelAdapter<PhysicalDb> {
  public static final Property<Integer> main_id = new Property<Integer>(PhysicalDb.class, "main_id");

  public static final Property<String> id = new Property<String>(PhysicalDb.class, "id");

  public static final Property<String> pid = new Property<String>(PhysicalDb.class, "pid");

  public static final Property<String> name = new Property<String>(PhysicalDb.class, "name");

  public static final Property<String> tool_id = new Property<String>(PhysicalDb.class, "tool_id");

  public static final Property<String> nizhen_id = new Property<String>(PhysicalDb.class, "nizhen_id");

  public static final Property<String> exam_id = new Property<String>(PhysicalDb.class, "exam_id");

  public static final Property<String> learn_records_id = new Property<String>(PhysicalDb.class, "learn_records_id");

  /**
   * Same order as the columns in getCreationQuery, with the key first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{main_id,id,pid,name,tool_id,nizhen_id,exam_id,learn_records_id};

  public PhysicalDb_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PhysicalDb> getModelClass() {
    return PhysicalDb.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass "pid" or "`pid`" alike; names that are not in this table
    // reach the default branch and throw IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`main_id`": {
        return main_id;
      }
      case "`id`": {
        return id;
      }
      case "`pid`": {
        return pid;
      }
      case "`name`": {
        // The parameter called name hides the static column property, hence the explicit this.
        return this.name;
      }
      case "`tool_id`": {
        return tool_id;
      }
      case "`nizhen_id`": {
        return nizhen_id;
      }
      case "`exam_id`": {
        return exam_id;
      }
      case "`learn_records_id`": {
        return learn_records_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(PhysicalDb model, Number id) {
    // Receives the key SQLite generated for a fresh insert and stores it as an int.
    model.main_id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(PhysicalDb model) {
    return model.main_id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "main_id";
  }

  @Override
  public final ModelSaver<PhysicalDb> createSingleModelSaver() {
    return new AutoIncrementModelSaver<PhysicalDb>();
  }

  @Override
  public final String getTableName() {
    return "`PhysicalDb`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PhysicalDb model) {
    values.put("`id`", model.id);
    values.put("`pid`", model.pid);
    values.put("`name`", model.name);
    values.put("`tool_id`", model.tool_id);
    values.put("`nizhen_id`", model.nizhen_id);
    values.put("`exam_id`", model.exam_id);
    values.put("`learn_records_id`", model.learn_records_id);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PhysicalDb model) {
    values.put("`main_id`", model.main_id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PhysicalDb model,
      int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.pid);
    statement.bindStringOrNull(3 + start, model.name);
    statement.bindStringOrNull(4 + start, model.tool_id);
    statement.bindStringOrNull(5 + start, model.nizhen_id);
    statement.bindStringOrNull(6 + start, model.exam_id);
    statement.bindStringOrNull(7 + start, model.learn_records_id);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PhysicalDb model) {
    statement.bindLong(1, model.main_id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PhysicalDb model) {
    statement.bindLong(1, model.main_id);
    statement.bindStringOrNull(2, model.id);
    statement.bindStringOrNull(3, model.pid);
    statement.bindStringOrNull(4, model.name);
    statement.bindStringOrNull(5, model.tool_id);
    statement.bindStringOrNull(6, model.nizhen_id);
    statement.bindStringOrNull(7, model.exam_id);
    statement.bindStringOrNull(8, model.learn_records_id);
    statement.bindLong(9, model.main_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PhysicalDb model) {
    // The delete query has a single placeholder, the key.
    statement.bindLong(1, model.main_id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PhysicalDb model) {
    // Missing or null columns fall back to defaults, 0 for main_id and null for the strings, so a
    // narrow select still fills an object.
    model.main_id = cursor.getIntOrDefault("main_id");
    model.id = cursor.getStringOrDefault("id");
    model.pid = cursor.getStringOrDefault("pid");
    model.name = cursor.getStringOrDefault("name");
    model.tool_id = cursor.getStringOrDefault("tool_id");
    model.nizhen_id = cursor.getStringOrDefault("nizhen_id");
    model.exam_id = cursor.getStringOrDefault("exam_id");
    model.learn_records_id = cursor.getStringOrDefault("learn_records_id");
  }

  @Override
  public final boolean exists(PhysicalDb model, DatabaseWrapper wrapper) {
    // Unsaved models carry main_id 0, so any value not above zero returns false without running
    // the count query.
    return model.main_id > 0 && SQLite.selectCountOf()
    .from(PhysicalDb.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PhysicalDb model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds only main_id equality; exists, update and delete all locate the row this
    // way.
    clause.and(main_id.eq(model.main_id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PhysicalDb`(`id`,`pid`,`name`,`tool_id`,`nizhen_id`,`exam_id`,`learn_records_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PhysicalDb` SET `main_id`=?,`id`=?,`pid`=?,`name`=?,`tool_id`=?,`nizhen_id`=?,`exam_id`=?,`learn_records_id`=? WHERE `main_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PhysicalDb` WHERE `main_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing keys of deleted rows; pid and the other id columns
    // are stored as TEXT.
    return "CREATE TABLE IF NOT EXISTS `PhysicalDb`(`main_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `pid` TEXT, `name` TEXT, `tool_id` TEXT, `nizhen_id` TEXT, `exam_id` TEXT, `learn_records_id` TEXT)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes main_id, unlike the insert query, so a model with a known key can be written with
    // the eight placeholders bindToStatement fills.
    return "INSERT INTO `PhysicalDb`(`main_id`,`id`,`pid`,`name`,`tool_id`,`nizhen_id`,`exam_id`,`learn_records_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final PhysicalDb newInstance() {
    return new PhysicalDb();
  }
}
