/*
 * Keeps the signed-in user's profile and app state as strings and booleans in the private
 * preferences file sunlight_user, reached through BaseApplication.getInstance(), so callers need
 * no Context. It also holds helpers for views, input and formatting. Each getter and saver pair
 * shares one key constant, and every write goes through apply(). cleanUp removes only USER_KEYS,
 * so login memory, consent, guide flags and the home cache survive a logout.
 */
package me.sunlight.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import me.sunlight.sdk.common.app.BaseApplication;

/**
 * The stored user and app values (every getter but getSex returns "" when unset) and small view helpers.
 */
public class Utils {

    /**
     * A different file from RxSPUtils' sunlight_config, so keys in the two stores cannot clash.
     */
    private static final String PREFS_NAME = "sunlight_user";

    /**
     * These strings are the names on disk. Renaming one makes values saved under the old name
     * invisible to its getter, and cleanUp would no longer remove them.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_IS_MEMORY = "isMemory";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_SEX = "sex";
    private static final String KEY_REAL_NAME = "real_name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_ID_CARD = "id_card";
    private static final String KEY_DATE_OF_BIRTH = "date_of_birth";
    private static final String KEY_USER_ICON = "user_icon";
    private static final String KEY_HOME_DATA = "homeData";
    private static final String KEY_START = "start";
    private static final String KEY_PRIVACY = "privacy";
    private static final String KEY_PRIVACY_VERSION = "privacyVersion";
    private static final String KEY_ENTER_HOME = "hasEnterHomePage";
    private static final String KEY_ENTER_NZ = "hasEnterNzPage";
    private static final String KEY_ENTER_TRAINING = "hasEnterTrainingPage";

    /**
     * What cleanUp removes: the signed-in user's data. The remembered login (account, password,
     * isMemory), consent, guide flags and the home cache stay.
     */
    private static final String[] USER_KEYS = {KEY_UID, KEY_LOGIN_TYPE, KEY_PHONE, KEY_SEX,
            KEY_REAL_NAME, KEY_EMAIL, KEY_ID_CARD, KEY_DATE_OF_BIRTH, KEY_USER_ICON};

    /**
     * Milliseconds that must pass after an accepted click before fastClick accepts another.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Starts far in the past so the first fastClick returns true. Half of Long.MIN_VALUE keeps now
     * minus this value from overflowing: it stays a huge positive number.
     */
    private static long sLastClickTime = Long.MIN_VALUE / 2;

    /**
     * matches() must cover the whole string, so spaces, dashes or a country prefix make the check
     * fail.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Looked up on every call; Android caches SharedPreferences per name, so each call returns the
     * same instance.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        // apply() queues the disk write and returns at once, and a get right after already sees
        // the value in memory.
        prefs().edit().putString(key, value).apply();
    }

    public static String getUid() { return get(KEY_UID); }

    public static void saveUid(String value) { put(KEY_UID, value); }

    public static String getAccount() { return get(KEY_ACCOUNT); }

    public static void saveAccount(String value) { put(KEY_ACCOUNT, value); }

    public static String getPassword() { return get(KEY_PASSWORD); }

    /**
     * Stored as Base64 of Base64 of the text: the form the login form decodes twice.
     */
    public static void savePassword(String value) { put(KEY_PASSWORD, Base64utils.getBase64(Base64utils.getBase64(value))); }

    public static String getIsMemory() { return get(KEY_IS_MEMORY); }

    public static void saveIsMemory(String value) { put(KEY_IS_MEMORY, value); }

    public static void saveLogin_type(String value) { put(KEY_LOGIN_TYPE, value); }

    public static String getPhone() { return get(KEY_PHONE); }

    public static void savePhone(String value) { put(KEY_PHONE, value); }

    /**
     * A SexEnum code; SEX_UNKNOWN's "0" when unset (MyProfile parses it as an int).
     */
    public static String getSex() { return prefs().getString(KEY_SEX, "0"); }

    public static void saveSex(String value) { put(KEY_SEX, value); }

    public static String getReal_name() { return get(KEY_REAL_NAME); }

    public static void saveReal_name(String value) { put(KEY_REAL_NAME, value); }

    public static String getEmail() { return get(KEY_EMAIL); }

    public static void saveEmail(String value) { put(KEY_EMAIL, value); }

    public static String getId_card() { return get(KEY_ID_CARD); }

    public static void saveId_card(String value) { put(KEY_ID_CARD, value); }

    public static String getDate_of_birth() { return get(KEY_DATE_OF_BIRTH); }

    public static void saveDate_of_birth(String value) { put(KEY_DATE_OF_BIRTH, value); }

    public static String getUser_icon() { return get(KEY_USER_ICON); }

    public static void saveUser_icon(String value) { put(KEY_USER_ICON, value); }

    public static String getHomeData() { return get(KEY_HOME_DATA); }

    public static void saveHomeData(String value) { put(KEY_HOME_DATA, value); }

    public static String getStart() { return get(KEY_START); }

    public static void saveStart(String value) { put(KEY_START, value); }

    public static String getPrivacy() { return get(KEY_PRIVACY); }

    public static void savePrivacy(String value) { put(KEY_PRIVACY, value); }

    public static String getPrivacyVersion() { return get(KEY_PRIVACY_VERSION); }

    public static void savePrivacyVersion(String value) { put(KEY_PRIVACY_VERSION, value); }

    /**
     * The getter and setter share the name hasEnterHomePage and differ only by the boolean
     * parameter; the same holds for the two flags below. An unset flag reads as false.
     */
    public static boolean hasEnterHomePage() { return prefs().getBoolean(KEY_ENTER_HOME, false); }

    public static void hasEnterHomePage(boolean value) { prefs().edit().putBoolean(KEY_ENTER_HOME, value).apply(); }

    public static boolean hasEnterNzPage() { return prefs().getBoolean(KEY_ENTER_NZ, false); }

    public static void hasEnterNzPage(boolean value) { prefs().edit().putBoolean(KEY_ENTER_NZ, value).apply(); }

    public static boolean hasEnterTrainingPage() { return prefs().getBoolean(KEY_ENTER_TRAINING, false); }

    public static void hasEnterTrainingPage(boolean value) { prefs().edit().putBoolean(KEY_ENTER_TRAINING, value).apply(); }

    /**
     * Logout: removes the signed-in user's data.
     */
    public static void cleanUp() {
        // One editor collects all the removals so that they land together in a single apply.
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28 rather than the truncated 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hides the soft keyboard for the given views and clears their focus; with no views, for the
     * activity's focused view.
     */
    public static void hideSoftKeyboard(Context context, List<View> views) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then nothing is hidden.
        if (imm == null) return;
        // With no views and a context that is not an Activity, the method returns without hiding
        // anything.
        if (views == null || views.isEmpty()) {
            if (context instanceof Activity) {
                View focus = ((Activity) context).getCurrentFocus();
                // Falls back to the decor view so that a window token exists even when nothing in
                // the window has focus.
                View target = focus != null ? focus : ((Activity) context).getWindow().getDecorView();
                imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
            }
            return;
        }
        for (View view : views) {
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                view.clearFocus();
            }
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) return;
        // requestFocus has no effect on a view that is not focusable, so both flags are set first.
        // SHOW_IMPLICIT lets the system decline when the user did not explicitly ask for input.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * False when the last call that returned true was less than MIN_CLICK_INTERVAL ms ago. A clock
     * that went back or stood still counts as enough time.
     */
    public static synchronized boolean fastClick() {
        // elapsedRealtime keeps counting during sleep and does not change when the wall clock is
        // set. synchronized keeps the read and the update of sLastClickTime together across
        // threads.
        long now = SystemClock.elapsedRealtime();
        long passed = now - sLastClickTime;
        // Example: after a click accepted at 800 ms, a call at 1000 gives passed 200 and returns
        // false, keeping 800. A call at 1400 gives 600 and is accepted. Rejected calls never move
        // sLastClickTime, so fast repeated taps cannot stretch the lock.
        if (passed > 0 && passed < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean validatePhoneNumber(String phone) {
        // A null number returns false instead of throwing.
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String getString(InputStream in) {
        // The output buffer grows as needed, so the length of the stream does not have to be
        // known.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // An IOException during the read is only printed. The bytes read up to that point are
            // still decoded and returned, so the text can come back shorter than the stream.
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in every case, so callers must not use it again.
                in.close();
            } catch (IOException ignored) {
            }
        }
        // Decoding the whole byte array at once keeps a multi-byte UTF-8 character from being
        // split across two buffer reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String formatDateByFormat(Date date, String format) {
        if (date == null) return "";
        // A new SimpleDateFormat is made on each call because one instance must not be shared
        // between threads. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * A play count for display, as the app's video list writes it in the same row: 0 or less gives "",
     * 999 gives "999次播放", 1250 gives "1.3千次播放" (one decimal, rounded half up).
     */
    public static String intChange2Str(int number) {
        if (number <= 0) {
            return "";
        }
        if (number < 1000) {
            return number + "次播放";
        }
        // Dividing by 1000.0 keeps the fraction. 2000 gives "2.0千次播放", and 999950 rounds up to
        // "1000.0千次播放". The int range keeps the value below 10^7, so the double's text never
        // switches to E notation.
        return java.math.BigDecimal.valueOf(number / 1000.0).setScale(1, java.math.BigDecimal.ROUND_HALF_UP).doubleValue() + "千次播放";
    }
}
