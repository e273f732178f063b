// Stand-in for the Aliyun VOD player demo's AnimationUtil (not served by any registry), written from the project's callers:
// the same slides as the SDK's me.sunlight.sdk.common.util.AnimationUtil, which does the work.
package com.aliyun.vodplayerview.utils;

import android.view.View;

/**
 * Slides a panel out through its bottom edge, or back in from there.
 */
public class AnimationUtil {

    private static final AnimationUtil INSTANCE = new AnimationUtil();

    public static AnimationUtil with() {
        return INSTANCE;
    }

    /**
     * A visible view slides down by its own height and becomes GONE.
     */
    public void moveToViewBottom(View v, long duration) {
        me.sunlight.sdk.common.util.AnimationUtil.with().moveToViewBottom(v, duration);
    }

    /**
     * A hidden view becomes VISIBLE and slides up from below into place.
     */
    public void bottomMoveToViewLocation(View v, long duration) {
        me.sunlight.sdk.common.util.AnimationUtil.with().bottomMoveToViewLocation(v, duration);
    }
}
