/*
 * Tests for the second bottom tab (my tasks, one pager page per status) and the third (rankings)
 * run against the stub backend. The task pages load asynchronously as child fragments of the tab,
 * so firstRow polls until the page that matches the pager's position has a bound first row. The
 * tests also check that a login reloads the open task pages, and that the ranking switches between
 * count and score.
 */
package com.telvoto.ThinkingTrain.main;

import static com.telvoto.ThinkingTrain.main.MainActivityTest.launchMain;
import static com.telvoto.ThinkingTrain.TestBackend.logIn;
import static com.telvoto.ThinkingTrain.main.MainActivityTest.showTab;
import static com.telvoto.ThinkingTrain.main.MainActivityTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.OkGo;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.task.TaskIntroductionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.sunlight.sdk.common.util.RxSPUtils;
import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** The tasks tab (my tasks by status) and the ranking tab. */
@RunWith(RobolectricTestRunner.class)
public class TasksAndRankingTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Utils.hasEnterHomePage(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first row of the task page shown, once loaded. */
    private static View firstRow(Fragment tasks) {
        // firstRow reads this pager on every poll, so it always follows the position selected most
        // recently.
        ViewPager pager = tasks.getView().findViewById(R.id.view_pager);
        View[] row = new View[1];
        TestBackend.waitFor(() -> {
            for (Fragment page : tasks.getChildFragmentManager().getFragments()) {
                // Pager positions 0 to 2 match TYPE_KEY 1 to 3; for example, position 1 needs the
                // page whose TYPE_KEY is 2. The visible-hint check excludes the neighbouring pages
                // that the pager keeps alive.
                if (page.getView() != null && page.getUserVisibleHint() && page.getArguments().getInt("TYPE_KEY") == pager.getCurrentItem() + 1) {
                    RecyclerView.ViewHolder holder = ((RecyclerView) page.getView().findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0);
                    // A matching page whose first row is not yet laid out gives null, so the poll
                    // keeps going.
                    row[0] = holder == null ? null : holder.itemView;
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void myTasksAreListedByStatusAndARowOpensTheTask() {
        logIn(server);
        MainActivity main = launchMain();
        Fragment tasks = showTab(main, 1);
        ViewPager pager = tasks.getView().findViewById(R.id.view_pager);
        // The names and states are indexed by pager position: first not started, then in progress,
        // then ended.
        String[] names = {"呼吸内科病例考核", "心血管内科病例考核", "外科病例考核"};
        String[] states = {"未开始", "进行中", "已结束"};
        for (int type = 0; type < 3; type++) {
            pager.setCurrentItem(type);
            View row = firstRow(tasks);
            assertEquals(names[type], text(row, R.id.item_title));
            assertEquals(states[type], text(row, R.id.item_status));
        }
        // The loop left the pager at position 2, so this reads the time range of the ended task's
        // row.
        View row = firstRow(tasks);
        assertEquals("2021/01/01 08:00-2021/12/31 18:00", text(row, R.id.item_time));

        pager.setCurrentItem(1);
        // The in-progress page's first row is the task whose id is "1", and its name is names[1].
        firstRow(tasks).performClick();
        Intent task = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskIntroductionActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("1", ((CaseModel) task.getSerializableExtra(TaskIntroductionActivity.DELIVERY_KEY)).getId());
        TaskIntroductionActivity intro = Robolectric.buildActivity(TaskIntroductionActivity.class, task).setup().get();
        // The introduction screen loads the task and fills in its title asynchronously.
        TestBackend.waitFor(() -> names[1].equals(text(intro.getWindow().getDecorView(), R.id.tv_title)));
    }

    @Test
    public void aLoginReloadsTheOpenTaskPagesForTheUser() {
        MainActivity main = launchMain();
        Fragment tasks = showTab(main, 1);
        // Logged out, the not-started page loads as empty.
        TestBackend.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        RxSPUtils.putBoolean(main, "isPerTime", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_user)).setText("13800000000");
        ((TextView) login.findViewById(R.id.login_pass)).setText("123456");
        // The check box is tapped before the login button; the login is expected to succeed and
        // close the screen.
        login.findViewById(R.id.iv_login_check).performClick();
        login.findViewById(R.id.login_Button).performClick();
        TestBackend.waitFor(login::isFinishing);
        // The task tab is never shown again, so the user's tasks appearing proves the login alone
        // reloaded the open page.
        assertEquals("呼吸内科病例考核", text(firstRow(tasks), R.id.item_title));
    }

    @Test
    public void rankingsByCountAndByScoreWithOwnRank() {
        logIn(server);
        MainActivity main = launchMain();
        View page = showTab(main, 2).getView();
        RecyclerView list = page.findViewById(R.id.myrecyclerview);
        // Waiting for a second row means the ranking reply has been bound.
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张医生", text(first, R.id.item_username));
        // By count, the first entry has 2 and the second has 1.
        assertEquals("2", text(first, R.id.item_num));
        assertEquals("1", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.item_num));
        // The user is not in the list, so their own rank shows as not ranked, with a count of 0.
        assertEquals("未上榜", text(page, R.id.my_sort));
        assertEquals("演示用户", text(page, R.id.username));
        assertEquals("0", text(page, R.id.num));

        // The title changes at the tap, but the rows change only when the score reply arrives, so
        // the wait looks for the second row's new value.
        page.findViewById(R.id.type2_layout).performClick();
        assertEquals("成绩", text(page, R.id.my_top_title));
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null
                && "85".equals(text(list.findViewHolderForAdapterPosition(1).itemView, R.id.item_num)));
        assertEquals("160", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.item_num));
        // layout1 is the logged-in view; the logged-out test expects it to be GONE, with layout2
        // shown instead.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void loggedOutRankingOffersLogin() {
        MainActivity main = launchMain();
        View page = showTab(main, 2).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout1).getVisibility());
        // The button on the logged-out view starts the login screen.
        page.findViewById(R.id.roundedButton).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(main));
    }
}
