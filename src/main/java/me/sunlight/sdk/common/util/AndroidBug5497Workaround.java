/*
 * Attaches a global-layout listener to the first child of the activity's content frame. On each
 * layout pass where the visible height has changed, it sets that child's height to the visible
 * area when the hidden part exceeds a quarter of the root height, and back to MATCH_PARENT
 * otherwise. The helper is kept alive only by the listener it registers.
 */
package me.sunlight.sdk.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * adjustResize does nothing in full-screen windows: this resizes the content's child to the
 * visible frame whenever the soft keyboard shows or hides.
 */
public class AndroidBug5497Workaround {

    /**
     * Call after setContentView; if the content frame has no child, nothing is attached.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View mChildOfContent;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Skips passes where the visible height is unchanged, so requestLayout does not retrigger
        // itself endlessly.
        if (usableHeightNow == usableHeightPrevious) return;
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // Example: a root of 2000 px with 1200 visible gives a difference of 800, which is more
        // than 500, so the height becomes 1200.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // The keyboard is showing.
            params.height = usableHeightSansKeyboard - heightDifference;
        } else {
            // A small difference, such as the status bar, is treated as no keyboard.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
