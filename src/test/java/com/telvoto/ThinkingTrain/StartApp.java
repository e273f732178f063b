package com.telvoto.ThinkingTrain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.click.guide.guide_lib.GuideCustomViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.BackendServer;

/**
 * The app's start (README: mvn -B -q test -Dtest=StartApp): the backend's replacement, then LunchActivity
 * carried through as a user would (privacy agreed, guide paged to the end, start tapped) to the screen it
 * reaches, which is printed and saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The backend must be up before any activity is built, because start also sets the
        // base-URL property the app's requests are built from.
        BackendServer server = TestBackend.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class, launcher).setup().get();
            // The privacy dialog appears through the main looper, so its agree view is polled for
            // instead of being looked up right away.
            TestBackend.waitFor(() -> lunch.findViewById(R.id.tv_agreement) != null);
            System.out.println("Privacy dialog shown; agreeing.");
            lunch.findViewById(R.id.tv_agreement).performClick();
            // The guide view holds its ViewPager as child 0, and the pager is driven directly
            // rather than swiped.
            ViewPager pager = (ViewPager) ((GuideCustomViews) lunch.findViewById(R.id.guide_CustomView)).getChildAt(0);
            // Pages are stepped one at a time from 1 to count minus 1, so every page change is
            // seen along the way. With 4 pages it sets 1, 2 and then 3, and with one page it sets
            // nothing.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page);
            }
            System.out.println("Guide paged to its last page; tapping start.");
            lunch.findViewById(R.id.start_text).performClick();
            // This takes the intent the start tap queued. If the tap started nothing, the next
            // line fails with a NullPointerException.
            Intent next = shadowOf(lunch).getNextStartedActivity();
            // The target class is read from the intent, so the test follows whichever screen the
            // app picks.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // The looper is idled, then the test sleeps so replies can arrive on OkHttp's threads,
            // then idles again so their callbacks run before drawing.
            TestBackend.waitFor(() -> true);
            Thread.sleep(500);
            TestBackend.waitFor(() -> true);
            View root = screen.getWindow().getDecorView();
            // The decor view is measured and laid out at exactly 1080×1920 to match the bitmap
            // below, so the whole screen fits into the image.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target directory must exist
            // there or FileOutputStream throws.
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen reached: " + screen.getClass().getName() + " (screenshot: " + png + ")");
        } finally {
            // Stopping here also runs when an assertion fails, so the next test's backend never
            // meets this one's server.
            server.stop();
        }
    }
}
