/*
 * Keeps local DBFlow tables for search history, per-session answer data and a cache of illness
 * entries. Every save method reads by key first, then updates the matching row or inserts a new
 * one, so repeated saves never add duplicates for the same key. The five answer tables share the
 * learn_records_id key: a session's rows are written by the save methods, read back by the find
 * methods, and cleared together by deleteById. Save methods catch any exception and only print it.
 * The find and delete methods catch nothing, so database errors reach the caller.
 */
package com.telvoto.ThinkingTrain.dbflow;

import android.content.Context;

import com.telvoto.ThinkingTrain.model.CategoryModel;
import com.telvoto.ThinkingTrain.model.db.AuxiliaryDb;
import com.telvoto.ThinkingTrain.model.db.AuxiliaryDb_Table;
import com.telvoto.ThinkingTrain.model.db.CategoryDb;
import com.telvoto.ThinkingTrain.model.db.CategoryDb_Table;
import com.telvoto.ThinkingTrain.model.db.DealDb;
import com.telvoto.ThinkingTrain.model.db.DealDb_Table;
import com.telvoto.ThinkingTrain.model.db.DiagnoseDb;
import com.telvoto.ThinkingTrain.model.db.DiagnoseDb_Table;
import com.telvoto.ThinkingTrain.model.db.HotsearchDb;
import com.telvoto.ThinkingTrain.model.db.HotsearchDb_Table;
import com.telvoto.ThinkingTrain.model.db.IllnessDb;
import com.telvoto.ThinkingTrain.model.db.IllnessDb_Table;
import com.telvoto.ThinkingTrain.model.db.PhysicalDb;
import com.telvoto.ThinkingTrain.model.db.PhysicalDb_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * Has no fields; all shared state lives in the database tables.
 */
public class DBFlowHelper {
    // 保存搜索记录，已存在则搜索次数加一
    public static void saveSearchRecord(Context context, String word) {

        try {
            // Looks for an existing entry with exactly this word; querySingle gives null when
            // there is none.
            HotsearchDb dbone = SQLite.select()
                    .from(HotsearchDb.class)
                    .where(HotsearchDb_Table.Hot_search_name.eq(word))
                    .querySingle();
            if (dbone != null) {
                // The stored count goes up by one, for example 3 becomes 4. The update then writes
                // that value to every row with this name.
                int count = dbone.search_num;
                count++;
                SQLite.update(HotsearchDb.class).set(HotsearchDb_Table.search_num.eq(count))
                        .where(HotsearchDb_Table.Hot_search_name.eq(word)).execute();
            } else {
                // The first search of a word starts its count at 1.
                dbone = new HotsearchDb();
                dbone.Hot_search_name = word;
                dbone.search_num = 1;
                dbone.save();
            }
        } catch (Exception e) {
            // The error is printed and swallowed, so the caller cannot tell whether the record was
            // saved.
            System.out.println(e.getMessage());
        }
    }

    public static List<HotsearchDb> findSearchRecords(Context context) {

        // Passing false sorts descending, so the most searched words come first; counts 5, 2 and 9
        // come back as 9, 5, 2.
        List<HotsearchDb> data = SQLite.select()
                .from(HotsearchDb.class)
                .orderBy(HotsearchDb_Table.search_num, false)    //排序方式（字段、升序或降序）
                .queryList();

        return data;
    }

    public static void deleteSearchRecords(Context context) {

        // Reads one row only to check whether the table is empty. The delete below has no
        // condition, so it clears the whole history.
        HotsearchDb data = SQLite.select()
                .from(HotsearchDb.class)
                .querySingle();
        if (data != null) {
            SQLite.delete(HotsearchDb.class).execute();
        }
    }

    //1#答辩完毕问题答案分析
    public static void saveCategory(CategoryModel.SonBean son, String nizhen_id, String recordID) {
        try {
            // The key is the question id plus the record id, so the same question saved under
            // another record gets its own row.
            CategoryDb data = SQLite.select()
                    .from(CategoryDb.class)
                    .where(CategoryDb_Table.id.eq(son.id), CategoryDb_Table.learn_records_id.eq(recordID))
                    .querySingle();
            if (data != null) {
                // Rewrites every non-key column with the new values; the key columns stay as
                // matched.
                SQLite.update(CategoryDb.class).
                        set(CategoryDb_Table.question.eq(son.question),
                                CategoryDb_Table.answer.eq(son.answer),
                                CategoryDb_Table.catid.eq(son.catid),
                                CategoryDb_Table.case_bank_id.eq(son.case_bank_id),
                                CategoryDb_Table.exam_id.eq(son.exam_id),
                                CategoryDb_Table.nizhen_id.eq(nizhen_id))
                        .where(CategoryDb_Table.id.eq(son.id),
                                CategoryDb_Table.learn_records_id.eq(recordID))
                        .execute();
            } else {
                // No row exists for this question in this record, so insert one with both key
                // parts set.
                data = new CategoryDb();
                data.id = son.id;
                data.exam_id = son.exam_id;
                data.question = son.question;
                data.answer = son.answer;
                data.case_bank_id = son.case_bank_id;
                data.catid = son.catid;
                data.nizhen_id = nizhen_id;
                data.learn_records_id = recordID;
                data.save();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static List<CategoryDb> findCategories(String recordID) {
        // Returns every category row of one record in no set order; an unknown record gives an
        // empty list.
        List<CategoryDb> data = SQLite.select()
                .from(CategoryDb.class)
                .where(CategoryDb_Table.learn_records_id.eq(recordID))
                .queryList();
        return data;
    }

    //2#体格检查  id（问题id）  name（检查名称）   tool_id（部分属性id）
    public static void savePhysical(String recordID, String exam_id, String id, String pid, String name, String tool_id, String nizhen_id) {
        try {
            // Same update-or-insert pattern as saveCategory, keyed on id together with a
            // learn_records_id condition.
            PhysicalDb data = SQLite.select()
                    .from(PhysicalDb.class)
                    .where(PhysicalDb_Table.id.eq(id), CategoryDb_Table.learn_records_id.eq(recordID))
                    .querySingle();
            if (data != null) {
                SQLite.update(PhysicalDb.class).
                        set(PhysicalDb_Table.pid.eq(pid),
                                PhysicalDb_Table.name.eq(name),
                                PhysicalDb_Table.tool_id.eq(tool_id),
                                PhysicalDb_Table.nizhen_id.eq(nizhen_id),
                                PhysicalDb_Table.exam_id.eq(exam_id))
                        .where(PhysicalDb_Table.id.eq(id),
                                CategoryDb_Table.learn_records_id.eq(recordID))
                        .execute();
            } else {
                // First save of this check in this record.
                data = new PhysicalDb();
                data.exam_id = exam_id;
                data.id = id;
                data.pid = pid;
                data.name = name;
                data.tool_id = tool_id;
                data.nizhen_id = nizhen_id;
                data.learn_records_id = recordID;
                data.save();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static List<PhysicalDb> findPhysical(String recordID) {
        // Collects the physical-exam rows stored for one record.
        List<PhysicalDb> data = SQLite.select()
                .from(PhysicalDb.class)
                .where(PhysicalDb_Table.learn_records_id.eq(recordID))
                .queryList();
        return data;
    }

    //3#辅助检查
    public static void saveAuxiliary(String recordID, String exam_id, String id, String pid, String catname, String nizhen_id) {
        try {
            // Keyed on id plus record id, so each auxiliary item appears once per record.
            AuxiliaryDb data = SQLite.select()
                    .from(AuxiliaryDb.class)
                    .where(AuxiliaryDb_Table.id.eq(id), AuxiliaryDb_Table.learn_records_id.eq(recordID))
                    .querySingle();
            if (data != null) {
                SQLite.update(AuxiliaryDb.class).
                        set(AuxiliaryDb_Table.pid.eq(pid),
                                AuxiliaryDb_Table.catname.eq(catname),
                                AuxiliaryDb_Table.nizhen_id.eq(nizhen_id),
                                AuxiliaryDb_Table.exam_id.eq(exam_id))
                        .where(AuxiliaryDb_Table.id.eq(id),
                                AuxiliaryDb_Table.learn_records_id.eq(recordID))
                        .execute();
            } else {
                // First save of this auxiliary item for the record.
                data = new AuxiliaryDb();
                data.exam_id = exam_id;
                data.id = id;
                data.pid = pid;
                data.catname = catname;
                data.nizhen_id = nizhen_id;
                data.learn_records_id = recordID;
                data.save();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static List<AuxiliaryDb> findAuxiliaries(String recordID) {
        List<AuxiliaryDb> data = SQLite.select()
                .from(AuxiliaryDb.class)
                .where(AuxiliaryDb_Table.learn_records_id.eq(recordID))
                .queryList();
        return data;
    }

    //4#诊断
    public static void saveDiagnose(String recordID, String exam_id, String nizhen_id, String reason, String support, String sureLevel) {
        try {
            // Matches on the record id alone, so a record keeps at most one diagnosis row. A
            // second save for the same record overwrites reason, support and sureLevel instead of
            // adding a row.
            DiagnoseDb data = SQLite.select()
                    .from(DiagnoseDb.class)
                    .where(DiagnoseDb_Table.learn_records_id.eq(recordID))
                    .querySingle();
            if (data != null) {
                SQLite.update(DiagnoseDb.class).
                        set(DiagnoseDb_Table.nizhen_id.eq(nizhen_id),
                                DiagnoseDb_Table.reason.eq(reason),
                                DiagnoseDb_Table.support.eq(support),
                                DiagnoseDb_Table.sureLevel.eq(sureLevel),
                                DiagnoseDb_Table.exam_id.eq(exam_id))
                        .where(DiagnoseDb_Table.learn_records_id.eq(recordID))
                        .execute();
            } else {
                // No diagnosis yet for this record, so create its single row.
                data = new DiagnoseDb();
                data.exam_id = exam_id;
                data.nizhen_id = nizhen_id;
                data.reason = reason;
                data.support = support;
                data.sureLevel = sureLevel;
                data.learn_records_id = recordID;
                data.save();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static List<DiagnoseDb> findDiagnose(String recordID) {
        // Returns a list, but the upsert above keeps it to zero or one element per record.
        List<DiagnoseDb> data = SQLite.select()
                .from(DiagnoseDb.class)
                .where(DiagnoseDb_Table.learn_records_id.eq(recordID))
                .queryList();
        return data;
    }

    //5#处理
    public static void saveDealData(String recordID, String exam_id, String id, String pid, String catname, String nizhen_id, String reason) {
        try {
            // Keyed on id plus record id, like the physical and auxiliary tables.
            DealDb data = SQLite.select()
                    .from(DealDb.class)
                    .where(DealDb_Table.id.eq(id), DealDb_Table.learn_records_id.eq(recordID))
                    .querySingle();
            if (data != null) {
                SQLite.update(DealDb.class).
                        set(DealDb_Table.pid.eq(pid),
                                DealDb_Table.catname.eq(catname),
                                DealDb_Table.nizhen_id.eq(nizhen_id),
                                DealDb_Table.reason.eq(reason),
                                DealDb_Table.exam_id.eq(exam_id))
                        .where(DealDb_Table.id.eq(id),
                                DealDb_Table.learn_records_id.eq(recordID))
                        .execute();
            } else {
                // First save of this handling item for the record.
                data = new DealDb();
                data.exam_id = exam_id;
                data.id = id;
                data.pid = pid;
                data.catname = catname;
                data.nizhen_id = nizhen_id;
                data.reason = reason;
                data.learn_records_id = recordID;
                data.save();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static List<DealDb> findDeals(String recordID) {
        // Collects the handling rows stored for one record.
        List<DealDb> data = SQLite.select()
                .from(DealDb.class)
                .where(DealDb_Table.learn_records_id.eq(recordID))
                .queryList();
        return data;
    }

    //根据本地id删除（唯一删除相关临时数据的）
    public static void deleteById(String recordID) {
        // Clears the five session tables in turn; search history and the illness cache are not
        // touched. Each delete runs separately, and because nothing is caught here, an exception
        // stops the remaining deletes and reaches the caller.
        SQLite.delete()
                .from(CategoryDb.class)
                .where(CategoryDb_Table.learn_records_id.eq(recordID))
                .execute();
        SQLite.delete()
                .from(PhysicalDb.class)
                .where(PhysicalDb_Table.learn_records_id.eq(recordID))
                .execute();
        SQLite.delete()
                .from(AuxiliaryDb.class)
                .where(AuxiliaryDb_Table.learn_records_id.eq(recordID))
                .execute();
        SQLite.delete()
                .from(DiagnoseDb.class)
                .where(DiagnoseDb_Table.learn_records_id.eq(recordID))
                .execute();
        SQLite.delete()
                .from(DealDb.class)
                .where(DealDb_Table.learn_records_id.eq(recordID))
                .execute();
    }

    //6#初步诊断问题
    public static void saveIllness(String id, String code, String name, String is_code, String create_time) {
        try {
            // Keyed on id alone, not on a record, so the illness entries are shared by all
            // sessions.
            IllnessDb data = SQLite.select()
                    .from(IllnessDb.class)
                    .where(IllnessDb_Table.id.eq(id))
                    .querySingle();
            if (data != null) {
                // Setting id to the value it is matched on leaves the key unchanged and refreshes
                // the other columns.
                SQLite.update(IllnessDb.class).
                        set(IllnessDb_Table.id.eq(id),
                                IllnessDb_Table.code.eq(code),
                                IllnessDb_Table.name.eq(name),
                                IllnessDb_Table.is_code.eq(is_code),
                                IllnessDb_Table.create_time.eq(create_time))
                        .where(IllnessDb_Table.id.eq(id))
                        .execute();
            } else {
                // First time this illness id is seen.
                data = new IllnessDb();
                data.id = id;
                data.code = code;
                data.name = name;
                data.is_code = is_code;
                data.create_time = create_time;
                data.save();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    // 按名称模糊查询，每页20条
    public static List<IllnessDb> findIllness(String word, int pager) {
        // The word goes to LIKE as given, without added wildcards, so the caller supplies any % it
        // wants. Pages start at zero: pager 2 skips 40 rows and returns rows 41 to 60.
        List<IllnessDb> data = SQLite.select()
                .from(IllnessDb.class)
                .where(IllnessDb_Table.name.like(word))
                .limit(20)
                .offset(20 * pager)
                .queryList();
        return data;
    }
}
