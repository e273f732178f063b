/*
 * A subclass whose only code passes the fixed flags true and false to
 * CommonStringLoadingCallback's constructor.
 */
package me.sunlight.sdk.common.network.callback;

/**
 * CommonStringLoadingCallback without the loading dialog: the same decoding, success rule and
 * error toasts.
 */
public abstract class CommonStringCallback extends CommonStringLoadingCallback {

    public CommonStringCallback() {
        super(true, false);
    }
}
