/*
 * Reads and writes boolean and long flags in the private preferences file sunlight_config, which
 * is a different file from the one Utils uses for user data.
 */
package me.sunlight.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small SharedPreferences store for app flags.
 */
public class RxSPUtils {

    private static final String PREFS_NAME = "sunlight_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() returns before the disk write finishes, but a read in this process right after
        // it already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * False when unset.
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
