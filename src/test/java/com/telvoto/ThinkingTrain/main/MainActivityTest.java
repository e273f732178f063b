/*
 * Robolectric tests that drive MainActivity, its four bottom tabs and the home page against a stub
 * backend that TestBackend starts before each test and that is stopped again afterwards. Network
 * replies arrive asynchronously, so each test polls a condition with TestBackend.waitFor instead
 * of sleeping. Where the code under test has a time window, the test moves the main looper clock
 * instead. The static helpers launchMain, showTab and startedClass are shared with the other test
 * classes in this package.
 */
package com.telvoto.ThinkingTrain.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.ui.activities.about.GuidePageActivity;
import com.telvoto.ThinkingTrain.ui.activities.cases.CaseListActivity;
import com.telvoto.ThinkingTrain.ui.activities.search.SearchHintActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingCardActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoListActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;
import com.telvoto.ThinkingTrain.ui.fragments.main.HomeFragment;
import com.telvoto.ThinkingTrain.ui.fragments.main.MineFragment;
import com.telvoto.ThinkingTrain.ui.fragments.main.MissionFragment;
import com.telvoto.ThinkingTrain.ui.fragments.main.Ranking_ListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** MainActivity's tabs and the home page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new server is assigned for every test, so a test that stops it early only affects itself.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static MainActivity launchMain() {
        // setup() runs create, start and resume, so the layout and its views exist before the test
        // reads them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a bottom tab and returns the page that shows. */
    public static Fragment showTab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.bottomTab)).getChildAt(position).performClick();
        // The condition is already true, so this call only gives the tab switch the chance to
        // settle that waitFor allows before the fragments are scanned.
        TestBackend.waitFor(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Tabs keep their pages in the fragment manager and hide the ones not in use, so the
            // shown page is the one that is not hidden and whose view sits directly in the
            // container.
            if (!f.isHidden() && f.getView() != null && f.getView().getParent() == main.findViewById(R.id.home_frags_container)) {
                return f;
            }
        }
        // With no page shown, this returns null and the callers' instanceof checks fail.
        return null;
    }

    public static String startedClass(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next started screen, or null once the queue is empty.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // This assumes the list's adapter is a BaseQuickAdapter holding CaseModel items; any other
        // item type throws ClassCastException.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((CaseModel) item).getTitle());
        }
        return titles;
    }

    @Test
    public void bottomTabsSwitchThePagesAndKeepThem() {
        MainActivity main = launchMain();
        Fragment home = showTab(main, 0);
        assertTrue(home instanceof HomeFragment);
        assertTrue(showTab(main, 1) instanceof MissionFragment);
        assertTrue(showTab(main, 2) instanceof Ranking_ListFragment);
        assertTrue(showTab(main, 3) instanceof MineFragment);
        // assertSame shows that going back to tab 0 reuses the first HomeFragment instead of
        // building a new one.
        assertSame(home, showTab(main, 0));
    }

    @Test
    public void goesToTheBackgroundAndBackAndTurnsWithItsPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Fragment home = showTab(main, 0);
        Fragment mine = showTab(main, 3);
        // A full trip to the background that never destroys the activity, so the same fragment
        // instances must come back.
        controller.pause().stop().restart().start().resume();
        assertSame(mine, showTab(main, 3));
        assertSame(home, showTab(main, 0));
        assertTrue(showTab(main, 1) instanceof MissionFragment);
        // A turned screen: the pages come back from the fragment manager, one shown at a time.
        main = controller.recreate().get();
        // After recreate() the activity is a new object, so only the page types are checked, not
        // their identity.
        assertTrue(showTab(main, 0) instanceof HomeFragment);
        assertTrue(showTab(main, 3) instanceof MineFragment);
    }

    @Test
    public void homeShowsDepartmentsCasesAndBannersAndOpensTheirScreens() {
        // This is set before launch so the home guide does not start; the guide test leaves it out
        // and gets GuidePageActivity as the first screen started.
        Utils.hasEnterHomePage(true);
        MainActivity main = launchMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        RecyclerView cases = main.findViewById(R.id.case_recycler);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The server's reply has two banner pages, so once the adapter count reaches 2 the home
        // reply has been applied.
        TestBackend.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        assertEquals(3, tabs.getTabCount());
        assertEquals("外科", tabs.getTabAt(2).getText().toString());
        assertEquals(3, titles(cases).size());
        // The reply is also kept as cached home data, and that data includes the server's banner
        // link.
        assertTrue(Utils.getHomeData().contains("/page/2"));

        // The first tab's own request (selected as the tabs were added) is answered before the switch,
        // which comes a moment later (getSelectedCase ignores calls within 0.5 s of the last).
        TestBackend.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Moving the paused main looper one second ahead puts the tab switch past the 0.5 s
        // window, so getSelectedCase does not drop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tabs.getTabAt(2).select();
        // The department in tab 2 narrows the list from three cases to one.
        TestBackend.waitFor(() -> titles(cases).size() == 1);
        assertEquals("转移性右下腹痛12小时", titles(cases).get(0));
        cases.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(Case_introductionActivity.class.getName(), intro.getComponent().getClassName());
        // The case's id goes to the introduction screen as the "case_bank_id" extra.
        assertEquals("3", intro.getStringExtra("case_bank_id"));

        banner.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBridgeActivity.class.getName(), page.getComponent().getClassName());
        // The banner's link is made absolute with the server's base URL.
        assertEquals(server.baseUrl() + "/page/1", page.getStringExtra("URL_DELIVERY_KEY"));
        assertEquals("新病例上线", page.getStringExtra("DELIVERY_TITLE_KEY"));

        // The two arrays run in parallel: tapping entries[i] must start screens[i].
        int[] entries = {R.id.search_text, R.id.case_list, R.id.video_list, R.id.iv_training};
        Class<?>[] screens = {SearchHintActivity.class, CaseListActivity.class, VideoListActivity.class, TrainingCardActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(main));
        }
    }

    @Test
    public void aReplyThatFailsToParseLeavesNoBannerPageWithoutItsAddress() {
        Utils.hasEnterHomePage(true);
        MainActivity main = launchMain();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        TestBackend.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        TestBackend.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The server is gone, and the cached reply's case has no image.
        server.stop();
        // With the server gone, the cached reply now holds a single case with no image field and
        // an empty banner array.
        Utils.saveHomeData("{\"code\":1,\"data\":{\"ks_list\":[\"全部\"],\"list\":[{\"id\":\"9\","
                + "\"chief_complaint\":\"头痛\",\"addtime\":\"2020-01-01\"}],\"banne\":[]}}");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The failed request shows this error toast. Waiting for it ensures the tab's request has
        // finished before the banner is checked.
        TestBackend.waitFor(() -> "服务器异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping every page the pager still has must neither throw nor start a page with no
        // address. The loop runs zero times if no page views remain.
        for (int page = 0; page < banner.getChildCount(); page++) {
            banner.getChildAt(page).performClick();
        }
        assertEquals(0, banner.getAdapter().getCount());
    }

    @Test
    public void homeFallsBackToTheCacheSeededFromTheAsset() {
        Utils.hasEnterHomePage(true);
        // The server is stopped before launch, so the first request fails and the home page can
        // only show the cached data seeded from the app's asset.
        server.stop();
        MainActivity main = launchMain();
        RecyclerView cases = main.findViewById(R.id.case_recycler);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        TestBackend.waitFor(() -> titles(cases).size() == 3 && banner.getAdapter() != null);
        assertEquals(1, banner.getAdapter().getCount());
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        // The asset's banner points to about:blank, which shows the cache came from the asset and
        // not from a server reply.
        assertTrue(Utils.getHomeData().contains("about:blank"));
    }

    @Test
    public void homeGuideShowsOnceAndTapsThrough() {
        MainActivity main = launchMain();
        // A one-element array lets the lambda below store the intent it finds.
        Intent[] guide = new Intent[1];
        // The guide is started asynchronously, so the queue is polled until an intent appears.
        TestBackend.waitFor(() -> (guide[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(GuidePageActivity.class.getName(), guide[0].getComponent().getClassName());
        assertEquals(GuidePageActivity.FROM_HOME, guide[0].getIntExtra(GuidePageActivity.FROM_KEY, 0));
        GuidePageActivity page = Robolectric.buildActivity(GuidePageActivity.class, guide[0]).setup().get();
        // There is one tap per image in array_home. The guide stays open through every tap but the
        // last and finishes only after that one.
        for (int i = 0; i < GuidePageActivity.array_home.length; i++) {
            assertFalse(page.isFinishing());
            page.findViewById(R.id.fl_container).performClick();
        }
        assertTrue(page.isFinishing());

        MainActivity again = launchMain();
        RecyclerView cases = again.findViewById(R.id.case_recycler);
        // Waiting for the cases shows the second launch has done its loading, so the null below
        // really means no guide was started this time.
        TestBackend.waitFor(() -> titles(cases).size() == 3);
        assertNull(startedClass(again));
    }

    @Test
    public void aGuideWithNoImagesClosesAtOnce() {
        // The video guide has no images, so it finishes during setup without any tap.
        Intent video = new Intent(RuntimeEnvironment.getApplication(), GuidePageActivity.class)
                .putExtra(GuidePageActivity.FROM_KEY, GuidePageActivity.FROM_VIDEO);
        assertTrue(Robolectric.buildActivity(GuidePageActivity.class, video).setup().get().isFinishing());
    }
}
