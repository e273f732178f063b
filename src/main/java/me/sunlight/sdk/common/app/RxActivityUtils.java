/*
 * A synchronized static list that keeps live screens in creation order. The last element is
 * therefore the front-most screen for currentActivity, and finishActivity can close every instance
 * of a class.
 */
package me.sunlight.sdk.common.app;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live BaseActivity screens; BaseActivity adds itself in onCreate and removes itself
 * in onDestroy.
 */
public class RxActivityUtils {

    private static final List<BaseActivity> sActivities = new ArrayList<>();

    public static synchronized void addActivity(BaseActivity activity) {
        // Removing first keeps one entry per screen and moves a re-added screen to the top.
        sActivities.remove(activity);
        sActivities.add(activity);
    }

    public static synchronized void removeActivity(BaseActivity activity) {
        sActivities.remove(activity);
    }

    /**
     * The most recently created live screen, or null.
     */
    public static synchronized BaseActivity currentActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /**
     * Finishes every live screen of exactly that class.
     */
    public static synchronized void finishActivity(Class<?> cls) {
        // Loops over a copy so that the list may change during the loop.
        for (BaseActivity activity : new ArrayList<>(sActivities)) {
            // Exact class match: subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
