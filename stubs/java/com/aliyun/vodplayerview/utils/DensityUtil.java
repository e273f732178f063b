// Stand-in for the Aliyun VOD player demo's DensityUtil (not served by any registry), written from the project's callers.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
