/*
 * Drives the diagnosis and treatment tabs of the training screen under Robolectric against the
 * test server. Each test checks what the screen shows, what is stored locally and what the server
 * reports. Tests start from a prepared learn record and wait for the preliminary diagnosis in the
 * spinner, or start from diagnosed(), which returns a screen whose diagnosis is already submitted.
 * They then click through three areas: the diagnosis lists, the tab locks a submitted diagnosis
 * sets, and the treatment tree with its purpose dialog. A failed request is simulated by running
 * one click inside offline, after which the test checks what the screen asks for next.
 */
package com.telvoto.ThinkingTrain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.model.db.DealDb;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.FinalDealDialog;
import com.telvoto.ThinkingTrain.ui.widget.dialog.FreeExaminationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 29 to 31: the diagnoses, the final diagnosis with the locks it sets, and the treatments. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisAndTreatmentTest extends TrainingTestBase {

    /**
     * Adds one diagnosis through a list's add button. A null keyword skips the disease pick, so
     * callers can hit the "nothing picked" check. The dialog is returned so that callers can check
     * whether it stayed open.
     */
    private static FreeExaminationDialog addDiagnosis(View page, int button, String keyword, String support) {
        // Lets pending work finish before the add button is clicked.
        idle();
        page.findViewById(button).performClick();
        FreeExaminationDialog dialog = dialog(FreeExaminationDialog.class);
        // The keyword selects the disease to add, and the support text goes into the same dialog.
        if (keyword != null) pickDisease(dialog, keyword);
        ((EditText) dialog.findViewById(R.id.dialog_et_illness)).setText(support);
        dialog.findViewById(R.id.btn_add).performClick();
        return dialog;
    }

    @Test
    public void addDiagnosesAndSubmitTheFinalOne() {
        // prepare returns the learn record id that the server calls are made with later.
        String lr = prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");
        activity.findViewById(R.id.ll_tab_diagnose).performClick();
        View page = activity.mNewDiagnoseFragment.getView();
        // The diagnosis page's first list is filled from the preliminary diagnosis chosen at the
        // start.
        assertEquals("急性心肌梗死", text(awaitRows(page, R.id.recyclerView, 1), 0, R.id.item_tv_content));

        addDiagnosis(page, R.id.iv_main_add, "心肌", "ST段抬高");
        // The main list is kept for the edit below, and waiting here makes sure the first add has
        // been shown before the next list is used.
        RecyclerView main = awaitRows(page, R.id.main_recycler_view, 1);
        // Secondary and other diagnoses need no support text; an empty string is accepted.
        addDiagnosis(page, R.id.iv_secondry_add, "高血压", "");
        addDiagnosis(page, R.id.iv_jb_add, "夹层", "");
        assertEquals("高血压病", text(awaitRows(page, R.id.secondry_recycler_view, 1), 0, R.id.item_tv_content));
        assertEquals("主动脉夹层", text(awaitRows(page, R.id.jb_recycler_View, 1), 0, R.id.item_tv_content));

        // Tapping the support field of a main row reopens the same dialog, prefilled with the
        // saved text, so the existing entry is edited instead of a new one being added.
        row(main, 0).findViewById(R.id.item_tv_yj).performClick();
        FreeExaminationDialog edit = dialog(FreeExaminationDialog.class);
        EditText support = edit.findViewById(R.id.dialog_et_illness);
        assertEquals("ST段抬高", support.getText().toString());
        support.setText("ST段抬高，肌钙蛋白升高");
        edit.findViewById(R.id.btn_add).performClick();
        // The edit goes to the server, so the test waits for the "changed" toast before reading
        // the server's copy.
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) ? edit : null);
        JsonObject diag = call(server, "act", "getZhenduanList", "uid", "1", "learn_records_id", lr).getAsJsonObject("data");
        assertEquals("ST段抬高，肌钙蛋白升高", diag.getAsJsonObject("zhenduan_list").getAsJsonArray("main").get(0)
                .getAsJsonObject().get("support_desc").getAsString());

        // After submission the diagnosis fragment is hidden and the header names the diagnosis.
        submitDiagnosis(activity);
        assertTrue(activity.mNewDiagnoseFragment.isHidden());
        assertEquals("您的诊断", ((TextView) activity.findViewById(R.id.tv_current_exam)).getText().toString());
        idle();
        // Once a diagnosis is submitted the inquiry tab is locked: the click only shows a toast
        // and the inquiry fragment stays hidden.
        activity.findViewById(R.id.ll_tab_inquiry).performClick();
        assertEquals("已经提交诊断，不可再操作", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mInquiryFragment.isHidden());
        // The server also records the submission, so a restarted training would see the flag set.
        assertEquals("1", call(server, "act", "startTrain", "uid", "1", "case_bank_id", "1")
                .getAsJsonObject("data").get("is_zd").getAsString());
    }

    @Test
    public void theDiagnosisMustBePickedAndHaveAMainOneBeforeTreatment() {
        prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");
        // Treatment is refused until a diagnosis is submitted; the tab click leaves the fragment
        // hidden.
        activity.findViewById(R.id.ll_tab_deal_with).performClick();
        assertEquals("请先提交诊断", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mDealWithFragment.isHidden());

        idle();
        activity.findViewById(R.id.ll_tab_diagnose).performClick();
        View page = activity.mNewDiagnoseFragment.getView();
        awaitRows(page, R.id.recyclerView, 1);
        // With no disease picked, adding is refused and the dialog stays open. It is dismissed by
        // hand so that the submit button below can be reached.
        FreeExaminationDialog unpicked = addDiagnosis(page, R.id.iv_main_add, null, "依据");
        assertEquals("请选择诊断", ShadowToast.getTextOfLatestToast());
        assertTrue(unpicked.isShowing());
        unpicked.dismiss();
        idle();
        // Submitting without a main diagnosis is refused even though the page has loaded.
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("请添加主要诊断", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooseTreatmentsWithAPurposeAndSeeTheHandledList() {
        TrainingDetailsActivity activity = diagnosed();
        View page = activity.mDealWithFragment.getView();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // The treatment options come in three tabs; the tree is used only after all of them have
        // arrived.
        await(() -> tabs.getTabCount() == 3 ? tabs : null);
        RecyclerView tree = awaitRows(page, R.id.treeList, 2);
        // Handling with nothing picked only shows a toast.
        page.findViewById(R.id.btn_handle_with).performClick();
        assertEquals("请先选择处置项", ShadowToast.getTextOfLatestToast());

        // The first two clicks expand nested levels of the tree, and the third picks the leaf that
        // now sits at position 2.
        row(tree, 0).performClick();
        row(tree, 1).performClick();
        assertEquals("阿司匹林300mg嚼服", text(tree, 2, R.id.tv_title));
        row(tree, 2).performClick();
        idle();
        page.findViewById(R.id.btn_handle_with).performClick();
        // The purpose dialog shows the picked leaf's category and name and asks for a purpose.
        FinalDealDialog purpose = dialog(FinalDealDialog.class);
        assertEquals("药物治疗", ((TextView) purpose.findViewById(R.id.item_tv_title)).getText().toString());
        assertEquals("阿司匹林300mg嚼服", ((TextView) purpose.findViewById(R.id.item_tv_title_sub)).getText().toString());
        ((EditText) purpose.findViewById(R.id.dialog_et_exam)).setText("抗血小板");
        purpose.findViewById(R.id.tv_confirm).performClick();
        // The count of handled items rises to 1 only after the confirm succeeds; the dialog closes
        // at the same time.
        awaitText(page.findViewById(R.id.tv_num), "1");
        assertFalse(purpose.isShowing());
        // The handled item is also stored locally under the learn record, with its id and the
        // typed purpose.
        List<DealDb> dealt = DBFlowHelper.findDeals(activity.learn_records_id);
        assertEquals("111", dealt.get(0).id);
        assertEquals("抗血小板", dealt.get(0).reason);

        idle();
        // The finished view lists handled items with their type, and the spinner still shows the
        // preliminary diagnosis.
        page.findViewById(R.id.fl_finished).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_final_detail).getVisibility());
        RecyclerView handled = awaitRows(page, R.id.recyclerView, 1);
        assertEquals("口服", text(handled, 0, R.id.item_tv_type));
        assertEquals("阿司匹林300mg嚼服", text(handled, 0, R.id.item_tv_name));
        assertEquals("急性心肌梗死", ((TextView) activity.findViewById(R.id.text_view_spinner)).getText().toString());
        // The server returns the same purpose, so the confirm reached it as well as the local
        // database.
        assertEquals("抗血小板", call(server, "act", "getHaveChuzhi", "uid", "1", "learn_records_id", activity.learn_records_id)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("purpose").getAsString());

        // Back from the finished view returns to the medicine panel and does not close the
        // training.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_medicine_detail).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void treatmentsCanBeSearchedAndChosenInTheResults() {
        TrainingDetailsActivity activity = diagnosed();
        View page = activity.mDealWithFragment.getView();
        awaitRows(page, R.id.treeList, 2);
        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).select();
        EditText search = page.findViewById(R.id.et_search);
        search.requestFocus();
        shadowOf(activity).setCurrentFocus(search);
        search.setText("PCI");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = page.findViewById(R.id.search_treeList);
        assertEquals(View.VISIBLE, found.getVisibility());
        // Search results are shown as a tree of their own; the leaf is at position 2, below its
        // parents.
        assertEquals("急诊PCI", text(found, 2, R.id.tv_title));
        row(found, 2).performClick();
        idle();
        page.findViewById(R.id.btn_handle_with).performClick();
        FinalDealDialog purpose = dialog(FinalDealDialog.class);
        assertEquals("急诊PCI", ((TextView) purpose.findViewById(R.id.item_tv_title_sub)).getText().toString());
        assertEquals("手术/介入", ((TextView) purpose.findViewById(R.id.item_tv_title)).getText().toString());
        // The purpose field is left empty and the confirm still records the item, so a purpose is
        // optional.
        purpose.findViewById(R.id.tv_confirm).performClick();
        awaitText(page.findViewById(R.id.tv_num), "1");
        // The stored id is that of the leaf chosen in the search results.
        assertEquals("311", DBFlowHelper.findDeals(activity.learn_records_id).get(0).id);
    }


    @Test
    public void aTreatmentWhoseSubmitFailedMustBePickedAgain() {
        TrainingDetailsActivity activity = diagnosed();
        View page = activity.mDealWithFragment.getView();
        RecyclerView tree = awaitRows(page, R.id.treeList, 2);
        row(tree, 0).performClick();
        row(tree, 1).performClick();
        row(tree, 2).performClick();
        idle();
        page.findViewById(R.id.btn_handle_with).performClick();
        FinalDealDialog purpose = dialog(FinalDealDialog.class);
        // The confirm runs while offline. Afterwards the selection is cleared, so handling again
        // asks for a pick, while one local deal row still exists.
        offline(() -> purpose.findViewById(R.id.tv_confirm).performClick());
        page.findViewById(R.id.btn_handle_with).performClick();
        assertEquals("请先选择处置项", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBFlowHelper.findDeals(activity.learn_records_id).size());
    }

    @Test
    public void theTreatmentOptionsAreAskedForAgainAfterAFailedLoad() {
        TrainingDetailsActivity activity = openTraining("1");
        idle();
        // The first treatment load fails while offline, which leaves the tab layout with no tabs.
        offline(() -> activity.findViewById(R.id.ll_tab_deal_with).performClick());
        View page = activity.mDealWithFragment.getView();
        assertEquals(0, ((TabLayout) page.findViewById(R.id.tab_layout)).getTabCount());
        // Leaving and coming back to the tab requests the options again, and this time the tree
        // fills.
        activity.findViewById(R.id.ll_tab_inquiry).performClick();
        idle();
        activity.findViewById(R.id.ll_tab_deal_with).performClick();
        awaitRows(page, R.id.treeList, 2);
    }
}
