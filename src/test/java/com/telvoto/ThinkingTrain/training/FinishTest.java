/*
 * Covers how a training ends under Robolectric against the test server. A finish that produces a
 * report is checked by report(), which requires three things: a web page naming the learn record
 * is opened, the screen closes and the locally stored questions are deleted. Further tests cover a
 * finish the server rejects, leaving a free training without a report, a task training that must
 * be left through a confirm dialog and lowers its remaining attempts, and the record view opened
 * mid-training.
 */
package com.telvoto.ThinkingTrain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.ui.activities.task.TaskIntroductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.MyStudyRecordActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.ExaminationDialog;
import com.telvoto.ThinkingTrain.ui.widget.dialog.SubmitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs 32 to 34: finishing (and its report), leaving a free training, the exit of a task training, my record so far. */
@RunWith(RobolectricTestRunner.class)
public class FinishTest extends TrainingTestBase {

    /**
     * Waits for the report page to be started and checks it. A successful finish must also close
     * the training and delete the locally stored inquiry categories of the learn record.
     */
    private static Intent report(TrainingDetailsActivity activity) {
        Intent web = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(WebBridgeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("成绩分析报告", web.getStringExtra("DELIVERY_TITLE_KEY"));
        assertEquals(activity.learn_records_id, web.getStringExtra(TrainingDetailsActivity.DELIVERY_LEARN_RECORD_KEY));
        assertTrue(activity.isFinishing());
        assertTrue(DBFlowHelper.findCategories(activity.learn_records_id).isEmpty());
        return web;
    }

    @Test
    public void finishAndGetAScore() throws Exception {
        TrainingDetailsActivity activity = diagnosed();
        // One question is stored locally before finishing, so the later emptiness check shows the
        // finish removed it.
        assertEquals(1, DBFlowHelper.findCategories(activity.learn_records_id).size());
        idle();
        activity.mDealWithFragment.getView().findViewById(R.id.btn_complete).performClick();
        String url = report(activity).getStringExtra("URL_DELIVERY_KEY");
        // The report URL is built from the server base URL and the learn record id.
        assertEquals(server.baseUrl() + "/report?id=" + activity.learn_records_id, url);
        try (InputStream page = new URL(url).openStream()) {
            // 4 of 20 for one of five key questions, 10 of 10 for the main diagnosis.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("得分：14"));
        }
    }

    @Test
    public void aFinishTheServerRefusesKeepsTheScreenAndTheLocalRecords() {
        TrainingDetailsActivity activity = diagnosed();
        // The server is told the training is finished before the button is pressed, so the
        // screen's own finish is refused.
        call(server, "act", "finishTrain", "uid", "1", "learn_records_id", activity.learn_records_id);
        idle();
        activity.mDealWithFragment.getView().findViewById(R.id.btn_complete).performClick();
        // On refusal the screen stays open, keeps the local question and opens no report.
        await(() -> "训练已结束".equals(ShadowToast.getTextOfLatestToast()) ? activity : null);
        assertFalse(activity.isFinishing());
        assertEquals(1, DBFlowHelper.findCategories(activity.learn_records_id).size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leaveAFreeTraining() {
        String lr = prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");
        // One question is asked so that there is something to keep.
        ask(activity, 0);
        // In a free training the title bar back button closes the screen at once, with no report.
        // The local question and the server record both remain, so starting the same case again
        // brings the question back.
        titleBarLeft(activity).performClick();
        assertTrue(activity.isFinishing());
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, DBFlowHelper.findCategories(lr).size());
        assertEquals(1, call(server, "act", "startTrain", "uid", "1", "case_bank_id", "1")
                .getAsJsonObject("data").getAsJsonArray("wenzhen_list").size());
    }

    @Test
    public void exitATaskTrainingThroughTheSubmitDialog() {
        CaseModel task = new CaseModel("1", "心血管内科病例考核", "", "", "", "2");
        // The task model is passed to the intro screen, which shows the attempts left out of the
        // total.
        Intent intent = new Intent().putExtra(TaskIntroductionActivity.DELIVERY_KEY, task);
        ActivityController<TaskIntroductionActivity> controller = Robolectric.buildActivity(TaskIntroductionActivity.class, intent).setup();
        TaskIntroductionActivity intro = controller.get();
        TextView times = intro.findViewById(R.id.tv_times);
        awaitText(times, "3次(共3次)");
        intro.findViewById(R.id.btn_start).performClick();
        TrainingDetailsActivity activity = next(intro, TrainingDetailsActivity.class);
        // A training started from a task first asks for the preliminary diagnosis in a dialog
        // before the screen can be used.
        assertTrue(activity.isFromTask);
        ExaminationDialog first = dialog(ExaminationDialog.class);
        pickDisease(first, "心肌");
        first.findViewById(R.id.btn_add).performClick();
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");

        // Back in a task training opens the submit dialog instead of closing. Cancel dismisses the
        // dialog and keeps the training open.
        activity.onBackPressed();
        SubmitDialog submit = dialog(SubmitDialog.class);
        assertEquals("退出训练", ((TextView) submit.findViewById(R.id.tv_confirm)).getText().toString());
        submit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(submit.isShowing());
        assertFalse(activity.isFinishing());

        titleBarLeft(activity).performClick();
        // Confirming "exit training" finishes the training with a report, just as the finish
        // button does.
        dialog(SubmitDialog.class).findViewById(R.id.tv_confirm).performClick();
        report(activity);
        // The intro screen updates its attempt count when it is resumed, and one attempt has now
        // been used.
        controller.pause().resume();
        awaitText(times, "2次(共3次)");
    }

    @Test
    public void viewMyRecordSoFar() {
        prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");
        ask(activity, 0);
        // The title bar action opens the record so far: the preliminary diagnosis first, then each
        // question asked. The status icon of an ordinary question is hidden.
        titleBarAction(activity).performClick();
        MyStudyRecordActivity record = next(activity, MyStudyRecordActivity.class);
        RecyclerView rows = record.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter().getItemCount() == 2 ? rows : null);
        assertEquals("急性心肌梗死", text(rows, 0, R.id.item_tv_nizhen));
        assertEquals("哪里痛？", text(rows, 1, R.id.chat_tv_text));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.item_answer_iv_status).getVisibility());
    }
}
