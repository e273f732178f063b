/*
 * A stateless singleton that slides views vertically by their own height with a
 * TranslateAnimation. It changes visibility first and animates afterwards, and each call does
 * nothing when the view is already in the target state.
 */
package me.sunlight.sdk.common.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a panel out downwards or in from below. The visibility changes at once, so callers can
 * toggle on getVisibility().
 */
public class AnimationUtil {

    private static final AnimationUtil INSTANCE = new AnimationUtil();

    public static AnimationUtil with() {
        return INSTANCE;
    }

    /**
     * Slides the view down out of place and makes it GONE.
     */
    public void moveToViewBottom(View view, long duration) {
        // Only a VISIBLE view is hidden; INVISIBLE and GONE views are left as they are.
        if (view.getVisibility() != View.VISIBLE) return;
        view.setVisibility(View.GONE);
        slide(view, 0f, 1f, duration);
    }

    /**
     * Makes the view VISIBLE and slides it up into place.
     */
    public void bottomMoveToViewLocation(View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        slide(view, 1f, 0f, duration);
    }

    private void slide(View view, float fromY, float toY, long duration) {
        // Y values are fractions of the view's own height: 1f is one full height below its place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        // Cancels any running slide so that a quick toggle starts cleanly.
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
