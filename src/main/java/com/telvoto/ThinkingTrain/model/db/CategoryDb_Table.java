/*
 * Maps CategoryDb objects to and from the `CategoryDb` SQLite table for DBFlow. Static Property
 * objects name each column for query building. The bind methods fill placeholders in exactly the
 * column order of the SQL strings returned below, so a column change must touch both together.
 * isChecked is the only column that is not text: it is written as 1 or 0 and read back with a NULL
 * check. Rows are matched only by main_id, which inserts leave out and updateAutoIncrement writes
 * back, and which update, delete, exists and the primary clause use to find the row.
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

public final class CategoryDb_Table extends ModelAdapter<CategoryDb> {
    /**
     * Primary Key
     */
    public static final Property<Integer> main_id = new Property<Integer>(CategoryDb.class, "main_id");

    public static final Property<String> id = new Property<String>(CategoryDb.class, "id");

    public static final Property<String> exam_id = new Property<String>(CategoryDb.class, "exam_id");

    public static final Property<String> case_bank_id = new Property<String>(CategoryDb.class, "case_bank_id");

    public static final Property<String> catid = new Property<String>(CategoryDb.class, "catid");

    public static final Property<String> question = new Property<String>(CategoryDb.class, "question");

    public static final Property<String> answer = new Property<String>(CategoryDb.class, "answer");

    /**
     * A Boolean property over an INTEGER column; the bind methods store true as 1 and false as 0.
     */
    public static final Property<Boolean> isChecked = new Property<Boolean>(CategoryDb.class, "isChecked");

    public static final Property<String> nizhen_id = new Property<String>(CategoryDb.class, "nizhen_id");

    public static final Property<String> learn_records_id = new Property<String>(CategoryDb.class, "learn_records_id");

    /**
     * Lists all ten columns in table order, with the key first; getAllColumnProperties returns
     * this same array on every call.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{main_id, id, exam_id, case_bank_id, catid, question, answer, isChecked, nizhen_id, learn_records_id};

    public CategoryDb_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CategoryDb> getModelClass() {
        return CategoryDb.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quotes the name before matching, so question is compared as `question`; an unknown name,
        // including another table's column, throws IllegalArgumentException.
        String format = QueryBuilder.quoteIfNeeded(columnName);
        switch (format) {
            case "`main_id`":
                return main_id;
            case "`id`":
                return id;
            case "`exam_id`":
                return exam_id;
            case "`case_bank_id`":
                return case_bank_id;
            case "`catid`":
                return catid;
            case "`question`":
                return question;
            case "`answer`":
                return answer;
            case "`isChecked`":
                return isChecked;
            case "`nizhen_id`":
                return nizhen_id;
            case "`learn_records_id`":
                return learn_records_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

        }
    }

    /**
     * Stores the row id from an insert into the model, narrowed to int to fit main_id.
     */
    @Override
    public final void updateAutoIncrement(CategoryDb model, Number id) {
        model.main_id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(CategoryDb model) {
        return model.main_id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "main_id";
    }

    /**
     * Puts every column except main_id so SQLite chooses the key; null strings become SQL NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, CategoryDb model) {
        values.put("`id`", model.id);
        values.put("`exam_id`", model.exam_id);
        values.put("`case_bank_id`", model.case_bank_id);
        values.put("`catid`", model.catid);
        values.put("`question`", model.question);
        values.put("`answer`", model.answer);
        // ContentValues gets an int rather than the boolean, so the stored value matches what
        // bindToInsertStatement binds.
        values.put("`isChecked`", model.isChecked ? 1 : 0);
        values.put("`nizhen_id`", model.nizhen_id);
        values.put("`learn_records_id`", model.learn_records_id);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, CategoryDb model) {
        // Adds main_id ahead of the insert values for writes that must carry the row's existing
        // key.
        contentValues.put("`main_id`", Integer.valueOf(model.main_id));
        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds the nine non-key columns at positions start+1 to start+9; with start 0 they fill the
     * nine placeholders of getInsertStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, CategoryDb model, int start) {
        sqLiteStatement.bindStringOrNull(1 + start, model.id);
        sqLiteStatement.bindStringOrNull(2 + start, model.exam_id);
        sqLiteStatement.bindStringOrNull(3 + start, model.case_bank_id);
        sqLiteStatement.bindStringOrNull(4 + start, model.catid);
        sqLiteStatement.bindStringOrNull(5 + start, model.question);
        sqLiteStatement.bindStringOrNull(6 + start, model.answer);
        // The flag is bound as a long, 1 or 0, at position start+7, the seventh column after the
        // key.
        sqLiteStatement.bindLong(7 + start, model.isChecked ? 1L : 0L);
        sqLiteStatement.bindStringOrNull(8 + start, model.nizhen_id);
        sqLiteStatement.bindStringOrNull(9 + start, model.learn_records_id);
    }

    /**
     * Binds main_id at position 1 and shifts the rest by one, giving positions 1 to 10 for the ten
     * placeholders of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, CategoryDb model) {
        sqLiteStatement.bindLong(1, model.main_id);
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    /**
     * Fills the eleven placeholders of getUpdateStatementQuery: main_id at 1, the nine other
     * columns at 2 to 10, and main_id again at 11 for the WHERE clause.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, CategoryDb model) {
        sqLiteStatement.bindLong(1, model.main_id);
        sqLiteStatement.bindStringOrNull(1 + 1, model.id);
        sqLiteStatement.bindStringOrNull(2 + 1, model.exam_id);
        sqLiteStatement.bindStringOrNull(3 + 1, model.case_bank_id);
        sqLiteStatement.bindStringOrNull(4 + 1, model.catid);
        sqLiteStatement.bindStringOrNull(5 + 1, model.question);
        sqLiteStatement.bindStringOrNull(6 + 1, model.answer);
        // Position 8 is isChecked, which comes eighth in the SET list after main_id and six text
        // columns.
        sqLiteStatement.bindLong(7 + 1, model.isChecked ? 1L : 0L);
        sqLiteStatement.bindStringOrNull(8 + 1, model.nizhen_id);
        sqLiteStatement.bindStringOrNull(9 + 1, model.learn_records_id);
        // Binds the WHERE key last; with a main_id of 5, both position 1 and position 11 receive
        // 5, so row 5 keeps its key.
        sqLiteStatement.bindLong(10 + 1, model.main_id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, CategoryDb model) {
        // Binds the single placeholder of getDeleteStatementQuery, so only the row with this
        // main_id is deleted.
        sqLiteStatement.bindLong(1, model.main_id);
    }

    /**
     * Reports false without querying when main_id is 0 or less, as on a model never saved;
     * otherwise counts rows with that key.
     */
    @Override
    public final boolean exists(CategoryDb model, DatabaseWrapper wrapper) {
        return model.main_id > 0
                && SQLite.selectCountOf().from(CategoryDb.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Reads each column by name; a missing or NULL text column gives null and a missing key gives
     * 0.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, CategoryDb model) {
        model.main_id = cursor.getIntOrDefault("main_id");
        model.id = cursor.getStringOrDefault("id");
        model.exam_id = cursor.getStringOrDefault("exam_id");
        model.case_bank_id = cursor.getStringOrDefault("case_bank_id");
        model.catid = cursor.getStringOrDefault("catid");
        model.question = cursor.getStringOrDefault("question");
        model.answer = cursor.getStringOrDefault("answer");
        // Looks up the index first because the flag needs a NULL check: -1 means the cursor lacks
        // the column.
        int index_isChecked = cursor.getColumnIndex("isChecked");
        // Both a missing column and a stored NULL take the else branch, so the model always ends
        // with a definite true or false.
        if (index_isChecked != -1 && !cursor.isNull(index_isChecked)) {
            model.isChecked = cursor.getBoolean(index_isChecked);
        } else {
            model.isChecked = false;
        }
        model.nizhen_id = cursor.getStringOrDefault("nizhen_id");
        model.learn_records_id = cursor.getStringOrDefault("learn_records_id");
    }

    @Override
    public final CategoryDb newInstance() {
        return new CategoryDb();
    }

    /**
     * Builds the condition main_id = model.main_id shared by exists.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(CategoryDb model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(main_id.eq(model.main_id));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`CategoryDb`";
    }

    /**
     * Runs only when the table is absent, so an existing table keeps its old column set.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `CategoryDb`(`main_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `exam_id` TEXT, `case_bank_id` TEXT, `catid` TEXT, `question` TEXT, `answer` TEXT, `isChecked` INTEGER, `nizhen_id` TEXT, `learn_records_id` TEXT)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CategoryDb` SET `main_id`=?,`id`=?,`exam_id`=?,`case_bank_id`=?,`catid`=?,`question`=?,`answer`=?,`isChecked`=?,`nizhen_id`=?,`learn_records_id`=? WHERE `main_id`=?";
    }

    /**
     * Leaves main_id out so SQLite assigns it; isChecked sits seventh, matching
     * bindToInsertStatement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `CategoryDb`(`id`,`exam_id`,`case_bank_id`,`catid`,`question`,`answer`,`isChecked`,`nizhen_id`,`learn_records_id`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CategoryDb` WHERE `main_id`=?";
    }

    /**
     * Inserts with an explicit main_id; bindToStatement fills the ten placeholders.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CategoryDb`(`main_id`,`id`,`exam_id`,`case_bank_id`,`catid`,`question`,`answer`,`isChecked`,`nizhen_id`,`learn_records_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Returns DBFlow's saver for auto-incrementing keys, which reads and writes main_id through
     * getAutoIncrementingId and updateAutoIncrement.
     */
    @Override
    public final ModelSaver<CategoryDb> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }
}
