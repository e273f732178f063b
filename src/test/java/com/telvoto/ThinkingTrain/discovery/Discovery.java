/*
 * Shared steps for the discovery tests: building the home screen, typing a search, reading a
 * laid-out RecyclerView row, tapping a view by its text, reading a TextView and awaiting a started
 * screen. Each step acts on real views and asserts as soon as an expected view or intent is
 * missing.
 */
package com.telvoto.ThinkingTrain.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.TestBackend;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

import me.sunlight.sdk.common.util.Utils;

/** Steps a user takes through the discovery screens, shared by this package's tests. */
final class Discovery {
    /**
     * There are only static helpers, so no instance is made.
     */
    private Discovery() {
    }

    /** The app's main screen on its home tab (the one-time usage guide already seen). */
    static MainActivity home() {
        // Marks the home page as already entered before the activity is built.
        Utils.hasEnterHomePage(true);
        // Runs whatever is posted to the main looper over the next two seconds before MainActivity
        // is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for from to start a screen (after a reply), which must be the given one. */
    static Intent awaitStarted(Activity from, Class<? extends Activity> screen) {
        // A one-element array lets the polling lambda hand the intent back out.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity consumes each intent. Polling therefore catches a screen that is
        // started only after a reply, and every call sees the next intent in the queue.
        TestBackend.waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Only the target class name is compared; the extras are left to the caller.
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** Types text into a field and presses the keyboard's Enter key. */
    static void search(EditText field, String text) {
        // A tap on the field focuses it (Robolectric keeps the activity's focus itself).
        field.requestFocus();
        // Robolectric's shadow is also told which view has focus, since the activity is not
        // updated by requestFocus alone.
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
        // A full key press is sent as a down event followed by an up event.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The row view at an adapter position, laid out as on a phone screen. */
    static View row(RecyclerView list, int position) {
        // Rows only get view holders once the list is laid out, so the list is measured and laid
        // out at screen width on every call.
        int width = list.getResources().getDisplayMetrics().widthPixels;
        // Height is capped at 10000px. Rows laid out past that cap have no holder, and the
        // assertion below then fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, width, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps the view under root that shows exactly this text (e.g. a title bar action). */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText ignores case and matches substrings, so only the views whose text
        // equals the given text are kept.
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        // Exactly one view must show the text, which makes an ambiguous tap fail instead of
        // picking one.
        assertEquals("views showing " + text, 1, found.size());
        found.get(0).performClick();
    }

    /** The text a TextView under root shows. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
