/*
 * Covers the home search box: the history screen that collects keywords, and the results screen
 * that groups matches into cases and videos. A fresh backend is started per test, and openHint
 * builds a new hint screen for each step. History is checked both on screen and directly in the
 * HotsearchDb table, so ordering, blank-keyword handling and clearing are all verified. The
 * results test builds SearchActivity from the intent the hint screen started. It then checks row
 * layout, the screens each row opens, folding, and repeat searches made from the results screen.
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
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.model.db.HotsearchDb;
import com.telvoto.ThinkingTrain.ui.activities.search.SearchActivity;
import com.telvoto.ThinkingTrain.ui.activities.search.SearchHintActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** Home's search box: the local search history (SearchHintActivity) and the grouped results (SearchActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        main = home();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call taps the home search box and returns a newly started SearchHintActivity, which
     * reads the history afresh.
     */
    private SearchHintActivity openHint() {
        main.findViewById(R.id.search_text).performClick();
        return open(main, SearchHintActivity.class);
    }

    /**
     * Collects the history titles in adapter order. row() lays out the list so that every position
     * has a bound view.
     */
    private static List<String> history(SearchHintActivity hint) {
        RecyclerView list = hint.findViewById(R.id.search_lost);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(text(row(list, i), R.id.item_title));
        }
        return shown;
    }

    @Test
    public void searchHistoryIsKeptListedByCountAndCleared() {
        SearchHintActivity hint = openHint();
        // With no history stored yet, the empty view shows.
        assertEquals(View.VISIBLE, hint.findViewById(R.id.empty_view).getVisibility());
        search(hint.findViewById(R.id.search_edit), "胸痛");
        assertEquals("胸痛", started(hint, SearchActivity.class).getStringExtra(SearchActivity.DELIVERY_KEYWORDS_KEY));
        // Searching hands the keyword to SearchActivity and finishes the hint screen.
        assertTrue(hint.isFinishing());

        hint = openHint();
        search(hint.findViewById(R.id.search_edit), "听诊");
        hint = openHint();
        // A blank search is run but not kept.
        search(hint.findViewById(R.id.search_edit), "  ");
        // The keyword is passed on untrimmed, spaces included.
        assertEquals("  ", started(hint, SearchActivity.class).getStringExtra(SearchActivity.DELIVERY_KEYWORDS_KEY));

        hint = openHint();
        // Only 胸痛 and 听诊 are stored, because the blank search was left out.
        assertEquals(2, history(hint).size());
        // The position is looked up because this test does not fix the order before the repeat
        // search.
        int listen = history(hint).indexOf("听诊");
        row(hint.findViewById(R.id.search_lost), listen).performClick();
        assertEquals("听诊", started(hint, SearchActivity.class).getStringExtra(SearchActivity.DELIVERY_KEYWORDS_KEY));

        hint = openHint();
        // 听诊 has now been searched twice and 胸痛 once, so 听诊 is listed first.
        assertEquals(List.of("听诊", "胸痛"), history(hint));
        assertEquals(View.GONE, hint.findViewById(R.id.empty_view).getVisibility());
        // Clearing empties the table, hides the history layout and shows the empty view.
        hint.findViewById(R.id.search_empty).performClick();
        assertEquals(0, SQLite.select().from(HotsearchDb.class).queryList().size());
        assertEquals(View.GONE, hint.findViewById(R.id.search_layout).getVisibility());
        assertEquals(View.VISIBLE, hint.findViewById(R.id.empty_view).getVisibility());
        // A new hint screen confirms that the clear persisted.
        assertEquals(0, history(openHint()).size());
    }

    @Test
    public void resultsGroupCasesAndVideosAndEachRowOpensItsScreen() {
        SearchHintActivity hint = openHint();
        search(hint.findViewById(R.id.search_edit), "胸痛");
        // The results screen is built from the started intent, so it receives the keyword 胸痛.
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, started(hint, SearchActivity.class)).setup().get();
        RecyclerView list = results.findViewById(R.id.search_lost);
        // The wait is for the first reply; the exact count is checked on the next line.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Cases first, then videos: 病例, the two cases that tell of chest pain, 视频, the one video.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("病例", text(row(list, 0), R.id.item_title));
        assertEquals("胸痛3小时", text(row(list, 1), R.id.item_title));
        assertEquals("视频", text(row(list, 3), R.id.item_title));
        View video = row(list, 4);
        assertEquals("胸痛的鉴别诊断", text(video, R.id.item_title2));
        // The stub gives this video 1250 hits, which are shown rounded as 1.3千.
        assertEquals("1.3千次播放", text(video, R.id.item_num));
        assertEquals("2023-05-01", text(video, R.id.item_time));

        row(list, 1).performClick();
        assertEquals("1", started(results, Case_introductionActivity.class).getStringExtra("case_bank_id"));
        row(list, 4).performClick();
        // Case rows pass case_bank_id and video rows pass aid, both "1" here.
        assertEquals("1", started(results, VideoActivity.class).getStringExtra("aid"));
        // A header folds its group.
        row(list, 0).performClick();
        // Folding the 病例 header hides its two cases, so the count goes from 5 to 3.
        assertEquals(3, list.getAdapter().getItemCount());

        // A new search from the results screen replaces them and is kept in the history.
        search(results.findViewById(R.id.search_edit), "听诊");
        // The 2 rows for 听诊 are a header and the video 肺部听诊要点 at position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("肺部听诊要点", text(row(list, 1), R.id.item_title2));
        search(results.findViewById(R.id.search_edit), "无此内容");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // A keyword with no matches leaves no rows and shows the empty view.
        assertEquals(View.VISIBLE, results.findViewById(R.id.empty_view).getVisibility());
        // 胸痛, 听诊 and 无此内容 are stored, which shows that searches made on the results screen are
        // recorded too.
        assertEquals(3, SQLite.select().from(HotsearchDb.class).queryList().size());
    }
}
