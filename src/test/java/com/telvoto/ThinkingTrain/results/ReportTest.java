/*
 * Tests the score list, the report page's JS bridge and the answer-situation screen against a stub
 * backend holding one finished training. Bridge calls go through Trainings.page, and each test
 * checks the screen the call starts and the extras it carries. mark and findIcon read which status
 * icon a row shows by climbing the view tree from a row's text, and check that the icon fits
 * inside the list. fragment and list reach the two pager pages through the fragment manager.
 */
package com.telvoto.ThinkingTrain.results;

import static com.telvoto.ThinkingTrain.TestBackend.findText;
import static com.telvoto.ThinkingTrain.TestBackend.started;
import static com.telvoto.ThinkingTrain.results.Trainings.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.dsbridge.DWebView;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.model.StudyRecordModel;
import com.telvoto.ThinkingTrain.ui.activities.about.Contact_usActivity;
import com.telvoto.ThinkingTrain.ui.activities.notes.CreateNoteActivity;
import com.telvoto.ThinkingTrain.ui.activities.task.TaskIntroductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Training_recordActivity;
import com.telvoto.ThinkingTrain.ui.activities.trainingResult.AnswerSituationActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;
import com.telvoto.ThinkingTrain.ui.fragments.trainingResult.AnswerSituationRightFragment;
import com.telvoto.ThinkingTrain.ui.fragments.trainingResult.StudyRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The score list, the report page's bridge and the answer situation (jobs.md 4.3). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private BackendServer server;
    private JsonObject done;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.logIn(server);
        done = Trainings.finishTask(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String lr() {
        return done.get("learn_records_id").getAsString();
    }

    /**
     * Reads the page fragment's RecyclerView; the fragment's view must already exist.
     */
    private static RecyclerView list(AnswerSituationActivity activity, Class<? extends Fragment> page) {
        return fragment(activity, page).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Only fragments attached to the fragment manager are searched; none of the class fails the
     * test.
     */
    private static <T extends Fragment> T fragment(AnswerSituationActivity activity, Class<T> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return page.cast(f);
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The report's answer-situation link, followed to its screen. */
    private AnswerSituationActivity answerSituation() throws Exception {
        // The report page's answerSituation call starts the screen, and the started intent is used
        // to build it.
        WebBridgeActivity report = Trainings.report(done);
        page(report, "answerSituation", "{}");
        return Robolectric.buildActivity(AnswerSituationActivity.class,
                started(report, AnswerSituationActivity.class)).setup().get();
    }

    /** The status icon (✓ or ✗ resource) of the row that shows this text, or 0 when it is hidden; a shown one lies within the screen. */
    private static int mark(RecyclerView list, String text) {
        // Only laid-out children are searched, so callers run layoutAll first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, text) != null) {
                ImageView icon = findIcon(row, text);
                // A hidden icon counts as no mark and returns 0.
                if (!icon.isShown()) return 0;
                int right = icon.getWidth();
                // Adds up each view's left edge from the icon up to the list: an icon 40 wide
                // whose lefts add up to 300 ends at 340, which must not exceed the list's width.
                for (View v = icon; v != list; v = (View) v.getParent()) right += v.getLeft();
                assertTrue(text + ": mark ends at " + right, right <= list.getWidth());
                // Robolectric records the resource each drawable was created from; this is
                // compared with R.mipmap.ic_true or ic_false.
                return shadowOf(icon.getDrawable()).getCreatedFromResId();
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A treatment row holds its icon next to its name; an auxiliary group holds one per item. */
    private static ImageView findIcon(View row, String text) {
        // Starts at the text view and, at each level, looks for a status icon in that view's
        // parent, so the icon closest to the text is found first.
        View at = findText(row, text);
        for (View v = at; v != row; v = (View) v.getParent()) {
            ImageView icon = ((View) v.getParent()).findViewById(R.id.item_answer_iv_status);
            if (icon != null) return icon;
        }
        throw new AssertionError("no icon");
    }

    @Test
    public void taskScoreListOpensTheAnswerRecordAndTheReport() throws Exception {
        Bundle b = new Bundle();
        // The case has id "1" and every other field empty; the screen loads the rest from the
        // backend.
        b.putSerializable(TaskIntroductionActivity.DELIVERY_KEY, new CaseModel("1", "", "", "", "", ""));
        TaskIntroductionActivity task = Robolectric.buildActivity(TaskIntroductionActivity.class, new Intent().putExtras(b)).setup().get();
        TestBackend.waitFor(() -> findText(task.getWindow().getDecorView(), "心血管内科病例考核") != null);
        findText(task.getWindow().getDecorView(), "成绩").performClick();
        // The score screen is built from the intent that the "成绩" tap started.
        Training_recordActivity scores = Robolectric.buildActivity(Training_recordActivity.class, started(task, Training_recordActivity.class)).setup().get();

        RecyclerView list = scores.findViewById(R.id.message_recycler);
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The score is shown as the finished training's score followed by "分".
        assertEquals(done.get("score").getAsInt() + "分", ((TextView) row.findViewById(R.id.item_score)).getText().toString());

        row.findViewById(R.id.item_answering_record).performClick();
        Intent answers = started(scores, AnswerSituationActivity.class);
        // The answer-record link passes case "1" and this training's learn record.
        assertEquals("1", answers.getStringExtra(AnswerSituationActivity.DELIVERY_CASEID_KEY));
        assertEquals(lr(), answers.getStringExtra(AnswerSituationActivity.DELIVERY_LEARN_RECORD_KEY));

        row.findViewById(R.id.item_score_analysis).performClick();
        WebBridgeActivity report = Robolectric.buildActivity(WebBridgeActivity.class, started(scores, WebBridgeActivity.class)).setup().get();
        DWebView web = report.findViewById(R.id.webview);
        // The analysis link loads the training's report url into the bridge's web view.
        assertEquals(done.get("url").getAsString(), shadowOf(web).getLastLoadedUrl());

        // "Train again" on a report from the score list closes the report and the score list.
        page(report, "trainAgain", "{}");
        assertTrue(report.isFinishing());
        assertTrue(scores.isFinishing());
        // Only the report and the score list close; the task screen stays open.
        assertFalse(task.isFinishing());
    }

    @Test
    public void reportPageCallsOpenWhatTheyNameAnswerThePageAndBackCloses() throws Exception {
        WebBridgeActivity report = Trainings.report(done);
        DWebView web = report.findViewById(R.id.webview);

        String data = "{\"chief_complaint\":\"胸痛3小时\",\"img\":\"p.png\",\"learn_records_id\":\"" + lr() + "\"}";
        // The bridge's reply to the page reports code 0.
        assertTrue(page(report, "addNote", data).contains("\"code\":0"));
        // The page's callback gets its argument back.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The page's window.cb callback gets the call's argument back; the script is wrapped in
        // try.
        assertTrue(js, js.startsWith("try{window.cb(") && js.contains("胸痛3小时"));
        Intent note = started(report, CreateNoteActivity.class);
        // The note screen gets case id "1" and the page's data, which includes the learn record.
        assertEquals("1", note.getStringExtra(CreateNoteActivity.DELIVERY_ID_KEY));
        assertTrue(note.getStringExtra(CreateNoteActivity.DELIVERY_DATA_KEY).contains(lr()));

        page(report, "answerSituation", "{}");
        Intent answers = started(report, AnswerSituationActivity.class);
        assertEquals("1", answers.getStringExtra(AnswerSituationActivity.DELIVERY_ID_KEY));
        assertEquals(lr(), answers.getStringExtra(AnswerSituationActivity.DELIVERY_LEARN_RECORD_KEY));

        page(report, "contactUs", "{}");
        started(report, Contact_usActivity.class);

        // showToast and addquestion both take a bare JSON string and show it as a toast; neither
        // closes the report.
        page(report, "showToast", "\"已复制\"");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        page(report, "addquestion", "\"提问已发送\"");
        assertEquals("提问已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        // Only onBackPress closes the report.
        page(report, "onBackPress", "{}");
        assertTrue(report.isFinishing());
    }

    @Test
    public void reportOpenedWithoutIdsTakesThemFromThePage() throws Exception {
        Bundle b = new Bundle();
        b.putString(WebBridgeActivity.URL_DELIVERY_KEY, done.get("url").getAsString());
        // The report gets only a url, so the case, learn record and image must come from the
        // page's call.
        WebBridgeActivity report = Robolectric.buildActivity(WebBridgeActivity.class, new Intent().putExtras(b)).setup().get();

        page(report, "answerSituation", "{\"exam_id\":\"1\",\"case_bank_id\":\"1\",\"learn_records_id\":\"" + lr() + "\",\"img\":\"p.png\"}");
        Intent answers = started(report, AnswerSituationActivity.class);
        assertEquals("1", answers.getStringExtra(AnswerSituationActivity.DELIVERY_CASEID_KEY));
        assertEquals(lr(), answers.getStringExtra(AnswerSituationActivity.DELIVERY_LEARN_RECORD_KEY));
        assertEquals("p.png", answers.getStringExtra(AnswerSituationActivity.DELIVERY_PORTVIEW_KEY));

        // A later note keeps the case the page named first.
        page(report, "addNote", "{\"case_bank_id\":\"2\",\"chief_complaint\":\"\",\"img\":\"\",\"learn_records_id\":\"" + lr() + "\"}");
        // The case named in the first call, "1", wins over the "2" sent later.
        assertEquals("1", started(report, CreateNoteActivity.class).getStringExtra(CreateNoteActivity.DELIVERY_ID_KEY));
    }

    @Test
    public void answerSituationMarksMyAnswersAndShowsTheRightOnesSectionBySection() throws Exception {
        AnswerSituationActivity activity = answerSituation();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        View strip = activity.findViewById(R.id.ll_tabs);
        // The section strip is hidden on the first tab.
        assertEquals(View.GONE, strip.getVisibility());

        // Tab 0: my record, each answer marked right or wrong.
        RecyclerView mine = list(activity, StudyRecordFragment.class);
        TestBackend.waitFor(() -> mine.getAdapter().getItemCount() > 0);
        // Every row is laid out so mark can find the rows further down the list.
        Trainings.layoutAll(mine);
        assertEquals(R.mipmap.ic_true, mark(mine, "哪里痛？"));
        assertEquals(R.mipmap.ic_false, mark(mine, "有没有发热？"));
        assertEquals(R.mipmap.ic_true, mark(mine, "一般检查-脉搏"));
        assertEquals(R.mipmap.ic_false, mark(mine, "一般检查-体温"));
        assertEquals(R.mipmap.ic_true, mark(mine, "心肌损伤标志物"));
        assertEquals(R.mipmap.ic_false, mark(mine, "尿常规"));
        assertEquals(R.mipmap.ic_true, mark(mine, "主要诊断：急性心肌梗死"));
        assertEquals(R.mipmap.ic_false, mark(mine, "鉴别诊断：社区获得性肺炎"));
        assertEquals(R.mipmap.ic_true, mark(mine, "阿司匹林300mg嚼服"));
        assertEquals(R.mipmap.ic_false, mark(mine, "头孢曲松2g静滴"));

        // Tab 1: the right answers, with the section strip that jumps to each section.
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Selecting the tab and idling the main looper lets the pager switch and the strip's
        // visibility update before the checks.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, strip.getVisibility());
        RecyclerView right = list(activity, AnswerSituationRightFragment.class);
        TestBackend.waitFor(() -> right.getAdapter().getItemCount() > 0);
        // 5 key questions, 3 key checks, 2 auxiliary groups, 1 diagnosis row, 6 treatments.
        assertEquals(17, right.getAdapter().getItemCount());
        LinearLayoutManager lm = (LinearLayoutManager) right.getLayoutManager();
        // Each pair is a strip entry and the first row it must bring to the top, following the
        // counts above: physical at 5 after 5 questions, auxiliary at 8 (5+3), diagnosis at 10
        // (8+2), treatment at 11 (10+1), and inquiry back to 0.
        int[][] jumps = {{R.id.tv_tab_physical, 5}, {R.id.tv_tab_auxiliary, 8}, {R.id.tv_tab_diagnose, 10},
                {R.id.tv_tab_deal_with, 11}, {R.id.tv_tab_inquiry, 0}};
        for (int[] jump : jumps) {
            activity.findViewById(jump[0]).performClick();
            // The scroll is applied only once the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(jump[1], lm.findFirstVisibleItemPosition());
        }
        Trainings.layoutAll(right);
        assertNotNull(findText(right, "急性心肌梗死"));
        assertNotNull(findText(right, "主动脉夹层"));
        assertNotNull(findText(right, "急诊PCI"));
        // A treatment that was given but is not a right answer is not in the right-answers list.
        assertNull(findText(right, "头孢曲松2g静滴"));
    }

    @Test
    public void myRecordJumpsToTheFirstRowOfEachSection() throws Exception {
        AnswerSituationActivity activity = answerSituation();
        RecyclerView mine = list(activity, StudyRecordFragment.class);
        TestBackend.waitFor(() -> mine.getAdapter().getItemCount() > 0);
        StudyRecordFragment record = fragment(activity, StudyRecordFragment.class);
        // Sections 1 to 3 come to the top at their first physical, auxiliary and diagnosis row (the
        // treatments end the list, too short to come to the top).
        int[] types = {StudyRecordModel.TYPE_PHYSICAL, StudyRecordModel.TYPE_AUXILIARY, StudyRecordModel.TYPE_DIAGNOSE};
        // For each section, the first row of its view type is found; that row must be the first
        // visible one after record.position(section).
        for (int section = 1; section <= 3; section++) {
            int first = 0;
            while (mine.getAdapter().getItemViewType(first) != types[section - 1]) first++;
            record.position(section);
            // Idling the looper lets the scroll run before the first visible row is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(first, ((LinearLayoutManager) mine.getLayoutManager()).findFirstVisibleItemPosition());
        }
    }
}
