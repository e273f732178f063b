/*
 * Tests the two ways a password changes. One is a reset with an SMS code from the
 * forgotten-password screen, reached from a freshly built login screen. The other is a change from
 * settings, which needs the demo user logged in first. Each flow is run once with good input and
 * once with input it must refuse. The local checks answer at once with a toast from resources,
 * while the server's refusals are waited for. The backend is asked through canLogIn which password
 * now works, so each test proves the server's state, not only what the screen showed.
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
import static com.telvoto.ThinkingTrain.account.Flow.sendSms;
import static com.telvoto.ThinkingTrain.account.Flow.tap;
import static com.telvoto.ThinkingTrain.account.Flow.text;
import static com.telvoto.ThinkingTrain.account.Flow.type;
import static com.telvoto.ThinkingTrain.account.Flow.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.account.ForgetPassActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.MyChangePassActivity;
import com.telvoto.ThinkingTrain.ui.activities.setting.MySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** Resetting a forgotten password from the login screen and changing it from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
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
     * Expected toasts are read from the app's resources, so these checks follow the resource text
     * instead of copies of it.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * No login is needed here: the reset screen is reached from a login screen built directly.
     */
    private ForgetPassActivity forgetPass() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_forget_password));
        return open(login, ForgetPassActivity.class);
    }

    /**
     * logIn must run before MainActivity is built so the settings screen acts for uid 1.
     */
    private MyChangePassActivity changePass() {
        logIn(server);
        MainActivity main = launchMain();
        click(minePage(main).findViewById(R.id.layout_setting));
        MySettingActivity settings = open(main, MySettingActivity.class);
        click(settings.findViewById(R.id.my_password));
        return open(settings, MyChangePassActivity.class);
    }

    @Test
    public void resetAForgottenPassword() {
        ForgetPassActivity forget = forgetPass();
        type(forget, R.id.forget_phone, PHONE);
        // Sending the code goes to the backend. The sent toast and the countdown suffix both come
        // back through the main looper.
        click(forget.findViewById(R.id.forget_sendCode));
        waitForToast("验证码已发送");
        TestBackend.waitFor(() -> text(forget, R.id.forget_sendCode).endsWith(string(R.string.label_forgetpass_8)));
        // The code is read from the backend after the countdown started, so it is the one the
        // screen just requested.
        type(forget, R.id.forget_code, server.lastSmsCode(PHONE));
        type(forget, R.id.forget_pass, "newpass1");
        click(forget.findViewById(R.id.submit_));
        TestBackend.waitFor(forget::isFinishing);
        // The toast is checked after the screen finishes, since it is shown with the successful
        // reply.
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // Both directions are checked: the new password works and the old one no longer does.
        assertTrue(canLogIn(server, PHONE, "newpass1"));
        assertFalse(canLogIn(server, PHONE, PASSWORD));
    }

    @Test
    public void resetRefusesMissingFieldsAShortOrWrongCodeAndAnUnknownPhone() {
        ForgetPassActivity forget = forgetPass();
        // All fields are empty, so the screen refuses locally with no request and the toast is
        // already there.
        click(forget.findViewById(R.id.submit_));
        assertEquals(string(R.string.label_forgetpass_6), ShadowToast.getTextOfLatestToast());
        // This number has only ten digits and is refused before any request.
        type(forget, R.id.forget_phone, "1380000000");
        click(forget.findViewById(R.id.forget_sendCode));
        assertEquals(string(R.string.label_forgetpass_7), ShadowToast.getTextOfLatestToast());
        // This number is well formed but not registered, so the refusal comes from the server and
        // is waited for.
        type(forget, R.id.forget_phone, "13999999999");
        click(forget.findViewById(R.id.forget_sendCode));
        waitForToast("该手机号未注册");

        // The code is sent through the backend directly, so a real code exists without the
        // screen's countdown.
        String code = sendSms(server, PHONE, "findPassword");
        type(forget, R.id.forget_phone, PHONE);
        // A 3-digit code is refused locally, before the wrong-code check on the server.
        type(forget, R.id.forget_code, "123");
        type(forget, R.id.forget_pass, "newpass1");
        click(forget.findViewById(R.id.submit_));
        assertEquals(string(R.string.label_forgetpass_11), ShadowToast.getTextOfLatestToast());
        // Whichever of 0000 and 1111 is not the real code is typed, so the server must refuse it.
        type(forget, R.id.forget_code, code.equals("0000") ? "1111" : "0000");
        click(forget.findViewById(R.id.submit_));
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        // No refusal above changed the password on the backend.
        assertTrue(canLogIn(server, PHONE, PASSWORD));
    }

    @Test
    public void changeThePasswordThenLogInAgain() {
        MyChangePassActivity change = changePass();
        type(change, R.id.edit_oldpass, PASSWORD);
        type(change, R.id.edit_newpass, "abcdef");
        type(change, R.id.edit_confirmpass, "abcdef");
        // The done button is found by its text and tapped.
        tap(change, "完成");
        TestBackend.waitFor(change::isFinishing);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful change logs the user out on the device and opens the login screen.
        assertEquals("", Utils.getUid());
        open(change, LoginActivity.class);
        assertTrue(canLogIn(server, PHONE, "abcdef"));
        assertFalse(canLogIn(server, PHONE, PASSWORD));
    }

    @Test
    public void changeRefusesEmptyFieldsAMismatchAndAWrongOldPassword() {
        MyChangePassActivity change = changePass();
        // With every field empty, the first local check to fail is the old password's.
        tap(change, "完成");
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_oldpass, "654321");
        type(change, R.id.edit_newpass, "abcdef");
        // The two new passwords differ, which is caught locally before any request.
        type(change, R.id.edit_confirmpass, "abcdeg");
        tap(change, "完成");
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_confirmpass, "abcdef");
        tap(change, "完成");
        // Only the server knows that the old password is wrong, so this toast is waited for. The
        // screen stays open and the user stays logged in.
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
        assertEquals("1", Utils.getUid());
        assertTrue(canLogIn(server, PHONE, PASSWORD));
    }
}
