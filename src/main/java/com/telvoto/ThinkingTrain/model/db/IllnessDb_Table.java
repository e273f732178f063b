/*
 * Maps IllnessDb objects to the SQLite table `IllnessDb` for DBFlow: static Property objects name
 * each column for queries, the bind methods copy model fields into ContentValues or prepared
 * statements, and loadFromCursor copies a result row back into a model. The integer main_id is the
 * auto-increment primary key. Plain inserts leave it out so the database assigns it, the new value
 * is written back through updateAutoIncrement, and it alone identifies a row for update, delete
 * and exists checks. Column order in the query strings must match the bind indexes below.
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

public final class IllnessDb_Table extends ModelAdapter<IllnessDb> {
  public static final Property<Integer> main_id = new Property<Integer>(IllnessDb.class, "main_id");

  public static final Property<String> id = new Property<String>(IllnessDb.class, "id");

  public static final Property<String> code = new Property<String>(IllnessDb.class, "code");

  public static final Property<String> name = new Property<String>(IllnessDb.class, "name");

  public static final Property<String> is_code = new Property<String>(IllnessDb.class, "is_code");

  public static final Property<String> create_time = new Property<String>(IllnessDb.class, "create_time");

  /**
   * Listed in table column order with main_id first, matching the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{main_id,id,code,name,is_code,create_time};

  public IllnessDb_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<IllnessDb> getModelClass() {
    return IllnessDb.class;
  }

  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`main_id`": {
        return main_id;
      }
      case "`id`": {
        return id;
      }
      case "`code`": {
        return code;
      }
      case "`name`": {
        // The explicit this is needed because the parameter called name hides the static column
        // property.
        return this.name;
      }
      case "`is_code`": {
        return is_code;
      }
      case "`create_time`": {
        return create_time;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(IllnessDb model, Number id) {
    model.main_id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(IllnessDb model) {
    return model.main_id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "main_id";
  }

  @Override
  public final ModelSaver<IllnessDb> createSingleModelSaver() {
    // This saver inserts without main_id and then hands the new key to updateAutoIncrement.
    return new AutoIncrementModelSaver<IllnessDb>();
  }

  @Override
  public final String getTableName() {
    return "`IllnessDb`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, IllnessDb model) {
    values.put("`id`", model.id);
    values.put("`code`", model.code);
    values.put("`name`", model.name);
    values.put("`is_code`", model.is_code);
    values.put("`create_time`", model.create_time);
  }

  @Override
  public final void bindToContentValues(ContentValues values, IllnessDb model) {
    values.put("`main_id`", model.main_id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, IllnessDb model,
      int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.code);
    statement.bindStringOrNull(3 + start, model.name);
    statement.bindStringOrNull(4 + start, model.is_code);
    statement.bindStringOrNull(5 + start, model.create_time);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, IllnessDb model) {
    statement.bindLong(1, model.main_id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, IllnessDb model) {
    statement.bindLong(1, model.main_id);
    statement.bindStringOrNull(2, model.id);
    statement.bindStringOrNull(3, model.code);
    statement.bindStringOrNull(4, model.name);
    statement.bindStringOrNull(5, model.is_code);
    statement.bindStringOrNull(6, model.create_time);
    statement.bindLong(7, model.main_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, IllnessDb model) {
    statement.bindLong(1, model.main_id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, IllnessDb model) {
    // Each getter falls back to a default when the column is absent or null, so main_id becomes 0
    // and missing text fields stay null.
    model.main_id = cursor.getIntOrDefault("main_id");
    model.id = cursor.getStringOrDefault("id");
    model.code = cursor.getStringOrDefault("code");
    model.name = cursor.getStringOrDefault("name");
    model.is_code = cursor.getStringOrDefault("is_code");
    model.create_time = cursor.getStringOrDefault("create_time");
  }

  @Override
  public final boolean exists(IllnessDb model, DatabaseWrapper wrapper) {
    // A main_id of 0 or less means the model was never saved, so the count query is skipped and
    // false is returned at once.
    return model.main_id > 0 && SQLite.selectCountOf()
    .from(IllnessDb.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(IllnessDb model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(main_id.eq(model.main_id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `IllnessDb`(`id`,`code`,`name`,`is_code`,`create_time`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `IllnessDb` SET `main_id`=?,`id`=?,`code`=?,`name`=?,`is_code`=?,`create_time`=? WHERE `main_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `IllnessDb` WHERE `main_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT keeps SQLite from reusing keys of deleted rows; every other column is TEXT.
    return "CREATE TABLE IF NOT EXISTS `IllnessDb`(`main_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `code` TEXT, `name` TEXT, `is_code` TEXT, `create_time` TEXT)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery, this form includes main_id, for saving a model whose key is
    // already set; bindToStatement fills its six placeholders.
    return "INSERT INTO `IllnessDb`(`main_id`,`id`,`code`,`name`,`is_code`,`create_time`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final IllnessDb newInstance() {
    return new IllnessDb();
  }
}
