/*
 * A single static Toast is shared: each message cancels the previous toast and shows a new short
 * one on the main thread.
 */
package me.sunlight.sdk.common.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import me.sunlight.sdk.common.app.BaseApplication;

/**
 * Short toasts on the application context, from any thread. A new message replaces the one shown.
 */
public class UIToast {

    /**
     * Only the main thread reads and writes this field, because every access happens inside the
     * runnable, which runs there.
     */
    private static Toast sToast;

    public static void showMessage(final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
                sToast.show();
            }
        };
        // When called on the main thread, the toast runs immediately. From any other thread it is
        // posted to the main looper, because Toast must be created and shown there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showMessage(@StringRes int resId) {
        showMessage(BaseApplication.getInstance().getString(resId));
    }
}
