/*
 * Drives the case library from the home screen against a stub backend that each test starts fresh
 * and stops afterwards. The first test works the department panel, a keyword search and a reset in
 * turn, then checks the list, the stored search history and the case id handed to the case screen.
 * The second stops the server before the list opens, so the list fails and shows its error state.
 * It then restarts the server on the same port so that a tap on the empty view reloads the list.
 * Every network-driven change is awaited with waitFor before it is read.
 */
package com.telvoto.ThinkingTrain.discovery;

import static com.telvoto.ThinkingTrain.discovery.Discovery.home;
import static com.telvoto.ThinkingTrain.TestBackend.open;
import static com.telvoto.ThinkingTrain.discovery.Discovery.row;
import static com.telvoto.ThinkingTrain.discovery.Discovery.search;
import static com.telvoto.ThinkingTrain.TestBackend.started;
import static com.telvoto.ThinkingTrain.discovery.Discovery.text;
import static com.telvoto.ThinkingTrain.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.model.db.HotsearchDb;
import com.telvoto.ThinkingTrain.ui.activities.cases.CaseListActivity;
import com.telvoto.ThinkingTrain.ui.activities.search.node.section.NodeSectionAdapter;
import com.telvoto.ThinkingTrain.ui.activities.search.node.section.model.ItemNode;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.sunlight.sdk.common.network.OkGoUtils;
import stubs.backend.BackendServer;

/** Home's case library (CaseListActivity): getCaseKs fills the department panel, getCaseList the cases. */
@RunWith(RobolectricTestRunner.class)
public class CaseListTest {
    /**
     * Reassigned by failedListOffersRetry when it restarts the backend, so tearDown always stops
     * the server that is running last.
     */
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The backend is started before home() builds MainActivity, whose screens load their data
        // from it.
        server = TestBackend.start();
        main = home();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void caseLibraryFiltersByDepartmentAndKeywordAndOpensACase() {
        main.findViewById(R.id.case_list).performClick();
        CaseListActivity list = open(main, CaseListActivity.class);
        RecyclerView cases = list.findViewById(R.id.case_recycler);
        RecyclerView panel = list.findViewById(R.id.screen_recycler);
        View screen = list.findViewById(R.id.screen_layout);
        // Rows are read only after both replies have landed: 3 cases and 5 panel rows, which are
        // the two group headers plus the three departments named below.
        waitFor(() -> cases.getAdapter().getItemCount() == 3 && panel.getAdapter().getItemCount() == 5);
        assertEquals("胸痛3小时", text(row(cases, 0), R.id.item_title));

        // The panel: 内科 (心血管内科, 呼吸内科), 外科 (普通外科); one department chosen in the whole panel.
        list.findViewById(R.id.screen).performClick();
        assertEquals(View.VISIBLE, screen.getVisibility());
        assertEquals("内科", text(row(panel, 0), R.id.item_title));
        // Row 1 is 心血管内科 and row 2 is 呼吸内科. Because one department is chosen across the whole
        // panel, the second tap leaves only 呼吸内科 chosen.
        row(panel, 1).performClick();
        row(panel, 2).performClick();
        list.findViewById(R.id.submit_filter).performClick();
        // Submitting the filter also closes the panel.
        assertEquals(View.GONE, screen.getVisibility());
        // Filtering by 呼吸内科 leaves a single case, so the count drops from 3 to 1.
        waitFor(() -> cases.getAdapter().getItemCount() == 1);
        assertEquals("发热、咳嗽5天", text(row(cases, 0), R.id.item_title));
        list.findViewById(R.id.screen).performClick();
        // Row 4 is 普通外科, which sits under the other group header.
        row(panel, 4).performClick();
        // Data index 2 is 呼吸内科, which is unchecked here. This shows that choosing in one group
        // clears the choice made in the other.
        assertFalse(((ItemNode) ((NodeSectionAdapter) panel.getAdapter()).getData().get(2)).isIs_check());
        list.findViewById(R.id.submit_filter).performClick();
        // The count stays at 1 after the change, so the wait is on the title rather than on the
        // count.
        waitFor(() -> "转移性右下腹痛12小时".equals(text(row(cases, 0), R.id.item_title)));

        // Keyword and department together; the keyword is kept in the search history.
        search(list.findViewById(R.id.search_edit), "发热");
        // The keyword 发热 is combined with the 普通外科 filter that is still applied, so nothing
        // matches and the empty view appears.
        waitFor(() -> list.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(0, cases.getAdapter().getItemCount());
        // querySingle reads the first stored history row, which must be the keyword just searched.
        assertEquals("发热", SQLite.select().from(HotsearchDb.class).querySingle().getHot_search_name());

        list.findViewById(R.id.screen).performClick();
        // Reset clears only the department. The keyword stays, so the 发热 case comes back.
        list.findViewById(R.id.reset_filter).performClick();
        // The list is hidden while the empty view shows, so the wait also covers it becoming
        // visible again.
        waitFor(() -> cases.getAdapter().getItemCount() == 1 && cases.getVisibility() == View.VISIBLE);
        assertEquals("发热、咳嗽5天", text(row(cases, 0), R.id.item_title));
        row(cases, 0).performClick();
        // The case shown after the reset carries case_bank_id "2" into Case_introductionActivity.
        assertEquals("2", started(list, Case_introductionActivity.class).getStringExtra("case_bank_id"));
    }

    @Test
    public void failedListOffersRetry() throws Exception {
        // The address is read before stopping so that the same port can be reused later.
        String base = server.baseUrl();
        // Stopping first makes the list's very first request fail.
        server.stop();
        main.findViewById(R.id.case_list).performClick();
        CaseListActivity list = open(main, CaseListActivity.class);
        View empty = list.findViewById(R.id.emptyView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The empty view's second child holds the message text.
        assertEquals("网络错误，点击重试", ((TextView) ((ViewGroup) empty).getChildAt(1)).getText().toString());

        // The port is the text after the last colon; for a base ending in ":8080" this yields
        // 8080.
        server = new BackendServer(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        server.start();
        // The restarted server's address is published under OkGoUtils.BASE_URL_PROPERTY before the
        // retry.
        System.setProperty(OkGoUtils.BASE_URL_PROPERTY, server.baseUrl());
        empty.performClick();
        RecyclerView cases = list.findViewById(R.id.case_recycler);
        // A single tap on the empty view must reload all 3 cases and hide that view.
        waitFor(() -> cases.getAdapter().getItemCount() == 3 && empty.getVisibility() == View.GONE);
    }
}
