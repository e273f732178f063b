/*
 * Sends the user from an activity to the system settings, trying this app's own details page
 * first.
 */
package me.sunlight.sdk.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class JumpPermissionManagement {

    /**
     * Opens the system page of this app's details (where its permissions are), or the settings
     * home when that page is missing.
     */
    public static void GoToSetting(Activity activity) {
        // The package Uri is built from this app's package name and picks which app's details page
        // opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught, so if the general settings page is also
            // missing, the second exception reaches the caller.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
