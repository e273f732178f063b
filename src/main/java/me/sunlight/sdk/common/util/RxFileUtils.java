/*
 * Turns a Uri into a local file path that File-based code can open. A Uri with no scheme or a file
 * scheme returns its own path. Any other Uri is first looked up through the content resolver for
 * the media _data column. When that column is absent, the Uri's stream is copied into the app's
 * cache folder and the path of the copy is returned.
 */
package me.sunlight.sdk.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RxFileUtils {

    /**
     * A file path for the Uri: the path of a file Uri; for a content Uri its _data column, else a
     * copy in the cache folder. Null when none can be had.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        // A null scheme is read as a plain path, so a Uri such as /sdcard/a.jpg comes back
        // unchanged.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // Any failure of the query is only printed, and the method then goes on to the copy below.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call makes a new copy named by nanoTime, and nothing here deletes these copies.
        File copy = new File(context.getCacheDir(), "upload_" + System.nanoTime());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The path is returned only after the whole stream has been written;
            // try-with-resources closes both streams before the caller gets it.
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
