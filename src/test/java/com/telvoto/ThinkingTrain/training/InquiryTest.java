/*
 * Exercises the inquiry tab of the training screen under Robolectric against the test server.
 * Clicking a question adds it and its answer to the chat, greys it out, stores a local category
 * row and sends an event to the server. The events helper reads those events back from the learn
 * record. Other tests cover filtering questions by a word, replaying questions recorded on the
 * server before the screen opens, and using the search box while the question load is held back.
 */
package com.telvoto.ThinkingTrain.training;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.model.db.CategoryDb;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 25: asking the patient (问诊). */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest extends TrainingTestBase {

    /**
     * Reads the learn record's event list from the server and returns the given field of every
     * event whose type matches, in server order. The type is compared as a string.
     */
    private List<String> events(String lr, String type, String key) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : call(server, "act", "getNowLearnRecords", "learn_records_id", lr).getAsJsonArray("data")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("type").getAsString().equals(type)) r.add(ev.get(key).getAsString());
        }
        return r;
    }

    @Test
    public void askInquiryQuestions() {
        String lr = prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");
        View page = activity.mInquiryFragment.getView();
        awaitText(page.findViewById(R.id.inquiry_info), "主诉：胸痛3小时");
        RecyclerView questions = page.findViewById(R.id.question_list);
        RecyclerView chat = page.findViewById(R.id.chat_recyclerview);
        // The view beside the question list starts hidden.
        assertEquals(View.GONE, ((ViewGroup) questions.getParent()).getChildAt(1).getVisibility());

        TextView question = row(questions, 0).findViewById(R.id.item_tv_question);
        assertEquals("哪里痛？", question.getText().toString());
        // The second click on the same question adds nothing: the chat holds one question and one
        // answer.
        question.performClick();
        question.performClick();
        assertEquals(2, chat.getAdapter().getItemCount());
        assertEquals("哪里痛？", text(chat, 0, R.id.chat_tv_text));
        assertEquals("胸口正中，像石头压着。", text(chat, 1, R.id.chat_tv_text));
        // An asked question is drawn in the grey hint colour.
        assertEquals(activity.getResources().getColor(R.color.app_colorGrayHint), question.getCurrentTextColor());
        // The question is stored locally once, with its id and the id of the current preliminary
        // diagnosis.
        List<CategoryDb> asked = DBFlowHelper.findCategories(lr);
        assertEquals(1, asked.size());
        assertEquals("101", asked.get(0).id);
        assertEquals(activity.currentNizhenModel.id, asked.get(0).nizhen_id);

        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals("有高血压吗？", text(questions, 0, R.id.item_tv_question));
        // Switching tabs loads the tab's questions and logs the tab change as an event. The wait
        // is needed because that log arrives asynchronously; the question log still holds the
        // single question.
        await(() -> events(lr, "7", "catname").contains("既往史") ? lr : null);
        assertEquals(List.of("哪里痛？"), events(lr, "2", "question"));
    }

    @Test
    public void theQuestionsOfATabCanBeFilteredByAWord() {
        prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        View page = activity.mInquiryFragment.getView();
        RecyclerView questions = page.findViewById(R.id.question_list);
        await(() -> questions.getAdapter().getItemCount() == 4 ? questions : null);
        EditText search = page.findViewById(R.id.et_search);
        search.requestFocus();
        shadowOf(activity).setCurrentFocus(search);
        search.setText("痛");
        // Enter while focused filters the current tab's four questions to the two containing the
        // word.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(2, questions.getAdapter().getItemCount());
        assertEquals("疼痛向别处放射吗？", text(questions, 1, R.id.item_tv_question));
        // Clearing restores the full list and hides the clear button again.
        page.findViewById(R.id.iv_clear).performClick();
        assertEquals(4, questions.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void questionsAskedBeforeAreReplayedAndStayGreyWhenTheTrainingIsResumed() {
        String lr = prepare("1", "1");
        // A question is recorded on the server, against the learn record's first preliminary
        // diagnosis, before the screen opens.
        String nz = nizhen(lr, "1").get("id").getAsString();
        call(server, "act", "addWenzhen", "uid", "1", "learn_records_id", lr, "wenzhen_records", "102", "nizhen_id", nz);
        TrainingDetailsActivity activity = startFromCase("1");
        View page = activity.mInquiryFragment.getView();
        RecyclerView chat = page.findViewById(R.id.chat_recyclerview);
        // On opening, the recorded question and its answer are replayed in the chat, and the local
        // row keeps the server's preliminary diagnosis id.
        assertEquals("左肩和左臂也痛。", text(chat, 1, R.id.chat_tv_text));
        assertEquals(nz, DBFlowHelper.findCategories(lr).get(0).nizhen_id);

        RecyclerView questions = page.findViewById(R.id.question_list);
        await(() -> questions.getAdapter().getItemCount() == 4 ? questions : null);
        int grey = activity.getResources().getColor(R.color.app_colorGrayHint);
        // The replayed question is grey, and clicking it adds neither chat rows nor a server
        // event.
        assertEquals(grey, ((TextView) row(questions, 1).findViewById(R.id.item_tv_question)).getCurrentTextColor());
        ((TextView) row(questions, 1).findViewById(R.id.item_tv_question)).performClick();
        assertEquals(2, chat.getAdapter().getItemCount());
        assertEquals(1, events(lr, "2", "question").size());
    }


    @Test
    public void theSearchBoxCanBeUsedBeforeTheQuestionsArrive() {
        String lr = prepare("1", "1");
        // The activity is built directly with a case id and an existing learn record, without
        // going through the case screen.
        Intent intent = new Intent().putExtra(TrainingDetailsActivity.DELIVERY_CASEID_KEY, "1")
                .putExtra(TrainingDetailsActivity.DELIVERY_LEARN_RECORD_KEY, lr);
        View page;
        // Everything in this block runs while this thread holds the server object's monitor. The
        // question rows are awaited only after the monitor is released.
        synchronized (server) {
            TrainingDetailsActivity activity = Robolectric.buildActivity(TrainingDetailsActivity.class, intent).setup().get();
            page = activity.mInquiryFragment.getView();
            EditText search = page.findViewById(R.id.et_search);
            search.requestFocus();
            shadowOf(activity).setCurrentFocus(search);
            search.setText("痛");
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            // Searching before any questions exist does not fail, and emptying the box hides the
            // clear button.
            search.setText("");
            assertEquals(View.GONE, page.findViewById(R.id.iv_clear).getVisibility());
        }
        // Once the lock is released the four questions arrive and are listed unfiltered.
        awaitRows(page, R.id.question_list, 4);
    }
}
