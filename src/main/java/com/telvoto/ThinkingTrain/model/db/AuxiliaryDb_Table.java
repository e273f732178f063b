/*
 * Maps AuxiliaryDb objects to and from the `AuxiliaryDb` SQLite table for DBFlow. Static Property
 * objects name each column for query building. The bind methods fill statement placeholders in
 * exactly the column order of the SQL strings returned below, so adding, removing or reordering a
 * column means changing both sides together. Rows are matched only by main_id: inserts leave it
 * out so SQLite picks it, the new id is written back through updateAutoIncrement, and update,
 * delete, exists and the primary clause all compare against it.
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

public final class AuxiliaryDb_Table extends ModelAdapter<AuxiliaryDb> {
    /**
     * Primary Key
     */
    public static final Property<Integer> main_id = new Property<Integer>(AuxiliaryDb.class, "main_id");

    public static final Property<String> id = new Property<String>(AuxiliaryDb.class, "id");

    public static final Property<String> pid = new Property<String>(AuxiliaryDb.class, "pid");

    public static final Property<String> catname = new Property<String>(AuxiliaryDb.class, "catname");

    public static final Property<String> nizhen_id = new Property<String>(AuxiliaryDb.class, "nizhen_id");

    public static final Property<String> exam_id = new Property<String>(AuxiliaryDb.class, "exam_id");

    public static final Property<String> learn_records_id = new Property<String>(AuxiliaryDb.class, "learn_records_id");

    /**
     * Lists the columns in table order, with the key first; getAllColumnProperties hands out this
     * same array on every call.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{main_id, id, pid, catname, nizhen_id, exam_id, learn_records_id};

    public AuxiliaryDb_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<AuxiliaryDb> getModelClass() {
        return AuxiliaryDb.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Quotes the name before matching, so a plain catname is compared as `catname`; any name not
     * in this table, including another table's column, throws IllegalArgumentException instead of
     * returning null.
     */
    @Override
    public final Property getProperty(String columnName) {
        String format = QueryBuilder.quoteIfNeeded(columnName);
        switch (format) {
            case "`main_id`":
                return main_id;
            case "`id`":
                return id;
            case "`pid`":
                return pid;
            case "`catname`":
                return catname;
            case "`nizhen_id`":
                return nizhen_id;
            case "`exam_id`":
                return exam_id;
            case "`learn_records_id`":
                return learn_records_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

        }
    }

    /**
     * Stores the row id returned by an insert into the model, narrowing the Number to int because
     * main_id is an int field.
     */
    @Override
    public final void updateAutoIncrement(AuxiliaryDb model, Number id) {
        model.main_id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(AuxiliaryDb model) {
        return model.main_id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "main_id";
    }

    /**
     * Puts every column except main_id, so an insert built from these values lets SQLite choose
     * the key; a null field is stored as SQL NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, AuxiliaryDb model) {
        values.put("`id`", model.id);
        values.put("`pid`", model.pid);
        values.put("`catname`", model.catname);
        values.put("`nizhen_id`", model.nizhen_id);
        values.put("`exam_id`", model.exam_id);
        values.put("`learn_records_id`", model.learn_records_id);
    }

    /**
     * Same values as bindToInsertValues with main_id added first, for writes that must carry the
     * row's existing key.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, AuxiliaryDb model) {
        contentValues.put("`main_id`", Integer.valueOf(model.main_id));
        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds the six text columns at positions start+1 to start+6; with start 0 they fill the six
     * placeholders of getInsertStatementQuery, and a null field binds as NULL.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, AuxiliaryDb model, int start) {
        sqLiteStatement.bindStringOrNull(1 + start, model.id);
        sqLiteStatement.bindStringOrNull(2 + start, model.pid);
        sqLiteStatement.bindStringOrNull(3 + start, model.catname);
        sqLiteStatement.bindStringOrNull(4 + start, model.nizhen_id);
        sqLiteStatement.bindStringOrNull(5 + start, model.exam_id);
        sqLiteStatement.bindStringOrNull(6 + start, model.learn_records_id);
    }

    /**
     * Binds main_id at position 1 and shifts the other columns by one, so positions 1 to 7 line up
     * with the seven placeholders of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, AuxiliaryDb model) {
        sqLiteStatement.bindLong(1, model.main_id);
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    /**
     * Fills the eight placeholders of getUpdateStatementQuery: main_id at 1 for the SET list, the
     * text columns at 2 to 7, and main_id again at 8 for the WHERE clause, so the key is set to
     * itself and only that row changes.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, AuxiliaryDb model) {
        sqLiteStatement.bindLong(1, model.main_id);
        sqLiteStatement.bindStringOrNull(1 + 1, model.id);
        sqLiteStatement.bindStringOrNull(2 + 1, model.pid);
        sqLiteStatement.bindStringOrNull(3 + 1, model.catname);
        sqLiteStatement.bindStringOrNull(4 + 1, model.nizhen_id);
        sqLiteStatement.bindStringOrNull(5 + 1, model.exam_id);
        sqLiteStatement.bindStringOrNull(6 + 1, model.learn_records_id);
        sqLiteStatement.bindLong(7 + 1, model.main_id);
    }

    /**
     * Binds the single placeholder of getDeleteStatementQuery, so only the row with this main_id
     * is deleted.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, AuxiliaryDb model) {
        sqLiteStatement.bindLong(1, model.main_id);
    }

    /**
     * A main_id of 0 or less short-circuits to false with no query; otherwise a count query checks
     * for a row with that key.
     */
    @Override
    public final boolean exists(AuxiliaryDb model, DatabaseWrapper wrapper) {
        return model.main_id > 0
                && SQLite.selectCountOf().from(AuxiliaryDb.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Reads each column by name; a column missing from the cursor or holding NULL leaves main_id
     * at 0 and the text field null, so a cursor holding only some columns still loads.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, AuxiliaryDb model) {
        model.main_id = cursor.getIntOrDefault("main_id");
        model.id = cursor.getStringOrDefault("id");
        model.pid = cursor.getStringOrDefault("pid");
        model.catname = cursor.getStringOrDefault("catname");
        model.nizhen_id = cursor.getStringOrDefault("nizhen_id");
        model.exam_id = cursor.getStringOrDefault("exam_id");
        model.learn_records_id = cursor.getStringOrDefault("learn_records_id");
    }

    @Override
    public final AuxiliaryDb newInstance() {
        return new AuxiliaryDb();
    }

    /**
     * Builds the single condition main_id = model.main_id that exists uses.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(AuxiliaryDb model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(main_id.eq(model.main_id));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`AuxiliaryDb`";
    }

    /**
     * Creates the table only when it is absent, so changing these columns later does not on its
     * own alter a table that already exists.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `AuxiliaryDb`(`main_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `pid` TEXT, `catname` TEXT, `nizhen_id` TEXT, `exam_id` TEXT, `learn_records_id` TEXT)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `AuxiliaryDb` SET `main_id`=?,`id`=?,`pid`=?,`catname`=?,`nizhen_id`=?,`exam_id`=?,`learn_records_id`=? WHERE `main_id`=?";
    }

    /**
     * Leaves main_id out so SQLite assigns it; bindToInsertStatement with start 0 fills the six
     * placeholders.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `AuxiliaryDb`(`id`,`pid`,`catname`,`nizhen_id`,`exam_id`,`learn_records_id`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `AuxiliaryDb` WHERE `main_id`=?";
    }

    /**
     * Inserts with an explicit main_id; bindToStatement fills all seven placeholders.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `AuxiliaryDb`(`main_id`,`id`,`pid`,`catname`,`nizhen_id`,`exam_id`,`learn_records_id`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * Returns DBFlow's saver for auto-incrementing keys, which reads and stores main_id around an
     * insert through getAutoIncrementingId and updateAutoIncrement.
     */
    @Override
    public final ModelSaver<AuxiliaryDb> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }
}
