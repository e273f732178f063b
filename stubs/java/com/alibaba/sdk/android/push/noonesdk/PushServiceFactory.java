// Stand-in for the Aliyun push SDK 3.x's PushServiceFactory (not served by any registry), written from the project's
// callers. This build has no push server: register always answers onFailed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = (context, callback) -> {
        if (callback != null) {
            callback.onFailed("UNAVAILABLE", "No push service in this build: the Aliyun push SDK is a stand-in");
        }
    };

    /**
     * Empty in this stub; the Aliyun SDK's init sets up its push service.
     */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
