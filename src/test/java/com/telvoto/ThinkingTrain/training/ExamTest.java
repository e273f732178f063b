/*
 * Drives the physical exam, the auxiliary exam and the two media players of the training screen
 * under Robolectric against the test server. Physical exam tests go through the helper that picks
 * a region, an item and an optional tool and then waits for the result panel to reach a given
 * number of cells. Each cell is text, an audio or video launcher, or a reference dialog. Auxiliary
 * tests tick leaves of a tree or of its search results, start the check, then read the saved local
 * row and the result activity it opens. Other tests cover the player release on leaving, a result
 * fragment built from a hand-written reply with an empty sex, and the reload after an offline
 * failure.
 */
package com.telvoto.ThinkingTrain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.model.db.AuxiliaryDb;
import com.telvoto.ThinkingTrain.model.db.PhysicalDb;
import com.telvoto.ThinkingTrain.ui.activities.training.AuxiliaryResultActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.AudioPlayActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoPlayActivity;
import com.telvoto.ThinkingTrain.ui.fragments.training.AuxiliaryExamResultFragment;
import com.telvoto.ThinkingTrain.ui.widget.dialog.EmptyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** Jobs 26 to 28, 35 and 36: the physical and auxiliary exams, their results and the media players. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest extends TrainingTestBase {

    /**
     * Shared start for the exam tests: prepare a learn record for case 1, open the training, wait
     * until the preliminary diagnosis is in the spinner, then switch to the given tab.
     */
    private TrainingDetailsActivity open(int tab) {
        prepare("1", "1");
        TrainingDetailsActivity activity = startFromCase("1");
        awaitText(activity.findViewById(R.id.text_view_spinner), "急性心肌梗死");
        activity.findViewById(tab).performClick();
        return activity;
    }

    /** Chooses a region and an item of the physical exam (and a tool); the result panel once it has n cells. */
    private static LinearLayout check(View page, int region, int item, int tool, int cells) {
        // The region list lives in the page's recyclerView, and the items of the chosen region
        // fill second_recyclerView.
        RecyclerView regions = page.findViewById(R.id.recyclerView);
        // All three regions must be loaded before a row is clicked, or the click would land on a
        // missing row.
        await(() -> regions.getAdapter().getItemCount() == 3 ? regions : null);
        row(regions, region).performClick();
        row(page.findViewById(R.id.second_recyclerView), item).performClick();
        // A negative tool index skips the tools list, for items that need no tool.
        if (tool >= 0) row(page.findViewById(R.id.tools_recyclerView), tool).performClick();
        LinearLayout result = page.findViewById(R.id.fl_check_result);
        // Cells are added as the result arrives, so the panel is returned only once it holds
        // exactly the requested number; a larger or smaller count keeps waiting.
        return await(() -> result.getChildCount() == cells ? result : null);
    }

    @Test
    public void doAPhysicalExamAndReadItsResult() {
        TrainingDetailsActivity activity = open(R.id.ll_tab_physical);
        View page = activity.mPhysicalExamFragment.getView();
        // Region 0, item 0, no tool gives one text cell that is visible on screen.
        LinearLayout result = check(page, 0, 0, -1, 1);
        assertEquals("36.6℃", ((TextView) result.getChildAt(0)).getText().toString());
        assertTrue(result.getChildAt(0).isShown());

        // Tapping the list title goes back to the region list, whose second row is the chest.
        page.findViewById(R.id.ll_list_title).performClick();
        row(page.findViewById(R.id.recyclerView), 1).performClick();
        assertEquals("胸部", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        row(page.findViewById(R.id.second_recyclerView), 1).performClick();
        RecyclerView tools = page.findViewById(R.id.tools_recyclerView);
        assertEquals("听诊器", text(tools, 0, R.id.tv_name));
        row(tools, 0).performClick();
        // The tool pick adds a second result cell, and the wait also requires it to be visible.
        await(() -> result.getChildCount() == 2 && result.getChildAt(1).getVisibility() == View.VISIBLE ? result : null);

        // Both checks are stored locally in order. The second holds its item id, the tool id and
        // the id of the current preliminary diagnosis.
        List<PhysicalDb> checks = DBFlowHelper.findPhysical(activity.learn_records_id);
        assertEquals(2, checks.size());
        assertEquals("202", checks.get(1).id);
        assertEquals("1", checks.get(1).tool_id);
        assertEquals(activity.currentNizhenModel.id, checks.get(1).nizhen_id);
        // The server joins region and item names with a hyphen and reports the tool name
        // alongside.
        JsonObject heart = call(server, "act", "getSelfResult", "uid", "1", "learn_records_id", activity.learn_records_id)
                .getAsJsonObject("data").getAsJsonArray("tige").get(1).getAsJsonObject();
        assertEquals("胸部-心脏听诊", heart.get("partname").getAsString());
        assertEquals("听诊器", heart.get("toolname").getAsString());
    }

    @Test
    public void theExamItemsCanBeSearchedByAWord() {
        TrainingDetailsActivity activity = open(R.id.ll_tab_physical);
        View page = activity.mPhysicalExamFragment.getView();
        RecyclerView regions = page.findViewById(R.id.recyclerView);
        await(() -> regions.getAdapter().getItemCount() == 3 ? regions : null);
        ((EditText) page.findViewById(R.id.exam_et_information)).setText("听诊");
        await(() -> regions.getAdapter().getItemCount() == 1 ? regions : null);
        row(regions, 0).performClick();
        RecyclerView items = page.findViewById(R.id.second_recyclerView);
        assertEquals(2, items.getAdapter().getItemCount());
        // Inside the filtered region, a matching item's text is drawn in the main blue to mark the
        // hit.
        assertEquals(activity.getResources().getColor(R.color.app_colorMainBlue),
                ((TextView) row(items, 0).findViewById(R.id.tv_content)).getCurrentTextColor());
        // Clearing the search restores all three regions.
        page.findViewById(R.id.iv_clear).performClick();
        await(() -> regions.getAdapter().getItemCount() == 3 ? regions : null);
    }

    @Test
    public void playAnAudioAndAVideoResult() {
        TrainingDetailsActivity activity = open(R.id.ll_tab_physical);
        View page = activity.mPhysicalExamFragment.getView();
        // Chest, heart auscultation, stethoscope gives two cells, and the second cell launches the
        // audio player.
        LinearLayout result = check(page, 1, 1, 0, 2);
        result.getChildAt(1).performClick();
        Intent audioIntent = shadowOf(activity).getNextStartedActivity();
        String audioUrl = audioIntent.getStringExtra(AudioPlayActivity.KEY_URL);
        assertEquals(server.baseUrl() + "/media/heart1.mp3", audioUrl);
        // The media info must be registered for this exact URL before the player starts: a 5000 ms
        // duration with no preparation delay, which is why the total time reads five seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioPlayActivity audio = next(activity, AudioPlayActivity.class, audioIntent);
        awaitText(audio.findViewById(R.id.tv_audio_totalTime), "00:00:05");
        // The pause icon shows that playback started by itself.
        assertEquals(R.mipmap.ic_audio_pause, shadowOf(((ImageView) audio.findViewById(R.id.iv_audio_play)).getDrawable()).getCreatedFromResId());
        assertEquals("心率102次/分，律齐，未闻及杂音", ((TextView) audio.findViewById(R.id.tv_result)).getText().toString());

        page.findViewById(R.id.ll_list_title).performClick();
        page.findViewById(R.id.ll_list_title).performClick();
        // After the list title is tapped twice, region 1 item 2 gives four cells: cell 3 opens the
        // reference text and cell 2 opens the video.
        LinearLayout lung = check(page, 1, 2, -1, 4);
        lung.getChildAt(3).performClick();
        EmptyDialog reference = dialog(EmptyDialog.class);
        assertEquals("双肺叩诊清音", ((TextView) reference.findViewById(R.id.tv_content)).getText().toString());
        lung.getChildAt(2).performClick();
        VideoPlayActivity video = next(activity, VideoPlayActivity.class);
        VideoView player = video.findViewById(R.id.video_view);
        assertEquals(server.baseUrl() + "/media/chest1.mp4", shadowOf(player).getVideoPath());
        // The video view was given the server URL and is playing when the activity opens.
        assertTrue(player.isPlaying());
        assertEquals("双肺叩诊清音", ((TextView) video.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void leavingTheAudioReleasesItsPlayer() throws Exception {
        String url = server.baseUrl() + "/media/heart1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<AudioPlayActivity> audio = Robolectric.buildActivity(AudioPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class).putExtra(AudioPlayActivity.KEY_URL, url)).setup();
        // The player is a private field, read by reflection so that its shadow state can be
        // checked after the activity is gone.
        java.lang.reflect.Field field = AudioPlayActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(audio.get());
        // After pause, stop and destroy the shadow player must be in END, which MediaPlayer enters
        // only through release().
        audio.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void orderAuxiliaryExamsAndReadTheirResults() {
        TrainingDetailsActivity activity = open(R.id.ll_tab_auxiliary_exam);
        View page = activity.mAuxiliaryExamFragment.getView();
        RecyclerView tree = page.findViewById(R.id.treeList);
        await(() -> tree.getAdapter().getItemCount() == 3 ? tree : null);
        // Clicking the first top-level row expands it, so its children take positions 1 onwards.
        row(tree, 0).performClick();
        assertEquals("心肌损伤标志物", text(tree, 2, R.id.tv_title));
        // Ticking is done on each row's click area, not on the row itself. Rows 2 and 6 are two
        // leaves, so the start button counts 2.
        row(tree, 2).findViewById(R.id.item_view_click).performClick();
        row(tree, 6).findViewById(R.id.item_view_click).performClick();
        TextView start = page.findViewById(R.id.btn_check);
        assertEquals("开始检查(2)", start.getText().toString());
        start.performClick();

        List<AuxiliaryDb> saved = DBFlowHelper.findAuxiliaries(activity.learn_records_id);
        // One local row stores both picked ids joined by a comma, in tree order.
        assertEquals("12,31", saved.get(0).id);
        AuxiliaryResultActivity results = next(activity, AuxiliaryResultActivity.class);
        TabLayout tabs = results.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 2 ? tabs : null);
        assertEquals("其他检查", tabs.getTabAt(1).getText().toString());
        // The decor view is laid out so that the pager has created its first page before its views
        // are read.
        layout(results.getWindow().getDecorView());
        View first = ((ViewPager) results.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals("检查费用共：80元", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        RecyclerView items = first.findViewById(R.id.check_recyclerView);
        assertEquals("心肌损伤标志物", text(items, 1, R.id.item_tv_name));
        LinearLayout cell = row(items, 1).findViewById(R.id.ll_result_cell);
        // Each result row holds one text cell per finding, here a value with its flag.
        assertEquals("肌钙蛋白I 8.6ng/ml（升高）", ((TextView) cell.getChildAt(0)).getText().toString());

        // Back on the exam page the checked count becomes 2 and the start button loses its count,
        // because the selection was cleared.
        awaitText(page.findViewById(R.id.tv_num), "2");
        assertEquals("开始检查", start.getText().toString());
        // The finished view opens the same result activity for the history, with both tabs.
        page.findViewById(R.id.fl_finished).performClick();
        AuxiliaryResultActivity history = next(activity, AuxiliaryResultActivity.class);
        TabLayout all = history.findViewById(R.id.tab_layout);
        await(() -> all.getTabCount() == 2 ? all : null);
    }

    @Test
    public void anAuxiliaryCheckNeedsAChoiceAndTheHistoryNeedsAChecked() {
        TrainingDetailsActivity activity = open(R.id.ll_tab_auxiliary_exam);
        View page = activity.mAuxiliaryExamFragment.getView();
        RecyclerView tree = page.findViewById(R.id.treeList);
        await(() -> tree.getAdapter().getItemCount() == 3 ? tree : null);
        // Starting with nothing ticked only shows a toast.
        page.findViewById(R.id.btn_check).performClick();
        assertEquals("请先选择检查项", ShadowToast.getTextOfLatestToast());
        idle();
        // With nothing checked yet the history is refused, and no activity is started by either
        // click.
        page.findViewById(R.id.fl_finished).performClick();
        assertEquals("暂无已检查项", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void auxiliaryExamsCanBeSearchedAndCheckedInTheResults() {
        TrainingDetailsActivity activity = open(R.id.ll_tab_auxiliary_exam);
        View page = activity.mAuxiliaryExamFragment.getView();
        RecyclerView tree = page.findViewById(R.id.treeList);
        await(() -> tree.getAdapter().getItemCount() == 3 ? tree : null);
        EditText search = page.findViewById(R.id.et_search);
        search.requestFocus();
        shadowOf(activity).setCurrentFocus(search);
        search.setText("心电");
        // Enter while focused starts the search, which shows its own result list in place of the
        // tree.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = page.findViewById(R.id.search_treeList);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(2, found.getAdapter().getItemCount());
        // Ticking a search result counts toward the start button just like a tree pick.
        row(found, 1).findViewById(R.id.item_view_click).performClick();
        assertEquals("开始检查(1)", ((TextView) page.findViewById(R.id.btn_check)).getText().toString());
        // Clearing the search brings back the tree, and the pick made in the results is kept.
        page.findViewById(R.id.iv_clear).performClick();
        assertEquals(View.VISIBLE, tree.getVisibility());
        idle();
        page.findViewById(R.id.btn_check).performClick();
        // The result activity receives the picked ids as one string under CHECK_ID_KEY.
        assertEquals("31", next(activity, AuxiliaryResultActivity.class).getIntent().getStringExtra(AuxiliaryResultActivity.CHECK_ID_KEY));
    }


    @Test
    public void anAuxiliaryResultWithAnEmptySexShowsThePatientAndTheFee() {
        // The host activity only supplies the container; the fragment gets its whole reply as a
        // JSON string.
        AuxiliaryResultActivity host = Robolectric.buildActivity(AuxiliaryResultActivity.class, new Intent()).setup().get();
        String reply = "{\"data\":{\"case_name\":\"王某\",\"age\":\"56\",\"age_type\":\"年\",\"sex\":\"\","
                + "\"list\":[{\"catname\":\"血液检查\",\"money\":80,\"children\":[]}]}}";
        Fragment result = AuxiliaryExamResultFragment.newInstance(0, reply);
        host.getSupportFragmentManager().beginTransaction().add(R.id.ll_container, result).commitNow();
        View page = result.getView();
        assertEquals("检查费用共：80元", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
        RecyclerView info = page.findViewById(R.id.recyclerView);
        // An empty sex is shown as "unknown", with the label's own spacing, in the second info
        // row; the fee is still summed from the list.
        assertEquals("性别：  未知 ", ((BaseQuickAdapter<?, ?>) info.getAdapter()).getItem(1));
    }

    @Test
    public void theAuxiliaryExamsAreAskedForAgainAfterAFailedLoad() {
        TrainingDetailsActivity activity = openTraining("1");
        idle();
        // The first auxiliary load fails offline and leaves the tree empty.
        offline(() -> activity.findViewById(R.id.ll_tab_auxiliary_exam).performClick());
        RecyclerView tree = activity.mAuxiliaryExamFragment.getView().findViewById(R.id.treeList);
        assertEquals(0, tree.getAdapter().getItemCount());
        // Switching to another tab and back requests the exams again, and the three top-level rows
        // arrive.
        activity.findViewById(R.id.ll_tab_inquiry).performClick();
        idle();
        activity.findViewById(R.id.ll_tab_auxiliary_exam).performClick();
        await(() -> tree.getAdapter().getItemCount() == 3 ? tree : null);
    }
}
