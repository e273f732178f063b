package com.telvoto.ThinkingTrain;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import me.sunlight.sdk.common.network.OkGoUtils;
import stubs.backend.BackendServer;

/** Starts the backend's replacement on a free loopback port and points the app at it. */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        // ButterKnife's @OnClick ignores clicks until a runnable on the main looper re-enables them;
        // a test that ended before it ran would leave every later @OnClick dead.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        BackendServer server = new BackendServer(0);
        server.start();
        System.setProperty(OkGoUtils.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
