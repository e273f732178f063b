// Stand-in for the Aliyun AlivcCommon demo module's PermissionUtils (not served by any registry), written from the
// project's callers.
package com.aliyun.svideo.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aliyun.svideo.common.widget.PermissionDialog;
import com.hjq.permissions.OnPermissionCallback;

/**
 * Runtime permission checks. The storage group follows the platform: READ_MEDIA_IMAGES from
 * Android 13, READ_EXTERNAL_STORAGE from Android 11, and read plus write before that. The
 * manifest must declare each of them, and CAMERA.
 */
public class PermissionUtils {

    public static final String[] PERMISSION_STORAGE = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : Build.VERSION.SDK_INT >= 30
            ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * CAMERA followed by the storage group.
     */
    public static final String[] PERMISSION_CAMERA = withCamera(PERMISSION_STORAGE);

    private static String[] withCamera(String[] storage) {
        String[] permissions = new String[storage.length + 1];
        permissions[0] = Manifest.permission.CAMERA;
        System.arraycopy(storage, 0, permissions, 1, storage.length);
        return permissions;
    }

    /**
     * Whether every permission is granted.
     */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every permission is already granted. Otherwise false: a PermissionDialog says
     * that groupName is needed for purpose, and its continue button requests the permissions with
     * requestCode. The answer then reaches the activity's onRequestPermissionsResult; callback is
     * not called here (the callers act in onRequestPermissionsResult, so calling it as well would
     * act twice).
     */
    public static boolean checkPermissionsGroup(Activity activity, String[] permissions, String groupName, String purpose,
                                                OnPermissionCallback callback, int requestCode) {
        if (checkPermissionsGroup(activity, permissions)) {
            return true;
        }
        new PermissionDialog(activity, groupName, purpose) {
            @Override
            protected void onViewClick() {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }.show();
        return false;
    }
}
