/*
 * Exercises the portrait screen end to end with Robolectric's native graphics, so real JPEGs are
 * encoded, decoded and cropped. A new portrait comes either from the album library's camera
 * screen, fed by a capture the test writes to the requested output URI, or from its album grid,
 * fed by DeviceGallery answering media-store queries. Both paths then run uCrop on the request the
 * portrait screen made and hand its result back, after which the upload is read back from the
 * backend. The remaining checks cover saving the shown portrait to the download folder and opening
 * the screen with no path or an unreachable one.
 */
package com.telvoto.ThinkingTrain.account;

import static com.telvoto.ThinkingTrain.account.Flow.click;
import static com.telvoto.ThinkingTrain.account.Flow.launchMain;
import static com.telvoto.ThinkingTrain.TestBackend.logIn;
import static com.telvoto.ThinkingTrain.account.Flow.minePage;
import static com.telvoto.ThinkingTrain.TestBackend.open;
import static com.telvoto.ThinkingTrain.account.Flow.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.TestBackend;
import com.telvoto.ThinkingTrain.ui.activities.mine.PortraitGalleryActivity;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.yanzhenjie.album.app.camera.CameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import me.sunlight.sdk.common.app.BaseApplication;

import me.sunlight.sdk.common.util.Utils;
import stubs.backend.BackendServer;

/** The portrait: a new one from the camera or the album, square-cropped and uploaded; saving it to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        logIn(server);
        // Granted up front so neither the camera path nor the album path stops at a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test gets new data folders, while the FileProviders keep the folders they resolved in
        // a static map.
        for (Class<?> provider : new Class<?>[]{com.yanzhenjie.permission.FileProvider.class, androidx.core.content.FileProvider.class}) {
            // getDeclaredField throws when a provider class has no such field, so setUp fails
            // outright instead of leaving a stale map; get(null) works because the field is
            // static.
            Field cache = provider.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The mine page's portrait opens this screen; open picks up the activity that the tap on main
     * started.
     */
    private static PortraitGalleryActivity portraitScreen() {
        MainActivity main = launchMain();
        click(minePage(main).findViewById(R.id.iv_portrait));
        return open(main, PortraitGalleryActivity.class);
    }

    /** Opens the title bar's menu and picks one of its rows. */
    private static void menu(PortraitGalleryActivity screen, int row) {
        // Relies on the title bar's actions sitting at child index 1 and on the menu button being
        // the last action; the row is then clicked in the dialog that button shows.
        ViewGroup actions = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.base_title_bar)).getChildAt(1);
        click(actions.getChildAt(actions.getChildCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(row));
    }

    /** A photo as a phone's camera writes it: a landscape JPEG. */
    private static void writePhoto(OutputStream out) throws Exception {
        // Landscape on purpose: the source is 800×600, so a square result proves the crop trimmed
        // it.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        out.write(jpeg.toByteArray());
        // The stream is closed here, so callers hand over a stream they will not write to again.
        out.close();
    }

    /** Runs uCrop's screen on the request the portrait screen made, crops, and hands the answer back. */
    private static void cropAndReturn(PortraitGalleryActivity screen) {
        // Robolectric only records the start, so the request is taken from the shadow and the crop
        // activity is built by hand with that same intent.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), request.intent.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        // The crop button shows once the photo has loaded.
        Toolbar bar = crop.findViewById(com.yalantis.ucrop.R.id.toolbar);
        TestBackend.waitFor(() -> bar.getMenu().findItem(com.yalantis.ucrop.R.id.menu_crop).isVisible());
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        TestBackend.waitFor(crop::isFinishing);
        // The crop must have succeeded before its result intent is passed on.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Answers the original request with uCrop's output intent, which completes the round trip
        // the portrait screen started.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    /** The device's media store as Album queries it: one photo in the Camera folder. */
    public static class DeviceGallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; a test must set it before any
         * query arrives.
         */
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Built on the caller's projection, so the cursor has exactly the columns asked for,
            // in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only image queries under the external content URI get the photo; any other query
            // gets an empty cursor.
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Images.Media.DATA: row[i] = photo.getPath(); break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = "Camera"; break;
                        case MediaStore.Images.Media.MIME_TYPE: row[i] = "image/jpeg"; break;
                        case MediaStore.Images.Media.SIZE: row[i] = photo.length(); break;
                        // Columns the album asks for that the test does not care about read as
                        // zero.
                        default: row[i] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are served; type lookups, inserts, deletes and updates do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private byte[] storedPortrait() throws Exception {
        // The icon field holds an address on the test backend, and the bytes behind it are what
        // the app uploaded.
        String icon = server.account("1").get("icon").getAsString();
        try (InputStream in = new URL(icon).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void changeThePortraitWithTheCamera() throws Exception {
        PortraitGalleryActivity screen = portraitScreen();
        menu(screen, R.id.tv_camera);
        CameraActivity camera = open(screen, CameraActivity.class);
        // The device's camera app writes its photo where it is told and answers OK.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera screen names where the photo must go; writing through its content resolver
        // reaches the file behind that URI.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(camera.getContentResolver().openOutputStream(output));
        // No result data is passed, as with a camera app given EXTRA_OUTPUT, because the photo is
        // already in place.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);

        cropAndReturn(screen);
        // The upload runs after the crop returns, so the icon is polled until the backend has one.
        TestBackend.waitFor(() -> !server.account("1").get("icon").getAsString().isEmpty());
        byte[] uploaded = storedPortrait();
        Bitmap portrait = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(portrait.getWidth(), portrait.getHeight());
        // 520 is below the 600-pixel side that a plain square crop of the 800×600 photo would
        // keep, so the portrait is also scaled down before upload.
        assertTrue(portrait.getWidth() <= 520);
        // The mine page fetches and keeps the new portrait's address: the portrait screen shows it
        // and saves it to the gallery.
        TestBackend.waitFor(() -> !Utils.getUser_icon().isEmpty());
        PortraitGalleryActivity again = portraitScreen();
        // The address reaches the screen through the PATH_KEY extra and must be the one the
        // backend stores.
        assertEquals(server.account("1").get("icon").getAsString(), again.getIntent().getStringExtra(PortraitGalleryActivity.PATH_KEY));
        menu(again, R.id.tv_save);
        waitForToast("保存成功");
        // The filter drops the camera's own output file by name, in case it lies in the same
        // folder, so only the file the save added is counted.
        File[] saved = new File(BaseApplication.DOWNLOAD_DIR, "portraitView").listFiles((dir, name) -> !name.equals(output.getLastPathSegment()));
        assertEquals(1, saved.length);
        // Byte-for-byte equal to the upload: the save writes the fetched file as is, with no
        // re-encoding.
        assertArrayEquals(uploaded, Files.readAllBytes(saved[0].toPath()));
        boolean scanned = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // |= keeps the flag once any broadcast was a media-scan request; the order and other
            // broadcasts do not matter.
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction());
        }
        assertTrue(scanned);
    }

    @Test
    public void changeThePortraitWithAPhotoFromTheAlbum() throws Exception {
        // A real file on disk, so the path the provider reports can be opened by the album and by
        // uCrop.
        DeviceGallery.photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_0001.jpg");
        DeviceGallery.photo.getParentFile().mkdirs();
        writePhoto(new FileOutputStream(DeviceGallery.photo));
        // Registered under the media store's authority, so the album's queries reach
        // DeviceGallery.
        Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
        PortraitGalleryActivity screen = portraitScreen();
        menu(screen, R.id.tv_album);
        AlbumActivity album = open(screen, AlbumActivity.class);
        RecyclerView grid = album.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        // The grid starts with the camera button, then the photo.
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2
                && grid.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the photo; clicking it picks the image, after which the album closes.
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        TestBackend.waitFor(album::isFinishing);

        cropAndReturn(screen);
        TestBackend.waitFor(() -> !server.account("1").get("icon").getAsString().isEmpty());
        byte[] uploaded = storedPortrait();
        Bitmap portrait = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // Only squareness is checked here; the size bound is covered by the camera test.
        assertEquals(portrait.getWidth(), portrait.getHeight());
    }

    @Test
    public void theScreenOpensWithoutAPathAndAPortraitThatCannotBeFetchedIsNotSaved() {
        MainActivity main = launchMain();
        // With no extras at all, the screen must open and stay open rather than finish for want of
        // a path.
        PortraitGalleryActivity.runActivity(main);
        assertFalse(open(main, PortraitGalleryActivity.class).isFinishing());

        Bundle missing = new Bundle();
        // A path the backend does not serve, so fetching the portrait for saving fails.
        missing.putString(PortraitGalleryActivity.PATH_KEY, server.baseUrl() + "/media/missing.png");
        PortraitGalleryActivity.runActivity(main, missing);
        PortraitGalleryActivity screen = open(main, PortraitGalleryActivity.class);
        menu(screen, R.id.tv_save);
        // The failure must surface as this toast.
        waitForToast("保存失败");
    }
}
