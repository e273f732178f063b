// Stand-in for the Aliyun VOD player demo's AnimationUtil (not served by any registry), written from the project's callers.
package com.aliyun.vodplayerview.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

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
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        v.startAnimation(slide(0f, 1f, duration));
        v.setVisibility(View.GONE);
    }

    /**
     * A hidden view becomes VISIBLE and slides up from below into place.
     */
    public void bottomMoveToViewLocation(View v, long duration) {
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        v.startAnimation(slide(1f, 0f, duration));
    }

    private static Animation slide(float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
