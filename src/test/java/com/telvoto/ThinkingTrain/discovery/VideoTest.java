/*
 * Drives the video library and a video's page. library() opens the list and waits for its 3 videos
 * and 5 panel rows. openVideo taps a row and waits for the page's title and its 2 related videos.
 * hits() reads a video's play count straight from the stub, so a test can tell whether a viewing
 * was recorded. The logged-in test toggles a like, plays the video and opens a related one. The
 * logged-out test checks that a like leads to login and that playing leaves the count unchanged.
 */
package com.telvoto.ThinkingTrain.discovery;

import static com.telvoto.ThinkingTrain.discovery.Discovery.home;
import static com.telvoto.ThinkingTrain.TestBackend.logIn;
import static com.telvoto.ThinkingTrain.TestBackend.open;
import static com.telvoto.ThinkingTrain.discovery.Discovery.row;
import static com.telvoto.ThinkingTrain.discovery.Discovery.search;
import static com.telvoto.ThinkingTrain.TestBackend.started;
import static com.telvoto.ThinkingTrain.discovery.Discovery.text;
import static com.telvoto.ThinkingTrain.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoListActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubs.backend.BackendServer;

/** Home's video library (VideoListActivity: getKsList, getVideoList) and a video's page (VideoActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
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

    private VideoListActivity library() {
        main.findViewById(R.id.video_list).performClick();
        VideoListActivity list = open(main, VideoListActivity.class);
        RecyclerView videos = list.findViewById(R.id.case_recycler);
        RecyclerView panel = list.findViewById(R.id.screen_recycler);
        // The panel has the same 5 rows as the case library: two headers and three departments.
        waitFor(() -> videos.getAdapter().getItemCount() == 3 && panel.getAdapter().getItemCount() == 5);
        return list;
    }

    private VideoActivity openVideo(VideoListActivity list, int position) {
        row(list.findViewById(R.id.case_recycler), position).performClick();
        VideoActivity video = open(list, VideoActivity.class);
        RecyclerView related = video.findViewById(R.id.video_menu_relevant_list);
        // Both the related list and the title are filled by replies, so the page is returned only
        // once both have arrived.
        waitFor(() -> related.getAdapter().getItemCount() == 2 && !text(video.getWindow().getDecorView(), R.id.video_title2).isEmpty());
        return video;
    }

    private int hits(String aid) {
        JsonObject q = new JsonObject();
        q.addProperty("act", "getVideoInfo");
        q.addProperty("aid", aid);
        // hits is read from the data of a getVideoInfo reply.
        return server.call(q).getAsJsonObject("data").get("hits").getAsInt();
    }

    @Test
    public void videoLibraryFiltersByDepartmentAndKeywordAndOpensAVideo() {
        VideoListActivity list = library();
        RecyclerView videos = list.findViewById(R.id.case_recycler);
        RecyclerView panel = list.findViewById(R.id.screen_recycler);
        View first = row(videos, 0);
        assertEquals("胸痛的鉴别诊断", text(first, R.id.item_title2));
        // 1250 hits for video "1" are shown as 1.3千.
        assertEquals("1.3千次播放", text(first, R.id.item_num));
        assertEquals("2023-05-01", text(first, R.id.item_time));

        list.findViewById(R.id.screen).performClick();
        assertEquals("外科", text(row(panel, 3), R.id.item_title));
        // Row 3 is the 外科 header and row 4 is its department 普通外科.
        row(panel, 4).performClick();
        list.findViewById(R.id.submit_filter).performClick();
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
        assertEquals("急腹症的体格检查", text(row(videos, 0), R.id.item_title2));
        // This video's play count text is empty.
        assertEquals("", text(row(videos, 0), R.id.item_num));

        search(list.findViewById(R.id.search_edit), "听诊");
        // The keyword 听诊 combined with the 普通外科 filter matches nothing.
        waitFor(() -> list.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.screen).performClick();
        list.findViewById(R.id.reset_filter).performClick();
        // Reset drops the department but keeps 听诊, which leaves one video, aid "2".
        waitFor(() -> videos.getAdapter().getItemCount() == 1 && videos.getVisibility() == View.VISIBLE);
        row(videos, 0).performClick();
        assertEquals("2", started(list, VideoActivity.class).getStringExtra("aid"));
    }

    @Test
    public void videoPageShowsDetailsTogglesTheLikeRecordsTheViewingAndOpensRelated() {
        logIn(server);
        // Position 1 is 肺部听诊要点, whose aid is "2".
        VideoActivity video = openVideo(library(), 1);
        View page = video.getWindow().getDecorView();
        assertEquals("肺部听诊要点", text(page, R.id.activity_title_name));
        // A count below a thousand is shown as a plain number, here 320.
        assertEquals("320次播放", text(page, R.id.video_play_count));
        assertEquals("0", text(page, R.id.fabulous_num));
        View labels = video.findViewById(R.id.labels_layout);
        assertEquals(View.VISIBLE, labels.getVisibility());
        ArrayList<View> shown = new ArrayList<>();
        // Each label is gathered into one list, so 2 means both labels are shown, each found once.
        for (String label : new String[]{"呼吸内科", "听诊"}) labels.findViewsWithText(shown, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, shown.size());

        video.findViewById(R.id.zan_layout).performClick();
        waitFor(() -> "1".equals(text(page, R.id.fabulous_num)));
        // A like raises the count to 1 and swaps the icon to the selected image.
        assertEquals(R.mipmap.ic_radiobutton_select, shadowOf(((android.widget.ImageView) video.findViewById(R.id.fabulous)).getDrawable()).getCreatedFromResId());
        video.findViewById(R.id.zan_layout).performClick();
        // A second tap takes the like back, returning the count to 0.
        waitFor(() -> "0".equals(text(page, R.id.fabulous_num)));

        video.findViewById(R.id.iv_play_img).performClick();
        Intent player = started(video, VideoPlayActivity.class);
        assertEquals(server.baseUrl() + "/media/v2.mp4", player.getStringExtra(VideoPlayActivity.KEY_URL));
        // Playing opens the player on base + "/media/v2.mp4" and records one viewing: 320 becomes
        // 321.
        waitFor(() -> hits("2") == 321);

        video.findViewById(R.id.synopsis_layout).performClick();
        // Tapping the synopsis reveals its web view.
        assertEquals(View.VISIBLE, video.findViewById(R.id.synopsis_layout_web).getVisibility());
        View related = row(video.findViewById(R.id.video_menu_relevant_list), 1);
        assertEquals("急腹症的体格检查", text(related, R.id.item_title2));
        related.performClick();
        // The second related row opens aid "3".
        assertEquals("3", started(video, VideoActivity.class).getStringExtra("aid"));
    }

    @Test
    public void loggedOutLikeOpensLoginAndViewingIsNotRecorded() throws Exception {
        VideoActivity video = openVideo(library(), 0);
        video.findViewById(R.id.zan_layout).performClick();
        // Liking while logged out opens LoginActivity.
        started(video, LoginActivity.class);
        video.findViewById(R.id.iv_play_img).performClick();
        // Playing still opens the player without a login.
        started(video, VideoPlayActivity.class);
        // Gives any viewing request that might have been sent time to reach the stub before the
        // checks below.
        Thread.sleep(300);
        waitFor(() -> true);
        // No further screen was started after the player.
        assertNull(shadowOf(video).getNextStartedActivity());
        // The play count stays at its stored 1250, because no viewing was recorded.
        assertEquals(1250, hits("1"));
    }
}
