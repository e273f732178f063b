/*
 * Drives the notes screens against a stub backend holding one finished training. Notes are written
 * from the report page through CreateNoteActivity, or added directly by openNote, which also opens
 * My notes and the note's detail screen and keeps both controllers in fields. notes() reads the
 * backend's list after each action, and the tests check it against the toasts and screens shown.
 * The other tests cover saving edits, a save the server refuses, a cancelled or confirmed delete,
 * a delete whose screen closes first, a failed load and the report links.
 */
package com.telvoto.ThinkingTrain.notes;

import static com.telvoto.ThinkingTrain.TestBackend.findText;
import static com.telvoto.ThinkingTrain.TestBackend.started;
import static com.telvoto.ThinkingTrain.results.Trainings.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.results.Trainings;
import com.telvoto.ThinkingTrain.ui.activities.notes.CreateNoteActivity;
import com.telvoto.ThinkingTrain.ui.activities.notes.MyNotesActivity;
import com.telvoto.ThinkingTrain.ui.activities.notes.NoteDetailActivity;
import com.telvoto.ThinkingTrain.ui.activities.task.TaskIntroductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Notes: written from the report, listed, viewed, edited and deleted (jobs.md 4.4, #40-42). */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private BackendServer server;
    /**
     * The finished training from Trainings.finishTask; its learn_records_id and url fields are
     * reused by the tests.
     */
    private JsonObject done;
    /**
     * Set only by openNote, so the tests that call it can pause and resume the list to make it
     * reload.
     */
    private ActivityController<MyNotesActivity> list;
    /**
     * Also set by openNote; aDeleteAnsweredAfterTheNoteWasLeftIsKept uses it to destroy the detail
     * screen while a delete is still pending.
     */
    private ActivityController<NoteDetailActivity> shown;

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
     * Reads the notes straight from the backend, so the tests check what the server stored, not
     * what a screen shows.
     */
    private JsonArray notes() {
        return server.call(Trainings.req("getNoteList")).getAsJsonArray("data");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Finds the view by its visible text under the window's root view, so buttons need no id.
     */
    private static void click(Activity activity, String text) {
        findText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** A note stored as the note screen stores it, then My notes opened and its row tapped. */
    private NoteDetailActivity openNote() {
        // The note goes into the backend directly, so My notes finds exactly one row when it
        // loads.
        Trainings.ok(server, "addNote", "case_bank_id", "1", "learn_records_id", lr(), "note_name", "心梗笔记", "content", "先做心电图");
        list = Robolectric.buildActivity(MyNotesActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerview);
        TestBackend.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("心梗笔记", ((TextView) rows.getChildAt(0).findViewById(R.id.item_tv_titile)).getText().toString());
        rows.getChildAt(0).performClick();
        // The detail screen is built from the intent the row click started, so it gets exactly the
        // extras the list passed.
        shown = Robolectric.buildActivity(NoteDetailActivity.class, started(list.get(), NoteDetailActivity.class)).setup();
        return shown.get();
    }

    @Test
    public void reportsAddNoteWritesANoteAboutTheCase() throws Exception {
        WebBridgeActivity report = Trainings.report(done);
        // The report page's addNote call carries the chief complaint, which the create screen must
        // show.
        page(report, "addNote", "{\"chief_complaint\":\"胸痛3小时\",\"img\":\"p.png\",\"learn_records_id\":\"" + lr() + "\"}");
        CreateNoteActivity create = Robolectric.buildActivity(CreateNoteActivity.class, started(report, CreateNoteActivity.class)).setup().get();
        assertEquals("胸痛3小时", text(create, R.id.note_tv_userinfo));

        // With no title the save is refused; with a title but no content it is refused again, and
        // the count of 0 shows neither attempt reached the backend.
        click(create, "保存");
        assertEquals("请输入笔记名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.note_et_title)).setText("心梗笔记");
        click(create, "保存");
        assertEquals("请输入笔记内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, notes().size());

        ((EditText) create.findViewById(R.id.note_et_details)).setText("先做心电图");
        click(create, "保存");
        // Saving is asynchronous; the screen finishes only once the backend has accepted the note.
        TestBackend.waitFor(create::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject note = notes().get(0).getAsJsonObject();
        assertEquals("心梗笔记", note.get("note_name").getAsString());
        assertEquals("先做心电图", note.get("content").getAsString());
        assertEquals("1", note.get("case_bank_id").getAsString());
        // The stored note's jump_url is the report url of the finished training.
        assertEquals(done.get("url").getAsString(), note.get("jump_url").getAsString());
    }

    @Test
    public void myNotesOpensANoteToReadEditAndSave() {
        NoteDetailActivity detail = openNote();
        assertEquals("心梗笔记", text(detail, R.id.note_tv_title));
        assertEquals("先做心电图", text(detail, R.id.note_tv_details));
        assertEquals("胸痛3小时", text(detail, R.id.note_tv_userinfo));

        click(detail, "编辑笔记");
        // Editing swaps the title view for an EditText under the same id; polling for that shows
        // edit mode has started.
        TestBackend.waitFor(() -> detail.findViewById(R.id.note_tv_title) instanceof EditText);
        ((EditText) detail.findViewById(R.id.note_tv_title)).setText("心梗笔记二");
        ((EditText) detail.findViewById(R.id.note_tv_details)).setText("先做心电图，再查肌钙蛋白");
        click(detail, "保存");
        // After a successful save the title turns back into a plain view that shows the saved
        // text.
        TestBackend.waitFor(() -> !(detail.findViewById(R.id.note_tv_title) instanceof EditText));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("心梗笔记二", text(detail, R.id.note_tv_title));
        assertEquals("先做心电图，再查肌钙蛋白", text(detail, R.id.note_tv_details));
        assertEquals("心梗笔记二", notes().get(0).getAsJsonObject().get("note_name").getAsString());

        // Back on the list, which reloads on resume.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.recyclerview);
        TestBackend.waitFor(() -> rows.getChildCount() == 1
                && "心梗笔记二".equals(((TextView) rows.getChildAt(0).findViewById(R.id.item_tv_titile)).getText().toString()));
    }

    @Test
    public void aSaveTheServerRefusesStaysInEditMode() {
        NoteDetailActivity detail = openNote();
        click(detail, "编辑笔记");
        TestBackend.waitFor(() -> detail.findViewById(R.id.note_tv_title) instanceof EditText);
        String id = notes().get(0).getAsJsonObject().get("id").getAsString();
        // The note is deleted behind the screen's back, so the update that follows fails with
        // "笔记不存在".
        Trainings.ok(server, "delNote", "id", id);
        ((EditText) detail.findViewById(R.id.note_tv_title)).setText("改不了");
        click(detail, "保存");
        TestBackend.waitFor(() -> "笔记不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save keeps edit mode and the typed title, so no input is lost.
        assertTrue(detail.findViewById(R.id.note_tv_title) instanceof EditText);
        assertEquals("改不了", text(detail, R.id.note_tv_title));
    }

    @Test
    public void aNoteIsDeletedOnlyOnceConfirmed() {
        NoteDetailActivity detail = openNote();
        detail.findViewById(R.id.note_tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and sends nothing: the note is still there.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, notes().size());

        detail.findViewById(R.id.note_tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestBackend.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, notes().size());

        list.pause().resume();
        // An empty list shows the "暂无数据" placeholder and hides the RecyclerView.
        TestBackend.waitFor(() -> findText(list.get().getWindow().getDecorView(), "暂无数据") != null);
        assertEquals(View.GONE, list.get().findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void aDeleteAnsweredAfterTheNoteWasLeftIsKept() {
        // Runs twice, first with the note only viewed and then in edit mode, with a new note each
        // time.
        for (boolean editing : new boolean[]{false, true}) {
            NoteDetailActivity detail = openNote();
            if (editing) {
                click(detail, "编辑笔记");
                TestBackend.waitFor(() -> detail.findViewById(R.id.note_tv_title) instanceof EditText);
            }
            detail.findViewById(R.id.note_tv_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            // The detail screen is destroyed straight after the confirm tap, before the backend
            // replies; the delete must still complete and show its toast.
            shown.pause().stop().destroy();
            TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
            // Clears the toast so the second round cannot pass on the first round's message.
            ShadowToast.reset();
            assertEquals(0, notes().size());
        }
    }

    @Test
    public void myNotesShowsAFailedLoad() {
        // The server is stopped before My notes loads, so its request fails and the retry message
        // must appear.
        server.stop();
        MyNotesActivity notes = Robolectric.buildActivity(MyNotesActivity.class).setup().get();
        TestBackend.waitFor(() -> findText(notes.getWindow().getDecorView(), "网络错误，点击重试") != null);
    }

    @Test
    public void theNotesReportOpensAndTrainsTheCaseOrTaskAgain() throws Exception {
        NoteDetailActivity detail = openNote();
        // The note's report link carries the training's report url.
        detail.findViewById(R.id.tv_details).performClick();
        Intent intent = started(detail, WebBridgeActivity.class);
        assertEquals(done.get("url").getAsString(), intent.getStringExtra(WebBridgeActivity.URL_DELIVERY_KEY));
        WebBridgeActivity report = Robolectric.buildActivity(WebBridgeActivity.class, intent).setup().get();

        // trainAgain with only a case id opens the case introduction; once an exam_id is added it
        // opens the task screen with case "1" instead.
        page(report, "trainAgain", "{\"case_bank_id\":\"1\"}");
        assertEquals("1", started(report, Case_introductionActivity.class).getStringExtra("case_bank_id"));
        page(report, "trainAgain", "{\"case_bank_id\":\"1\",\"exam_id\":\"1\",\"chief_complaint\":\"胸痛3小时\"}");
        CaseModel task = (CaseModel) started(report, TaskIntroductionActivity.class).getSerializableExtra(TaskIntroductionActivity.DELIVERY_KEY);
        assertEquals("1", task.getId());
        // Opened from a note, the report stays open after trainAgain, whereas opened from the
        // score list it closes.
        assertFalse(report.isFinishing());
    }
}
