/*
 * Static helpers shared by the message and push tests, built on Robolectric's single queue of
 * started screens. next and drain pop intents off that queue; open uses next to build the named
 * screen and records its controller in shown. openMessagesFromMine chains these from a fresh main
 * screen. waitAndTap polls a RecyclerView's adapter through adapter until the row count matches,
 * then clicks one row. resetPush clears the process-wide PushUtils so no test inherits another's
 * push state.
 */
package com.telvoto.ThinkingTrain.messages;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.push.pushUtil.PushUtils;
import com.telvoto.ThinkingTrain.ui.activities.message.NewMessageActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** Shared steps of the message and push tests. */
final class Messages {
    private Messages() {
    }

    /** PushUtils is one per process: a test starts and ends with no push being followed. */
    static void resetPush() {
        PushUtils.getInstance().setPushNumber(0);
        PushUtils.getInstance().setPushResponse(null);
        PushUtils.getInstance().pushType = 0;
    }

    /** The next started screen of that class, skipping others (such as a first-visit guide). */
    static Intent next(Activity from, Class<?> screen) {
        // Each pass pops one intent, so non-matching ones are consumed and lost: with a queue of
        // [guide, NewMessageActivity] and screen NewMessageActivity, the guide is dropped and the
        // second intent returned.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        // fail throws an AssertionError, so the return below only satisfies the compiler.
        fail("not started: " + screen.getSimpleName());
        return null;
    }

    /** Robolectric keeps one queue of started screens for the app: this empties it. */
    static void drain(Activity any) {
        // The empty body is intended: each getNextStartedActivity call removes one intent, and the
        // loop ends once the queue is empty.
        while (shadowOf(any).getNextStartedActivity() != null) {
        }
    }

    /** The controller of the screen that open showed last, to take it through a device's lifecycle. */
    static ActivityController<?> shown;

    /**
     * setup runs create, start and resume on the screen built from the intent that next found.
     * Each call overwrites shown, so it holds only the latest screen.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, next(from, screen)).setup();
        shown = controller;
        return controller.get();
    }

    /** The main screen's mine tab, then its messages entry. */
    static NewMessageActivity openMessagesFromMine() {
        // The bottom tab's child at index 3 is clicked. The messages entry is looked up again
        // after the wait, because it may not exist right after the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomTab)).getChildAt(3).performClick();
        TestBackend.waitFor(() -> main.findViewById(R.id.layout_message) != null);
        main.findViewById(R.id.layout_message).performClick();
        return open(main, NewMessageActivity.class);
    }

    static BaseQuickAdapter<?, ?> adapter(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A null list means the screen has no such view yet; the cast assumes the list's adapter
        // is a BaseQuickAdapter.
        return list == null ? null : (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** Waits until the list shows n rows, then taps row i (i < 0: no tap). */
    static void waitAndTap(Activity activity, int listId, int n, int i) {
        // The size must equal n exactly: with n = 2, a list holding 3 rows keeps the wait going.
        TestBackend.waitFor(() -> adapter(activity, listId) != null && adapter(activity, listId).getData().size() == n);
        if (i >= 0) {
            RecyclerView list = activity.findViewById(listId);
            // A row's view holder exists only while the row is laid out, so the list is scrolled
            // to i first and then polled until holder i appears.
            list.scrollToPosition(i);
            TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
    }
}
