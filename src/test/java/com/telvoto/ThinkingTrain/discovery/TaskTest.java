/*
 * Drives a task opened from the task tab for a logged-in user. openTask switches to the tab and
 * the pager page, then finds the child list whose TYPE_KEY is the page plus one. It taps that
 * list's only task and builds TaskIntroductionActivity from the started intent, returning the
 * controller so tests can pause and resume it. The in-progress test starts a training and hands it
 * in with a direct backend call. It then checks that the attempts are fetched again on resume, and
 * that the score list links to the report and the answers. The other tests cover details that
 * never loaded and an ended task.
 */
package com.telvoto.ThinkingTrain.discovery;

import static com.telvoto.ThinkingTrain.discovery.Discovery.awaitStarted;
import static com.telvoto.ThinkingTrain.discovery.Discovery.home;
import static com.telvoto.ThinkingTrain.TestBackend.logIn;
import static com.telvoto.ThinkingTrain.TestBackend.open;
import static com.telvoto.ThinkingTrain.discovery.Discovery.row;
import static com.telvoto.ThinkingTrain.TestBackend.started;
import static com.telvoto.ThinkingTrain.discovery.Discovery.tap;
import static com.telvoto.ThinkingTrain.discovery.Discovery.text;
import static com.telvoto.ThinkingTrain.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.ui.activities.task.TaskIntroductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Training_recordActivity;
import com.telvoto.ThinkingTrain.ui.activities.trainingResult.AnswerSituationActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;
import com.telvoto.ThinkingTrain.ui.fragments.main.MissionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** A task from the task tab: its details (TaskIntroductionActivity), starting it, and its score list. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The user is logged in before MainActivity is built.
        logIn(server);
        main = home();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the task tab's page (0 not started, 1 in progress, 2 ended) and taps its first task. */
    private ActivityController<TaskIntroductionActivity> openTask(int page) {
        ((ViewGroup) main.findViewById(R.id.bottomTab)).getChildAt(1).performClick();
        // Runs the tab's pending fragment transaction so the pager exists before it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(page);
        // The task tab's fragment holds the per-page list fragments as its children.
        Fragment tasks = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MissionFragment).findFirst().get();
        RecyclerView[] list = new RecyclerView[1];
        // The page fragments may appear only after a later pass, so the children are re-scanned on
        // each poll. TYPE_KEY is the page plus one, so page 1 (in progress) maps to TYPE_KEY 2.
        waitFor(() -> {
            for (Fragment f : tasks.getChildFragmentManager().getFragments()) {
                if (f.getArguments().getInt("TYPE_KEY") == page + 1) list[0] = f.getView().findViewById(R.id.recyclerview);
            }
            // Each page's stub data holds exactly one task, so the wait ends when that task has
            // arrived.
            return list[0] != null && list[0].getAdapter().getItemCount() == 1;
        });
        row(list[0], 0).performClick();
        ActivityController<TaskIntroductionActivity> task = Robolectric.buildActivity(TaskIntroductionActivity.class,
                started(main, TaskIntroductionActivity.class)).setup();
        View screen = task.get().getWindow().getDecorView();
        // A filled title shows that the details reply has arrived.
        waitFor(() -> !text(screen, R.id.tv_title).isEmpty());
        return task;
    }

    @Test
    public void taskInProgressShowsItsDetailsStartsAndListsItsScores() {
        ActivityController<TaskIntroductionActivity> controller = openTask(1);
        TaskIntroductionActivity task = controller.get();
        View page = task.getWindow().getDecorView();
        assertEquals("心血管内科病例考核", text(page, R.id.tv_title));
        // The text reads as attempts left, then total in brackets: 3 of 3 before any training is
        // run.
        assertEquals("3次(共3次)", text(page, R.id.tv_times));
        assertEquals("60分", text(page, R.id.tv_grade));
        assertEquals("胸痛3小时", text(page, R.id.tv_user_info));
        assertEquals(View.VISIBLE, task.findViewById(R.id.btn_start).getVisibility());
        // An in-progress task shows the start button and hides the ended label.
        assertEquals(View.GONE, task.findViewById(R.id.btn_over).getVisibility());

        task.findViewById(R.id.btn_start).performClick();
        // awaitStarted is used because TrainingDetailsActivity is opened after a reply rather than
        // directly.
        Intent training = awaitStarted(task, TrainingDetailsActivity.class);
        assertEquals("1", training.getStringExtra("DELIVERY_ID_KEY"));
        assertEquals("1", training.getStringExtra("DELIVERY_CASEID_KEY"));
        assertTrue(training.getBooleanExtra("DELIVERY_FROM_TASK", false));
        assertEquals("1", training.getStringExtra("DELIVERY_IS_SHOW"));
        // The learn record is kept to hand the training in and to match the score row's links.
        String record = training.getStringExtra("DELIVERY_LEARN_RECORD_KEY");

        // The training is handed in; back on the details the attempts left are fetched again.
        JsonObject finish = new JsonObject();
        finish.addProperty("act", "finishTrain");
        finish.addProperty("uid", "1");
        finish.addProperty("learn_records_id", record);
        // finishTrain is called straight on the stub; code 1 means it was accepted.
        assertEquals(1, server.call(finish).get("code").getAsInt());
        // Pausing and resuming makes the details be fetched again, so the attempts left fall from
        // 3 to 2.
        controller.pause().resume();
        waitFor(() -> "2次(共3次)".equals(text(page, R.id.tv_times)));

        tap(task.getTitleBar(), "成绩");
        Intent scores = started(task, Training_recordActivity.class);
        assertEquals("1", scores.getStringExtra("exam_id"));
        Training_recordActivity list = Robolectric.buildActivity(Training_recordActivity.class, scores).setup().get();
        RecyclerView rows = list.findViewById(R.id.message_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View score = row(rows, 0);
        // The score value is not fixed, only its form: digits followed by 分.
        assertTrue(text(score, R.id.item_score).matches("\\d+分"));
        score.findViewById(R.id.item_score_analysis).performClick();
        Intent report = started(list, WebBridgeActivity.class);
        // The report link is built from the base URL and the record id: base + "/report?id=" +
        // record.
        assertEquals(server.baseUrl() + "/report?id=" + record, report.getStringExtra("URL_DELIVERY_KEY"));
        assertTrue(report.getBooleanExtra("DELIVERY_SCORE_LIST_KEY", false));
        score.findViewById(R.id.item_answering_record).performClick();
        Intent answers = started(list, AnswerSituationActivity.class);
        assertEquals(record, answers.getStringExtra("DELIVERY_LEARN_RECORD_KEY"));
        assertEquals("1", answers.getStringExtra("DELIVERY_CASEID_KEY"));
    }

    @Test
    public void scoresWaitForTheDetails() {
        server.stop();
        // The screen is built directly from a CaseModel with id "1" and empty other fields, since
        // no task list can load while the server is down.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskIntroductionActivity.class)
                .putExtra(TaskIntroductionActivity.DELIVERY_KEY, new CaseModel("1", "", "", "", "", ""));
        TaskIntroductionActivity task = Robolectric.buildActivity(TaskIntroductionActivity.class, intent).setup().get();
        // The failed details request is reported with this toast.
        waitFor(() -> "服务器异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        tap(task.getTitleBar(), "成绩");
        // Until the details have loaded, the 成绩 action starts nothing.
        assertNull(shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void endedTaskCannotBeStartedAndShowsNoScores() {
        TaskIntroductionActivity task = openTask(2).get();
        View page = task.getWindow().getDecorView();
        assertEquals("外科病例考核", text(page, R.id.tv_title));
        assertEquals(View.GONE, task.findViewById(R.id.btn_start).getVisibility());
        // An ended task hides the start button and shows 任务已结束 in its place.
        assertEquals("任务已结束", text(page, R.id.btn_over));

        tap(task.getTitleBar(), "成绩");
        Training_recordActivity list = open(task, Training_recordActivity.class);
        View empty = list.findViewById(R.id.common_empty_view);
        // The score list is still reachable, but for this task it loads no rows and shows its
        // empty view.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.message_recycler)).getAdapter().getItemCount());
    }
}
