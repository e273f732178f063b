/*
 * Provides a single shared instance whose showMessage passes a string resource straight to
 * UIToast.
 */
package me.sunlight.sdk.common.widget.toast;

import androidx.annotation.StringRes;

/**
 * Instance form of UIToast.
 */
public class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void showMessage(@StringRes int resId) {
        UIToast.showMessage(resId);
    }
}
