// Stand-in for the Aliyun push SDK 3.x's CommonCallback (not served by any registry), written from the project's callers.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
