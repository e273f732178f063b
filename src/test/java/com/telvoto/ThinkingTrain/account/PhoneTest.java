/*
 * Drives the bound-phone change through the app's own screens against a test backend that each
 * test starts fresh and logs into. The mine page leads to settings, settings to the new-number
 * screen, and that screen to the code screen. Every check looks both at what the app keeps locally
 * through Utils and at what the backend stored. A second test covers the refusals a new number
 * meets before any code is sent.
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
import static com.telvoto.ThinkingTrain.account.Flow.type;
import static com.telvoto.ThinkingTrain.account.Flow.typeCode;
import static com.telvoto.ThinkingTrain.account.Flow.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.account.HasPhoneNumActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.MyPhonerzActivity;
import com.telvoto.ThinkingTrain.ui.activities.setting.MySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** Changing the bound phone: the new number and its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
    /**
     * Eleven digits, the length the new-number screen accepts.
     */
    private static final String NEW_PHONE = "13712345678";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        logIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks the same taps a user makes; each open takes the screen that the click on the previous
     * screen started.
     */
    private static HasPhoneNumActivity newNumberScreen() {
        MainActivity main = launchMain();
        click(minePage(main).findViewById(R.id.layout_setting));
        MySettingActivity settings = open(main, MySettingActivity.class);
        click(settings.findViewById(R.id.my_phone));
        return open(settings, HasPhoneNumActivity.class);
    }

    @Test
    public void changeThePhoneWithItsCode() {
        HasPhoneNumActivity number = newNumberScreen();
        assertEquals(PHONE, text(number, R.id.tv_show_renzheng));
        type(number, R.id.edit_newphone, NEW_PHONE);
        click(number.findViewById(R.id.btn_recharge));
        // The number screen closes only after the backend accepts the number, so the code screen
        // is looked up after that.
        TestBackend.waitFor(number::isFinishing);

        MyPhonerzActivity confirm = open(number, MyPhonerzActivity.class);
        assertEquals(NEW_PHONE, text(confirm, R.id.vc_phone_number));
        String code = server.lastSmsCode(NEW_PHONE);
        // Picks a code that cannot match the one sent: if the backend sent "0000" the test types
        // "1111", otherwise it types "0000".
        typeCode(confirm, code.equals("0000") ? "1111" : "0000");
        waitForToast("验证码错误");
        // A rejected code must leave the locally stored phone untouched.
        assertEquals(PHONE, Utils.getPhone());
        typeCode(confirm, code);
        TestBackend.waitFor(confirm::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PHONE, Utils.getPhone());
        // The change has to reach the logged-in account on the backend as well as Utils.
        assertEquals(NEW_PHONE, server.account("1").get("phone").getAsString());
        // The old password now works together with the new number.
        assertTrue(canLogIn(server, NEW_PHONE, PASSWORD));
    }

    @Test
    public void newNumberMustHaveElevenDigitsAndBeFree() {
        HasPhoneNumActivity number = newNumberScreen();
        // Ten digits: the screen refuses this on the spot without a call, so the toast is read at
        // once rather than waited for.
        type(number, R.id.edit_newphone, "1371234567");
        click(number.findViewById(R.id.btn_recharge));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_login_5), ShadowToast.getTextOfLatestToast());
        // Eleven digits, but taken by an existing account; the backend's refusal arrives
        // asynchronously, hence waitForToast.
        type(number, R.id.edit_newphone, "13800000001");
        click(number.findViewById(R.id.btn_recharge));
        waitForToast("该手机号已注册");
        assertFalse(number.isFinishing());
        // Neither refusal may close the screen or start the code screen.
        assertNull(shadowOf(number).getNextStartedActivity());
    }
}
