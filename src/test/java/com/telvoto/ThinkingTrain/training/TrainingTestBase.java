/*
 * Shared setup and helpers for the training tests. Each test gets a freshly started backend with a
 * logged-in user and both first-visit guides marked as seen, and the backend is stopped
 * afterwards. The helpers poll the main looper with await until a condition holds. They open
 * screens the way the user does (startFromCase, next) and keep the latest one in shown. They find
 * dialogs and list rows, and they write or read backend state directly with call, prepare and
 * nizhen. Higher steps such as addTentative, diagnosed and offline chain these, so each assumes
 * the screen is already where it starts from.
 */
package com.telvoto.ThinkingTrain.training;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.SubmitDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** Shared steps of the training tests: a logged-in user, the backend's replacement, starting a case. */
public abstract class TrainingTestBase {
    /**
     * A new backend for each test, set in setUpTraining and stopped in tearDownTraining.
     */
    protected BackendServer server;

    @Before
    public void setUpTraining() throws Exception {
        server = TestBackend.start();
        TestBackend.logIn(server);
        // Marking both guides as seen keeps GuidePageActivity from opening in tests that don't
        // reset these flags.
        Utils.hasEnterNzPage(true);
        Utils.hasEnterTrainingPage(true);
    }

    @After
    public void tearDownTraining() {
        server.stop();
    }

    /** Runs the main looper (and its frames) until the supplier gives a non-null value. */
    protected static <T> T await(Supplier<T> value) {
        // A one-slot array, because the lambda can't assign a local; it carries the last value out
        // of the poll.
        Object[] got = new Object[1];
        TestBackend.waitFor(() -> {
            // Each try runs 50 ms of main looper time, so posted callbacks and replies are handled
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The supplier's value is stored before it is tested, so the caller gets the same
            // object that ended the wait.
            return (got[0] = value.get()) != null;
        });
        // The cast is unchecked, but got[0] only ever receives what value.get() returned, which is
        // a T.
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    protected static void idle() {
        // A single 50 ms step, for settling after a click when there is no condition to wait for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The next activity the given one started, built and shown. */
    protected static <A extends Activity> A next(Activity from, Class<A> type) {
        // Waits for the intent the source activity started, then hands it to the other overload.
        return next(from, type, await(() -> shadowOf(from).getNextStartedActivity()));
    }

    /** Builds and shows the activity that this started intent opens. */
    protected static <A extends Activity> A next(Activity from, Class<A> type, Intent intent) {
        assertNotNull(intent);
        // Checks the class the intent names, and reports the one actually started when it differs.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        // setup takes the activity through create, start, resume and visible, so its views can be
        // clicked at once.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        // shown is static and overwritten on every call, so it refers to the latest screen built
        // by next or openTraining.
        shown = controller;
        return controller.get();
    }

    /** The controller of the screen that next showed last, to take it through a device's lifecycle. */
    protected static ActivityController<?> shown;

    /** Opens the case's introduction and taps start, as the user does; the training screen that opens. */
    protected TrainingDetailsActivity startFromCase(String caseId) {
        // case_bank_id is the extra that carries the case to the introduction screen.
        Intent intent = new Intent().putExtra("case_bank_id", caseId);
        ActivityController<Case_introductionActivity> intro = Robolectric.buildActivity(Case_introductionActivity.class, intent).setup();
        View start = intro.get().findViewById(R.id.start_Button);
        // The tap waits until the start button is visible.
        await(() -> start.getVisibility() == View.VISIBLE ? start : null);
        start.performClick();
        // Expects the tap to start TrainingDetailsActivity; any other screen fails the test.
        return next(intro.get(), TrainingDetailsActivity.class);
    }

    /** The item view at a position of a list, after laying out the window that holds it. */
    protected static View row(RecyclerView list, int position) {
        // Layout runs again on every try, because a RecyclerView only binds holders for rows it
        // has laid out. Until then, findViewHolderForAdapterPosition gives null.
        return await(() -> {
            layout(list.getRootView());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** Lays a window's views out as on a phone screen. */
    protected static void layout(View root) {
        // Measures with EXACTLY 1080 by 1920 pixels, so the lists get a fixed size regardless of
        // content.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    protected static String text(RecyclerView list, int position, int id) {
        // Waits for the row to exist, then reads one of its TextViews.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The dialog shown last, of the given type. */
    protected static <D extends Dialog> D dialog(Class<D> type) {
        return await(() -> {
            // Only the most recent dialog is looked at; an older dialog of this type still showing
            // behind it is not found.
            Dialog d = ShadowDialog.getLatestDialog();
            // Both the type and isShowing must hold, so a dialog of this type that has just closed
            // is not returned.
            return type.isInstance(d) && d.isShowing() ? type.cast(d) : null;
        });
    }

    /** Types a disease name into an exam dialog, waits for the bank's results and picks the first. */
    protected static void pickDisease(Dialog dialog, String keyword) {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(keyword);
        // The results list is taken only once it is visible and non-empty, that is, after the bank
        // has answered the keyword.
        RecyclerView results = dialog.findViewById(R.id.recycler_view);
        await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0 ? results : null);
        // The first hit is picked, so the keyword decides which disease is added.
        row(results, 0).performClick();
    }

    /** Tentative diagnoses (and a main diagnosis) made before, straight on the backend: the training the case resumes. */
    protected String prepare(String caseId, String... diseaseIds) {
        // startTrain creates the learn record on the backend directly, without the app. Its
        // learn_records_id ties the later rows to it.
        String lr = call(server, "act", "startTrain", "uid", "1", "case_bank_id", caseId)
                .getAsJsonObject("data").get("learn_records_id").getAsString();
        for (String id : diseaseIds) {
            // Each disease gets the name x, the description 依据 plus its id, and is_from 1. For
            // example, prepare("1", "1", "2") stores 依据1 and then 依据2, and the screen then shows
            // disease 2.
            call(server, "act", "addNIzhen", "uid", "1", "learn_records_id", lr, "nizhen_id", id, "name", "x",
                    "illness_description", "依据" + id, "is_from", "1");
        }
        // Callers pass this id to nizhen to read the stored rows.
        return lr;
    }

    /** Adds a tentative diagnosis through the add button of the exam tabs; the dialog used. */
    protected static Dialog addTentative(TrainingDetailsActivity activity, String keyword, String reason) {
        // The add button opens a FreeExaminationDialog, not the forced ExaminationDialog.
        activity.findViewById(R.id.iv_add).performClick();
        Dialog add = dialog(com.telvoto.ThinkingTrain.ui.widget.dialog.FreeExaminationDialog.class);
        pickDisease(add, keyword);
        ((EditText) add.findViewById(R.id.dialog_et_illness)).setText(reason);
        add.findViewById(R.id.btn_add).performClick();
        // The dialog is returned so a caller can check whether it stayed open, as it does for a
        // duplicate.
        return add;
    }

    /** Waits until the text view shows the text. */
    protected static void awaitText(TextView view, String text) {
        // Compares the whole text, so a partial match keeps waiting.
        await(() -> text.equals(view.getText().toString()) ? view : null);
    }

    /** A tentative diagnosis of the training as the backend keeps it, by disease id. */
    protected JsonObject nizhen(String lr, String diseaseId) {
        // Asks the backend for the training's list on every call, so the row reflects the latest
        // stored state.
        for (com.google.gson.JsonElement e : call(server, "act", "getNIlist", "uid", "1", "learn_records_id", lr).getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("nizhen_id").getAsString().equals(diseaseId)) return e.getAsJsonObject();
        }
        // Null when no row has that disease id; when two rows share an id, the first is returned.
        return null;
    }

    protected static RecyclerView awaitRows(View page, int list, int count) {
        RecyclerView rows = page.findViewById(list);
        // Waits for exactly count rows, so a list that passes count keeps waiting.
        return await(() -> rows.getAdapter().getItemCount() == count ? rows : null);
    }

    protected static void submitDiagnosis(TrainingDetailsActivity activity) {
        // Settles pending work before the diagnosis fragment's submit button is looked up.
        idle();
        activity.mNewDiagnoseFragment.getView().findViewById(R.id.btn_submit).performClick();
        // Submitting needs the SubmitDialog's confirm as a second step.
        dialog(SubmitDialog.class).findViewById(R.id.tv_confirm).performClick();
        // Done once the deal-with fragment is no longer hidden.
        await(() -> activity.mDealWithFragment.isHidden() ? null : activity);
    }

    /** A training with a tentative and a main diagnosis, resumed from the case: one question asked, the diagnosis submitted. */
    protected TrainingDetailsActivity diagnosed() {
        String lr = prepare("1", "1");
        // Disease 1 is also stored as the final, primary diagnosis, which gives the diagnosis tab
        // the one main row awaited below.
        call(server, "act", "addZhenduan", "uid", "1", "learn_records_id", lr, "nizhen_id", "1", "is_final", "1", "is_primary", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");
        // The inquiry tab's first question is asked before moving to the diagnosis tab.
        ask(activity, 0);
        activity.findViewById(R.id.ll_tab_diagnose).performClick();
        awaitRows(activity.mNewDiagnoseFragment.getView(), R.id.main_recycler_view, 1);
        submitDiagnosis(activity);
        return activity;
    }

    /** Asks the question at this position of the inquiry tab's first category. */
    protected static void ask(TrainingDetailsActivity activity, int position) {
        // Reads from the inquiry fragment's view, so that fragment must already have been created.
        RecyclerView questions = activity.mInquiryFragment.getView().findViewById(R.id.question_list);
        await(() -> questions.getAdapter().getItemCount() > 0 ? questions : null);
        // Taps the question text inside the row, not the row itself.
        row(questions, position).findViewById(R.id.item_tv_question).performClick();
    }

    protected static View titleBarLeft(me.sunlight.sdk.common.app.BaseActivity activity) {
        // The title bar's first child, with the title bar cast to a ViewGroup.
        return ((ViewGroup) activity.getTitleBar()).getChildAt(0);
    }

    /** The title bar's first action (the study record icon of the training screens). */
    protected static View titleBarAction(me.sunlight.sdk.common.app.BaseActivity activity) {
        // Child 1 of the title bar's second child; a change in the order of the title bar's views
        // breaks this lookup.
        return ((ViewGroup) ((ViewGroup) activity.getTitleBar()).getChildAt(1)).getChildAt(1);
    }

    /** Runs the step while the backend holds its replies, then drops the requests it sent, as a lost connection does. */
    protected void offline(Runnable step) {
        // OkGo's shared OkHttp client, whose dispatcher tracks the app's requests.
        okhttp3.Dispatcher requests = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // The step and the cancel run while this holds the server's monitor, so backend code that
        // also locks on the server can't answer in between.
        synchronized (server) {
            step.run();
            idle();
            // Cancels every queued and running call, so the app gets failures rather than replies.
            requests.cancelAll();
        }
        // Waits, after the lock is released, until no call is running, then lets the failure
        // callbacks run.
        TestBackend.waitFor(() -> requests.runningCallsCount() == 0);
        idle();
    }

    /** The training screen of a started training, opened with no diagnosis state, so every tab can be entered. */
    protected TrainingDetailsActivity openTraining(String caseId) {
        // Skips the introduction and gives the screen the case id and a learn record that prepare
        // has just made with disease 1.
        Intent intent = new Intent().putExtra(TrainingDetailsActivity.DELIVERY_CASEID_KEY, caseId)
                .putExtra(TrainingDetailsActivity.DELIVERY_LEARN_RECORD_KEY, prepare(caseId, "1"));
        // Kept in shown, like the screens next opens.
        ActivityController<TrainingDetailsActivity> controller = Robolectric.buildActivity(TrainingDetailsActivity.class, intent).setup();
        shown = controller;
        // Disease 1 shows as 急性心肌梗死, so the screen is ready once the spinner says so.
        awaitText(controller.get().findViewById(R.id.text_view_spinner), "急性心肌梗死");
        return controller.get();
    }

    protected static JsonObject call(BackendServer server, Object... kv) {
        JsonObject q = new JsonObject();
        // Keys and values alternate, and every value is added as a string. For example,
        // call(server, "act", "getNIlist", "uid", "1") sends {"act":"getNIlist","uid":"1"}. An odd
        // count makes kv[i + 1] run past the end and throw.
        for (int i = 0; i < kv.length; i += 2) q.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return server.call(q);
    }
}
