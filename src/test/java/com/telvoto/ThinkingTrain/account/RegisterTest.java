/*
 * Drives registration through its three screens against a fresh backend. The phone screen requests
 * an SMS code, the code screen takes it, and the password screen creates the account and then
 * opens the profile form. Separate tests pin down the refusals of the phone and password screens
 * in the order those screens check them. Another test reaches into the code screen's private
 * countdown timer to show that resending replaces the running countdown instead of adding a second
 * one.
 */
package com.telvoto.ThinkingTrain.account;

import static com.telvoto.ThinkingTrain.account.Flow.click;
import static com.telvoto.ThinkingTrain.account.Flow.PHONE;
import static com.telvoto.ThinkingTrain.account.Flow.canLogIn;
import static com.telvoto.ThinkingTrain.TestBackend.findText;
import static com.telvoto.ThinkingTrain.TestBackend.open;
import static com.telvoto.ThinkingTrain.account.Flow.sendSms;
import static com.telvoto.ThinkingTrain.account.Flow.tap;
import static com.telvoto.ThinkingTrain.account.Flow.text;
import static com.telvoto.ThinkingTrain.account.Flow.type;
import static com.telvoto.ThinkingTrain.account.Flow.typeCode;
import static com.telvoto.ThinkingTrain.account.Flow.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.account.FillInVerificationCodeActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.MyProfile;
import com.telvoto.ThinkingTrain.ui.activities.account.RegisterActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.SetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.sunlight.sdk.common.util.RxSPUtils;
import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** Registration: phone and SMS code, the code, the password; then the profile form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A number the fresh backend has no account for, so registering it succeeds.
     */
    private static final String NEW_PHONE = "13912345678";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Storage was asked about at an earlier tap (LoginTest covers that first tap).
        RxSPUtils.putBoolean(RuntimeEnvironment.getApplication(), "isPerTime", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void registerInThreeSteps() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "注册");
        RegisterActivity register = open(login, RegisterActivity.class);
        type(register, R.id.login_phonenumber, NEW_PHONE);
        // Consent must be ticked, or the phone screen stops at its consent toast before asking for
        // a code.
        click(register.findViewById(R.id.login_checkbox));
        click(register.findViewById(R.id.btn_get_verification_code));
        // The phone screen closes only once the backend has sent the code.
        TestBackend.waitFor(register::isFinishing);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        FillInVerificationCodeActivity fill = open(register, FillInVerificationCodeActivity.class);
        assertEquals(NEW_PHONE, text(fill, R.id.vc_phone_number));
        // The code is read from the backend's SMS record for this number.
        typeCode(fill, server.lastSmsCode(NEW_PHONE));
        // No wait here: the code screen goes straight on to the password screen, and the backend
        // checks the code only at the final step, as the last test shows.
        click(fill.findViewById(R.id.btn_next_step));

        SetPasswordActivity password = open(fill, SetPasswordActivity.class);
        type(password, R.id.sp_ed1, "abc123");
        type(password, R.id.sp_ed2, "abc123");
        click(password.findViewById(R.id.regist_finish));
        // Registration finishes asynchronously; the screen closes only after the backend has
        // created the account.
        TestBackend.waitFor(password::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new uid and phone are saved locally, leaving the new account logged in.
        assertFalse(Utils.getUid().isEmpty());
        assertEquals(NEW_PHONE, Utils.getPhone());
        // The new password also works through the backend's log-in.
        assertTrue(canLogIn(server, NEW_PHONE, "abc123"));

        // After closing, the password screen goes on to the profile form.
        MyProfile profile = open(password, MyProfile.class);
        assertNotNull(findText(profile.getTitleBar(), "完善个人信息"));
        assertEquals(NEW_PHONE, text(profile, R.id.phone));
        assertEquals(NEW_PHONE, text(profile, R.id.user_name));
    }

    /** The countdown timer the code screen runs now. */
    private static Timer countdown(FillInVerificationCodeActivity screen) {
        try {
            // Read by reflection on the private field; if the field is missing, the test fails
            // with an AssertionError.
            java.lang.reflect.Field timer = FillInVerificationCodeActivity.class.getDeclaredField("timer");
            timer.setAccessible(true);
            return (Timer) timer.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean cancelled(Timer timer) {
        try {
            // A cancelled Timer throws IllegalStateException on schedule; on a live timer this
            // only queues an empty task at once, which does nothing.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void aResentCodeRestartsTheOneCountdown() {
        // Built directly with the phone extra the phone screen would pass; the first countdown
        // exists right after setup.
        FillInVerificationCodeActivity fill = Robolectric.buildActivity(FillInVerificationCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FillInVerificationCodeActivity.class).putExtra("phoneStr", NEW_PHONE)).setup().get();
        List<Timer> timers = new ArrayList<>();
        timers.add(countdown(fill));
        for (int resend = 0; resend < 2; resend++) {
            // Tapping the timer view resends the code.
            click(fill.findViewById(R.id.tv_timer));
            // The new Timer is set asynchronously, so the test waits until the field no longer
            // holds the last one recorded.
            TestBackend.waitFor(() -> countdown(fill) != timers.get(timers.size() - 1));
            timers.add(countdown(fill));
        }
        // Three timers were seen, one at creation and one per resend; the two replaced ones must
        // be cancelled and only the current one still live.
        assertTrue(cancelled(timers.get(0)));
        assertTrue(cancelled(timers.get(1)));
        assertFalse(cancelled(timers.get(2)));
    }

    @Test
    public void phoneStepRefusesAnEmptyOrBadNumberNoConsentAndARegisteredNumber() {
        // The checks run in this order, one per click: empty number, bad number, no consent, and
        // only then the backend.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An empty number gets label_login_22.
        click(register.findViewById(R.id.btn_get_verification_code));
        assertEquals(string(R.string.label_login_22), ShadowToast.getTextOfLatestToast());
        // Eleven digits, yet refused with label_login_21.
        type(register, R.id.login_phonenumber, "12345678901");
        click(register.findViewById(R.id.btn_get_verification_code));
        assertEquals(string(R.string.label_login_21), ShadowToast.getTextOfLatestToast());
        // PHONE is well formed, so the next check fires: with consent still unticked the toast is
        // label_login_20.
        type(register, R.id.login_phonenumber, PHONE);
        click(register.findViewById(R.id.btn_get_verification_code));
        assertEquals(string(R.string.label_login_20), ShadowToast.getTextOfLatestToast());

        click(register.findViewById(R.id.login_checkbox));
        click(register.findViewById(R.id.btn_get_verification_code));
        // Only now is the backend asked, and it refuses the taken number asynchronously.
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void passwordStepRefusesABadPasswordAndAWrongCode() {
        // The real code is sent so that a wrong one can be chosen against it: "0000" is answered
        // with "1111", anything else with "0000".
        sendSms(server, NEW_PHONE, "uregister");
        String code = server.lastSmsCode(NEW_PHONE);
        Bundle extras = new Bundle();
        extras.putString("phoneStr", NEW_PHONE);
        extras.putString("verificationCode", code.equals("0000") ? "1111" : "0000");
        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtras(extras)).setup().get();
        // Three characters, below the 6 to 16 the toast names, refused before any call.
        type(password, R.id.sp_ed1, "abc");
        type(password, R.id.sp_ed2, "abc");
        click(password.findViewById(R.id.regist_finish));
        assertEquals("密码长度应在6-16位~", ShadowToast.getTextOfLatestToast());
        type(password, R.id.sp_ed1, "abc123");
        // Both passwords are long enough but differ.
        type(password, R.id.sp_ed2, "abc124");
        click(password.findViewById(R.id.regist_finish));
        assertEquals("两次输入的密码不一致~", ShadowToast.getTextOfLatestToast());

        type(password, R.id.sp_ed2, "abc123");
        click(password.findViewById(R.id.regist_finish));
        // Only with matching passwords does the wrong code reach the backend, which refuses it.
        waitForToast("验证码错误");
        assertFalse(password.isFinishing());
        assertEquals("", Utils.getUid());
        // No account was created and no uid was saved.
        assertFalse(canLogIn(server, NEW_PHONE, "abc123"));
    }
}
