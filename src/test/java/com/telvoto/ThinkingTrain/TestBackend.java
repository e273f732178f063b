/*
 * Holds the shared setup and helpers for the Robolectric tests. start resets the static state in
 * the click guards and the HTTP client that outlives a test, then starts a fresh backend on a free
 * port and points the app's base URL at it. waitFor pumps the main looper until a condition holds,
 * which is how tests wait for replies that come back on other threads. logIn skips the UI and
 * stores a session the way the login screen does. started, open and findText follow screen changes
 * and find views by text.
 */
package com.telvoto.ThinkingTrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** Starts the backend's replacement on a free loopback port and points the app at it. */
public final class TestBackend {
    /**
     * The class only holds static helpers and is never instantiated.
     */
    private TestBackend() {
    }

    /**
     * Call this before any activity is built. The order matters: the static resets come first,
     * then the server starts, then the property is set.
     */
    public static BackendServer start() throws Exception {
        // ButterKnife's @OnClick ignores clicks until a runnable on the main looper re-enables them;
        // a test that ended before it ran would leave every later @OnClick dead.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is made accessible and then written with a null
        // target.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Utils.fastClick keeps its last time for the process, but each test restarts the clock: a
        // time left by an earlier test could make this test's first request look like a double tap.
        java.lang.reflect.Field lastClick = Utils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        // The value sits far in the past but is only half of Long.MIN_VALUE. If it is subtracted
        // from the current time, the result stays a large positive long instead of overflowing, as
        // now minus Long.MIN_VALUE would.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // OkGo's client is one per process: requests an earlier test left waiting on its stopped server
        // would hold OkHttp's per-host slots (all servers are 127.0.0.1) and queue this test's.
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        // Port 0 lets the server pick any free port, and baseUrl then reports the port it actually
        // got.
        BackendServer server = new BackendServer(0);
        server.start();
        // Each test overwrites this system property with its own server's URL.
        System.setProperty(OkGoUtils.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds from the call. fail throws, which is the only way out of the
        // loop besides the condition becoming true.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper is idled before the first check, so waitFor(() -> true) simply runs
            // everything already posted once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                // Sleeping 20 ms between checks gives OkHttp's threads time to deliver replies
                // without spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs the demo user in on the backend and stores it as LoginActivity does. */
    public static void logIn(BackendServer server) {
        // The login goes straight to the backend, bypassing the UI. If the credentials were
        // refused, data would be null and the next lines would throw.
        JsonObject login = new JsonObject();
        login.addProperty("act", "userLogin");
        login.addProperty("name", "13800000000");
        login.addProperty("password", "123456");
        JsonObject data = server.call(login).getAsJsonObject("data");
        Utils.saveUid(data.get("uid").getAsString());
        Utils.saveAccount(data.get("userAccount").getAsString());
        Utils.savePhone(data.get("mobphone").getAsString());
    }

    /** The next intent that from started, which must open the given screen. */
    public static Intent started(Activity from, Class<?> screen) {
        // This removes the intent from Robolectric's queue, so a second call returns the activity
        // started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen that from started last, checked to be the given one, built and shown. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        // The built activity has gone through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** The shown view whose text is this, under root, or null. */
    public static TextView findText(View root, String text) {
        // Matching is depth-first in child order, and the first shown match wins. contentEquals
        // compares styled or spanned text by its characters, and a null text throws.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
