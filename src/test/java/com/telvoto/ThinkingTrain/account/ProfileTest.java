/*
 * Covers MyProfile in its two modes: type 2, the form opened straight after registration, and type
 * 1, the page reached from the mine tab. The form tests register a fresh account directly on the
 * backend and build the screen themselves. The page test logs into the existing account and walks
 * in from the mine page. Each test checks what the backend stored and what Utils keeps locally,
 * including how the sex list and the date picker map to stored values.
 */
package com.telvoto.ThinkingTrain.account;

import static com.telvoto.ThinkingTrain.account.Flow.click;
import static com.telvoto.ThinkingTrain.account.Flow.PHONE;
import static com.telvoto.ThinkingTrain.account.Flow.launchMain;
import static com.telvoto.ThinkingTrain.TestBackend.logIn;
import static com.telvoto.ThinkingTrain.account.Flow.minePage;
import static com.telvoto.ThinkingTrain.TestBackend.open;
import static com.telvoto.ThinkingTrain.account.Flow.sendSms;
import static com.telvoto.ThinkingTrain.account.Flow.tap;
import static com.telvoto.ThinkingTrain.account.Flow.text;
import static com.telvoto.ThinkingTrain.account.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.account.MyProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** MyProfile: the form after registration (type 2) and the page from the mine tab (type 1). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String NEW_PHONE = "13912345678";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // No log-in here: each test either registers its own account or calls logIn itself.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new account, stored as SetPasswordActivity stores it, and the form it opens. */
    private MyProfile completionForm() {
        JsonObject q = new JsonObject();
        q.addProperty("act", "userRegister");
        q.addProperty("phone", NEW_PHONE);
        q.addProperty("name", NEW_PHONE);
        q.addProperty("password", "abc123");
        q.addProperty("rpassword", "abc123");
        // sendSms asks the backend for a registration code and returns it, so the request carries
        // a valid code.
        q.addProperty("verificationCode", sendSms(server, NEW_PHONE, "uregister"));
        // The uid comes back under data; saving it makes this account the current one for the
        // form.
        Utils.saveUid(server.call(q).getAsJsonObject("data").get("uid").getAsString());
        Utils.saveAccount(NEW_PHONE);
        Utils.savePhone(NEW_PHONE);
        Bundle extras = new Bundle();
        extras.putString("uid", Utils.getUid());
        // Type "2" selects the post-registration form; the uid extra names the account it saves
        // into.
        extras.putString("type", "2");
        return Robolectric.buildActivity(MyProfile.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfile.class).putExtras(extras)).setup().get();
    }

    /**
     * The list position maps to a stored value one higher: position 0 shows "男" and stores "1",
     * position 1 shows "女" and stores "2", as the tests below assert.
     */
    private static void pickSex(MyProfile profile, int position) {
        click(profile.findViewById(R.id.sex));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
    }

    /**
     * The month is zero-based, as DatePicker takes it, and the field shows it one higher: (1990,
     * 4, 17) reads "1990-05-17".
     */
    private static void pickBirthday(MyProfile profile, int year, int month, int day) {
        click(profile.findViewById(R.id.date_of_birth));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void completeTheProfileWithThePickers() {
        MyProfile profile = completionForm();
        assertEquals(NEW_PHONE, text(profile, R.id.phone));
        type(profile, R.id.real_name, "王小明");
        type(profile, R.id.email, "wang@example.com");
        type(profile, R.id.id_card, "110101199005170011");
        pickSex(profile, 1);
        assertEquals("女", text(profile, R.id.sex));
        pickBirthday(profile, 1990, 4, 17);
        assertEquals("1990-05-17", text(profile, R.id.date_of_birth));
        click(profile.findViewById(R.id.btn_submit));
        // The form closes only once the backend has saved it.
        TestBackend.waitFor(profile::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Read by the uid the form registered, not by a fixed key.
        JsonObject stored = server.account(Utils.getUid());
        assertEquals("王小明", stored.get("truename").getAsString());
        assertEquals("2", stored.get("sex").getAsString());
        assertEquals("1990-05-17", stored.get("bday").getAsString());
        assertEquals("wang@example.com", stored.get("email").getAsString());
        assertEquals("110101199005170011", stored.get("idcard").getAsString());
        // The local copies must match what the backend stored.
        assertEquals("王小明", Utils.getReal_name());
        assertEquals("2", Utils.getSex());
        assertEquals("1990-05-17", Utils.getDate_of_birth());
    }

    @Test
    public void theFormStartsWithTheFirstSexPicked() {
        // The form opens with position 0 already chosen.
        assertEquals("男", text(completionForm(), R.id.sex));
    }

    @Test
    public void skippingTheFormLeavesTheNewAccountLoggedOut() {
        MyProfile profile = completionForm();
        tap(profile, "跳过");
        assertTrue(profile.isFinishing());
        // Skipping clears the saved uid to the empty string, so the account exists on the backend
        // but is not logged in locally.
        assertEquals("", Utils.getUid());
    }

    @Test
    public void theProfilePageShowsTheStoredUserAndEditsIt() {
        logIn(server);
        // Saved after logIn and before the launch, so the page must show these local values.
        Utils.saveReal_name("张三");
        Utils.saveSex("1");
        Utils.saveDate_of_birth("1985-01-02");
        MainActivity main = launchMain();
        // Tapping the name on the mine page opens the type 1 page.
        click(minePage(main).findViewById(R.id.tv_name));
        MyProfile profile = open(main, MyProfile.class);
        assertEquals("张三", text(profile, R.id.real_name));
        assertEquals("男", text(profile, R.id.sex));
        assertEquals(PHONE, text(profile, R.id.phone));
        // Read-only until "edit": the pickers stay shut.
        assertFalse(profile.findViewById(R.id.real_name).isFocusable());
        click(profile.findViewById(R.id.sex));
        // A null latest dialog shows that the tap on sex opened nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(profile, "编辑");
        assertTrue(profile.findViewById(R.id.real_name).isFocusable());
        type(profile, R.id.real_name, "张三丰");
        // Month 0 is January, so the stored birthday becomes "1986-01-02".
        pickBirthday(profile, 1986, 0, 2);
        tap(profile, "保存");
        TestBackend.waitFor(profile::isFinishing);
        JsonObject stored = server.account("1");
        assertEquals("张三丰", stored.get("truename").getAsString());
        assertEquals("1986-01-02", stored.get("bday").getAsString());
        // Sex was not touched, so the saved "1" carries through the edit.
        assertEquals("1", stored.get("sex").getAsString());
        assertEquals("张三丰", Utils.getReal_name());
    }
}
