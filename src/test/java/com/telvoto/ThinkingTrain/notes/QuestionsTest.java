/*
 * Covers the My questions list and a question thread against a stub backend. The test finishes a
 * training, posts a question, has the backend answer it, and checks that the list marks the unread
 * reply. It then opens the thread, checks that the mark is gone once read, sends a follow-up and
 * follows the report link. thread renders the messages as text, so one comparison covers their
 * order and which side sent each.
 */
package com.telvoto.ThinkingTrain.notes;

import static com.telvoto.ThinkingTrain.TestBackend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.results.Trainings;
import com.telvoto.ThinkingTrain.ui.activities.question.AskDetailActivity;
import com.telvoto.ThinkingTrain.ui.activities.question.MyAskListActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** My questions: the list with its unread mark, a thread read and added to (jobs.md 4.4, #44-45). */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.logIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView's text from inside one row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The messages of a thread as shown: "me:" or "reply:" and the text. */
    private static String thread(RecyclerView rows) {
        // layoutAll is called first so that every message is a child of the list and none is
        // skipped.
        Trainings.layoutAll(rows);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // View type 2 is rendered as "me:" and every other type as "reply:"; a question with
            // one answer gives "me:…\nreply:…\n".
            shown.append(rows.getChildViewHolder(row).getItemViewType() == 2 ? "me:" : "reply:")
                    .append(text(row, R.id.chat_tv_text)).append('\n');
        }
        return shown.toString();
    }

    @Test
    public void myQuestionsShowTheUnreadReplyAndAThreadIsReadAndAddedTo() {
        JsonObject done = Trainings.finishTask(server);
        // The report page posts the question; a teacher answers it.
        String id = Trainings.ok(server, "addQuestion", "learn_records_id", done.get("learn_records_id").getAsString(),
                "content", "为什么要查心肌酶？").get("id").getAsString();
        // The backend reports whether it found the question to answer; false would fail here,
        // before any screen is built.
        assertTrue(server.answerQuestion(id, "用于确诊心肌梗死。"));

        ActivityController<MyAskListActivity> list = Robolectric.buildActivity(MyAskListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.mRecyclerView);
        TestBackend.waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("为什么要查心肌酶？", text(row, R.id.item_tv_desc));
        // The red point shows that the answer has not been read yet.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_iv_red_point).getVisibility());
        row.performClick();
        Intent intent = started(list.get(), AskDetailActivity.class);
        // The list passes the question's id to the detail screen.
        assertEquals(id, intent.getStringExtra(AskDetailActivity.DELIVERY_ID_KEY));

        AskDetailActivity detail = Robolectric.buildActivity(AskDetailActivity.class, intent).setup().get();
        RecyclerView messages = detail.findViewById(R.id.mRecyclerView);
        // Two messages: the question and the teacher's answer.
        TestBackend.waitFor(() -> messages.getChildCount() == 2);
        assertEquals("me:为什么要查心肌酶？\nreply:用于确诊心肌梗死。\n", thread(messages));
        assertEquals("胸痛3小时", ((TextView) detail.findViewById(R.id.mTvComplaint)).getText().toString());

        // Read now: back on the list the mark is gone.
        list.pause().resume();
        TestBackend.waitFor(() -> rows.getChildCount() == 1
                && rows.getChildAt(0).findViewById(R.id.item_iv_red_point).getVisibility() != View.VISIBLE);

        // A follow-up is sent and the thread reloads.
        EditText input = detail.findViewById(R.id.et_content);
        input.setText("那心电图呢？");
        detail.findViewById(R.id.tv_send).performClick();
        // The adapter's count is polled rather than the child count, since the count changes as
        // soon as the thread reloads.
        TestBackend.waitFor(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals("me:为什么要查心肌酶？\nreply:用于确诊心肌梗死。\nme:那心电图呢？\n", thread(messages));
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());

        detail.findViewById(R.id.tv_details).performClick();
        Intent report = started(detail, WebBridgeActivity.class);
        assertEquals(done.get("url").getAsString(), report.getStringExtra(WebBridgeActivity.URL_DELIVERY_KEY));
        // A report opened from a question carries the flag that marks it as opened from a note or
        // a question.
        assertTrue(report.getBooleanExtra(WebBridgeActivity.DELIVERY_IS_FROM_NOTEORASK_KEY, false));
    }
}
