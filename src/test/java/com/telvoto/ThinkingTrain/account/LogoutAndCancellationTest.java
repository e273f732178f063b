/*
 * Tests leaving an account from the settings screen. setUp logs the demo user in on the backend,
 * opens the main screen and its mine page, and goes to settings, keeping both the mine page and
 * the settings screen in fields. Logging out and cancelling the account each have a confirm
 * dialog: the test first cancels it and shows nothing changed, then confirms it. Results are
 * checked in three places: the device's stored user, the mine page's name, and the backend itself
 * through sessionAlive, canLogIn and account.
 */
package com.telvoto.ThinkingTrain.account;

import static com.telvoto.ThinkingTrain.account.Flow.click;
import static com.telvoto.ThinkingTrain.account.Flow.PASSWORD;
import static com.telvoto.ThinkingTrain.account.Flow.PHONE;
import static com.telvoto.ThinkingTrain.account.Flow.canLogIn;
import static com.telvoto.ThinkingTrain.account.Flow.launchMain;
import static com.telvoto.ThinkingTrain.TestBackend.logIn;
import static com.telvoto.ThinkingTrain.account.Flow.minePage;
import static com.telvoto.ThinkingTrain.TestBackend.open;
import static com.telvoto.ThinkingTrain.account.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.setting.CancellationActivity;
import com.telvoto.ThinkingTrain.ui.activities.setting.MySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** Leaving the account from the settings: logging out, and cancelling the account for good. */
@RunWith(RobolectricTestRunner.class)
public class LogoutAndCancellationTest {
    /**
     * These fields are filled in setUp before every test and used by both tests.
     */
    private BackendServer server;
    private View mine;
    private MySettingActivity settings;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The user is stored before MainActivity is built, so the mine page starts in the
        // logged-in state and can later be seen switching back.
        logIn(server);
        MainActivity main = launchMain();
        mine = minePage(main);
        click(mine.findViewById(R.id.layout_setting));
        settings = open(main, MySettingActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Whether the backend still takes uid 1 as logged in. */
    private boolean sessionAlive() {
        // The note list request is used as a probe because the backend answers it with OK only
        // while uid 1 has a session.
        JsonObject q = new JsonObject();
        q.addProperty("act", "getNoteList");
        q.addProperty("uid", "1");
        return server.call(q).get("code").getAsInt() == BackendServer.OK;
    }

    @Test
    public void logOutAfterConfirming() {
        // The first time, the dialog is cancelled, which must leave the stored uid as it was.
        click(settings.findViewById(R.id.layout_Logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.label_setting_12), ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        click(confirm.findViewById(R.id.tv_cancel));
        assertFalse(confirm.isShowing());
        assertEquals("1", Utils.getUid());

        click(settings.findViewById(R.id.layout_Logout));
        // This time the dialog's confirm button is tapped. The settings screen finishes once the
        // logout reply has been handled.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TestBackend.waitFor(settings::isFinishing);
        assertEquals("", Utils.getUid());
        assertEquals("", Utils.getPhone());
        // The session has ended on the backend, not just on the device.
        assertFalse(sessionAlive());
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        // The account itself stays.
        assertTrue(canLogIn(server, PHONE, PASSWORD));
    }

    @Test
    public void cancelTheAccountAfterReadingItsNotes() {
        // Cancelling the account goes through its own screen, whose instructions are loaded before
        // the button is used.
        click(settings.findViewById(R.id.layout_zhzx));
        CancellationActivity cancel = open(settings, CancellationActivity.class);
        // The text is polled for because it is filled in from a reply.
        TestBackend.waitFor(() -> text(cancel, R.id.tv_instructions).startsWith("注销后，账号的个人信息"));
        click(cancel.findViewById(R.id.btn_cancellation));
        // Cancelling the dialog sends nothing, so uid 1 still has a session.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(sessionAlive());

        click(cancel.findViewById(R.id.btn_cancellation));
        // Confirming removes the account. The screen then finishes and must start the login
        // screen, which open asserts.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TestBackend.waitFor(cancel::isFinishing);
        open(cancel, LoginActivity.class);
        assertEquals("", Utils.getUid());
        // The account record itself is gone from the backend, so the same credentials are refused.
        assertNull(server.account("1"));
        assertFalse(canLogIn(server, PHONE, PASSWORD));
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
    }
}
