/*
 * Tests the login screen against a fresh backend for each test. They cover the password route,
 * including the privacy-tick and storage prompts that come before a request, the remembered
 * credentials and a refused password. They also cover SMS login with a wrong and then the right
 * code, the links that open other screens, and both ways a need-login reply clears the stored user
 * and reopens login. Every test starts from whatever the device's stored uid is and reads it
 * through Utils to tell whether a login happened.
 */
package com.telvoto.ThinkingTrain.account;

import static com.telvoto.ThinkingTrain.account.Flow.click;
import static com.telvoto.ThinkingTrain.account.Flow.PASSWORD;
import static com.telvoto.ThinkingTrain.account.Flow.PHONE;
import static com.telvoto.ThinkingTrain.account.Flow.launchMain;
import static com.telvoto.ThinkingTrain.account.Flow.minePage;
import static com.telvoto.ThinkingTrain.TestBackend.open;
import static com.telvoto.ThinkingTrain.account.Flow.tap;
import static com.telvoto.ThinkingTrain.account.Flow.text;
import static com.telvoto.ThinkingTrain.account.Flow.type;
import static com.telvoto.ThinkingTrain.account.Flow.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.account.AgreementActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.ForgetPassActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.MyChangePassActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.RegisterActivity;
import com.telvoto.ThinkingTrain.ui.activities.setting.MySettingActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.RxSPUtils;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.code.PhoneCode;
import stubs.backend.BackendServer;

/** LoginActivity: password and SMS login, its links, and the way back to it when the server wants a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new server is created for each test in setUp and stopped in tearDown.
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
     * With no user stored, tapping the name on the mine page must start LoginActivity, and open
     * asserts that it did.
     */
    private static LoginActivity loginFromMinePage(MainActivity main) {
        click(minePage(main).findViewById(R.id.tv_name));
        return open(main, LoginActivity.class);
    }

    @Test
    public void logInWithPasswordAfterTheChecksAndAWrongOneRefused() {
        MainActivity main = launchMain();
        // The mine page is kept from before the login so the test can check later that this same
        // view shows the logged-in name.
        View mine = minePage(main);
        LoginActivity login = loginFromMinePage(main);
        type(login, R.id.login_user, PHONE);
        type(login, R.id.login_pass, "654321");
        click(login.findViewById(R.id.remember_the_password));
        // The privacy box is still unticked, so the tap only raises a toast and sends no request.
        click(login.findViewById(R.id.login_Button));
        assertEquals("请先勾选 登录即代表您已经同意《Acme临床思维训练隐私政策》", ShadowToast.getTextOfLatestToast());

        click(login.findViewById(R.id.iv_login_check));
        // The first tap only explains and asks for storage, once.
        click(login.findViewById(R.id.login_Button));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancelling the storage prompt must not lead to a login, so the uid stays empty.
        click(ask.findViewById(R.id.permiss_cancel));
        assertEquals("", Utils.getUid());

        // The third tap goes to the server with the wrong password.
        click(login.findViewById(R.id.login_Button));
        waitForToast("密码错误");
        assertEquals("", Utils.getUid());
        assertFalse(login.isFinishing());
        // The typed password is remembered all the same, in the form the login form reads.
        assertEquals("654321", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.login_pass));

        // With the password corrected, the same screen logs in and finishes itself.
        type(login, R.id.login_pass, PASSWORD);
        click(login.findViewById(R.id.login_Button));
        TestBackend.waitFor(login::isFinishing);
        assertEquals("1", Utils.getUid());
        assertEquals(PHONE, Utils.getPhone());
        assertEquals(PHONE, ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        // "Remember password" was ticked: every later login form is filled in.
        for (int opening = 0; opening < 2; opening++) {
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals(PHONE, text(again, R.id.login_user));
            assertEquals(PASSWORD, text(again, R.id.login_pass));
        }
    }

    @Test
    public void logInWithAnSmsCodeAndAWrongCodeRefused() {
        RxSPUtils.putBoolean(RuntimeEnvironment.getApplication(), "isPerTime", true);
        LoginActivity login = loginFromMinePage(launchMain());
        // Switching to quick login hides the account layout. The test then checks the SMS route on
        // the same screen.
        click(login.findViewById(R.id.quick_login_img));
        assertEquals(View.GONE, login.findViewById(R.id.account_login_layout).getVisibility());
        type(login, R.id.quick_login_phone, PHONE);
        click(login.findViewById(R.id.iv_login_check));
        // With a phone number and the tick in place, the button sends the SMS request and shows
        // the code layout.
        click(login.findViewById(R.id.login_Button));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_layout2).getVisibility());
        // The countdown text appears only after the send request, so the backend holds a code once
        // this returns.
        TestBackend.waitFor(() -> text(login, R.id.send_verification_code).endsWith("秒再获取"));
        String code = server.lastSmsCode(PHONE);

        // Input goes to child 1 of the PhoneCode view.
        EditText boxes = (EditText) ((PhoneCode) login.findViewById(R.id.pc)).getChildAt(1);
        // Whichever of 0000 and 1111 differs from the real code is used, so the wrong code cannot
        // match by chance.
        boxes.setText(code.equals("0000") ? "1111" : "0000");
        waitForToast("验证码错误");
        assertEquals("", Utils.getUid());
        // Setting the full correct code into the same box triggers the login with no button tap.
        boxes.setText(code);
        TestBackend.waitFor(login::isFinishing);
        assertEquals("1", Utils.getUid());
        assertEquals(PHONE, Utils.getPhone());
    }

    @Test
    public void linksOpenTheAgreementRegistrationPasswordResetAndPrivacyPage() throws Exception {
        // The login screen is built directly, since the links need no backend state or prior
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "用户协议");
        AgreementActivity agreement = open(login, AgreementActivity.class);
        // The agreement screen must show the whole raw resource. The length check keeps an empty
        // text from passing the equality.
        String xieyi = Utils.getString(login.getResources().openRawResource(R.raw.xieyi));
        assertTrue(xieyi.length() > 100);
        assertEquals(xieyi, text(agreement, R.id.agreement));
        // Each open removes one started intent, so these checks must follow the taps in this
        // order.
        tap(login, "注册");
        open(login, RegisterActivity.class);
        click(login.findViewById(R.id.login_forget_password));
        open(login, ForgetPassActivity.class);

        TextView privacy = login.findViewById(R.id.tv_privacy_content);
        // The first clickable span is called directly, which skips touch handling on the spanned
        // text.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        links[0].onClick(privacy);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("aid").endsWith("alonepage.php?id=98"));
    }

    @Test
    public void aNeedLoginReplyClearsTheUserAndOpensLogin() {
        // Stored as logged in, but the server has no such session (e.g. it ended elsewhere).
        Utils.saveUid("1");
        Utils.savePhone(PHONE);
        MainActivity main = launchMain();
        click(minePage(main).findViewById(R.id.layout_setting));
        MySettingActivity settings = open(main, MySettingActivity.class);
        click(settings.findViewById(R.id.my_password));
        MyChangePassActivity change = open(settings, MyChangePassActivity.class);
        type(change, R.id.edit_oldpass, PASSWORD);
        type(change, R.id.edit_newpass, "abcdef");
        type(change, R.id.edit_confirmpass, "abcdef");
        // Submitting needs a session, so the backend's reply is the need-login case.
        tap(change, "完成");
        waitForToast("请先登录");
        TestBackend.waitFor(() -> Utils.getUid().isEmpty());
        // The login start is looked for among activities started through the application, not
        // through the settings screens.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", Utils.getUid());
        assertEquals("", Utils.getPhone());
    }

    @Test
    public void aNeedLoginErrorGivenAsItsStatusAlsoOpensLogin() {
        // Both callback bases are checked. Their onSuccess bodies stay empty because only the
        // error path is exercised.
        for (AbsCallback<String> callback : Arrays.<AbsCallback<String>>asList(new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
            }
        }, new CommonStringCallback() {
            @Override
            protected void onSuccess(String s) {
            }
        })) {
            // The uid is stored again on each pass, since the previous pass cleared it.
            Utils.saveUid("1");
            // The need-login status comes only in the exception message as JSON, not as an HTTP
            // status, and the callback must still clear the user and open login.
            callback.onError(Response.error(false, null, null, new IllegalStateException("{\"status\":401,\"msg\":\"请先登录\"}")));
            TestBackend.waitFor(() -> Utils.getUid().isEmpty());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
