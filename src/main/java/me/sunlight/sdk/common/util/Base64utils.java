/*
 * Converts between strings and Base64 text, using UTF-8 for the bytes in both directions.
 */
package me.sunlight.sdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64utils {

    /**
     * Encodes a string's UTF-8 bytes as Base64 text on one line.
     */
    public static String getBase64(String s) {
        // A null input throws here; NO_WRAP keeps long output free of line breaks.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 text to a UTF-8 string; null or text that is not Base64 gives "".
     */
    public static String getFromBase64(String s) {
        if (s == null) return "";
        try {
            // Example: "aGk=" decodes to "hi".
            return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
