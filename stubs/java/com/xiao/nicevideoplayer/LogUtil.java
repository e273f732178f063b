// Stand-in for NiceVideoPlayer 1.1's LogUtil (not served by any registry), written from the project's callers.
package com.xiao.nicevideoplayer;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "NiceVideoPlayer";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
