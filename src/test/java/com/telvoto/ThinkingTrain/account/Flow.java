package com.telvoto.ThinkingTrain.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.fragments.main.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.sunlight.sdk.common.util.RxSPUtils;
import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** Steps the account tests share: the app's mine page, the next screen, typing, the backend's view. */
final class Flow {
    /**
     * These credentials are the backend's demo user, the same ones TestBackend.logIn sends.
     */
    static final String PHONE = "13800000000", PASSWORD = "123456";

    private Flow() {
    }

    /** The app's main screen (its mine page's one-time guide already seen). */
    static MainActivity launchMain() {
        // Both guide flags are stored before the activity is built, so no guide overlay covers the
        // views the tests tap.
        RxSPUtils.putBoolean(RuntimeEnvironment.getApplication(), "hasEnterMinePage", true);
        Utils.hasEnterHomePage(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the mine tab and returns its page. */
    static View minePage(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottomTab)).getChildAt(3).performClick();
        // The looper is idled after tapping the fourth tab so the fragment switch has run before
        // the fragments are listed.
        TestBackend.waitFor(() -> true);
        // This returns the first MineFragment found. Its view is null if the fragment has not
        // created it yet.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no mine page");
    }

    static void tap(Activity screen, String text) {
        click(TestBackend.findText(screen.getWindow().getDecorView(), text));
    }

    /** A tap, then the main looper run: dialog buttons and ButterKnife's clicks finish there. */
    static void click(View view) {
        // Views are clicked programmatically with no touch events, and the idle that follows lets
        // work posted by the click finish before the caller checks anything.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Setting the text fires the view's text watchers but sends no key events.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        // The text is copied to a String, so a later change on screen does not alter the returned
        // value.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types a 4-digit code into the four boxes et1..et4. */
    static void typeCode(Activity screen, String code) {
        // Box i gets character i, so code must have at least 4 characters or substring throws.
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) {
            type(screen, boxes[i], code.substring(i, i + 1));
        }
    }

    /**
     * Only the latest toast counts, so an earlier toast with the same text no longer matches once
     * another toast has appeared.
     */
    static void waitForToast(String text) {
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The backend's answer to a login with these credentials: true when it lets the user in. */
    static boolean canLogIn(BackendServer server, String name, String password) {
        // The return value reflects only the reply code, with no session stored on the device.
        // That makes it a side check on the backend's account state.
        JsonObject q = new JsonObject();
        q.addProperty("act", "userLogin");
        q.addProperty("name", name);
        q.addProperty("password", password);
        return server.call(q).get("code").getAsInt() == BackendServer.OK;
    }

    /** Has the backend text a code to phone, as a screen's sendSms does; returns the code. */
    static String sendSms(BackendServer server, String phone, String source) {
        // The request goes to the backend directly, so no screen countdown starts. The code
        // returned is the one most recently sent to that phone.
        JsonObject q = new JsonObject();
        q.addProperty("act", "sendSms");
        q.addProperty("phone", phone);
        q.addProperty("source", source);
        server.call(q);
        return server.lastSmsCode(phone);
    }
}
