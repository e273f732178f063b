/*
 * Checks what a tapped push notice does: PopupPushActivity is built with the extras a push service
 * would send, and the tests follow the intents it starts. Each test starts a stub backend, logs in
 * and clears PushUtils, and clears it again before stopping the server. One test runs with the
 * main screen alive, one with no screen alive so the launch screen is passed through, and one
 * reads the depth reports the app posts to the backend.
 */
package com.telvoto.ThinkingTrain.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.LunchActivity;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.push.PopupPushActivity;
import com.telvoto.ThinkingTrain.ui.activities.message.MessageActivity;
import com.telvoto.ThinkingTrain.ui.activities.message.NewMessageActivity;
import com.telvoto.ThinkingTrain.ui.activities.task.TaskIntroductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.app.RxActivityUtils;
import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** A tapped push notice opens its screen, through the launch screen when the app was not running. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {
    /**
     * A new stub backend is started for each test and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.logIn(server);
        // Cleared after logIn, so the test starts with no push being followed whatever an earlier
        // test left.
        Messages.resetPush();
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so the next test in the same process starts with no
        // push being followed.
        Messages.resetPush();
        server.stop();
    }

    /** The notice as the push service hands it to the popup screen. */
    private static PopupPushActivity tap(String... extras) {
        // extras are read as key/value pairs: tap("push_id", "6") gives a bundle holding push_id =
        // "6". An odd count throws ArrayIndexOutOfBoundsException on the last key.
        Bundle map = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            map.putString(extras[i], extras[i + 1]);
        }
        // Title and summary are always the same; the per-test values travel only in the nested
        // "extras" bundle.
        Intent intent = new Intent().putExtra("title", "通知").putExtra("summary", "内容").putExtra("extras", map);
        return Robolectric.buildActivity(PopupPushActivity.class, intent).setup().get();
    }

    /**
     * The task screen receives its case as a serialized CaseModel under DELIVERY_KEY, and only the
     * id is compared.
     */
    private static String caseId(Intent task) {
        return ((CaseModel) task.getSerializableExtra(TaskIntroductionActivity.DELIVERY_KEY)).getId();
    }

    @Test
    public void noticeWhileTheAppRunsOpensItsScreen() {
        // A built main screen is what makes the app count as running in this test.
        Robolectric.buildActivity(MainActivity.class).setup();
        PopupPushActivity popup = tap("push_type", "1", "app_mark_key", "task_detail", "exam_id", "2", "push_id", "5");
        // The popup finishes itself once it has handled the notice.
        assertTrue(popup.isFinishing());
        TaskIntroductionActivity task = Messages.open(popup, TaskIntroductionActivity.class);
        // The title is the one the stub backend serves for exam 2, so a match shows that the exam
        // id reached the task screen.
        TestBackend.waitFor(() -> "呼吸内科病例考核".equals(((TextView) task.findViewById(R.id.tv_title)).getText().toString()));

        // Both a message_list notice and a notice carrying only a push_id, with no push_type, end
        // on the messages screen.
        Messages.next(tap("push_type", "1", "app_mark_key", "message_list"), NewMessageActivity.class);
        Messages.next(tap("push_id", "6"), NewMessageActivity.class);
        String url = server.baseUrl() + "/page/2";
        // A type "2" notice hands its url to the web screen unchanged.
        assertEquals(url, Messages.next(tap("push_type", "2", "url", url), WebBridgeActivity.class)
                .getStringExtra(WebBridgeActivity.URL_DELIVERY_KEY));
        // A type "1" notice with a key the app does not know opens nothing.
        Messages.drain(task);
        // The queue was emptied just above, so any intent found now can only have come from this
        // popup.
        PopupPushActivity unknown = tap("push_type", "1", "app_mark_key", "other");
        assertTrue(unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void noticeWithNoRunningAppGoesThroughTheLaunchScreen() {
        // Every tracked screen is removed until getCurrentActivity returns null, as in a fresh
        // process.
        for (BaseActivity a; (a = BaseActivity.getCurrentActivity()) != null; ) {
            RxActivityUtils.removeActivity(a); // a fresh process: no screen is alive
        }
        // These values are saved before the popup is tapped, so the launch screen starts with them
        // already stored.
        Utils.savePrivacy("1");
        Utils.savePrivacyVersion("1");
        Utils.saveStart("1");
        LunchActivity lunch = Messages.open(tap("push_type", "1", "app_mark_key", "task_detail", "exam_id", "1"), LunchActivity.class);
        // The launch screen starts its next screen later, so the test polls. peek leaves the
        // intent in the queue for open to take.
        TestBackend.waitFor(() -> shadowOf(lunch).peekNextStartedActivity() != null);
        MainActivity main = Messages.open(lunch, MainActivity.class);
        // Exam id "1" from the notice is carried through the launch and main screens to the task
        // screen as the case id.
        assertEquals("1", caseId(Messages.next(main, TaskIntroductionActivity.class)));
    }

    /**
     * Checks one depth report: uid "1" and push_id "9" are the same in every report this test
     * expects; feedback, depth and the comma-joined screen names vary.
     */
    private static void assertTrack(JsonObject track, String feedback, int depth, String screens) {
        assertEquals("1", track.get("uid").getAsString());
        assertEquals("9", track.get("push_id").getAsString());
        assertEquals(feedback, track.get("feedback_type").getAsString());
        assertEquals(depth, track.get("track_deep").getAsInt());
        assertEquals(screens, track.get("track_deep_str").getAsString());
    }

    @Test
    public void depthIsReportedAfterTheFirstAndTheFifthScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        PopupPushActivity popup = tap("push_type", "1", "app_mark_key", "task_detail", "exam_id", "1", "push_id", "9");
        Messages.open(popup, TaskIntroductionActivity.class);
        // Opening the first screen after the notice sends one report at once: feedback "1", depth
        // 1.
        TestBackend.waitFor(() -> server.noticeTracks().size() == 1);
        assertTrack(server.noticeTracks().get(0), "1", 1, "TaskIntroductionActivity");

        // These four screens, plus the task screen, make the five screens named in the second
        // report, in this order.
        Class<?>[] more = {NewMessageActivity.class, MessageActivity.class, NewMessageActivity.class, MessageActivity.class};
        for (Class<?> screen : more) {
            @SuppressWarnings("unchecked")
            Class<Activity> c = (Class<Activity>) screen;
            // The unchecked cast only satisfies buildActivity's type bound; each screen is built
            // without an intent.
            Robolectric.buildActivity(c).setup();
        }
        TestBackend.waitFor(() -> server.noticeTracks().size() == 2);
        assertTrack(server.noticeTracks().get(1), "2", 5,
                "TaskIntroductionActivity,NewMessageActivity,MessageActivity,NewMessageActivity,MessageActivity");

        // The fifth screen ended the tracking: a sixth one reports nothing.
        MessageActivity sixth = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Waits until the sixth screen has loaded its two rows (-1: no tap), so any report it
        // would send has had a chance to start.
        Messages.waitAndTap(sixth, R.id.message_recycler, 2, -1);
        // The sleep leaves 300 ms for a late report to arrive before the count is checked to still
        // be 2.
        Thread.sleep(300);
        assertEquals(2, server.noticeTracks().size());
    }
}
