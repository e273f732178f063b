/*
 * Drives LunchActivity under Robolectric against a local stub backend that is started before each
 * test and stopped after it. Tests preset stored flags through Utils, change the backend's version
 * and privacy replies or the shadow network state, then launch the activity. Each test then waits
 * for an observable result: the privacy dialog, a started intent, an alert dialog or a toast. The
 * privacy dialog counts as shown once its agreement view appears in the activity's view tree.
 * Started intents are read from the activity's shadow, and each read consumes one.
 */
package com.telvoto.ThinkingTrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.click.guide.guide_lib.GuideCustomViews;
import com.telvoto.ThinkingTrain.model.db.HotsearchDb;
import com.telvoto.ThinkingTrain.ui.activities.web.WebActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import me.sunlight.sdk.common.app.BaseApplication;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** The app's start: LunchActivity's network wait, version check, privacy consent and guide. */
@RunWith(RobolectricTestRunner.class)
public class LunchActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LunchActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, so anything the launch does
        // synchronously has already run when this returns.
        return Robolectric.buildActivity(LunchActivity.class, intent).setup().get();
    }

    private static TextView waitForPrivacyDialog(LunchActivity activity) {
        TestBackend.waitFor(() -> activity.findViewById(R.id.tv_agreement) != null);
        // The returned content view is the one holding the privacy text and its clickable links.
        return activity.findViewById(R.id.tv_privacy_content);
    }

    private static Intent waitForStart(LunchActivity activity) {
        // getNextStartedActivity removes the intent it returns, so the one found inside the
        // condition is kept in this array. A lambda cannot assign a local variable directly.
        Intent[] started = new Intent[1];
        TestBackend.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void appStartUpSetsUpTheSdk() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The Robolectric application and the SDK's BaseApplication singleton must be the same
        // object for the SDK helpers to use the app's context.
        assertEquals(app, BaseApplication.getInstance());
        // The database layer is initialised: the search history table can be queried.
        assertEquals(0, SQLite.select().from(HotsearchDb.class).queryList().size());
        // Building a route for this path shows that ARouter was set up during application
        // start-up.
        assertNotNull(ARouter.getInstance().build("/app/WebBridgeActivity"));
    }

    @Test
    public void firstRunAgreesPagesTheGuideToMainAndNextLaunchSkipsIt() {
        LunchActivity activity = launch();
        waitForPrivacyDialog(activity);
        activity.findViewById(R.id.tv_agreement).performClick();
        // Agreeing stores "1" as the privacy flag immediately, before the guide is used.
        assertEquals("1", Utils.getPrivacy());

        GuideCustomViews guide = activity.findViewById(R.id.guide_CustomView);
        View start = activity.findViewById(R.id.start_text);
        // The start button stays hidden until the guide reaches its last page.
        assertEquals(View.GONE, start.getVisibility());
        ViewPager pager = (ViewPager) guide.getChildAt(0);
        // This pages from 1 to count - 1 and ends on the last page. For example, with 4 pages it
        // visits 1, 2 and 3.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
        }
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", Utils.getStart());

        // Both flags are now stored, so a fresh launch goes straight to MainActivity without
        // building the privacy dialog or the guide.
        LunchActivity again = launch();
        assertEquals(MainActivity.class.getName(), waitForStart(again).getComponent().getClassName());
        assertNull(again.findViewById(R.id.tv_agreement));
        assertNull(again.findViewById(R.id.guide_CustomView));
    }

    @Test
    public void raisedPrivacyVersionAsksAgainAndEachLinkOpensItsPage() {
        // The user has already agreed at privacy version 1 and seen the guide, while the backend
        // now announces version 2.
        Utils.savePrivacy("1");
        Utils.savePrivacyVersion("1");
        Utils.saveStart("1");
        server.setPrivacyVersion("2");
        LunchActivity activity = launch();
        TextView content = waitForPrivacyDialog(activity);
        // The new version is stored as soon as the dialog is shown, before the user answers.
        assertEquals("2", Utils.getPrivacyVersion());

        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        assertEquals(3, links.length);
        for (ClickableSpan link : links) {
            link.onClick(content);
            // Each link's intent is read right after its click, so every loop iteration checks the
            // page opened by that link alone.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("aid").startsWith("https://"));
        }
    }

    /** Taps the privacy dialog's cancel; returns the status System.exit was called with (-1: none). */
    private static int decline(LunchActivity activity) {
        // A temporary SecurityManager turns System.exit into a recorded status plus a
        // SecurityException, which keeps the test JVM alive. The empty checkPermission lets every
        // other check pass, including restoring the previous manager in finally.
        SecurityManager previous = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            activity.findViewById(R.id.tv_cancel).performClick();
        } catch (SecurityException expected) {
            // System.exit was called.
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    @Test
    public void declineEndsTheApp() {
        LunchActivity activity = launch();
        waitForPrivacyDialog(activity);
        // Declining exits with status 0, finishes the activity and leaves the privacy flag at
        // something other than "1".
        assertEquals(0, decline(activity));
        assertTrue(activity.isFinishing());
        assertFalse("1".equals(Utils.getPrivacy()));
    }

    @Test
    public void declinedRaisedPrivacyVersionIsAskedAgainNextLaunch() {
        Utils.savePrivacy("1");
        Utils.savePrivacyVersion("1");
        Utils.saveStart("1");
        server.setPrivacyVersion("2");
        LunchActivity activity = launch();
        waitForPrivacyDialog(activity);
        assertEquals(0, decline(activity));
        // A relaunch shows the dialog again, so declining the raised version left the user without
        // consent.
        waitForPrivacyDialog(launch());
    }

    @Test
    public void forcedUpdateDownloadsFromTheGivenUrl() throws Exception {
        // When both values are 2.0, the update is forced: the dialog cannot be cancelled and has
        // no visible later button.
        server.setVersion("2.0", "2.0");
        LunchActivity activity = launch();
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The next started activity is the installer intent. The file on disk holds the stub's
        // body for version 2.0, which shows the download came from the URL the backend supplied.
        Intent install = waitForStart(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(BaseApplication.DOWNLOAD_DIR, "update.apk");
        assertEquals("installer of version 2.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // While the forced update is in progress, the privacy dialog is never shown.
        assertNull(activity.findViewById(R.id.tv_agreement));
    }

    @Test
    public void optionalUpdateCanBePutOff() {
        // With the second value at 1.0, the same 2.0 release is offered as optional, with a later
        // button.
        server.setVersion("2.0", "1.0");
        LunchActivity activity = launch();
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // "Later" goes on as for an up-to-date app: the privacy dialog, then the guide.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForPrivacyDialog(activity);
        activity.findViewById(R.id.tv_agreement).performClick();
        assertNotNull(activity.findViewById(R.id.guide_CustomView));
    }

    @Test
    public void versionsAreComparedPartByPart() {
        // The app is 1.0: 1.0.0 is the same and 0.9.10 older, so nothing is to be updated.
        server.setVersion("1.0.0", "0.9.10");
        LunchActivity activity = launch();
        waitForPrivacyDialog(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anUnreadableVersionReplyIsRetried() {
        Utils.savePrivacyVersion("1");
        server.setPrivacyVersion("");
        LunchActivity activity = launch();
        // The launch reports an unreadable reply with the same toast text as an offline start.
        // Once the backend answers with a readable version, the retry reaches the privacy dialog
        // without a relaunch.
        TestBackend.waitFor(() -> "无网络".equals(ShadowToast.getTextOfLatestToast()));
        server.setPrivacyVersion("1");
        waitForPrivacyDialog(activity);
    }

    @Test
    public void theNetworkWaitEndsWithTheScreen() {
        ShadowConnectivityManager connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // Both Wi-Fi and mobile are marked disconnected, so the launch enters its network wait.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is destroyed straight after setup, while the network wait is still pending.
        Robolectric.buildActivity(LunchActivity.class, intent).setup().pause().stop().destroy();
        int toasts = ShadowToast.shownToastCount();
        // Advancing the main looper by 30 seconds runs every delayed message. An unchanged toast
        // count shows that no wait or retry outlived the destroyed activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void launchWaitsForANetworkBeforeCheckingTheVersion() {
        ShadowConnectivityManager connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        LunchActivity activity = launch();
        // The offline toast appears during setup itself, before any looper time passes.
        assertEquals("无网络", ShadowToast.getTextOfLatestToast());
        // After three seconds offline, the privacy dialog has still not appeared, so the version
        // check has not gone through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(activity.findViewById(R.id.tv_agreement));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once Wi-Fi is connected, a second of looper time lets the wait notice the network and go
        // on to the version check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForPrivacyDialog(activity);
    }

    @Test
    public void failedVersionRequestRetriesUntilTheServerAnswers() throws Exception {
        String base = server.baseUrl();
        // The backend is stopped before the launch, so the version request fails and the launch
        // falls into its retry.
        server.stop();
        LunchActivity activity = launch();
        TestBackend.waitFor(() -> "无网络".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.findViewById(R.id.tv_agreement));
        BackendServer again = new BackendServer(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        again.start();
        try {
            // The property named by OkGoUtils.BASE_URL_PROPERTY is set to the restarted server's
            // URL before waiting for the retry to succeed.
            System.setProperty(OkGoUtils.BASE_URL_PROPERTY, again.baseUrl());
            waitForPrivacyDialog(activity);
        } finally {
            // The restarted server is stopped in finally so it does not outlive the test if the
            // wait fails.
            again.stop();
        }
    }
}
