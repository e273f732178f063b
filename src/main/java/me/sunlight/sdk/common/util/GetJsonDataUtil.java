/*
 * Reads a file bundled in the app's assets into one string, leaving the reading, UTF-8 decoding
 * and closing of the stream to Utils.getString.
 */
package me.sunlight.sdk.common.util;

import android.content.Context;

import java.io.IOException;

public class GetJsonDataUtil {

    /**
     * The text of an asset file; "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        try {
            return Utils.getString(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
