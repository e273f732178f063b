/*
 * Tests for the messages screen reached from the user's page: its system message list and its
 * paged platform notices. The older message list, opened by its router path, is also tested. A
 * login happens before each test, and Messages.resetPush runs both before and after each one, so
 * tests start from the same state. The shared Messages helpers open screens, wait for a list to
 * reach a row count, tap rows and read started intents; Messages.shown controls the messages
 * screen's lifecycle.
 */
package com.telvoto.ThinkingTrain.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.model.CaseModel;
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
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The messages screen (system messages, platform notices) from the mine page, and the older list. */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.logIn(server);
        Messages.resetPush();
    }

    @After
    public void tearDown() {
        Messages.resetPush();
        server.stop();
    }

    /**
     * The row must already be bound; an unbound row gives a null holder and a
     * NullPointerException.
     */
    private static String rowText(NewMessageActivity screen, int list, int row, int text) {
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(row);
        return ((TextView) holder.itemView.findViewById(text)).getText().toString();
    }

    @Test
    public void systemMessageOpensItsTaskAndAnExpiredOneSaysSo() {
        NewMessageActivity messages = Messages.openMessagesFromMine();
        // The calls pass the list, the row count to wait for and the row to tap; -1 is passed
        // where the test only waits.
        Messages.waitAndTap(messages, R.id.message_recycler, 2, 0);
        assertEquals("您有新的训练任务：心血管内科病例考核", rowText(messages, R.id.message_recycler, 0, R.id.item_title));
        TaskIntroductionActivity task = Messages.open(messages, TaskIntroductionActivity.class);
        TestBackend.waitFor(() -> "心血管内科病例考核".equals(((TextView) task.findViewById(R.id.tv_title)).getText().toString()));

        // This drops the intents started so far, so the null check below refers only to the tap on
        // the expired row.
        Messages.drain(messages);
        Messages.waitAndTap(messages, R.id.message_recycler, 2, 1);
        assertEquals("当前任务已过期", ShadowToast.getTextOfLatestToast());
        // The expired task shows a toast and starts no screen.
        assertNull(shadowOf(messages).getNextStartedActivity());
    }

    @Test
    public void platformNoticesPageRefreshAndFollowATap() {
        NewMessageActivity messages = Messages.openMessagesFromMine();
        ((TabLayout) messages.findViewById(R.id.entry_selection)).getTabAt(1).select();
        Messages.waitAndTap(messages, R.id.platform_rv, 10, -1);
        Messages.drain(messages);
        Messages.waitAndTap(messages, R.id.platform_rv, 10, 0);
        assertEquals("新版本上线", rowText(messages, R.id.platform_rv, 0, R.id.item_platform_msg_title));
        // push_type "3" is an announcement only: the tap opens nothing.
        assertNull(shadowOf(messages).getNextStartedActivity());

        SmartRefreshLayout refresh = messages.findViewById(R.id.refresh);
        // autoLoadmore returns true when it starts loading the next page.
        assertTrue(refresh.autoLoadmore());
        // 10 rows from page 1 plus 2 from page 2 make 12.
        Messages.waitAndTap(messages, R.id.platform_rv, 12, -1);
        // Page 2 held fewer than 10 rows: there is no more to load.
        assertFalse(refresh.autoLoadmore());
        // Pulling down reloads page 1 in place of the list.
        assertTrue(refresh.autoRefresh());
        // The refresh replaces the 12 rows with page 1's 10. On that page, row 1 opens a task and
        // row 2 opens a web page.
        Messages.waitAndTap(messages, R.id.platform_rv, 10, 1);
        Intent task = Messages.next(messages, TaskIntroductionActivity.class);
        assertEquals("1", ((CaseModel) task.getSerializableExtra(TaskIntroductionActivity.DELIVERY_KEY)).getId());
        Messages.waitAndTap(messages, R.id.platform_rv, 10, 2);
        Intent web = Messages.next(messages, WebBridgeActivity.class);
        // The notice's link is made absolute with the new server's base URL.
        assertEquals(server.baseUrl() + "/page/2", web.getStringExtra(WebBridgeActivity.URL_DELIVERY_KEY));
    }

    @Test
    public void afterAFailedPageOrARefreshTheNextPagesStillLoad() throws Exception {
        NewMessageActivity messages = Messages.openMessagesFromMine();
        ((TabLayout) messages.findViewById(R.id.entry_selection)).getTabAt(1).select();
        Messages.waitAndTap(messages, R.id.platform_rv, 10, -1);
        SmartRefreshLayout refresh = messages.findViewById(R.id.refresh);
        // Page 2 fails (no network): the next pull loads page 2.
        server.stop();
        assertTrue(refresh.autoLoadmore());
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // A fresh server needs a fresh login before the next pull.
        server = TestBackend.start();
        TestBackend.logIn(server);
        assertTrue(refresh.autoLoadmore());
        // 12 rows means the retry loaded page 2 again instead of skipping to page 3.
        Messages.waitAndTap(messages, R.id.platform_rv, 12, -1);
        // The short last page ended load-more; a refresh starts the pages again.
        assertFalse(refresh.autoLoadmore());
        // After the refresh, load-more works again and page 2 brings the list back to 12.
        assertTrue(refresh.autoRefresh());
        Messages.waitAndTap(messages, R.id.platform_rv, 10, -1);
        assertTrue(refresh.autoLoadmore());
        Messages.waitAndTap(messages, R.id.platform_rv, 12, -1);
    }

    @Test
    public void noticesThatArriveAfterTheScreenWasLeftAreDropped() {
        NewMessageActivity messages = Messages.openMessagesFromMine();
        ((TabLayout) messages.findViewById(R.id.entry_selection)).getTabAt(1).select();
        Messages.waitAndTap(messages, R.id.platform_rv, 10, -1);
        assertTrue(((SmartRefreshLayout) messages.findViewById(R.id.refresh)).autoRefresh());
        // The screen is destroyed while its refresh is still in flight.
        Messages.shown.pause().stop().destroy();
        // Waiting 1.5 s lets the late reply arrive after the screen is gone; the test passes if
        // nothing throws.
        long replied = System.currentTimeMillis() + 1500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > replied);
    }

    @Test
    public void messagesGoToTheBackgroundAndBackWithTheirPages() {
        NewMessageActivity messages = Messages.openMessagesFromMine();
        ((TabLayout) messages.findViewById(R.id.entry_selection)).getTabAt(1).select();
        Messages.waitAndTap(messages, R.id.platform_rv, 10, -1);
        // A trip to the background that keeps the screen, followed by a switch back to the system
        // messages.
        Messages.shown.pause().stop().restart().start().resume();
        ((TabLayout) messages.findViewById(R.id.entry_selection)).getTabAt(0).select();
        Messages.waitAndTap(messages, R.id.message_recycler, 2, -1);
        assertEquals("您有新的训练任务：心血管内科病例考核", rowText(messages, R.id.message_recycler, 0, R.id.item_title));
    }

    @Test
    public void olderMessageListOpensByItsRoute() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The older list is opened only through its ARouter path.
        ARouter.getInstance().build("/app/MessageActivity").navigation(main);
        MessageActivity list = Messages.open(main, MessageActivity.class);
        Messages.waitAndTap(list, R.id.message_recycler, 2, -1);
        RecyclerView rows = list.findViewById(R.id.message_recycler);
        // The second row of the older list is the ended surgery task.
        assertEquals("外科病例考核已结束",
                ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_title)).getText().toString());
    }
}
