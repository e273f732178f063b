/*
 * Robolectric tests that drive the training screen through its tentative diagnosis steps against
 * the test backend that TrainingTestBase starts for each test. Each test opens the screen through
 * startFromCase, sometimes after prepare has already stored tentative diagnoses on the backend. It
 * then acts through the dialogs, the spinner's popup list and the tab bar. It checks both what the
 * views show and what the backend kept, through nizhen or call. Replies and UI updates arrive on
 * later looper turns, so the tests wait with await, awaitText or idle; an assert made right after
 * a click would see the old state.
 */
package com.telvoto.ThinkingTrain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ExamFromEnum;
import com.telvoto.ThinkingTrain.ui.activities.about.GuidePageActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.ExaminationDialog;
import com.telvoto.ThinkingTrain.ui.widget.dialog.FreeExaminationDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvoto.ThinkingTrain.model.IllnessModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.util.Utils;

/** Jobs 21 to 24: starting a training, the tentative diagnoses (拟诊) and the first-training guides. */
@RunWith(RobolectricTestRunner.class)
public class TentativeDiagnosisTest extends TrainingTestBase {

    @Test
    public void startATrainingAndAddAFirstTentativeDiagnosis() {
        // There is no prepare call, so the training begins with no tentative diagnosis and the
        // screen opens the exam dialog on its own.
        TrainingDetailsActivity activity = startFromCase("1");
        ExaminationDialog dialog = dialog(ExaminationDialog.class);
        // The first tentative diagnosis can't be skipped: back or a tap outside must not close
        // this dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        // Typing 心肌 and taking the bank's first hit adds disease id 1. The spinner names it
        // 急性心肌梗死, and nizhen(..., "1") finds it below.
        pickDisease(dialog, "心肌");
        ((EditText) dialog.findViewById(R.id.dialog_et_illness)).setText("胸骨后压榨样疼痛");
        dialog.findViewById(R.id.btn_add).performClick();

        // The spinner text changes only after the backend has answered, so this waits rather than
        // reading at once.
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");
        assertFalse(dialog.isShowing());
        JsonObject nz = nizhen(activity.learn_records_id, "1");
        assertEquals("胸骨后压榨样疼痛", nz.get("illness_description").getAsString());
        // The activity's current model must be the same row the backend just stored, compared by
        // id.
        assertEquals(nz.get("id").getAsString(), activity.currentNizhenModel.id);
    }

    /** Opens the spinner's list of tentative diagnoses and gives its rows. */
    private static RecyclerView spinnerRows(TrainingDetailsActivity activity) {
        // Tapping the spinner pops up its list, which is expected as the newest child of the
        // activity's decor view.
        activity.findViewById(R.id.text_view_spinner).performClick();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Taking the last child relies on the popup being the latest view added to the decor view.
        return decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.recyclerView);
    }

    @Test
    public void editAndSwitchTheTentativeDiagnosis() {
        // The training already holds disease 1 when the screen opens, so the spinner starts at
        // 急性心肌梗死.
        String lr = prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        TextView spinner = activity.findViewById(R.id.text_view_spinner);
        awaitText(spinner, "急性心肌梗死");
        addTentative(activity, "心绞痛", "劳累后发作");
        // The disease just added (id 2, as the nizhen lookups below show) becomes the one shown.
        awaitText(spinner, "不稳定型心绞痛");

        RecyclerView rows = spinnerRows(activity);
        // Row 1 is the second entry, disease 2. Its edit control opens the dialog filled with the
        // stored reason.
        row(rows, 1).findViewById(R.id.tv_edit).performClick();
        FreeExaminationDialog edit = dialog(FreeExaminationDialog.class);
        EditText reason = edit.findViewById(R.id.dialog_et_illness);
        assertEquals("劳累后发作", reason.getText().toString());
        reason.setText("休息后不缓解");
        edit.findViewById(R.id.btn_add).performClick();
        // await needs a non-null value, so this returns the dialog only once it is no longer
        // showing.
        await(() -> edit.isShowing() ? null : edit);
        assertEquals("休息后不缓解", nizhen(lr, "2").get("illness_description").getAsString());
        // Editing the shown diagnosis changes only its description; the spinner keeps the same
        // name.
        assertEquals("不稳定型心绞痛", spinner.getText().toString());

        // Tapping the row itself, rather than its edit control, asks to switch to disease 1.
        row(rows, 0).performClick();
        FreeExaminationDialog change = dialog(FreeExaminationDialog.class);
        assertEquals("切换拟诊为：", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", ((EditText) change.findViewById(R.id.dialog_et_illness)).getText().toString());
        ((EditText) change.findViewById(R.id.dialog_et_illness)).setText("肌钙蛋白升高");
        change.findViewById(R.id.btn_add).performClick();
        awaitText(spinner, "急性心肌梗死");
        // is_use marks the current diagnosis. After the switch, disease 1 holds 1 and disease 2
        // holds 0, so only one is in use.
        assertEquals("1", nizhen(lr, "1").get("is_use").getAsString());
        assertEquals("0", nizhen(lr, "2").get("is_use").getAsString());
    }

    @Test
    public void aTrainingGoesToTheBackgroundAndBackWithItsTabs() {
        // The returned id isn't needed here; prepare only makes the training resume with disease
        // 1.
        prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");
        // Selecting the physical exam tab sets the state that must survive the trip to the
        // background.
        activity.findViewById(R.id.ll_tab_physical).performClick();
        idle();
        // shown is the controller that next built for this training screen, so these lifecycle
        // calls reach the activity the asserts read.
        shown.pause().stop().restart().start().resume();
        idle();
        // Coming back must keep the physical tab's fragment visible and the inquiry one hidden,
        // rather than resetting to the first tab.
        assertTrue(activity.mPhysicalExamFragment.isVisible());
        assertFalse(activity.mInquiryFragment.isVisible());
        assertEquals("急性心肌梗死", ((TextView) activity.findViewById(R.id.text_view_spinner)).getText().toString());
    }

    @Test
    public void aFirstTrainingShowsTheGuidesAroundTheFirstTentativeDiagnosis() {
        // Clearing both flags makes this a first visit; the base class sets them to true before
        // every test.
        Utils.hasEnterNzPage(false);
        Utils.hasEnterTrainingPage(false);
        TrainingDetailsActivity activity = startFromCase("2");
        // The tentative diagnosis guide is the first screen the training starts.
        Intent nzGuide = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(GuidePageActivity.FROM_NZ, nzGuide.getIntExtra(GuidePageActivity.FROM_KEY, 0));
        assertTrue(Utils.hasEnterNzPage());
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, nzGuide).setup().get();
        // A tap on the guide's container closes it.
        guide.findViewById(R.id.fl_container).performClick();
        assertTrue(guide.isFinishing());
        // The two activities are built separately, so the guide's result is handed back to the
        // training screen by hand. The exam dialog is expected after that.
        shadowOf(activity).receiveResult(nzGuide, shadowOf(guide).getResultCode(), null);

        ExaminationDialog dialog = dialog(ExaminationDialog.class);
        pickDisease(dialog, "肺炎");
        // Adding the first tentative diagnosis is what brings up the second guide, the training
        // one.
        dialog.findViewById(R.id.btn_add).performClick();
        Intent trainingGuide = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(GuidePageActivity.FROM_TRAINING, trainingGuide.getIntExtra(GuidePageActivity.FROM_KEY, 0));
        assertTrue(Utils.hasEnterTrainingPage());
    }

    @Test
    public void aTentativeDiagnosisNeedsANameAndIsAddedOnce() {
        // This is a fresh training, so the forced exam dialog is the one under test.
        TrainingDetailsActivity activity = startFromCase("1");
        ExaminationDialog forced = dialog(ExaminationDialog.class);
        // Confirming before a disease is picked is refused with a toast, and the dialog stays
        // open.
        forced.findViewById(R.id.btn_add).performClick();
        assertEquals("请选择拟诊", ShadowToast.getTextOfLatestToast());
        assertTrue(forced.isShowing());
        pickDisease(forced, "心肌");
        forced.findViewById(R.id.btn_add).performClick();
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");

        // This adds disease 1 again, through the tabs' add button, with an empty reason.
        Dialog again = addTentative(activity, "心肌", "");
        // The toast comes on a later looper turn, so this polls for it instead of checking at
        // once.
        await(() -> "该拟诊已添加".equals(ShadowToast.getTextOfLatestToast()) ? again : null);
        assertTrue(again.isShowing());
        // The backend still holds one tentative diagnosis for the training, so the duplicate was
        // never stored.
        assertEquals(1, call(server, "act", "getNIlist", "uid", "1", "learn_records_id", activity.learn_records_id)
                .getAsJsonArray("data").size());
    }

    @Test
    public void theDiseaseBankIsSearchedPageByPage() {
        TrainingDetailsActivity activity = startFromCase("1");
        ExaminationDialog dialog = dialog(ExaminationDialog.class);
        // While the forced dialog is up, the spinner tap must not open its list; the decor view
        // keeps only its own content child.
        activity.findViewById(R.id.text_view_spinner).performClick();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertEquals(1, decor.getChildCount());

        EditText name = dialog.findViewById(R.id.et_name);
        RecyclerView results = dialog.findViewById(R.id.recycler_view);
        name.setText("炎");
        // The first reply for 炎 fills 10 rows.
        await(() -> results.getAdapter().getItemCount() == 10 ? results : null);
        ((SmartRefreshLayout) dialog.findViewById(R.id.refreshLayout)).autoLoadmore();
        await(() -> results.getAdapter().getItemCount() == 12 ? results : null);
        // This reads the model straight from the adapter, so the row doesn't need to be laid out.
        assertEquals("急性膀胱炎", ((IllnessModel) ((BaseQuickAdapter<?, ?>) results.getAdapter()).getItem(11)).name);
        // A new keyword replaces the list instead of appending to it, and the 12 rows drop to the
        // single match.
        name.setText("胃炎");
        await(() -> results.getAdapter().getItemCount() == 1 ? results : null);
        assertEquals("慢性胃炎", text(results, 0, R.id.item_tv_name));
    }


    @Test
    public void aTentativeDiagnosisIsAddedUnderThePickedNameAndItsTab() {
        String lr = prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");
        // The add button is used from the physical exam tab, which the new row must record as its
        // source.
        activity.findViewById(R.id.ll_tab_physical).performClick();
        idle();
        activity.findViewById(R.id.iv_add).performClick();
        FreeExaminationDialog add = dialog(FreeExaminationDialog.class);
        pickDisease(add, "心绞痛");
        // getName holds the full bank name, not the typed keyword.
        assertEquals("不稳定型心绞痛", add.getName());
        add.findViewById(R.id.btn_add).performClick();
        awaitText(activity.findViewById(R.id.text_view_spinner), "不稳定型心绞痛");
        // is_from is compared with the enum's code in string form; disease 2 is the row just
        // added.
        assertEquals(String.valueOf(ExamFromEnum.FROM_PHYSICAL.getCode()), nizhen(lr, "2").get("is_from").getAsString());
    }

    @Test
    public void editingAnotherTentativeDiagnosisKeepsTheCurrentOneShown() {
        // Two diagnoses are prepared in the order 1 then 2, and the training resumes showing the
        // later one.
        String lr = prepare("1", "1", "2");
        TrainingDetailsActivity activity = startFromCase("1");
        TextView spinner = activity.findViewById(R.id.text_view_spinner);
        awaitText(spinner, "不稳定型心绞痛");
        RecyclerView rows = spinnerRows(activity);
        // Row 0 is disease 1, not the one shown.
        row(rows, 0).findViewById(R.id.tv_edit).performClick();
        FreeExaminationDialog edit = dialog(FreeExaminationDialog.class);
        ((EditText) edit.findViewById(R.id.dialog_et_illness)).setText("ST段抬高");
        edit.findViewById(R.id.btn_add).performClick();
        await(() -> edit.isShowing() ? null : edit);
        assertEquals("ST段抬高", nizhen(lr, "1").get("illness_description").getAsString());
        // This gives any late update one more looper step before checking that the shown diagnosis
        // did not move to the edited one.
        idle();
        assertEquals("不稳定型心绞痛", spinner.getText().toString());
        // The current model stays disease 2 even though disease 1 was just saved.
        assertEquals(nizhen(lr, "2").get("id").getAsString(), activity.currentNizhenModel.id);
    }

    @Test
    public void anEditReplyWithoutItsDescriptionEndsTheEdit() throws Exception {
        prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        TextView spinner = activity.findViewById(R.id.text_view_spinner);
        awaitText(spinner, "急性心肌梗死");
        RecyclerView rows = spinnerRows(activity);
        row(rows, 0).findViewById(R.id.tv_edit).performClick();
        FreeExaminationDialog edit = dialog(FreeExaminationDialog.class);
        // A server whose reply to the edit has an empty data object, in the app's envelope.
        byte[] reply = Base64.getEncoder().encode(Base64.getEncoder().encode("{\"code\":1,\"data\":{}}".getBytes(StandardCharsets.UTF_8)));
        // Port 0 lets the system pick a free loopback port, which is read back below. A backlog of
        // 0 takes the system default.
        HttpServer odd = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        odd.createContext("/", ex -> {
            // Every request gets the same reply whatever its path or body; the body is only
            // drained.
            ex.getRequestBody().readAllBytes();
            // Giving the exact length sends a fixed Content-Length; 0 here would switch to chunked
            // encoding.
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        odd.start();
        try {
            // This points the app's requests at this server, and the edit click below is the
            // request it answers.
            System.setProperty(OkGoUtils.BASE_URL_PROPERTY, "http://127.0.0.1:" + odd.getAddress().getPort());
            edit.findViewById(R.id.btn_add).performClick();
            // The test passes when a reply with an empty data object still lets the dialog close.
            await(() -> edit.isShowing() ? null : edit);
        } finally {
            // stop(0) shuts the server down at once, even when the await above fails.
            odd.stop(0);
        }
    }
}
