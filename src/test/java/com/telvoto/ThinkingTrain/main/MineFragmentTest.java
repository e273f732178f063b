/*
 * Tests for the fourth bottom tab, the user's page, run against the stub backend and are logged in
 * through TestBackend.logIn. They check what the page shows, which screen each entry opens, and
 * how the page refreshes when MainActivity returns from the background or the user logs out. The
 * home guide is suppressed in setUp, so the only guide the tests see is the one from this tab.
 */
package com.telvoto.ThinkingTrain.main;

import static com.telvoto.ThinkingTrain.main.MainActivityTest.launchMain;
import static com.telvoto.ThinkingTrain.TestBackend.logIn;
import static com.telvoto.ThinkingTrain.main.MainActivityTest.showTab;
import static com.telvoto.ThinkingTrain.main.MainActivityTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.about.GuidePageActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.MyProfile;
import com.telvoto.ThinkingTrain.ui.activities.message.NewMessageActivity;
import com.telvoto.ThinkingTrain.ui.activities.mine.PortraitGalleryActivity;
import com.telvoto.ThinkingTrain.ui.activities.notes.MyNotesActivity;
import com.telvoto.ThinkingTrain.ui.activities.question.MyAskListActivity;
import com.telvoto.ThinkingTrain.ui.activities.setting.MySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** The mine tab: the user, its entries and its refresh on ACTION_USER_INFOR and on coming back. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Set in every test so the home guide does not start and take the first place in the
        // started-activity queue.
        Utils.hasEnterHomePage(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndOpensEachScreen() {
        // The login comes before launch, so the page is built for a logged-in user.
        logIn(server);
        MainActivity main = launchMain();
        View page = showTab(main, 3).getView();
        // On its first showing, the tab starts its guide with the FROM_MINE origin.
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuidePageActivity.FROM_MINE, guide.getIntExtra(GuidePageActivity.FROM_KEY, 0));
        // For this login, the name field shows the same number as the phone field.
        assertEquals("13800000000", text(page, R.id.tv_name));
        assertEquals("13800000000", text(page, R.id.tv_phone));

        int[] entries = {R.id.iv_portrait, R.id.tv_name, R.id.layout_notes, R.id.layout_ask, R.id.layout_message, R.id.layout_setting};
        Class<?>[] screens = {PortraitGalleryActivity.class, MyProfile.class, MyNotesActivity.class, MyAskListActivity.class,
                NewMessageActivity.class, MySettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            page.findViewById(entries[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each target screen is built from the intent it was given and must not finish at
            // once, for example on a missing extra.
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
        }
        // The mine guide shows only the first time.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The loop above emptied the old activity's queue. That keeps the earlier intents separate
        // from this second activity, whose own queue is checked below.
        MainActivity again = launchMain();
        showTab(again, 3);
        // null means the mine guide did not start on its second showing.
        assertEquals(null, startedClass(again));
    }

    /** Taps the profile's title bar action that shows this text (edit, then save). */
    private static void tapTitleAction(MyProfile profile, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches the visible text; if no action shows it, found is empty and
        // get(0) throws.
        profile.getTitleBar().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void theNameSavedInTheProfileShowsWhenThePageIsBack() {
        logIn(server);
        Utils.saveSex("1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View page = showTab(controller.get(), 3).getView();
        // This drops the mine guide's intent, so the profile screen is the next one started.
        shadowOf(controller.get()).getNextStartedActivity();
        page.findViewById(R.id.tv_name).performClick();
        MyProfile profile = TestBackend.open(controller.get(), MyProfile.class);
        // MainActivity is stopped while the profile is edited, as it would be behind a screen that
        // covers it, so the later resume triggers its refresh.
        controller.pause().stop();
        tapTitleAction(profile, "编辑");
        ((TextView) profile.findViewById(R.id.real_name)).setText("张三丰");
        tapTitleAction(profile, "保存");
        // The profile finishes only after the save reply arrives.
        TestBackend.waitFor(profile::isFinishing);
        controller.restart().start().resume();
        // The same page view now shows the saved name, so coming back from the background
        // refreshed it.
        assertEquals("张三丰", text(page, R.id.tv_name));
    }

    @Test
    public void logoutRefreshesThePageAndEntriesThenOpenLogin() {
        logIn(server);
        MainActivity main = launchMain();
        View page = showTab(main, 3).getView();
        // This drops the mine guide's intent so the next intent is the settings screen.
        shadowOf(main).getNextStartedActivity();
        page.findViewById(R.id.layout_setting).performClick();
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.layout_Logout).performClick();
        // The logout asks for confirmation in a dialog; this taps its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestBackend.waitFor(settings::isFinishing);
        // After logout, the name field shows the login prompt and the phone field is empty.
        assertEquals("点击登录", text(page, R.id.tv_name));
        assertEquals("", text(page, R.id.tv_phone));
        page.findViewById(R.id.layout_notes).performClick();
        // Logged out, an entry that needs the user starts the login screen instead.
        assertEquals(LoginActivity.class.getName(), startedClass(main));
    }
}
