/*
 * Robolectric tests of the feedback screen against a stub backend that records uploads. Each test
 * starts the backend and logs in. The helpers act as the user: grid waits until every image cell
 * is a child view, tap clicks a cell, albumReturns answers the album picker the tap opened, and
 * submit fills the form and presses its button. Assertions then read the toast and
 * server.feedback(), the list of uploads the server received.
 */
package com.telvoto.ThinkingTrain.setting;

import static com.telvoto.ThinkingTrain.TestBackend.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.feedback.New_feedbackActivity;
import com.telvoto.ThinkingTrain.ui.activities.feedback.PhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import com.aliyun.svideo.common.utils.PermissionUtils;
import stubs.backend.BackendServer;

/** Feedback: text, contact and album images uploaded with feedBack; its refusals. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * A fresh server per test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        logIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static GridView grid(Activity feedback) {
        GridView grid = feedback.findViewById(R.id.feedback_grid_img);
        // Waiting until child count equals adapter count keeps getChildAt(position) in tap from
        // returning null.
        TestBackend.waitFor(() -> grid.getChildCount() == grid.getAdapter().getCount());
        return grid;
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The album answers the open picker with a content Uri of an image holding these bytes. */
    private static void albumReturns(New_feedbackActivity feedback, int id, byte[] image) {
        // Takes the pending picker request; the ACTION_PICK check proves the tap opened the album
        // rather than something else.
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        // Registers the bytes under the Uri, so the activity's content resolver reads exactly this
        // image.
        shadowOf(feedback.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        // Answers with the picker's own intent, so its request code matches the one the activity
        // sent.
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static void submit(New_feedbackActivity feedback, String text, String contact) {
        TextView body = feedback.findViewById(R.id.edit_body);
        body.setText(text);
        ((TextView) feedback.findViewById(R.id.phone)).setText(contact);
        ViewGroup form = (ViewGroup) body.getParent();
        // The send button is taken as the last child of the form that holds the text field, so it
        // depends on that layout order.
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    @Test
    public void feedbackWithTextAndAPickedImageIsUploaded() {
        // Opened through the settings row, so the test also covers reaching it while logged in.
        New_feedbackActivity feedback = MySettingActivityTest.open(MySettingActivityTest.settings(), R.id.layout_yjfk, New_feedbackActivity.class);
        tap(grid(feedback), 0);
        // The first tap shows a permission explanation; its continue button makes the request that
        // is granted and delivered by hand below.
        ShadowDialog.getLatestDialog().findViewById(R.id.permiss_continue).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(feedback).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        feedback.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        byte[] image = "picked image bytes".getBytes();
        albumReturns(feedback, 7, image);
        // Position 0 stays the add cell, so a second tap opens the picker again.
        tap(grid(feedback), 0);
        albumReturns(feedback, 8, new byte[3]);
        GridView grid = grid(feedback);
        // Three cells: the add cell, image 7 at position 1 and image 8 at position 2.
        assertEquals(3, grid.getAdapter().getCount());
        // Deleting position 2 removes the 3-byte image 8 and leaves only image 7 to upload.
        grid.getChildAt(2).findViewById(R.id.id_iv_item_delete).performClick();

        tap(grid(feedback), 1);
        Intent preview = shadowOf(feedback).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.parse("content://media/external/images/media/7"), preview.getParcelableExtra("uri"));
        // The preview screen stays open when built with that Uri.
        assertFalse(Robolectric.buildActivity(PhotoActivity.class, preview).setup().get().isFinishing());

        submit(feedback, "病例图片加载慢", "13800000000");
        // The upload runs asynchronously; the screen finishes only after the server accepts it.
        TestBackend.waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.feedback().size());
        JsonObject sent = server.feedback().get(0);
        assertEquals("1", sent.get("uid").getAsString());
        assertEquals("病例图片加载慢", sent.get("text").getAsString());
        assertEquals("13800000000", sent.get("contact").getAsString());
        assertEquals(1, sent.getAsJsonArray("files").size());
        // The size sent equals the registered byte count, showing the file's content was read from
        // the Uri.
        assertEquals(image.length, sent.getAsJsonArray("sizes").get(0).getAsInt());
    }

    @Test
    public void emptyTextOrContactAndMoreThanSixImagesAreRefused() {
        // With storage already granted, tapping the add cell opens the picker directly, with no
        // explanation dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSION_STORAGE);
        New_feedbackActivity feedback = Robolectric.buildActivity(New_feedbackActivity.class).setup().get();
        submit(feedback, "", "13800000000");
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // A contact of a single space is refused like an empty one.
        submit(feedback, "建议", " ");
        assertEquals("请留下您的联系方式！", ShadowToast.getTextOfLatestToast());
        // Seven images are picked; the refusal comes only at submit.
        for (int i = 0; i < 7; i++) {
            tap(grid(feedback), 0);
            albumReturns(feedback, i, new byte[1]);
        }
        submit(feedback, "建议", "13800000000");
        assertEquals("最多只能上传6张图片", ShadowToast.getTextOfLatestToast());
        // Lets pending work run, so any upload would have reached the server before the check that
        // none did.
        TestBackend.waitFor(() -> true);
        assertTrue(server.feedback().isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void feedbackTheServerRefusesKeepsTheForm() {
        New_feedbackActivity feedback = Robolectric.buildActivity(New_feedbackActivity.class).setup().get();
        // Text of spaces passes the local check that refuses empty text. The toast awaited differs
        // from the local one, so the refusal comes back from the server, and the form must keep
        // the contact typed.
        submit(feedback, "   ", "13800000000");
        TestBackend.waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertEquals("13800000000", ((TextView) feedback.findViewById(R.id.phone)).getText().toString());
    }
}
