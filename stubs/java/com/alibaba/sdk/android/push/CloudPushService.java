// Stand-in for the Aliyun push SDK 3.x's CloudPushService (not served by any registry), written from the project's callers.
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * Declares only register, while the Aliyun SDK's CloudPushService has many more methods.
 */
public interface CloudPushService {

    /**
     * Registers the device with the push channel; the answer goes to callback.
     */
    void register(Context context, CommonCallback callback);
}
