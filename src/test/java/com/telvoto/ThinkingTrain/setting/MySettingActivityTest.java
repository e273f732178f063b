/*
 * Robolectric tests of the settings screen and the screens it leads to, run against a stub backend
 * that starts logged out. The logIn, setVersion and setVersion-driven update checks decide what
 * each screen shows. The helpers click a view, let the looper run, and read the intent the click
 * started. open also builds the target screen from that intent, and FeedbackTest reuses settings
 * and open. Each started intent is consumed when read, so every click's result must be taken
 * before the next click.
 */
package com.telvoto.ThinkingTrain.setting;

import static com.telvoto.ThinkingTrain.TestBackend.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.api.Urls;
import com.telvoto.ThinkingTrain.ui.activities.about.AboutOwnActivity;
import com.telvoto.ThinkingTrain.ui.activities.about.Contact_usActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.HasPhoneNumActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.MyChangePassActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.MyProfile;
import com.telvoto.ThinkingTrain.ui.activities.feedback.New_feedbackActivity;
import com.telvoto.ThinkingTrain.ui.activities.setting.CancellationActivity;
import com.telvoto.ThinkingTrain.ui.activities.setting.MySettingActivity;
import com.telvoto.ThinkingTrain.ui.activities.setting.SettingPrvacyActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/** Settings, privacy settings, about and contact. */
@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {
    /**
     * setUp does not log in, so a test is logged out unless it calls logIn first.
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

    /**
     * Package-private so FeedbackTest can start from the same settings screen.
     */
    static MySettingActivity settings() {
        return Robolectric.buildActivity(MySettingActivity.class).setup().get();
    }

    /** Clicks the view (ButterKnife's @OnClick takes the next click once the looper ran) and returns what it started. */
    static Intent click(Activity from, int id) {
        from.findViewById(id).performClick();
        TestBackend.waitFor(() -> true);
        // Returns and removes the oldest intent the activity started, or null if the click started
        // nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Clicks the view and builds the screen it opened. */
    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        Intent next = click(from, id);
        // Checks the target class before building it, so a wrong row fails with both class names.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // Rows bind after layout and after data arrives, so this waits until the holder for that
        // position exists.
        TestBackend.waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowsWhenLoggedInOpenTheirScreensAndShowPhoneAndVersion() {
        // Logs in before the screen is built, so it reads the logged-in state when created.
        logIn(server);
        MySettingActivity settings = settings();
        assertEquals("13800000000", text(settings, R.id.tv_phone));
        assertEquals("v1.0", text(settings, R.id.tv_system_version));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_Logout).getVisibility());
        // rows and screens are paired by index; both arrays must keep the same length and order.
        int[] rows = {R.id.my_Personal, R.id.my_password, R.id.my_phone, R.id.layout_privacy_setting, R.id.layout_aboutown,
                R.id.layout_callkefu, R.id.layout_yjfk, R.id.layout_zhzx, R.id.layout_user_privacy, R.id.layout_privacy_guide};
        Class<?>[] screens = {MyProfile.class, MyChangePassActivity.class, HasPhoneNumActivity.class, SettingPrvacyActivity.class,
                AboutOwnActivity.class, Contact_usActivity.class, New_feedbackActivity.class, CancellationActivity.class,
                WebActivity.class, WebActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), click(settings, rows[i]).getComponent().getClassName());
        }
        // The privacy guide is clicked again because the loop already consumed its intent; its
        // "aid" address must end with "id=98".
        assertTrue(click(settings, R.id.layout_privacy_guide).getStringExtra("aid").endsWith("id=98"));
    }

    @Test
    public void rowsWhenLoggedOutAskForLogin() {
        MySettingActivity settings = settings();
        // Logged out, the phone text is empty and the logout row is gone.
        assertEquals("", text(settings, R.id.tv_phone));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_Logout).getVisibility());
        // Each of these rows sends a logged-out user to login instead of its own screen.
        for (int id : new int[]{R.id.my_Personal, R.id.my_password, R.id.my_phone, R.id.layout_yjfk, R.id.layout_zhzx}) {
            assertEquals(LoginActivity.class.getName(), click(settings, id).getComponent().getClassName());
        }
        // About opens with no login.
        assertEquals(AboutOwnActivity.class.getName(), click(settings, R.id.layout_aboutown).getComponent().getClassName());
    }

    @Test
    public void checkForUpdatesOffersANewerVersionOrSaysUpToDate() {
        MySettingActivity settings = settings();
        // A latest version of 2.0 is newer than the app's 1.0, so the update dialog appears with
        // its negative button shown.
        server.setVersion("2.0", "1.0");
        settings.findViewById(R.id.layout_checknew).performClick();
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // The negative button dismisses the dialog, which the later check relies on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // With the latest equal to the app's version, only the up-to-date toast appears.
        server.setVersion("1.0", "1.0");
        settings.findViewById(R.id.layout_checknew).performClick();
        TestBackend.waitFor(() -> "已经是最新版本～".equals(ShadowToast.getTextOfLatestToast()));
        // No new dialog was shown, so the latest one is still the dismissed one.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void versionsAreComparedPartByPart() {
        MySettingActivity settings = settings();
        // The app is 1.0: neither 1.0.0 nor 0.9.10 is newer, 1.0.1 is.
        for (String latest : new String[]{"1.0.0", "0.9.10"}) {
            // Reset first, so the wait sees this click's toast rather than the previous round's.
            // Against 1.0, the test expects 1.0.0 to compare equal (1=1, 0=0, with no part left
            // but a zero) and 0.9.10 to be older (0 < 1 in the first part).
            server.setVersion(latest, "0.9");
            ShadowToast.reset();
            settings.findViewById(R.id.layout_checknew).performClick();
            TestBackend.waitFor(() -> "已经是最新版本～".equals(ShadowToast.getTextOfLatestToast()));
        }
        // 1.0.1 beats 1.0 in its third part, so the dialog appears.
        server.setVersion("1.0.1", "0.9.9");
        settings.findViewById(R.id.layout_checknew).performClick();
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void privacySettingsOpenSystemSettingsAndRulePages() {
        SettingPrvacyActivity privacy = open(settings(), R.id.layout_privacy_setting, SettingPrvacyActivity.class);
        // Every permission row opens the system details page for this app's package.
        for (int id : new int[]{R.id.rl_carmer, R.id.rl_file, R.id.rl_position, R.id.rl_phone}) {
            Intent system = click(privacy, id);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
            assertEquals("package:com.telvoto.ThinkingTrain", system.getDataString());
        }
        int[] rules = {R.id.tv_guize1, R.id.tv_guize2, R.id.tv_guize3, R.id.tv_guize4};
        // Rule pages are paired with tags by index; the tags are not in sequence: 1, 3, 5, 4.
        String[] tags = {"1", "3", "5", "4"};
        for (int i = 0; i < rules.length; i++) {
            Intent page = click(privacy, rules[i]);
            assertEquals(WebBridgeActivity.class.getName(), page.getComponent().getClassName());
            // The extra is read by the literal key "URL_DELIVERY_KEY".
            assertTrue(page.getStringExtra("URL_DELIVERY_KEY").endsWith("privacySet?tag=" + tags[i]));
        }
    }

    @Test
    public void aboutShowsTheIntroAndVersionOpensRatingTheIcpPageAndTheSiteAndPlaysTheIntroVideo() {
        AboutOwnActivity about = open(settings(), R.id.layout_aboutown, AboutOwnActivity.class);
        // The intro text comes from the backend, so it is awaited.
        TestBackend.waitFor(() -> text(about, R.id.context_view).startsWith("以病例为蓝本"));
        assertEquals("版本号：1.0", text(about, R.id.edition));
        about.findViewById(R.id.scoring).performClick();
        // Rating opens the market page for this app's package.
        assertEquals("market://details?id=com.telvoto.ThinkingTrain", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.icp_record).performClick();
        Intent icp = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), icp.getComponent().getClassName());
        assertEquals("https://beian.miit.gov.cn", icp.getStringExtra("aid"));
        about.findViewById(R.id.ccmtv_web).performClick();
        // The site click's WebActivity intent is read through TestBackend.started.
        assertEquals(Urls.ccmtvUrl, TestBackend.started(about, WebActivity.class).getStringExtra("aid"));
        about.findViewById(R.id.play_img).performClick();
        // Playing hides both the cover image and the play button.
        assertEquals(View.GONE, about.findViewById(R.id.video_img).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.play_img).getVisibility());
        // The player hands the intro video's address from getUsinfo on to Android's player.
        View player = ((ViewGroup) about.findViewById(R.id.nicevideoplayer)).getChildAt(0);
        // The player's first child keeps the address in its private "mUri" field, read by
        // reflection; the address is the server's base URL with "/media/intro.mp4" appended.
        assertEquals(Uri.parse(server.baseUrl() + "/media/intro.mp4"), ReflectionHelpers.getField(player, "mUri"));
    }

    @Test
    public void contactListsTheGroupsAndHotlineAndOpensQqAndTheDialer() {
        Contact_usActivity contact = open(settings(), R.id.layout_callkefu, Contact_usActivity.class);
        // Row 0 of each list is its first group or number.
        View product = row(contact, R.id.product_problem, 0);
        assertEquals("产品咨询", ((TextView) product.findViewById(R.id._item_button)).getText().toString());
        product.performClick();
        // Each group row opens QQ chat for that group's number.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100001", shadowOf(contact).getNextStartedActivity().getDataString());
        row(contact, R.id.technical_issues, 0).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100002", shadowOf(contact).getNextStartedActivity().getDataString());
        row(contact, R.id.customer_service_hotline, 0).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void withoutAMarketOrQqAToastSaysSo() {
        // With checkActivities(true), starting an intent that no installed activity resolves
        // fails, so both the market and QQ intents fail and the screens show their toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AboutOwnActivity about = Robolectric.buildActivity(AboutOwnActivity.class).setup().get();
        about.findViewById(R.id.scoring).performClick();
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        Contact_usActivity contact = Robolectric.buildActivity(Contact_usActivity.class).setup().get();
        row(contact, R.id.product_problem, 0).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
