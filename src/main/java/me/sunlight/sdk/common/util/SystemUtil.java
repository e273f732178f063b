/*
 * Reads the installed app's version name and orders two dotted version strings by comparing their
 * parts as numbers.
 */
package me.sunlight.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {

    /**
     * The app's versionName, e.g. "2.1.3"; "" when it cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            // Flag 0 asks for no extra package data; only versionName is used.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares two versions such as "2.1.3" part by part as numbers: below 0 when a is older than
     * b, 0 when they are the same, above 0 when a is newer. A missing part counts as 0 and a part
     * is read up to its first non-digit, so "1.10" is newer than "1.9", "1.0.0" is the same as
     * "1.0" and "2.1-beta" as "2.1".
     */
    public static int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped; a null a or b throws NullPointerException
        // here.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Parts are compared as longs. For "1.10" against "1.9", the first parts are equal,
            // and the second gives Long.compare(10, 9) = 1, so the result is positive.
            int order = Long.compare(versionPart(x, i), versionPart(y, i));
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // The regex removes the first non-digit and everything after it, so "3rc1" becomes "3" and
        // "beta" becomes "", which counts as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
